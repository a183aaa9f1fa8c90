/*
 * Shows a two-column grid of trending frames fetched on a background task, plus a top banner ad
 * with fallbacks. onCreateView checks connectivity into the static Shared.isInternetPresent and
 * starts a GetTrendingFrames task. Its onPostExecute calls setupAdapter to bind
 * Shared.trending_frame_list. Pull-to-refresh reuses the same task type and is blocked by
 * flag_refresh until setupAdapter reopens it. Banners come from AdMob and InMobi; when either
 * reports a load failure, both are hidden and custom_banner shows a Base64 image kept in shared
 * preferences, whose stored link opens on tap.
 */
package com.zenrimex.islamphotoframes.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.zenrimex.islamphotoframes.Adapters.TrendingAdapter;
import com.zenrimex.islamphotoframes.ImageView.RecyclerViewTouchListener;
import com.zenrimex.islamphotoframes.Interface.BannerApplication;
import com.zenrimex.islamphotoframes.Interface.Constants;
import com.zenrimex.islamphotoframes.Interface.InterstitialFetcher;
import com.zenrimex.islamphotoframes.Interface.PlacementId;
import com.zenrimex.islamphotoframes.Interface.RecyclerViewClickListener;
import com.zenrimex.islamphotoframes.Interface.UpdateFragment;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.Utility.ConnectionDetector;
import com.zenrimex.islamphotoframes.Utility.JSONfunctions;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.Utility.SharedPreference;
import com.zenrimex.islamphotoframes.activities.SingleFrameLandActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements UpdateFragment so a host can call refreshpage to retry loading while the shared list
 * is still empty. Most state lives in static fields of Shared, so this fragment and the activity
 * it opens read and write the same values.
 */
public class TrendingFragment extends Fragment implements UpdateFragment {
    private View v;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GetTrendingFrames trending_task;
    private ConnectionDetector cd;
    public static JSONfunctions get_array_list;
    private AdView mAdView_top;

    AdRequest adRequest;
    private InterstitialAd mInterstitialAdmob;
    private final String TAG = "InMobi";
    private final Handler mHandler = new Handler();
    private InMobiBanner mBannerAd_top;
    private InMobiInterstitial mInterstitialAd;
    Context mContext;
    private BannerApplication banner_interstitial_app;
    private InterstitialFetcher interstitialFetcher;
    private Snackbar snackBar;
    private AtomicInteger forcedRetry= new AtomicInteger(0);
    String baner_ing_str;
    Bitmap bmp_bannr,bmp1_intr;
    ImageView popup_img , img_ad;
    TextView pull_down_refresh;
    /**
     * Link for the custom banner, loaded from the preference "banner_url" in onCreateView; an
     * empty string means a tap on the image does nothing.
     */
    String imgPath="",url="";
    String imgPath_intr="",url_intr="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try {

            // The whole body runs inside one try, so any exception during setup is printed and the
            // view is still returned, possibly only partly wired.
            v = inflater.inflate(R.layout.trending_fragent, container, false);
            //-----------------------------------------------------------------------------------------------------------
            mContext = getActivity();
            cd = new ConnectionDetector(getActivity().getApplicationContext());
            // Stored in the static Shared field that doInBackground and setupAdapter read later,
            // so the connectivity seen here decides whether the first load fetches anything.
            Shared.isInternetPresent = cd.isConnectingToInternet();
            //-----------------------------------------------------------------------------------------------------------
            swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
            pull_down_refresh= (TextView) v.findViewById(R.id.pull_down_refresh);
            // The hint is shown only when offline at creation; a pull-to-refresh that starts a
            // load hides it again.
            if (!Shared.isInternetPresent) {
                pull_down_refresh.setVisibility(View.VISIBLE);
            }
            else {
                pull_down_refresh.setVisibility(View.GONE);
            }
            mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            //-----------------------------------------------------------------------------------------------------------------------------------------------
            //------------------------------------------LISTNER FOR CLICK EVENT------------------------------------------------------------------------------
            mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(mContext,
                    mRecyclerView, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    //Values are passing to activity & to fragment as well **
                    //-----------------------------------------
                    try {
                        // Looks up the tapped item in Shared.trending_frame by position and opens
                        // SingleFrameLandActivity only when its category equals "SL" ignoring
                        // case; name and image path are handed over through Shared fields rather
                        // than intent extras.
                        Shared.int_screen_num = 2;
                        if (Shared.trending_frame.get(position).getStr_TrenCat().equalsIgnoreCase("SL")) {
                            Shared.str_cat_name = Shared.trending_frame.get(position).getStr_TrendName();
                            Shared.str_cat_frame_link = Shared.trending_frame.get(position).getStr_TrendImagePath();
                            Intent intent = new Intent(mContext, SingleFrameLandActivity.class);
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // An out-of-range position or a missing entry is printed and swallowed, so
                        // the tap just does nothing; the log line below still runs with whatever
                        // name Shared held before.
                        e.printStackTrace();
                    }
                    Log.d("CID", "Trend CatName:------------------TR: " + Shared.str_cat_name);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            //-----------------------------------------
            trending_task = new GetTrendingFrames();
            // A freshly built AsyncTask is always PENDING, so both branches below execute it once;
            // the size check only changes which branch runs.
            if (Shared.trending_frame_list.size() == 0) {
                if (trending_task.getStatus().equals(AsyncTask.Status.FINISHED) || trending_task.getStatus().equals(AsyncTask.Status.PENDING)) {
                    trending_task.execute();
                }
            } else {
                trending_task.execute();
            }
            //--------------------------------------------
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Connectivity is checked again on every pull, so a device that came
                            // online after creation can now load.
                            cd = new ConnectionDetector(getActivity().getApplicationContext());
                            Shared.isInternetPresent = cd.isConnectingToInternet();
                            if (Shared.isInternetPresent) {
                                // flag_refresh is false from the moment a refresh starts until
                                // setupAdapter runs in onPostExecute, so extra pulls during a load
                                // start no second task.
                                if (flag_refresh) {
                                    // This method performs the actual data-refresh operation.
                                    // The method calls setRefreshing(false) when it's finished.
                                    new GetTrendingFrames().execute();
                                    // execute runs onPreExecute at once on this thread, which
                                    // turns the spinner on; setting it false right after hides it
                                    // again, and onPostExecute sets it false once more when the
                                    // load ends.
                                    swipeRefreshLayout.setRefreshing(false);
                                    pull_down_refresh.setVisibility(View.GONE);
                                    flag_refresh = false;
                                }
                            } else {
                                // Offline pulls only stop the spinner; flag_refresh is untouched,
                                // so a later pull can still start a load.
                                Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }
                    }
            );
            // The AdMob banner is requested first, then InMobi is initialised and its banner
            // created and loaded; both may load at once, and the block further down picks which
            // view is visible.
            admob_initilize_top();
            InMobiSdk.init(mContext, getResources().getString(R.string.ad_mobi_sdk_id));
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            setupBannerAd();
            try {
                url = SharedPreference.getSharedPreferenceString(mContext, "banner_url", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            img_ad = (ImageView) v.findViewById(R.id.trndg_custom_ad);
            img_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is the one read when the view was created; a changed preference is
                    // not seen until the fragment's view is created again.
                    if (!url.equals(""))
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                }
            });
//            -------------------------------------------------------------------------------------------------------------------------------
            if (mBannerAd_top != null) {
                mBannerAd_top.load();
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.VISIBLE);
                img_ad.setVisibility(View.GONE);
                TrackEvent("inmobibanner","1","Trending Fragment");
            } else {
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad.setVisibility(View.VISIBLE);
                custom_banner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
    /**
     * Gate for pull-to-refresh; true means no refresh load is in progress. Set false in onRefresh
     * and back to true in setupAdapter.
     */
    boolean flag_refresh = true;
    @Override
    public void refreshpage() {
        // Acts only while the shared list is empty and never while the task is RUNNING, so a call
        // during a load is ignored rather than starting a second fetch.
        if (Shared.trending_frame_list.size() == 0) {
            if (trending_task.getStatus().equals(AsyncTask.Status.FINISHED) || trending_task.getStatus().equals(AsyncTask.Status.PENDING)) {
                // A finished AsyncTask cannot be executed again
                if (trending_task.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    trending_task = new GetTrendingFrames();
                }
                trending_task.execute();
            }

        }
    }

    //*********************************************************************************************************************************
    private class GetTrendingFrames extends AsyncTask<String, Void, String> {
        /**
         * GetTrendingFrames loads the trending list off the main thread into
         * Shared.trending_frame_list; its String parameters and result go unread in the shown
         * code, and the result is always null.
         */
        @Override
        protected void onPreExecute() {
            swipeRefreshLayout.setRefreshing(true);
            // A new shared static list replaces the one the adapter shows, which stays as it is
            // until setupAdapter; the isEmpty check in doInBackground always passes and every run
            // fetches again.
            Shared.trending_frame_list = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... str) {
            // Offline, nothing is fetched, the list stays as the empty one from onPreExecute, and
            // setupAdapter then leaves the grid as it was.
            if (Shared.isInternetPresent) {
                if (Shared.trending_frame_list.isEmpty()) {
                    // Runs on a worker thread and replaces the static list in one assignment; the
                    // adapter only sees it once onPostExecute calls setupAdapter on the main
                    // thread.
                    Shared.trending_frame_list = Shared.get_trendingImageslist(mContext, mContext.getString(R.string.url_trending));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground, so touching views here is allowed; it
            // clears the spinner even when nothing was fetched.
            swipeRefreshLayout.setRefreshing(false);
            setupAdapter();
        }
    }

    //************SETTING UP  THE ADAPTER********************************************************
    private void setupAdapter() {
        // Reopened before the check below, so a failed or offline load still lets the user pull
        // again.
        flag_refresh = true;
        if (Shared.isInternetPresent && Shared.trending_frame_list.size() != 0) {
            // A new layout manager and adapter are built on each successful load instead of
            // updating the old adapter; two columns, scrolling vertically.
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new TrendingAdapter(getActivity(), Shared.trending_frame_list);
            mRecyclerView.setAdapter(mAdapter);
            // Clearing the pool drops view holders built for the previous adapter so none are
            // reused with the new data.
            mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }
    }
    public void admob_initilize_top() {
        mAdView_top = (AdView) v.findViewById(R.id.adView_top);
        // One request object, kept in a field; the listener is attached after loadAd, and its
        // callbacks arrive later on the main thread.
        adRequest = new AdRequest.Builder().build();
        mAdView_top.loadAd(adRequest);
        mAdView_top.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("admob banner", "Ad Loaded", "Trending Fragment");
            }

            // When a click causes a user to exit your app, such as opening
            // another Activity.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackEvent("admob banner", "Ad Opened", "Trending Fragment");
            }

            // When a user returns to the app after viewing an ad's destination
            // URL.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            // Code to be implemented when an ad request fails.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                TrackEvent("admob banner", "Ad Failed", "Trending Fragment");
                // An AdMob failure hides both banners, including an InMobi banner that may have
                // loaded, and shows the custom image instead; the same fallback runs when InMobi
                // fails.
                mAdView_top.setVisibility(View.GONE);

                mBannerAd_top.setVisibility(View.GONE);
                img_ad.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

        });
    }
//    --------------------------------------------------------------------------------------------------------------------------------------------
    private void setupBannerAd() {
        // Builds the InMobi banner in code and adds it to the ad_container layout; its layout
        // params are set before addView so it takes the computed size and bottom-centre place.
        mBannerAd_top = new InMobiBanner(getActivity(), PlacementId.YOUR_PLACEMENT_ID);
        RelativeLayout ad_container_top=(RelativeLayout)v.findViewById(R.id.ad_container);
        mBannerAd_top.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        mBannerAd_top.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdLoadSucceeded");
                TrackEvent("inmobi banner", "AdLoadSucceeded","Trending Fragment");
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.d(TAG, "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
                TrackEvent("inmobi banner", "AdLoadFailed","Trending Fragment");
                // Same fallback as the AdMob failure handler: both banner views hidden, the custom
                // image shown and filled from preferences.
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDisplayed");
                TrackEvent("inmobi banner", "AdDisplayed","Trending Fragment");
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
        ad_container_top.addView(mBannerAd_top);
        mBannerAd_top.load();
    }
    private void setBannerLayoutParams() {
        // Phones keep the size from Constants; large and extra-large screen layouts switch to 468
        // by 60 dp. Both values are in dp and converted to pixels below.
        int width = Constants.BANNER_WIDTH, height = Constants.BANNER_HEIGHT;
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Banner ad size for a tablet
            width = 468;
            height = 60;
        }

        // For example, at a density of 2.0 the tablet size becomes 936 by 120 pixels.
        width = toPixelUnits(width);
        height = toPixelUnits(height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerAd_top.setLayoutParams(layoutParams);
    }
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50 dp at density 2.625 is 131.25, which becomes 131.
        return Math.round(dipUnit * density);
    }
//    --------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, a "screen" event with this name goes to Firebase and
        // Flurry.
        TrackEvent("Trending Fragment","1");
    }
    @Override
    public void onPause() {
        // Forwards the pause to the AdMob view so it stops its own refresh while the fragment is
        // not in front.
        if(mAdView_top != null ||mBannerAd_top!=null){
            mAdView_top.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the AdMob view paused in onPause.
        if(mAdView_top != null ||mBannerAd_top!=null){
            mAdView_top.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Releases the AdMob view before the fragment's own teardown.
        if(mAdView_top != null ||mBannerAd_top!=null){
            mAdView_top.destroy();
        }
        super.onDestroy();
    }
    public static Bitmap decodeBase64(String input) {
        // If the bytes are not a decodable image, decodeByteArray returns null and the ImageView
        // is cleared.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
    public void custom_banner()
    {
        // Reads the stored banner image text under "banner_img"; the default passed is the field
        // baner_ing_str, so with nothing stored the result is whatever that field holds.
        String banner_str = SharedPreference.GetStringToBitmap(getActivity().getApplicationContext(), "banner_img", baner_ing_str);
        // A null or empty value leaves the ImageView showing whatever it had, so the custom slot
        // may stay blank.
        if(banner_str!=null) {
            if (!banner_str.equals(""))
            {
                // Decoding runs on the calling thread, which is the main thread when called from
                // onCreateView or an ad listener.
                bmp_bannr = decodeBase64(banner_str);
                img_ad.setImageBitmap(bmp_bannr);
            }
        }
    }
//    --------------------------------FireBaseEvent----------------------------------------
    private void TrackEvent(String name, String value) {
        // Logs a "screen" event carrying the screen name to Firebase, then the same to Flurry.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        firebaseAnalytics.logEvent("screen", bundle);
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("screen_name", name);
        // The Flurry event is started as timed and ended on the next line, so its recorded
        // duration is near zero.
        FlurryAgent.logEvent("screen", articleParams, true);
        FlurryAgent.endTimedEvent("screen");
    }
    /**
     * Used for ad and banner callbacks: mode names the source, request the outcome, screen the
     * fragment; all three go under the "editor" event to both services.
     */
    private void TrackEvent(String Event_Mode, String Request, String ScreenName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("mode", Event_Mode);
        bundle.putString("request", Request);
        bundle.putString("screen", ScreenName);
        firebaseAnalytics.logEvent("editor", bundle);
        Map<String, String> articleParams1 = new HashMap<String, String>();
        articleParams1.put("mode", Event_Mode);
        articleParams1.put("request", Request);
        articleParams1.put("screen", ScreenName);
        FlurryAgent.logEvent("editor", articleParams1, true);
        FlurryAgent.endTimedEvent("editor");
    }
}
