/*
 * Checks that the three paid parts open only after the billing helper reports a purchase, both
 * from the Store screen and from the main menu. It also checks that Share App starts a chooser
 * only when some activity can receive a plain-text send. Each purchase test first clicks with the
 * activity's own helper and expects no started activity. It then puts PaidHelper into the mHelper
 * field and clicks again.
 */
package com.talnevia.processcalculator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.Screens;
import com.talnevia.processcalculator.util.IabHelper;
import com.talnevia.processcalculator.util.IabResult;
import com.talnevia.processcalculator.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoreAndPurchaseTest {
    /**
     * PARTS, MENU_ITEMS and STORE_BUTTONS are parallel arrays: index i gives a part's activity,
     * its main-menu text and its store button.
     */
    private static final Class<?>[] PARTS =
            {EquipmentSizingActivity.class, ComponentPropertiesActivity.class, MixturePropertiesActivity.class};
    private static final String[] MENU_ITEMS = {"Equipment Sizing", "Component Properties", "Mixture Properties"};
    private static final int[] STORE_BUTTONS = {R.id.es_store_buy, R.id.cp_store_buy, R.id.mp_store_buy};

    /** Test double for the billing helper: reports a completed purchase of whatever SKU is asked for. */
    static class PaidHelper extends IabHelper {
        PaidHelper(Context context) {
            super(context, "test");
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                       OnIabPurchaseFinishedListener listener, String extraData) {
            // The listener is called inside launchPurchaseFlow itself, so the activity's purchase
            // handling runs during the click, before performClick returns.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, 0));
        }
    }

    private static View menuItem(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the text, so the clicked item is never ambiguous. The message
        // names the text that failed.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    private static String clickAndGetStarted(Activity activity, View view) {
        view.performClick();
        Screens.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity takes the recorded intent off the queue, so each call sees only
        // what the last click started. null means the click started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int imageResId(Activity activity, int id) {
        // The check compares the resource the store button's ImageView was drawn from against
        // tick_green.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storeOpensAPartAndTicksItOnlyOnAReportedPurchase() {
        Store store = Robolectric.setupActivity(Store.class);
        for (int id : STORE_BUTTONS) {
            // Without a reported purchase, a store button starts nothing and does not show the
            // tick.
            assertNull(clickAndGetStarted(store, store.findViewById(id)));
            assertNotEquals(R.drawable.tick_green, imageResId(store, id));
        }
        // The swap works only because the click handlers read mHelper when they are clicked, not
        // when the activity is set up.
        store.mHelper = new PaidHelper(store);
        for (int i = 0; i < STORE_BUTTONS.length; i++) {
            // After the reported purchase, the button both starts its part and shows the tick.
            assertEquals(PARTS[i].getName(), clickAndGetStarted(store, store.findViewById(STORE_BUTTONS[i])));
            assertEquals(R.drawable.tick_green, imageResId(store, STORE_BUTTONS[i]));
        }
    }

    @Test
    public void mainMenuOpensPaidPartsOnlyOnAReportedPurchase() {
        MainActivity main = Screens.start();
        for (String item : MENU_ITEMS) {
            // The item text is passed as the message, so a failure names the entry.
            assertNull(item, clickAndGetStarted(main, menuItem(main, item)));
        }
        main.mHelper = new PaidHelper(main);
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            assertEquals(PARTS[i].getName(), clickAndGetStarted(main, menuItem(main, MENU_ITEMS[i])));
        }
        // Store opens from the main menu as an ordinary screen.
        assertEquals(Store.class.getName(), clickAndGetStarted(main, menuItem(main, "Store")));
    }

    @Test
    public void shareAppStartsTheChooserOnlyWhenATargetExists() {
        MainActivity main = Screens.start();
        View share = menuItem(main, "Share App");
        share.performClick();
        // With no activity able to receive the send, the click starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.mail";
        target.activityInfo.name = "com.example.mail.Compose";
        // A resolver registered for a text/plain ACTION_SEND gives the package manager one target,
        // so the next click starts the chooser.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        share.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the send intent in EXTRA_INTENT and its title in EXTRA_TITLE.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }
}
