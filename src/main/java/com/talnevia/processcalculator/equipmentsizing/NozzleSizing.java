/*
 * Runs a nozzle sizing screen with three editable inputs in lists1 and two result rows, drain time
 * and minimum diameter, in lists. onCreate fills the inputs with defaults, the results with fixed
 * starting values, and keeps a zero-valued copy of the result rows in tempList. The calculate
 * handler parses the inputs, passes them to EquipmentSizingCalculation.getNozzleSizing and formats
 * each element of the returned array into the result row of the same index. The reset handler
 * empties the inputs and restores the zero rows. Both handlers reach input rows as child views of
 * lists1 by index.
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

public class NozzleSizing extends AppCompatActivity {

    Button calculateButton;
    /**
     * conversionArrayList backs the result rows in lists and is rebuilt on each calculation;
     * conversionArrayList1 backs the editable inputs in lists1.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1;
    ESConversionViewEditTextAdapter editTextAdapter;
    ESConversionViewAdapter conversionViewAdapter;
    /**
     * One zero-valued row per result label, shown after invalid input or a reset.
     */
    ArrayList<ConversionView> tempList;
    NonScrollListView lists, lists1;
    /**
     * True on each new instance, so onCreate builds tempList once per instance.
     */
    boolean isFirstTime=true;
    /**
     * Input labels in the argument order of getNozzleSizing: flow rate, sizing velocity, vessel
     * volume; the third label spans two lines through the embedded newline.
     */
    String[] arr1 = {"Flow Rate (m\u00b3/hr)  :", "Sizing Velocity (m/s)  :", "Vessel Volume to Drain (m\u00b3)  :\n[If This Nozzle is Used as Drain]"};
    /**
     * Defaults parallel to arr1; onCreate indexes both by arr1.length.
     */
    String[] valArr = {"50", "5", "55"};
    /**
     * Result labels; element j of the array from getNozzleSizing is shown under arr2[j], so this
     * order must match that array.
     */
    String[] arr2 = {"Time Required to Drain (min)", "Minimum Diameter (mm)"};
    /**
     * Starting result values, parallel to arr2; fixed strings shown before any calculation.
     */
    String[] calcArr = {"66", "59.49"};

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
        toolbar.setTitle("Nozzle Sizing");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        lists = (NonScrollListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (NonScrollListView) findViewById(R.id.equipment_sizing_inner_list_text_view);
        calculateButton = (Button) findViewById(R.id.calculate_button);

        conversionArrayList = new ArrayList<ConversionView>();
        conversionArrayList1 = new ArrayList<ConversionView>();
        for (int i = 0; i < arr1.length; i++) {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }
        for (int i = 0; i < arr2.length; i++) {
            // Result values carry the same colon prefix that calculated values get later.
            conversionArrayList.add(new ConversionView(arr2[i], ":  " +calcArr[i]));
        }
        if (isFirstTime){
            tempList = new ArrayList<ConversionView>();
            for (int i = 0; i < arr2.length; i++) {
                tempList.add(new ConversionView(arr2[i], ":  0"));
            }
            isFirstTime = false;
        }
        editTextAdapter = new ESConversionViewEditTextAdapter(this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);
       conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list1_main);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout,getApplicationContext());


    }

    /**
     * Calculate handler; the clicked View is used only to hide the keyboard. Each input row's text
     * is parsed into inputVal at the row's index, with unread slots left at 0.0.
     */
    public void equipCalculation(View v) {

        View tempView;
        double[] inputVal = new double[lists1.getAdapter().getCount()];
        EditText tempTxt;
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            tempView = lists1.getChildAt(i);
            // Children without the inner text view are skipped and keep a 0.0 slot.
            if (tempView.findViewById(R.id.component_properties_inner_text_view) != null) {
                tempTxt = (EditText) tempView.findViewById(R.id.component_properties_edit_text);
                // An empty field stops the calculation: the zero rows are shown and the keyboard
                // opens there.
                if (!GeneralUtility.isNumeric(tempTxt.getText().toString())) {
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(),"Please Enter Some Value",Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(tempTxt, getApplicationContext());
                    return;
                } else {
                    inputVal[i] = Double.parseDouble(tempTxt.getText().toString());
                    try {
                        // Called after each parsed row, not once after the loop; earlier calls see
                        // 0.0 in unread slots, and each call replaces all result rows, so the
                        // final display comes from the call after the last row.
                        double[] viewArray = EquipmentSizingCalculation.getNozzleSizing(inputVal[0],inputVal[1],inputVal[2]);
                        String result="";
                        EnableDisableKeyboard.hideKeyboard(v, getApplicationContext());
                        conversionArrayList.clear();
                        // Each array element gets its own magnitude-based format and becomes one
                        // result row labelled arr2[j].
                        for (int j=0 ; j<viewArray.length; j++) {
                            // Infinite elements go to the tagged branch; NaN fails every
                            // comparison and ends in the two-decimal branch.
                            if (viewArray[j] != Double.NEGATIVE_INFINITY && viewArray[j] != Double.POSITIVE_INFINITY) {
                                // Zero prints as 0.
                                if (viewArray[j] == 0) {
                                    DecimalFormat format = new DecimalFormat("#.#");
                                    result = format.format(viewArray[j]);
                                } else if (Math.abs(viewArray[j]) < 0.0001) {
                                    // Below 0.0001 in magnitude Double.toString is scientific:
                                    // 2.5E-6 splits into mantissa 2.5 and exponent -6, giving
                                    // 2.5E-6; the array element itself is overwritten with the
                                    // mantissa.
                                    String text = "";
                                    text += viewArray[j];
                                    String[] parts = text.split("E");
                                    viewArray[j] = Double.parseDouble(parts[0]);
                                    String exponent = parts[1];
                                    DecimalFormat format = new DecimalFormat("#.#####");
                                    result = format.format(viewArray[j]);
                                    result += "E" + exponent;
                                } else if (viewArray[j] < 10) {
                                    // Values under 10, including any negative value not caught
                                    // above, get up to four decimals: 7.123456 shows as 7.1235.
                                    DecimalFormat format = new DecimalFormat("#.####");
                                    result = format.format(viewArray[j]);
                                } else if (viewArray[j] > 100000000) {
                                    // Above 1e8 Double.toString is scientific too: 150000000.0
                                    // becomes 1.5E8 and shows as 1.5E8, with the element again
                                    // replaced by its mantissa.
                                    String text = "";
                                    text += viewArray[j];
                                    String[] parts = text.split("E");
                                    viewArray[j] = Double.parseDouble(parts[0]);
                                    String exponent = parts[1];
                                    DecimalFormat format = new DecimalFormat("#.#####");
                                    result = format.format(viewArray[j]);
                                    result += "E" + exponent;
                                } else {
                                    // Values from 10 to 1e8 get up to two decimals, e.g. 59.4912
                                    // shows as 59.49.
                                    DecimalFormat format = new DecimalFormat("#.##");
                                    result = format.format(viewArray[j]);
                                }
                            } else {
                                // An infinite element, of either sign, is printed with
                                // DecimalFormat's infinity symbol and a text tag.
                                DecimalFormat format = new DecimalFormat("#.##");
                                result = format.format(viewArray[j]);
                                result += "  (Infinity)";
                            }
                            conversionArrayList.add(new ConversionView(arr2[j],":  "+  result));
                        }
                        // A new result adapter is set once per parsed row, after all elements are
                        // formatted.
                        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),conversionArrayList);
                        lists.setAdapter(conversionViewAdapter);

                    } catch(Exception e){
                        // Exceptions from the calculation or formatting are only printed; the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reset handler: empties every input field, moves focus to the field from child 0, restores
     * the zero rows and opens the keyboard there.
     */
    public void equipReset(View v) {
        View tempView;
        EditText tempEditText= null, firstEditText = null;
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
        // tempEditText holds the last input field found; it gives up focus before the first field
        // takes it.
        tempEditText.clearFocus();
        // Caret goes into the first field's now-empty text at the selection start read from the
        // last field.
        Selection.setSelection(firstEditText.getText(),tempEditText.getSelectionStart());
        firstEditText.requestFocus();
        // Same zero rows as shown for invalid input, so no earlier result stays visible.
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(),tempList);
        lists.setAdapter(conversionViewAdapter);
        EnableDisableKeyboard.showKeyboard(firstEditText,getApplicationContext());
    }

}
