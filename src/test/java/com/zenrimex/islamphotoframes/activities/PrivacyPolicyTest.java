/*
 * Drives the first-run privacy policy screen in Robolectric and checks how its two answers behave.
 * Don't agree starts disabled and dimmed, and becomes usable only once the policy link has been
 * opened and the text has been scrolled to its end; it then finishes without writing consent.
 * Agree writes false under firstTime in the first_time preferences, finishes, and starts
 * SplashActivity. The test builds SplashActivity from that intent to check its three tabs and
 * pages.
 */
package com.zenrimex.islamphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrimex.islamphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly created, started and
     * resumed screen.
     */
    private final PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
    /**
     * Reads use a default of true, so a missing key counts the same as no consent yet.
     */
    private final SharedPreferences firstTime = screen.getSharedPreferences("first_time", Context.MODE_PRIVATE);

    /** Scrolls the policy text to its end; the next frame tells the scroll listeners. */
    private void readToTheEnd() {
        ScrollView scroll = screen.findViewById(R.id.scroll_view);
        scroll.fullScroll(ScrollView.FOCUS_DOWN);
        // fullScroll only moves the view. Scroll-changed listeners on the ViewTreeObserver are
        // told during a frame, which the test never draws, so the hidden dispatch method is called
        // through reflection.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void dontAgreeWaitsForTheWholeTextAndTheLinkThenClosesWithoutConsent() {
        TextView dontAgree = screen.findViewById(R.id.dont_agree);
        assertFalse(dontAgree.isEnabled());
        assertTrue(dontAgree.getAlpha() < 1f);

        screen.findViewById(R.id.privay_policy).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://privacy-policy.example/", browser.getDataString());
        // Opening the link alone is not enough; the scroll to the end is the second condition.
        assertFalse("the text was not read to its end yet", dontAgree.isEnabled());

        readToTheEnd();
        assertTrue(dontAgree.isEnabled());
        assertEquals(1f, dontAgree.getAlpha(), 0f);

        dontAgree.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(firstTime.getBoolean("firstTime", true));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void readingTheTextAloneDoesNotEnableDontAgree() {
        readToTheEnd();
        assertFalse(screen.findViewById(R.id.dont_agree).isEnabled());
    }

    @Test
    public void agreeStoresConsentAndOpensTheHomeScreenWithItsThreePages() {
        screen.findViewById(R.id.agree).performClick();
        assertFalse(firstTime.getBoolean("firstTime", true));
        assertTrue(screen.isFinishing());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Trending", tabs.getTabAt(0).getText());
        assertEquals("Categories", tabs.getTabAt(1).getText());
        assertEquals("Double photo", tabs.getTabAt(2).getText());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Three child views show that the pager built a page for each tab during setup.
        assertEquals(3, pager.getChildCount());
    }
}
