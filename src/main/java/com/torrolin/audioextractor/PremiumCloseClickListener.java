/*
 * Click handler that finishes PremiumActivity and closes the premium screen.
 */
package com.torrolin.audioextractor;

import android.view.View;

class PremiumCloseClickListener implements View.OnClickListener{
    final PremiumActivity premiumActivity;
     PremiumCloseClickListener(PremiumActivity premiumActivity) {
        this.premiumActivity=premiumActivity;
    }

    @Override
    public void onClick(View v) {
        premiumActivity.finish();
    }
}
