/*
 * Listener for taps and long presses on a list item, given its position.
 */
package com.zenrimex.islamphotoframes.Interface;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
