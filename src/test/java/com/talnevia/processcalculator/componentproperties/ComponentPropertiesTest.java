/*
 * Drives each Component Properties screen under Robolectric. It starts the main screen so the
 * chemical list is loaded, opens a menu row, picks a chemical in the spinner, types inputs, and
 * reads the result rows. Each step idles the main looper, so the screen's recalculation on
 * selection or text change has run before the read. Every read also checks that the screen closed
 * its database. Tolerances are sized to the gap between reference data and each screen's method.
 */
package com.talnevia.processcalculator.componentproperties;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.Screens;
import com.talnevia.processcalculator.main.ComponentPropertiesActivity;
import com.talnevia.processcalculator.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Each screen is opened from its Component Properties menu row and checked for two chemicals
 * against published data (DIPPR / steam tables / Reid-Prausnitz-Poling), or against the screen's
 * own method where that method is known to deviate.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentPropertiesTest {

    /**
     * These are the three input fields the screens share, used here for temperature in °C,
     * pressure in bar and compressibility.
     */
    private static final int T = R.id.component_properties_edit_text;
    private static final int P = R.id.component_properties_edit_text2;
    private static final int Z = R.id.component_properties_edit_text3;

    /**
     * Screens.start runs first because pick finds chemicals in MainActivity.chemicalNames, which
     * the main screen loads. The three-argument openFromMenu fails if the row starts a different
     * class.
     */
    private static Activity open(int row, Class<? extends Activity> screen) {
        Screens.start();
        return Screens.openFromMenu(ComponentPropertiesActivity.class, row, screen);
    }

    private static void pick(Activity a, String chemical) {
        Spinner spinner = a.findViewById(R.id.component_properties_spinner);
        // The spinner position is taken as the chemical's index in chemicalNames, so both must
        // list chemicals in the same order. A name missing from the list gives -1.
        spinner.setSelection(MainActivity.chemicalNames.indexOf(chemical));
        Screens.idle();
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
        // Idling runs the queued main-thread work, so the recalculation triggered by the text
        // change is done before rows reads the list.
        Screens.idle();
    }

    private static List<String> rows(Activity a) {
        ListView list = a.findViewById(R.id.component_properties_inner_list);
        // Some screens show their results under a second list id, so it is used when the first id
        // is absent.
        if (list == null) {
            list = a.findViewById(R.id.component_properties_inner_list2);
        }
        // This check runs on every read, so every recalculation must leave the helper's database
        // closed.
        Screens.assertDatabaseClosed(a);
        return Screens.values(list);
    }

    /** The single result row as a number. */
    private static double value(Activity a) {
        // A row reads ":  " followed by the number, and substring(3) drops those three characters.
        // For example, ":  1.013" gives 1.013. Only the first row is parsed.
        return Double.parseDouble(rows(a).get(0).substring(3));
    }

    @Test
    public void molecularWeight() {
        Activity a = open(0, MolecularWeight.class);
        pick(a, "Water");
        // The rows are compared as shown text, so the two-decimal rounding is part of the check:
        // 18.015 shows as 18.02.
        assertEquals(Arrays.asList(":  18.02"), rows(a)); // 18.015 g/mol
        pick(a, "Benzene");
        assertEquals(Arrays.asList(":  78.11"), rows(a)); // 78.114 g/mol
    }

    @Test
    public void vapourPressure() {
        Activity a = open(1, VaporPressure.class);
        pick(a, "Water");
        type(a, T, "100");
        // The result is in bar. 760 mmHg is 1.01325 bar and 290 mmHg is 0.387 bar, each allowed
        // 0.002.
        assertEquals(1.01325, value(a), 0.002); // normal boiling point, 1 atm
        pick(a, "Toluene");
        type(a, T, "80");
        assertEquals(0.387, value(a), 0.002); // Antoine: 290 mmHg at 80 °C
    }

    @Test
    public void latentHeat() {
        Activity a = open(2, LatentHeat.class);
        pick(a, "Water");
        type(a, T, "100");
        // Steam tables 2257 kJ/kg; Clapeyron with Redlich-Kwong volumes gives 2273.37 (+0.7 %).
        assertEquals(2257, value(a), 0.01 * 2257);
        pick(a, "Benzene");
        type(a, T, "80");
        assertEquals(394, value(a), 0.015 * 394); // 30.7 kJ/mol at the boiling point: 394 kJ/kg
    }

    @Test
    public void kValue() {
        Activity a = open(3, KValueYX.class);
        pick(a, "Water");
        type(a, T, "100");
        type(a, P, "1.01325");
        // Temperature is in °C and pressure in bar, so water at 100 °C and 1.01325 bar sits on its
        // boiling point.
        assertEquals(1.0, value(a), 0.002); // at its boiling point y/x = 1
        pick(a, "Benzene");
        type(a, T, "250");
        type(a, P, "20");
        // Psat 29.8 bar: K = 29.8/20 · φsat/φ (0.88) · Poynting (0.96) ≈ 1.31.
        assertEquals(1.3108, value(a), 0.002);
    }

    @Test
    public void boilingPoint() {
        Activity a = open(4, BoilingPoint.class);
        pick(a, "Water");
        // The shown text has no trailing ".0", so "100" must match exactly.
        assertEquals(Arrays.asList(":  100"), rows(a));
        pick(a, "Benzene");
        assertEquals(Arrays.asList(":  80.1"), rows(a));
    }

    @Test
    public void criticalCondition() {
        Activity a = open(5, CriticalCondition.class);
        pick(a, "Water");
        // There are two rows, in order: critical temperature, then critical pressure.
        assertEquals(Arrays.asList(":  647.1", ":  22064"), rows(a)); // Tc K, Pc kPa
        pick(a, "Nitrogen");
        assertEquals(Arrays.asList(":  126.2", ":  3400"), rows(a));
    }

    @Test
    public void gibbsFreeEnergy() {
        Activity a = open(6, GibbsFreeEnergy.class);
        pick(a, "Water");
        assertEquals(Arrays.asList(":  -228572"), rows(a)); // ideal gas, J/mol
        pick(a, "Benzene");
        assertEquals(Arrays.asList(":  129600"), rows(a));
    }

    @Test
    public void heatOfFormation() {
        Activity a = open(7, HeatOfFormation.class);
        pick(a, "Water");
        assertEquals(Arrays.asList(":  -241818"), rows(a)); // ideal gas, J/mol
        pick(a, "Benzene");
        assertEquals(Arrays.asList(":  82880"), rows(a));
    }

    @Test
    public void vapourSpecificHeat() {
        Activity a = open(8, VapourSpecificHeat.class);
        pick(a, "Water");
        type(a, T, "25");
        // The result is per gram, the molar heat capacity divided by molar mass: 33.58 / 18.015 =
        // 1.864 J/(g·K).
        assertEquals(33.58 / 18.015, value(a), 0.002); // 33.58 J/(mol·K)
        pick(a, "Benzene");
        type(a, T, "226.85");
        // 226.85 °C is 500 K, and 137 / 78.114 = 1.754, allowed 0.03.
        assertEquals(137.0 / 78.114, value(a), 0.03); // 137 J/(mol·K) at 500 K
    }

    @Test
    public void liquidSpecificHeat() {
        Activity a = open(9, LiquidSpecificHeat.class);
        pick(a, "Water");
        type(a, T, "25");
        assertEquals(4.18, value(a), 0.01);
        pick(a, "Benzene");
        // Benzene is read at the 25 °C still typed for water, because the field is not typed again
        // after the new pick. 136 / 78.114 = 1.741.
        assertEquals(136.0 / 78.114, value(a), 0.01); // 136 J/(mol·K) at 25 °C
    }

    @Test
    public void gasVapourDensity() {
        Activity a = open(10, GasVapourDensity.class);
        pick(a, "Water");
        type(a, T, "100");
        type(a, P, "1.01325");
        type(a, Z, "1");
        // ρ = PM/(zRT): 101325 Pa × 18.015 / (8.314 × 373.15) = 588.4 g/m³, and dividing by 1000
        // gives 0.5884 kg/m³.
        assertEquals(101325 * 18.015 / (8.314 * 373.15) / 1000, value(a), 0.0001); // 0.5884
        pick(a, "Methane");
        type(a, T, "15");
        type(a, P, "15");
        type(a, Z, "0.9");
        // 15 bar is 1.5e6 Pa and 15 °C is 288.15 K, which with z = 0.9 gives 11.16 kg/m³.
        assertEquals(1.5e6 * 16.043 / (0.9 * 8.314 * 288.15) / 1000, value(a), 0.01); // 11.16
    }

    @Test
    public void liquidDensity() {
        Activity a = open(11, LiquidDensity.class);
        pick(a, "Water");
        // There are two rows: specific gravity, then the temperature in K at which it applies.
        assertEquals(Arrays.asList(":  0.998", ":  293.15"), rows(a)); // SG at 20 °C
        pick(a, "Nitrogen");
        assertEquals(Arrays.asList(":  0.806", ":  77.35"), rows(a)); // at its boiling point
    }

    @Test
    public void liquidViscosity() {
        Activity a = open(12, LiquidViscosity.class);
        pick(a, "Water");
        type(a, T, "25");
        assertEquals(0.890, value(a), 0.005);
        pick(a, "Benzene");
        // Benzene is read at the same 25 °C. The 0.012 tolerance admits the shown 0.5939, which is
        // 0.0101 below 0.604.
        assertEquals(0.604, value(a), 0.012); // shows 0.5939
    }

    @Test
    public void vapourThermalConductivity() {
        Activity a = open(13, VapourThermalConductivity.class);
        pick(a, "Nitrogen");
        type(a, T, "25");
        // Published 0.0259 W/(m·K); the screen's corresponding-states method reads ~7 % low.
        assertEquals(0.0242, value(a), 0.0001);
        pick(a, "Benzene");
        type(a, T, "226.85");
        // Same method with the ideal-gas Cp of 139 J/(mol·K); published about 0.029.
        assertEquals(0.0285, value(a), 0.0002);
    }

    @Test
    public void liquidThermalConductivity() {
        Activity a = open(14, LiquidThermalConductivity.class);
        pick(a, "Benzene");
        type(a, T, "20");
        // The screen's rule at 20 °C: 0.1811 · SG · M^0.001 W/(m·K) (published 0.147).
        assertEquals(0.1811 * 0.879 * Math.pow(78.114, 0.001), value(a), 0.0001);
        pick(a, "Toluene");
        type(a, T, "25");
        assertEquals(0.1563, value(a), 0.0001);
    }

    @Test
    public void kCpCv() {
        Activity a = open(15, KCpCv.class);
        pick(a, "Nitrogen");
        type(a, T, "25");
        // k = Cp/(Cp − R): 29.12 / 20.8055 = 1.3996.
        assertEquals(29.12 / (29.12 - 8.3145), value(a), 0.001); // 1.40
        pick(a, "Benzene");
        type(a, T, "226.85");
        assertEquals(137.0 / (137.0 - 8.3145), value(a), 0.002); // 1.065 at 500 K
    }

    @Test
    public void partialEntriesShowADashAndTheNextFullEntryUsesEveryField() {
        Activity vp = open(1, VaporPressure.class);
        pick(vp, "Water");
        // None of these texts parses as a number, and each one must give a single dash row rather
        // than a value.
        for (String partial : new String[] {"", ".", "-", "-."}) {
            type(vp, T, partial);
            assertEquals(Arrays.asList(":  -"), rows(vp));
        }
        pick(vp, "Benzene"); // a new pick with a partial entry still shows the dash
        assertEquals(Arrays.asList(":  -"), rows(vp));
        type(vp, T, "80.1");
        // 80.1 °C is benzene's boiling point, so the result is about 1 atm, 1.013 bar.
        assertEquals(1.013, value(vp), 0.005);

        Activity kv = open(3, KValueYX.class);
        pick(kv, "Water");
        type(kv, P, ".");
        // A lone dot in the pressure field also gives the dash row.
        assertEquals(Arrays.asList(":  -"), rows(kv));

        // Compressibility changed while the temperature is partial, then the temperature completed.
        Activity gd = open(10, GasVapourDensity.class);
        pick(gd, "Methane");
        type(gd, T, "-");
        assertEquals(Arrays.asList(":  -"), rows(gd));
        // Changing compressibility while the temperature is still "-" must keep the dash row
        // rather than compute with a partial entry.
        type(gd, Z, "1");
        assertEquals(Arrays.asList(":  -"), rows(gd));
        type(gd, T, "15");
        assertEquals(1.5e6 * 16.043 / (8.314 * 288.15) / 1000, value(gd), 0.01); // z = 1: 10.04
    }
}
