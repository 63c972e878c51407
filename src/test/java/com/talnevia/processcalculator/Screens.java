package com.talnevia.processcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Opens screens the way a user does and reads what their result lists show. */
public final class Screens {
    private Screens() {
    }

    /** Starts MainActivity, which copies the database and loads MainActivity.chemicalNames. */
    public static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Clicks a row of a part's menu and starts the screen that the click asks for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromMenu(Class<? extends Activity> menu, int row) {
        Activity menuActivity = Robolectric.setupActivity(menu);
        ListView list = menuActivity.findViewById(R.id.list);
        list.performItemClick(null, row, row);
        return (T) startNext(menuActivity);
    }

    /** As openFromMenu(menu, row), and checks that the screen started is of the given class. */
    public static <T extends Activity> T openFromMenu(Class<? extends Activity> menu, int row, Class<T> screen) {
        Activity started = openFromMenu(menu, row);
        assertEquals(screen, started.getClass());
        return screen.cast(started);
    }

    /** Starts, and shows, the activity that the given one asked for last; null when it asked for none. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the button that shows exactly this text. */
    public static void click(Activity activity, String text) {
        Button button = findButton(activity.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        idle();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fails while the screen's database helper (its field myConnection) still holds an open database. */
    public static void assertDatabaseClosed(Activity screen) {
        SQLiteDatabase db = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "myConnection"), "mDatabase");
        assertTrue(screen.getClass().getSimpleName() + " left its database open", db == null || !db.isOpen());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value texts of a list of ConversionView rows, e.g. ":  1.0". */
    public static List<String> values(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            values.add(((ConversionView) adapter.getItem(i)).getValueText());
        }
        return values;
    }
}
