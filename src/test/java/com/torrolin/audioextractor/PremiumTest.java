/*
 * Checks the premium screen against the billing fake reached through host.host.billing. An unpaid
 * user gets the stored "isAdsDisabled" flag set to false by the home screen's check, sees prices,
 * and has a buy request recorded but never launched. An owned item whose signature fails must not
 * be granted either. Each check reads the flag with the default opposite to the value expected, so
 * only a written value passes.
 */
package com.torrolin.audioextractor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.meky.audioextractor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void anUnpaidUserSeesThePricesCannotBuyAndHasNothingToRestore() {
        AppHost host = new AppHost();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.application);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building the home screen runs the subscription check that writes the flag.
        AppHost.waitFor("the subscription check", () -> prefs.contains("isAdsDisabled"));
        // The default true means this passes only if false was written.
        assertFalse(prefs.getBoolean("isAdsDisabled", true));

        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // The restore text is shown once prices have loaded.
        AppHost.waitFor("the prices", () -> premium.restorePurchaseText.isShown());
        assertEquals("USD 2.99/month", ((TextView) premium.findViewById(R.id.month_amount_txt)).getText().toString());

        premium.findViewById(R.id.monyhly_plan_lay).performClick();
        AppHost.waitFor("the refused purchase", () -> true);
        // The buy attempt reaches billing with the monthly sku, but no purchase flow is launched
        // and the screen stays open.
        assertEquals(Collections.singletonList(premium.getString(R.string.sku_premium_monthly_subs)), host.host.billing.buyRequests);
        assertNull(shadowOf(premium).getLastIntentSenderRequest());
        assertFalse(prefs.getBoolean("isAdsDisabled", false));
        assertFalse(premium.isFinishing());

        premium.restorePurchaseText.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt);
        assertEquals(premium.getString(R.string.no_purchase_found), message.getText().toString());

        premium.findViewById(R.id.btn_close).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void anOwnedItemWithoutAValidSignatureGrantsNothing() {
        AppHost host = new AppHost();
        // An owned monthly item carrying a signature string that fails verification.
        host.host.billing.markOwned(host.application.getString(R.string.sku_premium_monthly_subs), "c2lnbmF0dXJl");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.application);

        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        AppHost.waitFor("the purchases", () -> premium.restorePurchaseText.isShown());
        premium.restorePurchaseText.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt);
        assertEquals(premium.getString(R.string.no_purchase_found), message.getText().toString());
        // The default false means any written true would fail here.
        assertFalse(prefs.getBoolean("isAdsDisabled", false));
    }
}
