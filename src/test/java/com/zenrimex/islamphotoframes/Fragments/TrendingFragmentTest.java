/*
 * Robolectric tests of the Trending page, run against the server that the rule brings up around
 * each test. They check that the list loads with the ad row fourth and that a tap opens the editor
 * with the full frame downloaded. They also check that a pull loads the list again, that a pull
 * whose load fails leaves the old list in place, and that offline the hint shows and a pull gives
 * a toast. Loading happens off the main thread, so the checks poll with UserActions.waitUntil.
 */
package com.zenrimex.islamphotoframes.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.StandInServerRule;
import com.zenrimex.islamphotoframes.UserActions;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.activities.SingleFrameLandActivity;
import com.zenrimex.islamphotoframes.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {
    /**
     * The base that a tapped frame's link must begin with, followed by the frame's file name.
     */
    private static final String IMAGES = "http://frames-server.example/frames/images/";
    /**
     * A JUnit rule wraps every test method, so each test gets the server afresh.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    private SplashActivity home;
    private TrendingFragment fragment;
    private View page;
    private RecyclerView grid;

    /** The home screen opens on the Trending page. */
    private void openHome() {
        // The pager opens on page 0, so the Trending fragment is already among the manager's
        // fragments when setup returns.
        home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrendingFragment) {
                this.fragment = (TrendingFragment) fragment;
                page = fragment.getView();
            }
        }
        grid = page.findViewById(R.id.recycler_view);
    }

    private void openHomeAndWaitForTheList() {
        openHome();
        // The list comes from the network, so the test polls until an adapter is set and position
        // 0 has a bound holder.
        UserActions.waitUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * A pull ends with the layout calling its refresh listener once its spinner animation is
     * over; Robolectric runs no view animations, so the test makes that call.
     */
    private void pullDown() {
        // The listener is read from the private field named mListener, so this depends on that
        // field name inside SwipeRefreshLayout.
        SwipeRefreshLayout swipe = page.findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private String name(int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_imgeOne))
                .getText().toString();
    }

    @Test
    public void showsTheServersSlFramesWithTheAdRowFourth() {
        openHomeAndWaitForTheList();
        // With a connection, the pull-down hint stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.pull_down_refresh).getVisibility());
        // Five frames plus the ad row at index 3, marked null in names.
        assertEquals(6, grid.getAdapter().getItemCount());
        String[] names = {"Crescent Red", "Garden Green", "Mosque Blue", null, "Desert Gold", "Royal Violet"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i] == null ? 2 : 1, grid.getAdapter().getItemViewType(i));
        }
        assertEquals("Crescent Red", name(0));
        ImageView sample = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageOne);
        // The sample image downloads on its own, so the test waits for a drawable. Its width of
        // 150 here, against 600 for the editor's frame in the next test, shows which image each
        // screen loaded.
        UserActions.waitUntil(() -> sample.getDrawable() != null);
        assertEquals(150, ((BitmapDrawable) sample.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTapOpensTheEditorWithThatFrameDownloaded() {
        openHomeAndWaitForTheList();
        UserActions.tap(grid, grid.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleFrameLandActivity.class.getName(), next.getComponent().getClassName());
        // Screen 2 goes with a frame given as a URL, where FrameActivity sets 1 for a resource id.
        assertEquals(2, Shared.int_screen_num);
        // Position 1 is the second frame, so its file is trending_2.png.
        assertEquals(IMAGES + "trending_2.png", Shared.str_cat_frame_link);

        // The editor is built from the captured intent but takes the frame from Shared, which the
        // tap has just set.
        SingleFrameLandActivity editor = Robolectric.buildActivity(SingleFrameLandActivity.class, next).setup().get();
        // The image layout turning visible is the test's signal that the frame has been downloaded
        // and shown.
        UserActions.waitUntil(() -> editor.findViewById(R.id.image_layout).getVisibility() == View.VISIBLE);
        ImageView frame = editor.findViewById(R.id.frame_view);
        assertEquals(600, ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pullingDownLoadsTheListAgain() {
        openHomeAndWaitForTheList();
        RecyclerView.Adapter<?> first = grid.getAdapter();
        pullDown();
        // A successful reload sets a new adapter, so a different instance means the load has
        // finished.
        UserActions.waitUntil(() -> grid.getAdapter() != first);
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPullWhoseLoadFailsKeepsTheListShown() {
        openHomeAndWaitForTheList();
        RecyclerView.Adapter<?> first = grid.getAdapter();
        System.setProperty("http.proxyPort", "1"); // the server can't be reached
        pullDown();
        // flag_refresh turning true marks the end of the failed load. Only after that can the test
        // check that the old adapter and rows are still there.
        UserActions.waitUntil(() -> fragment.flag_refresh);
        assertEquals(first, grid.getAdapter());
        assertEquals(6, first.getItemCount());
        assertEquals("Crescent Red", name(0));
    }

    @Test
    public void offlineTheHintShowsAndAPullSaysThereIsNoConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports offline before the home screen is
        // even created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openHome();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pull_down_refresh).getVisibility());
        pullDown();
        // The connection is checked before any load starts, so the toast is already there without
        // waiting.
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
    }
}
