/*
 * Shows a consent screen whose result is stored as the "firstTime" flag in the "first_time"
 * preferences. A scroll listener and the policy link set two flags, is_scroll and is_privacy.
 * btn_enable turns on the decline button only once both flags are true. Agreeing writes false and
 * moves on to SplashActivity. Declining writes true and closes the screen. Each choice logs a
 * "section" event to Firebase Analytics and Flurry through TrackEvent, and both reuse the editor
 * built in onCreate.
 */
package com.zenrimex.islamphotoframes.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrimex.islamphotoframes.R;

import java.util.HashMap;
import java.util.Map;

public class PrivacyPolicy extends AppCompatActivity implements View.OnClickListener {
    ScrollView scroll;
    TextView privacy_btn, dont_agree_btn, agree_btn;
    /**
     * scroll_disable stays true until the bottom is first reached; after that, scrolling back up
     * can no longer reset is_scroll.
     */
    boolean scroll_disable = true, is_scroll = false, is_privacy = false;
    SharedPreferences.Editor editor;
    private Boolean firstTime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Same file and key that StartActivity reads; a missing key defaults to true, meaning
        // consent has not been given yet.
        SharedPreferences settings = getSharedPreferences("first_time", MODE_PRIVATE);
        firstTime = settings.getBoolean("firstTime", true);
        editor = settings.edit();


        privacy_btn = findViewById(R.id.privay_policy);
        privacy_btn.setOnClickListener(this);

        dont_agree_btn = findViewById(R.id.dont_agree);
        dont_agree_btn.setOnClickListener(this);

        agree_btn = findViewById(R.id.agree);
        agree_btn.setOnClickListener(this);

        scroll = findViewById(R.id.scroll_view);
        if (!canScroll(scroll)) {
            is_scroll = false;
        }
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scroll != null) {
                    // Measures how far the content's bottom edge is below the visible area.
                    // Example: child bottom 2000, view height 800, scrollY 1200 gives heightDiff
                    // 0, so the bottom counts as reached.
                    int totalHeight = scroll.getChildAt(0).getBottom();
                    int heightDiff = totalHeight - (scroll.getHeight() + scroll.getScrollY());
                    if (heightDiff <= 0) {
                        //at bottom
                        scroll_disable = false;
                        is_scroll = true;
                        btn_enable();
                    } else {
                        // Once the bottom has been reached, scroll_disable is false and is_scroll
                        // keeps its true value.
                        if (scroll_disable) {
                            is_scroll = false;
                        }
                    }
                }
            }
        });


    }

    /**
     * Re-reads the stored flag and replaces the shared editor only while the flag is still true,
     * then returns the stored value.
     */
    private boolean isFirstTime() {
        SharedPreferences settings = getSharedPreferences("first_time", MODE_PRIVATE);
        firstTime = settings.getBoolean("firstTime", true);
        if (firstTime) {
            editor = settings.edit();
        }
        return firstTime;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privay_policy:
                // If the content fits without scrolling, the listener may never see a bottom
                // change, so opening the policy also counts as having scrolled.
                if (!childOverflows(scroll)) {
                    is_scroll = true;
                }
                is_privacy = true;
                btn_enable();


                // The flags are set before leaving for the ACTION_VIEW handler, so the button is
                // already enabled when the user returns.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/"));
                startActivity(browserIntent);

                break;
            case R.id.dont_agree:
                // commit writes synchronously, so the flag is stored before the screen closes.
                editor.putBoolean("firstTime", true);
                editor.commit();
                TrackEvent("privay_policy", "dont_agree", 2);
                finish();
                break;
            case R.id.agree:

                // Storing false makes later launches of StartActivity go straight to
                // SplashActivity.
                editor.putBoolean("firstTime", false);
                editor.commit();


                TrackEvent("privay_policy", "agree", 2);
                Intent i = new Intent(this, SplashActivity.class);

                // finish only marks this activity to close, so the following startActivity still
                // runs, and this screen is not left on the back stack.
                finish();
                startActivity(i);

                break;
        }
    }


    /**
     * Type 1 logs a "screen" event with only the screen name; any other type logs a "section"
     * event that also carries gdpr, and both clicks here pass 2. Each Flurry event is started as
     * timed and ended at once.
     */
    private void TrackEvent(String Screen_name, String gdpr, int type) {

        if (type == 1) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", Screen_name);
            mFirebaseAnalytics.logEvent("screen", bundle);

            Map<String, String> device_params = new HashMap<String, String>();
            device_params.put("screen_name", Screen_name);
            FlurryAgent.logEvent("screen", device_params, true);
            FlurryAgent.endTimedEvent("screen");
        } else {//gdpr
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", Screen_name);
            bundle.putString("gdpr", gdpr);
            mFirebaseAnalytics.logEvent("section", bundle);


            Map<String, String> device_params = new HashMap<String, String>();
            device_params.put("screen_name", Screen_name);
            device_params.put("gdpr", gdpr);
            FlurryAgent.logEvent("section", device_params, true);
            FlurryAgent.endTimedEvent("section");
        }


    }

    /**
     * Changes only the decline button and needs both flags, so the user may scroll and open the
     * policy in either order.
     */
    public void btn_enable() {
        if (is_scroll && is_privacy) {
            dont_agree_btn.setEnabled(true);
            dont_agree_btn.setAlpha(1.0f);
        }
    }

    /**
     * True when the view is shorter than the R.id.linear layout plus vertical padding. Example:
     * view 800, content 1000, padding 16 and 16 gives 800 < 1032, so true.
     */
    private boolean canScroll(ScrollView theScrollView) {
        LinearLayout template = (LinearLayout) findViewById(R.id.linear);
        int contentHeight = template.getHeight();
        if (theScrollView.getHeight() < contentHeight + theScrollView.getPaddingTop() + theScrollView.getPaddingBottom()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the first child overflows the view, meaning scrolling is
     * possible; false when there is no child.
     */
    private boolean childOverflows(ScrollView theScrollView) {
        View c = theScrollView.getChildAt(0);
        if (c != null) {
            return theScrollView.getHeight() < c.getHeight() + theScrollView.getPaddingTop() + theScrollView.getPaddingBottom();
        }
        return false;
    }

}
