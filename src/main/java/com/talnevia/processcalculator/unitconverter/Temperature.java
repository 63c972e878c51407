/*
 * Shows a temperature typed by the user in Celsius, Fahrenheit, Rankine and Kelvin at once.
 * onCreate builds the scale spinner and a list of zero rows, and both a spinner selection and
 * every text edit call conversion with the stored scale index. conversion turns the input into
 * Celsius, derives the other scales from that value, formats each result by its sign and size and
 * puts a new adapter on the list. Zero and negative input are converted like any other value,
 * because both are ordinary temperatures.
 */
package com.talnevia.processcalculator.unitconverter;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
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

public class Temperature extends AppCompatActivity {

    List<ConversionView> conversionArrayList;
    UCConversionViewAdapter conversionViewAdapter;
    EditText editText;
    ListView lists;
    /**
     * Scale last picked in the spinner, starting at 0 (Celsius); the text watcher converts from
     * it.
     */
    int position = 0;
    double textVal;
    /**
     * Zero rows shown while the text cannot be parsed yet.
     */
    List<ConversionView> tempList;
    boolean isFirstTime = true;
    /**
     * Label order fixes both the spinner positions and the row order, and index 0 (Celsius) is the
     * scale every conversion passes through.
     */
    String[] tempArr = {"Celsius (°C)", "Fahrenheit (°F)", "Rankine (°R)", "Kelvin (K)"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);



        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        editText = (EditText)findViewById(R.id.unit_converter_edit_text);
        // Signed decimal input, so temperatures below zero can be typed.
        editText.setInputType((InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL));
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
        toolbar.setTitle("Temperature");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));


        // Spinner labels and the first zero rows come from the same array, so they share one
        // order.
        for (int i=0; i<tempArr.length; i++)
        {
            items.add(tempArr[i]);
            conversionArrayList.add( new ConversionView(tempArr[i], ":  0"));
        }

        // True on the first onCreate of an instance, so the fallback rows are built then.
        if(isFirstTime) {
            tempList = new ArrayList<>();
            for (int i = 0; i<tempArr.length; i++)
            {
                tempList.add(new ConversionView(tempArr[i], ":  0"));
            }
            isFirstTime = false;
        }


        ArrayAdapter <String> arrayAdapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2 , R.id.list_item_another_text2, items);
        spinner.setAdapter(arrayAdapter);

        // Zero rows are shown until the first conversion.
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The index is stored before converting, so later edits reuse this scale.
                Temperature.this.position = position;
                conversion(Temperature.this.position);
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
                // Every keystroke reconverts from the last scale picked.
                conversion(position);
            }
        });

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard keyboard = new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout, getApplicationContext());
    }

    public void conversion(int pos){

        String [] viewArray = new String[tempArr.length];
        // Only text that cannot be parsed yet is rejected: "", ".", "-" and "-.". For example,
        // typing "-40" shows the zero rows at "-" and converts from "-4" on.
        if(!((editText.getText().toString()).isEmpty()) && !((editText.getText().toString()).equals(".")) && !((editText.getText().toString()).equals("-")) && !((editText.getText().toString()).equals("-.")))  {
            textVal = Double.parseDouble((editText.getText().toString()));
            if (pos == 0) {

                // Celsius input fills row 0 as is, and each other scale is computed from it.
                viewArray[0] = textVal+"";
                viewArray[1] = ""+UnitConverterCalculation.TemperatureConverter.cf(textVal);
                viewArray[2] = ""+UnitConverterCalculation.TemperatureConverter.cr(textVal);
                viewArray[3] = ""+UnitConverterCalculation.TemperatureConverter.ck(textVal);
            }
            if (pos == 1) {

                // fc gives Celsius, which fills row 0 and feeds cr and ck, so Fahrenheit reaches
                // Rankine and Kelvin through Celsius.
                double fc = UnitConverterCalculation.TemperatureConverter.fc(textVal);
                viewArray[0] = fc+"";
                viewArray[1] = textVal+"";
                viewArray[2] = ""+UnitConverterCalculation.TemperatureConverter.cr(fc);

                viewArray[3] = ""+UnitConverterCalculation.TemperatureConverter.ck(fc);
            }
            if (pos == 2) {

                // rc gives Celsius from Rankine; Fahrenheit and Kelvin are computed from that
                // Celsius value.
                double rc = UnitConverterCalculation.TemperatureConverter.rc(textVal);
                viewArray[0] = ""+rc;
                viewArray[1] = ""+UnitConverterCalculation.TemperatureConverter.cf(rc);
                viewArray[2] = textVal+"";
                viewArray[3] = ""+UnitConverterCalculation.TemperatureConverter.ck(rc);
            }
            if (pos == 3) {

                // kc gives Celsius from Kelvin, e.g. 0 K gives -273.15 °C, then Fahrenheit and
                // Rankine are computed from it.
                double kc = UnitConverterCalculation.TemperatureConverter.kc(textVal);
                viewArray[0] = ""+kc;
                viewArray[1] = ""+UnitConverterCalculation.TemperatureConverter.cf(kc);
                viewArray[2] = ""+UnitConverterCalculation.TemperatureConverter.cr(kc);
                viewArray[3] = textVal+"";
            }

            String s = null;
            double temp = 0; DecimalFormat df = null;
            // Cleared before refilling, so after the loop there is exactly one row per scale.
            conversionArrayList.clear();
            for (int i=0; i<viewArray.length; i++)
            {
                // Each value was stored as text and is parsed back here to choose its format.
                temp = Double.parseDouble(viewArray[i]);
                // Negative results get their own bands, so ordinary readings such as -40.0, whose
                // Double.toString has no "E", never reach the E-splitting branches meant for small
                // positive values.
                if(temp<0){

                    // Negative infinity keeps the "#.##" format plus the "  (Infinity)" note.
                    if(temp == Double.NEGATIVE_INFINITY) {
                        df=new DecimalFormat("#.##");
                        s = df.format(temp)+"  (Infinity)";
                    }
                    else if(temp< -999999999)
                    {
                        // Large magnitudes: round the mantissa, keep the exponent
                        s =""+temp;
                        // Double.toString uses E notation for magnitudes from 10^7 up, so -1.5E9
                        // splits into "-1.5" and "9" and shows as "-1.5E9".
                        String arr[] = s.split("E");
                        temp = Double.parseDouble(arr[0]);
                        String exponent = arr[1];
                        df=new DecimalFormat("#.#####");
                        s = df.format(temp);
                        s=s+"E"+exponent;
                    }
                    else {
                        // Other negatives keep up to four decimals, e.g. -459.67 shows as
                        // "-459.67" and -17.7777778 as "-17.7778".
                        df=new DecimalFormat("#.####");
                        s = df.format(temp);
                    }
                }
                else {

                    // Positive infinity is shown with the "  (Infinity)" note.
                    if (temp == Double.POSITIVE_INFINITY) {
                        df = new DecimalFormat("#.##");
                        s = df.format(temp) + "  (Infinity)";
                    }
                    else if (temp == 0) {
                        // Zero, including -0.0 (which fails the temp<0 test), shows as "0". It has
                        // to be caught before the small-value branch, because Double.toString(0.0)
                        // is "0.0", which has no "E" to split on.
                        if (temp == (0.0))
                            s = "0";
                        else
                            s = "0";
                    }
                    else if (temp < 0.0001) {
                        // Double.toString writes positive values below 10^-3 in E notation, so
                        // 5.0E-5 splits into "5.0" and "-5" and shows as "5E-5".
                        s = "" + temp;
                        String arr[] = s.split("E");
                        temp = Double.parseDouble(arr[0]);
                        String exponent = arr[1];
                        df = new DecimalFormat("#.#####");
                        s = df.format(temp);
                        s = s + "E" + exponent;
                    }

                  else if (temp >= 0.0001 && temp < 10) {
                        // Values from 0.0001 to under 10 keep four decimals, so 3.14159265 shows
                        // as "3.1416".
                        df = new DecimalFormat("#.####");
                        s = df.format(temp);
                    }

                    else if (temp > 999999999) {
                        // Values above 999999999 are already in E notation, e.g. 1.8E12 shows as
                        // "1.8E12".
                        s = "" + temp;
                        String arr[] = s.split("E");
                        temp = Double.parseDouble(arr[0]);
                        String exponent = arr[1];
                        df = new DecimalFormat("#.#####");
                        s = df.format(temp);
                        s = s + "E" + exponent;
                    }
                    else {

                        // From 10 to 999999999, at most two decimals: 212.0 shows as "212" and
                        // 293.15 as "293.15".
                        df = new DecimalFormat("#.##");
                        s = df.format(temp);
                    }
                }
                // Row i pairs label i with the value at index i of viewArray.
                conversionArrayList.add( new ConversionView(tempArr[i], ":  "+ s));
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
