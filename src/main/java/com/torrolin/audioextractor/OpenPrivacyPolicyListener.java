/*
 * Opens the privacy policy address held in R.string.privacy_policy_link through an ACTION_VIEW
 * intent, and the system picks the app that handles it. The target is changed in resources, not in
 * code.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meky.audioextractor.R;

class OpenPrivacyPolicyListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OpenPrivacyPolicyListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        String url = mainActivity.getResources().getString(R.string.privacy_policy_link);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mainActivity.startActivity(i);
    }
}
