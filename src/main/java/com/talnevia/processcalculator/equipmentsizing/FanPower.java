/*
 * Shows a fan power screen in which four editable input rows feed
 * EquipmentSizingCalculation.getFanPower, and its two numeric results fill a read-only list. Both
 * lists are NonScrollListView instances inside the equipment_sizing_inner_list1 layout. onCreate
 * fills the inputs with defaults, shows the preset results from calcArr, and builds tempList as
 * the zero rows. equipCalculation parses the inputs by position and formats each result by
 * magnitude, or shows the zero rows and a toast on the first non-numeric entry; equipReset blanks
 * the inputs and restores the zero rows.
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

public class FanPower extends AppCompatActivity {

    /**
     * lists shows the results and lists1 the inputs; the handlers read input values from lists1's
     * child views by index.
     */
    NonScrollListView lists, lists1;
    boolean isFirstTime = true;
    /**
     * conversionArrayList backs the result list, conversionArrayList1 the input list, and tempList
     * the zero rows shown on bad input or reset.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1, tempList;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;

    Button calculateButton;

    /**
     * Four input labels in the argument order of getFanPower; valArr gives their starting text at
     * the same index, so the two arrays need equal lengths.
     */
    String[] arr1= {"Inlet Pressure (bar) :",
            "Flow Rate (m³/h) :",
            "Head Developed (Pa) :",
            "Efficiency (%) :"
                 };
    String[] valArr = {"13", "120", "45", "60"};

    /**
     * Result labels indexed by position in getFanPower's returned array; there must be at least as
     * many labels as results.
     */
    String[] arr2= {"Outlet Pressure (Pa)" , "Motor Power (watt)"};

    /**
     * Preset result text shown before the first calculation, paired by index with arr2.
     */
    String[] calcArr = {"1300045", "2.5"};





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list1);

        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }

        toolbar.setTitle("Fan Power");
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

        lists = (NonScrollListView)findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (NonScrollListView)findViewById(R.id.equipment_sizing_inner_list_text_view);
        calculateButton = (Button) findViewById(R.id.calculate_button);
        conversionArrayList = new ArrayList<>();
        conversionArrayList1 = new ArrayList<>();

        // Each input row gets its label and its default text from valArr.
        for(int i=0;i<arr1.length;i++)
        {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }
        for (int i = 0; i < arr2.length; i++) {
            conversionArrayList.add(new ConversionView(arr2[i], ":  " + calcArr[i]));
        }


        // Always true on a fresh instance, so tempList is built at every creation, with ":  0" for
        // each result label.
        if(isFirstTime)
        {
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

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.equipment_properties_list1_main);
        EnableDisableKeyboard ed = new EnableDisableKeyboard();
        ed.touchToHide(frameLayout, getApplicationContext());
    }

    /**
     * Reads each input row into valDouble at its row index and, after each one, recomputes and
     * reformats both results; during the earlier passes, unread slots are still 0.0.
     */
    public void equipCalculation (View view) {
        double [] valDouble = new double [lists1.getAdapter().getCount()];

        int count = lists1.getAdapter().getCount();
        for (int i=0;i<count;i++) {
            View v = lists1.getChildAt(i);
            View textView1 = v.findViewById(R.id.component_properties_inner_text_view);
            // Rows without the inner text view are skipped, and their value stays 0.0.
            if (textView1 != null) {
                EditText editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                if (GeneralUtility.isNumeric(editText.getText().toString())) {

                    valDouble[i] = Double.parseDouble(editText.getText().toString());
                } else {
                    // On a non-numeric entry the result list shows the zero rows and the keyboard
                    // opens on that field; returning leaves the later rows unread.
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());
                    return;
                }
                // Results are recalculated after each row is read; the last pass uses all inputs
                try{
                    // getFanPower returns doubles, so each result is formatted without a numeric
                    // check.
                    double[] equipSizingViewArray = EquipmentSizingCalculation.getFanPower(valDouble[0], valDouble[1],valDouble[2], valDouble[3]);

                    EnableDisableKeyboard.hideKeyboard(view, getApplicationContext());
                    // Cleared only after the calculation succeeds, then refilled in arr2 order.
                    conversionArrayList.clear();

                    double result;
                    DecimalFormat decimalFormat;
                    String str;

                    for(int j=0;j<equipSizingViewArray.length;j++)
                    {
                        result = equipSizingViewArray[j];

                        // An infinite value prints with DecimalFormat's infinity symbol, followed
                        // by a label.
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
                            // Double.toString prints nonzero magnitudes below 1e-4 in E notation;
                            // the mantissa is cut to five decimals and the exponent is appended
                            // back, e.g. 7.1234567E-5 → "7.12346E-5".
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
                            // Values below 10 keep up to four decimals, e.g. the preset 2.5 stays
                            // "2.5"; finite negatives with a magnitude of at least 1e-4 also land
                            // here, since they are below 10.
                            decimalFormat = new DecimalFormat("#.####");
                            str = decimalFormat.format(result);
                        }
                        else if(result>999999999)
                        {
                            // Values above 999999999 are also printed by Double.toString in E
                            // notation, so 1.3000451234E9 becomes "1.30005E9".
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
                            // Values from 10 up to 999999999 keep two decimals, so an outlet
                            // pressure of 1300045.0 prints as "1300045".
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
                    // Exceptions are only printed to the log, and no message is shown.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Blanks every input row, puts focus and the keyboard on the first row's field, and restores
     * the zero rows in the result list.
     */
    public void equipReset(View view)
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

            // ed1 keeps the row-0 field, while et1 ends as the last field cleared.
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
