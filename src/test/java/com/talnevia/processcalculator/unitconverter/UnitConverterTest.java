/*
 * Checks the unit-converter screens reached from UnitConverterActivity's menu against hand-worked
 * conversions. convert opens a fresh screen for a menu row, picks the input unit by its spinner
 * index, types a value and returns the texts of the result list. rows builds the expected texts by
 * adding the ":  " prefix that each value row shows. The concentration-units screen has its own
 * helpers (add, compounds, total) for its compound list and total, and the volume-rate screen is
 * driven through its own two fields and Calculate button.
 */
package com.talnevia.processcalculator.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.Screens;
import com.talnevia.processcalculator.main.MainActivity;
import com.talnevia.processcalculator.main.UnitConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    /** Opens menu row `row`, picks spinner unit `unit`, types `typed` and returns the value texts. */
    private static List<String> convert(int row, int unit, String typed) {
        // A fresh screen on every call means no typed state carries over between checks, and
        // results are read with no Calculate press: the screen updates from the spinner and text
        // changes alone.
        Activity screen = Screens.openFromMenu(UnitConverterActivity.class, row);
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(unit);
        Screens.idle();
        ((EditText) screen.findViewById(R.id.unit_converter_edit_text)).setText(typed);
        Screens.idle();
        return Screens.values((ListView) screen.findViewById(R.id.inner_list));
    }

    private static List<String> rows(String... values) {
        String[] shown = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            shown[i] = ":  " + values[i];
        }
        return Arrays.asList(shown);
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        Screens.start();
        Class<?>[] screens = {Length.class, Area.class, Temperature.class, Pressure.class, Mass.class, Energy.class,
                Power.class, Density.class, Volume.class, Velocity.class, SpecificHeat.class,
                HeatTransferCoefficient.class, Viscosity.class, ThermalConductivity.class, ConcentrationUnits.class,
                VolumeRateToMassRate.class};
        for (int row = 0; row < screens.length; row++) {
            // The class array must follow menu rows 0 to 15 in order, since each call names the
            // class expected at that row.
            Screens.openFromMenu(UnitConverterActivity.class, row, screens[row].asSubclass(Activity.class));
        }
    }

    @Test
    public void lengthOneMile() {
        // Index 7 is the mile. 1 mile = 1609.344 m, so the rows read 1609344 mm, 160934.4 cm,
        // 1609.34 m, 1.6093 km, 5280 ft, 63360 in, 1760 yd and 1 mi.
        assertEquals(rows("1609344", "160934.4", "1609.34", "1.6093", "5280", "63360", "1760", "1"), convert(0, 7, "1"));
    }

    @Test
    public void areaOneAcre() {
        // The code takes 4046.856 m² per acre (exactly 4046.8564224), hence 6272639.35 in² rather than 6272640.
        assertEquals(rows("1", "6272639.35", "43560", "40.47", "4046.86", "0.4047"), convert(1, 0, "1"));
    }

    @Test
    public void temperatureMinusFortyFahrenheit() {
        // −40 °F is also −40 °C; adding 459.67 gives 419.67 and adding 273.15 gives 233.15.
        assertEquals(rows("-40", "-40", "419.67", "233.15"), convert(2, 1, "-40"));
    }

    @Test
    public void pressureOneAtmosphere() {
        // dyne/cm²: 1 atm = 101325 Pa = 1013250 dyne/cm² (1 Pa = 10 dyne/cm²).
        assertEquals(rows("1", "1.0132", "760", "101325", "0.1013", "101.33", "1013250", "2116.22", "14.7",
                "1033.26", "1.0332"), convert(3, 0, "1"));
    }

    @Test
    public void pressurePoundBranchesUseTheTypedValue() {
        // Each check reads one row by its index: row 8 is psi, row 7 is lb/ft² and row 4 is MPa.
        assertEquals(":  1", convert(3, 7, "144").get(8));     // 144 lb/ft² = 1 psi
        assertEquals(":  144", convert(3, 8, "1").get(7));     // 1 psi = 144 lb/ft²
        assertEquals(":  0.1", convert(3, 6, "1000000").get(4)); // 1e6 dyne/cm² = 0.1 MPa
    }

    @Test
    public void massOnePound() {
        // 453.592 g per pound: ×1000 gives 453592.4, then 453.59 and 0.4536 in the larger units.
        assertEquals(rows("453592.4", "453.59", "0.4536", "1"), convert(4, 3, "1"));
    }

    @Test
    public void energyOneBtu() {
        // 1 Btu = 1055.06 J; 1055.06 / 4.184 = 252.16 cal.
        assertEquals(rows("1055.06", "252.16", "1"), convert(5, 2, "1"));
    }

    @Test
    public void powerOneRefrigerationTon() {
        // hp is the 746 W electrical horsepower the code uses.
        assertEquals(rows("3517", "4.7145", "3026099.43", "12000.5", "1"), convert(6, 4, "1"));
    }

    @Test
    public void densityFromSpecificGravity() {
        // API = 141.5/SG - 131.5, Baumé (lighter than water) = 140/SG - 130.
        assertEquals(rows("53.06", "0.85", "850", "34.97", "34.71"), convert(7, 3, "0.85"));
    }

    @Test
    public void volumeOneBarrel() {
        // One barrel is 42 gal, which gives 0.159 m³, 5.6146 ft³, 9702 in³ and 158.99 L.
        assertEquals(rows("0.159", "5.6146", "9702", "158.99", "42", "1"), convert(8, 5, "1"));
    }

    @Test
    public void velocityOneFootPerSecond() {
        // 1 ft/s = 0.3048 m/s = 12 in/s.
        assertEquals(rows("0.3048", "1", "12"), convert(9, 1, "1"));
    }

    @Test
    public void specificHeatOneKilowattHour() {
        // 1 kWh = 3600 kJ; 3600 / 4.1868 = 859.85 and 3600 / 4.184 = 860.42.
        assertEquals(rows("1", "859.85", "860.42", "3600"), convert(10, 0, "1"));
    }

    @Test
    public void heatTransferCoefficientHundredBtuPerHour() {
        assertEquals(rows("0.0136", "488.57", "0.5678", "0.0278", "100"), convert(11, 4, "100"));
    }

    @Test
    public void viscosityOnePascalSecond() {
        // Rows: DYNAMIC UNITS header, cP, Pa.s, KINEMATIC UNITS header, cSt, mm²/s (the other group shows "-").
        assertEquals(Arrays.asList("", ":  1000", ":  1", "", ":  -", ":  -"), convert(12, 1, "1"));
    }

    @Test
    public void thermalConductivityOneBtu() {
        // 1 Btu/(h·ft·°F) converts to 1.7307 W/(m·K) and 1.4892 kcal/(h·m·°C).
        assertEquals(rows("0.0041", "1", "1.7307", "1.4892"), convert(13, 1, "1"));
    }

    @Test
    public void unfinishedNumbersShowZeroRows() {
        // A lone "." (and "-." where a sign is allowed) cannot be parsed: each screen shows its zero rows.
        for (int row = 0; row < 14; row++) {
            // Spinner index 0 is picked on each of rows 0 to 13; header rows have empty text and
            // so also pass.
            for (String value : convert(row, 0, ".")) {
                assertTrue(row + " " + value, value.equals(":  0") || value.isEmpty());
            }
        }
        // Temperature, row 2, accepts a sign, so "-." is checked only there.
        assertEquals(rows("0", "0", "0", "0"), convert(2, 0, "-."));
    }

    /**
     * Calls Screens.start before opening menu row 14, as menuRowsOpenTheirScreens does.
     */
    private static ConcentrationUnits concentrationUnits() {
        Screens.start();
        return Screens.openFromMenu(UnitConverterActivity.class, 14, ConcentrationUnits.class);
    }

    /** Picks `chemical`, types `percent` and taps Add. */
    private static void add(ConcentrationUnits screen, String chemical, String percent) {
        ((Spinner) screen.findViewById(R.id.spinner_compound)).setSelection(MainActivity.chemicalNames.indexOf(chemical));
        Screens.idle();
        ((EditText) screen.findViewById(R.id.uc_concentration_units_edit_text)).setText(percent);
        Screens.click(screen, "Add");
    }

    /** Each row of the compound list as "name mol% wt%". */
    private static List<String> compounds(ConcentrationUnits screen) {
        // Reads the Component items behind the list, not the drawn rows, so each string shows the
        // stored mol% and wt% texts.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.compound_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Component c = (Component) adapter.getItem(i);
            shown.add(c.getComponent() + " " + c.getMolPercentage() + " " + c.getWtPercentage());
        }
        return shown;
    }

    private static List<String> total(ConcentrationUnits screen) {
        return Screens.values((ListView) screen.findViewById(R.id.uc_total_mol_perct_view));
    }

    @Test
    public void concentrationUnitsWaterAndEthanol() {
        ConcentrationUnits screen = concentrationUnits();
        add(screen, "Water", "50");
        add(screen, "Ethanol", "50");
        assertEquals(rows("100.0"), total(screen));
        // 50 wt% each: moles 50/18.015 and 50/46.069, so water is 71.89 mol%.
        Screens.click(screen, "Calculate");
        // The database check runs right after Calculate, before the rows are read.
        Screens.assertDatabaseClosed(screen);
        assertEquals(Arrays.asList("Water 71.89 50.0", "Ethanol 28.11 50.0"), compounds(screen));
        // Mol% to Wt% carries the 50s over as mol%: water 50 x 18.015 / (50 x 64.084) = 28.11 wt%.
        screen.findViewById(R.id.molToWt).performClick();
        Screens.click(screen, "Calculate");
        assertEquals(Arrays.asList("Water 50.0 28.11", "Ethanol 50.0 71.89"), compounds(screen));
    }

    @Test
    public void concentrationUnitsRefusals() {
        ConcentrationUnits screen = concentrationUnits();
        add(screen, "Water", "");
        assertEquals("Please Enter a valid value", ShadowToast.getTextOfLatestToast());
        add(screen, "Water", "0");
        // A typed zero is refused with its own toast, apart from the empty-field case above.
        assertEquals("You can't add a Componet with Mol.% 0", ShadowToast.getTextOfLatestToast());
        add(screen, "Water", "60");
        add(screen, "Ethanol", "50");
        // 60 + 50 exceeds 100, so Ethanol is refused and the toast ends with the 40 still free.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("You can add a Component Mol% of 40"));
        assertEquals(rows("60.0"), total(screen));
        Screens.click(screen, "Calculate");
        assertEquals("Please make sure that Total Mol.% should be 100.", ShadowToast.getTextOfLatestToast());
        // With no successful Calculate, the mol% text is empty, hence the double space in "Water
        // 60.0".
        assertEquals(Arrays.asList("Water  60.0"), compounds(screen));
        ListView list = screen.findViewById(R.id.compound_list);
        // The remove button is taken from a row view newly built by the adapter, not a child on
        // screen, and clicking it still empties the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.remove_compound_button).performClick();
        assertEquals(rows("0.0"), total(screen));
        // The same chemical may be added more than once: five Water rows make 50.0 and the sixth
        // add is refused.
        for (int i = 0; i < 6; i++) {
            add(screen, "Water", "10");
        }
        assertEquals("Sorry!!! You can't add more than five Component", ShadowToast.getTextOfLatestToast());
        assertEquals(rows("50.0"), total(screen));

        // The total is kept to the millionth, so these make exactly 100. Moles 33.4/86.177,
        // 33.3/78.114 and 33.3/92.141 give 32.98, 36.27 and 30.75 mol%.
        screen.findViewById(R.id.reset_button).performClick();
        add(screen, "n-Hexane", "33.4");
        add(screen, "Benzene", "33.3");
        add(screen, "Toluene", "33.3");
        assertEquals(rows("100.0"), total(screen));
        Screens.click(screen, "Calculate");
        assertEquals(Arrays.asList("n-Hexane 32.98 33.4", "Benzene 36.27 33.3", "Toluene 30.75 33.3"), compounds(screen));
        screen.findViewById(R.id.reset_button).performClick();
        add(screen, "Water", "0.2");
        add(screen, "Methanol", "89.9");
        add(screen, "Ethanol", "9.9");
        assertEquals(rows("100.0"), total(screen));
        // Only the total and the row count are checked for this mixture; it is not calculated.
        assertEquals(3, compounds(screen).size());
    }

    @Test
    public void volumeRateToMassRate() {
        // Menu row 15 opens the volume-rate screen, which shows a result as soon as it opens.
        Activity screen = Screens.openFromMenu(UnitConverterActivity.class, 15, VolumeRateToMassRate.class);
        ListView list = screen.findViewById(R.id.inner_list);
        // Opens with 45 bbl/day at 20 kg/m³: 45 x 0.158987 m³ x 20 kg/m³ = 143.09 kg = 0.1431 t.
        assertEquals(rows("0.1431"), Screens.values(list));
        ((EditText) screen.findViewById(R.id.vr_to_edit_text_barrel)).setText("1000");
        ((EditText) screen.findViewById(R.id.vr_to_edit_text_density)).setText("850");
        screen.findViewById(R.id.calculate_button).performClick();
        Screens.idle();
        // 1000 × 0.158987 = 158.987 m³; × 850 kg/m³ = 135139 kg = 135.14 t.
        assertEquals(rows("135.14"), Screens.values(list));
        ((EditText) screen.findViewById(R.id.vr_to_edit_text_density)).setText("");
        screen.findViewById(R.id.calculate_button).performClick();
        assertEquals("Please Enter Some Value", ShadowToast.getTextOfLatestToast());
        // An empty density is refused with a toast, and the result row drops back to 0.
        assertEquals(rows("0"), Screens.values(list));
    }
}
