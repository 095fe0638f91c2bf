/*
 * Click handler that dismisses the premium screen by finishing PremiumActivity.
 */
package com.torrolin.audioextractor;

import android.view.View;

class PremiumDismissClickListener implements View.OnClickListener{
    final PremiumActivity premiumActivity;
     PremiumDismissClickListener(PremiumActivity premiumActivity) {
        this.premiumActivity=premiumActivity;
    }

    @Override
    public void onClick(View v) {
        premiumActivity.finish();
    }
}
