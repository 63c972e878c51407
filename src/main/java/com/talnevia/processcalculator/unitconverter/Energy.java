/*
 * Shows an energy typed by the user in joules, calories and btu at once. onCreate fills both the
 * spinner and the list from the same three units and registers a spinner listener and a text
 * watcher. Both call conversion with the shared position field. conversion converts the input to
 * joules unless it already is, derives the other two units from that, formats each value by size
 * and attaches a new adapter. Empty input, ".", or a value equal to zero shows the zero rows held
 * in tempList.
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

public class Energy extends AppCompatActivity {

    EditText editText;
    UCConversionViewAdapter conversionViewAdapter;
    ListView lists;
    List<ConversionView> conversionArrayList;
    List<ConversionView> tempList;
    double textVal;
    /**
     * Index of the selected spinner unit, shared between the spinner listener and the text watcher
     * so edits convert from the last chosen unit.
     */
    int position = 0;
    /**
     * True on every new instance, so onCreate always builds tempList once.
     */
    boolean isFirstTime =true;

    /**
     * Serves as both the spinner's input units and the list's output rows, so spinner position,
     * viewArray index and row order all line up.
     */
    String[] energyArr = {"joule", "calorie", "btu"};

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

        toolbar.setTitle("Energy");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        // this half part is the code of adding a status bar(end)

        for (int i = 0; i < energyArr.length; i++) {
            arrayList.add(energyArr[i]);
            // One loop fills both lists because input and output units are the same here.
            conversionArrayList.add(new ConversionView(energyArr[i], ":  0"));
        }

        // this is for the first view, without any change
        if (isFirstTime) {
            // Zero rows kept aside for blank, "." or zero input, so those cases never reach the
            // conversion and formatting path.
            tempList= new ArrayList<>();
            for (int i = 0; i < energyArr.length; i++) {
                tempList.add(new ConversionView(energyArr[i], ":  0"));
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
                // Store the new unit, then recompute at once with the current text.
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
                // Recomputes after every edit, so clearing the field brings back the zero rows.
                conversion(position);
            }
        });

        // for the keyboard
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());
    }
    /**
     * Converts the text through joules as a common base, formats the three results and replaces
     * the list's adapter.
     */
    public void conversion(int position) {

        // One slot per unit in energyArr, indexed the same as the rows.
        String[] viewArray = new String[energyArr.length];

        // The checks run left to right, so parseDouble is reached only when the text is neither
        // empty nor "."; an entry equal to zero also shows the zero rows.
        if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || Double.parseDouble(editText.getText().toString())==0) {
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
        else {
            textVal = Double.parseDouble(editText.getText().toString());
            double newVal;

            if (position == 0) {
                // Input is already joules, so calories and btu come straight from textVal.
                viewArray[0] = ""+ textVal;
                viewArray[1] = ""+ UnitConverterCalculation.EnergyConverter.jcal(textVal);
                viewArray[2] = ""+ UnitConverterCalculation.EnergyConverter.jbtu(textVal);
            }
            if (position == 1) {
                // Input is calories: convert to joules first, then derive btu from the joule
                // value.
                newVal = UnitConverterCalculation.EnergyConverter.calj(textVal);
                viewArray[0] = ""+ newVal;
                viewArray[1] = ""+ textVal;
                viewArray[2] = ""+ UnitConverterCalculation.EnergyConverter.jbtu(newVal);
            }
            if (position == 2) {
                // Input is btu: convert to joules first, then derive calories from the joule
                // value.
                newVal = UnitConverterCalculation.EnergyConverter.btuj(textVal);
                viewArray[0] = ""+ newVal;
                viewArray[1] = ""+ UnitConverterCalculation.EnergyConverter.jcal(newVal);
                viewArray[2] = ""+ textVal;
            }
            // Emptied before refilling so exactly three rows are shown.
            conversionArrayList.clear();
            DecimalFormat decimalFormat;

            for (int i = 0; i < viewArray.length; i++) {
                // Each result string is parsed back to a double so it can be formatted by size.
                double viewDouble = Double.parseDouble(viewArray[i]);
                String viewString;

                if (viewDouble == Double.NEGATIVE_INFINITY || viewDouble == Double.POSITIVE_INFINITY) {
                    decimalFormat = new DecimalFormat("#.##");
                    // Either infinity is formatted by DecimalFormat and labelled "(Infinity)".
                    viewString = (decimalFormat.format(viewDouble)) + "  (Infinity)";

                }

                else if (viewDouble < 0.0001) {
                    // Tiny values use scientific form: 0.00001234567 prints as "1.234567E-5", the
                    // mantissa rounds to five decimals, giving "1.23457E-5".
                    viewString = ""+ viewDouble;
                    String[] parts = viewString.split("E");

                    viewDouble = Double.parseDouble(parts[0]);
                    String power = parts[1];

                    decimalFormat = new DecimalFormat("#.#####");
                    viewString = decimalFormat.format(viewDouble);
                    viewString = viewString + "E" + power;
                }

                else if (viewDouble < 10) {
                    // Reached only at 0.0001 or more, so this covers values below 10 with up to
                    // four decimals, for example 1.23456 becomes "1.2346".
                    decimalFormat = new DecimalFormat("#.####");
                    viewString = decimalFormat.format(viewDouble);
                }

                else if (viewDouble > 999999999) {
                    // Large values use scientific form: 4184000000.0 prints as "4.184E9", split
                    // into "4.184" and "9", giving "4.184E9".
                    viewString = ""+ viewDouble;
                    String[] parts = viewString.split("E");

                    viewDouble = Double.parseDouble(parts[0]);
                    String power = parts[1];

                    decimalFormat = new DecimalFormat("#.#####");
                    viewString = decimalFormat.format(viewDouble);
                    viewString = viewString + "E" + power;

                }

                else {
                    // Values from 10 through 999999999 keep up to two decimals, for example 4184.0
                    // becomes "4184".
                    decimalFormat = new DecimalFormat("#.##");
                    viewString = decimalFormat.format(viewDouble);
                }
                // Row label and value share the index i, so energyArr order decides display order.
                conversionArrayList.add(new ConversionView(energyArr[i], ":  " + viewString));
            }

            // A new adapter over the refilled list is set on each call.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
