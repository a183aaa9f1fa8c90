/*
 * Checks the in-house ads that fill the screens' custom ad slots once the ad networks answer with
 * no fill. The images and addresses come from shared preferences. Each test writes them with store
 * before it builds the screen it checks. base64Png stores a solid-colour image, so reading one
 * pixel back shows which image a slot holds. slot runs the main looper so the network callbacks
 * finish first, and assertBanner builds on it and on UserActions.tap. ShareBarActivity and
 * PrismaActivity also need Shared statics set before they are built.
 */
package com.zenrimex.islamphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.Utility.SharedPreference;
import com.zenrimex.islamphotoframes.activities.PrismaActivity;
import com.zenrimex.islamphotoframes.activities.ShareBarActivity;
import com.zenrimex.islamphotoframes.activities.SingleFrameLandActivity;
import com.zenrimex.islamphotoframes.activities.SingleFrameLandActivityTest;
import com.zenrimex.islamphotoframes.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The app's own ads, shown from what its ad preferences hold when every ad network fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InHouseAdsTest {
    /**
     * Kept distinct so a test can tell a banner tap from an interstitial tap by the data string of
     * the intent each one starts.
     */
    private static final String BANNER_URL = "http://ads.example/banner", INTERSTITIAL_URL = "http://ads.example/full";

    /**
     * Uses commit rather than apply, so the value is written before the next line builds an
     * activity that reads the same preference file.
     */
    public static void store(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreference.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /**
     * Every pixel of the 32x8 image has one colour, and PNG is lossless, so a decoded pixel such
     * as (1, 1) shows exactly that colour. With the DEFAULT flag the Base64 text can contain line
     * breaks.
     */
    public static String base64Png(int color) {
        Bitmap image = Bitmap.createBitmap(32, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        return android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.DEFAULT);
    }

    /**
     * Every editor in this test uses the hp_1 mipmap as its frame. Only the file-link prefix
     * changes which editor behaviour is checked, for example "hp_" for the banner slots and "ic_"
     * for an interstitial.
     */
    private static SingleFrameLandActivity openEditor(String fileLink) {
        return SingleFrameLandActivityTest.openEditor(fileLink, String.valueOf(R.mipmap.hp_1));
    }

    /** Lets the ad networks answer (no fill); returns the slot. */
    private static ImageView slot(View root, int id) {
        // Running the queued main-thread work lets the ad callbacks report no fill, so the slot
        // has switched to the in-house ad before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView slot = root.findViewById(id);
        assertEquals(View.VISIBLE, slot.getVisibility());
        return slot;
    }

    /** The slot shows the stored green banner, and a tap opens the stored address if tappable. */
    private static void assertBanner(Activity screen, View root, int id, boolean tappable) {
        ImageView slot = slot(root, id);
        // The cast requires the slot to hold a BitmapDrawable. Reading green at (1, 1) proves the
        // stored image is the one shown.
        assertEquals(Color.GREEN, ((BitmapDrawable) slot.getDrawable()).getBitmap().getPixel(1, 1));
        // The tap goes through the parent as touch events, so the slot's listener runs as it would
        // after a real touch, not through performClick.
        UserActions.tap((ViewGroup) slot.getParent(), slot);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // When tappable is false, the expected value is null, which passes only if no activity
        // started. The null check on opened turns a missing intent into a failed comparison
        // instead of a NullPointerException.
        assertEquals(tappable ? BANNER_URL : null, opened == null ? null : opened.getDataString());
    }

    /**
     * Looks for a fragment of the given class among those attached to the home screen and returns
     * its view. It returns null when the pager has not created that page.
     */
    private static View page(SplashActivity home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    @Test
    public void everyBannerSlotShowsTheStoredBannerAndATapOpensItsAddress() throws Exception {
        store("banner_img", base64Png(Color.GREEN));
        store("banner_url", BANNER_URL);
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The trending page is checked first. The category page is checked only after the pager
        // moves to item 1.
        assertBanner(home, page(home, com.zenrimex.islamphotoframes.Fragments.TrendingFragment.class), R.id.trndg_custom_ad, true);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertBanner(home, page(home, com.zenrimex.islamphotoframes.Fragments.CategoryFragmentResource.class), R.id.catg_custom_ad, true);

        // The same editor has two slots, one at the top and one at the bottom, and both must show
        // the stored banner.
        SingleFrameLandActivity editor = openEditor("hp_");
        View root = editor.getWindow().getDecorView();
        assertBanner(editor, root, R.id.single_frame_custom_ad_top, true);
        assertBanner(editor, root, R.id.single_frame_custom_ad_bottom, true);

        // ShareBarActivity reads its picture from Shared.image_shareUri, so a red PNG file is
        // written and its Uri is set before the screen is built.
        File picture = SingleFrameLandActivityTest.photo(Environment.DIRECTORY_PICTURES, "shared.png", Color.RED);
        Shared.image_shareUri = Uri.fromFile(picture);
        ShareBarActivity share = Robolectric.buildActivity(ShareBarActivity.class).setup().get();
        root = share.getWindow().getDecorView();
        assertBanner(share, root, R.id.share_custom_ad_top, true);
        assertBanner(share, root, R.id.share_custom_ad_bottom, true);

        // PrismaActivity is given a blank 100x100 bitmap. Its slot shows the banner but, unlike
        // the others, must not open anything when tapped.
        Shared.bm_prisma = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        PrismaActivity prisma = Robolectric.buildActivity(PrismaActivity.class).setup().get();
        assertBanner(prisma, prisma.getWindow().getDecorView(), R.id.main_custom_ad, false);
    }

    @Test
    public void withNothingStoredABannerSlotStaysEmptyAndATapDoesNothing() {
        // Nothing is stored here, so the slot is still visible after the networks fail, but it has
        // no drawable.
        SingleFrameLandActivity editor = openEditor("hp_");
        ImageView slot = slot(editor.getWindow().getDecorView(), R.id.single_frame_custom_ad_top);
        assertNull(slot.getDrawable());
        UserActions.tap((ViewGroup) slot.getParent(), slot);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theEditorsInterstitialShowsTheStoredImageAndATapOpensItsAddress() {
        store("intr_img", base64Png(Color.MAGENTA));
        store("intrstitial_url", INTERSTITIAL_URL);
        SingleFrameLandActivity editor = openEditor("ic_"); // an Islamic card asks for an interstitial at once
        // The latest dialog is taken to be the interstitial popup that the editor opened during
        // setup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ImageView image = popup.findViewById(R.id.catg_custom_intr);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
        // The interstitial image is clicked directly, not tapped through touch events like the
        // banners.
        image.performClick();
        assertEquals(INTERSTITIAL_URL, shadowOf(editor).getNextStartedActivity().getDataString());
        // Opening the address also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void withNothingStoredNoInterstitialShows() {
        openEditor("ic_");
        // With no stored image, the last dialog the editor shows is its ProgressDialog and not the
        // interstitial popup.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void everySecondStyleInTheArtisticEffectShowsTheInterstitialAndItsCloseButtonDismissesIt() {
        store("intr_img", base64Png(Color.MAGENTA));
        store("intrstitial_url", INTERSTITIAL_URL);
        Shared.bm_prisma = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        PrismaActivity prisma = Robolectric.buildActivity(PrismaActivity.class).setup().get();
        // Leaving the crop step first makes the style buttons reachable.
        prisma.findViewById(R.id.btn_crop).performClick();
        prisma.findViewById(R.id.style_5).performClick();
        // After a single style, the latest dialog has no interstitial image view, so the popup has
        // not been shown yet.
        assertNull("one style: no interstitial yet", ShadowDialog.getLatestDialog().findViewById(R.id.catg_custom_intr));
        prisma.findViewById(R.id.style_6).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.catg_custom_intr).performClick();
        assertEquals(INTERSTITIAL_URL, shadowOf(prisma).getNextStartedActivity().getDataString());
        // The close button must dismiss the popup without needing the image to be tapped.
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }
}
