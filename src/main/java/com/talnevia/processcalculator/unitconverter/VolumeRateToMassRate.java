/*
 * Converts a flow in barrels per day and a density in kg/m³ into the one figure labelled by
 * resultLabel. onCreate fills both fields with defaults and clicks the calculate button once, so
 * its handler runs with those values at start. calculate checks both fields, calls
 * VRtoMRConverter.vrToMrCalc and replaces the one-row result list with the formatted value, and
 * resetValues empties the fields and returns to the zero placeholder. Invalid input also falls
 * back to that placeholder and puts the keyboard on the field that needs a value.
 */
package com.talnevia.processcalculator.unitconverter;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.UnitConverterCalculation.VRtoMRConverter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeRateToMassRate extends AppCompatActivity {
    EditText editTextBarrel,editTextDensity;
    ListView lists;
    /**
     * Last parsed inputs, overwritten on each valid calculate call.
     */
    double barrelPerDay,densityKgm3;
    Button calculateButton;
    List<ConversionView> conversionArrayList;
    /**
     * Zero placeholder row shown on reset or invalid input. It is kept apart from
     * conversionArrayList because that list is cleared on every calculation.
     */
    List<ConversionView> tempList;
    UCConversionViewAdapter conversionViewAdapter;
    String resultLabel="Tones Per Day(TPD) ";
    boolean isFirstTime=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_to_mass_rate);
        Toolbar toolbar=(Toolbar)findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }
        toolbar.setTitle("Volume Rate To Mass Rate");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        editTextBarrel=(EditText)findViewById(R.id.vr_to_edit_text_barrel);
        editTextDensity=(EditText)findViewById(R.id.vr_to_edit_text_density);
        calculateButton=(Button)findViewById(R.id.calculate_button);
        lists=(ListView)findViewById(R.id.inner_list);
        conversionArrayList =new ArrayList<ConversionView>();
        conversionArrayList.add(new ConversionView(resultLabel,":  0"));
        if(isFirstTime){
            tempList= new ArrayList<ConversionView>();
            tempList.add(new ConversionView(resultLabel,":  0"));
            isFirstTime=false;
        }
        conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
        // The defaults must be set before performClick so the button's handler sees two valid
        // numbers and shows a result for 45 and 20 on first display.
        editTextBarrel.setText("45");
        editTextDensity.setText("20");
        calculateButton.performClick();
        final FrameLayout frameLayout=(FrameLayout)findViewById(R.id.vr_to_mr_main);
        EnableDisableKeyboard enableDisableKeyboard=  new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout,getApplicationContext());
    }
    /**
     * Takes a View so it can serve as a click handler, and the view is used only to hide the
     * keyboard after a valid parse. The barrel field is checked first, so if both fields are blank
     * the barrel field gets focus.
     */
    public void calculate(View view){
        if(!editTextBarrel.getText().toString().isEmpty() && !editTextBarrel.getText().toString().equals(".")) {
            if(!editTextDensity.getText().toString().isEmpty() && !editTextDensity.getText().toString().equals(".")) {
                barrelPerDay = Double.parseDouble(editTextBarrel.getText().toString());
                densityKgm3 = Double.parseDouble(editTextDensity.getText().toString());
                double value = VRtoMRConverter.vrToMrCalc(barrelPerDay, densityKgm3);
                EnableDisableKeyboard.hideKeyboard(view,getApplicationContext());
                String st;
                // The list is cleared before formatting and refilled with exactly one row below.
                conversionArrayList.clear();
                // Negative results get their own ladder. Negative infinity keeps the infinity
                // symbol plus a label, and values below -999999999 get the E-notation mantissa cut
                // to five decimals, so -2.5E10 stays "-2.5E10". Anything else keeps up to four
                // decimals.
                if (value<0){
                    if (value==Double.NEGATIVE_INFINITY) {
                        DecimalFormat format = new DecimalFormat("#.##");
                        st = format.format(value)+"  (Infinity)";
                    }
                    else if (value<-999999999){
                        st="" + value;
                        String [] tempArr =st.split("E");
                        value=Double.parseDouble(tempArr[0]);
                        DecimalFormat format= new DecimalFormat("#.#####");
                        st=format.format(value);
                        st=st+"E"+ tempArr[1];
                    }
                    else{
                        DecimalFormat format= new DecimalFormat("#.####");
                        st=format.format(value);
                    }
                }
                else {
                    if (value == Double.POSITIVE_INFINITY) {
                        DecimalFormat format = new DecimalFormat("#.##");
                        st = format.format(value)+"  (Infinity)";
                    }
                    else if(value==0){
                        if (value==0)
                            st=""+0;
                        else
                            st=""+0;
                    }
                    else if (value < 0.0001) {
                        st = "" + value;
                        String[] tempArr = st.split("E");
                        value = Double.parseDouble(tempArr[0]);
                        DecimalFormat format = new DecimalFormat("#.#####");
                        st = format.format(value);
                        st = st + "E" + tempArr[1];
                    }
                    else if(value>=0.0001 && value<10){
                        DecimalFormat format= new DecimalFormat("#.####");
                        st=format.format(value);
                    }
                    else if (value>999999999){
                        st="" + value;
                        String [] tempArr =st.split("E");
                        value=Double.parseDouble(tempArr[0]);
                        DecimalFormat format= new DecimalFormat("#.#####");
                        st=format.format(value);
                        st=st+"E"+ tempArr[1];
                    }
                    else{
                        DecimalFormat format= new DecimalFormat("#.##");
                        st=format.format(value);
                    }
                }
                conversionArrayList.add(new ConversionView(resultLabel, ":  " + st));
                // Setting a new adapter refreshes the list with the single updated row.
                conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
                lists.setAdapter(conversionViewAdapter);
            }
            else {
                // The density field is blank or just ".", so this prompts, moves focus and
                // keyboard to that field, and shows the zero row so no stale result remains.
                Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                editTextDensity.requestFocus();
                EnableDisableKeyboard.showKeyboard(editTextDensity,getApplicationContext());
                conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(),tempList);
                lists.setAdapter(conversionViewAdapter);
            }
        }
        else {
            Toast.makeText(getApplicationContext(),"Please Enter Some Value",Toast.LENGTH_SHORT).show();
            editTextBarrel.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextBarrel,getApplicationContext());
            conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(),tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
    /**
     * Clearing the fields does not run calculate, so the placeholder adapter is set here directly.
     * Focus then leaves the density field for the barrel field, with the keyboard shown for fresh
     * input.
     */
    public void resetValues(View view){
        editTextBarrel.setText("");
        editTextDensity.setText("");
        conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(),tempList);
        lists.setAdapter(conversionViewAdapter);
        editTextDensity.clearFocus();
        Selection.setSelection(editTextBarrel.getText(),editTextDensity.getSelectionStart());
        editTextBarrel.requestFocus();
        EnableDisableKeyboard.showKeyboard(editTextBarrel, getApplicationContext());
    }
}
