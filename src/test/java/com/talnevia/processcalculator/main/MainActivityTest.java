/*
 * Starts MainActivity under Robolectric and checks what it loads and shows. It checks the chemical
 * names list, which must be sorted without regard to case, and the clickable text items of the
 * main screen, found by walking the view tree. The first test also prints the toolbar title, each
 * item's text and the chemical count. The second test clicks the first item and checks which
 * activity that click started.
 */
package com.talnevia.processcalculator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start job; the README's start command runs this test, which prints the main screen. */
    @Test
    public void startLoadsSortedChemicalNamesAndShowsTheMenu() {
        MainActivity main = Screens.start();

        List<String> names = MainActivity.chemicalNames;
        // The loop compares each neighbouring pair, so an unsorted list fails at the first pair
        // out of order. Because the comparison ignores case, "water" and "Water" pass in either
        // order.
        assertTrue(names.size() >= 6);
        assertTrue(names.contains("Water"));
        for (int i = 1; i < names.size(); i++) {
            assertTrue(names.get(i - 1).compareToIgnoreCase(names.get(i)) <= 0);
        }
        List<View> items = new ArrayList<>();
        collectClickable(main.findViewById(android.R.id.content), items);
        // Exactly six clickable text views are expected, including buttons, since Button extends
        // TextView.
        assertEquals(6, items.size());

        Toolbar toolbar = main.findViewById(R.id.app_bar);
        System.out.println("Main screen: " + toolbar.getTitle());
        for (View item : items) {
            System.out.println("  [" + ((TextView) item).getText() + "]");
        }
        System.out.println("Chemicals loaded: " + names.size());
    }

    @Test
    public void unitConverterItemOpensUnitConverter() {
        MainActivity main = Screens.start();
        List<View> items = new ArrayList<>();
        collectClickable(main.findViewById(android.R.id.content), items);
        // The click only records a start intent, and startNext builds the activity from that
        // intent.
        items.get(0).performClick();
        assertEquals("Unit Converter", ((TextView) items.get(0)).getText().toString());
        assertEquals(UnitConverterActivity.class, Screens.startNext(main).getClass());
    }

    private static void collectClickable(View view, List<View> items) {
        // A clickable TextView is collected as it is. Other groups, clickable or not, are searched
        // depth-first in child order, so items.get(0) is the first item in layout order.
        if (view instanceof TextView && view.isClickable()) {
            items.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickable(group.getChildAt(i), items);
            }
        }
    }
}
