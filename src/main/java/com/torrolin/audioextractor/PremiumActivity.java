/*
 * Subscription screen for a monthly and a yearly plan. onCreate builds one BillingManager per SKU,
 * each with its own preference key and request code, and also starts an IabHelper with a
 * PremiumSetupFinishedListener. QueryPurchasesTask runs queryPurchases on a background thread and
 * then shows prices cached in SharedPreferences. handlePurchases restores matching subscriptions
 * through the two checkers. onPathSelected reacts to the MyBilling and MyBillingRestored events.
 * Purchase state is read from preference flags such as isAdsDisabled, isPMSPurchased and
 * isPYSPurchased.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.util.IabHelper;
import com.torrolin.audioextractor.util.Inventory;
import com.torrolin.audioextractor.util.Purchase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PremiumActivity extends Activity implements PathCallback {
    /**
     * Default SharedPreferences. They hold the purchase flags, cached micro prices, currency code
     * and fallback price strings read below.
     */
    SharedPreferences prefs;

    LinearLayout oldPurchasesLayout, newPurchasesLayout;

    RelativeLayout monthlyPlanLayout, annualPlanLayout, dismissLayout;
    TextView trialMonthText, trialYearlyText, dismissText, restorePurchaseText;

    TextView oldPurchasesMsgText, annualAmountText, offerText, monthAmountText;


    ImageButton closeButton;

    /**
     * Empty until onCreate loads the SKU ids from resources. handlePurchases compares each
     * purchase's SKU against these values.
     */
    String monthlySku = "";
    String yearlySku = "";

    /**
     * These three labels are rebuilt by showPrices, either computed from cached micro prices or
     * taken from the fallback strings.
     */
    String offerLabel;
    String thenBillingText;
    String monthlyPriceText;
    /**
     * Both checkers are null until onCreate runs, which is why onActivityResult checks them before
     * use.
     */
    BillingManager monthlyChecker = null;
    BillingManager yearlyChecker = null;

    //IAP library
    IabHelper billingHelper;
    /**
     * queryPurchases replaces this with a new list on every call.
     */
    List<Purchase> purchaseList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        Resources res = getResources();
        monthlySku = res.getString(R.string.sku_premium_monthly_subs);
        yearlySku = res.getString(R.string.sku_premium_yearly_subs);

        // Each checker gets its own SKU, a preference key matching the flag this activity later
        // reads, and a distinct request code (10213 monthly, 10214 yearly).
        monthlyChecker = new BillingManager(this, this, monthlySku, "isPMSPurchased", 10213);
        monthlyChecker.setup(this);

        yearlyChecker = new BillingManager(this,this, yearlySku, "isPYSPurchased", 10214);
        yearlyChecker.setup(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The IabHelper is built with the public key from resources. Its setup is asynchronous,
        // and completion goes to PremiumSetupFinishedListener.
        billingHelper = new IabHelper(this, getResources().getString(R.string.base64EncodedPublicKey));

        billingHelper.enableDebugLogging(false);

        //start setup, the listener is called when setup completes
        billingHelper.startSetup(new PremiumSetupFinishedListener(this));

        // initViews runs after both billing setups start. Any code that touches the view fields
        // must not run synchronously inside those setup calls.
        initViews();

    }

    /**
     * Binds every view field and attaches five click listeners: monthly plan, annual plan, close
     * button, restore text and dismiss area each get their own listener class.
     */
    private void initViews() {

        monthAmountText = (TextView) findViewById(R.id.month_amount_txt);
        annualAmountText = (TextView) findViewById(R.id.annual_amount_txt);
        offerText = (TextView) findViewById(R.id.offer_txt);
        dismissText = (TextView) findViewById(R.id.txt_dismiss);
        restorePurchaseText = (TextView) findViewById(R.id.txt_restorePurchase);
        trialMonthText = (TextView) findViewById(R.id.trial_txt_month);
        trialYearlyText = (TextView) findViewById(R.id.trial_txt_yearly);
        oldPurchasesMsgText = (TextView) findViewById(R.id.old_purchases_msg);

        monthlyPlanLayout = (RelativeLayout) findViewById(R.id.monyhly_plan_lay);
        annualPlanLayout = (RelativeLayout) findViewById(R.id.annual_plan_lay);
        dismissLayout = (RelativeLayout) findViewById(R.id.lay_dismiss);

        oldPurchasesLayout = (LinearLayout)findViewById(R.id.lay_old_puchases);
        newPurchasesLayout = (LinearLayout)findViewById(R.id.lay_new_purchases);

        closeButton = (ImageButton)findViewById(R.id.btn_close);

        monthlyPlanLayout.setOnClickListener(new PremiumUpgradeClickListener(this));
        annualPlanLayout.setOnClickListener(new PremiumSecondaryClickListener(this));
        closeButton.setOnClickListener(new PremiumCloseClickListener(this));
        restorePurchaseText.setOnClickListener(new PremiumOptionClickListener(this));
        dismissLayout.setOnClickListener(new PremiumDismissClickListener(this));
    }

    private void showNoPurchaseDialog()
    {
        // The dialog is not cancelable and its second button is hidden, so OK (wired to
        // DialogDismissListener) is the only way to close it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);

        TextView txtApp = (TextView)dialog.findViewById(R.id.txtapp);
        txtApp.setText(getResources().getString(R.string.app_name));

        TextView message = (TextView)dialog.findViewById(R.id.txt);
        message.setText(getResources().getString(R.string.no_purchase_found));


        Button btnOk = (Button)dialog.findViewById(R.id.btn_ok);

        Button btnCancel = (Button)dialog.findViewById(R.id.btn_conti);
        btnCancel.setVisibility(View.GONE);

        btnOk.setOnClickListener(new DialogDismissListener(this, dialog));

        dialog.show();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the checkers for handling
        if (yearlyChecker != null) {
            // Every result goes to both checkers, yearly first. Each checker receives its own
            // request code and the other checker's.
            yearlyChecker.handleActivityResult(requestCode, resultCode, data);
        }
        if(monthlyChecker!=null) {
            monthlyChecker.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception, including a NullPointerException from a checker that was never
            // created, is caught and printed so onDestroy still returns. An exception from an
            // earlier dispose call skips the calls after it.
            monthlyChecker.dispose();
            yearlyChecker.dispose();
            if (billingHelper != null) {

                billingHelper.dispose();
                // The helper is nulled so it cannot be disposed a second time through this field.
                billingHelper = null;
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The plan labels are refreshed only when isAdsDisabled is set. Otherwise they keep
        // whatever showPrices or the layout gave them.
        if(prefs.getBoolean("isAdsDisabled", false))
        {
            if (prefs.getBoolean("isPMSPurchased", false)) {
                trialMonthText.setText(getResources().getString(R.string.purchased));
                trialMonthText.setTextColor(getResources().getColor(R.color.green));
            }
            else{
                trialMonthText.setText(getResources().getString(R.string.start_now));
                trialMonthText.setTextColor(getResources().getColor(R.color.color_white));
            }
            if (prefs.getBoolean("isPYSPurchased", false)) {
                trialYearlyText.setText(getResources().getString(R.string.purchased));
                trialYearlyText.setTextColor(getResources().getColor(R.color.green));
            }
            else{
                trialYearlyText.setText(getResources().getString(R.string.try_free));
                trialYearlyText.setTextColor(getResources().getColor(R.color.color_black));
            }
        }
    }


    /**
     * Runs queryPurchases off the main thread behind a non-cancelable spinner. onPostExecute does
     * not use the returned list. It swaps the old-purchases layout for the new one and shows
     * cached prices.
     */
    class QueryPurchasesTask extends AsyncTask<Void, String, List<Purchase>> {
        //dialog to show in background while querying purchases
        ProgressDialog progressDialog;

        @Override
        protected List<Purchase> doInBackground(Void... params) {
            return queryPurchases();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PremiumActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<Purchase> result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            oldPurchasesLayout.setVisibility(View.GONE);
            newPurchasesLayout.setVisibility(View.VISIBLE);

            // If no price is cached, the defaults are 149000000 and 499000000 micros, which
            // showPrices turns into 149.0 and 499.0.
            showPrices(prefs.getLong("PMS_microprice", 149000000), prefs.getLong("PYS_microprice", 499000000));

            restorePurchaseText.setVisibility(View.VISIBLE);

        }
    }

    //query purchases
    private List<Purchase> queryPurchases() {
        // Billing errors are only logged, so the method still returns a list. If the query failed
        // or found nothing, that list is empty.
        Inventory newInventory = new Inventory();
        purchaseList = new ArrayList<Purchase>();

        try {
            // The return code is only logged. A non-zero result still falls through to read
            // whatever the inventory holds.
            int r = billingHelper.queryPurchases(newInventory, "subs");
            Log.i("queryPurchases", ""+r);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        List<Purchase> allPurchases = newInventory.getAllSkuDetails();
        if (newInventory != null && allPurchases.size() > 0) {
            purchaseList.addAll(allPurchases);
        }
        return purchaseList;
    }


    /**
     * A null or empty result shows the no-purchase dialog. Otherwise each purchase whose SKU
     * matches the monthly or yearly SKU calls restorePurchases on that checker. A list with both
     * SKUs restores both, a duplicate SKU restores more than once, and any other SKU is only
     * logged.
     */
    void handlePurchases(List<Purchase> result) {

        if(result!=null) {
            if (result.size() == 0) {
                showNoPurchaseDialog();

            } else {
                for (int i = 0; i < result.size(); i++)
                {
                    String sku =result.get(i).getSku();
                    if(sku.equals(monthlySku))
                    {
                        monthlyChecker.restorePurchases();
                    }

                    if(sku.equals(yearlySku))
                    {
                        yearlyChecker.restorePurchases();
                    }

                    Log.i("allPurchases", ""+result.get(i).getSku());

                }

            }
        }
        else
        {
            showNoPurchaseDialog();
        }
    }

    /**
     * Works on micro units, where dividing by 1,000,000 gives the price. For example, 149000000
     * and 499000000 give 149.0 monthly and 499.0 yearly. 499/12 = 41.583, formatted to 41.58. The
     * offer is round(100 - 41.58*100/149) = round(72.09) = 72%.
     */
    private void showPrices(long pms_price, long pys_price) {

        DecimalFormat precise = new DecimalFormat("0.00");
        float yearlyPrice = pys_price / 1000000f;
        float monthlyPrice = pms_price / 1000000f;

        try {
            String currencyCode = prefs.getString("PMS_currencycode", "");
            // Going through DecimalFormat rounds to two decimals. DecimalFormat follows the
            // default locale, so where the decimal separator is a comma, "41,58" fails parseFloat
            // and the catch branch runs.
            float yearlyPriceMonthlyCost = Float.parseFloat(precise.format(yearlyPrice / 12.0f));
            offerLabel = Math.round(100.0f - yearlyPriceMonthlyCost * 100.0f / monthlyPrice) + "%\n" + getResources().getString(R.string.offer_off);
            thenBillingText = getResources().getString(R.string.then) + " " + currencyCode + " " + yearlyPriceMonthlyCost + "/" + getResources().getString(R.string.text_month) + " (" + getResources().getString(R.string.billed) + " " + currencyCode + " " + yearlyPrice + "/" + getResources().getString(R.string.text_year) + ")";
            monthlyPriceText = currencyCode + " " + monthlyPrice + "/" + getResources().getString(R.string.text_month);

        } catch (Exception | Error  e) {
            e.printStackTrace();
            thenBillingText = prefs.getString("PYS_price", "$24.99") + "/" + getResources().getString(R.string.text_year);
            monthlyPriceText = prefs.getString("PMS_price", "$3.99") + "/" + getResources().getString(R.string.text_month);
            offerLabel = getResources().getString(R.string.save_premium);
        }
        offerText.setText(offerLabel);
        annualAmountText.setText(thenBillingText);
        monthAmountText.setText(monthlyPriceText);



        // The same label rules as onResume, except here they apply whether or not isAdsDisabled is
        // set.
        if (prefs.getBoolean("isPMSPurchased", false)) {
            trialMonthText.setText(getResources().getString(R.string.purchased));
            trialMonthText.setTextColor(getResources().getColor(R.color.green));
        }
        else{
            trialMonthText.setText(getResources().getString(R.string.start_now));
            trialMonthText.setTextColor(getResources().getColor(R.color.color_white));
        }
        if (prefs.getBoolean("isPYSPurchased", false)) {
            trialYearlyText.setText(getResources().getString(R.string.purchased));
            trialYearlyText.setTextColor(getResources().getColor(R.color.green));
        }
        else{
            trialYearlyText.setText(getResources().getString(R.string.try_free));
            trialYearlyText.setTextColor(getResources().getColor(R.color.color_black));
        }
    }

    /**
     * MyBilling finishes with RESULT_OK, but only when isAdsDisabled is set. MyBillingRestored
     * shows the restored state, blanks the help texts, marks each restored plan, and posts a
     * ResultFinisher 1000 ms later. Other events are ignored.
     */
    @Override
    public void onPathSelected(String event) {
        if(event.equals("MyBilling"))
        {
            if(prefs.getBoolean("isAdsDisabled",false))
            {
                setResult(Activity.RESULT_OK);
                finish();
            }

        }
        else if (event.equals("MyBillingRestored")) {
            if (prefs.getBoolean("isAdsDisabled", false)) {

                ((TextView) findViewById(R.id.old_purchases_msg)).setText(getResources().getString(R.string.restored));
                ((TextView) findViewById(R.id.old_purchases_msg)).setTextColor(getResources().getColor(R.color.green));
                ((TextView) findViewById(R.id.clickrestore)).setText(" ");
                ((TextView) findViewById(R.id.notworking)).setText(" ");
                ((TextView) findViewById(R.id.alreadyPurchased)).setText(" ");
                if (prefs.getBoolean("isPMSPurchased", false)) {
                    trialMonthText.setText(getResources().getString(R.string.restored));
                    trialMonthText.setTextColor(getResources().getColor(R.color.green));
                }
                if (prefs.getBoolean("isPYSPurchased", false)) {
                    trialYearlyText.setText(getResources().getString(R.string.restored));
                    trialYearlyText.setTextColor(getResources().getColor(R.color.green));
                }
                ((TextView) findViewById(R.id.notworking)).postDelayed(new ResultFinisher(this), 1000);
            }
        }
    }
}
