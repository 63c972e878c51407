/*
 * Lets the user buy three feature unlocks through in-app billing and, once a purchase counts as
 * owned, opens the matching calculator screen. onCreate builds an IabHelper, starts its
 * asynchronous setup and then queries the inventory. Each purchase method records the product in
 * flight in all, ITEM_SKUALL and a view id, then launches the flow. The reply reaches
 * onActivityResult, goes to the helper and comes back through mPurchaseFinishedListener, which
 * calls purchasedProduct to act on those recorded fields.
 */
package com.talnevia.processcalculator.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.billing.IInAppBillingService;
import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.util.IabHelper;
import com.talnevia.processcalculator.util.IabResult;
import com.talnevia.processcalculator.util.Inventory;
import com.talnevia.processcalculator.util.Purchase;

public class Store extends AppCompatActivity {

    private static final String TAG = "com.talnevia.pc.inApp";
    /**
     * SKU of the purchase in flight, overwritten by each purchase method just before launching so
     * the finished listener can compare the returned SKU with it; being static, every instance of
     * this class shares it.
     */
    static String ITEM_SKUALL = "";
    static final String ITEM_SKU1 = "com.talnevia.processcalculator.main.equipmentsizingactivity.purchased";
    static final String ITEM_SKU2 = "com.talnevia.processcalculator.main.componentpropertiesactivity.purchased";
    static final String ITEM_SKU3 = "com.talnevia.processcalculator.main.mixturepropertiesactivity.purchased";
    static final String ITEM_SKU_TEST = "android.test.purchased";
    final Context context = this;
    IabHelper mHelper;
    IInAppBillingService mService;
    Bundle ownedItems;
    ImageView esStore, cpStore, mpStore;
    /**
     * Ids of the views clicked to start each purchase, passed on as the id extra when the unlocked
     * activity opens.
     */
    private int esId, cpId, mpId;
    /**
     * Tag of the product being bought; purchasedProduct compares it with the same literals the
     * purchase methods assign, so both spellings must stay identical. It is null until a purchase
     * method runs, and all.equals would then throw.
     */
    private String all;

    /**
     * Decides from the outcome and the returned Purchase whether the product now counts as owned,
     * in which case it calls purchasedProduct.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // A failed result still unlocks the product when its text says the item is already
            // owned; the substring test is case-sensitive.
            if (result.isFailure()) {
                if (result.toString().contains("Your already own this item")) {
                    purchasedProduct();
                    System.out.println("The result is in in-app purchases is: " + result);

                }
                System.out.println("Item is not purchased" + result);

            }

        // Unlocks only when the state is 0 and the SKU equals the one recorded at launch, so a
        // purchase of another product does not open the current screen.
        if (purchase != null) {

            if ((purchase.getPurchaseState() == 0) &&
                    (purchase.getSku().equals(ITEM_SKUALL))) {

                purchasedProduct();
            }
        }
        else {
            // Without a purchase object the result text decides: either case-sensitive substring
            // marks the item as owned.
            if ((result.toString().contains("Owned")) ||
                    (result.toString().contains("Already"))) {
                purchasedProduct();
                System.out.println("The result is in in-app purchases is: " + result);
            }
        }
        // Diagnostics only: reports a missing purchase or the state of one whose SKU differs from
        // the one in flight.
        if (purchase == null)
            System.out.println("Purchase is null");
        else {
            if (!purchase.getSku().equals(ITEM_SKUALL)) {
                System.out.println(" Purchase state is: " + purchase.getPurchaseState());
            }
        }

        }
    };

    /**
     * Receives the inventory query started after setup; it only prints failures.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (result.isFailure()) {
               System.out.println("The result is in inverntory listener is: " + result);
            }
        }
    };

    /**
     * Reports a consume outcome, successes to standard output and failures to the Android log.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase,
                                              IabResult result) {
                    if (result.isSuccess()) {
                        System.out.println("The result is in in-app purchases is: " + result);
                    } else {
                        Log.d(TAG, "The result is in in-app purchase is: " + result);
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("Process Calculator Store");
        setSupportActionBar(toolbar);

        // Buy buttons whose images purchasedProduct swaps for a green tick.
        esStore = (ImageView) findViewById(R.id.es_store_buy);
        cpStore = (ImageView) findViewById(R.id.cp_store_buy);
        mpStore = (ImageView) findViewById(R.id.mp_store_buy);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "In-app Billing setup failed: " + result);
                    System.out.println("Result in start setup is Failed  in main and result is: " + result);

                } else {
                    // Hooray, IAB is fully set up.
                    Log.d(TAG, "In-app Billing is set up OK");
                    System.out.println("Result in start setup of mHelper in main and result is: " + result);

                }
                // Outside the if/else, so the inventory query starts whether setup succeeded or
                // failed.
                mHelper.queryInventoryAsync(mReceivedInventoryListener);
            }
        });

    }

    /**
     * Fields are set before launching because the listener and purchasedProduct read them; a tap
     * here leaves all as equipmentsizing and ITEM_SKUALL as ITEM_SKU1.
     */
    public void esPurchase(View v) {

        all = "equipmentsizing";
        esId = v.getId();
        ITEM_SKUALL = ITEM_SKU1;

        // Each product has its own request code (10001, 10002, 10003) and a fixed extra string;
        // the code returns with the result in onActivityResult.
        mHelper.launchPurchaseFlow(
                this,
                ITEM_SKU1,
                10001, mPurchaseFinishedListener,
                "equipmentsizingpurchasetoken");

    }

    public void cpPurchase(View v) {

        all = "componentpoperties";
        cpId = v.getId();
        ITEM_SKUALL = ITEM_SKU2;

        mHelper.launchPurchaseFlow(
                this,
                ITEM_SKU2,
                10002, mPurchaseFinishedListener,
                "componentpopertiespurchasetoken");

    }

    public void mpPurchase(View v) {

        all = "mixtureproperties";
        mpId = v.getId();
        ITEM_SKUALL = ITEM_SKU3;

        mHelper.launchPurchaseFlow(
                this,
                ITEM_SKU3,
                10003, mPurchaseFinishedListener,
                "mixturepropertiespurchasetoken");
    }

    /**
     * Holds the billing service interface while bound; clearing it on disconnect lets onDestroy
     * unbind only a live connection.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * The helper gets first claim on every result so it can finish a pending purchase flow; only
     * results it reports unhandled go to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ticks the button of the product named by all and opens its activity with the clicked view
     * id, for example mixtureproperties ticks mpStore and starts MixturePropertiesActivity with
     * mpId. Any other value does nothing.
     */
    public void purchasedProduct() {

        if (all.equals("equipmentsizing")) {
            esStore.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            Intent converterIntent = new Intent(context, EquipmentSizingActivity.class);
            converterIntent.putExtra("id", esId);
            startActivity(converterIntent);

        }
        else if (all.equals("componentpoperties")) {
            cpStore.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            Intent converterIntent = new Intent(context, ComponentPropertiesActivity.class);
            converterIntent.putExtra("id", cpId);
            startActivity(converterIntent);
        }
        else if (all.equals("mixtureproperties")) {
            mpStore.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            Intent converterIntent = new Intent(context, MixturePropertiesActivity.class);
            converterIntent.putExtra("id", mpId);
            startActivity(converterIntent);
        }
    }

    /**
     * Disposes the helper and nulls it so nothing reuses it after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

}
