/*
 * Runs a gas control valve sizing screen: seven editable inputs are parsed and passed to
 * EquipmentSizingCalculation.getGasControlValveFlowRate, and the single flow-rate result is
 * formatted and shown in a second list. onCreate fills the editable list from paired label and
 * default arrays, seeds the result row with preset text, and keeps tempList as a zero placeholder.
 * equipCalculation and equipReset both walk the editable list's child views, so they rely on those
 * rows being laid out. An invalid entry or a reset swaps the result list to the placeholder.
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

public class GasControlValveSizing extends AppCompatActivity {

    /**
     * Labels and defaults pair by index, and that index becomes the slot in val passed to the
     * calculation (Cv first, compressibility factor last), so both arrays must keep the same
     * length and order.
     */
    String arr1[] = {"Valve Cv (-)  :","Inlet Pressure (bar)  :","Outlet Pressure (bar)  :",
            "K, Cp/Cv (-)  :","MW (gm/mol)  :","Inlet Temperature (°C)  :","Compressibility Factor  :"},
            valArr[] = {"10","80","78","1.3","44","30","0.8"};
    String arr2 = "Flow Rate (kg/hr)";

    /**
     * conversionArrayList1 backs the editable inputs, conversionArrayList the shown result, and
     * tempList the ":  0" placeholder shown after bad input or a reset.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1, tempList;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;
    NonScrollListView lists1;
    NonScrollListView lists;

    Button calculateButton;
    /**
     * Starts true for every new instance, so onCreate always builds tempList once per activity
     * object.
     */
    boolean isFirstTime=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        toolbar.setTitle("Gas Control Valve Sizing");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        // setSoftInputMode replaces the whole mode on each call, so the mode left in force is the
        // last one, ADJUST_PAN.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        lists= (NonScrollListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (NonScrollListView) findViewById(R.id.equipment_sizing_inner_list_text_view);

        calculateButton=(Button) findViewById(R.id.calculate_button);

        conversionArrayList = new ArrayList<>();
        conversionArrayList1 = new ArrayList<>() ;

        for(int i=0;i<arr1.length;i++)
        conversionArrayList1.add(new ConversionView(arr1[i],valArr[i]));
        conversionArrayList.add(new ConversionView(arr2,":  5047.78"));

        if(isFirstTime) {
            tempList = new ArrayList<>();
            tempList.add(new ConversionView(arr2, ":  0"));
            isFirstTime=false;
        }

        editTextAdapter= new ESConversionViewEditTextAdapter(GasControlValveSizing.this
                ,R.layout.component_properties_list_view2,conversionArrayList1);
        lists1.setAdapter(editTextAdapter);

        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout=(FrameLayout) findViewById(R.id.equipment_properties_list1_main);
        EnableDisableKeyboard keyboard=new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout,getApplicationContext());
    }

    /**
     * Parses every input row into val, computes the flow rate and redraws the result row. It stops
     * at the first non-numeric field, where it shows the placeholder result, toasts and opens the
     * keyboard on that field.
     */
    public void equipCalculation(View view){

        double val[] = new double[lists1.getAdapter().getCount()];

        for(int i=0;i<lists1.getAdapter().getCount();i++) {

            // Rows are fetched as child views, and only rows containing the inner label view are
            // read, so a row without it leaves its val slot at 0.0.
            View v=lists1.getChildAt(i);

            if (v.findViewById(R.id.component_properties_inner_text_view) != null){
                EditText t = (EditText) v.findViewById(R.id.component_properties_edit_text);

                if(!GeneralUtility.isNumeric(t.getText().toString())){
                    conversionViewAdapter = new ESConversionViewAdapter(
                            getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value"
                            ,Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(t,getApplicationContext());
                    return;
                }

                val[i] = Double.parseDouble(t.getText().toString());

                // The calculation sits inside the row loop, so it runs once per read row with the
                // values parsed so far, while later slots are still 0.0. Only the pass that parses
                // the seventh value has them all, and its result is the one left on screen.
                try {
                    double flowRate = EquipmentSizingCalculation.getGasControlValveFlowRate(
                            val[0], val[1], val[2], val[3],
                            val[4], val[5], val[6]
                    );
                    EnableDisableKeyboard.hideKeyboard(view,getApplicationContext());

                    conversionArrayList.clear();

                    String st;
                    if(flowRate==Double.NEGATIVE_INFINITY || flowRate==Double.POSITIVE_INFINITY){
                        DecimalFormat df=new DecimalFormat("#.##");
                        st =df.format(flowRate)+"  (Infinity)";
                    }else if(flowRate==0.0){
                        DecimalFormat df=new DecimalFormat("#.#");
                        st=df.format(flowRate);
                    }else if(Math.abs(flowRate)<0.0001){
                        String text= flowRate+"";
                        String parts[]=text.split("E");
                        flowRate=Double.parseDouble(parts[0]);
                        String exponent=parts[1];
                        DecimalFormat df=new DecimalFormat("#.#####");
                        st=df.format(flowRate)+"E"+exponent;
                    }else if(flowRate<10){
                        DecimalFormat df=new DecimalFormat("#.####");
                        st=df.format(flowRate);
                    }else if(flowRate>999999999){
                        String text= flowRate+"";
                        String parts[]=text.split("E");
                        flowRate=Double.parseDouble(parts[0]);
                        String exponent=parts[1];
                        DecimalFormat df=new DecimalFormat("#.#####");
                        st=df.format(flowRate)+"E"+exponent;
                    }else {
                        DecimalFormat df=new DecimalFormat("#.##");
                        st=df.format(flowRate);
                    }

                    conversionArrayList.add(new ConversionView(arr2, ":  " + st));
                    conversionViewAdapter = new ESConversionViewAdapter(
                                    getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void equipReset(View view){

        EditText editText=null;
        EditText editText1=null;

        for(int i=0;i<lists1.getAdapter().getCount();i++){
            View v=lists1.getChildAt(i);
            if(v.findViewById(R.id.component_properties_inner_text_view)!=null){
                editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                editText.setText("");
            }
            // After the loop, editText holds the last matched row's field and editText1 holds row
            // 0's; editText1 stays null if row 0 lacks the label view.
            if(i==0)
            editText1=editText;
        }

        editText.clearFocus();
        Selection.setSelection(editText1.getText(),editText.getSelectionStart());
        editText1.requestFocus();
        conversionViewAdapter = new ESConversionViewAdapter(
                getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);

        EnableDisableKeyboard.showKeyboard(editText1,getApplicationContext());
    }
}
