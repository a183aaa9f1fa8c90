/*
 * Starts the app through the package manager's launch intent, builds StartActivity with it, and
 * follows the next activity that StartActivity starts. launch and next print each hop while they
 * return the activity and the intent. The two tests differ only in the "firstTime" flag in the
 * "first_time" preferences: unset on a first launch, false after consent. In both cases
 * StartActivity must finish after handing over.
 */
package com.zenrimex.islamphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.zenrimex.islamphotoframes.activities.PrivacyPolicy;
import com.zenrimex.islamphotoframes.activities.SplashActivity;
import com.zenrimex.islamphotoframes.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the manifest's launcher intent, then the screen it opens.
 * Also the README's way to start the app here (it prints the screens it goes through).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start and resume, so the starting screen has chosen its next screen
        // by the time this returns.
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        System.out.println("Launched " + launcher.getComponent().getShortClassName()
                + ", finishing: " + start.isFinishing());
        return start;
    }

    static Intent next(Activity from) {
        // The shadow returns null when no activity was started, so the print line would throw in
        // that case.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("  -> opens " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void firstLaunchOpensThePrivacyScreenAndFinishes() {
        Activity start = launch();
        assertEquals(PrivacyPolicy.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void launchAfterConsentGoesStraightToTheHomeScreen() {
        // commit writes the flag before launch reads it. With false, StartActivity goes to the
        // home screen instead of the privacy screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_time", Context.MODE_PRIVATE)
                .edit().putBoolean("firstTime", false).commit();
        Activity start = launch();
        assertEquals(SplashActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
