/*
 * Converts one pressure, typed by the user, into eleven units and shows each result in a list
 * under a unit spinner. Picking a unit and editing the text both call conversion with the shared
 * position field, so the input is always read in the last selected unit. conversion parses the
 * text and turns it into MPa with a converter helper. It then derives the other units from that
 * MPa value, formats each number by its size and puts a new adapter on the list. Input that is
 * empty, "." or zero shows a prepared list of zero rows instead.
 */
package com.talnevia.processcalculator.unitconverter;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.UnitConverterCalculation;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the pressure converter. Its state lives in instance fields that onCreate, the two
 * listeners and conversion all share.
 */
public class Pressure extends AppCompatActivity {

    /**
     * Display names for the units. The array index is the unit id used everywhere else: the
     * spinner position, the branch chosen in conversion and the viewArray slot all follow this
     * order, and index 4 is MPa, the pivot unit. Reordering or inserting an entry means changing
     * every branch in conversion to match.
     */
    String pressureArr[] = {"atm", "Bar", "mmHg", "Pa", "MPa", "kPa", "dyne/cm²", "lb/ft²", "psi(lb/inch²)", "cmWater", "kg/cm²"};

    /**
     * The adapter currently on the result list. conversion replaces it on every call.
     */
    UCConversionViewAdapter conversionViewAdapter;
    EditText editText;
    ListView lists;
    /**
     * Last spinner position, starting at 0 (the first entry). The text watcher reads it, so typing
     * converts from the unit currently chosen.
     */
    int position = 0;
    /**
     * Starts true for each new instance, so the block in onCreate that fills tempList runs once
     * per activity instance.
     */
    boolean isFirstTime = true;
    /**
     * Placeholder rows, one per unit, each reading ":  0". They are shown whenever the input is
     * empty, "." or zero, and unlike conversionArrayList they are never cleared.
     */
    List<ConversionView> tempList;
    /**
     * Rows behind the result list. conversion clears this list and refills it in pressureArr order
     * on each valid input.
     */
    List<ConversionView> conversionArrayList;
    /**
     * The most recent valid input, parsed from the text field. It is only written inside
     * conversion's valid-input branch.
     */
    double textVal;

    /**
     * Inflates the layout, styles the bars, fills the spinner and the list with zero rows, then
     * wires the spinner and the text field to conversion. The listeners are registered after lists
     * and editText are assigned, because conversion reads both of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        editText = (EditText) findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        lists = (ListView) findViewById(R.id.inner_list);

        ArrayList<String> arrayList = new ArrayList<String>();
        conversionArrayList = new ArrayList<>();

        // Window.setStatusBarColor exists only from API 21 (Lollipop), and the colour is only
        // drawn when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why the flag is added
        // before the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }

        toolbar.setTitle("Pressure");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        // Builds the spinner labels and the first list rows in the same loop, so both hold one
        // entry per unit in the same order.
        for (int i = 0; i < pressureArr.length; i++) {
            arrayList.add(pressureArr[i]);
            conversionArrayList.add(new ConversionView(pressureArr[i], ":  0"));
        }

        // tempList is kept apart from conversionArrayList because conversion clears the latter.
        // The placeholder rows have to survive so they can be shown again after the input is
        // erased.
        if (isFirstTime) {
            tempList = new ArrayList<>();
            for (int i = 0; i < pressureArr.length; i++) {
                tempList.add(new ConversionView(pressureArr[i], ":  0"));
            }
            isFirstTime = false;
        }


        // Each spinner item is inflated from a custom row layout, with the unit name placed in its
        // list_item_another_text2 view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, arrayList);

        spinner.setAdapter(adapter);

        // At this point conversionArrayList holds only ":  0" rows, so the list starts out showing
        // zeros for every unit.
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The parameter shadows the field, hence the qualified name. The choice is stored
                // before converting so that later text edits reuse this unit.
                Pressure.this.position = position;
                conversion(Pressure.this.position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, deletions included, so the list always matches the
                // current text. Clearing the field leads to conversion's placeholder branch.
                conversion(Pressure.this.position);

            }
        });
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, this.getApplicationContext());
    }

    /**
     * Recomputes all eleven rows for the current text; pos is the pressureArr index of the unit
     * the text is written in. Each branch converts the input to MPa once, then calls an
     * MPa-to-unit function for each slot. The input unit's slot keeps the raw text value and slot
     * 4 keeps the MPa value.
     */
    public void conversion(int pos) {

        // One string per unit, indexed like pressureArr. Each branch below fills all eleven slots,
        // and the strings are parsed back to double for formatting.
        String[] viewArray = new String[pressureArr.length];

        // Empty text and a lone "." cannot be parsed, so they are screened out first. Because &&
        // short-circuits, parseDouble only runs once both checks pass. Inputs such as "0", "0.0"
        // and "00" parse to zero and also take the placeholder branch, so the list shows zeros
        // rather than computed zero values.
        if (!editText.getText().toString().isEmpty() && !(editText.getText().toString().equals(".")) && Double.parseDouble(editText.getText().toString()) != 0) {

            textVal = Double.parseDouble(editText.getText().toString());

            // Only one branch matches pos. In each branch the local value is the input expressed
            // in MPa, named after the source unit. For example, with pos 0 and text "2", slot 0 is
            // "2.0", slot 4 is atmmpa(2.0), and the other slots are computed from that MPa value.
            if (pos == 0) {
                double atmVal = UnitConverterCalculation.PressureConverter.atmmpa(textVal);

                viewArray[0] = textVal + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(atmVal) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(atmVal) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(atmVal) + "";
                viewArray[4] = atmVal + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(atmVal) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(atmVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(atmVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(atmVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(atmVal) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(atmVal) + "";
            }

            if (pos == 1) {
                double barVal = UnitConverterCalculation.PressureConverter.barmpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(barVal) + "";
                viewArray[1] = textVal + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(barVal) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(barVal) + "";
                viewArray[4] = barVal + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(barVal) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(barVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(barVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(barVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(barVal) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(barVal) + "";
            }

            if (pos == 2) {
                double mmhgVal = UnitConverterCalculation.PressureConverter.mmhgmpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(mmhgVal) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(mmhgVal) + "";
                viewArray[2] = textVal + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(mmhgVal) + "";
                viewArray[4] = mmhgVal + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(mmhgVal) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(mmhgVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(mmhgVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(mmhgVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(mmhgVal) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(mmhgVal) + "";
            }

            if (pos == 3) {
                double paVal = UnitConverterCalculation.PressureConverter.pampa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(paVal) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(paVal) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(paVal) + "";
                viewArray[3] = textVal + "";
                viewArray[4] = paVal + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(paVal) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(paVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(paVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(paVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(paVal) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(paVal) + "";
            }

            // MPa is the pivot unit itself, so no conversion to MPa is needed. Every other slot is
            // computed straight from textVal.
            if (pos == 4) {

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(textVal) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(textVal) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(textVal) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(textVal) + "";
                viewArray[4] = textVal + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(textVal) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(textVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(textVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(textVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(textVal) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(textVal) + "";
            }

            if (pos == 5) {
                double kpaVal = UnitConverterCalculation.PressureConverter.kpampa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(kpaVal) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(kpaVal) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(kpaVal) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(kpaVal) + "";
                viewArray[4] = kpaVal + "";
                viewArray[5] = textVal + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(kpaVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(kpaVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(kpaVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(kpaVal) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(kpaVal) + "";
            }

            if (pos == 6) {
                double dncm2Val = UnitConverterCalculation.PressureConverter.dncm2mpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(dncm2Val) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(dncm2Val) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(dncm2Val) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(dncm2Val) + "";
                viewArray[4] = dncm2Val + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(dncm2Val) + "";
                viewArray[6] = textVal + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(dncm2Val) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(dncm2Val) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(dncm2Val) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(dncm2Val) + "";
            }

            if (pos == 7) {
                double lbft2Val = UnitConverterCalculation.PressureConverter.lbft2mpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(lbft2Val) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(lbft2Val) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(lbft2Val) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(lbft2Val) + "";
                viewArray[4] = lbft2Val + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(lbft2Val) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(lbft2Val) + "";
                viewArray[7] = textVal + "";
                // The psi slot is computed directly from the lb/ft² input with lbft2lbin2, not
                // through MPa. The rest of this branch goes through the MPa value.
                viewArray[8] = UnitConverterCalculation.PressureConverter.lbft2lbin2(textVal) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(lbft2Val) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(lbft2Val) + "";
            }

            if (pos == 8) {
                double lbin2Val = UnitConverterCalculation.PressureConverter.lbin2mpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(lbin2Val) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(lbin2Val) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(lbin2Val) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(lbin2Val) + "";
                viewArray[4] = lbin2Val + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(lbin2Val) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(lbin2Val) + "";
                // In the same way, the lb/ft² slot here comes directly from the psi input through
                // lbin2lbft2.
                viewArray[7] = UnitConverterCalculation.PressureConverter.lbin2lbft2(textVal) + "";
                viewArray[8] = textVal + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(lbin2Val) + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(lbin2Val) + "";
            }

            if (pos == 9) {
                double cmwaterVal = UnitConverterCalculation.PressureConverter.cmwatermpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(cmwaterVal) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(cmwaterVal) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(cmwaterVal) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(cmwaterVal) + "";
                viewArray[4] = cmwaterVal + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(cmwaterVal) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(cmwaterVal) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(cmwaterVal) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(cmwaterVal) + "";
                viewArray[9] = textVal + "";
                viewArray[10] = UnitConverterCalculation.PressureConverter.mpakgcm2(cmwaterVal) + "";
            }

            if (pos == 10) {
                double kgcm2Val = UnitConverterCalculation.PressureConverter.kgcm2mpa(textVal);

                viewArray[0] = UnitConverterCalculation.PressureConverter.mpaatm(kgcm2Val) + "";
                viewArray[1] = UnitConverterCalculation.PressureConverter.mpabar(kgcm2Val) + "";
                viewArray[2] = UnitConverterCalculation.PressureConverter.mpammhg(kgcm2Val) + "";
                viewArray[3] = UnitConverterCalculation.PressureConverter.mpapa(kgcm2Val) + "";
                viewArray[4] = kgcm2Val + "";
                viewArray[5] = UnitConverterCalculation.PressureConverter.mpakpa(kgcm2Val) + "";
                viewArray[6] = UnitConverterCalculation.PressureConverter.mpadncm2(kgcm2Val) + "";
                viewArray[7] = UnitConverterCalculation.PressureConverter.mpalbft2(kgcm2Val) + "";
                viewArray[8] = UnitConverterCalculation.PressureConverter.mpalbin2(kgcm2Val) + "";
                viewArray[9] = UnitConverterCalculation.PressureConverter.mpacmwater(kgcm2Val) + "";
                viewArray[10] = textVal + "";
            }

            // Cleared before refilling so the list never holds more than eleven rows. Each new row
            // pairs pressureArr[i] with its formatted value.
            conversionArrayList.clear();
            for (int i = 0; i < viewArray.length; i++) {
                String s = "";
                // Parses the slot string back into a number. The strings come from
                // Double.toString, which round-trips a double exactly, so no precision is lost
                // here.
                double value = Double.parseDouble(viewArray[i]);
                if(value != Double.NEGATIVE_INFINITY && value != Double.POSITIVE_INFINITY){
                    // For positive values below 0.0001, Double.toString already prints scientific
                    // notation (it switches to that form below 10^-3), so splitting on "E" yields
                    // the mantissa and the exponent. Example: 1.234567891E-5 splits into
                    // "1.234567891" and "-5", the mantissa rounds to "1.23457", and the row shows
                    // "1.23457E-5".
                    if (value < 0.0001) {
                        // very small values: round the mantissa and keep the exponent
                        String temp2 = value + "";
                        String[] parts = temp2.split("E");
                        value = Double.parseDouble(parts[0]);
                        String scale = parts[1];
                        DecimalFormat format = new DecimalFormat("#.#####");
                        s = format.format(value);
                        s = s + "E" + scale;
                    } else if (value < 10) {
                        // Values from 0.0001 up to just below 10 keep at most four decimals, and
                        // trailing zeros are dropped: 1.019716 shows as "1.0197" and 2.5 as "2.5".
                        DecimalFormat format = new DecimalFormat("#.####");
                        s = format.format(value);
                    } else if (value > 999999999) {
                        // very large values: round the mantissa and keep the exponent
                        String temp2 = value + "";
                        // Values above 999999999 are at least 10^7, where Double.toString always
                        // uses scientific notation, so the split works as in the small-value case.
                        // For example, 1.23456789E10 becomes "1.23457E10".
                        String[] parts = temp2.split("E");
                        value = Double.parseDouble(parts[0]);
                        String scale = parts[1];
                        DecimalFormat format = new DecimalFormat("#.#####");
                        s = format.format(value);
                        s = s + "E" + scale;
                    } else {
                        // Values from 10 up to 999999999 keep at most two decimals: 101325.0 shows
                        // as "101325" and 14.69595 as "14.7".
                        DecimalFormat format = new DecimalFormat("#.##");
                        s = format.format(value);
                    }
                }else {
                    // Infinite results are printed with DecimalFormat's infinity symbol, and the
                    // "(Infinity)" label is added after it so the row reads clearly.
                    DecimalFormat format = new DecimalFormat("#.##");
                    s = format.format(value) + "  (Infinity)";
                }
                // Each row's value text starts with ":  ", the same prefix the zero placeholder
                // rows use, so valid and placeholder rows look alike.
                conversionArrayList.add(new ConversionView(pressureArr[i], ":  " + s));
            }
            // A new adapter is built over the refilled list and set on the ListView, which makes
            // the view rebind all rows.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        } else {
            // Placeholder path: the saved zero rows are shown. conversionArrayList keeps the last
            // valid conversion until the next valid input clears it.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
