/*
 * Shows the image saved earlier, which Shared points to, and sends it to a chosen app through an
 * ACTION_SEND intent, or to the system chooser when that app cannot be launched. onCreate wires
 * nine share buttons to onClick and loads the preview with Picasso. It also sets up a top and a
 * bottom ad slot, each holding an AdMob view, an InMobi banner and a custom image view; the
 * failure listeners for both networks hide the network views and show the custom image filled by
 * custom_banner. An AdMob interstitial is loaded at start and shown, if ready, two seconds after
 * back is pressed. Ad and screen events go to Firebase and Flurry through the TrackEvent helpers.
 */
package com.zenrimex.islamphotoframes.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.zenrimex.islamphotoframes.Interface.Constants;
import com.zenrimex.islamphotoframes.Interface.PlacementId;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.Utility.ConnectionDetector;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.Utility.SharedPreference;
import com.squareup.picasso.Picasso;

import in.championswimmer.libsocialbuttons.FabSocial;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Share screen for the saved image, with social share buttons and ads (admob, inmobi, custom)
 **/
public class ShareBarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preview of the image being shared, filled by SetImageonImageView.
     */
    private ImageView img_share;
    private FabSocial btn_facebook, btn_whatsapp, btn_twitter, btn_googlePlus, btn_instagram, btn_pinterest, btn_tumbler, btn_dropbox, btn_flickr;
    /**
     * Package names passed to Shareintent, which uses them both to test that the app is installed
     * and to aim the send intent at it with setPackage.
     */
    private String Facebook = "com.facebook.katana";
    private String Whatsapp = "com.whatsapp";
    private String Twitter = "com.twitter.android";
    private String GooglePlus = "com.google.android.apps.plus";
    private String Instagram = "com.instagram.android";
    private String Pinterest = "com.pinterest";
    private String Tumbler = "com.tumblr";
    private String Dropbox = "com.dropbox.android";
    private String Flickr = "com.yahoo.mobile.client.android.flickr";

    private Toolbar toolbar;
    private static final String IMAGE_DIRECTORY_NAME = "IPFD";
    private Snackbar snackBar;
    private ConnectionDetector cd;
    private int int_back_press = 0;

    //for admob ad units
    Uri imge_uri;
    private InterstitialAd mInterstitialAdmob;
    private AdView mAdView_top, mAdView_bottom;
    /**
     * Both admob_initilize_top and admob_initilize_bottom assign adRequest, so after onCreate it
     * holds the bottom slot's request, which is reused in the bottom-slot check.
     */
    AdRequest adRequest, adRequest_inter;
    ImageView img_ad_top, img_ad_bottom;
    private final String TAG = "InMobi";
    private InMobiBanner mBannerAd_top, mBannerAd_bottom;
    private InMobiInterstitial mInterstitialAd;
    ProgressDialog dialog;

    /**
     * These strings are passed as default values to the SharedPreference reads in custom_banner
     * and custom_interstitial.
     */
    String baner_ing_str, intr_ad_img;
    Bitmap bmp_bannr, bmp1_intr;
    String imgPath = "";
    /**
     * url is the click target of both custom banner images, read from the "banner_url" preference;
     * while it is empty, taps on those images do nothing. url_intr plays the same role for the
     * custom interstitial image.
     */
    String url = "", imgPath_intr = "", url_intr = "";
    /**
     * Read and reset in the custom interstitial's click handlers. When it is true, tapping the ad
     * image goes through onBackPressed and tapping close finishes the activity.
     */
    boolean nav_up_flag = false;

    ImageView popup_img;

    /**
     * Setup order matters: views and listeners first, then the preview, then AdMob banners, then
     * InMobi init and banners, then slot selection, then the interstitial. All of it sits in one
     * try, so an exception at any step skips the remaining setup and only prints the stack trace.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        cd = new ConnectionDetector(getApplicationContext());

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Share");
            int_back_press = 0;

            img_share = (ImageView) findViewById(R.id.share_image);

            btn_facebook = (FabSocial) findViewById(R.id.btn_facebook);
            btn_whatsapp = (FabSocial) findViewById(R.id.btn_whatsapp);
            btn_twitter = (FabSocial) findViewById(R.id.btn_twitter);
            btn_googlePlus = (FabSocial) findViewById(R.id.btn_googleplus);
            btn_instagram = (FabSocial) findViewById(R.id.btn_instagram);
            btn_pinterest = (FabSocial) findViewById(R.id.btn_pinterest);
            btn_tumbler = (FabSocial) findViewById(R.id.btn_tumblr);
            btn_dropbox = (FabSocial) findViewById(R.id.btn_dropbox);
            btn_flickr = (FabSocial) findViewById(R.id.btn_fliker);


            btn_facebook.setOnClickListener(this);
            btn_whatsapp.setOnClickListener(this);
            btn_twitter.setOnClickListener(this);
            btn_googlePlus.setOnClickListener(this);
            btn_instagram.setOnClickListener(this);
            btn_pinterest.setOnClickListener(this);
            btn_tumbler.setOnClickListener(this);
            btn_dropbox.setOnClickListener(this);
            btn_flickr.setOnClickListener(this);

            SetImageonImageView();

            //initiate admob ad units
            admob_initilize_top();
            admob_initilize_bottom();

            //initiate InMobi
            InMobiSdk.init(ShareBarActivity.this, getResources().getString(R.string.ad_mobi_sdk_id));
            // The SDK is initialised with the account id from resources before any InMobiBanner is
            // created below.
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

            //load inmobi banner ads
            setupInmobiBannerAd_top();
            setupInmobiBannerAd_bottom();

            try {
                // The current url (empty) is the default, so a missing preference leaves the
                // custom banners without a click target.
                url = SharedPreference.getSharedPreferenceString(getApplicationContext(), "banner_url", url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //custom for top adview
            img_ad_top = (ImageView) findViewById(R.id.share_custom_ad_top);
            img_ad_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!url.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
            // mBannerAd_top is assigned in setupInmobiBannerAd_top just above, so this branch is
            // taken: it calls load a second time and shows the InMobi view in the top slot. The
            // else branch would show the custom image at once.
            if (mBannerAd_top != null) {
                mBannerAd_top.load();

                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.VISIBLE);
                img_ad_top.setVisibility(View.GONE);
            } else {
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad_top.setVisibility(View.VISIBLE);
                custom_banner();
            }

            //custom for bottom adview
            img_ad_bottom = (ImageView) findViewById(R.id.share_custom_ad_bottom);
            img_ad_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!url.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
            // The bottom slot keeps AdMob only while the request started in admob_initilize_bottom
            // is still loading, and reissues loadAd with the shared adRequest. Otherwise it falls
            // back straight to the custom image.
            if (mAdView_bottom.isLoading()) {
                mAdView_bottom.loadAd(adRequest);

                mAdView_bottom.setVisibility(View.VISIBLE);
                mBannerAd_bottom.setVisibility(View.GONE);
                img_ad_bottom.setVisibility(View.GONE);
            } else {
                mAdView_bottom.setVisibility(View.GONE);
                mBannerAd_bottom.setVisibility(View.GONE);
                img_ad_bottom.setVisibility(View.VISIBLE);
                custom_banner();
            }

            //for admob interstitial
            mInterstitialAdmob = new InterstitialAd(this);
            // The interstitial uses its own ad unit from resources and its own request; it is only
            // shown from onBackPressed.
            mInterstitialAdmob.setAdUnitId(getString(R.string.admob_interstitial_share));
            adRequest_inter = new AdRequest.Builder().build();
            loadInterstitialAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity. Every branch passes the same Shared.image_shareUri, and
        // only the target package differs.
        if (view == btn_facebook) {
            Shareintent(Facebook, Shared.image_shareUri);
        } else if (view == btn_whatsapp) {
            Shareintent(Whatsapp, Shared.image_shareUri);
        } else if (view == btn_twitter) {
            Shareintent(Twitter, Shared.image_shareUri);
        } else if (view == btn_googlePlus) {
            Shareintent(GooglePlus, Shared.image_shareUri);
        } else if (view == btn_instagram) {
            Shareintent(Instagram, Shared.image_shareUri);
        } else if (view == btn_pinterest) {
            Shareintent(Pinterest, Shared.image_shareUri);
        } else if (view == btn_tumbler) {
            Shareintent(Tumbler, Shared.image_shareUri);
        } else if (view == btn_dropbox) {
            Shareintent(Dropbox, Shared.image_shareUri);
        } else if (view == btn_flickr) {
            Shareintent(Flickr, Shared.image_shareUri);
        }
    }

    /**
     * Maps a file path to a MediaStore content URI by querying external images for a DATA value
     * matching filePath and taking the first row's _ID. For example, id 42 gives the external
     * images content URI followed by "/42". LIKE without wildcards matches the path exactly unless
     * it contains % or _. If no row matches, reading the cursor throws, so the path must already
     * be indexed by MediaStore.
     */
    private Uri getUriFromPath(String filePath) {
        long photoId;
        Uri photoUri = MediaStore.Images.Media.getContentUri("external");

        String[] projection = {MediaStore.Images.ImageColumns._ID};
        Cursor cursor = getContentResolver().query(photoUri, projection,
                MediaStore.Images.ImageColumns.DATA + " LIKE ?", new String[] {filePath}, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(projection[0]);
        photoId = cursor.getLong(columnIndex);

        cursor.close();
        return Uri.parse(photoUri.toString() + "/" + photoId);
    }

    private void Shareintent(String name, Uri thumbnail_) {

        String file_path = "file://" + Shared.share_image_path;
        try {
            if (file_path == null) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("image/png");
                emailIntent.putExtra(Intent.EXTRA_STREAM,
                        Shared.image_shareUri);
                startActivity(Intent.createChooser(emailIntent, "Share"));
            } else {
                Uri imgUri = Uri.parse(file_path);
                if (imgUri != null) {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity. This is used as the installed check.
                    boolean check_app = getPackageManager().getLaunchIntentForPackage(name) != null;
                    if (check_app) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("image/png");
                        share.setPackage(name);
                        share.putExtra(Intent.EXTRA_TITLE, "Share Image");
                        share.putExtra(Intent.EXTRA_STREAM, imgUri);
                        startActivity(share);
                    } else {
                        final Intent emailIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        emailIntent.setType("image/png");
                        emailIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                        startActivity(Intent.createChooser(emailIntent,
                                "Share"));
                    }
                }
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file behind Shared.image_shareUri with default options. It returns null when the
     * file cannot be decoded, or when the URI is null, since that NullPointerException is caught.
     */
    private Bitmap CreateBitmap() {

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(Shared.image_shareUri.getPath(), opt);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;

    }

    /**
     * getPath is called on Shared.image_shareUri directly, so that URI must be set before this
     * screen opens. Picasso decodes the file off the main thread and then fills img_share.
     */
    void SetImageonImageView() {
        if (Shared.image_shareUri.getPath() != null) {
            Picasso.with(this).load(new File(Shared.image_shareUri.getPath())).into(img_share);
        }

    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so it gets the same delay and
     * interstitial as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The listener must be registered before loadAd so that the load and failure callbacks are
     * tracked. The other callbacks only call super.
     */
    private void loadInterstitialAd() {
        mInterstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("Admob Interstitial", "Ad Loaded", "SingleFrameLandActivity");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                TrackEvent("Admob Interstitial", "Ad Failed", "SingleFrameLandActivity");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        mInterstitialAdmob.loadAd(adRequest_inter);
    }

    /**
     * Replaces the default back behaviour without calling super. A blocking progress dialog shows
     * for 2000 ms, after which the activity closes.
     */
    @Override
    public void onBackPressed() {

        dialog = ProgressDialog.show(ShareBarActivity.this, "", "Please Wait...", true);
        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // finish runs right after show in both branches, so the activity closes whether or
                // not an ad was ready; the interstitial opens in its own window.
                if (mInterstitialAdmob.isLoaded()) {
                    mInterstitialAdmob.show();
                    finish();
                } else {
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * Loads the top AdMob banner. On failure it logs the event and switches the top slot to the
     * custom image, hiding both network views.
     */
    public void admob_initilize_top() {
        mAdView_top = (AdView) findViewById(R.id.adView_top_single_share);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView_top.loadAd(adRequest);

        mAdView_top.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("Admob banner", "ad loaded", "ShareBarActivity");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackEvent("Admob banner", "ad opened", "ShareBarActivity");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                TrackEvent("Admob banner", "ad failed", "ShareBarActivity");

                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad_top.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }
        });
    }

    /**
     * Same as the top setup but for the bottom slot; here a failure switches to the custom image
     * without logging an event.
     */
    public void admob_initilize_bottom() {
        mAdView_bottom = (AdView) findViewById(R.id.adView_bottom_share);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView_bottom.loadAd(adRequest);

        mAdView_bottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("Admob banner", "ad loaded", "ShareBarActivity");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackEvent("Admob banner", "ad opened", "ShareBarActivity");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView_bottom.setVisibility(View.GONE);
                mBannerAd_bottom.setVisibility(View.GONE);
                img_ad_bottom.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    private void setupInmobiBannerAd_top() {

        // Creates the top InMobi banner for the configured placement, sizes it with
        // setBannerLayoutParams, attaches it to the top container and starts a load. A load
        // failure swaps the top slot to the custom image.
        mBannerAd_top = new InMobiBanner(this, PlacementId.YOUR_PLACEMENT_ID);
        //location to host the Banner Ads
        RelativeLayout ad_container = (RelativeLayout) findViewById(R.id.ad_container_top_share);


        //For choosing among puslish animation for Banner Ads
        mBannerAd_top.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);


        //Listener to determine the state and other changes in the Banner Adview
        mBannerAd_top.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdLoadSucceeded");
                TrackEvent("inmobi banner", "AdLoadSucceeded", "ShareBarActivity");

            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.d(TAG, "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
                TrackEvent("inmobi banner", "AdLoad Failed", "ShareBarActivity");

                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad_top.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDisplayed");
                TrackEvent("inmobi banner", "AdLoad Displayed", "ShareBarActivity");
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdInteraction");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onUserLeftApplication");

            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdRewardActionCompleted");
            }
        });

        setBannerLayoutParams();
        ad_container.addView(mBannerAd_top);
        mBannerAd_top.load();
    }

    /**
     * Sizes the top InMobi banner in pixels. The base size is Constants.BANNER_WIDTH by
     * BANNER_HEIGHT in dp, while large and xlarge screens use 468 by 60 dp. For example, at
     * density 2.0 on a large screen the banner is 936 by 120 px.
     */
    private void setBannerLayoutParams() {

        int widthInDp_D = 468;
        int heightInDp_D = 60;

        int width = toPixelUnits(Constants.BANNER_WIDTH);
        int height = toPixelUnits(Constants.BANNER_HEIGHT);
        int widthD = toPixelUnits(widthInDp_D);
        int heightD = toPixelUnits(heightInDp_D);

        // Setting the Layout Parameters for the InMobiBanner ad, i.e. inmobiBannerAd
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Masking keeps only the screen size bits of screenLayout, so the switch can compare them
        // with the SIZE_LARGE and SIZE_XLARGE constants.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                width = widthD;
                height = heightD;
                break;
        }

        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);
        // Pins the banner to the bottom of its container and centres it horizontally.
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerAd_top.setLayoutParams(bannerLayoutParams);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 60 dp at density 1.5 is
     * 90 px, and 468 dp at density 1.5 is 702 px.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    private void setupInmobiBannerAd_bottom() {

        // Bottom counterpart of setupInmobiBannerAd_top; on load failure it swaps the bottom slot
        // to the custom image.
        mBannerAd_bottom = new InMobiBanner(this, PlacementId.YOUR_PLACEMENT_ID);
        //location to host the Banner Ads
        RelativeLayout ad_container = (RelativeLayout) findViewById(R.id.ad_container_share_bottom);


        //For choosing among puslish animation for Banner Ads
        mBannerAd_bottom.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);


        //Listener to determine the state and other changes in the Banner Adview
        mBannerAd_bottom.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdLoadSucceeded");
                TrackEvent("inmobi banner", "AdLoad Succeeded", "ShareBarActivity");

            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.d(TAG, "inmobi Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
                TrackEvent("inmobi banner", "AdLoad Failed", "ShareBarActivity");

                mAdView_bottom.setVisibility(View.GONE);
                mBannerAd_bottom.setVisibility(View.GONE);
                img_ad_bottom.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDisplayed");
                TrackEvent("inmobi banner", "AdLoad Displayed", "ShareBarActivity");


            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdInteraction");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onUserLeftApplication");

            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdRewardActionCompleted");
            }
        });

        setBannerLayoutParams_bottom();
        ad_container.addView(mBannerAd_bottom);
        mBannerAd_bottom.load();
    }

    /**
     * Like setBannerLayoutParams, but the base size comes from BANNER_WIDTH_B and BANNER_HEIGHT_B,
     * and large screens use 468 by 68 dp.
     */
    private void setBannerLayoutParams_bottom() {

        int widthInDp_D = 468;
        int heightInDp_D = 68;

        int width = toPixelUnits_bottom(Constants.BANNER_WIDTH_B);
        int height = toPixelUnits_bottom(Constants.BANNER_HEIGHT_B);
        int widthD = toPixelUnits(widthInDp_D);
        int heightD = toPixelUnits(heightInDp_D);

        // Setting the Layout Parameters for the InMobiBanner ad, i.e. inmobiBannerAd
        int screenLayout = getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                width = widthD;
                height = heightD;
                break;
        }

        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerAd_bottom.setLayoutParams(bannerLayoutParams);
    }

    /**
     * Same dp to pixel arithmetic as toPixelUnits.
     */
    private int toPixelUnits_bottom(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    @Override
    protected void onStart() {
        // Logs a screen event every time the activity becomes visible, not only on first creation.
        super.onStart();
        TrackEvent_Screen("ShareBarActivity", "1");
    }

    @Override
    public void onPause() {

        //pause top banners
        if (mAdView_top != null && mBannerAd_top != null) {
            mAdView_top.pause();
            mBannerAd_top.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        //resume top banners
        if (mAdView_top != null && mBannerAd_top != null) {
            mAdView_top.resume();
            mBannerAd_top.resume();
        }

        // Shared.isInternetPresent is set outside this class. Here it is only read, to warn on
        // each resume while offline.
        if (!Shared.isInternetPresent) {
            ShowSnackBar("No internet connection!", "RETRY");
        }

    }

    @Override
    public void onDestroy() {
        if (mAdView_top != null || mBannerAd_top != null) {
            mAdView_top.destroy();
        }
        super.onDestroy();
    }


    /**
     * Shows an indefinite snackbar on the coordinator view. RETRY re-checks the connection through
     * ConnectionDetector, stores the result in Shared.isInternetPresent and shows a new snackbar
     * if still offline, so the warning stays until a connection is seen.
     */
    private void ShowSnackBar(String message, String action) {

        snackBar = Snackbar.make(findViewById(R.id.coordinator), message,
                Snackbar.LENGTH_INDEFINITE);
        snackBar.setAction(action, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Shared.isInternetPresent = cd.isConnectingToInternet();
                if (!Shared.isInternetPresent) {
                    ShowSnackBar("No internet connection!", "RETRY");
                }
            }
        });

        snackBar.setActionTextColor(Color.RED);

        snackBar.show();
    }

    /**
     * BitmapFactory returns null when the decoded bytes are not a supported image format.
     */
    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on input that is not valid base64; callers
        // do not catch it.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Reads the stored base64 "banner_img" and puts the same decoded bitmap on both custom views,
     * whichever slot failed. It runs from every failure path, so it decodes again on each call.
     * With no stored image, the views keep their current content.
     */
    public void custom_banner() {
        String banner_img = SharedPreference.GetStringToBitmap(getApplicationContext(), "banner_img", baner_ing_str);

        if (banner_img != null && !banner_img.equals("")) {

            bmp_bannr = decodeBase64(banner_img);
            img_ad_top.setImageBitmap(bmp_bannr);
            img_ad_bottom.setImageBitmap(bmp_bannr);
        }
    }

    public void custom_interstitial() {
        View layout;
        final Dialog dialog;
        layout = LayoutInflater.from(ShareBarActivity.this).inflate(R.layout.popup_window, null);
        // set the custom dialog components
        dialog = new Dialog(ShareBarActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Not cancelable, so the back key does not close the dialog; only the close view or a tap
        // on the background layout does.
        dialog.setCancelable(false);
        popup_img = (ImageView) layout.findViewById(R.id.catg_custom_intr);

        String intr_img = SharedPreference.GetStringToBitmap(getApplicationContext(), "intr_img", intr_ad_img);

        // With no stored "intr_img", the method returns before the dialog is shown, so nothing
        // appears.
        if (intr_img == null) {
            return;
        } else {

            bmp1_intr = decodeBase64(intr_img);
            popup_img.setImageBitmap(bmp1_intr);
        }

        // The click target for the interstitial image, read fresh each time the dialog is built.
        url_intr = SharedPreference.getSharedPreferenceString_interstitial(getApplicationContext(), "intrstitial_url", url_intr);
        popup_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!url_intr.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url_intr));
                    startActivity(intent);
                }

                // The flag is cleared after use, so the navigate-back action happens at most once
                // per setting.
                if (nav_up_flag) {
                    onBackPressed();
                }
                nav_up_flag = false;
            }
        });

        ImageView close = (ImageView) layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (nav_up_flag) {
                    finish();
                }
                nav_up_flag = false;
            }
        });

        dialog.setContentView(layout);

        dialog.show();
        // A tap on the background outside the image and close views cancels the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    //Logs a screen event to Firebase and Flurry
    private void TrackEvent_Screen(String screen_name, String screen_id) {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The event is logged under the name "screen" with screen_name as its only parameter in
        // both Firebase and Flurry.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screen_name);
        mFirebaseAnalytics.logEvent("screen", bundle);

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("screen_name", screen_name);
        // The Flurry event is started as timed and ended at once, so its recorded duration is
        // close to zero.
        FlurryAgent.logEvent("screen", articleParams, true);
        FlurryAgent.endTimedEvent("screen");
    }

    //Logs an event with mode, request and screen to Firebase and Flurry
    private void TrackEvent(String mode, String request, String screen) {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The Firebase event name is always "editor" and the Flurry name always
        // "single_frame_editor", so callers are told apart only by the mode, request and screen
        // values.
        Bundle bundle = new Bundle();

        bundle.putString("mode", mode);
        bundle.putString("request", request);
        bundle.putString("screen", screen);
        mFirebaseAnalytics.logEvent("editor", bundle);

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("mode", mode);
        articleParams.put("request", request);
        articleParams.put("screen", screen);
        FlurryAgent.logEvent("single_frame_editor", articleParams, true);
        FlurryAgent.endTimedEvent("single_frame_editor");
    }
}
