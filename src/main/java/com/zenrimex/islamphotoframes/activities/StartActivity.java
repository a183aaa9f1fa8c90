/*
 * Acts as the launch router: it reads the same "first_time" flag and opens PrivacyPolicy on first
 * run or SplashActivity afterwards, then finishes itself in every case. needStartApp decides from
 * ActivityManager task data whether the next screen is started at all.
 */
package com.zenrimex.islamphotoframes.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;

public class StartActivity extends Activity {

    SharedPreferences.Editor editor;
    private Boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Same file and key that PrivacyPolicy writes; the default of true sends a fresh install
        // to the consent screen.
        SharedPreferences settings = getSharedPreferences("first_time", MODE_PRIVATE);
        firstTime = settings.getBoolean("firstTime", true);
        if (firstTime) {
            // The next screen starts only when needStartApp allows it, but finish runs on both
            // branches, so this activity never stays open.
            if (needStartApp()) {
                Intent i = new Intent(this, PrivacyPolicy.class);
                startActivity(i);
            }
            finish();
        } else {
            if (needStartApp()) {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
            }

            finish();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(null);

    }

    /**
     * Scans up to 1024 running tasks and starts when the list is empty. The first task whose base
     * activity belongs to this package decides: start only if that task holds exactly one
     * activity. If no task matches, start.
     */
    private boolean needStartApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1024);

        if (runningTaskInfo.isEmpty()) {
            return true;
        }

        String topPackageName = getPackageName();
        for (int i = 0, size = runningTaskInfo.size(); i < size; ++i) {
            ActivityManager.RunningTaskInfo runningTaskInfo_ = runningTaskInfo.get(i);

            if (topPackageName.equals(runningTaskInfo_.baseActivity.getPackageName())) {
                return (runningTaskInfo_.numActivities == 1);
            }

        }

        return true;
    }


}
