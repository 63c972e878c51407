/*
 * Shows a compressor sizing screen in which seven editable input rows feed
 * EquipmentSizingCalculation.getCompressor, and its three numeric results fill a read-only result
 * list. onCreate loads the input labels with their defaults, shows preset results, and builds
 * tempList as all-zero result rows. equipmentSizingCalculate2 parses the input rows by position;
 * on the first non-numeric entry it shows the zero rows and a toast and returns, and otherwise it
 * formats each result by sign and magnitude. equipmentSizingReset2 blanks the inputs, focuses the
 * first field and restores the zero rows. Both handlers use the list adapters set in onCreate.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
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

public class Compressor extends AppCompatActivity {

    /**
     * lists shows the results and lists1 the inputs; input values are read from lists1's child
     * views by index.
     */
    ListView lists, lists1;
    boolean isFirstTime = true;
    /**
     * conversionArrayList backs the result list, conversionArrayList1 the input list, and tempList
     * the zero rows used on bad input and reset.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1, tempList;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;

    /**
     * Seven input labels in the argument order of getCompressor; valArr supplies each one's
     * starting text at the same index, so the two arrays need equal lengths.
     */
    String[] arr1= {"Gas MW (g/gm.mole) :",
            "Inlet Temperature (°C) :",
            "Inlet Pressure (bar) :",
            "Flow Rate (kg/hr) :",
            "Outlet Pressure (bar) :",
            "Polytropic Efficiency (%) :",
            "K, Cp/Cv :"};
    String[] valArr = {"16", "40", "2", "802", "3.95", "77", "1.3"};

    /**
     * Result labels matched by index to the doubles getCompressor returns; this array needs at
     * least as many entries as that result array.
     */
    String[] arr2= {"Outlet Temperature (°C) " , "Head (KJ/kg) ", "Power (kW) "};


    /**
     * Preset result text shown until the first calculation, paired by index with arr2.
     */
    String[] viewArr = {"109.13", "119.86", "34.68"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list2);

        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }

        toolbar.setTitle("Compressor");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        );

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        TextView textView = (TextView)findViewById(R.id.button_text_view);
        textView.setText("(Excludes Electrical and Mechanical Losses)");

// For Compressor Equipment

        lists = (ListView)findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (ListView)findViewById(R.id.equipment_sizing_inner_list_text_view);
        conversionArrayList = new ArrayList<>();
        conversionArrayList1 = new ArrayList<>();

        // Each input row starts with its label and its default text from valArr.
        for(int i=0;i<arr1.length;i++)
        {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }
        for(int i=0;i<arr2.length;i++)
        {
            conversionArrayList.add(new ConversionView(arr2[i], ":  "+viewArr[i]));
        }


        // isFirstTime is true on every new instance, so tempList is always built here, with one ":
        // 0" row per result label.
        if(isFirstTime)
        {
            tempList = new ArrayList<>();

            for(int j=0; j<arr2.length;j++)
            {
                tempList.add(new ConversionView(arr2[j], ":  0"));
            }

            isFirstTime = false;
        }

        editTextAdapter = new ESConversionViewEditTextAdapter(this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.equipment_properties_list2_main);
        EnableDisableKeyboard ed = new EnableDisableKeyboard();
        ed.touchToHide(frameLayout, getApplicationContext());
    }
    /**
     * Fills valDouble from the input rows in order and, after each parsed row, recomputes and
     * reformats all results; slots not yet reached are still 0.0 in the intermediate passes.
     */
    public void equipmentSizingCalculate2 (View view) {
        double [] valDouble = new double [lists1.getAdapter().getCount()];

        int count = lists1.getAdapter().getCount();
        String str ;
        for (int i=0;i<count;i++) {
            View v = lists1.getChildAt(i);
            View textView1 = v.findViewById(R.id.component_properties_inner_text_view);
            // Rows lacking the inner text view are skipped, and their slot keeps 0.0.
            if (textView1 != null) {
                EditText editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                if (GeneralUtility.isNumeric(editText.getText().toString())) {

                    valDouble[i] = Double.parseDouble(editText.getText().toString());
                } else {
                    // On a non-numeric entry the zero rows replace the results and the keyboard
                    // opens on the offending field; the return stops reading the remaining rows.
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());
                    return;
                }
                // Results are recalculated after each row is read; the last pass uses all inputs
                try{
                    // getCompressor returns doubles directly, so every result goes straight to
                    // formatting without a numeric check.
                    double[] equipSizingViewArray = EquipmentSizingCalculation.getCompressor(valDouble[0], valDouble[1],valDouble[2], valDouble[3],valDouble[4],valDouble[5],valDouble[6]);

                    EnableDisableKeyboard.hideKeyboard(view, getApplicationContext());
                    // Cleared only after the calculation succeeds, then refilled in arr2 order.
                    conversionArrayList.clear();

                    double result;
                    DecimalFormat decimalFormat;

                    for(int j=0;j<equipSizingViewArray.length;j++)
                    {
                        result = equipSizingViewArray[j];

                        // Negative results have their own branch. Negative infinity gets the
                        // infinity label, values below -999999999 go to E notation, and the rest
                        // keep up to four decimals, e.g. -12.345678 → "-12.3457".
                        if (result<0){
                            if(result==Double.POSITIVE_INFINITY){
                                decimalFormat = new DecimalFormat("#.##");
                                str = decimalFormat.format(result) + "  (Infinity)";
                            }
                            else if(result==Double.NEGATIVE_INFINITY){
                                decimalFormat = new DecimalFormat("#.##");
                                str = decimalFormat.format(result) + "  (Infinity)";
                            }
                            else if (result<-999999999){
                                // For -1.5E10, Double.toString gives "-1.5E10"; the mantissa -1.5
                                // formats as "-1.5", and the exponent is appended back to give
                                // "-1.5E10".
                                str = ""+result;
                                String[] strArr = str.split("E");
                                result = Double.parseDouble(strArr[0]);
                                String strEXP = strArr[1];
                                decimalFormat = new DecimalFormat("#.#####");
                                str = decimalFormat.format(result);
                                str = str+"E"+strEXP;

                            }
                            else {
                                decimalFormat = new DecimalFormat("#.####");
                                str = decimalFormat.format(result) ;
                            }
                        }
                        else if(result==0)
                        {
                            // Zero, negative zero included, prints as plain "0", because -0.0 is
                            // not below 0 but is equal to 0.
                            if (result==0){
                                str = "0";
                            }
                            else {
                                str = "0";
                            }
                        }
                        else if(Math.abs(result)<0.0001)
                        {
                            // Values within ±1e-4 are already in E notation. The mantissa
                            // is cut to five decimals: 1.234567E-5 → "1.23457E-5".
                            str = ""+result;
                            String[] strArr = str.split("E");
                            result = Double.parseDouble(strArr[0]);
                            String strEXP = strArr[1];
                            decimalFormat = new DecimalFormat("#.#####");
                            str = decimalFormat.format(result);
                            str = str+"E"+strEXP;
                        }
                        else if(result>=0.0001 && result<10)
                        {

                            // Positive values from 1e-4 up to 10 keep up to four decimals, e.g.
                            // 3.9512345 → "3.9512".
                            decimalFormat = new DecimalFormat("#.####");
                            str = decimalFormat.format(result);
                        }
                        else if(result>999999999)
                        {
                            // Positive values above 999999999 are printed by Double.toString in E
                            // notation: 1.2345678912E9 has its mantissa cut to "1.23457" and
                            // becomes "1.23457E9".
                            str = ""+result;
                            String[] strArr = str.split("E");
                            result = Double.parseDouble(strArr[0]);
                            String strEXP = strArr[1];
                            decimalFormat = new DecimalFormat("#.#####");
                            str = decimalFormat.format(result);
                            str = str+"E"+strEXP;
                        }
                        else
                        {
                            // The remaining positives, from 10 up to 999999999, keep two decimals,
                            // e.g. 109.1349 → "109.13".
                            decimalFormat = new DecimalFormat("#.##");
                            str = decimalFormat.format(result);
                        }
                        conversionArrayList.add(new ConversionView(arr2[j], ":  "+str));
                    }
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }
                catch(Exception ex)
                {
                    // Exceptions are only printed to the log; the user sees no message.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears every input row, returns focus and the keyboard to the first row's field, and swaps
     * the zero rows back into the result list.
     */
    public void equipmentSizingReset2(View view)
    {
        EditText et1 =  null,ed1 = null;
        int count2 = lists1.getAdapter().getCount();
        for (int i=0;i<count2;i++) {
            View v1 = lists1.getChildAt(i);
            View t1 = v1.findViewById(R.id.component_properties_inner_text_view);
            if(t1 != null) {
                et1 = (EditText) v1.findViewById(R.id.component_properties_edit_text);
                et1.setText("");
            }

            // ed1 holds the row-0 field; et1 is left pointing at the last field cleared.
            if (i==0)
            {
                ed1 = et1;
            }

        }
        et1.clearFocus();
        // The first field's cursor goes to the selection start taken from the last cleared field.
        Selection.setSelection(ed1.getText(), et1.getSelectionStart());
        ed1.requestFocus();
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);
        EnableDisableKeyboard.showKeyboard(ed1, getApplicationContext());
    }

}
