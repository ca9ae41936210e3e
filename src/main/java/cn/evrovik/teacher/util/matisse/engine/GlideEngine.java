/*
 * Lets Matisse draw its grid and previews with Glide. Thumbnails, GIF ones included, are decoded
 * as still bitmaps and cropped to a square of the requested size. Full images load at high
 * priority: GIFs animate at the given bounds, while other images are fit inside the view.
 */
package cn.evrovik.teacher.util.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * A [ImageEngine] implementation with Glide.
 */

@SuppressWarnings("all")
public class GlideEngine implements ImageEngine {
    public GlideEngine(){
    }
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap with override(resize, resize) and centerCrop yields a square still, e.g. resize
        // 200 gives a 200 by 200 crop of the image's center.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.placeholderOf(placeholder)
                        .override(resize, resize)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Also uses asBitmap, so a GIF thumbnail shows a still frame rather than animating.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.placeholderOf(placeholder)
                        .override(resize, resize)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // resizeX and resizeY are not used here; fitCenter scales the whole image to fit inside
        // the view without cropping.
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.priorityOf(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(RequestOptions.priorityOf(Priority.HIGH)
                        .override(resizeX,resizeY)
                )
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }
}
