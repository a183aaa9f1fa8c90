/*
 * Robolectric tests that open the home screen, switch to the Categories page and check its grid.
 * One test checks the layout and contents: twelve tiles and an ad row in two columns. The other
 * checks the taps: the ad row starts nothing, and a category tile leaves its name, file prefix and
 * frame count in Shared and opens FrameActivity.
 */
package com.zenrimex.islamphotoframes.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.UserActions;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.activities.FrameActivity;
import com.zenrimex.islamphotoframes.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentResourceTest {
    private SplashActivity home;
    private RecyclerView grid;

    @Before
    public void openTheCategoriesPage() {
        home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager does not hand out its pages, so the Categories fragment is found by type among
        // the manager's fragments.
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof CategoryFragmentResource) grid = page.getView().findViewById(R.id.recycler_view);
        }
    }

    @Test
    public void showsTheTwelveCategoriesInTwoColumnsWithTheAdRowFourth() {
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Twelve categories plus the one ad row.
        assertEquals(13, adapter.getItemCount());
        // Only index 3 is the ad row. Indexes 0 to 2 and 4 to 12 are tiles.
        for (int i = 0; i < 13; i++) {
            // the ad row is inserted 4th
            assertEquals("item " + i, i == 3 ? 2 : 1, adapter.getItemViewType(i));
        }
        TextView firstName = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_imgeOne);
        assertEquals("Holy Places", firstName.getText().toString());
        ImageView firstTile = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageOne);
        // getCreatedFromResId shows which mipmap id the adapter passed to setImageResource.
        assertEquals(R.mipmap.cat_0, shadowOf(firstTile.getDrawable()).getCreatedFromResId());
        TextView thirdName = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title_imgeOne);
        assertEquals("Islamic cards", thirdName.getText().toString());
    }

    @Test
    public void aTapOnACategoryOpensItsFrames() {
        // Position 3 is the ad row, so the tap must start no activity.
        UserActions.tap(grid, grid.findViewHolderForAdapterPosition(3).itemView);
        assertNull("the ad row opens no category", shadowOf(home).getNextStartedActivity());

        // An element is put in the shared frame list first, so the last assertion can show that
        // opening a category empties it.
        Shared.cat_frame_resource_list.add(new com.zenrimex.islamphotoframes.Models.FrameResourceItems());
        // Position 1 is the second category, whose values the asserts below expect to be Holy
        // Quran, "hq_" and "6".
        UserActions.tap(grid, grid.findViewHolderForAdapterPosition(1).itemView);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Holy Quran", Shared.str_cat_name);
        assertEquals("hq_", Shared.str_cat_file_link);
        assertEquals("6", Shared.str_cat_frame_count);
        assertTrue("the previous category's frames are dropped", Shared.cat_frame_resource_list.isEmpty());
    }
}
