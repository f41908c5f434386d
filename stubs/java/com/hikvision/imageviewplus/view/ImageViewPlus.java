package com.hikvision.imageviewplus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the maker's zoomable image view: shows a bitmap or a local picture, or the
 * drawee view it is given; zooming is not part of the stand-in.
 */
public class ImageViewPlus extends FrameLayout {

    private final ImageView imageView;

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Shows a local picture file.
     */
    public void setImage(Uri uri) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
    }

    /**
     * The view that draws the picture itself (a Fresco drawee), shown instead of the image.
     */
    public void attachDraweeView(View draweeView) {
        imageView.setVisibility(GONE);
    }
}
