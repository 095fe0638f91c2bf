/*
 * Builds the home screen and wires every button to its own listener class. Banner and interstitial
 * ads load unless the isAdsDisabled preference is set, and the subscription state is refreshed
 * through SubscriptionBillingManager. Storage permission is requested on start and checked again
 * after the app settings; a refusal opens a dialog that points there. A "progress" extra, on first
 * launch or on a later intent, swaps the tiles for a panel fed by broadcasts, and that receiver is
 * removed on destroy. A track picked with request code 768 becomes an AudioInfo and opens in
 * TrimAudio.
 */
package com.torrolin.audioextractor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.audioSelection.DurationMediaItem;
import com.torrolin.audioextractor.service.VideoEncodeService;

import java.io.File;

/**
 * The home screen: extract, trim or change audio, the saved files, premium and the privacy
 * policy. Opened from the encoding notification it shows the running job's progress in place of
 * the three tiles.
 */
public class MainActivity extends Activity {
    /**
     * Requested together, so one prompt covers both; a refusal of either opens the settings
     * dialog.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The three tiles and the progress panel; showProgressIfAsked hides the tiles and shows the
     * panel.
     */
    View extractAudioLayout, trimAudioLayout, changeAudioLayout, processLayout;
    ProgressBar progressBar;
    TextView progressText;
    TextView cancelButton;
    /**
     * The id of the encoding notification, which the progress panel cancels.
     */
    int pendingRequestCode = 130;
    String outputPath;
    /**
     * Created once and reused, so the unregister and register calls in showProgressIfAsked and
     * onDestroy all refer to the same receiver.
     */
    BroadcastReceiver progressReceiver = new MainProgressReceiver(this);
    /**
     * Stays null when ads were disabled at creation.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    private SharedPreferences prefs;
    private SubscriptionBillingManager subscriptionBillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        extractAudioLayout = findViewById(R.id.lay_extract);
        trimAudioLayout = findViewById(R.id.lay_trim);
        changeAudioLayout = findViewById(R.id.lay_change);
        processLayout = findViewById(R.id.lay_process);
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.process_txt);
        cancelButton = findViewById(R.id.cancel_service);
        adView = findViewById(R.id.adView);

        extractAudioLayout.setOnClickListener(new OpenExtractAudioVideoListener(this));
        trimAudioLayout.setOnClickListener(new OpenTrimAudioSelectorListener(this));
        changeAudioLayout.setOnClickListener(new OpenChangeAudioVideoListener(this));
        findViewById(R.id.btn_saved).setOnClickListener(new MainActivityGalleryListener(this));
        findViewById(R.id.btn_premium).setOnClickListener(new OpenPremiumListener(this));
        findViewById(R.id.btn_privacy).setOnClickListener(new OpenPrivacyPolicyListener(this));

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The ads SDK is initialized even when ads are disabled.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_ad_id));
        // The preference is read once here; onResume reads it again to hide the banner later.
        if (!prefs.getBoolean("isAdsDisabled", false)) {
            adView.loadAd(new AdRequest.Builder().build());
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            // MainActivityAdListener receives the interstitial's events.
            interstitialAd.setAdListener(new MainActivityAdListener(this));
            loadInterstitialAd();
        } else {
            adView.setVisibility(View.GONE);
        }

        // Refreshes the subscription state that PremiumActivity and the ads read.
        subscriptionBillingManager = new SubscriptionBillingManager();
        subscriptionBillingManager.setup(this);

        // Runs on every creation, so the prompt comes back until both permissions are granted.
        checkPermissions();
        // Covers the notification starting a new instance; onNewIntent covers an instance that
        // already exists.
        showProgressIfAsked(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one that created
        // the activity.
        setIntent(intent);
        showProgressIfAsked(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only hides: a banner hidden here is not shown again if the flag is later cleared.
        if (prefs.getBoolean("isAdsDisabled", false)) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection set up in onCreate.
        subscriptionBillingManager.dispose();
        try {
            // Uses the application context, the same one the receiver was registered with; another
            // context would not find the registration.
            getApplicationContext().unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the dialog's yes and no listeners decide.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so a tap outside or a second back just closes the dialog.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.back_dialog);
        dialog.findViewById(R.id.btn_no).setOnClickListener(new MainActivityDismissListener(this, dialog));
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new MainActivityExitListener(this, dialog));
        dialog.show();
    }

    /**
     * 768: the track picked for trimming opens TrimAudio. 101: back from the app's settings, the
     * storage permissions are checked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored for 101; the permission check itself decides.
        if (requestCode == 101) {
            checkPermissions();
        } else if (requestCode == 768 && resultCode == RESULT_OK && data != null) {
            Bundle picked = data.getBundleExtra("bundle");
            // Each step tolerates null, so a missing bundle, a missing item or an unreadable file
            // all end in the error toast.
            DurationMediaItem item = picked == null ? null : picked.getParcelable("audioInfo");
            // ImageUtils turns the path into a full AudioInfo; a null result there also leads to
            // the toast.
            AudioInfo audioInfo = item == null ? null : ImageUtils.getAudioInfo(this, item.getPath());
            if (audioInfo != null) {
                Bundle bundle = new Bundle();
                // Wrapped the same way as the picker's result: a bundle extra named "bundle" that
                // holds the key "audioInfo".
                bundle.putParcelable("audioInfo", audioInfo);
                Intent intent = new Intent(this, TrimAudio.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission is enough to show the dialog; an empty grantResults shows
        // nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }
    }

    void loadInterstitialAd() {
        // Precondition: ads were enabled at creation, since interstitialAd is only built then.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Deletes the file and tells the media scanner; false when there was no file or it stayed.
     */
    boolean deleteFile(Uri uri) {
        // Only the URI's path part is used, so a file URI and a parsed plain path both work.
        File file = new File(uri.getPath());
        if (file.exists()) {
            boolean deleted = file.delete();
            // The scan request goes out even after a failed delete, so the media store rechecks
            // the file either way.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return deleted;
        }
        return false;
    }

    private void checkPermissions() {
        // Stops at the first missing permission and asks for both. Request code 100 is not checked
        // in onRequestPermissionsResult, which looks only at the grants.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 100);
                return;
            }
        }
    }

    /**
     * The encoding notification opens this screen with "progress": the panel replaces the tiles
     * and follows the service's broadcasts.
     */
    private void showProgressIfAsked(Intent intent) {
        // Without the extra nothing changes, so an ordinary launch keeps the tiles.
        if (!intent.getBooleanExtra("progress", false)) {
            return;
        }
        extractAudioLayout.setVisibility(View.GONE);
        trimAudioLayout.setVisibility(View.GONE);
        changeAudioLayout.setVisibility(View.GONE);
        processLayout.setVisibility(View.VISIBLE);
        cancelButton.setText(getResources().getString(R.string.cancel));
        cancelButton.setOnClickListener(new CancelProcessingListener(this));
        try {
            // Unregistering first avoids a double registration when a second progress intent
            // arrives.
            getApplicationContext().unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
            // not registered yet
        }
        // JOB_BROADCASTS is the permission a sender must hold to reach this receiver; the null
        // handler runs onReceive on the main thread.
        getApplicationContext().registerReceiver(progressReceiver, new IntentFilter("myBroadcastExtractAudio"), VideoEncodeService.JOB_BROADCASTS, null);
    }

    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: the user must choose either settings or close.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        ((TextView) dialog.findViewById(R.id.txt)).setText(getResources().getString(R.string.permission_not_granted));
        Button settings = dialog.findViewById(R.id.btn_ok);
        settings.setText(getResources().getString(R.string.open_settings));
        settings.setOnClickListener(new AppSettingsOpenListener(this, dialog));
        Button close = dialog.findViewById(R.id.btn_conti);
        close.setText(getResources().getString(R.string.close));
        // Both buttons get the dialog along with the activity, so each can dismiss it.
        close.setOnClickListener(new MainActivityCloseDialogListener(this, dialog));
        dialog.show();
    }
}
