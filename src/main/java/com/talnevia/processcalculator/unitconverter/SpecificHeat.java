/*
 * Shows a specific-heat value typed by the user in four units at once. onCreate builds the unit
 * spinner and a list of zero rows. It then wires two triggers: picking a unit and every edit of
 * the text field both call conversion with the stored unit index. conversion turns the input into
 * j/gm.K, derives the other three units from that value, formats each number by its size and puts
 * a new adapter on the list. The unit index, the row list and the adapter are fields shared by
 * these callbacks.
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

public class SpecificHeat extends AppCompatActivity {

    /**
     * Rows for the current result, in shArr order; onCreate fills it with zero rows, and
     * conversion clears and refills it on each accepted input.
     */
    List<ConversionView> conversionArrayList;
    UCConversionViewAdapter conversionViewAdapter;
    EditText editText;
    ListView lists;
    /**
     * Index of the unit last picked in the spinner, starting at 0 (kW.hr/kg.°C); the text watcher
     * reads it, so typing converts from that unit.
     */
    int position = 0;
    /**
     * Last parsed input, set only when conversion accepts the text.
     */
    double textVal;
    /**
     * Zero rows shown whenever the input is rejected; they are kept apart from
     * conversionArrayList, so clearing that list never empties this fallback.
     */
    List<ConversionView> tempList;
    boolean isFirstTime = true;
    /**
     * The index of each label is both its spinner position and the row conversion writes for it,
     * and index 3 (j/gm.K) is the unit every other value passes through.
     */
    String[] shArr = {"kW.hr/kg.°C", "btu/lb.°F", "kcal/kg.°C", "j/gm.K"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);



        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        editText = (EditText)findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = (Spinner)findViewById(R.id.spinner);
        lists = (ListView)findViewById(R.id.inner_list);



        List<String> items = new ArrayList<>();
        conversionArrayList = new ArrayList<>();

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }
        toolbar.setTitle("Specific Heat");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));



        // Spinner labels and the first zero rows come from the same array, so both keep the same
        // order.
        for (int i=0; i<shArr.length; i++)
        {
            items.add(shArr[i]);
            conversionArrayList.add( new ConversionView(shArr[i], ":  0"));
        }

        // isFirstTime starts true for each new instance, so the zero-row fallback is built on the
        // first onCreate.
        if(isFirstTime) {
            tempList = new ArrayList<>();
            for (int i = 0; i<shArr.length; i++)
            {
                tempList.add(new ConversionView(shArr[i], ":  0"));
            }
            isFirstTime = false;
        }


        ArrayAdapter <String> arrayAdapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2 , R.id.list_item_another_text2, items);
        spinner.setAdapter(arrayAdapter);

        // This adapter shows the zero rows until conversion first replaces it.
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The index is stored before converting, so later text edits reuse this unit.
                SpecificHeat.this.position = position;
                conversion(SpecificHeat.this.position);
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
                // Runs after every edit, so the list follows each keystroke using the last unit
                // picked.
                conversion(position);
            }
        });

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard keyboard = new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout, getApplicationContext());
    }

    public void conversion(int pos){

        String [] viewArray = new String[shArr.length];
        // Empty text, a lone ".", or text that parses to zero shows the zero rows instead. For
        // example, typing "0.5" passes through "0" and "0.", which both parse to zero, before
        // "0.5" converts.
        if(!((editText.getText().toString()).isEmpty()) && !((editText.getText().toString()).equals(".")) && !(Double.parseDouble((editText.getText().toString())) == 0)) {
            textVal = Double.parseDouble((editText.getText().toString()));
            if (pos == 0) {

                // kwj gives the value in j/gm.K; that value fills row 3 and feeds the two
                // remaining units.
                double kwj = UnitConverterCalculation.SpecificHeatConverter.kwj(textVal);
                viewArray[0] = textVal+"";
                viewArray[1] = ""+ UnitConverterCalculation.SpecificHeatConverter.jsbtu(kwj);
                viewArray[2] = ""+ UnitConverterCalculation.SpecificHeatConverter.jkcal(kwj);
                viewArray[3] = kwj+"";
            }
            if (pos == 1) {

                // From btu/lb.°F the same way: convert to j/gm.K first, then to the other units.
                double sbtuj = UnitConverterCalculation.SpecificHeatConverter.sbtuj(textVal);
                viewArray[0] = ""+ UnitConverterCalculation.SpecificHeatConverter.jkw(sbtuj);
                viewArray[1] = textVal+"";
                viewArray[2] = ""+ UnitConverterCalculation.SpecificHeatConverter.jkcal(sbtuj);
                viewArray[3] = sbtuj+"";
            }
            if (pos == 2) {

                double kcalj = UnitConverterCalculation.SpecificHeatConverter.kcalj(textVal);
                viewArray[0] = ""+ UnitConverterCalculation.SpecificHeatConverter.jkw(kcalj);
                viewArray[1] = ""+ UnitConverterCalculation.SpecificHeatConverter.jsbtu(kcalj);
                viewArray[2] = textVal+"";
                viewArray[3] = kcalj+"";
            }
            if (pos == 3) {


                // The input is already in j/gm.K, so each other unit comes straight from it.
                viewArray[0] = ""+ UnitConverterCalculation.SpecificHeatConverter.jkw(textVal);
                viewArray[1] = ""+ UnitConverterCalculation.SpecificHeatConverter.jsbtu(textVal);
                viewArray[2] = ""+ UnitConverterCalculation.SpecificHeatConverter.jkcal(textVal);
                viewArray[3] = textVal+"";

            }

            String s = null;
            double temp = 0; DecimalFormat df = null;
            // Cleared before refilling, so after the loop the list holds exactly one row per unit.
            conversionArrayList.clear();
            for (int i=0; i<viewArray.length; i++)
            {
                // Each result was stored as text by concatenation and is parsed back here to pick
                // a format by size.
                temp = Double.parseDouble(viewArray[i]);
                if((temp ==Double.NEGATIVE_INFINITY) || (temp ==Double.POSITIVE_INFINITY)) {
                    df=new DecimalFormat("#.##");
                    s = df.format(temp)+"  (Infinity)";
                }
                else if(temp<0.0001){
                    // Very small values: round the mantissa, keep the exponent
                    s =""+temp;
                    // Double.toString writes positive values below 10^-3 in E notation. For
                    // example, 1.234567891E-5 splits into "1.234567891" and "-5" and shows as
                    // "1.23457E-5".
                    String arr[] = s.split("E");
                    temp = Double.parseDouble(arr[0]);
                    String exponent = arr[1];
                    df=new DecimalFormat("#.#####");
                    s = df.format(temp);
                    s=s+"E"+exponent;
                }
                else if(temp< 10){
                    // For example, 0.238845897 shows as "0.2388".
                    df=new DecimalFormat("#.####");
                    s = df.format(temp);
                }
                else if (temp> 999999999){
                    // Double.toString uses E notation from 10^7 up, so 4.1868E9 splits into
                    // "4.1868" and "9" and shows as "4.1868E9".
                    s =""+temp;
                    String arr[] = s.split("E");
                    temp = Double.parseDouble(arr[0]);
                    String exponent = arr[1];
                    df=new DecimalFormat("#.#####");
                    s = df.format(temp);
                    s=s+"E"+exponent;
                }
                else{

                    // Values from 10 up to 999999999 get at most two decimals, so 1234.5678 shows
                    // as "1234.57".
                    df=new DecimalFormat("#.##");
                    s = df.format(temp);
                }

                // Row i pairs label i with the value written at index i of viewArray.
                conversionArrayList.add( new ConversionView(shArr[i], ":  "+ s));
            }
            // A new adapter over the refilled list replaces the old one, so the ListView shows the
            // new rows.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);

        }
        else
        {
            // conversionArrayList keeps its last rows, but the zero rows are what is displayed.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
