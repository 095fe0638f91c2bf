/*
 * Starts PremiumActivity from MainActivity with a plain explicit intent that carries no extras and
 * asks for no result.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.view.View;

class OpenPremiumListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OpenPremiumListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, PremiumActivity.class);
        mainActivity.startActivity(intent);
    }
}
