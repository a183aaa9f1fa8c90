/*
 * Lets the user crop and rotate a shared photo, restyle it on a remote stylization server, and
 * hand a snapshot of the result back through Shared. The crop screen shows first; its button
 * switches to the main screen, where each style tap either reloads a cached result URL or runs a
 * chain: BackTask fetches the server address, UploadFile posts the image and style and receives an
 * output file name, Picasso shows that output, and DelImage asks the server to delete it. An
 * opacity slider blends the output over the input, and the yes button captures the composed view
 * into Shared.bm_result_prisma before returning RESULT_OK. The tasks share bitmap, style,
 * server_url, status and progress_dialog; BackTask shows the dialog and whichever step ends the
 * chain dismisses it. Every second tap on a style or the yes button shows an InMobi interstitial
 * or a stored custom popup, and the bottom AdMob banner falls back to a stored image when it
 * fails.
 */
package com.zenrimex.islamphotoframes.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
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
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.zenrimex.islamphotoframes.Interface.BannerApplication;
import com.zenrimex.islamphotoframes.Interface.InterstitialFetcher;
import com.zenrimex.islamphotoframes.Interface.PlacementId;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.Utility.ConnectionDetector;
import com.zenrimex.islamphotoframes.Utility.SeekBarCompat;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.Utility.SharedPreference;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PrismaActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the captured view only briefly: takeScreenshot fills it, writes it to a file and sets
	 * it back to null once the file has been read into Shared.bm_result_prisma.
	 */
	public static Bitmap result_bitmap;
	/**
	 * One cached result URL per style button; "-1" means that style has not been rendered yet, so
	 * ApplyEffect sends the image to the server instead of reloading a URL.
	 */
	private String str_output_1="-1",str_output_2="-1",str_output_3="-1",str_output_4="-1",str_output_5="-1",str_output_6="-1",str_output_7="-1",str_output_8="-1",str_output_9="-1",
	 						str_output_10="-1",str_output_11="-1",str_output_12="-1",str_output_13="-1",str_output_14="-1",str_output_15="-1",str_output_16="-1",str_output_17="-1",
	 						str_output_18="-1",str_output_19="-1",str_output_20="-1",str_output_21="-1",str_output_22="-1",str_output_23="-1",str_output_24="-1",str_output_25="-1",
	 						str_output_26="-1",str_output_27="-1";
	private ImageView img_input, img_output, img_no, img_yes;
	ImageView img_ad;
	ImageView popup_img;
	private CircleImageView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12, btn13, btn14, btn15,
			btn16, btn17, btn18, btn19, btn20, btn21, btn22, btn23, btn24, btn25, btn26, btn27;
		
	private ProgressDialog progress_dialog;

	AdRequest adRequest;

	private AdView mAdView_top,mAdView,mAdView_bottom,adView_prisma_2;

	private InterstitialAd mInterstitialAdmob;
	private ConnectionDetector cd;
	/**
	 * Stays "-1" until BackTask reads the server address; each upload, result and delete URL is
	 * built by appending a path to it.
	 */
	private String server_url = "-1";
	private Boolean isInternetPresent = false;
	/**
	 * The last status returned by the upload endpoint, which names the output file. DelImage later
	 * sends the same value back as imgdel.
	 */
	private String status;
	/**
	 * The server style key of the last tapped button. UploadFile sends it and uses it to pick
	 * which str_output slot receives the result URL.
	 */
	private String style;

	private SeekBarCompat alpha_seekBar;
	/**
	 * Opacity step from 0 to 10 for the output image. set_alpha turns it into a view alpha, and
	 * LoadBitmap and Effect reset it to 10, fully opaque.
	 */
	private int int_alpha_value = 0;

	private Bitmap bitmap;
	private Bitmap crop_bitmap;
	private ImageCropView imageCropView; 
	/**
	 * Sum of the left and right taps, in multiples of 90 and unbounded. The crop step passes it to
	 * Shared.rotate so the cropped bitmap matches the rotated preview.
	 */
	private float rotation_degrees = 0.0f;
	//for inmobi
	private InMobiInterstitial mInterstitialAd;
	private InMobiBanner mBannerAd_top;
	private final String TAG = "InMobi";
	private final Handler mHandler = new Handler();

	private Snackbar snackBar;
	private Typeface typeface;

	private String str_adsPlacement = "";
	private Button btn_crop,btn_left,btn_right;
	private RelativeLayout rl_main,rl_crop;
	/**
	 * Counts style taps. It is reset to 0 only when it equals exactly 2 at the end of a result
	 * load, in the Picasso error path or in DelImage.
	 */
	private int int_adz_type = 0;

	private Boolean isAdColonyReady = false;

	private BannerApplication banner_interstitial_app;
	
	//for inmobi interstial
	private AtomicInteger forcedRetry= new AtomicInteger(0);
	/**
	 * Counts style and yes taps; onClick shows an interstitial when it reaches 2 and then resets
	 * it, so an ad appears on every second tap.
	 */
	int count = 0;
	String imgPath = "";
	String url = "";
	String imgPath_intr = "";
	String intr_ad_img;
	String url_intr = "";
	String baner_ing_str;
	Bitmap bmp_bannr,bmp1_intr;
	private InterstitialFetcher interstitialFetcher; 
	private String incentivizedPlacementId;
	
	/*chartboost*/
	private ChartboostDelegate ChartboostAdsListener =new ChartboostDelegate() {
		// The request and display checks return the delegate's defaults. The overrides below only
		// log events or re-cache after an ad closes.
		@Override
		public  boolean shouldRequestInterstitial(String location) {
	        return super.shouldRequestInterstitial(location);
		
		}
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return super.shouldDisplayInterstitial(location);
		}
		// Logs each shown Chartboost interstitial under the label the tracking calls use.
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
		// Caching the "Default" location again after each close prepares the next interstitial
		// before it is needed.
		@Override
		public void didCloseInterstitial(String location) {
			super.didCloseInterstitial(location);
			Chartboost.cacheInterstitial("Default");
		}
		@Override
		public void didClickInterstitial(String location) {
			super.didClickInterstitial(location);
			
		}
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			super.didCompleteRewardedVideo(location, reward);
			
		}
		// Logs a failed load; nothing retries here, so the next attempt depends on
		// didCloseInterstitial or another cache call.
		@Override
		public  void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	            super.didFailToLoadInterstitial(location, error);
	      TrackEvent("Chartboost Interstitial", "Ad Fail to Load", "SingleFrameLandActivity");
	      
		}
	};
	/**
	 * Feeds every slider position, whether from the user or from setProgress in LoadBitmap and
	 * Effect, straight into set_alpha.
	 */
	SeekBar.OnSeekBarChangeListener AlphaChangeBar = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			int_alpha_value = progress;
			set_alpha();
		}
	};

	/**
	 * Maps each step from 0 to 10 to a tenth of full opacity, so step 7 gives 0.7f. Any value
	 * outside 0 to 10 falls through every branch and leaves the output fully transparent.
	 */
	private void set_alpha() {
		float temp_alpha = 0.0f;
		if (int_alpha_value == 0) {
			temp_alpha = 0.0f;
		} else if (int_alpha_value == 1) {
			temp_alpha = 0.1f;

		} else if (int_alpha_value == 2) {
			temp_alpha = 0.2f;

		} else if (int_alpha_value == 3) {
			temp_alpha = 0.3f;

		} else if (int_alpha_value == 4) {
			temp_alpha = 0.4f;
		} else if (int_alpha_value == 5) {
			temp_alpha = .5f;

		} else if (int_alpha_value == 6) {
			temp_alpha = 0.6f;

		} else if (int_alpha_value == 7) {
			temp_alpha = 0.7f;

		} else if (int_alpha_value == 8) {
			temp_alpha = 0.8f;
		} else if (int_alpha_value == 9) {
			temp_alpha = .9f;

		} else if (int_alpha_value == 10) {
			temp_alpha = 1.0f;
		}

		img_output.setAlpha(temp_alpha);

	}

	/**
	 * First step of the styling chain: it reads the current server address from a text file, then
	 * hands off to Upload from the UI thread.
	 */
	private class BackTask extends AsyncTask<String, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Connectivity is checked on the UI thread before the background work; doInBackground
			// skips the request when it is false.
			isInternetPresent = cd.isConnectingToInternet();
			progress_dialog.show();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			// A failed request is only printed, so server_url keeps its old value, which is "-1"
			// on the first run, and Upload then posts to a path built on that value.
			if (isInternetPresent) {
				try {

					URL url = new URL(arg0[0]);

					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					InputStream in = urlConnection.getInputStream();
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
						String line = null;
						// the last line of the response is the server address
						while ((line = reader.readLine()) != null) {
							// Each line overwrites the previous one, so a file with the lines A
							// and B leaves server_url equal to B.
							server_url = line;

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {

			// With no connection the dialog opened in onPreExecute must be closed here, because
			// Upload is never reached to end the chain.
			if (isInternetPresent == false) {
				progress_dialog.dismiss();
				Toast.makeText(PrismaActivity.this, "No Internet connection, please connect to Internet and retry.",
						Toast.LENGTH_LONG).show();

			} else if (isInternetPresent == true) {
				Log.i("Tag", server_url);
				// Upload runs on the UI thread after server_url has been set. It re-checks
				// connectivity before it starts UploadFile.
				Upload();

			}

		}

	}

	/**
	 * Posts the current bitmap and style as a form body, then turns the JSON reply into a result
	 * URL. The URL is cached for the style and loaded into img_output.
	 */
	private class UploadFile extends AsyncTask<String, Void, Void> {

		/**
		 * Stays null when the request throws. onPostExecute treats null like a busy server.
		 */
		private String Content;
		private BufferedReader reader;
		String data = "";

		@Override
		protected void onPreExecute() {

			try {
				// Each field begins with "&", so the body starts with "&image=". The image value
				// is the URL-encoded Base64 of the bitmap behind a data-URI prefix.
				data += "&" + URLEncoder.encode("image", "UTF-8") + "=data:image/png;base64,"
				 + ConvertBitmapToString(bitmap);

				data += "&" + URLEncoder.encode("style", "UTF-8") + "=" + style;
				data += "&" + URLEncoder.encode("name", "UTF-8") + "=Nature";
			
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

		}



		@Override
		protected Void doInBackground(String... url) {

			try {
				//create connection
				URL url_web = new URL(url[0]);
				HttpURLConnection conn = (HttpURLConnection) url_web.openConnection();
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				// Every field is URL-encoded or fixed ASCII text, so the default-charset byte
				// count equals the length of the UTF-8 bytes written below.
				conn.setRequestProperty("Content-Length", "" + data.getBytes().length);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(data);
				writer.flush();
				writer.close();

				//Get the server response
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {

					sb.append(line);
				}
				// Lines are joined without separators; the reply is expected to be a single JSON
				// object.
				Content = sb.toString();
				reader.close();
				conn.disconnect();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A null Content means the request failed or returned no body; the else branch
				// then closes the dialog and shows the busy message.
				if (Content != null) {
					JSONObject json = new JSONObject(Content);

					// The status is either "0", meaning busy, or the name of the output file under
					// /neuralstyle/images/outputs/ on the same server.
					status = json.getString("status");
					// A "0" status ends the chain here, so no delete request follows and the
					// style's cache slot stays "-1".
					if ("0".equals(status)) {

						progress_dialog.dismiss();
						Toast.makeText(getApplicationContext(), "Server busy please try again.", Toast.LENGTH_SHORT).show();

					} else {
						
						img_output.setVisibility(View.VISIBLE);
						// Each style key has its own slot. With server_url S and status N, style2
						// stores S/neuralstyle/images/outputs/N in str_output_1, so a later tap on
						// that button reloads it through LoadBitmap.
						if(style.equalsIgnoreCase("style2")){
							str_output_1 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style7")){
							str_output_2 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style8")){
							str_output_3 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style11")){
							str_output_4 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						
						else if(style.equalsIgnoreCase("style12")){
							str_output_5 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style13")){
							str_output_6 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style14")){
							str_output_7 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style15")){
							str_output_8 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style16")){
							str_output_9 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style17")){
							str_output_10 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style20")){
							str_output_11 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style21")){
							str_output_12 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style22")){
							str_output_13 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style23")){
							str_output_14 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style25")){
							str_output_15 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style26")){
							str_output_16 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style28")){
							str_output_17 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style30")){
							str_output_18 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style31")){
							str_output_19 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style24")){
							// The slots follow the button order, not the style numbers: button 20
							// sends style24, so its result goes to str_output_20.
							str_output_20 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style33")){
							str_output_21 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style34")){
							str_output_22 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style35")){
							str_output_23 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style36")){
							str_output_24 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style37")){
							str_output_25 = server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style38")){
							str_output_26= server_url+"/neuralstyle/images/outputs/" + status;
						}
						else if(style.equalsIgnoreCase("style39")){
							str_output_27= server_url+"/neuralstyle/images/outputs/" + status;
						}
						
						
						
						// Loads the same URL that was just cached; the callbacks below decide how
						// the progress dialog is closed.
						Picasso.with(PrismaActivity.this).load(server_url+"/neuralstyle/images/outputs/" + status)
								.into(img_output, new Callback() {

									@Override
									public void onSuccess() {
										// The output is only deleted on the server after Picasso
										// has loaded it; DelImage closes the dialog when it
										// finishes.
										DeleteImage();
									}

									@Override
									public void onError() {
										// On a load error no delete request is sent, so the dialog
										// must be closed here. The cached URL stays set for the
										// style.
										progress_dialog.dismiss();
										if(int_adz_type==2){
											int_adz_type=0;
											str_adsPlacement = "Placement : onPrismaResult";
											
										}
									}
								});
					}

				} else {
					// Reached when the upload threw or returned nothing; the cache slot stays
					// "-1", so the next tap uploads again.
					progress_dialog.dismiss();
					Toast.makeText(getApplicationContext(), "Server busy please try again", Toast.LENGTH_SHORT).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Last step of the chain: it posts the current status as imgdel to the delete endpoint, then
	 * closes the progress dialog.
	 */
	private class DelImage extends AsyncTask<String, Integer, Void> {
		String data = "";
		private BufferedReader reader;

		@Override
		protected void onPreExecute() {

			try {
				// status is read when the task starts, so it names the file whose successful load
				// triggered this task.
				data += "&" + URLEncoder.encode("imgdel", "UTF-8") + "=" + status;
				

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(String... url) {
			HttpURLConnection urlConnection = null;

			try {
				URL url_web = new URL(url[0]);
				urlConnection = (HttpURLConnection) url_web.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setUseCaches(false);
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("Content-Length", "" + data.getBytes().length);
				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				urlConnection.setDoOutput(true);
				OutputStream os = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(data);
				writer.flush();
				writer.close();
				// The reply is read to complete the exchange but is not used. An exception is only
				// logged, and onPostExecute still runs.
				reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line);

				}
				reader.close();
				urlConnection.disconnect();

			} catch (Exception ex) {
				Log.d("Alpha", "Exception ----------------------: " + ex.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Closes the dialog whether or not the delete succeeded, ending the chain that
			// BackTask started.
			progress_dialog.dismiss();
			if(int_adz_type==2){
				int_adz_type=0;
			}
		}

	}

	/**
	 * Encodes the bitmap for a form body: JPEG at quality 100, then Base64, then URL-encoding.
	 * Returns an empty string if the charset is rejected.
	 */
	static String ConvertBitmapToString(Bitmap bitmap) {
		String encodedImage = "";
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The full-quality JPEG of the 400 by 400 crop sets the size of the upload body.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		try {
			// Base64.DEFAULT wraps lines with newlines, and URL-encoding escapes those newlines
			// together with '+', '/' and '=', so the value survives form decoding.
			encodedImage = URLEncoder.encode(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}
		return encodedImage;
	}

	/**
	 * Builds both screens: the crop layout is shown first with Shared.bm_prisma, and the crop
	 * button later replaces bitmap with the cropped result. It also wires the style buttons and
	 * slider and starts the InMobi interstitial and the bottom banner.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prisma_layout);
		
		img_input = (ImageView) findViewById(R.id.img_input);
		// bitmap starts as the shared source image. Until a crop succeeds, this full image is what
		// gets uploaded.
		bitmap = Shared.bm_prisma;
		img_output = (ImageView) findViewById(R.id.img_output);
		cd = new ConnectionDetector(getApplicationContext());
		img_yes = (ImageView) findViewById(R.id.btn_yes);
		img_yes.setOnClickListener(this);
		img_no = (ImageView) findViewById(R.id.btn_no);
		img_no.setOnClickListener(this);

		btn1 = (CircleImageView) findViewById(R.id.style_1);
		btn2 = (CircleImageView) findViewById(R.id.style_2);
		btn3 = (CircleImageView) findViewById(R.id.style_3);
		btn4 = (CircleImageView) findViewById(R.id.style_4);
		btn5 = (CircleImageView) findViewById(R.id.style_5);
		btn6 = (CircleImageView) findViewById(R.id.style_6);
		btn7 = (CircleImageView) findViewById(R.id.style_7);
		btn8 = (CircleImageView) findViewById(R.id.style_8);
		btn9 = (CircleImageView) findViewById(R.id.style_9);
		btn10 = (CircleImageView) findViewById(R.id.style_10);
		btn11 = (CircleImageView) findViewById(R.id.style_11);
		btn12 = (CircleImageView) findViewById(R.id.style_12);
		btn13 = (CircleImageView) findViewById(R.id.style_13);
		btn14 = (CircleImageView) findViewById(R.id.style_14);
		btn15 = (CircleImageView) findViewById(R.id.style_15);
		btn16 = (CircleImageView) findViewById(R.id.style_16);
		btn17 = (CircleImageView) findViewById(R.id.style_17);
		btn18 = (CircleImageView) findViewById(R.id.style_18);
		btn19 = (CircleImageView) findViewById(R.id.style_19);
		btn20 = (CircleImageView) findViewById(R.id.style_20);
		btn21 = (CircleImageView) findViewById(R.id.style_21);
		btn22 = (CircleImageView) findViewById(R.id.style_22);
		btn23 = (CircleImageView) findViewById(R.id.style_23);
		btn24 = (CircleImageView) findViewById(R.id.style_24);
		btn25 = (CircleImageView) findViewById(R.id.style_25);
		btn26 = (CircleImageView) findViewById(R.id.style_26);
		btn27 = (CircleImageView) findViewById(R.id.style_27);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn10.setOnClickListener(this);
		btn11.setOnClickListener(this);
		btn12.setOnClickListener(this);
		btn13.setOnClickListener(this);
		btn14.setOnClickListener(this);
		btn15.setOnClickListener(this);
		btn16.setOnClickListener(this);
		btn17.setOnClickListener(this);
		btn18.setOnClickListener(this);
		btn19.setOnClickListener(this);
		btn20.setOnClickListener(this);
		btn21.setOnClickListener(this);
		btn22.setOnClickListener(this);
		btn23.setOnClickListener(this);
		btn24.setOnClickListener(this);
		btn25.setOnClickListener(this);
		btn26.setOnClickListener(this);
		btn27.setOnClickListener(this);

		alpha_seekBar = (SeekBarCompat) findViewById(R.id.alpha_Seekbar);
		alpha_seekBar.setOnSeekBarChangeListener(AlphaChangeBar);

		progress_dialog = new ProgressDialog(this);
		progress_dialog.setMessage("Please wait...");
		progress_dialog.setCancelable(false);

		rl_main = (RelativeLayout) findViewById(R.id.layout_main);
		rl_crop = (RelativeLayout) findViewById(R.id.crop_layout);
		// Only the crop layout is visible at first; the crop button is the only way to reach the
		// style screen.
		rl_main.setVisibility(View.GONE);
		rl_crop.setVisibility(View.VISIBLE);

		imageCropView = (ImageCropView) findViewById(R.id.image);
		imageCropView.setImageBitmap(bitmap);
		imageCropView.setAspectRatio(1, 1);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		btn_crop = (Button) findViewById(R.id.btn_crop);
		btn_crop.setTypeface(typeface);

		btn_crop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					// The screens switch even when the crop below is skipped because the view is
					// still scaling. In that case img_input and bitmap keep their previous
					// content.
					rl_crop.setVisibility(View.GONE);
					rl_main.setVisibility(View.VISIBLE);

				sendGoogleAnalytic("Go Crop Button Pressed");
				if(!imageCropView.isChangingScale()){

					try {
						
						// The crop is passed through Shared.rotate with rotation_degrees and then
						// through Shared.getResizedBitmap with 400 and 400 before it becomes the
						// upload source.
						Bitmap rotated_bitmap=Shared.rotate(imageCropView.getCroppedImage(), rotation_degrees);
						crop_bitmap = Shared.getResizedBitmap(rotated_bitmap, 400, 400);
					
						str_adsPlacement = "Placement : Crop";
						
						bitmap = crop_bitmap;
						img_input.setImageBitmap(bitmap);
					} catch (NullPointerException e) {
					
						e.printStackTrace();
					
					} catch (OutOfMemoryError e) {
	                    // Running out of memory while cropping closes the activity without a
	                    // result.
	                    finish();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
				}
				
			}
		});
		
		btn_left=(Button)findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendGoogleAnalytic("Left Button Pressed");
				// Two left taps give 180 and a left tap followed by a right tap gives 0.
				// setRotation only turns the preview, and the bitmap is rotated at crop time.
				rotation_degrees+=90;
				
				imageCropView.setRotation(rotation_degrees);
				
			}
		});
		
btn_right=(Button) findViewById(R.id.btn_right);
		
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendGoogleAnalytic("Right Button Pressed");
				
				rotation_degrees-=90;
				
				imageCropView.setRotation(rotation_degrees);
				
			}
		});
		

		 /*Admob Interstitial*/
		mInterstitialAdmob = new InterstitialAd(this);
		mInterstitialAdmob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		//inmobi inialization 
				
		InMobiSdk.init(PrismaActivity.this, getResources().getString(R.string.ad_mobi_sdk_id));
		InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
		banner_interstitial_app=(BannerApplication)getApplication();
		
		/* Setup InMobi Interstitial */
		setupInMobiInterstitial();
		
		img_ad=(ImageView)findViewById(R.id.main_custom_ad);
		// Assigns mAdView_bottom and adRequest and starts the first load, so the isLoading check
		// that follows has a view to query.
		admob_initilize_bottom();
		// While a load is in progress the banner is requested again and shown. Otherwise the
		// stored custom banner image takes its place.
		if(mAdView_bottom.isLoading()) {
			mAdView_bottom.loadAd(adRequest);
			mAdView_bottom.setVisibility(View.VISIBLE);
			img_ad.setVisibility(View.GONE);
			
		} else {
			mAdView_bottom.setVisibility(View.GONE);
			img_ad.setVisibility(View.VISIBLE);
			
			custom_banner();
		}
	}

	//banner at top position.
	public void admob_initilize_top() {
		mAdView_top = (AdView) findViewById(R.id.adView_prisma);
		adRequest = new AdRequest.Builder().build();
		mAdView_top.loadAd(adRequest);

		mAdView_top.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				TrackEvent("Admob banner", "Ad Loaded", "FrameActivity");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				TrackEvent("Admob banner", "Ad Opened", "FrameActivity");
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				TrackEvent("Admob banner", "Ad Failed", "FrameActivity");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

		});

	}
	//banner at bottom position.
	public void admob_initilize_bottom() {
		// Loads the bottom AdMob banner. If it fails to load, its listener hides it and shows the
		// stored custom banner in img_ad instead.
		mAdView_bottom = (AdView) findViewById(R.id.adView_prisma_2);
		adRequest = new AdRequest.Builder().build();
		mAdView_bottom.loadAd(adRequest);

		mAdView_bottom.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				TrackEvent("Admob banner", "Ad Loaded", "FrameActivity");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				TrackEvent("Admob banner", "Ad Opened", "FrameActivity");
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				TrackEvent("Admob banner", "Ad Failed", "FrameActivity");
				// The same fallback as in onCreate runs when the load fails later.
				mAdView_bottom.setVisibility(View.GONE);
				img_ad.setVisibility(View.VISIBLE);
				custom_banner();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

		});

	}
	public void custom_banner(){
		// The stored banner is a Base64 string; baner_ing_str is passed as the default value for
		// the lookup.
		String banner_str=SharedPreference.GetStringToBitmap(getApplicationContext(),"banner_img",baner_ing_str);
		// A missing or empty string leaves img_ad without a new image.
		if((banner_str!=null) && !(banner_str.equals(""))){
			bmp_bannr = decodeBase64(banner_str);
			img_ad.setImageBitmap(bmp_bannr);		
			}else {
				return;
			}	
	}
	
	
	/**
	 * The 27 style buttons run the same steps: bump int_adz_type, set style, apply that style's
	 * cached URL or upload, then count toward the next interstitial.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn1) {
			// Every style tap increments this, even when the result comes from the cache and no
			// chain runs to reset it.
			int_adz_type++;
			style = "style2";
			sendGoogleAnalytic("Prisma Style 1 Button Pressed");
			ApplyEffect(str_output_1,style);
			// Example: a tap on style 1 makes count 1, and a later tap on style 5 makes it 2,
			// which shows an interstitial and resets it to 0.
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}

		else if (v == btn2) {
			int_adz_type++;
			style = "style7";
			sendGoogleAnalytic("Prisma Style 2 Button Pressed");
			ApplyEffect(str_output_2,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn3) {
			int_adz_type++;
			style = "style8";
			sendGoogleAnalytic("Prisma Style 3 Button Pressed");
			ApplyEffect(str_output_3,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		else if (v == btn4) {
			int_adz_type++;
			style = "style11";
			sendGoogleAnalytic("Prisma Style 4 Button Pressed");
			ApplyEffect(str_output_4,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		else if (v == btn5) {
			int_adz_type++;
			style = "style12";
			sendGoogleAnalytic("Prisma Style 5 Button Pressed");
			ApplyEffect(str_output_5,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn6) {
			int_adz_type++;
			style = "style13";
			sendGoogleAnalytic("Prisma Style 6 Button Pressed");
			ApplyEffect(str_output_6,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn7) {
			int_adz_type++;
			style = "style14";
			sendGoogleAnalytic("Prisma Style 7 Button Pressed");
			ApplyEffect(str_output_7,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn8) {
			int_adz_type++;
			style = "style15";
			sendGoogleAnalytic("Prisma Style 8 Button Pressed");
			ApplyEffect(str_output_8,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn9) {
			int_adz_type++;
			style = "style16";
			sendGoogleAnalytic("Prisma Style 9 Button Pressed");
			ApplyEffect(str_output_9,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn10) {
			int_adz_type++;
			style = "style17";
			sendGoogleAnalytic("Prisma Style 10 Button Pressed");
			ApplyEffect(str_output_10,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn11) {
			int_adz_type++;
			style = "style20";
			sendGoogleAnalytic("Prisma Style 11 Button Pressed");
			ApplyEffect(str_output_11,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn12) {
			int_adz_type++;
			style = "style21";
			sendGoogleAnalytic("Prisma Style 12 Button Pressed");
			ApplyEffect(str_output_12,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn13) {
			int_adz_type++;
			style = "style22";
			sendGoogleAnalytic("Prisma Style 13 Button Pressed");
			ApplyEffect(str_output_13,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn14) {
			int_adz_type++;
			style = "style23";
			sendGoogleAnalytic("Prisma Style 14 Button Pressed");
			ApplyEffect(str_output_14,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn15) {
			int_adz_type++;
			style = "style25";
			sendGoogleAnalytic("Prisma Style 15 Button Pressed");
			ApplyEffect(str_output_15,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn16) {
			int_adz_type++;
			style = "style26";
			sendGoogleAnalytic("Prisma Style 16 Button Pressed");
			ApplyEffect(str_output_16,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn17) {
			int_adz_type++;
			style = "style28";
			sendGoogleAnalytic("Prisma Style 17 Button Pressed");
			ApplyEffect(str_output_17,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn18) {
			int_adz_type++;
			style = "style30";
			sendGoogleAnalytic("Prisma Style 18 Button Pressed");
			ApplyEffect(str_output_18,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn19) {
			int_adz_type++;
			style = "style31";
			sendGoogleAnalytic("Prisma Style 19 Button Pressed");
			ApplyEffect(str_output_19,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn20) {
			int_adz_type++;
			style = "style24";
			sendGoogleAnalytic("Prisma Style 20 Button Pressed");
			ApplyEffect(str_output_20,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn21) {
			int_adz_type++;
			style = "style33";
			sendGoogleAnalytic("Prisma Style 21 Button Pressed");
			ApplyEffect(str_output_21,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn22) {
			int_adz_type++;
			style = "style34";
			sendGoogleAnalytic("Prisma Style 22 Button Pressed");
			ApplyEffect(str_output_22,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn23) {
			int_adz_type++;
			style = "style35";
			sendGoogleAnalytic("Prisma Style 23 Button Pressed");
			ApplyEffect(str_output_23,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn24) {
			int_adz_type++;
			style = "style36";
			sendGoogleAnalytic("Prisma Style 24 Button Pressed");
			ApplyEffect(str_output_24,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn25) {
			int_adz_type++;
			sendGoogleAnalytic("Prisma Style 25 Button Pressed");
			style = "style37";
			ApplyEffect(str_output_25,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		
		else if (v == btn26) {
			int_adz_type++;
			style = "style38";
			sendGoogleAnalytic("Prisma Style 26 Button Pressed");
			ApplyEffect(str_output_26,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}
		else if (v == btn27) {
			int_adz_type++;
			style = "style39";
			sendGoogleAnalytic("Prisma Style 27 Button Pressed");
			ApplyEffect(str_output_27,style);
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}

		else if (v == img_yes) {
			// Captures the composed view and returns RESULT_OK. The tap still counts toward the
			// interstitial.
			new TakeScreenShoot().execute();
			sendGoogleAnalytic("Yes Button Pressed");
			count++;
			if(count==2){
				load_three_interstitials();
				count=0;
			}
			
		}

		else if (v == img_no) {
			sendGoogleAnalytic("Cancel Button Pressed");
			str_adsPlacement = "Placement : Prisma NoButton";
			// finish() does not return at once, so the tracking call below still runs for this
			// button.
			finish();
		}
		// Runs after every click, including yes and no. style holds the last tapped style and is
		// null if no style has been tapped yet.
		TrackEvent_Prisma(Shared.str_cat_name,Shared.str_frame_number,style);
	}
	
	/**
	 * The cached-URL check saves a server round trip when the user taps a style that was already
	 * rendered.
	 */
	private void ApplyEffect(String str_output,String style_no){
		// a cached result URL is shown directly, otherwise the image is sent to the server
		if(!str_output.equalsIgnoreCase("-1")){
			LoadBitmap(str_output);
		} else {
			Effect();
			
		}
	}
	/**
	 * Shows an already rendered result: opacity and slider go back to 10, and Picasso loads the
	 * cached URL without using the progress dialog.
	 */
	private void LoadBitmap(String str_url){
		int_alpha_value = 10;
		alpha_seekBar.setProgress(int_alpha_value);
		set_alpha();
		img_output.setVisibility(View.VISIBLE);
		Picasso.with(this).load(str_url).into(img_output);
	}

	/**
	 * Starts the full server chain. It resets opacity to full and shows the plain input until
	 * UploadFile makes img_output visible again.
	 */
	private void Effect() {

		int_alpha_value = 10;
		alpha_seekBar.setProgress(int_alpha_value);
		set_alpha();
		// The previous style's output is hidden while the new one is being produced.
		img_output.setVisibility(View.GONE);
		img_input.setImageBitmap(bitmap);
			
		// The text file at this address supplies the server base URL that later steps build on.
		new BackTask().execute("http://prisma-config.example/APPDeveloper/Prisma/PrismaURL.txt");

	}

	/**
	 * Second step of the chain: it posts to the upload script on server_url if the device is still
	 * online, otherwise it closes the dialog and shows a toast.
	 */
	private void Upload() {

		// Connectivity is re-checked here because BackTask's result may be stale by the time its
		// onPostExecute runs.
		isInternetPresent = cd.isConnectingToInternet();

		if (isInternetPresent == false) {
			progress_dialog.dismiss();
			Toast.makeText(PrismaActivity.this, "No Internet connection, please connect to Internet and retry.",
					Toast.LENGTH_LONG).show();

		} else if (isInternetPresent == true) {
			try {
				// On Honeycomb and later the task goes to the thread pool, so it is not queued
				// behind other AsyncTasks on the default serial executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new UploadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							server_url + "/neuralstyle/photoframe.php");
				} else {
					new UploadFile().execute(server_url + "/neuralstyle/photoframe.php");
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Starts DelImage against the delete script on the same server_url that produced the result.
	 */
	private void DeleteImage() {

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new DelImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, server_url + "/neuralstyle/images/outputs/delete.php");
			} else {
				new DelImage().execute(server_url + "/neuralstyle/images/outputs/delete.php");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Renders the layout_image view, output over input at the current opacity, into a bitmap. It
	 * saves the bitmap as a PNG and decodes it back into Shared.bm_result_prisma before deleting
	 * the file.
	 */
	private void takeScreenshot() {
		Date now = new Date();
		// hh is a 12-hour field, and the name only needs to last until the file is deleted below.
		CharSequence date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

		try {

			// image naming and path to include sd card appending name you choose for file
			String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".png";

			// create bitmap screen capture
			View v1 = findViewById(R.id.layout_image);
			v1.setDrawingCacheEnabled(true);
			// The drawing cache is copied because disabling the cache on the next line releases
			// the bitmap it returned.
			result_bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			v1.setDrawingCacheEnabled(false);

			File imageFile = new File(mPath);

			try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
				// Lossless PNG, so the decoded copy matches the captured pixels.
				result_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
			}

			if (imageFile.exists()) {
				// The decoded file, not the in-memory capture, becomes the shared result, and the
				// capture is then dropped.
				Shared.bm_result_prisma=BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				result_bitmap = null;

				imageFile = new File(mPath);
				imageFile.delete();
			}

		}

		catch (Exception e) {
			// Several error may come out with file handling or OOM
			finish();
		} catch (Throwable e) {
			// Any failure, including out-of-memory errors, closes the activity.
			// TakeScreenShoot.onPostExecute may still set RESULT_OK afterwards.
			finish();
		}

	}

	private void setupInMobiInterstitial() {

		// Creates the InMobi interstitial and starts its load at the end of the method. The
		// listener only logs and tracks, and load_three_interstitials later checks isReady before
		// showing.
		mInterstitialAd = new InMobiInterstitial(PrismaActivity.this,PlacementId.YOUR_FULL_PLACEMENT_ID,
				new InMobiInterstitial.InterstitialAdListener2() {

					@Override
					public void onAdLoadFailed(final InMobiInterstitial inMobiInterstitial, final InMobiAdRequestStatus inMobiAdRequestStatus) {
						Log.d(TAG, "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
						TrackEvent("Inmobi Interstitial", "AdLoadFailed", "PrismaActivity");
					}

					@Override
					public void onAdReceived(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onAdReceived");
					}

					@Override
					public void onAdLoadSucceeded(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onAdLoadSuccessful");
						TrackEvent("Inmobi Interstitial", "AdLoad Succeeded", "SingleFrameLandActivity");

					}

					@Override
					public void onAdRewardActionCompleted(final InMobiInterstitial inMobiInterstitial, final Map<Object,Object> rewards) {
						Log.d(TAG, "onAdRewardActionCompleted " + rewards.size());
					}

					@Override
					public void onAdDisplayFailed(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onAdDisplayFailed FAILED");
					}

					@Override
					public void onAdWillDisplay(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onAdWillDisplay " + inMobiInterstitial);
					}

					@Override
					public void onAdDisplayed(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onAdDisplayed " + inMobiInterstitial);
						TrackEvent("Inmobi Interstitial", "Ad Displayed", "PrismaActivity");
						
					}

					@Override
					public void onAdInteraction(final InMobiInterstitial inMobiInterstitial, final Map<Object,Object> parameters) {
						Log.d(TAG, "onAdInteraction " + inMobiInterstitial);
					}

					@Override
					public void onAdDismissed(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onAdDismissed " + inMobiInterstitial);
					}

					@Override
					public void onUserLeftApplication(final InMobiInterstitial inMobiInterstitial) {
						Log.d(TAG, "onUserWillLeaveApplication " + inMobiInterstitial);}

				});

		/* Now start ad request */
		mInterstitialAd.load();
	}

	/**
	 * Sets a listener that shows the AdMob interstitial as soon as it loads, then requests it. The
	 * ad appears whenever loading finishes, not at a chosen moment.
	 */
	private void loadInterstitialAd(){

		mInterstitialAdmob.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// isLoaded is checked again so show() is only called on a ready ad.
				if(mInterstitialAdmob.isLoaded())
					mInterstitialAdmob.show();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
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
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAdmob.loadAd(adRequest);
	}


	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onStop() {

		super.onStop();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onResume() {

		super.onResume();

		// Reads the shared connectivity flag rather than checking again; the snackbar's RETRY
		// action does the fresh check.
		if (Shared.isInternetPresent == false) {
			ShowSnackBar("No internet connection!", "RETRY");
		}

	}



	/**
	 * Posts the screenshot task to the UI thread because an AsyncTask must be started from there.
	 */
	private void giveAReward() {
		runOnUiThread(new Runnable() {
			public void run() {

				// Reward the user for watching the ad to completion
				new TakeScreenShoot().execute();
			}
		});
	}

	/**
	 * Logs a screen event each time the activity becomes visible, so returning from an ad or the
	 * browser logs it again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		TrackEvent_Screen("SingleFrameLandActivity", "1");
	}




	/**
	 * The capture runs in onPreExecute because the view must be read on the UI thread. The
	 * background step is empty, and onPostExecute returns the result and closes the screen.
	 */
	class TakeScreenShoot extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress_dialog.show();
			// the view is captured on the UI thread, which owns it
			takeScreenshot();
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// Nothing to do off the UI thread; returning null leads straight to onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
			// The launching intent is returned unchanged; the caller finds the image in
			// Shared.bm_result_prisma, not in the intent.
			Intent returnIntent = getIntent();
			setResult(RESULT_OK, returnIntent);
			finish();

		}
	}

	/**
	 * The snackbar stays until its action is tapped. A tap checks connectivity again and shows a
	 * new snackbar if the device is still offline.
	 */
	private void ShowSnackBar(String snack_msg, String snack_action) {

		snackBar = Snackbar.make(findViewById(R.id.coordinator), snack_msg, Snackbar.LENGTH_INDEFINITE);
		snackBar.setAction(snack_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Updates the shared flag that onResume reads.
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
	 * Returns null when the bytes are not a decodable image; Base64.decode throws
	 * IllegalArgumentException on invalid Base64.
	 */
	public static Bitmap decodeBase64(String input) {
	    byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	
	}
	/**
	 * Shows a stored Base64 image as a full-screen popup. Tapping the image opens the stored URL
	 * in a browser, and the close button or a tap on the background closes the popup.
	 */
	public void custom_interstitial(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.popup_window, null);
		final Dialog builder = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		popup_img=(ImageView) view.findViewById(R.id.catg_custom_intr);
		String intr_str=SharedPreference.GetStringToBitmap(getApplicationContext(),"intr_img",intr_ad_img);
		// Only a null string stops here; an empty string goes on to decodeBase64, which gives an
		// empty image.
		if(intr_str==null){
			return;
		}
		bmp1_intr = decodeBase64(intr_str);
		popup_img.setImageBitmap(bmp1_intr);
	url_intr= SharedPreference.getSharedPreferenceString_interstitial(getApplicationContext(),"intrstitial_url",url_intr);
			
	popup_img.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no stored URL, a tap on the image does nothing.
			if(!url_intr.equals("")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_intr));
			startActivity(browserIntent);
			}

		}
		});
				
			ImageView img_cancel = (ImageView) view.findViewById(R.id.close);
			img_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
					return;

				}
			});

			
			builder.setContentView(view);
			builder.show();
			// A tap on the root view outside the image and close button cancels the dialog as
			// well.
			view.setOnClickListener (new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	builder.cancel();
		        }
		    });
		}
		/**
		 * Prefers the InMobi interstitial loaded in setupInMobiInterstitial and falls back to the
		 * stored custom popup when it is not ready.
		 */
		public void load_three_interstitials(){
			
			if (mInterstitialAd.isReady()) {
		    	mInterstitialAd.show();
		    	
		    	   	
		    	} 
		    	else{
		    		custom_interstitial();
		    		
		    	}
			
						
		}

		private void sendGoogleAnalytic(String action) {
		
		}

		/*-------------------FlurryAgent--------------*/
		private void TrackEvent_Screen(String screen_name, String event) {
			
			// Sends the screen name to Firebase as a "screen" event and to Flurry as a timed event
			// that is ended immediately, so only the event is recorded.
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", screen_name);
			mFirebaseAnalytics.logEvent("screen",bundle);
			Map<String, String> params = new HashMap<String, String>();
			params.put("screen_name", screen_name);
			FlurryAgent.logEvent("screen", params, true);
			FlurryAgent.endTimedEvent("screen");

		}

		/**
		 * Logs ad and editor actions to Firebase as "editor" and to Flurry as
		 * "single_frame_editor", with mode, request and screen as parameters.
		 */
		private void TrackEvent(String action, String label,String screen) {
			
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			bundle.putString("mode", action);
			bundle.putString("request",label);
			bundle.putString("screen",screen);
			mFirebaseAnalytics.logEvent("editor",bundle);
			Map<String, String> params = new HashMap<String, String>();
			params.put("mode", action);
			params.put("request",label);
			params.put("screen",screen);
			FlurryAgent.logEvent("single_frame_editor", params, true);
			FlurryAgent.endTimedEvent("single_frame_editor");

		}

		/**
		 * Records which category, frame number and style the user picked, using the frame data in
		 * Shared. It also logs to Firebase as "editor" and to Flurry as "prisma".
		 */
		private void TrackEvent_Prisma(String catg_name, String frame_no,String option) {
			
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			bundle.putString("catg_name",catg_name);
			bundle.putString("frame_no",frame_no);
			bundle.putString("option",option);
			mFirebaseAnalytics.logEvent("editor",bundle);
			Map<String, String> params = new HashMap<String, String>();
			params.put("catg_name",catg_name);
			params.put("frame_no",frame_no);
			params.put("option",option);
			FlurryAgent.logEvent("prisma", params, true);
			FlurryAgent.endTimedEvent("prisma");

		}
		
}
