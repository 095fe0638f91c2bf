/*
 * Activity that lists device videos grouped by folder and lets the user open a folder's grid to
 * pick one. On each resume an AsyncTask queries MediaStore off the main thread. It keeps files
 * that have a positive duration, a known extension and a real video track, groups them by bucket
 * name in newest-first order, and shows the list or an empty message. The folder list's visibility
 * decides whether back returns to folders or closes the screen. Results for request 768 are turned
 * into AudioInfo and forwarded to ChangeAudio.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.audioSelection.DurationMediaItem;
import com.torrolin.audioextractor.gallery.FolderGridAdapter;
import com.torrolin.audioextractor.gallery.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoPickerActivity extends Activity {
	ListView folderList;
	GridView galleryGrid;
	ThumbnailAdapter galleryAdapter;
	/**
	 * Written by the background task and then read in onPostExecute to fill the folder list.
	 */
	FolderGridAdapter folderAdapter;
	private FrameLayout frameContainer;
	AdView adView;
	SharedPreferences prefs;
	/**
	 * Replaced in onCreate by the launching intent's extra; the value "addVideo" also loads
	 * audioPath.
	 */
	String comingActivity = "";
	String audioPath = "";

	/**
	 * Runs loadVideoFolders on a worker thread behind a blocking progress dialog. Any failure
	 * returns null, which is shown as the no-video state.
	 */
	private class LoadVideosTask extends AsyncTask<String, String, FolderGridAdapter> {
		ProgressDialog progressDialog;

		@Override protected FolderGridAdapter doInBackground(String... params) {

			try {
				// The adapter is kept in the field because onPostExecute sets the field, not its
				// parameter, on the list.
				folderAdapter = new FolderGridAdapter(VideoPickerActivity.this,
					loadVideoFolders(getApplicationContext()));
				return folderAdapter;
			} catch (Exception | Error e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable and indeterminate, so the user waits until the scan ends.
			progressDialog = new ProgressDialog(VideoPickerActivity.this,R.style.MyAlertDialogStyle);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		@Override protected void onPostExecute(FolderGridAdapter folderGridAdapter) {
			super.onPostExecute(folderGridAdapter);
			try {
				// Skipped while the activity is finishing, so the views of a closing screen are
				// not touched.
				if (!VideoPickerActivity.this.isFinishing()){
					progressDialog.dismiss();
					if (folderGridAdapter != null) {
						// An empty map and a null result both show the no-video text and hide the
						// list container.
						if (folderGridAdapter.getCount() > 0) {
							frameContainer.setVisibility(View.VISIBLE);
							findViewById(R.id.txt_no_video).setVisibility(View.GONE);
							folderList.setAdapter(folderAdapter);
						} else {
							findViewById(R.id.txt_no_video).setVisibility(View.VISIBLE);
							frameContainer.setVisibility(View.GONE);
						}

					} else {
						findViewById(R.id.txt_no_video).setVisibility(View.VISIBLE);
						frameContainer.setVisibility(View.GONE);
					}
				}
			} catch (Exception | Error e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles results for request 768. The returned bundle's "info" defaults to 1. A value of 0
	 * means the picked video supplies both the audio and the video. Any other value pairs the
	 * video with a separately selected DurationMediaItem.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 768) {
				Bundle bundle = data.getBundleExtra("bundle");
				int value = bundle.getInt("info", 1);
				if (value == 0) {
					// A null AudioInfo, for example from an unreadable file, ends in a toast and
					// ChangeAudio is not started.
					AudioInfo audioInfo = ImageUtils.getAudioInfo(VideoPickerActivity.this, data.getStringExtra("videoPath"));
					if (audioInfo != null) {
						Bundle extras = new Bundle();
						extras.putParcelable("audioInfo", audioInfo);
						// The same object goes under both keys, so ChangeAudio uses the video as
						// its own audio source.
						extras.putParcelable("videoInfo", audioInfo);
						Intent changeAudioIntent = new Intent(VideoPickerActivity.this, ChangeAudio.class);
						changeAudioIntent.putExtra("bundle", extras);
						startActivity(changeAudioIntent);
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
					}

				} else {
					DurationMediaItem selected = bundle.getParcelable("audioInfo");
					String videoResult = data.getStringExtra("videoPath");

					// Both infos must be non-null; if either lookup fails, a toast is shown
					// instead.
					AudioInfo audioInfo = ImageUtils.getAudioInfo(VideoPickerActivity.this, selected.getPath());
					AudioInfo videoInfo = ImageUtils.getAudioInfo(VideoPickerActivity.this, videoResult);
					if (audioInfo != null && videoInfo != null) {
						Bundle extras = new Bundle();
						extras.putParcelable("audioInfo", audioInfo);
						extras.putParcelable("videoInfo", videoInfo);
						Intent changeAudioIntent = new Intent(VideoPickerActivity.this, ChangeAudio.class);
						changeAudioIntent.putExtra("bundle", extras);
						startActivity(changeAudioIntent);
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	@Override public void onBackPressed() {

		// Back first steps from a folder's grid to the folder list, and only closes the activity
		// when the list is already showing.
		if (isGalleryShowing()) {
			showFolderList();
		} else {
			finish();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_picker);

		initViews();
		// prefs must be set here, before initAds and onResume read the isAdsDisabled flag.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		comingActivity = getIntent().getStringExtra("comingActivity");
		// The extra is dereferenced directly, so every launcher must supply "comingActivity".
		if (comingActivity.equals("addVideo")) {
			audioPath = getIntent().getStringExtra("audioPath");
		}

		initAds();

		folderList.setOnItemClickListener(new VideoPickerItemClickListener(this));
		galleryGrid.setOnItemClickListener(new VideoPickerOpenListener(this));

		findViewById(R.id.icon_toolbar).setOnClickListener(new VideoPickerBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the view references, clears caches on a separate thread and Glide's memory cache,
		// then asks for garbage collection; every error is only logged.
		try {
			if (galleryGrid != null) {
				galleryGrid = null;
			}

			if (folderList != null) {
				folderList = null;
			}

			new Thread(new VideoPickerClearCacheTask(this)).start();
			Glide.get(this).clearMemory();

			// These calls are hints to the runtime, not guarantees that memory is freed.
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();

		} catch (Exception | Error e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is checked again on every resume, so a change made while the screen was away
		// hides the banner on return.
		if (prefs.getBoolean("isAdsDisabled",false)){
			adView.setVisibility(View.GONE);
		}
		// A fresh scan runs on each resume, so videos added elsewhere appear after returning, each
		// time behind its own progress dialog.
		new LoadVideosTask().execute();
	}

	private void initViews() {
		adView = findViewById(R.id.adView);
		galleryGrid = findViewById(R.id.gallery_grid);
		folderList = findViewById(R.id.folder_grid);
		frameContainer = findViewById(R.id.frame_container);


	}

	/**
	 * Initializes the ads SDK, then requests a banner only when ads are not disabled. Without a
	 * connection the banner is hidden even though the request was still made.
	 */
	private void initAds() {

		MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_ad_id));
		if (!prefs.getBoolean("isAdsDisabled",false)){
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);


			if (!isNetworkConnected()) {
				adView.setVisibility(View.GONE);
			}
		}else {
			adView.setVisibility(View.GONE);
		}

	}

	/**
	 * True only when an active network exists and reports itself connected; a null NetworkInfo
	 * means no active network.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else {
			return ni.isConnected();
		}
	}

	/**
	 * isGalleryShowing reads this same visibility, so the two must stay in step.
	 */
	public void showFolderList() {
		galleryGrid.setVisibility(View.GONE);
		folderList.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns a map from bucket name to path URIs. Insertion order keeps folders in the order of
	 * their newest video, because rows come sorted by DATE_MODIFIED descending. A failing row is
	 * logged and skipped without stopping the scan.
	 */
	public LinkedHashMap<String, List<Uri>> loadVideoFolders(Context context) {
		LinkedHashMap<String, List<Uri>> folders = new LinkedHashMap<>();
		List<Uri> uris;
		String key;
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
			new String[] {
				MediaStore.Video.VideoColumns.DATA,
				MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION
			}, null,null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				try {
					// DATA holds a file path, which is parsed as-is, so the stored URIs are
					// scheme-less paths.
					String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
					int folderColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
					long videoDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
					key = cursor.getString(folderColumn);
					// toSeconds truncates, so a 999 ms clip gives 0 and is dropped, while a 1000
					// ms clip gives 1 and is kept.
					if (TimeUnit.MILLISECONDS.toSeconds(videoDuration) > 0) {

						// The suffix match is case-sensitive, so "clip.MP4" is dropped.
						if (imagePath.endsWith("mp4") || imagePath.endsWith("m4v")
								|| imagePath.endsWith("mov") || imagePath.endsWith("flv")
								|| imagePath.endsWith("3gp") || imagePath.endsWith("mkv")) {

							// Opens each candidate with MediaMetadataRetriever, the slowest step
							// of the scan; containers with no video stream are dropped.
							if (hasVideoTrack(imagePath)) {
								// LinkedHashMap accepts a null key, so videos with no bucket name
								// still group together.
								if (folders.containsKey(key)) {
									uris = folders.get(key);
									uris.add(Uri.parse(imagePath));
								} else {
									uris = new ArrayList<>();
									uris.add(Uri.parse(imagePath));
									folders.put(key, uris);
								}
							}
						}
					}
				} catch (Exception | Error e) {
					e.printStackTrace();
				}

			}
		}

		// The cursor is closed whether or not it had rows.
		if (cursor != null) {
			cursor.close();
		}

		return folders;
	}

	/**
	 * True only when METADATA_KEY_HAS_VIDEO is exactly "yes". A missing key or an unreadable file
	 * gives false, and the retriever is released on both paths.
	 */
	private boolean hasVideoTrack(String path) {
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		try {
			mediaMetadataRetriever.setDataSource(path);
			String hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
			boolean isVideo = hasVideo != null && hasVideo.equals("yes");
			mediaMetadataRetriever.release();

			return isVideo;
		} catch (Exception | Error e) {
			ImageUtils.releaseRetriever(mediaMetadataRetriever);
			return false;
		}
	}

	public boolean isGalleryShowing() {
		// The grid counts as showing whenever the folder list is GONE, which is the state the
		// folder click listener is expected to set.
		return View.GONE == folderList.getVisibility();
	}
}
