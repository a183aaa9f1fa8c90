// Stand-in for the xiaopo sticker library: while the finger moves, scales the current sticker
// about its centre by how much farther from (or nearer to) that centre the finger is.
package com.xiaopo.flying.sticker;

import android.graphics.PointF;
import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    private float lastDistance;

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        lastDistance = sticker == null ? 0 : distance(sticker, event);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        if (sticker == null) return;
        float d = distance(sticker, event);
        if (lastDistance > 0 && d > 0) {
            PointF c = sticker.getMappedCenterPoint();
            sticker.getMatrix().postScale(d / lastDistance, d / lastDistance, c.x, c.y);
            view.invalidate();
        }
        lastDistance = d;
    }

    private static float distance(Sticker sticker, MotionEvent event) {
        PointF c = sticker.getMappedCenterPoint();
        return (float) Math.hypot(event.getX() - c.x, event.getY() - c.y);
    }
}
