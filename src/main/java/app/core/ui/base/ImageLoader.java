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

import i.d.a.e_2;
import i.d.a.j.l.h.c;
import i.i.a.a.c1.h_2;
import i.i.a.a.r0.b;
import i.i.a.a.v0.f_2;

/**
 * Holds no per-request state: each method starts a new request from the context it is given, so
 * one shared instance can serve every caller.
 */
public class ImageLoader implements b {

    public static ImageLoader instance;

    /**
     * The lock is taken only while instance is still null; the second check stops two threads that
     * both passed the first check from each creating an instance.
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
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        e_2<c> builder = i.d.a.b.s(context).l();
        builder.v0(url);
        builder.s0(view);
    }

    // 加载圆角缩略图
    @Override
    public void b(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        e_2<Bitmap> builder = i.d.a.b.s(context)
                .j();
        builder.v0(url);
        builder.S(180, 180).f().a0(0.5f)
                .a(new i.d.a.n.e_2().T(com.svkj.ccyzq.R.drawable.picture_image_placeholder))
                .p0(new i.d.a.n.h.b(view) {
            @Override
            public void o(final Bitmap result) {
                // The bitmap is wrapped in a RoundedBitmapDrawable and set by hand, so the view
                // shows the rounded version; the corner radius of 8 is in pixels.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), result);
                circularBitmapDrawable.setCornerRadius(8);
                view.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    // 加载图片
    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        i.d.a.b.s(context)
                .r(url)
                .s0(view);
    }

    // 加载大图，长图用SubsamplingScaleImageView显示
    @Override
    public void d(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, f_2 listener) {
        e_2<Bitmap> builder = i.d.a.b.s(context).j();
        builder.v0(url);
        builder.p0(new i.d.a.n.h.e_2<Bitmap>(imageView) {
            @Override
            public void d(@Nullable Drawable placeholder) {
                super.d(placeholder);
                if (listener != null) {
                    listener.b();
                }
            }

            @Override
            public void e(@Nullable Drawable errorDrawable) {
                super.e(errorDrawable);
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            public void o(@Nullable final Bitmap result) {
                // listener.b() runs before the null check, so it fires even when no bitmap
                // arrives.
                if (listener != null) {
                    listener.b();
                }
                if (result == null) {
                    return;
                }
                // h_2.k on the bitmap's width and height picks the view; the other one is set to
                // GONE, so exactly one of the two is visible.
                final boolean eqLongImage = h_2.k(result.getWidth(), result.getHeight());
                longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                // 加载长图
                if (eqLongImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(2);
                    longImageView.setDoubleTapZoomDpi(2);
                    // A fixed starting state is passed with every image, so each long image opens
                    // the same way instead of keeping the previous image's position.
                    longImageView.E0(i.i.a.a.d1.g.e_2.b(result),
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
    public void e(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        i.d.a.b.s(context)
                .r(url)
                .S(200, 200)
                .f()
                .a(new i.d.a.n.e_2().T(com.svkj.ccyzq.R.drawable.picture_image_placeholder))
                .s0(view);
    }
}
