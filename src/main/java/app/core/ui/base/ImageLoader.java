/*
 * Image loading engine for the image picker library, backed by Glide and reached through a lazily
 * created singleton. Each method turns one display need into a Glide request: plain images, GIFs,
 * rounded folder thumbnails, square grid thumbnails, and large images. For large images, the
 * bitmap's size decides whether an ordinary ImageView or a subsampling view shows it. The
 * four-argument large-image method delegates to the five-argument one without a callback.
 */
package app.core.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;

public class ImageLoader implements ImageEngine {

    public static ImageLoader instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static ImageLoader getInstance(){
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    // 加载GIF图
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        RequestBuilder<GifDrawable> builder = Glide.with(context).asGif();
        builder.load(url);
        builder.into(view);
    }

    // 加载圆角缩略图
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap();
        // The 0.5 size multiplier applies to the 180 by 180 override, so Glide loads about 90 by
        // 90, centre-cropped, and shows the placeholder meanwhile.
        builder.load(url)
                .override(180, 180).centerCrop().sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(com.svkj.ccyzq.R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(final Bitmap result) {
                // setResource is overridden so the bitmap is wrapped in a RoundedBitmapDrawable
                // with an 8-pixel corner radius instead of being set directly.
                RoundedBitmapDrawable roundedDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), result);
                roundedDrawable.setCornerRadius(8);
                view.setImageDrawable(roundedDrawable);
            }
        });
    }

    // 加载图片
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        Glide.with(context)
                .load(url)
                .into(view);
    }

    // 加载大图，长图用SubsamplingScaleImageView显示
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback listener) {
        // Loaded as a Bitmap so its width and height can be checked before choosing which view
        // shows it.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // super runs first so the target's own placeholder handling still happens before
                // the listener shows its loading state.
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the loading state is hidden; this method changes neither view's
                // visibility.
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable final Bitmap result) {
                // onHideLoading runs before the null check, so it fires even when no bitmap
                // arrives.
                if (listener != null) {
                    listener.onHideLoading();
                }
                if (result == null) {
                    return;
                }
                // isLongImg on the bitmap's width and height picks the view; the other one is set
                // to GONE, so exactly one of the two is visible.
                final boolean isLongImage = MediaUtils.isLongImg(result.getWidth(), result.getHeight());
                longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                // 加载长图
                if (isLongImage) {
                    // The long-image view gets quick scale and zoom, a 100 ms double-tap zoom, and
                    // a start state of scale 0, centre (0, 0) and orientation 0.
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(2);
                    longImageView.setDoubleTapZoomDpi(2);
                    longImageView.setImage(ImageSource.cachedBitmap(result),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // 普通图片
                    imageView.setImageBitmap(result);
                }
            }
        });
    }

    // 加载缩略图
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        // Grid thumbnails are 200 by 200 and centre-cropped, without the size multiplier or the
        // rounding used for folder images.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(com.svkj.ccyzq.R.drawable.picture_image_placeholder))
                .into(view);
    }

    // 加载大图（无加载回调的旧接口）
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Passing null is allowed because each use of the listener in the five-argument method
        // checks it for null first.
        loadImage(context, url, imageView, longImageView, null);
    }
}
