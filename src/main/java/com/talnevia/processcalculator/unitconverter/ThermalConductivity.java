/*
 * Shows a thermal-conductivity value typed by the user in four units at once. onCreate builds the
 * unit spinner and a list of zero rows. It then wires a spinner selection and every text edit to
 * call conversion with the stored unit index. conversion turns the input into watt/m.K, derives
 * the other units from that value, formats each number by its size and puts a new adapter on the
 * list. The unit index, the row list and the adapter are fields shared by these callbacks.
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

public class ThermalConductivity extends AppCompatActivity {

    List<ConversionView> conversionArrayList;
    UCConversionViewAdapter conversionViewAdapter;
    EditText editText;
    ListView lists;
    /**
     * Unit last picked in the spinner, starting at 0; the text watcher converts from it.
     */
    int position = 0;
    double textVal;
    /**
     * Zero rows shown while the input is rejected; kept apart from conversionArrayList, so
     * clearing that list leaves them intact.
     */
    List<ConversionView> tempList;
    boolean isFirstTime = true;
    /**
     * Label order fixes the spinner positions and the row order, and index 2 (watt/m.K) is the
     * unit every conversion passes through.
     */
    String[] thConArr = {"cal.cm/s.cm\u00B2.°C", "btu.ft/hr.ft\u00B2.°F", "watt/m.K", "kcal/hr.m.K"};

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

        // setStatusBarColor exists only from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }
        toolbar.setTitle("Thermal Conductivity");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));


        // Labels and first zero rows come from one array, so their order matches.
        for (int i=0; i<thConArr.length; i++)
        {
            items.add(thConArr[i]);
            conversionArrayList.add( new ConversionView(thConArr[i], ":  0"));
        }

        // True on the first onCreate of an instance, so the fallback rows are built then.
        if(isFirstTime) {
            tempList = new ArrayList<>();
            for (int i = 0; i<thConArr.length; i++)
            {
                tempList.add(new ConversionView(thConArr[i], ":  0"));
            }
            isFirstTime = false;
        }

        ArrayAdapter <String> arrayAdapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2 , R.id.list_item_another_text2, items);
        spinner.setAdapter(arrayAdapter);

        // Zero rows are shown until conversion first replaces this adapter.
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The index is stored before converting, so later edits reuse this unit.
                ThermalConductivity.this.position = position;
                conversion(ThermalConductivity.this.position);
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
                // Every keystroke reconverts from the last unit picked.
                conversion(position);
            }
        });

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard keyboard = new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout, getApplicationContext());
    }
    public void conversion(int pos){

        String [] viewArray = new String[thConArr.length];
        // Empty text, a lone ".", or text that parses to zero shows the zero rows. For example,
        // "0.05" passes through "0" and "0." before it converts.
        if(!((editText.getText().toString()).isEmpty()) && !((editText.getText().toString()).equals(".")) && !(Double.parseDouble((editText.getText().toString())) ==0))  {
            textVal = Double.parseDouble((editText.getText().toString()));
            if (pos == 0) {

                // calw gives watt/m.K, which fills row 2 and feeds wbtu and wkcalh.
                double calw = UnitConverterCalculation.ThermalConductivityConverter.calw(textVal);
                viewArray[0] = textVal+"";
                viewArray[1] = ""+UnitConverterCalculation.ThermalConductivityConverter.wbtu(calw);
                viewArray[2] =calw+"";
                viewArray[3] = ""+UnitConverterCalculation.ThermalConductivityConverter.wkcalh(calw);
            }
            if (pos == 1) {

                // btuw gives watt/m.K, from which the cal and kcal units are computed.
                double btuw = UnitConverterCalculation.ThermalConductivityConverter.btuw(textVal);
                viewArray[0] = ""+UnitConverterCalculation.ThermalConductivityConverter.wcal(btuw);
                viewArray[1] = textVal+"";
                viewArray[2] = btuw+"";

                viewArray[3] = ""+UnitConverterCalculation.ThermalConductivityConverter.wkcalh(btuw);
            }
            if (pos == 2) {

                // The input is already watt/m.K, so each other unit comes straight from it.
                viewArray[0] = ""+UnitConverterCalculation.ThermalConductivityConverter.wcal(textVal);
                viewArray[1] = ""+UnitConverterCalculation.ThermalConductivityConverter.wbtu(textVal);
                viewArray[2] = textVal+"";
                viewArray[3] = ""+UnitConverterCalculation.ThermalConductivityConverter.wkcalh(textVal);
            }
            if (pos == 3) {

                // kcalhw gives watt/m.K, which fills row 2 and feeds the two remaining units.
                double kcalhw = UnitConverterCalculation.ThermalConductivityConverter.kcalhw(textVal);
                viewArray[0] = ""+UnitConverterCalculation.ThermalConductivityConverter.wcal(kcalhw);
                viewArray[1] = ""+UnitConverterCalculation.ThermalConductivityConverter.wbtu(kcalhw);
                viewArray[2] = kcalhw+"";
                viewArray[3] = textVal+"";
            }

            String s = null;
            double temp = 0; DecimalFormat df = null;
            // Cleared before refilling, so after the loop there is exactly one row per unit.
            conversionArrayList.clear();
            for (int i=0; i<viewArray.length; i++)
            {
                // Each value was stored as text and is parsed back here to choose its format by
                // size.
                temp = Double.parseDouble(viewArray[i]);
                if((temp ==Double.NEGATIVE_INFINITY) || (temp ==Double.POSITIVE_INFINITY)) {
                    // Infinite values keep the "#.##" format plus the "  (Infinity)" note.
                    df=new DecimalFormat("#.##");
                    s = df.format(temp)+"  (Infinity)";
                }

                else if(temp<0.0001){
                    // Very small values: round the mantissa, keep the exponent
                    s =""+temp;
                    // Double.toString writes positive values below 10^-3 in E notation, so 2.5E-5
                    // splits into "2.5" and "-5" and shows as "2.5E-5".
                    String arr[] = s.split("E");
                    temp = Double.parseDouble(arr[0]);
                    String exponent = arr[1];
                    df=new DecimalFormat("#.#####");
                    s = df.format(temp);
                    s=s+"E"+exponent;
                }
                else if(temp< 10){
                    // Values from 0.0001 to under 10 keep up to four decimals, e.g. 0.57779 shows
                    // as "0.5778".
                    df=new DecimalFormat("#.####");
                    s = df.format(temp);
                }
                else if (temp> 999999999){
                    // Double.toString uses E notation from 10^7 up, so 3.6E10 splits into "3.6"
                    // and "10" and shows as "3.6E10".
                    s =""+temp;
                    String arr[] = s.split("E");
                    temp = Double.parseDouble(arr[0]);
                    String exponent = arr[1];
                    df=new DecimalFormat("#.#####");
                    s = df.format(temp);
                    s=s+"E"+exponent;
                }
                else {

                    // From 10 to 999999999, at most two decimals: 418.68 stays "418.68" and
                    // 241.90883 shows as "241.91".
                    df = new DecimalFormat("#.##");
                    s = df.format(temp);
                }

                // Row i pairs label i with the value at index i of viewArray.
                conversionArrayList.add( new ConversionView(thConArr[i], ":  "+ s));
            }
            // A new adapter over the refilled list makes the ListView show the new rows.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);

        }
        else
        {
            // The list keeps its last rows, but the zero rows are what is displayed.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
