// Stand-in for the xiaopo sticker library: a FrameLayout that draws its stickers over its
// children (so a capture of a parent includes them). Unlocked, a touched sticker becomes the
// current one and is dragged, and the icons at its corners run their events; locked, stickers
// stay put and touches pass through. Constrained keeps a dragged sticker's centre in the view.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final float iconRadius = 16 * getResources().getDisplayMetrics().density;
    private Sticker current;
    private BitmapStickerIcon activeIcon;
    private boolean locked, constrained;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** Adds the sticker centred, scaled to fit half of the view, and makes it current. */
    public void addSticker(Sticker sticker) {
        // Before the view is laid out, getWidth and getHeight are 0, so scale becomes 0 and the
        // sticker is invisible; the real library instead posts the add until layout is done.
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (!locked && current != null) {
            for (BitmapStickerIcon icon : icons) {
                icon.place(current.getMappedBound());
                icon.draw(canvas, iconRadius);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (iconAt(ev.getX(), ev.getY()) != null || stickerAt(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return false;
        float x = ev.getX(), y = ev.getY();
        // Only one-finger dragging is handled, and pointer-down and pointer-up events fall through
        // untouched, whereas the real StickerView also zooms and rotates the current sticker with
        // a second finger.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIcon = iconAt(x, y);
                if (activeIcon != null) {
                    activeIcon.getIconEvent().onActionDown(this, ev);
                } else {
                    Sticker s = stickerAt(x, y);
                    if (s == null) return false;
                    stickers.remove(s);
                    stickers.add(s);
                    current = s;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    activeIcon.getIconEvent().onActionMove(this, ev);
                } else if (current != null) {
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                    if (constrained) keepInside(current);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activeIcon != null) activeIcon.getIconEvent().onActionUp(this, ev);
                activeIcon = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                activeIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) return null;
        for (BitmapStickerIcon icon : icons) {
            icon.place(current.getMappedBound());
            if (icon.getIconEvent() != null && icon.contains(x, y, iconRadius)) return icon;
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private void keepInside(Sticker sticker) {
        PointF c = sticker.getMappedCenterPoint();
        float dx = Math.max(0, Math.min(getWidth(), c.x)) - c.x;
        float dy = Math.max(0, Math.min(getHeight(), c.y)) - c.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }
}
