/*
 * Converts a viscosity value within one of two groups: dynamic (cP, Pa.s) and kinematic (cSt,
 * mm²/s). Rows 0 and 3 of viscosityArr are section headers. They appear in the list but not in the
 * spinner, so the four spinner positions map to list rows 1, 2, 4 and 5. Spinner and text changes
 * call conversion with the stored position. conversion fills a six-slot viewArray that uses " "
 * for header slots and "-" for the group that does not apply, formats the numbers and puts a new
 * adapter on the list. Empty or "." input shows the fixed tempList.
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

public class Viscosity extends AppCompatActivity {

    EditText editText;
    ListView lists;
    double textVal;
    UCConversionViewAdapter conversionViewAdapter;
    List<ConversionView> conversionArrayList,tempList;
    int position = 0;
    boolean isFirstTime = true;

    /**
     * Indices 0 and 3 are headers; the units in each group follow their header.
     */
    String viscosityArr[] = {"Dynamic Units", "cP", "Pa.s", "Kinematic Units", "cSt", "mm\u00b2/s"};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);
        Toolbar toolbar = findViewById(R.id.app_bar);
        editText = findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = findViewById(R.id.spinner);
        lists = findViewById(R.id.inner_list);
        ArrayList<String> arrayList = new ArrayList<String>();
        conversionArrayList = new ArrayList<ConversionView>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }
        toolbar.setTitle("Viscosity");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));


        // entries 0 and 3 are section headers, not selectable units
        for (int i = 0; i < viscosityArr.length; i++) {
            if (i == 0 || i == 3) {
                conversionArrayList.add(new ConversionView(viscosityArr[i].toUpperCase(), ""));
                continue;
            }
            // Only the units reach the spinner, so spinner index 0 is cP, 1 is Pa.s, 2 is cSt and
            // 3 is mm²/s.
            arrayList.add(viscosityArr[i]);
            conversionArrayList.add(new ConversionView(viscosityArr[i], ":  0"));
        }

        // Built on every onCreate because isFirstTime starts true; it holds the headers and ":  0"
        // rows that are shown when there is no input.
        if (isFirstTime){
            tempList = new ArrayList<>();
            for (int i = 0; i < viscosityArr.length; i++) {
                if (i == 0 || i == 3) {
                    tempList.add(new ConversionView(viscosityArr[i].toUpperCase(), ""));
                    continue;
                }
                tempList.add(new ConversionView(viscosityArr[i], ":  0"));

            }
            isFirstTime=false;

        }



        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, arrayList);
        spinner.setAdapter(adapter);
        // The list starts from conversionArrayList, which conversion later clears and refills.
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               position=i;
               // position is stored so that later text edits convert from the same unit.
               conversion(i);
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
                // Recomputes with the last chosen spinner position, because the watcher cannot
                // read the spinner.
                conversion(position);
            }
        });

        FrameLayout frameLayout = findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());
    }

    public void conversion(int pos) {
        String viewArray[] = new String[viscosityArr.length];
        // Zero is not filtered here, unlike the velocity screen; a zero input goes through
        // conversion and each zero row is shown as "0" below.
        if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".")) {
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        } else {

            textVal = Double.parseDouble(editText.getText().toString());
            // Spinner position 0 is cP. Only the dynamic rows get values; the kinematic rows get
            // "-" because there is no conversion between the two groups here.
            if (pos == 0) {
                viewArray[0] = " ";
                viewArray[1] = textVal + "";
                viewArray[2] = UnitConverterCalculation.ViscosityConverter.cppas(textVal) + "";
                viewArray[3] = " ";
                viewArray[4] = "-";
                viewArray[5] = "-";
            }
            // Position 1 is Pa.s, converted back to cP for row 1.
            if (pos == 1) {
                viewArray[0] = " ";
                viewArray[1] = UnitConverterCalculation.ViscosityConverter.pascp(textVal) + "";
                viewArray[2] = textVal + "";
                viewArray[3] = " ";
                viewArray[4] = "-";
                viewArray[5] = "-";
            }
            // Position 2 is cSt. The values go to rows 4 and 5, and the dynamic rows get "-".
            if (pos == 2) {
                viewArray[0] = " ";
                viewArray[1] = "-";
                viewArray[2] = "-";
                viewArray[3] = " ";
                viewArray[4] = textVal + "";
                viewArray[5] = UnitConverterCalculation.ViscosityConverter.cstmm2s(textVal) + "";
            }
            // Position 3 is mm²/s, converted to cSt for row 4.
            if (pos == 3) {
                viewArray[0] = " ";
                viewArray[1] = "-";
                viewArray[2] = "-";
                viewArray[3] = " ";
                viewArray[4] = UnitConverterCalculation.ViscosityConverter.mm2scst(textVal) + "";
                viewArray[5] = textVal + "";
            }
            // Rows are rebuilt in viscosityArr order, so index j names both the value slot and the
            // unit label.
            conversionArrayList.clear();
            for (int j = 0; j < viewArray.length; j++) {
                String str = "";
                // The " " and "-" markers are passed through as text, because parsing them as
                // numbers would fail.
                if (viewArray[j].equals(" ") || viewArray[j].equals("-")){
                    str=viewArray[j];
                }else {
                    DecimalFormat df;
                    double temp = Double.parseDouble(viewArray[j]);
                    String temp1;
                    // An exact zero is shown as "0". Without this check it would fall into the
                    // small-value branch, where Double.toString gives "0.0", which has no "E" to
                    // split on.
                    if (temp == 0) {
                        str = "0";
                    } else if (temp != Double.NEGATIVE_INFINITY && temp != Double.POSITIVE_INFINITY) {
                        // For small values the E-form mantissa is rounded and the exponent kept:
                        // 1.234567E-5 becomes "1.23457E-5".
                        if (temp < 0.0001) {
                            // shorten the mantissa of the scientific notation, keep the exponent
                            temp1 = temp + "";
                            String[] parts = temp1.split("E");
                            temp = Double.parseDouble(parts[0]);
                            String str2 = parts[1];
                            df = new DecimalFormat("#.#####");
                            str = df.format(temp) + "E" + str2;
                        } else if (temp < 10) {
                            df = new DecimalFormat("#.####");
                            str = df.format(temp);
                        } else if (temp > 999999999) {
                            temp1 = temp + "";
                            String[] parts = temp1.split("E");
                            temp = Double.parseDouble(parts[0]);
                            String str2 = parts[1];
                            df = new DecimalFormat("#.#####");
                            str = df.format(temp) + "E" + str2;
                        }else {
                                df = new DecimalFormat("#.##");
                                str = df.format(temp);
                            }
                    } else {
                        // Infinite results are formatted and marked with "(Infinity)".
                        df = new DecimalFormat("#.##");
                        str = df.format(temp) + "  (Infinity)";
                    }

                }
                    // Header slots are added again as uppercase labels with no value, which
                    // discards their " " placeholder; all other rows get ":  " plus the formatted
                    // text.
                    if (j == 0 || j == 3)
                        conversionArrayList.add(new ConversionView(viscosityArr[j].toUpperCase(), ""));
                    else
                        conversionArrayList.add(new ConversionView(viscosityArr[j], ":  " + str));
                }



            // A fresh adapter replaces the old one on each call, the same as on the velocity
            // screen.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);

        }

    }
}
