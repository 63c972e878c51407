/*
 * Shows a speed entered in one of three units (m/s, ft/s, inch/s) converted into all three at
 * once. The spinner picks the source unit and stores its index in position. Each text edit, and
 * each spinner change, calls conversion, which fills viewArray in velocityArr order, formats each
 * value and puts a new adapter on the list. When the input is empty, a lone "." or zero, the list
 * falls back to tempList, a fixed set of rows that each read ":  0".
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

public class Velocity extends AppCompatActivity {

    EditText editText;
    ListView lists;
    /**
     * Last parsed input value, in the unit chosen in the spinner.
     */
    double textVal;
    UCConversionViewAdapter conversionViewAdapter;
    List<ConversionView> conversionArrayList, tempList;
    /**
     * Index of the chosen source unit; it is the same as the index in velocityArr because the
     * spinner is filled from that array in order.
     */
    int position = 0;
    boolean isFirstTime =true;

    /**
     * Row order used everywhere below: viewArray[j], the spinner entries and the list rows all
     * follow this index.
     */
    String[] velocityArr = {"m/s", "ft/s", "inch/s"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        toolbar.setTitle("Velocity");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));


        // Builds the spinner labels and the first list rows from the same array, so that spinner
        // index i and row i name the same unit.
        for (int i = 0; i < velocityArr.length; i++) {
            arrayList.add(velocityArr[i]);
            conversionArrayList.add(new ConversionView(velocityArr[i], ":  0"));
        }

        // isFirstTime is true on every new instance, so tempList is built on each onCreate; it
        // stays unchanged and is shown whenever there is no usable input.
        if (isFirstTime){
            tempList = new ArrayList<>();
            for (int i = 0; i < velocityArr.length; i++) {
                tempList.add(new ConversionView(velocityArr[i], ":  0"));

            }
            isFirstTime=false;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, arrayList);
        spinner.setAdapter(adapter);
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
        // Changing the unit recomputes at once with the current text, so the rows never show
        // values for the previous unit.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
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
                // Uses the stored position because the text watcher has no access to the spinner
                // selection.
                conversion(position);
            }
        });

        FrameLayout frameLayout = findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());
    }

    public void conversion(int pos) {
        String[] viewArray = new String[velocityArr.length];
        // The checks short-circuit, so parseDouble only runs once the text is neither empty nor
        // ".". A zero value shows the placeholder rows and never reaches the formatting below.
        if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || Double.parseDouble(editText.getText().toString()) == 0.0) {
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        } else {
            textVal = Double.parseDouble(editText.getText().toString());
            // Entered in m/s: the input is shown as is and the other two units are converted
            // straight from it.
            if (pos == 0) {
                viewArray[0] = textVal + "";
                viewArray[1] = UnitConverterCalculation.VelocityConverter.msfts(textVal) + "";
                viewArray[2] = UnitConverterCalculation.VelocityConverter.msins(textVal) + "";
            }
            if (pos == 1) {
                // Entered in ft/s: the value is first brought to m/s, and inch/s is then derived
                // from that m/s value, so m/s serves as the common pivot.
                double newVal = UnitConverterCalculation.VelocityConverter.ftsms(textVal);
                viewArray[0] = newVal + "";
                viewArray[1] = textVal + "";
                viewArray[2] = UnitConverterCalculation.VelocityConverter.msins(newVal) + "";
            }
            if (pos == 2) {
                // Entered in inch/s: same pivot through m/s, with ft/s derived from newVal.
                double newVal = UnitConverterCalculation.VelocityConverter.insms(textVal);
                viewArray[0] = newVal + "";
                viewArray[1] = UnitConverterCalculation.VelocityConverter.msfts(newVal) + "";
                viewArray[2] = textVal + "";
            }
            // Refills the same list that the first adapter was given, in velocityArr order.
            conversionArrayList.clear();
            for (int j = 0; j < viewArray.length; j++) {
                DecimalFormat df;
                double temp;
                String str2="";
                String temp1;
                // Values were stored as strings, so they are parsed back to apply the display
                // format.
                temp=Double.parseDouble(viewArray[j]);
                if(temp!= Double.NEGATIVE_INFINITY && temp!= Double.POSITIVE_INFINITY) {
                    // Double.toString gives scientific notation for values this small, so the
                    // mantissa is split off at "E" and rounded. For example, 1.234567E-5 gives
                    // mantissa 1.234567, formatted as "1.23457", then rejoined as "1.23457E-5".
                    if (temp < 0.0001) {
                        // shorten the mantissa of the scientific notation, keep the exponent
                        temp1=temp+"";
                        String[] parts=temp1.split("E");
                        temp=Double.parseDouble(parts[0]);
                        str2=parts[1];
                        df = new DecimalFormat("#.#####");
                        str2=df.format(temp)+"E"+str2;
                    } else if (temp < 10) {
                        df = new DecimalFormat("#.####");
                        str2 = df.format(temp);
                    } else if(temp>999999999) {
                        temp1=temp+"";
                        String[] parts=temp1.split("E");
                        temp=Double.parseDouble(parts[0]);
                        str2=parts[1];
                        df = new DecimalFormat("#.#####");
                        str2=df.format(temp)+"E"+str2;
                    }else {
                            df = new DecimalFormat("#.##");
                            str2 = df.format(temp);
                    }
                }else {
                    // Infinite results are formatted and marked with a trailing "(Infinity)" label
                    // instead of going through the E split.
                    df = new DecimalFormat("#.##");
                    str2 = df.format(temp)+ "  (Infinity)";
                }


                conversionArrayList.add(new ConversionView(velocityArr[j], ":  " + str2));
            }
            // A new adapter is set on every call rather than notifying the existing one.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }

    }

}
