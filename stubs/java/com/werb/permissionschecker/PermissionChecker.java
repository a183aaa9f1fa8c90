// Stand-in for the werb permissionschecker library: finds the permissions not yet granted,
// requests them (request code 0) and explains in a dialog when some are refused.
package com.werb.permissionschecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    private final Activity activity;
    private String[] lacking = new String[0];

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isLackPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        lacking = missing.toArray(new String[0]);
        return lacking.length > 0;
    }

    public void requestPermissions() {
        if (lacking.length > 0) ActivityCompat.requestPermissions(activity, lacking, 0);
    }

    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions needed")
                .setMessage("This app needs the camera and storage permissions to pick, edit and save photos.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
