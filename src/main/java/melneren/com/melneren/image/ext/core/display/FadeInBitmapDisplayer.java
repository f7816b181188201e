package melneren.com.melneren.image.ext.core.display;

/**
 * Fades in over 500 ms images that come from the network or the disk cache.
 */
public class FadeInBitmapDisplayer extends com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer {

    public FadeInBitmapDisplayer() {
        super(500);
    }
}
