package com.talnevia.processcalculator.equipmentsizing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.Screens;
import com.talnevia.processcalculator.main.EquipmentSizingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Each screen is opened from its Equipment Sizing menu row, calculated with its defaults and with one
 * changed input. Expected numbers are hand-checked in the comments (the app takes pi as 3.14 and
 * 0 degC as 273 K).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSizingTest {

    private static Activity open(int row, Class<? extends Activity> screen) {
        return Screens.openFromMenu(EquipmentSizingActivity.class, row, screen);
    }

    /** Types into input row i of the screen's input list. */
    private static void type(Activity activity, int row, String text) {
        ListView inputs = activity.findViewById(R.id.equipment_sizing_inner_list_text_view);
        ((EditText) inputs.getChildAt(row).findViewById(R.id.component_properties_edit_text)).setText(text);
    }

    /** Clicks the screen's button with that text and returns the result rows' values. */
    private static List<String> click(Activity activity, String text) {
        Screens.click(activity, text);
        return Screens.values((ListView) activity.findViewById(R.id.equipment_sizing_inner_list2));
    }

    private static List<String> rows(String... values) {
        return Arrays.asList(values);
    }

    @Test
    public void verticalVessel() {
        Activity a = open(0, VerticalVesselSizing.class);
        // H 750, D 250 mm: pi/4 D^2 H = 36.8 L, head 0.0809 D^3 = 1.264 L.
        assertEquals(rows(":  38.06", ":  36.8", ":  1.2641"), click(a, "Calculate"));
        type(a, 0, "2000");
        type(a, 1, "1000");
        // 1 m x 2 m: 1.570 m3 shell, 80.9 L head.
        assertEquals(rows(":  1650.9", ":  1570", ":  80.9"), click(a, "Calculate"));
    }

    @Test
    public void vesselPlateThickness() {
        Activity a = open(1, VesselPlateThickness.class);
        // t = PD/(2SE - P) + c = 50*550/(2*900*0.85 - 50) + 3 = 18.58 + 3.
        assertEquals(rows(":  21.58"), click(a, "Calculate"));
        // Picking the lap joint (E 0.75) recalculates: 27500/1300 + 3.
        ((Spinner) a.findViewById(R.id.equipment_sizing__spinner)).setSelection(1);
        Screens.idle();
        assertEquals(rows(":  24.15"),
                Screens.values((ListView) a.findViewById(R.id.equipment_sizing_inner_list2)));
    }

    @Test
    public void nozzle() {
        Activity a = open(2, NozzleSizing.class);
        // 50 m3/h at 5 m/s: A = 2.78e-3 m2, D = 59.49 mm; 55 m3 drain in 55/50 h = 66 min.
        assertEquals(rows(":  66", ":  59.49"), click(a, "Calculate"));
        type(a, 0, "36");
        type(a, 1, "1");
        // 36 m3/h at 1 m/s: 0.01 m2, D = 112.87 mm; 55/36 h = 91.67 min.
        assertEquals(rows(":  91.67", ":  112.87"), click(a, "Calculate"));
    }

    @Test
    public void pipesForLiquid() {
        Activity a = open(3, PipesForLiquid.class);
        // 5 m3/h water in 50 mm, 100 m steel, two 90 deg elbows: v = 0.708 m/s, Re = 35400,
        // Colebrook gives 0.1292 bar.
        assertEquals(rows(":  1.5", ":  0.1293", ":  0.7077", ":  turbulent"), click(a, "Calculate"));
        ((EditText) a.findViewById(R.id.component_properties_edit_text14)).setText("50");
        // 50 cP: Re = 708, f = 16/Re, 2fLv^2 rho/D + K rho v^2/2 = 0.4567 bar.
        assertEquals(rows(":  1.5", ":  0.4567", ":  0.7077", ":  laminar"), click(a, "Calculate"));
        ((EditText) a.findViewById(R.id.component_properties_edit_text14)).setText("1");
        ((EditText) a.findViewById(R.id.component_properties_edit_text15)).setText("-10");
        // Outlet 10 m lower: 0.1292 - rho g h = 0.1292 - 0.981 bar (was: only the K row shown).
        assertEquals(rows(":  1.5", ":  -0.8517", ":  0.7077", ":  turbulent"), click(a, "Calculate"));
    }

    @Test
    public void gasPipe() {
        Activity a = open(4, GasPipeSizing.class);
        // Isothermal flow, 120 mm x 12 m, 45.45 -> 45.2 bar, M 90, 75 degC: 85790 kg/h, 14.95 m/s
        // by Colebrook with pi and 273.15 K.
        assertEquals(rows(":  85841.75", ":  14.96"), click(a, "Calculate"));
        // Cast iron (0.259 mm) lowers the flow to 69730 kg/h, 12.15 m/s.
        ((Spinner) a.findViewById(R.id.equipment_sizing__spinner)).setSelection(2);
        Screens.idle();
        assertEquals(rows(":  69771.43", ":  12.16"),
                Screens.values((ListView) a.findViewById(R.id.equipment_sizing_inner_list2)));
    }

    @Test
    public void gasControlValve() {
        Activity a = open(5, GasControlValveSizing.class);
        // W = 0.948 Cv P1 Y sqrt(x M/(T1 Z)) (kPa, K): x = 0.025, Y = 0.988 -> 5047.8 kg/h.
        assertEquals(rows(":  5047.78"), click(a, "Calculate"));
        type(a, 2, "70");
        // x = 0.125, Y = 0.940 -> 10740.4 kg/h.
        assertEquals(rows(":  10740.39"), click(a, "Calculate"));
    }

    @Test
    public void liquidControlValve() {
        Activity a = open(6, LiquidControlValveSizing.class);
        // W = 2.73 Fp Cv sqrt(dP rho) = 2.73*12*sqrt(300 kPa * 1000).
        assertEquals(rows(":  17943.39"), click(a, "Calculate"));
        type(a, 1, "1");
        assertEquals(rows(":  10359.62"), click(a, "Calculate"));
    }

    @Test
    public void compressor() {
        Activity a = open(7, Compressor.class);
        // k/(k-1) RT/M ((P2/P1)^((k-1)/k) - 1) = 4.333*162.7*0.170 = 119.86 kJ/kg;
        // 802 kg/h * H / 0.77 = 34.68 kW; T2 from (n-1)/n = 0.2997 -> 109.1 degC.
        assertEquals(rows(":  109.13", ":  119.86", ":  34.68"), click(a, "Calculate"));
        type(a, 3, "1604");
        assertEquals(rows(":  109.13", ":  119.86", ":  69.35"), click(a, "Calculate"));
    }

    @Test
    public void agitator() {
        Activity a = open(8, Agitator.class);
        // P = Np rho N^3 D^5 / eff = 1000*33.3^3*0.034^5/0.67 = 2.512 W; tip pi D N = 3.559 m/s;
        // turnover V/(0.5 N D^3) = 76.33 s.
        assertEquals(rows(":  2.512", ":  3.559", ":  76.33"), click(a, "Calculate"));
        type(a, 2, "20");
        // Re = D^2 N rho/mu = 385, below the turbulent range: the message is shown as text.
        assertEquals(rows(":  Flow regime Laminar, No Equation available. Increase rpm", ":  0.0356", ":  7632.81"),
                click(a, "Calculate"));
    }

    @Test
    public void pump() {
        Activity a = open(9, Pump.class);
        // 12 + 20 bar; 20 bar * 20 m3/h = 11.1 kW hydraulic / 0.6 * 1.35 overdesign = 25.0 kW.
        assertEquals(rows(":  32", ":  25.01"), click(a, "Calculate"));
        type(a, 2, "40");
        assertEquals(rows(":  32", ":  50.01"), click(a, "Calculate"));
    }

    @Test
    public void fanPower() {
        Activity a = open(10, FanPower.class);
        // 13 bar + 45 Pa; 120 m3/h * 45 Pa / 0.6 = 2.5 W.
        assertEquals(rows(":  1300045", ":  2.5"), click(a, "Calculate"));
        type(a, 2, "450");
        assertEquals(rows(":  1300450", ":  25"), click(a, "Calculate"));
    }

    @Test
    public void emptyFieldStopsTheCalculationAndResetClears() {
        Activity a = open(2, NozzleSizing.class);
        type(a, 1, "");
        // Was "∞  (Infinity)" for the diameter: the later rows recomputed with velocity 0.
        assertEquals(rows(":  0", ":  0"), click(a, "Calculate"));
        assertEquals("Please Enter Some Value", ShadowToast.getTextOfLatestToast());

        Activity p = open(3, PipesForLiquid.class);
        ((EditText) p.findViewById(R.id.component_properties_edit_text11)).setText(".");
        assertEquals(rows(":  0", ":  0", ":  0", ":  0"), click(p, "Calculate"));

        Activity c = open(7, Compressor.class);
        assertEquals(rows(":  0", ":  0", ":  0"), click(c, "Reset"));
        type(c, 0, "16");
        assertEquals(rows(":  0", ":  0", ":  0"), click(c, "Calculate"));
        ShadowToast.reset();
    }

    /** A lone "." (or "-" in the signed field) is refused like an empty field instead of ending the screen. */
    @Test
    public void unreadableFieldStopsTheCalculation() {
        for (int row : new int[]{0, 1, 2, 4, 5, 6, 7, 8, 9, 10}) {
            Activity a = Screens.openFromMenu(EquipmentSizingActivity.class, row);
            ShadowToast.reset();
            type(a, 0, ".");
            click(a, "Calculate");
            assertEquals(a.getClass().getSimpleName(), "Please Enter Some Value", ShadowToast.getTextOfLatestToast());
        }
        Activity p = open(3, PipesForLiquid.class);
        ((EditText) p.findViewById(R.id.component_properties_edit_text15)).setText("-");
        assertEquals(rows(":  0", ":  0", ":  0", ":  0"), click(p, "Calculate"));
    }

    /** The input rows keep typed text when the list binds them again. */
    @Test
    public void typedValueSurvivesARebind() {
        Activity a = open(9, Pump.class);
        type(a, 2, "40");
        ListView inputs = a.findViewById(R.id.equipment_sizing_inner_list_text_view);
        ((ArrayAdapter<?>) inputs.getAdapter()).notifyDataSetChanged();
        Screens.idle();
        assertEquals(rows(":  32", ":  50.01"), click(a, "Calculate"));
    }
}
