/*
 * Receives the result of a div image download and puts it into a filterable image view, applying
 * the model's filters and tint. An SVG without tint or filters is shown directly as a drawable,
 * while an SVG that needs them is turned into a bitmap and sent down the bitmap path, so filters
 * and tint are applied in one place. Each success path marks the view with the same tag and
 * notifies the binder.
 */
package app.render;

import divbinding.BindingContext;
import divbinding.ViewContext;
import divmodel.DivImageModel;
import divmodel.TintMode;
import expressions.Expression;
import expressions.ExpressionResolver;
import imagebinding.ImageBinder;
import imagecache.CachedBitmap;
import imageloading.DownloadCallback;
import imageutils.ImageConversions;
import widgets.FilterableImageView;

import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import java.util.Collection;

public final class FilteredImageCallback extends DownloadCallback {

    public final FilterableImageView imageView;
    public final DivImageModel imageState;
    public final ImageBinder binder;
    public final ViewContext context;
    public final Uri imageUri;
    public final ExpressionResolver divData;

    public FilteredImageCallback(FilterableImageView imageView, ImageBinder binder, ViewContext context, DivImageModel imageState, ExpressionResolver divData, Uri imageUri, BindingContext loadRef) {
        super(loadRef);
        this.imageView = imageView;
        this.binder = binder;
        this.context = context;
        this.imageState = imageState;
        this.divData = divData;
        this.imageUri = imageUri;
    }

    @Override
    public final void onSvgLoaded(PictureDrawable pictureDrawable) {
        this.binder.getClass();
        // Tint or a non-empty filter list forces the bitmap path, since those are applied only to
        // bitmaps in onBitmapLoaded.
        if (this.imageState.tintColor != null || (this.imageState.filters != null && !((Collection) this.imageState.filters).isEmpty())) {
            onBitmapLoaded(ImageConversions.toCachedBitmap(pictureDrawable, this.imageUri));
            return;
        }

        this.imageView.setImageDrawable(pictureDrawable);
        // Passes 0 as the load source where the bitmap path passes the bitmap's own load source.
        ImageBinder.notifyImageLoaded(this.binder, this.imageView, this.imageState, this.divData, 0);
        this.imageView.setTag(2131362444, Boolean.TRUE);
        this.imageView.invalidate();
    }

    @Override
    public final void onError() {
        // A failed load clears the view's stored image URL.
        this.imageView.setImageUrl$div_release(null);
    }

    @Override
    public final void onBitmapLoaded(CachedBitmap cachedBitmap) {
        // The unfiltered bitmap is stored before filters are applied, so the original stays
        // available to the view.
        this.imageView.setCurrentBitmapWithoutFilters$div_release(cachedBitmap.bitmap);

        this.binder.getClass();
        ImageBinder.applyFilters(this.imageView, this.context, this.imageState.filters);
        ImageBinder.notifyImageLoaded(this.binder, this.imageView, this.imageState, this.divData, cachedBitmap.loadSource);
        this.imageView.setTag(2131362444, Boolean.TRUE);

        Expression tintColorValue = this.imageState.tintColor;
        // A missing tint expression becomes a null color, while the tint mode is evaluated every
        // time, so the model must supply a tint mode expression.
        ImageBinder.applyTint(this.imageView, tintColorValue != null ? (Integer) tintColorValue.evaluate(this.divData) : null, (TintMode) this.imageState.tintMode.evaluate(this.divData));
        this.imageView.invalidate();
    }
}
