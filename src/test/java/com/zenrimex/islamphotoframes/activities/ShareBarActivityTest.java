/*
 * Checks the share screen that sends a saved picture to other apps. The activity reads the picture
 * path and URI from the static Shared fields, so the @Before method assigns them before building
 * it. Buttons are tapped through UserActions, and the intent each tap starts is read back from
 * Robolectric's record of started activities. The offline case changes Shared.isInternetPresent
 * and then rebuilds the activity.
 */
package com.zenrimex.islamphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.UserActions;
import com.zenrimex.islamphotoframes.Utility.Shared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareBarActivityTest {
    private ShareBarActivity share;
    private File picture;

    @Before
    public void openWithASavedPicture() throws Exception {
        // Reuses the editor test's helper, which writes a red PNG into the public Pictures folder
        // despite the .jpg name.
        picture = new File(SingleFrameLandActivityTest.photo(android.os.Environment.DIRECTORY_PICTURES, "framed.jpg",
                android.graphics.Color.RED).getPath());
        Shared.share_image_path = picture.getAbsolutePath();
        Shared.image_shareUri = Uri.fromFile(picture);
        share = Robolectric.buildActivity(ShareBarActivity.class).setup().get();
    }

    private Intent tap(int button) {
        View view = share.findViewById(button);
        UserActions.tap((ViewGroup) view.getParent(), view);
        // getNextStartedActivity also removes the intent it returns, so two taps in a row each see
        // their own.
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void eachButtonSendsThePictureStraightToItsAppWhenInstalledElseThroughTheChooser() {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registering a launcher activity for the package makes the package manager report it as
        // installed. Facebook is left unregistered so that it takes the chooser path.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);

        Intent direct = tap(R.id.btn_whatsapp);
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(Uri.parse("file://" + picture.getAbsolutePath()), direct.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent chooser = tap(R.id.btn_facebook);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The inner intent names no package, so the chooser is not tied to one app.
        assertNull(send.getPackage());
        assertEquals(Uri.parse("file://" + picture.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void retryOnTheOfflineSnackbarChecksTheConnectionAgain() {
        Shared.isInternetPresent = false;
        // Rebuilt so that the new offline value is read when the screen is created.
        share = Robolectric.buildActivity(ShareBarActivity.class).setup().get();
        ArrayList<View> retry = new ArrayList<>();
        share.getWindow().getDecorView().findViewsWithText(retry, "RETRY", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, retry.size());
        retry.get(0).performClick();
        // The retry sets the flag anew; in this test environment the check finds a connection.
        assertTrue(Shared.isInternetPresent);
    }

    @Test
    public void backShowsTheWaitDialogThenClosesTheShareScreen() {
        UserActions.backThroughTheWaitDialog(share);
    }
}
