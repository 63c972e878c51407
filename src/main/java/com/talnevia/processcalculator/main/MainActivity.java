/*
 * Builds the home screen and controls access to the paid sections. On creation it creates and
 * opens the bundled database through OpenDatabaseConnection, loads every chemical name into the
 * static lists, closes the connection, and then starts IabHelper setup, whose callback queries the
 * inventory. Unit conversion opens directly, while each of the other three sections launches a
 * purchase flow. The click handler stores the section key in all, the clicked view id, and the SKU
 * in ITEM_SKUALL. mPurchaseFinishedListener later reads this shared state so that purchasedProduct
 * opens the screen that was asked for.
 */
package com.talnevia.processcalculator.main;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.util.IabHelper;
import com.talnevia.processcalculator.util.IabResult;
import com.talnevia.processcalculator.util.Inventory;
import com.talnevia.processcalculator.util.Purchase;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainActivity extends AppCompatActivity {


    /**
     * Log tag used for all billing messages written through Log.
     */
    private static final String TAG = "com.kv.af.pc.inapp";
    final Context context = this;
    /**
     * Mutable and static, so it is shared by every instance. Each purchase click handler sets it
     * before launching the flow, and mPurchaseFinishedListener compares the returned SKU against
     * it.
     */
    static String ITEM_SKUALL = "";
    static final String ITEM_SKU1 = "com.talnevia.processcalculator.main.equipmentsizingactivity.purchased";
    static final String ITEM_SKU2 = "com.talnevia.processcalculator.main.componentpropertiesactivity.purchased";
    static final String ITEM_SKU3 = "com.talnevia.processcalculator.main.mixturepropertiesactivity.purchased";
    static final String ITEM_SKU_TEST = "android.prod.purchased";

    /**
     * Assigned and cleared only by mServiceConn's callbacks; onDestroy unbinds only while it is
     * non-null.
     */
    IInAppBillingService mService;
    OpenDatabaseConnection myConnection;
    /**
     * After onCreate, both lists refer to the same ArrayList, because sortNamesAsc sorts its
     * argument in place and returns it.
     */
    public static ArrayList<String> chemicalNames;
    public static ArrayList<String> chemNameTemp;

    /**
     * Section key that purchasedProduct matches on. It stays null until one of the three purchase
     * handlers runs, so purchasedProduct must not be reached before then.
     */
    private String all;
    /**
     * Clicked view ids, one per section, forwarded to the opened screen as the "id" extra.
     */
    private int esId, cpId, mpId;

    IabHelper mHelper = null;
    /**
     * The listener receives only the result and the purchase, with no section information, so it
     * relies on all, the stored ids and ITEM_SKUALL set by the click handler that started the
     * flow.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // On failure, the section opens only when the result text contains this exact phrase;
            // any other failure is just printed.
            if (result.isFailure()) {
                if ((result.toString()).contains("Your already own this item")) {
                    purchasedProduct();
                    System.out.println("The result is in in-app purchases is: " + result);
                }
                System.out.println("Item is not purchased" + result);
            }

            // A purchase opens the section only when its state is 0 and its SKU equals the SKU
            // last requested; other states or SKUs do nothing.
            if (purchase != null) {
                if (purchase.getPurchaseState() == 0 && purchase.getSku().equals(ITEM_SKUALL)) {
                    purchasedProduct();
                }
            } else {
                // With no purchase object, the section is opened only if the result text contains
                // "Owned" or "Already". The checks are case-sensitive.
                if ((result.toString()).contains("Owned") || (result.toString()).contains("Already")) {
                    purchasedProduct();
                    System.out.println("The result is in in-app purchases is: " + result);
                }
            }
            // Logging only; this block does not change what was opened above.
            if (purchase == null) {
                System.out.println("Purchase is null");
            } else if (!purchase.getSku().equals(ITEM_SKUALL)) {
                System.out.println(" Purchase state is: " + purchase.getPurchaseState());

            }
        }
    };
    /**
     * Both branches only print the result, and the returned inventory is not read anywhere, so
     * nothing is unlocked from it.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener()
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
            if (result.isFailure())
            {
                System.out.println("The result is in inventory listener is: "+result);
            }

            else {
                System.out.println("The result is in inventory listener is: "+result);
            }
        }
    };
    /**
     * Keeps mService in step with the binding: it is set on connect and cleared on disconnect.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String base64EncodedPublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Only constructs the helper with the key; billing setup starts further down, after the
        // database work.
        mHelper = new IabHelper(getApplicationContext(),base64EncodedPublicKey);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        myConnection = new OpenDatabaseConnection(this);
        // A failure here becomes an uncaught Error, so the activity cannot start without the
        // database.
        try {
            myConnection.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            myConnection.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }

        // The names must be read while the database is open, before closeDataBase below.
        chemNameTemp=getAllData();
        chemicalNames = sortNamesAsc(chemNameTemp);

        // A close failure only shows a toast; the names are already loaded by this point.
        try {
            myConnection.closeDataBase();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error occured",
                    Toast.LENGTH_SHORT).show();
        }

        // Setup runs asynchronously. The callback calls queryPurchasedItems whether setup
        // succeeded or failed, and that method's own checks decide whether a query is made.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener(){

            @Override
            public void onIabSetupFinished(IabResult result)
            {

                if (!result.isSuccess()){

                    Log.d(TAG, "In-app Billing setup failed: " + result);
                    System.out.println("Result in start setup is Failed  in main and result is: "+result);
                }
                else {
                    Log.d(TAG, "In-app Billing is set up OK");
                    System.out.println("Result in start setup of mHelper in main and result is: "+result);
                }
                queryPurchasedItems();
            }
        });

    }

    /**
     * The free section opens directly, passing the clicked view's id as the "id" extra.
     */
    public void unitConverterItemPage(View view) {
        Intent converterIntent = new Intent(this, UnitConverterActivity.class);
        converterIntent.putExtra("id", view.getId());
        startActivity(converterIntent);
    }

    /**
     * The key, view id and SKU are saved before the flow starts so the purchase listener can route
     * the result. Request code 10001 comes back through onActivityResult to handleActivityResult.
     */
    public void equipmentSizingItemPage(View view) {
        all="equipmentsizing";
        esId=view.getId();
        ITEM_SKUALL=ITEM_SKU1;
        mHelper.launchPurchaseFlow(this, ITEM_SKU1, 10001,mPurchaseFinishedListener, "equipmentsizingpurchasetoken");
    }

    /**
     * Same pattern as above with the second SKU and request code 10002.
     */
    public void componentPropertiesItemPage(View view) {
        all="componentpoperties";
        cpId=view.getId();
        ITEM_SKUALL=ITEM_SKU2;
        mHelper.launchPurchaseFlow(this, ITEM_SKU2, 10002, mPurchaseFinishedListener, "componentpopertiespurchasetoken");
    }

    /**
     * Same pattern with the third SKU and request code 10003.
     */
    public void mixturePropertiesItemPage(View view) {
        all="mixtureproperties";
        mpId=view.getId();
        ITEM_SKUALL=ITEM_SKU3;
        mHelper.launchPurchaseFlow(this, ITEM_SKU3, 10003, mPurchaseFinishedListener, "mixturepropertiespurchasetoken");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the result first; only results it does not handle are passed on to the
        // superclass.
        if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.i(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Routes on the key stored by the last purchase click. A key matching none of the three
     * branches opens nothing.
     */
    public void purchasedProduct(){
        if (all.equals("equipmentsizing")){
            Intent converterIntent = new Intent(context, EquipmentSizingActivity.class);
            converterIntent.putExtra("id", esId);
            startActivity(converterIntent);
        }
        else if (all.equals("componentpoperties")){
            Intent converterIntent = new Intent(context, ComponentPropertiesActivity.class);
            converterIntent.putExtra("id", cpId);
            startActivity(converterIntent);
        }
        else if (all.equals("mixtureproperties")){
            Intent converterIntent = new Intent(context, MixturePropertiesActivity.class);
            converterIntent.putExtra("id", mpId);
            startActivity(converterIntent);
        }
    }

    /**
     * Shares the store link as plain text through a chooser. The chooser is started only if some
     * activity can resolve the send intent.
     */
    public void shareApp(View view)
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String title = getResources().getString(R.string.chooser_title);
        Intent chooser = Intent.createChooser(sendIntent, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.kv.af.process.calculator.prod&hl=en");
        sendIntent.setType("text/plain");
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooser);
        }
    }

    public void openStore(View view)
    {
        Intent intent = new Intent(this, Store.class);
        startActivity(intent);
    }
    /**
     * Reads every row of table chemicalnames ordered by ChemicalName and returns only that
     * column's values; an empty table yields an empty list.
     */
    public ArrayList<String> getAllData() {
        // Create ArrayList object to be used to stored data from the db
        ArrayList<String> array_list = new ArrayList<>();
        SQLiteDatabase db = myConnection.getWritableDatabase();
        // Create cursor to get info from the db

        String[] projection={"SrNo","ChemicalName"};
        String sortOrder="ChemicalName";
        Cursor cursor=db.query("chemicalnames", projection, null, null, null, null, sortOrder);


        // loop cursor. move to next as long there are records available.
        while (cursor.moveToNext()) {
            String chemicalName;

            // Use cursor to get the chemical name using the column name
            int columnIndex = cursor.getColumnIndex("ChemicalName");
            chemicalName = cursor.getString(columnIndex);

            array_list.add(chemicalName);

        }
        cursor.close();
        return array_list;
    }

    /**
     * Re-sorts the list case-insensitively by comparing upper-cased copies. For example, "benzene"
     * then sorts before "Carbon", whereas SQLite's default ordering in getAllData puts "Carbon"
     * first because 'C' is less than 'b'. Null lists and lists under two entries are returned
     * untouched.
     */
    public ArrayList<String> sortNamesAsc(ArrayList<String> names) {
        if (names != null && names.size() > 1) {
            Collections.sort(names, new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return (obj1.toUpperCase()
                            .compareTo(obj2.toUpperCase()));
                }
            });
        }
        return names;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when a service connection has delivered a binder.
        if (mService != null) {
            unbindService(mServiceConn);
        }

        if(mHelper!=null){
            mHelper.dispose();
        }
        // The helper is disposed once and then nulled, so later code sees no live helper.
        mHelper=null;
    }

    // Queries the inventory once billing setup is done and no async operation is running
    private void queryPurchasedItems(){
        // The query runs only when setup has finished and no async operation is active. Nothing
        // retries it if either check fails, since it is called only from the setup callback.
        if ((mHelper.isSetupDone()) && (!mHelper.isAsyncInProgress())){

            mHelper.queryInventoryAsync(mReceivedInventoryListener);
        }
    }
}
