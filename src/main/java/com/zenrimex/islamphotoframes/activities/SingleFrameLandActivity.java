/*
 * Loads a frame image, lets the user place a picked photo under it and add emoji stickers, and
 * saves or shares a snapshot of the composed view. Banner, interstitial and video ads from several
 * networks are placed around these steps. Static fields of Shared carry the chosen category, frame
 * link and screen number in. They also carry the saved file's path and URI out to the share
 * screen. Bottom-navigation positions 0 to 3 go through GoNext to pick a photo, show stickers,
 * save or share, but only after LoadFrame has set int_image_load to 1. Interstitial close
 * callbacks call ShowPrismaDialog, which offers the artistic-effect screen once per bound photo
 * through prisma_flag.
 */
package com.zenrimex.islamphotoframes.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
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
import com.zenrimex.islamphotoframes.ImageView.MultiTouchListener;
import com.zenrimex.islamphotoframes.Interface.BannerApplication;
import com.zenrimex.islamphotoframes.Interface.Constants;
import com.zenrimex.islamphotoframes.Interface.InterstitialFetcher;
import com.zenrimex.islamphotoframes.Interface.PlacementId;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.Utility.ConnectionDetector;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.Utility.SharedPreference;
import com.zenrimex.islamphotoframes.Utility.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;
import com.werb.permissionschecker.PermissionChecker;
import com.werb.pickphotoview.PickPhotoView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Both onMenuItemSelect and onMenuItemReselect send the tapped position to GoNext, so tapping the
 * tab that is already selected repeats its action.
 */
public class SingleFrameLandActivity extends AppCompatActivity implements BottomNavigation.OnMenuItemSelectionListener {

    /**
     * Refreshes Shared.isInternetPresent in LoadFrame and in the snackbar's retry action; onResume
     * reads that shared flag rather than checking again.
     */
    private ConnectionDetector cd;
    private Toolbar toolbar;
    /**
     * Stays 0 until the frame image is on screen and is set to 1 by LoadFrame or the Picasso
     * success callback; while it is 0 every menu selection is ignored.
     */
    private int int_image_load = 0;
    private Snackbar snackBar;
    private LinearLayout ll_frames, ll_image_view;
    private StickerView stickerView;
    private ImageView img_frame;
    private TouchImageView img_gallery_one;
    private LinearLayout image_row;
    /**
     * Prefix of the mipmap names built in SetStickerButton; with "e" and int_image_count of 20 the
     * strip looks up e1 through e20.
     */
    private String str_sticker_name;
    private int int_image_count;
    private int int_back_press = 0;
    /**
     * Copied from Shared.int_screen_num when the user accepts the artistic effect, and decides
     * which of the two request codes the Prisma screen is started with.
     */
    private static int int_image_type;
    /**
     * Sub-folder of the public Pictures directory that saveBitmap creates if needed and writes
     * every snapshot into.
     */
    private static final String IMAGE_DIRECTORY_NAME = "IPFD";
    /**
     * Path of the last photo returned by the picker; CreateBitmap reads it again if the user later
     * asks for the artistic effect.
     */
    private String str_image_path;
    private PermissionChecker permissionChecker;
    /**
     * Checked once in onCreate; if any is missing the checker requests all of them, and
     * onRequestPermissionsResult shows the checker's dialog when not all were granted.
     */
    private String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private BottomNavigation mBottomNavigation;
    private ProgressBar pb_image;

    private AdView mAdView_top, mAdView_bottom;
    private InterstitialAd mInterstitialAdmob;

    private InMobiBanner mBannerAd_top, mBannerAd_bottom;
    private InMobiInterstitial mInterstitialAd, mInterstitialVideoAd;

    private final String TAG = "InMobi";
    String baner_ing_str;
    /**
     * Handler used by the fetcher retry callbacks to wait five seconds before asking the
     * application for another interstitial.
     */
    private final Handler mHandler = new Handler();
    private BannerApplication banner_interstitial_app;

    /**
     * One counter for every fetcher's failure retries: getAndIncrement reads 0 and then 1 for the
     * first two failures, which retry, and 2 for the third, which stops, so at most two retries
     * happen in all.
     */
    private AtomicInteger forcedRetry = new AtomicInteger(0);
    /**
     * Shared request object; admob_initilize_bottom replaces the one built by admob_initilize_top,
     * and onCreate passes the current one to the bottom banner's second load.
     */
    AdRequest adRequest;
    /**
     * Assigned in inters_initilize, onCreate and VideoAds; the delayed retry runnables read this
     * field when they run, so they pass whichever fetcher was assigned last.
     */
    private InterstitialFetcher interstitialFetcher;
    ImageView img_ad_top, img_ad_bottom;
    ProgressDialog dialog;
    /**
     * Link opened by a tap on either custom banner image; while it is empty such taps do nothing.
     */
    String url = "";
    Bitmap bmp_bannr;
    /**
     * False until load_three_interstitials has had to use Chartboost or the custom pop-up; from
     * then on it stays true, and an AdMob or InMobi showing also rebuilds the next network's
     * interstitial.
     */
    boolean AdzCycle = false;
    //------Prisma--------
    boolean save_btn = true;
    /**
     * Set by bindItem when a photo is chosen and cleared by ShowPrismaDialog, so the
     * artistic-effect question appears at most once per chosen photo.
     */
    boolean prisma_flag = false;

    //----Activity Result-----
    public static final int PRISMA_REQUEST_CODE_ONE = 1001;
    /**
     * The two codes only record which screen number sent the photo to PrismaActivity;
     * onActivityResult treats both results the same, reading the processed bitmap from
     * Shared.bm_result_prisma.
     */
    public static final int PRISMA_REQUEST_CODE_TWO = 1002;

    //------------Custom Interstitial------------
    String imgPath_intr = "";
    /**
     * Link opened by a tap on the custom interstitial image; custom_interstitial reloads it from
     * preferences each time the pop-up is built.
     */
    String url_intr = "";
    String intr_ad_img;
    Bitmap bmp1_intr;
    ImageView popup_img;
    private BannerApplication video_interstitial_app;
    /**
     * Used by the Vungle listener to post work back to this activity's UI thread.
     */
    final SingleFrameLandActivity self = this;

    /**
     * Read by the custom pop-up's tap handlers and set back to false there: share_flag opens the
     * share screen when a saved image exists, and nav_up_flag makes the pop-up leave the activity.
     */
    boolean share_flag = false;
    boolean nav_up_flag = false;

    private String incentivizedPlacementId;
    /**
     * Library-wide instance initialised in VideoAds; onPause and onResume forward the lifecycle to
     * it and onDestroy removes this activity's two listeners.
     */
    final VunglePub vunglePub = VunglePub.getInstance();


    //----------Lifecycle Methods--------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A category file link of "ic_" chooses the portrait layout and shows an interstitial
        // straight away behind a two-second wait dialog. Any other value chooses the landscape
        // layout with no start-up ad.
        if (Shared.str_cat_file_link.equalsIgnoreCase("ic_")) {
            setContentView(R.layout.activity_single_portrait_frame);
            // Must run before load_three_interstitials, which reads mInterstitialAdmob and
            // mInterstitialAd created here.
            inters_initilize();

            // The field is reused by bindItem, onBackPressed and the share task. The delayed
            // runnable dismisses whichever dialog the field holds after 2000 ms.
            dialog = ProgressDialog.show(SingleFrameLandActivity.this, "", "Please wait page loading...", true);
            dialog.show();
            load_three_interstitials();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();

                }
            }, 2000);
        } else {
            setContentView(R.layout.activity_single_land_frame);
        }

        // Any exception in the steps below is only printed, and every later step of the setup is
        // skipped, so views and ads set up after the failing line stay unset.
        try {
            permissionChecker = new PermissionChecker(this);
            // Asks for all three permissions together when any is missing; the result comes back
            // through onRequestPermissionsResult.
            if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                permissionChecker.requestPermissions();
            }
            int_back_press = 0;
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(Shared.str_cat_name);

            cd = new ConnectionDetector(getApplicationContext());
            ll_image_view = findViewById(R.id.image_layout);
            img_gallery_one = findViewById(R.id.gallery_image_one);
            // The photo can be dragged and scaled by the touch listener, but stays disabled until
            // bindItem enables it once a photo has been picked.
            img_gallery_one.setOnTouchListener(new MultiTouchListener());
            img_gallery_one.setClickable(false);
            img_gallery_one.setEnabled(false);
            img_frame = findViewById(R.id.frame_view);
            pb_image = findViewById(R.id.pb_image);
            ll_frames = findViewById(R.id.rl_stickers);
            stickerView = findViewById(R.id.sticker_view);

            // Stickers start unlocked; GoNext locks them for picking, saving and sharing and
            // unlocks them again only for the emoji tab.
            stickerView.setLocked(false);
            StickerComponent();

            mBottomNavigation = findViewById(R.id.BottomNavigation);
            // The font is applied only when the layout contains the bottom navigation view, so a
            // layout without it skips the menu wiring instead of failing.
            if (mBottomNavigation != null) {
                final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
                mBottomNavigation.setOnMenuItemClickListener(this);
                mBottomNavigation.setDefaultTypeface(typeface);
            }
            // Cleared before LoadFrame so the menu stays inert until the frame has actually been
            // shown.
            int_image_load = 0;
            LoadFrame();

            // This single-frame unit id is used for the interstitial from here on; in the portrait
            // case it replaces the object inters_initilize built with another id.
            mInterstitialAdmob = new InterstitialAd(this);
            mInterstitialAdmob.setAdUnitId(getString(R.string.admob_interstitial_sgl));
            loadInterstitialAd();

            chart_boost();

            InMobiSdk.init(SingleFrameLandActivity.this, getResources().getString(R.string.ad_mobi_sdk_id));
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

            // The application object must be a BannerApplication; otherwise the cast throws and
            // the outer catch skips the rest of the setup.
            banner_interstitial_app = (BannerApplication) getApplication();

            setupInMobiInterstitial();

            // When the application reports a fetched interstitial, a new InMobi interstitial is
            // built; on failure it waits five seconds and asks again, within the shared two-retry
            // limit of forcedRetry.
            interstitialFetcher = new InterstitialFetcher() {
                @Override
                public void onFetchSuccess() {
                    setupInMobiInterstitial();
                }

                @Override
                public void onFetchFailure() {
                    if (forcedRetry.getAndIncrement() < 2) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                banner_interstitial_app
                                        .fetchInterstitial(interstitialFetcher);
                            }
                        }, 1000 * 5);
                    }
                }
            };

            //-------Admob Section--------
            admob_initilize_top();
            // Both AdMob banners start loading here; their failure callbacks switch to the custom
            // image banner, so the visibility chosen below can change later.
            admob_initilize_bottom();
            //--------------------------------

            //-------------Inmobi Banner Ad Section---------

            InMobiSdk.init(SingleFrameLandActivity.this, getResources().getString(R.string.ad_mobi_sdk_id));
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

            // Creates both InMobi banners and adds them to their containers; their failure
            // callbacks also fall back to the custom image banner.
            setupInmobiBannerAd_top();
            setupInmobiBannerAd_bottom();
            //--------------------------------

            //---------Banner url fetching-------

            try {
                // Keeps the current empty value as the default, so a missing preference leaves
                // both custom banners unclickable.
                url = SharedPreference.getSharedPreferenceString(getApplicationContext(), "banner_url", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //---------------------------------------

            img_ad_top = (ImageView) findViewById(R.id.single_frame_custom_ad_top);
            // Opens the stored link with ACTION_VIEW, letting the system choose which app handles
            // it.
            img_ad_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!url.equals("")) {

                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        goToMarket.setData(Uri.parse(url));
                        startActivity(goToMarket);
                    }
                }
            });

            // With an InMobi top banner present it is loaded again and shown alone, hiding the
            // AdMob banner and the custom image; otherwise the custom image is shown and filled
            // from preferences.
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
            //--------------------------------------------------------------

            img_ad_bottom = findViewById(R.id.single_frame_custom_ad_bottom);

            img_ad_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!url.equals("")) {

                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        goToMarket.setData(Uri.parse(url));
                        startActivity(goToMarket);
                    }
                }
            });

            // While the bottom AdMob banner reports it is still loading, another load is requested
            // and that banner is shown alone; otherwise the custom image replaces both network
            // banners.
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

            // Video networks are set up last; they are only shown when the user saves, through
            // StartAdVideo.
            VideoAds();

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    //----Video ads-----
    private void VideoAds() {
        // One listener object is both passed to initialize and set as the current listener, so
        // Unity start and error events reach the analytics calls.
        final UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.ad_unity_id), unityAdsListener);
        UnityAds.setListener(unityAdsListener);
        UnityAds.setDebugMode(true);

        //Vungle

        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
        // Both listeners receive every event, so a start, end or unavailable event is tracked
        // twice, with slightly different labels from each listener.
        vunglePub.setEventListeners(vungleDefaultListener, vungleSecondListener);

        //------------Chartboost ads------------------

        Chartboost.startWithAppId(this, getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
        Chartboost.onCreate(this);
        Chartboost.cacheRewardedVideo("Main Menu");
        Chartboost.setDelegate(ChartboostAdsListener);
        Chartboost.cacheInterstitial("Default");
        //--------------------------------------------------------------

        //Inmobi Ads
        InMobiSdk.init(SingleFrameLandActivity.this, getResources().getString(R.string.ad_mobi_sdk_id));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        // Video fetches go through the same application object as banner fetches; the cast fails
        // the same way if the application is not a BannerApplication.
        video_interstitial_app = (BannerApplication) getApplication();
        setupInMobiVideo();

        // Replaces the fetcher assigned earlier in onCreate, so from now on any success rebuilds
        // the InMobi video, and retries call fetchInterstitial_video.
        interstitialFetcher = new InterstitialFetcher() {
            @Override
            public void onFetchSuccess() {
                setupInMobiVideo();
            }

            @Override
            public void onFetchFailure() {
                if (forcedRetry.getAndIncrement() < 2) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            video_interstitial_app
                                    .fetchInterstitial_video(interstitialFetcher);
                        }
                    }, 1000 * 5);
                }
            }
        };

    }

    /**
     * Shows only the first ready ad in this order: InMobi interstitial, Chartboost interstitial,
     * Chartboost rewarded video, Unity Ads, Vungle, InMobi video. If none is ready it only caches
     * a Chartboost rewarded video, so a later save may have one.
     */
    private void StartAdVideo() {
        if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        } else if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        } else if (Chartboost.hasRewardedVideo("Main Menu")) {
            Chartboost.showRewardedVideo("Main Menu");
        } else if (UnityAds.isReady()) {
            UnityAds.show(SingleFrameLandActivity.this);
        } else if (vunglePub.isAdPlayable()) {
            vunglePub.playAd();
        } else if (mInterstitialVideoAd.isReady()) {
            mInterstitialVideoAd.show();
        } else {
            Chartboost.cacheRewardedVideo("Main Menu");
        }
    }

    /**
     * Records Vungle start, end and unavailable events in analytics; the playability callback only
     * logs.
     */
    private final EventListener vungleDefaultListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            TrackEvent("Vungle", "Vungle Ad End", "SingleFrameLandActivity");
        }

        @Override
        public void onAdStart() {
            TrackEvent("Vungle", "Vungle Ad Start", "SingleFrameLandActivity");
        }

        @Override
        public void onAdUnavailable(String reason) {
            TrackEvent("Vungle", "Vungle Ad Unavailable", "SingleFrameLandActivity");
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            Log.d("DefaultListener", "This is a default eventlistener.");
            self.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Logs each Vungle event with its details, and tracks the same events as the default listener.
     */
    private final EventListener vungleSecondListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            Log.d("SecondListener", String.format("second event listener. " +
                            "Ad finished playing, wasSuccessfulView - %s, wasCallToActionClicked - %s",
                    wasSuccessfulView, wasCallToActionClicked));
            TrackEvent("Vungle", "Vungle Ad End", "SingleFrameLandActivity");
        }

        @Override
        public void onAdStart() {
            Log.d("SecondListener", "This is a second event listener. Ad is about to play now!");
            TrackEvent("Vungle", "Vungle AdStart", "SingleFrameLandActivity");
        }

        @Override
        public void onAdUnavailable(String reason) {
            Log.d("SecondListener", String.format("This is a second event listener. Ad is unavailable to play - %s", reason));
            TrackEvent("Vungle", "Vungle Ad Unavailable", "SingleFrameLandActivity");
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            Log.d("SecondListener", String.format("This is a second event listener. " +
                    "Ad playability has changed, and is now: %s", isAdPlayable));
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 0 is handled; when any entry in grantResults is a refusal, the checker
        // shows its dialog.
        if (requestCode == 0) {
            if (!permissionChecker.hasAllPermissionsGranted(grantResults)) {
                permissionChecker.showDialog();
            }
        }
    }

    /**
     * Writes every Unity Ads event to the Unity device log; only starts and errors are also sent
     * to analytics.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        UnityAdsListener() {
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
            TrackEvent("Unity Video Ad", "Unity Ads Start", "SingleFrameLandActivity");
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + result);

            if (result == UnityAds.FinishState.SKIPPED) {
                return;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            TrackEvent("Unity Video Ad", "Unity Ads Error", "SingleFrameLandActivity");
        }
    }

    /**
     * Shows the frame for the current screen number. Screen 1 takes a drawable resource id from
     * the link, and screen 2 downloads the link with Picasso. Any other screen number leaves
     * int_image_load at 0 and the menu inert.
     */
    private void LoadFrame() {

        // Stored in Shared so that onResume can show the retry snackbar when the device was
        // offline here.
        Shared.isInternetPresent = cd.isConnectingToInternet();

        if (Shared.int_screen_num == 1) {

            // For screen 1 the link holds a resource id as decimal text; text that does not parse
            // makes Integer.parseInt throw, which onCreate's catch absorbs.
            if (Shared.str_cat_frame_link.length() != 0 && Shared.str_cat_frame_link != null) {
                img_frame.setImageResource(Integer.parseInt(Shared.str_cat_frame_link));
                ll_image_view.setVisibility(View.VISIBLE);
                pb_image.setVisibility(View.GONE);
                int_image_load = 1;
            }

        } else if (Shared.int_screen_num == 2) {

            // The frame area stays hidden and the progress bar shows until Picasso reports
            // success. If the download fails, both stay as they are and the menu does not respond.
            ll_image_view.setVisibility(View.GONE);

            if (Shared.isInternetPresent) {
                pb_image.setVisibility(View.VISIBLE);

                if (Shared.str_cat_frame_link.length() != 0 && Shared.str_cat_frame_link != null) {

                    Picasso.with(this)
                            .load(Shared.str_cat_frame_link)
                            .into(img_frame, new Callback() {

                                @Override
                                public void onSuccess() {
                                    int_image_load = 1;
                                    ll_image_view.setVisibility(View.VISIBLE);
                                    pb_image.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } else {
                    // With network but no link there is nothing to show, so the screen is left at
                    // once through the back-press path.
                    onBackPressed();
                }

            } else {
                // Offline: nothing is loaded and int_image_load stays 0; the snackbar from
                // onResume lets the user check again, but a retry does not reload the frame.
                ShowMessageToast("No internet connection!");
            }
        }
    }

    /**
     * Shows the sticker strip and rebuilds its rows each time the emoji tab is chosen.
     */
    private void EmojiSection() {
        ll_frames.setVisibility(View.VISIBLE);
        SetStickerButton();
    }

    /**
     * The worker thread only posts a runnable to a handler created on the UI thread, so every view
     * below is inflated and added on the UI thread.
     */
    private void SetStickerButton() {
        {
            int_image_count = 20;
            str_sticker_name = "e";

            final Handler handler = new Handler();

            Runnable run = new Runnable() {
                public void run() {
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int int_counter = 1;

                                // Clearing first keeps repeated visits to the emoji tab from
                                // adding duplicate rows.
                                if (ll_frames != null)
                                    ll_frames.removeAllViews();

                                // With int_image_count at 20 the loop adds 20 rows, looking up e1
                                // to e20 from the mipmap resources.
                                while (int_counter <= int_image_count) {
                                    image_row = (LinearLayout) getLayoutInflater().inflate(R.layout.emoji_image_view, null);

                                    ImageView emoji_images = image_row.findViewById(R.id.emoji_images);

                                    // getIdentifier returns 0 when no mipmap of that name exists,
                                    // and the row then has no image.
                                    int int_res_id = getResources().getIdentifier(str_sticker_name + int_counter, "mipmap", getPackageName());

                                    emoji_images.setImageResource(int_res_id);

                                    // The index is copied before the counter is increased, so the
                                    // row showing e1 gets view id 2 but still adds the e1 sticker
                                    // when tapped.
                                    final int index = int_counter;
                                    image_row.setId(++int_counter);
                                    image_row.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The resource is looked up again from the captured
                                            // index, so each tap adds a fresh DrawableSticker for
                                            // that emoji.
                                            int int_res_id = getResources().getIdentifier(str_sticker_name + index, "mipmap", getPackageName());

                                            Drawable drawable = getResources().getDrawable(int_res_id);

                                            stickerView.setLocked(false);
                                            stickerView.addSticker(new DrawableSticker(drawable));
                                            // Every second sticker added shows an interstitial:
                                            // count goes from 0 to 1 with no ad, then from 1 to 2,
                                            // the ad is shown and count goes back to 0.
                                            if (count >= 0) {
                                                count = count + 1;
                                                if (count == 2) {

                                                    try {

                                                        load_three_interstitials();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    count = 0;
                                                }
                                            }
                                        }
                                    });
                                    ll_frames.addView(image_row);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            new Thread(run).start();
        }
    }

    /**
     * Gives the sticker view three control icons, delete, zoom and horizontal flip, each built
     * with its own position index and matching event.
     */
    private void StickerComponent() {
        final Drawable bd = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);

        final BitmapStickerIcon deleteIcon = new BitmapStickerIcon(bd, 0);

        deleteIcon.setIconEvent(new DeleteIconEvent());

        final BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);

        zoomIcon.setIconEvent(new ZoomIconEvent());

        final BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);

        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    @Override
    public void onMenuItemSelect(@IdRes int id, int position, boolean fromUser) {
        // Taps made before the frame is shown do nothing, because the saved or shared snapshot
        // needs the frame on screen.
        if (int_image_load == 1) {
            GoNext(position);
        }
    }

    @Override
    public void onMenuItemReselect(@IdRes int id, int position, boolean fromUser) {
        if (int_image_load == 1) {
            GoNext(position);
        }
    }

    /**
     * Locks the stickers first so editing handles stay out of the way; only the emoji tab unlocks
     * them again.
     */
    private void GoNext(int position) {
        stickerView.setLocked(true);
        if (position == 0) {
            // Opens a picker that returns a single photo, or one taken with the camera; the path
            // comes back in onActivityResult under request code 21793.
            new PickPhotoView.Builder(this)
                    .setPickPhotoSize(1)
                    .setShowCamera(true)
                    .setSpanCount(3)
                    .setLightStatusBar(true)
                    .setStatusBarColor("#AA9159")
                    .setToolbarColor("#2f3c4f")
                    .setToolbarIconColor("#FFFFFF")
                    .setClickSelectable(true)
                    .setShowGif(false)
                    .start();

            TrackEvent_Editor(Shared.str_cat_name, Shared.str_frame_number, "Camera");

        } else if (position == 1) {
            // Unlocked here so that newly added stickers can be moved, scaled, flipped or deleted.
            stickerView.setLocked(false);
            EmojiSection();

            TrackEvent_Editor(Shared.str_cat_name, Shared.str_frame_number, "Emoji");

        } else if (position == 2) {
            stickerView.setLocked(true);
            // The file is written before the video ad starts; the save's toast follows once the
            // task finishes.
            new saves().execute();
            // The video ad is requested right after the save task starts; the file itself is
            // written in the task's onPreExecute.
            StartAdVideo();

            TrackEvent_Editor(Shared.str_cat_name, Shared.str_frame_number, "save");

        } else if (position == 3) {
            stickerView.setLocked(true);
            // The share task takes its own snapshot, so sharing works even when the user has not
            // saved first.
            new shares().execute();

            TrackEvent_Editor(Shared.str_cat_name, Shared.str_frame_number, "share");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 is a cancel, and a null intent carries no data; both are ignored.
        if (resultCode == 0)
            return;
        if (data == null)
            return;
        // Only one photo is requested from the picker, so only the first path in the returned list
        // is used; it is kept for CreateBitmap and shown in the photo view.
        if (requestCode == 21793) {
            ArrayList<String> select = (ArrayList<String>) data.getSerializableExtra("intent_img_list_select");
            str_image_path = select.get(0);
            bindItem(select.get(0), img_gallery_one);
        }
        //------Prisma image result---------
        else if (requestCode == PRISMA_REQUEST_CODE_ONE) {
            // The processed bitmap comes back through Shared.bm_result_prisma rather than through
            // the intent; it is used only when the result is RESULT_OK.
            if (resultCode == RESULT_OK) {
                img_gallery_one.setImageBitmap(Shared.bm_result_prisma);
            }
        } else if (requestCode == PRISMA_REQUEST_CODE_TWO) {
            if (resultCode == RESULT_OK) {
                img_gallery_one.setImageBitmap(Shared.bm_result_prisma);
            }
        }
    }

    /**
     * Decodes the picked file and hands it to Shared.getResizedBitmap with 500. Any exception or
     * out-of-memory error finishes the activity and returns null, which ShowPrismaDialog checks
     * before it goes on.
     */
    private Bitmap CreateBitmap(String path) {
        Bitmap bm = null;
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://" + path));
            bm = Shared.getResizedBitmap(bitmap, 500);
        } catch (OutOfMemoryError | Exception e) {
            finish();
        }
        return bm;
    }

    /**
     * Shows the picked photo, makes it touchable and marks it as new for ShowPrismaDialog. Then it
     * shows an interstitial behind a two-second wait dialog. The artistic-effect question appears
     * when that interstitial, or the custom pop-up, is closed.
     */
    void bindItem(String path, ImageView imageView) {
        prisma_flag = true;
        Picasso.with(this).load(Uri.parse("file://" + path))
                .into(imageView);
        // Matrix scaling lets the touch listener move and scale the image freely instead of
        // refitting it to the view.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setClickable(true);
        imageView.setEnabled(true);

        // Overwrites the shared dialog field; the delayed runnable reads the field when it runs,
        // so it dismisses whichever dialog the field holds at that moment.
        dialog = ProgressDialog.show(SingleFrameLandActivity.this, "", "Please Wait...", true);
        dialog.show();

        load_three_interstitials();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);

    }

    //---------Prisma Dialog---------
    public void ShowPrismaDialog() {
        // Returns at once unless a photo has been bound since the last time the question was
        // asked; clearing the flag first keeps later ad closes from asking again.
        if (!prisma_flag) {
            return;
        }

        prisma_flag = false;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage("Do you want Artistic Effect on your selected image?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The source bitmap goes to PrismaActivity through
                                // Shared.bm_prisma, so it must be set before the activity starts;
                                // when it is null nothing is started.
                                Shared.bm_prisma = CreateBitmap(str_image_path);
                                if (Shared.bm_prisma == null) {
                                    return;
                                }

                                int_image_type = Shared.int_screen_num;

                                // Screen numbers other than 1 and 2 start nothing, even though the
                                // bitmap has already been prepared.
                                if (int_image_type == 1) {
                                    Intent intent = new Intent(SingleFrameLandActivity.this, PrismaActivity.class);
                                    startActivityForResult(intent, PRISMA_REQUEST_CODE_ONE);
                                } else if (int_image_type == 2) {
                                    Intent intent = new Intent(SingleFrameLandActivity.this, PrismaActivity.class);
                                    startActivityForResult(intent, PRISMA_REQUEST_CODE_TWO);
                                }
                            }
                        });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the dialog, and prisma_flag stays cleared until another
                        // photo is picked.
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Captures whatever frame_layout currently draws and saves it. Saving comes before the cache
     * is destroyed because the cached bitmap belongs to the view. Turning the cache off afterwards
     * makes the next snapshot be drawn fresh.
     */
    void getScreenSnapShot() {
        View v1 = findViewById(R.id.frame_layout);
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache(true);
        Bitmap b = v1.getDrawingCache();
        saveBitmap(b);
        v1.setDrawingCacheEnabled(false);
        v1.destroyDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Files go to the public Pictures directory, under the IPFD folder.
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        /* Create the storage directory if it does not exist*/
        if (!imagePath.exists()) {
            // A failed mkdirs is only logged; opening the file below then fails and ends in the
            // catch, which clears the share URI.
            if (!imagePath.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
            }
        }
        /* Create a media file name */
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imagePathLocation = imagePath.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        File imagefile = new File(imagePathLocation);

        try (FileOutputStream fos = new FileOutputStream(imagefile)) {
            // Quality 100 is the highest JPEG quality the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (IOException e) {
            // Nothing to scan or share: a null URI tells the save and share tasks it failed.
            Shared.image_shareUri = null;
            return;
        }

        // After a successful write the path and URI replace the previous ones in Shared, for the
        // share screen. The scan broadcast asks the media scanner to index the new file so
        // galleries can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePathLocation);
        Shared.share_image_path = f.getAbsolutePath();
        Shared.image_shareUri = Uri.fromFile(f);

        mediaScanIntent.setData(Shared.image_shareUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Uses the application context, so the toast does not depend on this activity still being
     * shown.
     */
    private void ShowMessageToast(String message) {

        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same route as the back key, including its delay and
        // interstitial.
        onBackPressed();
        return true;
    }

    /**
     * Shows a wait dialog for two seconds, then shows the AdMob interstitial if one is loaded, and
     * finishes the activity in either case.
     */
    @Override
    public void onBackPressed() {
        dialog = ProgressDialog.show(SingleFrameLandActivity.this, "", "Please Wait...", true);
        dialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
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
     * Loads the top AdMob banner. If it fails to load, the top slot is switched to the custom
     * image banner filled from preferences. Load and open events go to analytics.
     */
    public void admob_initilize_top() {
        mAdView_top = findViewById(R.id.adView_top_single_frame_images);
        adRequest = new AdRequest.Builder().build();
        mAdView_top.loadAd(adRequest);

        mAdView_top.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("Admob banner", "Ad Loaded", "SingleFrameLandActivity");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackEvent("Admob banner", "Ad Opened", "SingleFrameLandActivity");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                TrackEvent("Admob banner", "Ad Failed", "SingleFrameLandActivity");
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
     * Same as the top banner for the bottom slot. Its new AdRequest replaces the shared adRequest
     * field.
     */
    public void admob_initilize_bottom() {
        mAdView_bottom = findViewById(R.id.adView_bottom_single_frame);
        adRequest = new AdRequest.Builder().build();
        mAdView_bottom.loadAd(adRequest);

        mAdView_bottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("Admob banner", "Ad Loaded", "SingleFrameLandActivity");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackEvent("Admob banner", "Ad Opened", "SingleFrameLandActivity");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                TrackEvent("Admob banner", "Ad Failed", "SingleFrameLandActivity");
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

    /**
     * Builds the top InMobi banner, sizes it for the screen, adds it to its container and starts
     * loading. A failed load switches the top slot to the custom image banner.
     */
    private void setupInmobiBannerAd_top() {
        mBannerAd_top = new InMobiBanner(this, PlacementId.YOUR_PLACEMENT_ID);

        RelativeLayout placeholderlayout_top = findViewById(R.id.ad_container_top_single_frame_images);

        mBannerAd_top.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);

        mBannerAd_top.setListener(new InMobiBanner.BannerAdListener() {

            @Override
            public void onAdLoadSucceeded(InMobiBanner banner) {
                Log.d(TAG, "onAdLoadSucceeded");
                TrackEvent("Inmobi banner", "AdLoadSucceeded", "SingleFrameLandActivity");
            }

            @Override
            public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
                Log.d(TAG, "inmobi Banner ad failed to load with error: " + status.getMessage());
                TrackEvent("Inmobi banner", "AdLoadFailed", "SingleFrameLandActivity");
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad_top.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdDisplayed(InMobiBanner banner) {
                Log.d(TAG, "onAdDisplayed");
                TrackEvent("Inmobi banner", "AdDisplayed", "SingleFrameLandActivity");
            }

            @Override
            public void onAdDismissed(InMobiBanner banner) {
                Log.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdInteraction(InMobiBanner banner, Map<Object, Object> map) {
                Log.d(TAG, "onAdInteraction");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner banner) {
                Log.d(TAG, "onUserLeftApplication");
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdRewardActionCompleted");

            }
        });

        setBannerLayoutParams();

        placeholderlayout_top.addView(mBannerAd_top);
        mBannerAd_top.load();
    }

    /**
     * Converts the banner size from dp to pixels; on large and extra-large screens it uses 468 by
     * 60 dp instead, which at a density of 2.0 gives 936 by 120 pixels.
     */
    private void setBannerLayoutParams() {
        int width = toPixelUnits(Constants.BANNER_WIDTH);
        int height = toPixelUnits(Constants.BANNER_HEIGHT);
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Masking keeps only the screen-size bits of the layout flags, so the switch compares just
        // the size class.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                width = toPixelUnits(468);
                height = toPixelUnits(60);
                break;
        }
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);
        // Pinned to the bottom centre of its container.
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mBannerAd_top.setLayoutParams(bannerLayoutParams);
    }

    /**
     * Rounds dp times density to whole pixels; for example 50 dp at density 1.5 gives 75 pixels.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    /**
     * Bottom InMobi banner, set up like the top one but placed in its own container and with its
     * own failure fallback to the bottom custom image.
     */
    private void setupInmobiBannerAd_bottom() {
        mBannerAd_bottom = new InMobiBanner(this, PlacementId.YOUR_PLACEMENT_ID);

        RelativeLayout placeholderlayout_bottom = findViewById(R.id.ad_container_single_frame_bottom);

        mBannerAd_bottom.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);

        mBannerAd_bottom.setListener(new InMobiBanner.BannerAdListener() {

            @Override
            public void onAdLoadSucceeded(InMobiBanner banner) {
                Log.d(TAG, "onAdLoadSucceeded");
                TrackEvent("Inmobi banner", "AdLoadSucceeded", "SingleFrameLandActivity");

            }

            @Override
            public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
                Log.d(TAG, "inmobi Banner ad failed to load with error: " + status.getMessage());
                TrackEvent("Inmobi banner", "AdLoadFailed", "SingleFrameLandActivity");
                mAdView_bottom.setVisibility(View.GONE);
                mBannerAd_bottom.setVisibility(View.GONE);
                img_ad_bottom.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdDisplayed(InMobiBanner banner) {
                Log.d(TAG, "onAdDisplayed");
                TrackEvent("Inmobi banner", "AdDisplayed", "SingleFrameLandActivity");
            }

            @Override
            public void onAdDismissed(InMobiBanner banner) {
                Log.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdInteraction(InMobiBanner banner, Map<Object, Object> map) {
                Log.d(TAG, "onAdInteraction");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner banner) {
                Log.d(TAG, "onUserLeftApplication");
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdRewardActionCompleted");

            }
        });

        setBannerLayoutParams_bottom();

        placeholderlayout_bottom.addView(mBannerAd_bottom);
        mBannerAd_bottom.load();
    }

    /**
     * Uses the bottom banner's size constants. Large and extra-large screens get the same 468 by
     * 60 dp as the top banner.
     */
    private void setBannerLayoutParams_bottom() {
        int width = toPixelUnits_bottom(Constants.BANNER_WIDTH_B);
        int height = toPixelUnits_bottom(Constants.BANNER_HEIGHT_B);
        int screenLayout = getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                width = toPixelUnits(468);
                height = toPixelUnits(60);
                break;
        }
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        mBannerAd_bottom.setLayoutParams(bannerLayoutParams);
    }

    /**
     * Same dp-to-pixel rounding as toPixelUnits.
     */
    private int toPixelUnits_bottom(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    //---------------------Inmobi Intrstitial--------------------
    private void setupInMobiInterstitial() {
        // Each call builds and loads a new InMobi interstitial that replaces the previous one.
        // Dismissing it leads to ShowPrismaDialog, the same as closing an AdMob or Chartboost
        // interstitial.
        mInterstitialAd = new InMobiInterstitial(this, PlacementId.YOUR_FULL_PLACEMENT_ID, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                TrackEvent("Inmobi Interstitial", "AdLoadFailed", "SingleFrameLandActivity");
                Log.d(TAG, "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                Log.d(TAG, "onAdReceived");
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                Log.d(TAG, "onAdLoadSuccessful");
                TrackEvent("Inmobi Interstitial", "AdLoad Succeeded", "SingleFrameLandActivity");
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                Log.d(TAG, "onAdDisplayFailed FAILED");
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                TrackEvent("Inmobi Interstitial", "Ad Displayed", "SingleFrameLandActivity");
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                ShowPrismaDialog();

            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

            }

        });
        mInterstitialAd.load();
    }

    //-----------------Admob Intrstitial-----------------
    private void loadInterstitialAd() {
        // Installs a fresh listener and requests a new AdMob interstitial. Closing the ad leads to
        // ShowPrismaDialog. load_three_interstitials calls this again after another network's ad
        // is shown, so AdMob can be ready next time.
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
                ShowPrismaDialog();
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
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAdmob.loadAd(adRequest);
    }

    //---------Chartboost Interstitial-------------
    private void chart_boost() {
        // With Chartboost's own activity callbacks turned off, this activity forwards its state
        // through onStart, onPause, onResume and onDestroy.
        Chartboost.startWithAppId(this, getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
        Chartboost.setActivityCallbacks(false);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.onCreate(SingleFrameLandActivity.this);
        Chartboost.cacheInterstitial("Default");
        Chartboost.setDelegate(ChartboostAdsListener);

    }

    /**
     * Shared by every Chartboost setup in this activity. Display and load failures go to
     * analytics. A closed interstitial leads to ShowPrismaDialog, and the other callbacks only
     * call the defaults.
     */
    private ChartboostDelegate ChartboostAdsListener = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            return super.shouldRequestInterstitial(location);
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return super.shouldDisplayInterstitial(location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            super.didDisplayInterstitial(location);
            TrackEvent("Chartboost Interstitial", "did Display Interstitial", "SingleFrameLandActivity");
        }

        @Override
        public void didCacheInterstitial(String location) {
            super.didCacheInterstitial(location);
        }

        @Override
        public void didDismissInterstitial(String location) {
            super.didDismissInterstitial(location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            super.didCloseInterstitial(location);
            ShowPrismaDialog();
        }

        @Override
        public void didClickInterstitial(String location) {
            super.didClickInterstitial(location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
            TrackEvent("Chartboost Interstitial", "Ad Fail to Load", "SingleFrameLandActivity");
        }
    };

    //---------------Inmobi Video Intrstitial-------------------------
    private void setupInMobiVideo() {
        // Builds and loads the InMobi video interstitial used as StartAdVideo's last choice.
        // Unlike the plain interstitial, dismissing it does not lead to ShowPrismaDialog.
        mInterstitialVideoAd = new InMobiInterstitial(this, PlacementId.YOUR_VIDEO_PLACEMENT_ID, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                TrackEvent("Inmobi Interstitial", "AdLoadFailed", "SingleFrameLandActivity");
                Log.d(TAG, "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                Log.d(TAG, "onAdReceived");
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                Log.d(TAG, "onAdLoadSuccessful");
                TrackEvent("Inmobi Video", "AdLoad Succeeded", "SingleFrameLandActivity");
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                Log.d(TAG, "onAdDisplayFailed FAILED");
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                TrackEvent("Inmobi Interstitial", "Ad Displayed", "SingleFrameLandActivity");
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

            }

        });

        mInterstitialVideoAd.load();

    }

    //----Methods for load three ads-----
    int count = 0;

    /**
     * Shows the first ready interstitial: AdMob, then InMobi, then Chartboost, and otherwise the
     * custom pop-up. For example, with none ready the pop-up is shown, AdMob is reloaded and
     * AdzCycle becomes true. A later AdMob showing then also rebuilds the InMobi interstitial.
     */
    public void load_three_interstitials() {

        if (mInterstitialAdmob.isLoaded()) {
            mInterstitialAdmob.show();
            if (AdzCycle) {
                setupInMobiInterstitial();
            }
        } else if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
            if (AdzCycle) {
                chart_boost();
            }
        } else if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
            // After Chartboost shows, a new AdMob request is made, so a later call can start from
            // AdMob again.
            loadInterstitialAd();
            AdzCycle = true;
        } else {
            custom_interstitial();
            loadInterstitialAd();
            AdzCycle = true;
        }
    }

    //---------Methods for Banner image convertion---------
    public static Bitmap decodeBase64(String input) {
        // Malformed Base64 throws IllegalArgumentException, and bytes that are not an image make
        // decodeByteArray return null.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    String imgPath = "";

    /**
     * Decodes the banner picture stored as Base64 in preferences and puts the same bitmap in both
     * the top and bottom image slots. A null or empty stored value leaves the images unchanged.
     * Each failure callback that calls this decodes the picture again.
     */
    public void custom_banner() {
        String banner_str = SharedPreference.GetStringToBitmap(getApplicationContext(), "banner_img", baner_ing_str);


        if (banner_str != null && !banner_str.equals("")) {
            bmp_bannr = decodeBase64(banner_str);
            img_ad_top.setImageBitmap(bmp_bannr);
            img_ad_bottom.setImageBitmap(bmp_bannr);
        }
    }

    /**
     * Shows a full-screen dialog with the stored interstitial picture; it cannot be closed with
     * the back key. When no picture is stored it returns before building anything visible, and no
     * ad appears.
     */
    public void custom_interstitial() {

        final LayoutInflater inflater = LayoutInflater.from(this);

        final View convertView = inflater.inflate(R.layout.popup_window, null);

        // This local dialog is separate from the dialog field, so the pop-up's handlers close only
        // the pop-up, never a wait dialog.
        final Dialog dialog = new Dialog(SingleFrameLandActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        dialog.setCancelable(false);

        popup_img = (ImageView) convertView.findViewById(R.id.catg_custom_intr);

        String intr_str = SharedPreference.GetStringToBitmap(getApplicationContext(), "intr_img", intr_ad_img);

        if (intr_str != null) {
            bmp1_intr = decodeBase64(intr_str);
            popup_img.setImageBitmap(bmp1_intr);
        } else {
            return;
        }

        url_intr = SharedPreference.getSharedPreferenceString_interstitial(getApplicationContext(), "intrstitial_url", url_intr);

        popup_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the picture opens the share screen when a share is pending and an image
                // was saved. The stored link and the artistic-effect question follow only when the
                // link is not empty. It then leaves through the back-press path when nav_up_flag
                // is set.
                if (share_flag && Shared.image_shareUri != null) {
                    Intent native_intent = new Intent(SingleFrameLandActivity.this, ShareBarActivity.class);
                    startActivity(native_intent);
                }
                if (!url_intr.equals("")) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse(url_intr));
                    startActivity(goToMarket);

                    ShowPrismaDialog();
                }
                share_flag = false;
                if (nav_up_flag) {
                    onBackPressed();
                }
                nav_up_flag = false;

                dialog.dismiss();

            }
        });

        ImageView closer = convertView.findViewById(R.id.close);

        // The close button also asks the artistic-effect question; ShowPrismaDialog returns at
        // once unless a photo has been bound since the last time it asked.
        closer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (share_flag && Shared.image_shareUri != null) {
                    Intent native_intent = new Intent(SingleFrameLandActivity.this, ShareBarActivity.class);
                    startActivity(native_intent);
                }

                ShowPrismaDialog();
                dialog.dismiss();

                share_flag = false;

                // Unlike the picture tap, which goes through onBackPressed, the close button
                // finishes at once, without the wait dialog or AdMob interstitial.
                if (nav_up_flag) {
                    finish();
                }
                nav_up_flag = false;

            }
        });

        dialog.setContentView(convertView);

        dialog.show();

        // A tap anywhere on the pop-up outside the picture and close button cancels it without
        // opening anything or changing the flags.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
    }

    private void toast(final String title, final String text) {

        // Joins the two parts as "title: text" in a short toast.
        Toast.makeText(getApplicationContext(), title + ": " + text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded because Chartboost's own activity callbacks are turned off in chart_boost; the
        // screen view is tracked each time the activity starts.
        Chartboost.onStart(this);
        TrackEvent_Screen("SingleFrameLandActivity", "1");
    }

    @Override
    public void onPause() {
        // Pauses the top AdMob and InMobi banners only when both exist; the bottom banners are not
        // paused here.
        if (mAdView_top != null && mBannerAd_top != null) {
            mAdView_top.pause();
            mBannerAd_top.pause();
        }
        Chartboost.onPause(this);
        vunglePub.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the connection state saved by LoadFrame or the snackbar, not a new check, to decide
        // whether to offer a retry.
        if (!Shared.isInternetPresent) {
            ShowSnackBar("No internet connection!", "RETRY");
        }

        if (mAdView_top != null && mBannerAd_top != null) {
            // Resume the AdView.
            mAdView_top.resume();
            mBannerAd_top.resume();
        }
        Chartboost.onResume(this);
        vunglePub.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAdView_top != null || mBannerAd_top != null) {
            mAdView_top.destroy();
        }

        Chartboost.onDestroy(this);

        // Removing both listeners stops the library-wide Vungle instance from calling into this
        // activity once it is destroyed.
        vunglePub.removeEventListeners(vungleDefaultListener, vungleSecondListener);

        super.onDestroy();
    }

    /**
     * Shows an indefinite snackbar whose action checks the connection again and shows a new
     * snackbar while still offline. Being back online only updates Shared.isInternetPresent.
     */
    private void ShowSnackBar(String message, String button) {

        snackBar = Snackbar.make(findViewById(R.id.coordinator), message, Snackbar.LENGTH_INDEFINITE);

        snackBar.setAction(button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Logs a screen event to Firebase and to Flurry. The Flurry event is started as timed and
     * ended at once.
     */
    private void TrackEvent_Screen(String screen_name, String screen_id) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle screenbundle = new Bundle();

        screenbundle.putString("screen_name", screen_name);

        mFirebaseAnalytics.logEvent("screen", screenbundle);

        Map<String, String> screen_map = new HashMap<String, String>();

        screen_map.put("screen_name", screen_name);

        FlurryAgent.logEvent("screen", screen_map, true);

        FlurryAgent.endTimedEvent("screen");

    }

    /**
     * Sends the same three values, action, label and screen, to both services under the keys mode,
     * request and screen. Firebase gets them as the editor event and Flurry as a timed event that
     * ends at once.
     */
    private void TrackEvent(String action, String label, String screen) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle adbundle = new Bundle();
        adbundle.putString("mode", action);
        adbundle.putString("request", label);
        adbundle.putString("screen", screen);
        mFirebaseAnalytics.logEvent("editor", adbundle);

        Map<String, String> ad_click_param = new HashMap<String, String>();
        ad_click_param.put("mode", action);
        ad_click_param.put("request", label);
        ad_click_param.put("screen", screen);

        FlurryAgent.logEvent("single_frame_editor", ad_click_param, true);

        FlurryAgent.endTimedEvent("single_frame_editor");

    }

    /**
     * Uses the same event names as TrackEvent but with category, frame number and chosen option as
     * keys, so both kinds of record share one event stream.
     */
    private void TrackEvent_Editor(String catg_name, String frame_no, String option) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle adbundle = new Bundle();
        adbundle.putString("catg_name", catg_name);
        adbundle.putString("frame_no", frame_no);
        adbundle.putString("option", option);
        mFirebaseAnalytics.logEvent("editor", adbundle);

        Map<String, String> ad_click_param = new HashMap<String, String>();
        ad_click_param.put("catg_name", catg_name);
        ad_click_param.put("frame_no", frame_no);
        ad_click_param.put("option", option);

        FlurryAgent.logEvent("single_frame_editor", ad_click_param, true);

        FlurryAgent.endTimedEvent("single_frame_editor");

    }

    /**
     * All the work happens in onPreExecute on the UI thread; doInBackground does nothing but
     * return true. onPostExecute then reports success or failure from whether saveBitmap left a
     * URI in Shared.
     */
    private class saves extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // The drawing cache is taken on the UI thread, which owns the view.
            getScreenSnapShot();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ShowMessageToast(Shared.image_shareUri != null ? "Your image has been saved successfully" : "Your image could not be saved");

        }


    }


    /**
     * Shows a wait dialog, takes the snapshot on the UI thread, and after the empty background
     * step opens the share screen if the file was written. When an AdMob interstitial is loaded it
     * is shown first.
     */
    private class shares extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Progress dialog from the share path. onPostExecute dismisses it.
            dialog = ProgressDialog.show(SingleFrameLandActivity.this, "", "Please wait page loading...", true);
            dialog.show();
            getScreenSnapShot();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Dismisses the wait dialog from onPreExecute; bindItem or onBackPressed may have
            // replaced the dialog field in between.
            dialog.dismiss();
            if (Shared.image_shareUri != null) {
                if (mInterstitialAdmob.isLoaded()) {
                    mInterstitialAdmob.show();
                    Intent intent = new Intent(SingleFrameLandActivity.this, ShareBarActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SingleFrameLandActivity.this, ShareBarActivity.class);
                    startActivity(intent);

                }
            } else {
                ShowMessageToast("Your image could not be saved");
            }
        }
    }

    //---------------Handling Interstitial according to request screen-------
    public void inters_initilize() {
        // Portrait-only early setup. It creates AdMob, Chartboost and InMobi interstitials so that
        // onCreate can show one at once. onCreate later replaces the AdMob object and the fetcher.
        mInterstitialAdmob = new InterstitialAd(this);
        mInterstitialAdmob.setAdUnitId(getString(R.string.admob_interstitial));
        loadInterstitialAd();
        Chartboost.startWithAppId(this, getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
        Chartboost.onCreate(SingleFrameLandActivity.this);
        Chartboost.cacheRewardedVideo("Main Menu");
        Chartboost.cacheInterstitial("Default");
        Chartboost.setDelegate(ChartboostAdsListener);

        //Inmobi Ads
        InMobiSdk.init(SingleFrameLandActivity.this, getResources().getString(R.string.ad_mobi_sdk_id));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        banner_interstitial_app = (BannerApplication) getApplication();
        setupInMobiInterstitial();
        interstitialFetcher = new InterstitialFetcher() {
            @Override
            public void onFetchSuccess() {
                setupInMobiInterstitial();
            }

            @Override
            public void onFetchFailure() {
                if (forcedRetry.getAndIncrement() < 2) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            banner_interstitial_app
                                    .fetchInterstitial(interstitialFetcher);
                        }
                    }, 1000 * 5);
                }
            }
        };
    }

}
