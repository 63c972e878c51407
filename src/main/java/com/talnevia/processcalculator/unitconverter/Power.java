/*
 * Converts one power value, entered in the unit picked in the spinner, into five units and
 * redisplays the list whenever the selection or the text changes. onCreate fills the spinner from
 * powerArr, builds matching zero-row lists and registers listeners that store the selection in
 * position and call conversion. conversion parses the text and uses
 * UnitConverterCalculation.PowerConverter with row 0 as the common step: a non-zero position is
 * first converted by its own helper into newVal, and newVal feeds the helpers for the remaining
 * rows. Each result is then formatted by magnitude and shown through a new
 * UCConversionViewAdapter, with index i always paired with powerArr[i].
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

public class Power extends AppCompatActivity {

    EditText editText;
    ListView lists;
    /**
     * Holds the spinner selection so the text watcher converts in the same unit; it is 0 until the
     * listener stores another index.
     */
    int position = 0;
    boolean isFirstTime = true;
    /**
     * Backing list for the live adapter; conversion clears it and adds one formatted row per
     * powerArr entry.
     */
    List<ConversionView> conversionArrayList;
    /**
     * Zero rows that are restored whenever the input can't be shown as a non-zero number.
     */
    List<ConversionView> tempList;
    UCConversionViewAdapter conversionViewAdapter;
    double textVal;

    /**
     * The positions 0 to 4 of these labels are the cases conversion handles and the row order of
     * every list.
     */
    String[] powerArr = {"watt", "Horsepower (hp)",
            "cal/hr", "btu/hr", "RT"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);

        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);
        editText = (EditText)findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = (Spinner)findViewById(R.id.spinner);
        lists = (ListView)findViewById(R.id.inner_list);

        List<String> arrayList = new ArrayList<>();
        conversionArrayList = new ArrayList<>();

        // The status bar colour API needs API 21, and it has effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }

        toolbar.setTitle("Power");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        // Spinner labels and placeholder rows come from the same loop, so both keep powerArr
        // order.
        for (int i = 0; i < powerArr.length; i++) {

            arrayList.add(powerArr[i]);

            conversionArrayList.add(new ConversionView(powerArr[i], ":  0"));
        }

        // A separate list is needed because conversion clears conversionArrayList, which would
        // otherwise wipe these zero rows too.
        if (isFirstTime)
        {
            tempList = new ArrayList<>();
            for (int i = 0; i < powerArr.length; i++)
            {

                tempList.add(new ConversionView(powerArr[i], ":  0"));
            }
            isFirstTime = false;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.activity_list_view_items_2,R.id.list_item_another_text2, arrayList);
        spinner.setAdapter(adapter);

        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The field must be named through Power.this because the parameter shadows it; the
                // stored value is what afterTextChanged passes on later.
                Power.this.position = position;
                conversion(Power.this.position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after each edit with the stored unit, so typing, pasting and deleting all
                // refresh every row.
                conversion(Power.this.position);
            }
        });

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);

        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

    }


    /**
     * Builds the five row strings for the given position and shows them; a position outside 0 to 4
     * leaves every entry null.
     */
    public void conversion(int position) {


        double newVal;
        String[] viewArray = new String[powerArr.length];

        // Empty text and a lone dot are ruled out before parseDouble sees them; a zero value such
        // as 0.0 also falls through to the zero rows.
        if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") && Double.parseDouble(editText.getText().toString()) != 0)
        {

            textVal = Double.parseDouble(editText.getText().toString());

            // Position 0 needs no intermediate value: whp, wcalh, wbtuh and wrt take textVal
            // directly.
            if (position == 0) {

                viewArray[0] = "" + textVal;
                viewArray[1] = "" + UnitConverterCalculation.PowerConverter.whp(textVal);
                viewArray[2] = "" + UnitConverterCalculation.PowerConverter.wcalh(textVal);
                viewArray[3] = "" + UnitConverterCalculation.PowerConverter.wbtuh(textVal);
                viewArray[4] = "" + UnitConverterCalculation.PowerConverter.wrt(textVal);
            }

            if (position == 1) {

                // hpw turns the input into newVal, which is shown as row 0 and passed to wcalh,
                // wbtuh and wrt; row 1 repeats the input.
                newVal = UnitConverterCalculation.PowerConverter.hpw(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" + textVal;
                viewArray[2] = "" + UnitConverterCalculation.PowerConverter.wcalh(newVal);
                viewArray[3] = "" + UnitConverterCalculation.PowerConverter.wbtuh(newVal);
                viewArray[4] = "" + UnitConverterCalculation.PowerConverter.wrt(newVal);

            }
            if (position == 2) {

                // Same pattern as position 1: calhw gives row 0, which feeds whp, wbtuh and wrt,
                // and row 2 repeats the input.
                newVal = UnitConverterCalculation.PowerConverter.calhw(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" + UnitConverterCalculation.PowerConverter.whp(newVal);
                viewArray[2] = "" + textVal;
                viewArray[3] = "" + UnitConverterCalculation.PowerConverter.wbtuh(newVal);
                viewArray[4] = "" + UnitConverterCalculation.PowerConverter.wrt(newVal);

            }

            if (position == 3) {

                // btuhw supplies row 0, which then drives whp, wcalh and wrt, and row 3 repeats
                // the input.
                newVal = UnitConverterCalculation.PowerConverter.btuhw(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" + UnitConverterCalculation.PowerConverter.whp(newVal);
                viewArray[2] = "" + UnitConverterCalculation.PowerConverter.wcalh(newVal);
                viewArray[3] = "" + textVal;
                viewArray[4] = "" + UnitConverterCalculation.PowerConverter.wrt(newVal);
            }

            if(position == 4)
            {
                // rtw supplies row 0 for whp, wcalh and wbtuh, and row 4 repeats the input.
                newVal = UnitConverterCalculation.PowerConverter.rtw(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" + UnitConverterCalculation.PowerConverter.whp(newVal);
                viewArray[2] = "" + UnitConverterCalculation.PowerConverter.wcalh(newVal);
                viewArray[3] = "" + UnitConverterCalculation.PowerConverter.wbtuh(newVal);
                viewArray[4] = "" + textVal;


            }



            //String array display
            conversionArrayList.clear();
            for (int i = 0; i < viewArray.length; i++)
            {
                // Parsing the concatenated string gives back the exact double, because
                // Double.toString round-trips.
                double x = Double.parseDouble(viewArray[i]);
                String tempStr=" ";
                if (x != Double.NEGATIVE_INFINITY && x != Double.POSITIVE_INFINITY)
                {
                    // For positive x below 0.0001, the string is in scientific form, so
                    // 0.0000123456789 splits into mantissa 1.23456789 and exponent -5 and is shown
                    // as 1.23457E-5.
                    if (x < 0.0001) {
                        String temp = "" + x;
                        String array[] = temp.split("E");
                        double mantissa = Double.parseDouble(array[0]);
                        String exponent = array[1];
                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        tempStr = decimalFormat.format(mantissa);
                        tempStr = tempStr + "E" + exponent;
                    } else if (x < 10) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.####");
                        tempStr = decimalFormat.format(x);
                    } else if (x > 999999999) {
                        String temp = "" + x;
                        String array[] = temp.split("E");
                        double mantissa = Double.parseDouble(array[0]);
                        String exponent = array[1];
                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        tempStr = decimalFormat.format(mantissa);
                        tempStr = tempStr + "E" + exponent;
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        tempStr = decimalFormat.format(x);
                    }
                }
                else
                {
                    // An infinite result shows the formatter's infinity symbol with a text tag
                    // after it.
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    tempStr = decimalFormat.format(x);
                    tempStr = tempStr + "  (Infinity)";
                }
                conversionArrayList.add(new ConversionView(powerArr[i],":  " + tempStr));
            }

            // The list view is given a new adapter over the refilled rows so that it redraws.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext() , conversionArrayList);
            lists.setAdapter(conversionViewAdapter);

        }
        else
        {

            // The zero rows replace any earlier results while the input is empty, a lone dot or
            // zero.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }

    }
}
