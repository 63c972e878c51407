/*
 * Shows an agitator sizing screen in which six editable input rows feed
 * EquipmentSizingCalculation.getAgitator, and its three results are formatted into a second,
 * read-only list. onCreate fills both lists from the label and default arrays below and builds
 * tempList, which holds a zero row for each result. equipmentSizingCalculate2 reads the input rows
 * by position and stops on the first non-numeric entry, showing a toast and the zero rows;
 * otherwise it rebuilds the result list. equipmentSizingReset2 blanks the inputs and restores the
 * zero rows. Both handlers read lists1 and write lists, so they depend on onCreate having attached
 * both adapters.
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

public class Agitator extends AppCompatActivity {

    /**
     * lists shows the results and lists1 holds the editable inputs; the handlers walk lists1's
     * child views by index, so adapter row i is read from child i.
     */
    ListView lists, lists1;
    boolean isFirstTime = true;
    /**
     * conversionArrayList backs the result list, conversionArrayList1 the input list, and tempList
     * the zero placeholders swapped in on bad input or reset.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1, tempList;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;

    /**
     * Input labels whose order is the argument order passed to getAgitator; valArr gives each
     * label's starting text at the same index, so both arrays need the same length.
     */
    String [] arr1 = {"Vassel Volume (liters) :" ,
            "Impeller Diameter (mm) :" ,
            "Revolution per min :" ,
            "Density (kg/m³) :" ,
            "Viscosity (cP) :" ,
            "Efficiency (%) :" };
    String[] valArr = {"50" , "34" , "2000" , "1000" , "1" , "67"};
    /**
     * Result labels indexed by position in the array getAgitator returns, so this array needs at
     * least as many entries as that array.
     */
    String[] arr2 = {"Power (watt) " , "Impeller Tip Velocity (m/s) " , "Time for 1 Turnover (sec) "};

    /**
     * Preset result text shown before any calculation, paired by index with arr2.
     */
    String[] viewArr = {"2.512" , "3.559" , "76.33"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }

        toolbar.setTitle("Agitator");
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

        TextView textView = (TextView) findViewById(R.id.button_text_view);
        textView.setText("(Excludes Mechanical Losses)");

// For Agitator Equipment
        lists = (ListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (ListView) findViewById(R.id.equipment_sizing_inner_list_text_view);

        conversionArrayList = new ArrayList<>();
        conversionArrayList1 = new ArrayList<>();

        // Each input row pairs a label with its starting text from valArr.
        for (int i = 0; i < arr1.length; i++) {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }

        for (int i = 0; i < arr2.length; i++) {
            conversionArrayList.add(new ConversionView(arr2[i], ":  " + viewArr[i]));
        }


        // A new activity instance always starts with isFirstTime true, so tempList is built on
        // every creation, with one ":  0" row per result label.
        if (isFirstTime) {
            tempList = new ArrayList<>();

            for (int j = 0; j < arr2.length; j++) {
                tempList.add(new ConversionView(arr2[j], ":  0"));
            }

            isFirstTime = false;
        }

        editTextAdapter = new ESConversionViewEditTextAdapter(this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list2_main);
        EnableDisableKeyboard ed = new EnableDisableKeyboard();
        ed.touchToHide(frameLayout, getApplicationContext());

    }

    /**
     * Parses each input row into valDouble at its row index, then formats getAgitator's results
     * into conversionArrayList and attaches a fresh adapter; during the earlier passes, slots for
     * rows not yet read are still 0.0.
     */
    public void equipmentSizingCalculate2 (View view) {
        double [] valDouble = new double [lists1.getAdapter().getCount()];
        int count = lists1.getAdapter().getCount();
        String str ;
        for (int i=0;i<count;i++) {
            View v = lists1.getChildAt(i);
            View textView1 = v.findViewById(R.id.component_properties_inner_text_view);
            // Rows without the inner text view are skipped, and their slot stays 0.0.
            if (textView1 != null) {
                EditText editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                if (GeneralUtility.isNumeric(editText.getText().toString())) {

                    valDouble[i] = Double.parseDouble(editText.getText().toString());
                } else {
                    // On a non-numeric entry the result list falls back to the zero rows and the
                    // keyboard opens on that field; returning here leaves all later rows unread.
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());
                    return;
                }
                // Results are recalculated after each row is read; the last pass uses all inputs
                try{
                    // getAgitator returns strings, so each numeric result is parsed back to a
                    // double before it is formatted; any other text (the laminar message) is
                    // shown as it is.
                    String[] equipSizingViewArray = EquipmentSizingCalculation.getAgitator(valDouble[0], valDouble[1],valDouble[2], valDouble[3],valDouble[4] , valDouble[5]);

                    // The keyboard is hidden only after getAgitator has returned without throwing.
                    EnableDisableKeyboard.hideKeyboard(view, getApplicationContext());
                    // The list is cleared and then refilled in arr2 order, one entry per returned
                    // result.
                    conversionArrayList.clear();
                    double result;
                    DecimalFormat decimalFormat;
                    for(int j=0;j<equipSizingViewArray.length;j++)
                    {
                        // A non-numeric result skips all formatting and is shown with its returned
                        // text.
                        if (!GeneralUtility.isNumeric(equipSizingViewArray[j])) {
                            conversionArrayList.add(new ConversionView(arr2[j], ":  " + equipSizingViewArray[j]));
                            continue;
                        }
                        result = Double.parseDouble(equipSizingViewArray[j]);

                        // An infinite value is printed with DecimalFormat's infinity symbol,
                        // followed by a label.
                        if(result==Double.NEGATIVE_INFINITY || result==Double.POSITIVE_INFINITY)
                        {
                            decimalFormat = new DecimalFormat("#.##");
                            str = decimalFormat.format(result) + "  (Infinity)";
                        }
                        else if(result==0)
                        {
                            // Zero prints as "0" under the "#.#" pattern.
                            decimalFormat = new DecimalFormat("#.#");
                            str = decimalFormat.format(result);
                        }
                        else if(Math.abs(result)<0.0001)
                        {
                            // Double.toString prints nonzero magnitudes below 1e-4 in E notation,
                            // so splitting on "E" gives the mantissa and the exponent; the
                            // mantissa is cut to five decimals, e.g. 3.456789E-6 becomes
                            // "3.45679E-6".
                            str = ""+result;
                            String[] strArr = str.split("E");
                            result = Double.parseDouble(strArr[0]);
                            String strEXP = strArr[1];
                            decimalFormat = new DecimalFormat("#.#####");
                            str = decimalFormat.format(result);
                            str = str+"E"+strEXP;
                        }
                        else if(result<10)
                        {
                            // Values below 10 keep up to four decimals, e.g. 3.55919 → "3.5592".
                            // Finite negatives with a magnitude of at least 1e-4 also land here,
                            // since they are below 10.
                            decimalFormat = new DecimalFormat("#.####");
                            str = decimalFormat.format(result);
                        }
                        else if(result>999999999)
                        {
                            // Values of 1e9 and above are also printed by Double.toString in E
                            // notation: 2.5123456789E9 splits into 2.5123456789 and "9", which
                            // gives "2.51235E9".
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
                            // Results from 10 up to 999999999 keep two decimals, e.g. 76.3333 →
                            // "76.33".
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
                    // Any exception from the calculation or the formatting is only printed to the
                    // log; no message reaches the user.
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Blanks every input row, moves focus and the keyboard to the first row's field, and switches
     * the result list back to the zero rows in tempList.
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
            // ed1 keeps the field from row 0, while et1 ends up as the last field cleared.
            if (i==0)
            {
                ed1 = et1;
            }
        }
        et1.clearFocus();
        // The cursor in the first field is set at the selection start of the last cleared field.
        Selection.setSelection(ed1.getText(), et1.getSelectionStart());
        ed1.requestFocus();
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);
        EnableDisableKeyboard.showKeyboard(ed1, getApplicationContext());
    }
}
