/*
 * Runs a gas pipe sizing screen for isothermal flow. A spinner picks the pipe material, seven
 * editable inputs are parsed into val, and EquipmentSizingCalculation.getGasPipeSizing returns an
 * array whose entries fill the flow-rate and velocity result rows. onCreate builds the material
 * spinner, the editable list from paired label and default arrays, the result list from preset
 * text, and tempList of zero placeholders. Each spinner choice stores its index in position and
 * presses the calculate button in code. The reset method clears the inputs and restores the first
 * material and the placeholders.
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

public class GasPipeSizing extends AppCompatActivity {

    /**
     * Spinner entries in display order; the chosen index becomes position, which the calculate
     * method maps back to a material name.
     */
    String pipeArr[]={"Commercial Steel","Galvanized Iron","Cast Iron"};

    /**
     * Labels and defaults pair by index, and that index is the val slot handed to getGasPipeSizing
     * in this order: diameter, length, inlet pressure, outlet pressure, molecular weight,
     * temperature, viscosity.
     */
    String arr1[] = {"Diameter (mm) :","Length (m) :","Inlet Pressure (Bar) :","Outlet Pressure (Bar) :"
            ,"Mol Wt. (g/gmol) :","Temperature (C) :","Viscosity (mPas=cP) :"},
            valArr[] = {"120","12","45.45","45.2","90","75","0.0145"};
    /**
     * Result labels by index: element 0 of the returned array is shown as flow rate and element 1
     * as velocity. viewArr gives the preset text for each row before any calculation.
     */
    String arr2[] = {"Flow Rate (kg/h) ","Velocity (m/s) "};

    String viewArr[]={"85841.8","15"};

    ArrayList<ConversionView> conversionArrayList, conversionArrayList1, tempList;
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;

    ListView lists1;
    ListView lists;

    Button calcButton, resetButton;

    ArrayAdapter<String> adapter;
    ArrayList<String> pipes;

    Spinner spinner;

    /**
     * isFirstTime is true for each new instance, so onCreate always builds tempList once per
     * activity object.
     */
    boolean isFirstTime=true, isFirstTime2=true;

    /**
     * Index of the chosen material; it stays 0, Commercial Steel, until the spinner listener
     * reports a selection.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        toolbar.setTitle("Gas Pipe Sizing");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView text_top=(TextView) findViewById(R.id.text_top);
        text_top.setText("Calculations are Valid for Isothermal Flow Only");


        TextView spinner_text=(TextView) findViewById(R.id.spinner_text);
        spinner_text.setText("Pipe Used :");

        calcButton = (Button) findViewById(R.id.calculate_button);
        resetButton = (Button) findViewById(R.id.reset_button);

        pipes = new ArrayList<>();

        for(int i=0;i<pipeArr.length;i++)
            pipes.add(pipeArr[i]);

        // Each spinner row uses a custom item layout, with the material string placed in its
        // list_item_another_text2 view.
        adapter = new ArrayAdapter<String>(this,R.layout.activity_list_view_items_2,R.id.list_item_another_text2,pipes);
        spinner = (Spinner) findViewById(R.id.equipment_sizing__spinner);
        spinner.setAdapter(adapter);

        lists= (ListView) findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = (ListView) findViewById(R.id.equipment_sizing_inner_list_text_view);

        conversionArrayList = new ArrayList<>();
        conversionArrayList1 = new ArrayList<>() ;

        for(int i=0;i<arr1.length;i++)
            conversionArrayList1.add(new ConversionView(arr1[i],valArr[i]));

        for(int i=0;i<arr2.length;i++)
        conversionArrayList.add(new ConversionView(arr2[i],":  "+viewArr[i]));

        if(isFirstTime){
            tempList = new ArrayList<>();
            for (int i=0;i<arr2.length;i++)
                tempList.add(new ConversionView(arr2[i],":  0"));
            isFirstTime=false;
        }

        editTextAdapter = new ESConversionViewEditTextAdapter(this,
                R.layout.component_properties_list_view2,conversionArrayList1);
        lists1.setAdapter(editTextAdapter);

        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout=(FrameLayout) findViewById(R.id.equipment_properties_list3_main);
        EnableDisableKeyboard keyboard=new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout,getApplicationContext());

        // A material change stores the index and triggers the calculate button through
        // performClick, so whatever click handler that button carries runs on the new material
        // without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position=i;
                calcButton.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Checks each row that has the label view with isNumeric and parses it into val. The first
     * invalid entry swaps in the zero placeholders, shows a toast, opens the keyboard on that
     * field and returns without computing.
     */
    public void equipmentSizingCalculate3(View view){

        double val[] = new double[lists1.getAdapter().getCount()];

        for(int i=0;i<lists1.getAdapter().getCount();i++) {

            // Rows come from the list's child views; a row lacking the label view is skipped and
            // leaves its slot at 0.0.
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

                // Sizing runs inside the row loop, once per read row, with later slots still 0.0.
                // Only the pass that parses the seventh value has every input, and its output is
                // what stays on screen.
                try {
                    String pipeUsed;
                    // These branches follow the order of pipeArr. Any position past 1 counts as
                    // "Cast Iron", so a new material needs both the array and this chain changed
                    // together.
                    if(position==0)
                        pipeUsed="Commercial Steel";
                    else if(position==1)
                        pipeUsed="Galvanized Iron";
                    else
                        pipeUsed="Cast Iron";
                    double viewArray[] = EquipmentSizingCalculation.getGasPipeSizing(
                            pipeUsed,
                            val[0], val[1],
                            val[2], val[3],
                            val[4], val[5],
                            val[6]
                    );
                    EnableDisableKeyboard.hideKeyboard(view,getApplicationContext());

                    conversionArrayList.clear();

                    // Each element is labelled by arr2[j], so the returned array may hold at most
                    // two entries. A longer array throws an index error, which the catch below
                    // only prints.
                    for(int j=0;j<viewArray.length;j++){
                        String st;
                        double d=viewArray[j];
                        // Values are formatted by magnitude. Infinities get a marker and zero
                        // prints as "0". Below 0.0001 or above 999999999, the E-notation string is
                        // split and its mantissa cut to five decimals, so 2.5E-6 stays "2.5E-6".
                        // Values under 10 keep four decimals and the rest keep two, so a velocity
                        // of 15.256 shows as "15.26".
                        if(d== Double.NEGATIVE_INFINITY || d==Double.POSITIVE_INFINITY){
                            DecimalFormat df=new DecimalFormat("#.##");
                            st =df.format(d)+"  (Infinity)";
                        }else if(d==0.0){
                            DecimalFormat df=new DecimalFormat("#.#");
                            st=df.format(d);
                        }else if(Math.abs(d)<0.0001){
                            String text= d+"";
                            String parts[]=text.split("E");
                            d=Double.parseDouble(parts[0]);
                            String exponent=parts[1];
                            DecimalFormat df=new DecimalFormat("#.#####");
                            st=df.format(d)+"E"+exponent;
                        }else if(d<10){
                            DecimalFormat df=new DecimalFormat("#.####");
                            st=df.format(d);
                        }else if(d>999999999){
                            String text= d+"";
                            String parts[]=text.split("E");
                            d=Double.parseDouble(parts[0]);
                            String exponent=parts[1];
                            DecimalFormat df=new DecimalFormat("#.#####");
                            st=df.format(d)+"E"+exponent;
                        }else {
                            DecimalFormat df=new DecimalFormat("#.##");
                            st=df.format(d);
                        }

                        conversionArrayList.add(new ConversionView(arr2[j],":  " + st));
                    }

                    conversionViewAdapter = new ESConversionViewAdapter(
                                    getApplicationContext(), conversionArrayList);

                    lists.setAdapter(conversionViewAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void equipmentSizingReset3(View view){

        EditText editText=null;
        EditText editText1=null;

        for(int i=0;i<lists1.getAdapter().getCount();i++){
            View v=lists1.getChildAt(i);
            if(v.findViewById(R.id.component_properties_inner_text_view)!=null){
                editText = (EditText) v.findViewById(R.id.component_properties_edit_text);
                editText.setText("");
            }
            // editText ends on the last matched row's field and editText1 on row 0's; editText1
            // stays null when row 0 has no label view.
            if(i==0)
                editText1=editText;
        }

        editText.clearFocus();
        Selection.setSelection(editText1.getText(),editText.getSelectionStart());
        editText1.requestFocus();

        // A fresh adapter over the same pipes list brings the spinner back to its first material.
        adapter = new ArrayAdapter<String>(this,R.layout.activity_list_view_items_2,R.id.list_item_another_text2,pipes);

        // position is not changed here; it changes only if the spinner listener reports the new
        // selection.
        spinner.setAdapter(adapter);

        conversionViewAdapter = new ESConversionViewAdapter(
                getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);

        EnableDisableKeyboard.showKeyboard(editText1,getApplicationContext());
    }
}
