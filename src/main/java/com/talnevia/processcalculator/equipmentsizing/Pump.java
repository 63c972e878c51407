/*
 * Runs a pump-sizing screen. onCreate fills an input list with four labelled default values, fills
 * a result list with preset outputs, and keeps a spare list of zero results. equipCalculation
 * reads the input rows, passes their numbers to EquipmentSizingCalculation.getPump, formats each
 * returned value by its size and rebuilds the result list; non-numeric input shows the zero list
 * instead. equipReset empties the inputs, restores the zero list and puts focus on the first
 * field. Both handlers reach the EditTexts through the input list's child views, so they depend on
 * those rows being laid out.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.EquipmentSizingCalculation;
import com.talnevia.processcalculator.calculations.GeneralUtility;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.ESConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ESConversionViewEditTextAdapter;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.main.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Pump extends AppCompatActivity {

    Button calculateButton;
    NonScrollListView lists;
    NonScrollListView lists1;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;
    ArrayList<ConversionView> conversionArrayList;
    ArrayList<ConversionView> conversionArrayList1;
    /**
     * Set to false only at the end of the block in onCreate that builds tempList.
     */
    boolean isFirstTime = true;
    /**
     * Result rows that all read ":  0", shown after invalid input or a reset.
     */
    ArrayList<ConversionView> tempList;
    /**
     * Parallel to valArr, so row i shows label arr1[i] with default text valArr[i]; the four rows
     * fill inputVal[0..3] for getPump.
     */
    String[] arr1 = {"Inlet Pressure (bar) :", "Head Developer (bar) :", "Flow Rate (m\u00b3/hr) :", "Efficiency (%) :"};
    String[] valArr = {"12", "20", "20", "60"};
    /**
     * Labels are indexed by result position j, so there must be at least as many labels as getPump
     * returns values; calcArr holds the text shown before any calculation.
     */
    String[] arr2 = {"Outlet Pressure (bar)", "Motor Power (kW)\n[Includes Overdesign]"};
    String[] calcArr = {"32", "25.01"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // setStatusBarColor exists only from API 21, and the window must draw system bar
        // backgrounds for the colour to appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        toolbar.setTitle("Pump");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        lists = (NonScrollListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (NonScrollListView) findViewById(R.id.equipment_sizing_inner_list_text_view);

        calculateButton = (Button) findViewById(R.id.calculate_button);

        conversionArrayList = new ArrayList<ConversionView>();
        conversionArrayList1 = new ArrayList<>();

        for (int i = 0; i < arr1.length; i++) {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }

        for (int i = 0; i < arr2.length; i++) {
            // The ":  " prefix is part of the value text, so calculated and zero rows are built
            // the same way.
            conversionArrayList.add(new ConversionView(arr2[i], ":  " + calcArr[i]));
        }

        if (isFirstTime) {
            tempList = new ArrayList<ConversionView>();
            for (int i = 0; i < arr2.length; i++) {
                tempList.add(new ConversionView(arr2[i], ":  0"));
            }
            isFirstTime = false;
        }

        // Input rows use the activity as their context, while the result rows below get the
        // application context.
        editTextAdapter = new ESConversionViewEditTextAdapter(this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);

        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list1_main);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());
    }

    /**
     * Called with the clicked view, which is used only to hide the keyboard. Each row is parsed,
     * and getPump is called again after every row, so earlier passes see later inputs as 0. Only
     * the last pass's output stays on screen.
     */
    public void equipCalculation(View view) {
        // Sized from the adapter count; a row skipped by the check below leaves its slot at 0.
        double[] inputVal = new double[lists1.getAdapter().getCount()];
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            View v = lists1.getChildAt(i);
            // Only rows that contain the inner label view are treated as input rows.
            if (v.findViewById(R.id.component_properties_inner_text_view) != null) {
                EditText editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                // On the first non-numeric field the zero results replace the output, and the
                // keyboard opens on that field; rows after it are not read.
                if (!GeneralUtility.isNumeric(editText.getText().toString())) {
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());
                    return;
                } else {
                    inputVal[i] = Double.parseDouble(editText.getText().toString());
                    try {
                        // Any exception, including one from a pass with partial inputs, is caught
                        // below and leaves the previous result list in place.
                        double[] viewArray = EquipmentSizingCalculation.getPump(inputVal[0],inputVal[1], inputVal[2], inputVal[3]);
                        String res;
                        EnableDisableKeyboard.hideKeyboard(view, getApplicationContext());
                        // The list is cleared before refilling so it never holds rows from an
                        // earlier pass.
                        conversionArrayList.clear();

                        for (int j = 0; j < viewArray.length; j++) {
                            double number = viewArray[j];
                            // DecimalFormat prints its infinity symbol, so the word is added to
                            // make the result readable.
                            if(number==Double.NEGATIVE_INFINITY || number==Double.POSITIVE_INFINITY){
                                DecimalFormat formatter = new DecimalFormat("#.##");
                                res = formatter.format(number);
                                res = res + "  (Infinity)";
                            }else if(number==0){
                                DecimalFormat formatter = new DecimalFormat("#.#");
                                res= formatter.format(number);
                            }else if(Math.abs(number)<0.0001){
                                res = number+"";
                                String[] str = res.split("E");
                                number = Double.parseDouble(str[0]);
                                String powerOfNum = str[1];
                                DecimalFormat formatter = new DecimalFormat("#.#####");
                                res = formatter.format(number);
                                res = res + "E" + powerOfNum;
                            }else if(number<10){
                                DecimalFormat formatter = new DecimalFormat("#.####");
                                res= formatter.format(number);
                            }else if(number>100000000){
                                res = number+"";
                                String[] str = res.split("E");
                                number = Double.parseDouble(str[0]);
                                String powerOfNum = str[1];
                                DecimalFormat formatter = new DecimalFormat("#.#####");
                                res = formatter.format(number);
                                res = res + "E" + powerOfNum;
                            }
                            else{
                                DecimalFormat formatter = new DecimalFormat("#.##");
                                res= formatter.format(number);
                            }
                            conversionArrayList.add(new ConversionView(arr2[j], ":  " + res));
                        }

                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
                        lists.setAdapter(conversionViewAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clears every laid-out input row, restores the zero results, moves focus to row 0 and opens
     * the keyboard there.
     */
    public void equipReset(View view) {
        EditText editText = null, firstEditText = null;
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            View v = lists1.getChildAt(i);
            if (v.findViewById(R.id.component_properties_inner_text_view) != null) {
                editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                editText.setText("");
            }
            // editText keeps the last row found after the loop, while firstEditText keeps row 0's
            // field.
            switch (i) {
                case 0: firstEditText = editText;
            }
        }

        editText.clearFocus();
        // Puts the cursor in the first field at the last field's selection start before focus
        // moves to the first field.
        Selection.setSelection(firstEditText.getText(), editText.getSelectionStart());
        firstEditText.requestFocus();
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);
        EnableDisableKeyboard.showKeyboard(firstEditText, getApplicationContext());
    }


}
