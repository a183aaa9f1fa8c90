// Stand-in for the xiaopo sticker library: mirrors the current sticker left-right about its
// centre when the touch ends.
package com.xiaopo.flying.sticker;

import android.graphics.PointF;
import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        if (sticker == null) return;
        PointF c = sticker.getMappedCenterPoint();
        sticker.getMatrix().postScale(-1, 1, c.x, c.y);
        view.invalidate();
    }
}
