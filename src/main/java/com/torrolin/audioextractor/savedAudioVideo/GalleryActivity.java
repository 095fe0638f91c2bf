/*
 * Full-screen screen with two swipeable tabs of saved files, audio on page 0 and video on page 1,
 * each page a saved files fragment. Tapping a tab moves the pager, and page changes go to a
 * separate page change listener. onCreate runs setupViews first, because every later step uses the
 * pager, banner and preferences set there. Banner and interstitial ads load only while the
 * isAdsDisabled preference is false, an intent extra picks the starting page, and opening from a
 * notification removes that notification.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.meky.audioextractor.R;
import com.torrolin.audioextractor.ImageUtils;

import it.neokree.materialtabs.MaterialTabHost;

import java.lang.reflect.Field;

public class GalleryActivity extends AppCompatActivity  implements View.OnClickListener
        ,it.neokree.materialtabs.MaterialTabListener{
    private ViewPager viewPager;
    private GalleryActivity.GalleryPagerAdapter pagerAdapter;
    MaterialTabHost tabHost;
    private Typeface typeface;
    AdView adView;
    SharedPreferences prefs;
    /**
     * Created only when ads are enabled at startup, so it stays null otherwise.
     */
    InterstitialAd interstitialAd;
    /**
     * Must equal the id, used with the tag Video, under which the notification was posted;
     * otherwise cancel removes nothing.
     */
    private int notificationId=130;


    private void loadInterstitialAd() {
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest1);

    }

    @Override
    public void onTabReselected(it.neokree.materialtabs.MaterialTab tab) {

    }

    @Override
    public void onTabSelected(it.neokree.materialtabs.MaterialTab tab) {
        // Tab positions match page indexes: 0 is audio, 1 is video.
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabUnselected(it.neokree.materialtabs.MaterialTab tab) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        setupViews();
        // A way extra of notification means the screen was opened from the notification, which is
        // then cancelled; a missing extra skips this step.
        String way=getIntent().getStringExtra("way");
        if (way!=null) {
            if (way.equals("notification")) {
                NotificationManager notificationManager1 = (NotificationManager)
                        getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager1 != null) {
                    notificationManager1.cancel("Video", notificationId);
                }
            }
        }

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_ad_id));
        // The default is false, so ads show unless the preference has been set.
        if(!prefs.getBoolean("isAdsDisabled",false)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            // The banner request is sent even when offline; without a connected network the banner
            // is only hidden.
            adView.loadAd(adRequest);
            if(!isNetworkConnected()) {
                // no network connection found
                adView.setVisibility(View.GONE);
            }
            interstitialAd=new InterstitialAd(GalleryActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            loadInterstitialAd();
        }
        else
        {
            adView.setVisibility(View.GONE);
        }


        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));

        // A missing extra defaults to false, which selects the audio page; true selects the video
        // page.
        boolean video=getIntent().getBooleanExtra("forVideos",false);
        if(video)
        {
            if (viewPager != null) {
                viewPager.setCurrentItem(1, true);
            }
        }
        else
        {
            if (viewPager != null) {
                viewPager.setCurrentItem(0, true);
            }
        }




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume so the banner hides once ads have been disabled elsewhere;
        // it is never made visible again here.
        if(prefs.getBoolean("isAdsDisabled",false)) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        if(view.getId()==R.id.btn_back)
        {
            onBackPressed();
        }
    }

    private void setupViews() {
        // The font is read from the app's assets; createFromAsset throws if the file is missing.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");

        adView = (AdView)findViewById(R.id.adView);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Initializing the ViewPager
        viewPager = (ViewPager)findViewById(R.id.gallery_viewpager);
        pagerAdapter = new GalleryActivity.GalleryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabHost = (MaterialTabHost)findViewById(R.id.tabHost);

        it.neokree.materialtabs.MaterialTab tab1 = new it.neokree.materialtabs.MaterialTab(this, false);
        it.neokree.materialtabs.MaterialTab tab2 = new it.neokree.materialtabs.MaterialTab(this, false);

        tab1.setText(ImageUtils.getSpannableString(this,typeface,getResources().getString(R.string.saved_audio)));
        tab1.setTabListener(this);
        // Tabs are added in page order, so each tab's index equals its page index.
        tabHost.addTab(tab1);
        tab2.setText(ImageUtils.getSpannableString(this,typeface,getResources().getString(R.string.saved_video)));
        tab2.setTabListener(this);
        tabHost.addTab(tab2);


        // the tab's title TextView is not exposed, so its typeface is set through reflection
        try {
            // Any failure here, such as the field not existing, is caught and printed, and the
            // tabs keep their default font.
            Field field = it.neokree.materialtabs.MaterialTab.class.getDeclaredField("c");
            field.setAccessible(true);
            ((TextView) field.get(tab1)).setTypeface(typeface);
            ((TextView) field.get(tab2)).setTypeface(typeface);
        }
        catch (Exception e){e.printStackTrace();}



    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // With no active network the info is null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the two pages on demand; as a state pager adapter it may destroy pages that are off
     * screen and keep only their saved state.
     */
    private class GalleryPagerAdapter extends FragmentStatePagerAdapter {
        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the audio list (false) and position 1 the video list (true); other
            // positions return null but are never requested while the count is 2.
            switch (position) {
                case 0:
                    return SavedFilesFragment.newInstance(false);
                case 1:
                    return SavedFilesFragment.newInstance(true);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs added in setupViews.
            return 2;
        }
    }
}
