/*
 * Handles a GIF image download result: on API 28 and newer the bitmap is decoded off the main
 * thread by a background task, and on older versions it is set on the view directly.
 */
package app.render;

import divbinding.BindingContext;
import imagecache.CachedBitmap;
import imageloading.DownloadCallback;
import support.DatabaseAccessor;
import widgets.GifImageView;

import android.os.AsyncTask;
import android.os.Build;

import java.lang.ref.WeakReference;

public final class ImageLoadCallback extends DownloadCallback {

    public final GifImageView imageView;

    public ImageLoadCallback(BindingContext normalImage, DatabaseAccessor normalGif, GifImageView shimmerImage) {
        super(normalImage);
        this.imageView = shimmerImage;
    }

    @Override
    public final void onError() {
        this.imageView.setGifUrl$div_release(null);
    }

    @Override
    public final void onBitmapLoaded(CachedBitmap cachedBitmap) {
        if (Build.VERSION.SDK_INT >= 28) {
            // The task holds only a weak reference to the view, so a pending decode does not keep
            // a discarded view alive; on this path the loaded tag is not set here.
            new BitmapDecodeTask(new WeakReference(this.imageView), cachedBitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        this.imageView.setImage(cachedBitmap.bitmap);
        // Marks the view as loaded on the pre-28 path, after the bitmap has been set.
        this.imageView.setTag(2131362444, Boolean.TRUE);
    }
}
