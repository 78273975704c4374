/*
 * Displays images through the Universal Image Loader singleton. Each constructor builds one
 * `DisplayImageOptions` with the same resource shown while loading, for an empty URI and on
 * failure, along with memory and disk caching, EXIF handling and rounded corners. Each show method
 * hands those options and a listener to `ImageLoader.getInstance()`, so `InitService.init` must
 * run first. The default listener fades an image in only the first time its URI completes, tracked
 * process-wide by a static list. `showByHigh` and `showBigIcon` instead resize the view after
 * loading so that it keeps the bitmap's aspect ratio.
 */
package com.android.base.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.base.utils.UtilsLog;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderService {

    /**
     * Shared by every instance, hence static and synchronized; entries are only added, one per
     * distinct URI that has faded in, so the list grows for the life of the process.
     */
    private final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    DisplayImageOptions options;

    /**
     * 初始化
     * 
     * @param imageLoadingId
     *            加载中、空地址和加载失败时显示的图片资源
     */
    public ImageLoaderService(int imageLoadingId) {
        // `RoundedBitmapDisplayer(10)` gives a default corner radius of 10 pixels.
        options = new DisplayImageOptions.Builder().showImageOnLoading(imageLoadingId)
                .showImageForEmptyUri(imageLoadingId).showImageOnFail(imageLoadingId).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
    }

    public ImageLoaderService(int imageLoadingId, int roundeValue) {
        // -1 means no placeholder, so null drawables are passed and nothing is drawn while loading
        // or after a failure.
        if (imageLoadingId == -1) {
            options = new DisplayImageOptions.Builder().showImageOnLoading(null).showImageForEmptyUri(null)
                    .showImageOnFail(null).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(roundeValue)).build();
        } else {
            options = new DisplayImageOptions.Builder().showImageOnLoading(imageLoadingId)
                    .showImageForEmptyUri(imageLoadingId).showImageOnFail(imageLoadingId).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(roundeValue))
                    .build();
        }

    }

    /**
     * 将对象设置到ImageView后可以调用重写的onLoadingComplete获得
     * 
     * @param animateFirstListener
     *            可以自己重写onLoadingComplete方法，将对象设置到ImageView
     */
    public ImageLoaderService(int imageLoadingId, ImageLoadingListener animateFirstListener) {
        // Keeps the default options and the radius of 10 but replaces the fade-in listener, so
        // first-display fading happens only if the supplied listener does it.
        this(imageLoadingId);
        this.animateFirstListener = animateFirstListener;
    }

    public void show(String imageUrl, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, animateFirstListener);
    }

    /**
     * Fixes the view height at `high` and derives the width from the bitmap's aspect ratio.
     */
    public void showByHigh(String imageUrl, ImageView imageView, final int high) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int imageHigh = loadedImage.getHeight();
                int imageWidth = loadedImage.getWidth();
                // Integer math that truncates; an 800x600 bitmap with high=300 gives 800*300/600 =
                // 400.
                int width = imageWidth * high / imageHigh;

                ImageView imageView = (ImageView) view;

                // `LinearLayout.LayoutParams` assumes that the ImageView sits in a LinearLayout.
                LinearLayout.LayoutParams imagebtn_params = new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                imagebtn_params.height = high;
                imagebtn_params.width = width;
                imageView.setLayoutParams(imagebtn_params);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * @param imageUrl
     * @param imageView
     * @param screenWidth
     *            图片加载完后会自动适应屏幕宽度
     */
    public void showBigIcon(String imageUrl, ImageView imageView, final int screenWidth) {
        // Created once per call and captured by the listener, which fills in its size when loading
        // completes.
        final RelativeLayout.LayoutParams imagebtn_params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    int imageHigh = loadedImage.getHeight();
                    int imageWidth = loadedImage.getWidth();
                    int width = screenWidth;
                    // Scales the height to the given width; a 500x250 bitmap with screenWidth=1080
                    // gives 250*1080/500 = 540.
                    int height = imageHigh * width / imageWidth;

                    UtilsLog.e("图片高" + imageHigh + "图片宽" + imageWidth + "组件宽" + height + "组件宽" + width);

                    ImageView imageView = (ImageView) view;

                    imagebtn_params.height = height;
                    imagebtn_params.width = width;
                    imageView.setLayoutParams(imagebtn_params);
                    // Made visible only after it is sized, so a view the caller hid beforehand
                    // appears at its final size.
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // `contains` scans the whole linked list, so the check gets slower as more URIs
                // are shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the already-set bitmap in over 400 ms.
                    FadeInBitmapDisplayer.animate(imageView, 400);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * 在应用中初始化配置
     * 
     * @param cacheSize 缓存的大小以Mb为单位
     */
    public static class InitService {
        /**
         * Must run once before any show call. `cacheSize` is the disk cache size in MB; 50 becomes
         * 52,428,800 bytes, and values of 2048 or more overflow int. The memory cache is fixed at
         * 32 MB whatever `cacheSize` is, only one size per URI is kept in memory, and loader
         * threads run at priority NORM_PRIORITY-2 = 3.
         */
        public void init(Context context, int cacheSize) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(32 * 1024 * 1024))
                    .diskCacheSize(cacheSize * 1024 * 1024).threadPriority(Thread.NORM_PRIORITY - 2).build();
            ImageLoader.getInstance().init(config);
        }

    }

}
