/*
 * Runs a liquid control valve sizing screen with four editable inputs in lists1 and one flow rate
 * result row in lists. onCreate fills both lists with default inputs and a fixed starting result,
 * and keeps a zero-valued row in tempList. The calculate handler parses the input rows, passes the
 * numbers to EquipmentSizingCalculation.getLiquidControlValveFlowRate, formats the result by
 * magnitude and sets a new adapter on lists. The reset handler empties the inputs and shows the
 * zero row again. Both handlers reach the input rows as child views of lists1 by index, so
 * onCreate must have set the adapter first.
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
import android.widget.ListView;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.EquipmentSizingCalculation;
import com.talnevia.processcalculator.calculations.GeneralUtility;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.ESConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ESConversionViewEditTextAdapter;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LiquidControlValveSizing extends AppCompatActivity {

    Button calculateButton;
    /**
     * conversionArrayList backs the result row in lists and is cleared and refilled on each
     * calculation; conversionArrayList1 backs the editable input rows in lists1.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1;
    ESConversionViewEditTextAdapter editTextAdapter;
    ESConversionViewAdapter conversionViewAdapter;
    /**
     * Zero-valued result row shown after invalid input or a reset, so the old result is never left
     * beside bad input.
     */
    ArrayList<ConversionView> tempList;
    ListView lists, lists1;
    /**
     * A new activity instance starts with true, so the guard in onCreate builds tempList once per
     * instance.
     */
    boolean isFirstTime=true;
    /**
     * Input labels; index i pairs with valArr[i] and ends up as inputVal[i], so this order is the
     * argument order of the flow rate call: Cv, pressure drop, density, Fp.
     */
    String[] arr1 = {"Valve Cv (-) :", "Pressure Drop (bar) :", "Density (kg/m\u00b3) :", "Correction Factor Fp (-) :"};
    /**
     * Defaults parallel to arr1; onCreate indexes both by arr1.length, so this array needs at
     * least as many entries.
     */
    String[] valArr = {"12", "3", "1000", "1"};
    String arr2 = "Flow Rate (kg/hr)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Colouring the status bar needs API 21, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        toolbar.setTitle("Liquid Control Valve Sizing");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        lists = (ListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (ListView) findViewById(R.id.equipment_sizing_inner_list_text_view);
        calculateButton = (Button) findViewById(R.id.es_calculate_button);

        conversionArrayList = new ArrayList<ConversionView>();
        conversionArrayList1 = new ArrayList<ConversionView>();
        for (int i = 0; i < arr1.length; i++) {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }
        // The starting result is a fixed string, not computed from the defaults at startup.
        conversionArrayList.add(new ConversionView(arr2, ":  17943.39"));

        if (isFirstTime){
            tempList = new ArrayList<ConversionView>();
            tempList.add(new ConversionView(arr2,":  0"));
            isFirstTime = false;
        }
        editTextAdapter = new ESConversionViewEditTextAdapter(this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list1_main);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

   }

    /**
     * Calculate handler; the clicked View is used only to hide the keyboard. Each input row's text
     * is parsed into inputVal at the row's index.
     */
    public void equipCalculation(View v) {
        View tempView;
        // One slot per adapter row; slots for rows not yet parsed, or skipped, stay 0.0.
        double[] inputVal = new double[lists1.getAdapter().getCount()];
        EditText tempTxt;

        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            tempView = lists1.getChildAt(i);
            // Children without the inner text view are skipped and leave their slot at 0.0.
            if (tempView.findViewById(R.id.component_properties_inner_text_view) != null) {
                tempTxt = (EditText) tempView.findViewById(R.id.component_properties_edit_text);
                // A non-numeric field, as judged by GeneralUtility.isNumeric, ends the handler:
                // the zero row replaces any result shown, a toast asks for a value and the
                // keyboard opens on that field; later rows are not read.
                if (!GeneralUtility.isNumeric(tempTxt.getText().toString())) {
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                    lists.setAdapter(conversionViewAdapter);

                    Toast.makeText(getApplicationContext(),"Please Enter Some Value",Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(tempTxt, getApplicationContext());
                    return;
                } else {
                    inputVal[i] = Double.parseDouble(tempTxt.getText().toString());
                    try {
                        // Runs after each parsed row, not once after the loop; unread slots are
                        // still 0.0 on early calls, and each call replaces the shown result, so
                        // the display left at the end comes from the call after the last row.
                        double flowRate = EquipmentSizingCalculation.getLiquidControlValveFlowRate(inputVal[0], inputVal[1], inputVal[2],inputVal[3]);
                        String result;
                        EnableDisableKeyboard.hideKeyboard(v, getApplicationContext());

                        conversionArrayList.clear();
                        // Infinite results go to the tagged branch below; NaN fails every
                        // comparison here and ends in the two-decimal branch.
                        if (flowRate != Double.NEGATIVE_INFINITY && flowRate != Double.POSITIVE_INFINITY) {
                            if (flowRate == 0) {
                                DecimalFormat format = new DecimalFormat("#.#");
                                result = format.format(flowRate);
                            } else if (Math.abs(flowRate) < 0.0001) {
                                // Below 0.0001 in magnitude Double.toString gives scientific
                                // notation: 5.0E-5 splits at E into mantissa 5.0 and exponent -5,
                                // the mantissa is trimmed to five decimals and rejoined as 5E-5.
                                String text = "";
                                text += flowRate;
                                String[] parts = text.split("E");
                                flowRate = Double.parseDouble(parts[0]);
                                String exponent = parts[1];
                                DecimalFormat format = new DecimalFormat("#.#####");
                                result = format.format(flowRate);
                                result += "E" + exponent;
                            } else if (flowRate < 10) {
                                // Values under 10, including any negative value not caught above,
                                // get up to four decimals: 3.14159 shows as 3.1416.
                                DecimalFormat format = new DecimalFormat("#.####");
                                result = format.format(flowRate);
                            } else if (flowRate > 100000000) {
                                // Above 1e8 Double.toString is scientific too: 123456789.0 becomes
                                // 1.23456789E8, shown as 1.23457E8.
                                String text = "";
                                text += flowRate;
                                String[] parts = text.split("E");
                                flowRate = Double.parseDouble(parts[0]);
                                String exponent = parts[1];
                                DecimalFormat format = new DecimalFormat("#.#####");
                                result = format.format(flowRate);
                                result += "E" + exponent;
                            } else {
                                // Everything from 10 to 1e8 gets up to two decimals, e.g.
                                // 17943.391 shows as 17943.39.
                                DecimalFormat format = new DecimalFormat("#.##");
                                result = format.format(flowRate);
                            }
                        } else {
                            // DecimalFormat prints its infinity symbol, signed for negative
                            // infinity, and a text tag is added.
                            DecimalFormat format = new DecimalFormat("#.##");
                            result = format.format(flowRate);
                            result += "  (Infinity)";
                        }
                        conversionArrayList.add(new ConversionView(arr2, ":  " + result));
                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
                        lists.setAdapter(conversionViewAdapter);

                    } catch (Exception e) {
                        // Exceptions from the calculation or formatting are only printed; the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
            }
        }
    }


   /**
    * Reset handler: empties every input field, gives focus to the field from child 0, shows the
    * zero row and opens the keyboard there. tempEditText ends as the last input field found.
    */
   public void equipReset(View v) {
        View tempView;
        EditText tempEditText = null, firstEditText = null;
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            tempView = lists1.getChildAt(i);
            if (tempView.findViewById(R.id.component_properties_inner_text_view) != null){
                tempEditText = (EditText) tempView.findViewById(R.id.component_properties_edit_text);
                tempEditText.setText("");
            }
            if (i==0){
                firstEditText = tempEditText;
            }
        }
       tempEditText.clearFocus();
       // Places the caret in the first field's now-empty text at the selection start read from the
       // last field.
       Selection.setSelection(firstEditText.getText(),tempEditText.getSelectionStart());
       firstEditText.requestFocus();
       // Same zero row as shown for invalid input.
       conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
       lists.setAdapter(conversionViewAdapter);
       EnableDisableKeyboard.showKeyboard(firstEditText,getApplicationContext());
    }

}
