package melneren.com.melneren.image.ext.core.display;

/**
 * Shows the image cut to a circle.
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
