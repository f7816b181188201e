/*
 * Wraps the Universal Image Loader singleton in a static facade. Two static fields are shared: the
 * library instance and an application Context, so init must run before any other call. init
 * configures the library once, with an LRU disk cache that falls back to an unlimited one, a
 * heap-sized memory cache and RGB_565 decoding. The int-based display overloads all reach
 * DisplayBuilder, whose buildConfig turns animationType into a displayer, and then the
 * options-based display, which wraps the view by its type. loadBitmap reads the memory cache under
 * a uri-plus-size key; on a miss it decodes the disk-cached file and stores the result in memory.
 */
package melneren.com.melneren.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

import melneren.com.melneren.image.ext.naming.Md5FileNameGenerator;
import melneren.com.melneren.image.ext.core.display.BlurBitmapDisplayer;
import melneren.com.melneren.image.ext.core.display.BounceInDisplayer;
import melneren.com.melneren.image.ext.core.display.CircleBitmapDisplayer;
import melneren.com.melneren.image.ext.core.display.FadeInBitmapDisplayer;
import melneren.com.melneren.image.ext.core.display.FadeInDisplayer;
import melneren.com.melneren.image.ext.core.display.FlipInDisplayer;
import melneren.com.melneren.image.ext.core.display.RotateInDisplayer;
import melneren.com.melneren.image.ext.core.display.RoundedBitmapDisplayer;
import melneren.com.melneren.image.ext.core.display.RoundedCornerDisplayer;
import melneren.com.melneren.image.ext.core.display.ScaleInDisplayer;
import melneren.com.melneren.image.ext.core.display.SlideInDisplayer;
import melneren.com.melneren.image.ext.core.display.WaveDisplayer;
import melneren.com.melneren.image.ext.core.display.ZoomInDisplayer;
import melneren.com.melneren.image.ext.core.imageaware.ImageSwitcherAware;
import melneren.com.melneren.image.ext.core.imageaware.ViewAware;

public class ImageLoader {
    private static com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private static Context appContext;

    /**
     * The individual cache directory is the reserve directory in both branches. If LruDiskCache
     * throws IOException, the trace is printed and diskCache stays null. An UnlimitedDiskCache
     * over the same directories and name generator is then used, so diskCacheSize no longer bounds
     * the cache.
     */
    private static DiskCache createDiskCache(Context context, String cacheDirPath, FileNameGenerator fileNameGenerator, long diskCacheSize) {
        File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
        File individualCacheDir = null;
        // An empty or null cacheDirPath means the directory from
        // StorageUtils.getIndividualCacheDirectory(context) is used as the primary one.
        if (!TextUtils.isEmpty(cacheDirPath)) {
            individualCacheDir = new File(cacheDirPath);
        }
        DiskCache diskCache = null;
        try {
            diskCache = new LruDiskCache(individualCacheDir == null ? cacheDir : individualCacheDir, cacheDir, fileNameGenerator, diskCacheSize, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (diskCache == null) {
            diskCache = new UnlimitedDiskCache(individualCacheDir == null ? cacheDir : individualCacheDir, cacheDir, fileNameGenerator);
        }
        return diskCache;
    }


    /**
     * percent / 100f is float division, so 25 gives 0.25. A 256 MB maxMemory then yields 67108864
     * bytes after the int cast.
     */
    private static MemoryCache createMemoryCache(int percent) {
        long memoryCacheSize = Runtime.getRuntime().maxMemory();
        return new LruMemoryCache((int) (memoryCacheSize * (percent / 100f)));
    }

    /**
     * The key combines the uri with the target size ImageSizeUtils derives for the view, capped by
     * the screen size. A null imageAware becomes a screen-sized NonViewAware with CROP. Because
     * size is part of the key, one uri in views of different sizes gets different keys.
     */
    private static String generateCacheKey(String imageUri, ImageAware imageAware) {
        return MemoryCacheUtils.generateKey(imageUri,
                ImageSizeUtils.defineTargetSizeForView(imageAware == null ? new NonViewAware(imageUri, getScreenImageSize(), ViewScaleType.CROP) : imageAware, getScreenImageSize()));
    }

    public static DisplayBuilder newDisplayBuilder(String uri) {
        return new DisplayBuilder(uri);
    }


    /**
     * Must run before any load call, since getScreenImageSize dereferences appContext and every
     * path uses imageLoader. appContext is replaced on every call, but config is applied only
     * while imageLoader.isInited() returns false.
     */
    public synchronized static void init(Context packageContext, String cacheDir, long diskCacheSize) {
        // Assigned before the isInited check, so later screen-size and resource lookups use the
        // newest context even when an earlier call already configured the library.
        appContext = packageContext;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 takes two bytes per pixel and has no alpha, half of ARGB_8888, so decoded
            // bitmaps use less memory but lose transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            // The pool has one thread more than the CPU count, for example 5 on a 4-core device.
            // LIFO starts the newest queued request first. These default options apply only to
            // calls that pass no options of their own.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                    .threadPriority(4).threadPoolSize(Runtime.getRuntime().availableProcessors() + 1).tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCache(createDiskCache(packageContext, cacheDir, new Md5FileNameGenerator(), diskCacheSize))
                    .memoryCache(createMemoryCache(25))
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).decodingOptions(options).build())
                    .build();
            imageLoader.init(config);
        }
    }

    public static void display(String uri, View view, int errId) {
        // animationType 1 matches no case in buildConfig, so this path uses SimpleBitmapDisplayer.
        display(uri, view, errId, 1);
    }

    public static void display(final String uri, View view, int errId, int animationType) {
        display(uri, view, errId, animationType, null);
    }

    public static void display(final String uri, View view, int errId, int width, int height, int animationType, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // errId goes to size(). The same resource id therefore becomes the loading, failure and
        // empty-uri image, and it stands in for width or height when either is not positive.
        newDisplayBuilder(uri).size(errId).width(width).height(height).animationType(animationType).loadingListener(listener).progressListener(progressListener).into(view);
    }

    public static void display(final String uri, View view, int errId, int width, int animationType, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // errId is passed again in the height position.
        display(uri, view, errId, width, errId, animationType, listener, progressListener);
    }

    public static void display(final String uri, View view, int errId, int animationType, ImageLoadingListener listener) {
        display(uri, view, errId, animationType, listener, null);
    }

    public static void display(final String uri, View view, int errId, int animationType, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // errId fills the width position here, and the overload it calls repeats it for height.
        display(uri, view, errId, errId, animationType, listener, progressListener);
    }

    /**
     * The wrapper is chosen by the view's runtime type: ImageViewAware, the local
     * ImageSwitcherAware, or ViewAware for any other view. Any Exception or OutOfMemoryError from
     * the library is printed and swallowed, so callers do not see those thrown.
     */
    public static void display(final String uri, View view, DisplayImageOptions config, final ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        try {
            if (view instanceof ImageView) {
                imageLoader.displayImage(uri, new ImageViewAware((ImageView) view), config, listener, progressListener);
            } else if (view instanceof ImageSwitcher) {
                imageLoader.displayImage(uri, new ImageSwitcherAware(view), config, listener, progressListener);
            } else {
                imageLoader.displayImage(uri, new ViewAware(view), config, listener, progressListener);
            }
        } catch (OutOfMemoryError oomError) {
            oomError.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadImageSync(String uri, View view) {
        // A null uri returns null before the screen size or cache is touched.
        if (uri == null) {
            return null;
        }
        // This is a memory-cache lookup only: nothing is fetched or decoded, and a miss returns
        // null. The view must match the one the entry was cached for, because its size is part of
        // the key. A null view uses the screen size.
        return imageLoader.getMemoryCache().get(view == null ?
                generateCacheKey(uri, new NonViewAware(getScreenImageSize(), ViewScaleType.CROP)) :
                generateCacheKey(uri, (view instanceof ImageView) ? new ImageViewAware((ImageView) view) : new ViewAware(view)));
    }

    public static DiskCache getDiskCache() {
        return imageLoader.getDiskCache();
    }

    /**
     * 从硬盘缓存中加载图片
     */
    public static Bitmap loadFromDiskCache(String uri, View view) {
        if (uri == null) {
            return null;
        }
        // resolveUri leaves the uri unchanged, so the disk cache is keyed by the raw uri. The
        // cache turns it into a file name with the MD5 generator set in init.
        File result = imageLoader.getDiskCache().get(resolveUri(uri));
        if (result != null && result.exists()) {
            // The decode target is the screen size when no view is given. Otherwise it is the
            // view's size from ImageSizeUtils, capped at the screen size.
            ImageSize imageSize = view == null ? getScreenImageSize() : ImageSizeUtils.defineTargetSizeForView(view instanceof ImageView ? new ImageViewAware((ImageView) view)
                    : new ViewAware(view), getScreenImageSize());
            // Wrapping the absolute path in the file scheme makes loadImageSync decode the cached
            // file instead of requesting the original uri again.
            String imageUri = ImageDownloader.Scheme.FILE.wrap(result.getAbsolutePath());
            Bitmap bitmap = imageLoader.loadImageSync(imageUri, imageSize);
            // A live bitmap is stored under the same key loadImageSync(uri, view) builds, so the
            // next memory lookup for that uri and view hits. A null or recycled bitmap is returned
            // as is without being stored.
            if (bitmap != null && !bitmap.isRecycled()) {
                String cacheKey = view == null ?
                        generateCacheKey(uri, new NonViewAware(getScreenImageSize(), ViewScaleType.CROP)) :
                        generateCacheKey(uri, (view instanceof ImageView) ? new ImageViewAware((ImageView) view) : new ViewAware(view));
                imageLoader.getMemoryCache().put(cacheKey, bitmap);
            }
            return bitmap;
        }
        return null;
    }

    private static ImageSize getScreenImageSize() {
        // Reads appContext, so init must have run first. The full display size in pixels is the
        // upper bound for every target size computed here.
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return new ImageSize(dm.widthPixels, dm.heightPixels);
    }

    private static String resolveUri(String uri) {
        // Identity mapping: disk lookups use the uri exactly as the caller passed it.
        return uri;
    }

    /**
     * load bitmap from memory cache or disk cache
     */
    public static Bitmap loadBitmap(String uri, View view) {
        if (uri == null) {
            return null;
        }

        Bitmap bitmap = loadImageSync(uri, view);
        // A recycled bitmap from memory counts as a miss. The disk step only decodes a file that
        // is already cached, so this method never downloads and returns null when neither cache
        // holds the uri.
        return bitmap == null || bitmap.isRecycled() ? loadFromDiskCache(uri, view) : bitmap;
    }

    /**
     * 预加载
     */
    public static void preload(final String imageUri, View imageView) {
        // The image is shown in the given view with errId 0 and the plain displayer, and the
        // default options cache it in memory and on disk.
        display(imageUri, imageView, 0);
    }

    /**
     * Holds per-request settings until into(view). buildConfig writes the resolved width, height
     * and drawables back into these fields, so a reused builder keeps those values.
     */
    public static class DisplayBuilder {
        private String uri;
        /**
         * Resource id used as the loading, failure and empty-uri image, and as the fallback for
         * width and height.
         */
        private int size;
        private int width;
        private int height;
        private int animationType = 1;
        private Drawable defaultDrawable;
        private Drawable loadingDrawable;
        private Drawable failDrawable;
        /**
         * First argument to the displayers of cases 4, 6, 8, 10, 68 and 72. The radius() setter
         * does not change it.
         */
        private int radius = 5;
        /**
         * Used by cases 64, 66, 68, 72 and 80; radius() writes its value here.
         */
        private int duration = 10;
        /**
         * maxSize and flipped are passed, together with the two cache flags, to the displayers of
         * cases 2, 3, 6, 10, 18 and 66.
         */
        private int maxSize = 500;
        private boolean flipped = true;
        //*************为波动动画说明的*******************//
        private int animationDuration = 500;

        private ImageLoadingListener loadingListener;
        private ImageLoadingProgressListener progressListener;
        /**
         * These flags reach only displayer constructors. The built options always enable memory
         * and disk caching regardless of them.
         */
        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = false;
        private ImageScaleType scaleType = ImageScaleType.EXACTLY;
        /**
         * Each builder has its own decode options, which the constructor sets to RGB_565 with no
         * subsampling.
         */
        private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

        DisplayBuilder(String uri) {
            this.uri = uri;
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inSampleSize = 1;
        }

        public DisplayBuilder size(int size) {
            this.size = size;
            return this;
        }

        public DisplayBuilder width(int width) {
            this.width = width;
            return this;
        }

        public DisplayBuilder height(int height) {
            this.height = height;
            return this;
        }

        public DisplayBuilder defaultDrawable(Drawable defaultDrawable) {
            this.defaultDrawable = defaultDrawable;
            return this;
        }

        public DisplayBuilder loadingDrawable(Drawable loadingDrawable) {
            this.loadingDrawable = loadingDrawable;
            return this;
        }

        public DisplayBuilder failDrawable(Drawable failDrawable) {
            this.failDrawable = failDrawable;
            return this;
        }

        public DisplayBuilder placeholder(int resId) {
            // The resource is resolved through appContext at call time, so init must have run
            // first.
            return loadingDrawable(appContext.getResources().getDrawable(resId));
        }

        public DisplayBuilder error(int resId) {
            return failDrawable(appContext.getResources().getDrawable(resId));
        }

        /**
         * Shown for an empty uri, and for loading and failure when those are not set.
         */
        public DisplayBuilder fallback(int resId) {
            return defaultDrawable(appContext.getResources().getDrawable(resId));
        }

        /**
         * Rounds the corners by this many pixels, through the rounded displayer (64), which takes
         * its radius from duration.
         */
        public DisplayBuilder radius(int radius) {
            this.duration = radius;
            return animationType(64);
        }

        public DisplayBuilder animationType(int animationType) {
            this.animationType = animationType;
            return this;
        }

        public DisplayBuilder loadingListener(ImageLoadingListener loadingListener) {
            this.loadingListener = loadingListener;
            return this;
        }

        public DisplayBuilder progressListener(ImageLoadingProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public void into(View view) {
            // Options are rebuilt from the current fields on every call, then handed to the
            // options-based display.
            ImageLoader.display(uri, view, buildConfig(), loadingListener, progressListener);
        }

        private DisplayImageOptions buildConfig() {
            if (width <= 0) {
                width = size;
            }
            if (height <= 0) {
                height = size;
            }
            // Missing loading and failure drawables fall back to defaultDrawable, which may itself
            // be null.
            if (loadingDrawable == null) {
                loadingDrawable = defaultDrawable;
            }
            if (failDrawable == null) {
                failDrawable = defaultDrawable;
            }
            // Both the Drawable and the resource-id forms are set. DisplayImageOptions shows the
            // resource id when it is non-zero and the Drawable otherwise. A non-zero size
            // therefore overrides drawables given through placeholder, error and fallback.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .showImageOnLoading(loadingDrawable)
                    .showImageOnFail(failDrawable)
                    .showImageForEmptyUri(defaultDrawable)
                    .showImageOnLoading(size)
                    .showImageOnFail(size)
                    .showImageForEmptyUri(size)
                    .imageScaleType(scaleType)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .decodingOptions(decodeOptions)
                    .considerExifParams(true);
            // Any value not listed, including the default 1, gets SimpleBitmapDisplayer. Placing
            // the default label first does not change how cases match.
            switch (animationType) {
                default:
                    builder.displayer(new SimpleBitmapDisplayer());
                    break;
                case 2:
                case 3:
                    // Cases 2 and 3 use the library's FadeInBitmapDisplayer, while case 16 uses
                    // the local class with the same simple name.
                    builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(maxSize, flipped, cacheInMemory, cacheOnDisk));
                    break;
                case 4:
                    builder.displayer(new FadeInDisplayer(radius));
                    break;
                case 6:
                    builder.displayer(new RotateInDisplayer(radius, maxSize, flipped, cacheInMemory, cacheOnDisk));
                    break;
                case 8:
                    builder.displayer(new SlideInDisplayer(radius));
                    break;
                case 10:
                    builder.displayer(new FlipInDisplayer(radius, maxSize, flipped, cacheInMemory, cacheOnDisk));
                    break;
                case 16:
                    builder.displayer(new FadeInBitmapDisplayer());
                    break;
                case 18:
                    builder.displayer(new ZoomInDisplayer(maxSize, flipped, cacheInMemory, cacheOnDisk));
                    break;
                case 32:
                    builder.displayer(new CircleBitmapDisplayer());
                    break;
                case 64:
                    builder.displayer(new RoundedBitmapDisplayer(duration));
                    break;
                case 66:
                    builder.displayer(new RoundedCornerDisplayer(duration, maxSize, flipped, cacheInMemory, cacheOnDisk));
                    break;
                case 68:
                    builder.displayer(new ScaleInDisplayer(radius, duration));
                    break;
                case 72:
                    builder.displayer(new BounceInDisplayer(radius, duration));
                    break;
                case 80:
                    builder.displayer(new BlurBitmapDisplayer(duration));
                    break;
                case 128:
                    // Only case 128 uses animationDuration instead of duration.
                    builder.displayer(new WaveDisplayer(animationDuration, true, true, true));
                    break;
            }
            return builder.build();
        }
    }
}
