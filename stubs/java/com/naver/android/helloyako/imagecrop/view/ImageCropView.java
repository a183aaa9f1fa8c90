// Stand-in for the helloyako ImageCropView library: an ImageView that keeps its bitmap and
// crops the largest centred rectangle of the chosen aspect ratio. No pinch zoom here.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int ratioW = 1, ratioH = 1;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setAspectRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
    }

    /** True only during a pinch; this stand-in has no pinch zoom, so never. */
    public boolean isChangingScale() {
        return false;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        int cw = bw, ch = bh;
        if ((long) bw * ratioH > (long) bh * ratioW) {
            cw = Math.max(1, (int) ((long) bh * ratioW / ratioH));
        } else {
            ch = Math.max(1, (int) ((long) bw * ratioH / ratioW));
        }
        return Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, cw, ch);
    }
}
