/*
 * Runs a vertical-vessel sizing screen with two length inputs and three volume outputs. onCreate
 * fills the input list with defaults, fills the result list with preset volumes and builds a
 * zero-result list for later use. equipCalculation parses each input row, calls
 * EquipmentSizingCalculation.getVerticalVesselSizing and replaces the result rows with formatted
 * values. A non-numeric entry shows the zero list instead. equipReset blanks the inputs and
 * returns focus and the zero list. Both handlers find each EditText through the input ListView's
 * current child views.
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

public class VerticalVesselSizing extends AppCompatActivity {

    Button calculateButton;
    ListView lists;
    ListView lists1;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;
    /**
     * Result rows; cleared and refilled on each calculation pass.
     */
    ArrayList<ConversionView> conversionArrayList;
    ArrayList<ConversionView> conversionArrayList1;
    /**
     * Cleared once tempList is built in onCreate.
     */
    boolean isFirstTime = true;
    ArrayList<ConversionView> tempList;
    /**
     * Parallel to valArr: row 0 becomes inputVal[0] and row 1 becomes inputVal[1] in the sizing
     * call.
     */
    String[] arr1 = {"Height (mm)  :", "Diameter (mm)  :"};
    String[] valArr = {"750", "250"};
    /**
     * Result labels matched by index to the returned values, so the returned array must not be
     * longer than three; calcArr is the text shown before the first calculation.
     */
    String[] arr2 = {"Total Volume (liter)", "Cylindrical Volume (liter)", "Torispherical Head Volume (liter)"};
    String[] calcArr = {"38.06", "36.8", "1.2641"};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // The status-bar colour call needs API 21 or later, and the flag lets the window paint
        // that bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        toolbar.setTitle("Vertical Vessel Sizing");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        lists = (ListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (ListView) findViewById(R.id.equipment_sizing_inner_list_text_view);

        calculateButton = (Button) findViewById(R.id.calculate_button);

        conversionArrayList = new ArrayList<ConversionView>();
        conversionArrayList1 = new ArrayList<>();

        for (int i = 0; i < arr1.length; i++) {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }

        for (int i = 0; i < arr2.length; i++) {
            conversionArrayList.add(new ConversionView(arr2[i], ":  " + calcArr[i]));
        }

        // Builds the ":  0" rows that stand in for results when input is missing or cleared.
        if (isFirstTime) {
            tempList = new ArrayList<ConversionView>();
            for (int i = 0; i < arr2.length; i++) {
                tempList.add(new ConversionView(arr2[i], ":  0"));
            }
            isFirstTime = false;
        }

        // The edit-text adapter gets the activity context, and the result adapter below gets the
        // application context.
        editTextAdapter = new ESConversionViewEditTextAdapter(this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);

        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        // Hands the root layout to EnableDisableKeyboard.touchToHide.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list1_main);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());
    }

    /**
     * Receives the clicked view, used only to hide the keyboard. The sizing call runs after each
     * parsed row, so the first pass uses a height with diameter 0. The second pass overwrites that
     * output with one that uses both values.
     */
    public void equipCalculation(View view) {
        // One slot per adapter row; a slot stays 0 if its row fails the check below.
        double[] inputVal = new double[lists1.getAdapter().getCount()];
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            View v = lists1.getChildAt(i);
            if (v.findViewById(R.id.component_properties_inner_text_view) != null) {
                EditText editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                // Stops at the first row that fails GeneralUtility.isNumeric. It shows zero
                // results and opens the keyboard on that field, and any later row is not parsed.
                if (!GeneralUtility.isNumeric(editText.getText().toString())) {
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());
                    return;
                }
                inputVal[i] = Double.parseDouble(editText.getText().toString());
                try {
                    // Exceptions from the call or from formatting are caught and printed. The
                    // result list then keeps whatever it held after the clear.
                    double[] viewArray = EquipmentSizingCalculation.getVerticalVesselSizing(inputVal[0],inputVal[1]);
                    String res;
                    EnableDisableKeyboard.hideKeyboard(view, getApplicationContext());
                    conversionArrayList.clear();
                    for (int j = 0; j < viewArray.length; j++) {
                        double number = viewArray[j];
                        // Infinite results keep DecimalFormat's infinity symbol and get "
                        // (Infinity)" appended.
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
                        }else if(number>999999999){
                            res = number+"";
                            String[] str = res.split("E");
                            number = Double.parseDouble(str[0]);
                            String powerOfNum = str[1];
                            DecimalFormat formatter = new DecimalFormat("#.#####");
                            res = formatter.format(number);
                            res = res + "E" + powerOfNum;
                        }else{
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

    /**
     * Empties each input field that has the inner label view, focuses the first field, swaps in
     * tempList and shows the keyboard.
     */
    public void equipReset(View view) {
        EditText editText = null, firstEditText = null;
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            View v = lists1.getChildAt(i);

            if (v.findViewById(R.id.component_properties_inner_text_view) != null) {
                editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                editText.setText("");
            }
            // Only row 0 sets firstEditText, making the first input the focus target.
            switch (i) {
                case 0: firstEditText = editText;
            }

        }
        // editText here is the last field cleared in the loop.
        editText.clearFocus();
        // Places the cursor in the first field at the cleared field's selection start.
        Selection.setSelection(firstEditText.getText(), editText.getSelectionStart());
        firstEditText.requestFocus();
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);
        EnableDisableKeyboard.showKeyboard(firstEditText, getApplicationContext());
    }


}
