/*
 * Drives the mixture-property screens through Robolectric the way a user would. Each test opens a
 * screen from a menu row of MixturePropertiesActivity, picks chemicals in the spinner, types mol%
 * and a temperature, and presses buttons by their label. It then reads the result list, the total
 * list, the component rows and the latest toast. The helpers open, add, calculate and names wrap
 * those steps so each test reads as a sequence of inputs and checks, and the expected values are
 * worked out in each test's comment.
 */
package com.talnevia.processcalculator.mixtureproperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.Screens;
import com.talnevia.processcalculator.main.MainActivity;
import com.talnevia.processcalculator.main.MixturePropertiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MixturePropertiesTest {

    @Before
    public void loadNames() {
        Screens.start();
    }

    /**
     * 50 % benzene + 50 % nitrogen at 25 °C. DIPPR 107 ideal-gas Cp at 298.15 K: benzene 82.25,
     * nitrogen 29.13 J/(mol·K) (NIST: 82.4 and 29.1), mean 55.69; K = 55.69 / (55.69 − 8.3145) =
     * 1.1755. The term c2·d/sinh²d instead of c2·(d/sinh d)² gave 1.1772.
     */
    @Test
    public void kValueMixtureOfBenzeneAndNitrogen() {
        // Menu row 0 holds the K-value screen; the class argument gives the type of the returned
        // screen.
        KValueCpCvMixture screen = open(0, KValueCpCvMixture.class);
        add(screen, "Benzene", "50");
        add(screen, "Nitrogen", "50");
        // Each result row shows its value after a ":  " prefix, so the expected list is a single
        // prefixed string with K rounded to four places.
        assertEquals(Collections.singletonList(":  1.1755"), calculate(screen, "25"));
    }

    /** Raoult: P = Σ x·Psat; at 80 °C Psat benzene 1.009 bar (bp 80.1 °C), toluene 0.387 bar. */
    @Test
    public void bubblePressureOfBenzeneAndToluene() {
        BubblePressure screen = open(1, BubblePressure.class);
        add(screen, "Benzene", "50");
        add(screen, "Toluene", "50");
        // 0.5 × 1.0092 + 0.5 × 0.3873 = 0.69825, shown to four places as 0.6983.
        assertEquals(Collections.singletonList(":  0.6983"), calculate(screen, "80"));
    }

    /** 1 / (0.5 / 1.0092 + 0.5 / 0.3873) = 0.5598 bar. */
    @Test
    public void dewPressureOfBenzeneAndToluene() {
        // Dew pressure sits at menu row 3, after freezing point at row 2, so the row numbers do
        // not follow the order of the tests.
        DewPressure screen = open(3, DewPressure.class);
        add(screen, "Benzene", "50");
        add(screen, "Toluene", "50");
        assertEquals(Collections.singletonList(":  0.5598"), calculate(screen, "80"));
    }

    /** fp = −0.0126·p² − 0.0522·p − 1.726: 45 → −29.59 (shown on opening), 30 → −14.632. */
    @Test
    public void freezingPointOpensWith45AndCalculatesTypedValue() {
        FreezingPoint screen = open(2, FreezingPoint.class);
        ListView result = screen.findViewById(R.id.inner_list);
        // No Calculate press has happened yet: −0.0126 × 2025 − 0.0522 × 45 − 1.726 = −29.59 is
        // already on screen when it opens.
        assertEquals(Collections.singletonList(":  -29.59"), Screens.values(result));
        ((EditText) screen.findViewById(R.id.mp_edit_text_1)).setText("30");
        Screens.click(screen, "Calculate");
        assertEquals(Collections.singletonList(":  -14.632"), Screens.values(result));
    }

    /**
     * Each mixture screen keeps its own copy of these rules. The totals are kept to the millionth,
     * so 33.4 + 33.3 + 33.3 and 0.2 + 89.9 + 9.9 make 100. That mixture at 80 °C: Psat benzene
     * 1.0092, toluene 0.3873, n-hexane 1.4205 bar, so Raoult's bubble pressure is 0.9391 bar and the
     * dew pressure 1 / Σ(y / Psat) = 0.7017 bar; ideal-gas Cp 99.89, 125.19 and 164.07 J/(mol·K)
     * give a mean of 129.63 and K = 129.63 / (129.63 − 8.3145) = 1.0685.
     */
    @Test
    public void mixtureScreensRefuseBadInputRemoveRowsAndReset() {
        // These three arrays are parallel and indexed by i, so row i, result i and class i must
        // describe the same screen; each screen runs the same sequence of checks.
        int[] rowsOfScreens = {0, 1, 3};
        String[] thirds = {":  1.0685", ":  0.9391", ":  0.7017"};
        Class<?>[] screens = {KValueCpCvMixture.class, BubblePressure.class, DewPressure.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(rowsOfScreens[i], screens[i].asSubclass(Activity.class));
            ListView result = screen.findViewById(R.id.inner_list);
            ListView total = screen.findViewById(R.id.mp_total_mol_perct_view);
            ListView rows = screen.findViewById(R.id.mixture_properties_list);
            EditText mol = screen.findViewById(R.id.mp_mol_perct_edit_text);

            // An empty mol% is refused at Add, so the list is still empty when Calculate then asks
            // for valid data.
            add(screen, "Water", "");
            assertEquals("Please Enter a valid value", ShadowToast.getTextOfLatestToast());
            calculate(screen, "25");
            assertEquals("Please enter valid data", ShadowToast.getTextOfLatestToast());

            add(screen, "Water", "30");
            // With Water at 30, an empty temperature is refused first; with 25 °C typed, the 30 %
            // total then fails the 100 check and the result stays at 0.
            calculate(screen, "");
            assertEquals("Please enter valid data in Temperature", ShadowToast.getTextOfLatestToast());
            assertEquals(Collections.singletonList(":  0"), calculate(screen, "25"));
            assertEquals("Please make sure that Total Mol.% should be 100.", ShadowToast.getTextOfLatestToast());

            // 30 + 80 exceeds 100, so the row is refused, the toast offers the 70 still free and
            // the total stays at 30.0.
            add(screen, "Ethane", "80");
            assertEquals("Make sure that value should not be grater than 100.\nYou can add a Component Mol% of 70",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(Collections.singletonList(":  30.0"), Screens.values(total));

            // Water already fills one of the five places, so Methane to Acetone fill the other
            // four (30 + 4 × 10 = 70) and Ethanol is refused.
            for (String name : new String[]{"Methane", "Ethane", "Propane", "Acetone", "Ethanol"}) {
                add(screen, name, "10");
            }
            assertEquals("Sorry!!! You can't add more than five Component", ShadowToast.getTextOfLatestToast());
            assertEquals(5, rows.getAdapter().getCount());
            assertEquals(Collections.singletonList(":  70.0"), Screens.values(total));
            // The assertion holds only if some parent of the result list reports that it scrolled
            // to bring the whole list into view.
            assertTrue(result.requestRectangleOnScreen(new Rect(0, 0, result.getWidth(), result.getHeight()), true));

            // Removing the first row drops Water's 30, leaving 70 − 30 = 40.0 and the four 10 %
            // rows in their original order.
            rows.getChildAt(0).findViewById(R.id.remove_compound_button).performClick();
            Screens.idle();
            assertEquals(Collections.singletonList(":  40.0"), Screens.values(total));
            assertEquals(Arrays.asList("Methane", "Ethane", "Propane", "Acetone"), names(rows));

            Screens.click(screen, "Reset");
            assertEquals(Collections.singletonList(":  0"), Screens.values(total));
            // After Reset the row adapter still holds one item whose component name is empty.
            assertEquals(Collections.singletonList(""), names(rows));
            assertEquals("", mol.getText().toString());

            add(screen, "Benzene", "33.4");
            add(screen, "Toluene", "33.3");
            add(screen, "n-Hexane", "33.3");
            assertEquals(Collections.singletonList(":  100.0"), Screens.values(total));
            // A result can appear only after the three-part total has passed the 100 check;
            // thirds[i] is the expected value for this screen.
            assertEquals(Collections.singletonList(thirds[i]), calculate(screen, "80"));
            Screens.click(screen, "Reset");
            // The second mixture is only checked for its total and row order and is not
            // calculated.
            add(screen, "Water", "0.2");
            add(screen, "Methanol", "89.9");
            add(screen, "Ethanol", "9.9");
            assertEquals(Collections.singletonList(":  100.0"), Screens.values(total));
            assertEquals(Arrays.asList("Water", "Methanol", "Ethanol"), names(rows));
        }
    }

    @Test
    public void freezingPointEmptyFieldAndResetShowZero() {
        FreezingPoint screen = open(2, FreezingPoint.class);
        ListView result = screen.findViewById(R.id.inner_list);
        ((EditText) screen.findViewById(R.id.mp_edit_text_1)).setText("");
        Screens.click(screen, "Calculate");
        assertEquals("Please Enter Some Value", ShadowToast.getTextOfLatestToast());
        // The toast for the empty field comes with a result of 0, which replaces the −29.59 shown
        // on opening.
        assertEquals(Collections.singletonList(":  0"), Screens.values(result));

        ((EditText) screen.findViewById(R.id.mp_edit_text_1)).setText("10");
        Screens.click(screen, "Calculate");
        // Reset after a real result must clear both the result row and the temperature field.
        Screens.click(screen, "Reset");
        assertEquals(Collections.singletonList(":  0"), Screens.values(result));
        assertEquals("", ((EditText) screen.findViewById(R.id.mp_edit_text_1)).getText().toString());
    }

    /**
     * Opens menu row `row` of MixturePropertiesActivity and returns the screen as `type`.
     */
    private static <T extends Activity> T open(int row, Class<T> type) {
        return Screens.openFromMenu(MixturePropertiesActivity.class, row, type);
    }

    /** Picks the chemical in the spinner, types the mol% and presses Add. */
    private static void add(Activity screen, String chemical, String molPercent) {
        Spinner spinner = screen.findViewById(R.id.mixture_properties_spinner);
        // The spinner position is the chemical's index in MainActivity.chemicalNames, so each name
        // must match an entry there exactly.
        spinner.setSelection(MainActivity.chemicalNames.indexOf(chemical));
        Screens.idle();
        ((EditText) screen.findViewById(R.id.mp_mol_perct_edit_text)).setText(molPercent);
        Screens.click(screen, "Add");
    }

    /** Types the temperature, presses Calculate and returns the result rows. */
    private static List<String> calculate(Activity screen, String temperature) {
        ((EditText) screen.findViewById(R.id.mp_temp_edit_text)).setText(temperature);
        Screens.click(screen, "Calculate");
        return Screens.values((ListView) screen.findViewById(R.id.inner_list));
    }

    /**
     * Reads the adapter's Mixture items rather than the drawn views and collects their component
     * names in list order.
     */
    private static List<String> names(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((Mixture) rows.getAdapter().getItem(i)).getComponent());
        }
        return names;
    }
}
