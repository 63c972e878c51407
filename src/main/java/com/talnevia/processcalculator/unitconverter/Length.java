/*
 * Shows a number typed in one length unit converted into all eight listed units, with one list row
 * per unit. onCreate builds a spinner and a list from lengthArr, so spinner item i, viewArray
 * index i and list row i always name the same unit. The spinner listener stores the chosen index
 * in the shared position field, and the text watcher reads it. Both then call conversion, which
 * parses the text, converts it to meters and back out to each unit, formats the results and sets a
 * new adapter on the list. Empty, "." or zero input shows the prebuilt all-zero rows.
 */
package com.talnevia.processcalculator.unitconverter;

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

/*
* This java class shows the specific unit conversion
* This displays unit inner most (name of the unit) such as Length, Mass and so on
* On Inner most View:
*       Units and corresponding conversion displayed. Each of cells shows one conversion
*       Current conversion is displayed on top (As an edit text)
*       Spinners display all possible units possible for input.
*       After selection of unit (such as length) again user can select unit again, but current conversion is displayed for that unit
* */

public class Length extends AppCompatActivity {
    EditText editText;
    UCConversionViewAdapter conversionViewAdapter;
    /**
     * conversionArrayList is emptied and rebuilt by each conversion, while tempList keeps the zero
     * rows shown for empty or zero input and is never changed after onCreate.
     */
    List<ConversionView> conversionArrayList,tempList;
    /**
     * Spinner index of the input unit; the text watcher reads it, so new text is converted from
     * the last chosen unit, starting with millimeters at index 0.
     */
    int position=0;
    ListView lists;
    /**
     * Holds the last parsed input and is replaced by each conversion that passes the input check.
     */
    double textVal;
    /**
     * Set to false once tempList has been built in onCreate.
     */
    boolean isFirstTime=true;
//fixed list of units that we have implemented
    String[] lengthArr = {"Millimeter (mm)","Centimeter (cm)","Meter (m)","Kilometer (km)","Feet (ft)","inch","yard","mile"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view); //intializing the inner most layout view
        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);
        editText = (EditText)findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = (Spinner)findViewById(R.id.spinner);
        lists = (ListView)findViewById(R.id.inner_list);
        List<String> list = new ArrayList<>();
        conversionArrayList = new ArrayList<>();

        // setStatusBarColor exists only from API 21, so the status bar is tinted only on those
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }
        toolbar.setTitle("Length");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        for(int i=0;i<lengthArr.length;i++)
        {
            list.add(lengthArr[i]);
            conversionArrayList.add(new ConversionView(lengthArr[i],":  0"));   //initialized to all 0 for list view
        }
        if(isFirstTime)
        {
            // These rows are built separately from conversionArrayList's, so later clearing of
            // that list does not touch them.
            tempList = new ArrayList<>();
            for(int i=0;i<lengthArr.length;i++)
            {
                tempList.add(new ConversionView(lengthArr[i],":  0"));
            }
            isFirstTime=false;
        }
/*For spinner */
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,R.layout.activity_list_view_items_2 ,R.id.list_item_another_text2,list);
        spinner.setAdapter(dataAdapter);
/* For cell, custom adapter */
        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(),conversionArrayList);
        // Until the first conversion, every unit row reads 0.
        lists.setAdapter(conversionViewAdapter);
/* For spinner selection */
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Length.this.position = position;        //current selection of units
                conversion(Length.this.position);       //for conversion of that unit
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
      /* listening if edit text changed, then again call conversion and display there */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                conversion(Length.this.position);   //for current selection
            }
        });
       /* To remove cursor, keypad when touch is performed other than edit text */
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard disableKeyboard = new EnableDisableKeyboard();
        disableKeyboard.touchToHide(frameLayout,getApplicationContext());
    }

    /**
     * Builds viewArray with one number string per unit in lengthArr order, then formats each into
     * a row; exactly one position branch runs, and positions 0 to 7 match the eight spinner items.
     */
    public void conversion(int position)
    {
        String[] viewArray = new String[lengthArr.length];

        // An empty field, a lone "." or any text equal to 0, such as "0.0", skips conversion and
        // shows the zero rows instead.
        if((!editText.getText().toString().isEmpty()) && (!editText.getText().toString().equals(".")) && Double.parseDouble(editText.getText().toString()) != 0.0)
        {
            textVal = Double.parseDouble(editText.getText().toString());

            // Meters act as the common step: the input is turned into meters by its own method and
            // kept in temp for index 2, each other unit comes from the matching mtr method applied
            // to temp, and the typed value fills its own index unchanged.
            if(position==0)
            {
                double temp = UnitConverterCalculation.LengthConverter.mmmtr(textVal);

                viewArray[0] = ""+textVal;
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(temp);
                viewArray[2] = ""+temp;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(temp);
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.mtrft(temp);
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.mtrinch(temp);
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(temp);
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(temp);
            }
            if(position==1)
            {
                double temp = UnitConverterCalculation.LengthConverter.cmmtr(textVal);

                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(temp);  //milimeter
                viewArray[1] = ""+textVal; //cm
                viewArray[2] = ""+temp;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(temp);
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.mtrft(temp);
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.mtrinch(temp);
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(temp);
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(temp);
            }
            // The input is already in meters, so each mtr method takes textVal directly.
            if(position==2)
            {
                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(textVal);
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(textVal);
                viewArray[2] = ""+textVal;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(textVal);
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.mtrft(textVal);
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.mtrinch(textVal);
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(textVal);
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(textVal);
            }
            // Kilometers go to meters first, then out to every other unit, with textVal kept at
            // index 3.
            if(position==3)
            {
                double temp = UnitConverterCalculation.LengthConverter.kmmtr(textVal);

                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(temp);
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(temp);
                viewArray[2] = ""+temp;
                viewArray[3] = ""+textVal;
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.mtrft(temp);
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.mtrinch(temp);
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(temp);
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(temp);
            }
            // Feet still go through meters for most units, but inches come straight from textVal
            // with ftinc instead of through temp.
            if(position==4)
            {
                double temp = UnitConverterCalculation.LengthConverter.ftmtr(textVal);

                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(temp);
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(temp);
                viewArray[2] = ""+temp;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(temp);
                viewArray[4] = ""+textVal;
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.ftinc(textVal);
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(temp);
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(temp);
            }
            // Inches go through meters for most units, but feet come straight from textVal with
            // incft, mirroring the feet branch.
            if(position==5)
            {
                double temp = UnitConverterCalculation.LengthConverter.inchmtr(textVal);

                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(temp);
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(temp);
                viewArray[2] = ""+temp;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(temp);
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.incft(textVal);
                viewArray[5] = ""+textVal;
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(temp);
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(temp);
            }
            // Yards go to meters first, with the typed value kept at index 6.
            if(position==6)
            {
                double temp = UnitConverterCalculation.LengthConverter.yardmtr(textVal);

                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(temp);
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(temp);
                viewArray[2] = ""+temp;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(temp);
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.mtrft(temp);
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.mtrinch(temp);
                viewArray[6] = ""+textVal;
                viewArray[7] = ""+UnitConverterCalculation.LengthConverter.mtrmile(temp);
            }
            // Miles go to meters first, with the typed value kept at index 7.
            if(position==7)
            {
                double temp = UnitConverterCalculation.LengthConverter.milemtr(textVal);

                viewArray[0] = ""+UnitConverterCalculation.LengthConverter.mtrmm(temp);
                viewArray[1] = ""+UnitConverterCalculation.LengthConverter.mtrcm(temp);
                viewArray[2] = ""+temp;
                viewArray[3] = ""+UnitConverterCalculation.LengthConverter.mtrkm(temp);
                viewArray[4] = ""+UnitConverterCalculation.LengthConverter.mtrft(temp);
                viewArray[5] = ""+UnitConverterCalculation.LengthConverter.mtrinch(temp);
                viewArray[6] = ""+UnitConverterCalculation.LengthConverter.mtryard(temp);
                viewArray[7] = ""+textVal;
            }

          /*For Cell, custom adapter */
            String string ="";
            // Rows are rebuilt in lengthArr order, so row i always pairs lengthArr[i] with
            // viewArray[i].
            conversionArrayList.clear();
            for(int i =0 ;i<viewArray.length;i++)
            {
                // Each entry was stored as "" + double, so this parse returns the same double.
                double temp_val = Double.parseDouble(viewArray[i]);

                // DecimalFormat renders an infinite value with its infinity symbol, and the label
                // is added after it.
                if(temp_val== Double.NEGATIVE_INFINITY || temp_val==Double.POSITIVE_INFINITY)
                {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    string = decimalFormat.format(temp_val);
                    string = string+"  (Infinity)";
                }
                else if(temp_val<0.0001)    //less than 0.0001 then show in exponent form
                {
                    // Double.toString writes values below 10^-3 in E notation, so the string
                    // splits at "E"; for example 0.0000254 becomes "2.54E-5", the mantissa keeps
                    // at most five decimals, and the row reads "2.54E-5".
                    String temp_string = ""+temp_val;       //to get the E part
                    String[] temp_arr = temp_string.split("E");

                    temp_val = Double.parseDouble(temp_arr[0]);
                    String tempString = temp_arr[1];

                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    string = decimalFormat.format(temp_val);
                    string = string+"E"+tempString;

                }
                else if(temp_val<10) //less than 10 then 4 digits after decimal
                {
                    // For example, 0.3048 stays "0.3048" and 1.609344 becomes "1.6093".
                    DecimalFormat decimalFormat = new DecimalFormat("#.####");
                    string = decimalFormat.format(temp_val);
                }
                else if(temp_val>999999999) //exponent form with 5 decimal places
                {
                    // Double.toString uses E notation from 10^7 up, so values above 999999999
                    // always contain "E"; for example 1609344000.0 gives "1.609344E9", the
                    // mantissa is formatted to "1.60934", and the row reads "1.60934E9".
                    String temp_string = ""+temp_val;       //to get the E part
                    String[] temp_arr = temp_string.split("E");
                    temp_val = Double.parseDouble(temp_arr[0]);
                    String tempString = temp_arr[1];

                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    string = decimalFormat.format(temp_val);
                    string = string+"E"+tempString;

                }
                else
                {
                    // Covers values from 10 up to 999999999; for example, 39.3701 shows as
                    // "39.37".
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");        //2 digits after decimal
                    string = decimalFormat.format(temp_val);

                }
                // The ":  " prefix keeps these rows in the same format as the zero rows.
                conversionArrayList.add(new ConversionView(lengthArr[i],":  "+string));
            }
            // A new adapter replaces the old one on each call, so conversionViewAdapter always
            // refers to the adapter currently on the list.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(),conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }
        else
        {
            // tempList is never cleared, so its rows still read ":  0" for every unit.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(),tempList);
            lists.setAdapter(conversionViewAdapter);
        }

    }

}
