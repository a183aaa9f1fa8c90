// Stand-in for the xiaopo sticker library: an icon drawn at one corner of the current sticker
// (gravity 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom) that runs its event when touched.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    /** Puts the icon's centre on its corner of the given bounds. */
    void place(RectF bound) {
        x = (gravity == 1 || gravity == 3) ? bound.right : bound.left;
        y = (gravity == 2 || gravity == 3) ? bound.bottom : bound.top;
    }

    void draw(Canvas canvas, float radius) {
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    boolean contains(float px, float py, float radius) {
        return Math.abs(px - x) <= radius && Math.abs(py - y) <= radius;
    }
}
