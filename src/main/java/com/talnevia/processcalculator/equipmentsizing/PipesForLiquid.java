/*
 * Computes and shows K, pressure drop, velocity and flow regime for liquid in a pipe, working from
 * fifteen numeric fields and a pipe material picked in a spinner. onCreate fills the fields with
 * starting values, binds the material names to the spinner and shows placeholder result rows.
 * Choosing a material stores its index in position and clicks the calculate button.
 * equipmentSizingCalculate3 checks the fields from first to last, parses them, passes them with
 * the material name to EquipmentSizingCalculation.getPipesForLiquid, then rounds each numeric
 * result by its size and rebuilds the list. equipmentSizingReset3 blanks every field and shows the
 * all-zero rows kept in tempList.
 */
package com.talnevia.processcalculator.equipmentsizing;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.EquipmentSizingCalculation;
import com.talnevia.processcalculator.calculations.GeneralUtility;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.ESConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity whose state lives in instance fields: the views found in onCreate, the parsed inputs,
 * the chosen index and two result lists. Both public handlers assume onCreate has already run and
 * assigned them.
 */
public class PipesForLiquid extends AppCompatActivity {


    /**
     * Inputs are read strictly by number: field N is parsed into eN, and eN is passed as the Nth
     * number to getPipesForLiquid. Reordering these views or their ids changes which parameter
     * each value feeds.
     */
    EditText editText1,editText2,editText3,editText4,editText5,editText6,editText7
            ,editText8,editText9,editText10,editText11,editText12
            ,editText13,editText14,editText15;
    /**
     * Starts as true for every new instance, so the guard in onCreate passes on each creation of
     * the activity and tempList is built there before any handler reads it.
     */
    boolean isFirstTime = true;
    boolean isFirstTime2 = true;
    ESConversionViewAdapter conversionViewAdapter;
    Button calcButton;
    /**
     * Parsed copies of fields 1 to 15. They are overwritten by each calculation that passes the
     * input checks and left unchanged by one that does not.
     */
    double e1,e2,e3,e4,e5,e6,e7,e8,e9,e10,e11,e12,e13,e14,e15;
    ListView lists;
    /**
     * conversionArrayList holds the rows currently shown and is cleared and refilled by each
     * successful calculation. tempList holds one ":  0" row per label and is what the list shows
     * after a reset or a failed input check.
     */
    ArrayList<ConversionView> conversionArrayList,conversionArrayList1,tempList;
    Spinner spinner;
    /**
     * Display names for the spinner. Their order has to match the position checks in
     * equipmentSizingCalculate3, which map index 0, index 1 and anything else to these same three
     * strings.
     */
    String[] pipeArr = {"Commercial Steel","Galvanized Iron","Cast Iron"};
    /**
     * Spinner index of the chosen material, written by the selection listener. It stays 0, the
     * first material, until a selection arrives.
     */
    int position;
    ArrayList<String> pipes;
    ArrayAdapter<String> adapter;
    /**
     * Row labels, index-aligned with the array returned by getPipesForLiquid. The first three are
     * shown as rounded numbers; the last is shown as the returned text, unchanged.
     */
    String[] arr2 = {"K","Pressure Drop (bar)","Velosity (m/s)","Flow-Regime"};
    /**
     * Placeholder values shown beside the labels when the screen first opens, until a calculation
     * replaces them.
     */
    String[] viewArr = {"1.5","2222","0.7077","turbulent"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_pipes_for_liquid_inner_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Window.setStatusBarColor exists only from API 21 onward, so older devices keep the
        // default status bar. The system bar background flag has to be set for the colour to be
        // drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        
        toolbar.setTitle("Pipes For Liquid");

        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        calcButton = (Button) findViewById(R.id.calculate_button);
        // The starting values give every field a parseable number, so a calculation run before the
        // user types anything has a full set of inputs. Fields 1, 3, 11, 12, 13 and 14 get
        // non-zero values and the rest start at 0.
        editText1 = (EditText) findViewById(R.id.component_properties_edit_text1);
        editText1.setText("100");
        editText2 = (EditText) findViewById(R.id.component_properties_edit_text2);
        editText2.setText("0");
        editText3 = (EditText) findViewById(R.id.component_properties_edit_text3);
        editText3.setText("2");
        editText4 = (EditText) findViewById(R.id.component_properties_edit_text4);
        editText4.setText("0");
        editText5 = (EditText) findViewById(R.id.component_properties_edit_text5);
        editText5.setText("0");
        editText6 = (EditText) findViewById(R.id.component_properties_edit_text6);
        editText6.setText("0");
        editText7 = (EditText) findViewById(R.id.component_properties_edit_text7);
        editText7.setText("0");
        editText8 = (EditText) findViewById(R.id.component_properties_edit_text8);
        editText8.setText("0");
        editText9 = (EditText) findViewById(R.id.component_properties_edit_text9);
        editText9.setText("0");
        editText10 = (EditText) findViewById(R.id.component_properties_edit_text10);
        editText10.setText("0");
        editText11 = (EditText) findViewById(R.id.component_properties_edit_text11);
        editText11.setText("50");
        editText12 = (EditText) findViewById(R.id.component_properties_edit_text12);
        editText12.setText("5");
        editText13 = (EditText) findViewById(R.id.component_properties_edit_text13);
        editText13.setText("1000");
        editText14 = (EditText) findViewById(R.id.component_properties_edit_text14);
        editText14.setText("1");
        editText15 = (EditText) findViewById(R.id.component_properties_edit_text15);
        editText15.setText("0");

        // Copy of pipeArr that backs the spinner adapter, built again in equipmentSizingReset3.
        pipes = new ArrayList<String>();
        for (int i=0; i<pipeArr.length; i++){
            pipes.add(pipeArr[i]);
        }

        // Each spinner row is inflated from activity_list_view_items_2, with the name placed in
        // its list_item_another_text2 view. The reset handler reuses the same layout and list when
        // it rebuilds the adapter.
        adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,R.id.list_item_another_text2,pipes);
        spinner = (Spinner) findViewById(R.id.equipment_sizing__spinner);
        spinner.setAdapter(adapter);

        // Results area. Its adapter is replaced outright on every calculation, failed check and
        // reset rather than updated in place.
        lists = (ListView) findViewById(R.id.equipment_sizing_inner_list2);

        conversionArrayList = new ArrayList<>();

        // The loop runs over arr2, so viewArr needs at least as many entries as there are labels.
        // Row j pairs arr2[j] with viewArr[j].
        for (int j =0; j<arr2.length; j++){
            conversionArrayList.add(new ConversionView(arr2[j],":  "+viewArr[j]));
        }

        // tempList's rows reuse the labels with a value of 0. Nothing in this class changes the
        // list afterwards, so every adapter built on it shows the same zero rows.
        if (isFirstTime){
            tempList = new ArrayList<ConversionView>();

            for (int k=0; k<arr2.length; k++){
                tempList.add(new ConversionView(arr2[k],":  0"));
            }
            isFirstTime = false;
        }

        // The adapter is given conversionArrayList itself, the same list the calculation later
        // clears and refills before it sets a new adapter.
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list3_main);

        EnableDisableKeyboard keyboard = new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout,getApplicationContext());

        // Choosing a pipe material reruns the calculation at once instead of waiting for a button
        // press.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The index is stored before the click so that the calculation reads the new
                // material. Swapping these two lines would calculate with the previous material.
                position = pos;
                // performClick runs the button's click handling, so the same input checks apply:
                // an empty field shows the zero rows and a toast, just as a button press would.
                calcButton.performClick();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Click handler for the calculate button. Fields are checked in order 1 to 15, and the first
     * one that is empty or just "." (or, in the signed field 15, "-" or "-.") stops the run: the
     * zero rows are shown, that field gets focus and the keyboard, and a toast asks for a value.
     * These are screened because Double.parseDouble rejects them.
     */
    public void equipmentSizingCalculate3(View v){

        // Each field's check is nested inside the check for the field before it, so the else
        // branches further down run from field 15 back out to field 1. A failing field also skips
        // the checks of every field after it.
        if (!editText1.getText().toString().isEmpty() && !editText1.getText().toString().equals(".")) {
            if (!editText2.getText().toString().isEmpty() && !editText2.getText().toString().equals(".")) {
                if (!editText3.getText().toString().isEmpty() && !editText3.getText().toString().equals(".")) {
                    if (!editText4.getText().toString().isEmpty() && !editText4.getText().toString().equals(".")) {
                        if (!editText5.getText().toString().isEmpty() && !editText5.getText().toString().equals(".")) {
                            if (!editText6.getText().toString().isEmpty() && !editText6.getText().toString().equals(".")) {
                                if (!editText7.getText().toString().isEmpty() && !editText7.getText().toString().equals(".")) {
                                    if (!editText8.getText().toString().isEmpty() && !editText8.getText().toString().equals(".")) {
                                        if (!editText9.getText().toString().isEmpty() && !editText9.getText().toString().equals(".")) {
                                            if (!editText10.getText().toString().isEmpty() && !editText10.getText().toString().equals(".")) {
                                                if (!editText11.getText().toString().isEmpty() && !editText11.getText().toString().equals(".")) {
                                                    if (!editText12.getText().toString().isEmpty() && !editText12.getText().toString().equals(".")) {
                                                        if (!editText13.getText().toString().isEmpty() && !editText13.getText().toString().equals(".")) {
                                                            if (!editText14.getText().toString().isEmpty() && !editText14.getText().toString().equals(".")) {
                                                                if (GeneralUtility.isNumeric(editText15.getText().toString())) {

                                                                    // Parsing runs before the try block, so only
                                                                    // exceptions from the calculation call and from the
                                                                    // result formatting below reach its catch.
                                                                    e1 = Double.parseDouble(editText1.getText().toString());
                                                                    e2 = Double.parseDouble(editText2.getText().toString());
                                                                    e3 = Double.parseDouble(editText3.getText().toString());
                                                                    e4 = Double.parseDouble(editText4.getText().toString());
                                                                    e5 = Double.parseDouble(editText5.getText().toString());
                                                                    e6 = Double.parseDouble(editText6.getText().toString());
                                                                    e7 = Double.parseDouble(editText7.getText().toString());
                                                                    e8 = Double.parseDouble(editText8.getText().toString());
                                                                    e9 = Double.parseDouble(editText9.getText().toString());
                                                                    e10 = Double.parseDouble(editText10.getText().toString());
                                                                    e11 = Double.parseDouble(editText11.getText().toString());
                                                                    e12 = Double.parseDouble(editText12.getText().toString());
                                                                    e13 = Double.parseDouble(editText13.getText().toString());
                                                                    e14 = Double.parseDouble(editText14.getText().toString());
                                                                    e15 = Double.parseDouble(editText15.getText().toString());

                                                                    try{
                                                                        String pipeUsed;
                                                                        String[] viewArray;

                                                                        // The material name is rebuilt from position rather
                                                                        // than read from pipeArr. Index 2 and any other
                                                                        // value both give the third name.
                                                                        if(position ==0){
                                                                            pipeUsed = "Commercial Steel";
                                                                        }
                                                                        else if(position ==1){
                                                                            pipeUsed = "Galvanized Iron";
                                                                        }
                                                                        else{
                                                                            pipeUsed = "Cast Iron";
                                                                        }

                                                                        // The returned array is read as numeric strings
                                                                        // followed by one final text entry. Its length
                                                                        // decides how many rows are formatted below.
                                                                        viewArray = EquipmentSizingCalculation.getPipesForLiquid(pipeUsed,e1,e2,e3,e4,e5,e6,e7,e8,e9,e10,e11,e12,e13,e14,e15);

                                                                        // The keyboard is hidden only after the calculation
                                                                        // has returned, so an exception thrown by the call
                                                                        // leaves it open.
                                                                        EnableDisableKeyboard.hideKeyboard(v,getApplicationContext());
                                                                        // The shown list is emptied first because rows are
                                                                        // appended with add. Without this, each run would
                                                                        // stack another set of rows under the previous one.
                                                                        conversionArrayList.clear();

                                                                        // Rounding Off the Answers
                                                                        for (int i=0;i<viewArray.length-1;i++){

                                                                            String result;
                                                                            // A result string that is not a number throws
                                                                            // NumberFormatException here and is handled by the
                                                                            // catch below.
                                                                            double calc = Double.parseDouble(viewArray[i]);

                                                                            // Infinities are tested first because they would
                                                                            // otherwise fall into the < 10 or > 999999999
                                                                            // branches, and the split on "E" there finds no
                                                                            // exponent in "Infinity". DecimalFormat writes them
                                                                            // with its infinity symbol, and the appended
                                                                            // "(Infinity)" spells that out.
                                                                            if (calc == Double.NEGATIVE_INFINITY || calc == Double.POSITIVE_INFINITY){
                                                                                DecimalFormat df = new DecimalFormat("#.##");
                                                                                result = df.format(calc)+"  (Infinity)";
                                                                            }

                                                                            else if (calc == 0){
                                                                                DecimalFormat df = new DecimalFormat("#.#");
                                                                                result = df.format(calc);
                                                                            }

                                                                            else if(Math.abs(calc) < 0.0001){

                                                                                // Values within ±0.0001 are kept in exponent form.
                                                                                // Double.toString writes such small values as
                                                                                // mantissa "E" exponent; only the mantissa is
                                                                                // rounded to five decimals. Example: 0.0000123456789
                                                                                // gives "1.23456789E-5", which becomes "1.23457E-5".
                                                                                String temp2 = calc+"";

                                                                                String[] arr =temp2.split("E");

                                                                                calc = Double.parseDouble(arr[0]);
                                                                                String pow = arr[1];

                                                                                DecimalFormat df = new DecimalFormat("#.#####");
                                                                                result = df.format(calc);
                                                                                result = result+"E"+pow;

                                                                            }


                                                                            else if(calc < 10){

                                                                                // Below 10 (negative drops included), four decimals,
                                                                                // trailing zeros dropped: 2.345678 becomes "2.3457".
                                                                                DecimalFormat df = new DecimalFormat("#.####");
                                                                                result = df.format(calc);
                                                                            }

                                                                            else if(calc > 999999999){

                                                                                String temp2 = calc+"";

                                                                                String[] arr =temp2.split("E");

                                                                                calc = Double.parseDouble(arr[0]);
                                                                                String pow = arr[1];


                                                                                DecimalFormat df = new DecimalFormat("#.#####");
                                                                                result = df.format(calc);
                                                                                result = result+"E"+pow;

                                                                            }

                                                                            else{
                                                                                // new DecimalFormat(pattern) uses the default
                                                                                // locale's symbols, so the decimal separator on
                                                                                // screen follows the device setting.
                                                                                DecimalFormat df = new DecimalFormat("#.##");
                                                                                result = df.format(calc);
                                                                            }

                                                                            // Row i pairs the label at index i with the i-th
                                                                            // result, keeping labels and values in the same
                                                                            // order the calculation returns them.
                                                                            conversionArrayList.add(new ConversionView(arr2[i],":  "+result));
                                                                        }
                                                                        // The final row pairs the last label with the last
                                                                        // result entry as returned, with no rounding. This
                                                                        // is where the flow regime text is shown.
                                                                        conversionArrayList.add(new ConversionView(arr2[arr2.length-1],":  "+viewArray[viewArray.length-1]));

                                                                        // A new adapter is built over the refilled list
                                                                        // instead of notifying the old one. Either way, the
                                                                        // ListView ends up showing conversionArrayList.
                                                                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),conversionArrayList);
                                                                        lists.setAdapter(conversionViewAdapter);

                                                                    }

                                                                    catch (Exception e){
                                                                        e.printStackTrace();
                                                                    }

                                                                }

                                                                else {
                                                                    // Reached when fields 1 to 14 are filled but field
                                                                    // 15 is empty, "." or a lone sign; every branch
                                                                    // below handles its own field the same way.
                                                                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                                                    lists.setAdapter(conversionViewAdapter);
                                                                    editText15.requestFocus();
                                                                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                                                    EnableDisableKeyboard.showKeyboard(editText15, getApplicationContext());

                                                                }

                                                            }
                                                            else {
                                                                conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                                                lists.setAdapter(conversionViewAdapter);
                                                                editText14.requestFocus();
                                                                Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                                                EnableDisableKeyboard.showKeyboard(editText14, getApplicationContext());

                                                            }
                                                        }
                                                        else {
                                                            conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                                            lists.setAdapter(conversionViewAdapter);
                                                            editText13.requestFocus();
                                                            Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                                            EnableDisableKeyboard.showKeyboard(editText13, getApplicationContext());

                                                        }
                                                    }
                                                    else {
                                                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                                        lists.setAdapter(conversionViewAdapter);
                                                        editText12.requestFocus();
                                                        Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                                        EnableDisableKeyboard.showKeyboard(editText12, getApplicationContext());

                                                    }
                                                }
                                                else {
                                                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                                    lists.setAdapter(conversionViewAdapter);
                                                    editText11.requestFocus();
                                                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                                    EnableDisableKeyboard.showKeyboard(editText11, getApplicationContext());

                                                }
                                            }
                                            else {
                                                conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                                lists.setAdapter(conversionViewAdapter);
                                                editText10.requestFocus();
                                                Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                                EnableDisableKeyboard.showKeyboard(editText10, getApplicationContext());
                                            }
                                        }
                                        else {
                                            conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                            lists.setAdapter(conversionViewAdapter);
                                            editText9.requestFocus();
                                            Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                            EnableDisableKeyboard.showKeyboard(editText9, getApplicationContext());
                                        }
                                    }
                                    else {
                                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                        lists.setAdapter(conversionViewAdapter);
                                        editText8.requestFocus();
                                        Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                        EnableDisableKeyboard.showKeyboard(editText8, getApplicationContext());
                                    }
                                }
                                else {
                                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                    lists.setAdapter(conversionViewAdapter);
                                    editText7.requestFocus();
                                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                    EnableDisableKeyboard.showKeyboard(editText7, getApplicationContext());
                                }
                            }
                            else {
                                conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                                lists.setAdapter(conversionViewAdapter);
                                editText6.requestFocus();
                                Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                                EnableDisableKeyboard.showKeyboard(editText6, getApplicationContext());
                            }
                        }
                        else {
                            conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                            lists.setAdapter(conversionViewAdapter);
                            editText5.requestFocus();
                            Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                            EnableDisableKeyboard.showKeyboard(editText5, getApplicationContext());
                        }
                    }
                    else {
                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                        lists.setAdapter(conversionViewAdapter);
                        editText4.requestFocus();
                        Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                        EnableDisableKeyboard.showKeyboard(editText4, getApplicationContext());
                    }
                }
                else {
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                    lists.setAdapter(conversionViewAdapter);
                    editText3.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editText3, getApplicationContext());
                }
            }
            else {
                conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                lists.setAdapter(conversionViewAdapter);
                editText2.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                EnableDisableKeyboard.showKeyboard(editText2, getApplicationContext());
            }
        }
        else {
            // Outermost branch: field 1 failed, so no other field was checked. Like every failure
            // branch, it swaps in the zero rows and leaves conversionArrayList holding the
            // previous results, which the next successful run clears.
            conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
            lists.setAdapter(conversionViewAdapter);
            editText1.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
            EnableDisableKeyboard.showKeyboard(editText1, getApplicationContext());
        }
    }

    /**
     * Reset handler: empties all fifteen fields, puts the spinner back on its first material,
     * shows the zero rows and opens the keyboard on field 1. The eN fields keep their last parsed
     * values.
     */
    public void equipmentSizingReset3(View v){

        // Blank fields fail the input checks, so any calculation started before new values are
        // typed stops at field 1 with a toast.
        editText1.setText("");
        editText2.setText("");
        editText3.setText("");
        editText4.setText("");
        editText5.setText("");
        editText6.setText("");
        editText7.setText("");
        editText8.setText("");
        editText9.setText("");
        editText10.setText("");
        editText11.setText("");
        editText12.setText("");
        editText13.setText("");
        editText14.setText("");
        editText15.setText("");

        // Focus is taken off field 15 and the cursor is placed in field 1 at field 15's selection
        // start. With both fields just emptied, that index is 0, the only position in an empty
        // field.
        editText15.clearFocus();
        Selection.setSelection(editText1.getText(), editText15.getSelectionStart());
        editText1.requestFocus();

        // Setting a fresh adapter over the unchanged pipes list makes the spinner select its first
        // entry again, so the material returns to the first name.
        adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,R.id.list_item_another_text2,pipes);
        spinner.setAdapter(adapter);

        // tempList still holds the zero rows built in onCreate, so the results area shows 0 for
        // every numeric label.
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
        lists.setAdapter(conversionViewAdapter);

        // The keyboard is opened after focus has moved to field 1, so typing starts in that field.
        EnableDisableKeyboard.showKeyboard(editText1,getApplicationContext());
    }
}
