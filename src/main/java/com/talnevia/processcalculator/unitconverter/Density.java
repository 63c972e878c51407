/*
 * Shows a density typed by the user converted into five units at once. onCreate builds the screen,
 * fills the spinner with the four input units and the list with five zero rows, then registers a
 * spinner listener and a text watcher that both call conversion with the shared position field.
 * conversion parses the text and converts it to kg/m3 unless it is already in that unit. It then
 * derives every output unit from that one value, formats each number by its size and attaches a
 * new adapter holding the new rows. Empty or "." input shows the zero rows in tempList instead.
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

public class Density extends AppCompatActivity {

    EditText editText;
    UCConversionViewAdapter conversionViewAdapter;
    ListView lists;
    List<ConversionView> conversionArrayList;
    List<ConversionView> tempList;
    double textVal;
    /**
     * Index of the selected spinner unit; the spinner listener writes it and the text watcher
     * reads it, so typing always converts from the last chosen unit.
     */
    int position = 0;
    /**
     * True on every new instance, so onCreate always builds tempList exactly once.
     */
    boolean isFirstTime =true;

    /**
     * Input units offered in the spinner; the order must match the position cases in conversion (0
     * lb/ft3, 1 gm/cm3, 2 kg/m3, 3 S.G.).
     */
    String[] densityArrSp = {"lb/ft\u00B3", "gm/cm\u00B3", "kg/m\u00B3", "S.G."};
    /**
     * Output rows, in the order conversion fills viewArray; S.G. is only an input unit, while API
     * and baume are only output rows.
     */
    String[] densityArrVw = {"lb/ft\u00B3", "gm/cm\u00B3", "kg/m\u00B3", "API", "baume"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);
        Toolbar toolbar  = (Toolbar)findViewById(R.id.app_bar);

        editText = (EditText)findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = (Spinner)findViewById(R.id.spinner);
        lists = (ListView)findViewById(R.id.inner_list);

        ArrayList<String> arrayList = new ArrayList<>();
        conversionArrayList = new ArrayList<>();

        // this half part is the code of adding a status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // if this if condition true it means the sdk is greater or equals to 21
            Window window = this.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.app_pink_dark));
        }

        toolbar.setTitle("Density");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        // this half part is the code of adding a status bar(end)

        for (int i = 0; i < densityArrSp.length; i++) {
            // The spinner holds only the four input units, not the five output rows.
            arrayList.add(densityArrSp[i]);
        }

        for (int i = 0; i < densityArrVw.length; i++) {
            // Starting rows shown before any input; conversion clears and refills this list on
            // each valid entry.
            conversionArrayList.add(new ConversionView(densityArrVw[i], ":  0"));
        }

        // this is for the first view, without any change
        if (isFirstTime) {
            // A separate list of zero rows kept for blank or "." input, so conversion can show
            // zeros without parsing the text.
            tempList= new ArrayList<>();
            for (int i = 0; i < densityArrVw.length; i++) {
                tempList.add(new ConversionView(densityArrVw[i], ":  0"));
            }
            isFirstTime=false;
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, arrayList);
        spinner.setAdapter(adapter);
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Store the selection first so later text edits convert from this unit, then
                // recompute at once.
                position = pos;
                conversion(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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
                // Runs after every edit, including deletions, so clearing the field restores the
                // zero rows.
                conversion(position);
            }
        });

        // for the keyboard
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());
    }
    /**
     * Builds one formatted string per output row from the text field, converting through kg/m3 as
     * a common base, and replaces the list's adapter with the result.
     */
    public void conversion(int position) {

        // Sized from tempList, which has one entry per densityArrVw unit, so index i lines up with
        // densityArrVw[i].
        String[] viewArray = new String[tempList.size()];

        // A lone "." would make Double.parseDouble throw, so it is treated like an empty field.
        if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".")) {
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
        else {
            textVal = Double.parseDouble(editText.getText().toString());
            double newVal;

            if (position == 0) {
                // Input is lb/ft3: convert once to kg/m3, then derive gm/cm3, API and baume from
                // that base; the lb/ft3 row shows the input unchanged.
                newVal = UnitConverterCalculation.DensityConverter.lbft3kgm3(textVal);
                viewArray[0] = ""+ textVal;
                viewArray[1] = ""+ UnitConverterCalculation.DensityConverter.kgm3gcc(newVal);
                viewArray[2] = ""+ newVal;
                viewArray[3] = ""+ UnitConverterCalculation.DensityConverter.kgm3api(newVal);
                viewArray[4] = ""+ UnitConverterCalculation.DensityConverter.kgm3be(newVal);
            }
            if (position == 1) {
                newVal = UnitConverterCalculation.DensityConverter.gcckgm3(textVal);
                viewArray[0] = ""+ UnitConverterCalculation.DensityConverter.kgm3lbft3(newVal);
                viewArray[1] = ""+ textVal;
                viewArray[2] = ""+ newVal;
                viewArray[3] = ""+ UnitConverterCalculation.DensityConverter.kgm3api(newVal);
                viewArray[4] = ""+ UnitConverterCalculation.DensityConverter.kgm3be(newVal);
            }
            if (position == 2) {
                // Input is already kg/m3, so every other unit is computed straight from textVal
                // with no base step.
                viewArray[0] = ""+ UnitConverterCalculation.DensityConverter.kgm3lbft3(textVal);
                viewArray[1] = ""+ UnitConverterCalculation.DensityConverter.kgm3gcc(textVal);
                viewArray[2] = ""+ textVal;
                viewArray[3] = ""+ UnitConverterCalculation.DensityConverter.kgm3api(textVal);
                viewArray[4] = ""+ UnitConverterCalculation.DensityConverter.kgm3be(textVal);
            }
            if (position == 3) {
                // Input is S.G.: convert it to kg/m3 first, then derive all five rows from that
                // value, including kg/m3 itself.
                newVal = UnitConverterCalculation.DensityConverter.sgvkgm3(textVal);
                viewArray[0] = ""+ UnitConverterCalculation.DensityConverter.kgm3lbft3(newVal);
                viewArray[1] = ""+ UnitConverterCalculation.DensityConverter.kgm3gcc(newVal);
                viewArray[2] = ""+ newVal;
                viewArray[3] = ""+ UnitConverterCalculation.DensityConverter.kgm3api(newVal);
                viewArray[4] = ""+ UnitConverterCalculation.DensityConverter.kgm3be(newVal);
            }
            // Cleared before refilling so the list holds exactly one row per output unit.
            conversionArrayList.clear();
            DecimalFormat decimalFormat;

            for (int i = 0; i < viewArray.length; i++) {
                // Each row string is parsed back to a double so it can be formatted by size.
                double viewDouble = Double.parseDouble(viewArray[i]);
                String viewString;

                // Negative values are handled apart from positive ones; zero falls through to the
                // positive branch.
                if (viewDouble < 0) {
                    if (viewDouble == Double.NEGATIVE_INFINITY) {
                        decimalFormat = new DecimalFormat("#.##");
                        // The infinite value is formatted by DecimalFormat and labelled so the row
                        // does not show a bare symbol.
                        viewString = (decimalFormat.format(viewDouble)) + "  (Infinity)";
                    }

                    else if (viewDouble < -999999999) {
                        // Large negatives use scientific form: -1.5E9 gives Double.toString
                        // "-1.5E9", split into "-1.5" and "9", mantissa formatted to at most five
                        // decimals, giving "-1.5E9".
                        viewString = ""+ viewDouble;
                        String[] parts = viewString.split("E");

                        viewDouble = Double.parseDouble(parts[0]);
                        String power = parts[1];

                        decimalFormat = new DecimalFormat("#.#####");
                        viewString = decimalFormat.format(viewDouble);
                        viewString = viewString + "E" + power;
                    }

                    else {
                        // Other negatives keep up to four decimals, for example -3.14159265
                        // becomes "-3.1416".
                        decimalFormat = new DecimalFormat("#.####");
                        viewString = decimalFormat.format(viewDouble);
                    }

                }

                else {

                    if (viewDouble == Double.POSITIVE_INFINITY) {
                        decimalFormat = new DecimalFormat("#.##");
                        viewString = (decimalFormat.format(viewDouble)) + "  (Infinity)";
                    }

                    else if (viewDouble == 0) {
                        // Zero is shown as "0" directly, before the small-value branch, which
                        // splits on "E".
                        viewString = "0";
                    }
                    
                    else if (viewDouble < 0.0001) {
                        // Tiny positives use scientific form: 0.00001234567 prints as
                        // "1.234567E-5", the mantissa rounds to "1.23457", giving "1.23457E-5".
                        viewString = ""+ viewDouble;
                        String[] parts = viewString.split("E");

                        viewDouble = Double.parseDouble(parts[0]);
                        String power = parts[1];

                        decimalFormat = new DecimalFormat("#.#####");
                        viewString = decimalFormat.format(viewDouble);
                        viewString = viewString + "E" + power;
                    }

                    else if (viewDouble >= 0.0001 && viewDouble < 10) {
                        // Values from 0.0001 up to, but not including, 10 keep up to four
                        // decimals, for example 2.718281 becomes "2.7183".
                        decimalFormat = new DecimalFormat("#.####");
                        viewString = decimalFormat.format(viewDouble);
                    }

                    else if (viewDouble > 999999999) {
                        // Large positives use scientific form: 1234567890.0 prints as
                        // "1.23456789E9", and the mantissa rounds to five decimals, giving
                        // "1.23457E9".
                        viewString = ""+ viewDouble;
                        String[] parts = viewString.split("E");

                        viewDouble = Double.parseDouble(parts[0]);
                        String power = parts[1];

                        decimalFormat = new DecimalFormat("#.#####");
                        viewString = decimalFormat.format(viewDouble);
                        viewString = viewString + "E" + power;

                    }

                    else {
                        // Values from 10 through 999999999 keep up to two decimals, for example
                        // 1234.567 becomes "1234.57".
                        decimalFormat = new DecimalFormat("#.##");
                        viewString = decimalFormat.format(viewDouble);
                    }

                }
                // The label comes from densityArrVw by the same index used to fill viewArray.
                conversionArrayList.add(new ConversionView(densityArrVw[i], ":  " + viewString));
            }

            // A new adapter over the refilled list is set on each call rather than updating the
            // existing one.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
