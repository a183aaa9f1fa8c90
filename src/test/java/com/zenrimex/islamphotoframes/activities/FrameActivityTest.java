/*
 * Opens FrameActivity the way the Categories page leaves it, with the category name, file-link
 * prefix and frame count in Shared statics. It checks the grid, taps the third cell, and builds
 * the editor from the intent that the tap started. frameResource reads which mipmap the editor's
 * frame view was loaded from. The two tests show that the prefix chooses the editor's shape: "mk_"
 * gives a wider-than-tall frame and "ic_" a taller-than-wide one.
 */
package com.zenrimex.islamphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.UserActions;
import com.zenrimex.islamphotoframes.Utility.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /** Opens the category as a tap on the Categories page leaves it, taps the third frame. */
    private SingleFrameLandActivity openThirdFrameOf(String name, String fileLink, String count) {
        // FrameActivity reads these statics during setup, so they must be set before it is built.
        // Clearing the list keeps frames from an earlier test out of the grid.
        Shared.str_cat_name = name;
        Shared.str_cat_file_link = fileLink;
        Shared.str_cat_frame_count = count;
        Shared.cat_frame_resource_list.clear();
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        RecyclerView grid = frames.findViewById(R.id.recycler_view);
        // The count is kept as text in Shared, so it is parsed before being compared with the
        // adapter's item count.
        assertEquals(Integer.parseInt(count), grid.getAdapter().getItemCount());
        // Adapter position 2 is the third frame. Its sample must be the mipmap named prefix +
        // "3s", for example mk_3s.
        ImageView sample = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageOne);
        assertEquals(frames.getResources().getIdentifier(fileLink + "3s", "mipmap", frames.getPackageName()),
                shadowOf(sample.getDrawable()).getCreatedFromResId());

        // The tap is delivered to the RecyclerView itself, so it goes through the grid's own touch
        // handling to the cell.
        UserActions.tap(grid, grid.findViewHolderForAdapterPosition(2).itemView);
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(SingleFrameLandActivity.class.getName(), next.getComponent().getClassName());
        // Building the editor with the started intent passes along whatever that intent carries
        // about the chosen frame.
        return Robolectric.buildActivity(SingleFrameLandActivity.class, next).setup().get();
    }

    private static int frameResource(SingleFrameLandActivity editor) {
        return shadowOf(((ImageView) editor.findViewById(R.id.frame_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFrameOfACategoryOpensInTheLandscapeEditor() {
        SingleFrameLandActivity editor = openThirdFrameOf("Makkah", "mk_", "6");
        assertEquals(R.mipmap.mk_3, frameResource(editor));
        // The frame number is stored counting from 1, so the third cell gives "3".
        assertEquals("3", Shared.str_frame_number);
        View frame = editor.findViewById(R.id.frame_layout);
        // The frame layout's shape is compared after setup: wider than tall for a landscape frame.
        assertTrue(frame.getWidth() > frame.getHeight());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.image_layout).getVisibility());
    }

    @Test
    public void anIslamicCardOpensInThePortraitEditor() {
        SingleFrameLandActivity editor = openThirdFrameOf("Islamic cards", "ic_", "6");
        assertEquals(R.mipmap.ic_3, frameResource(editor));
        View frame = editor.findViewById(R.id.frame_layout);
        // An "ic_" card gives a frame layout taller than it is wide.
        assertTrue(frame.getHeight() > frame.getWidth());
    }
}
