// Stand-in for the sephiroth bottom-navigation library: a horizontal bar of four text items
// (Photo, Stickers, Save, Share). A tap reports onMenuItemSelect and selects the item, or
// onMenuItemReselect when it is already the selected one. None is selected at start. The words are
// light on the bar's dark background: the selected item white, the others dimmer.
package it.sephiroth.android.library.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

public class BottomNavigation extends LinearLayout {
    public interface OnMenuItemSelectionListener {
        void onMenuItemSelect(@IdRes int itemId, int position, boolean fromUser);

        void onMenuItemReselect(@IdRes int itemId, int position, boolean fromUser);
    }

    private static final String[] ITEMS = {"Photo", "Stickers", "Save", "Share"};
    private OnMenuItemSelectionListener listener;
    private int selected = -1;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFFFFFFF, 0x99FFFFFF});
        for (int i = 0; i < ITEMS.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setId(View.generateViewId());
            item.setText(ITEMS[i]);
            item.setTextColor(colors);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> onItemClick(position));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemSelectionListener listener) {
        this.listener = listener;
    }

    public void setDefaultTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTypeface(typeface);
    }

    private void onItemClick(int position) {
        int id = getChildAt(position).getId();
        boolean reselect = position == selected;
        selected = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        if (listener == null) return;
        if (reselect) {
            listener.onMenuItemReselect(id, position, true);
        } else {
            listener.onMenuItemSelect(id, position, true);
        }
    }
}
