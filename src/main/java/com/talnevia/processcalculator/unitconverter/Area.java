/*
 * Converts an area typed into the text box from the unit picked in the spinner into all six units
 * of areaArr and shows them as list rows. Picking a spinner item and every edit of the text both
 * call conversion with the stored spinner index. conversion turns the input into square meters
 * through UnitConverterCalculation.AreaConverter, then from square meters into every other unit,
 * formats each result and puts a fresh adapter on the list. Empty, "." or zero input shows the
 * prebuilt tempList of zero rows instead. The index order of areaArr is shared by the spinner
 * entries, the viewArray slots and the row labels.
 */
package com.talnevia.processcalculator.unitconverter;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.UnitConverterCalculation;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Area extends AppCompatActivity {

    EditText editText ;
    /**
     * Index into areaArr of the source unit; the spinner listener sets it and the text watcher
     * reads it, so edits convert from the last picked unit.
     */
    int position = 0;
    /**
     * Starts true on each new instance, so the block in onCreate that builds tempList runs once
     * per activity.
     */
    boolean isFirstTime = true;
    UCConversionViewAdapter conversionViewAdapter ;
    List<ConversionView> conversionArrayList;
    /**
     * Last accepted nonzero input; it is only updated when the guard in conversion passes.
     */
    double textVal;
    /**
     * The index order here fixes the spinner entries, the viewArray slots and the labels; adding a
     * unit also needs a new branch in conversion and new slot writes in every branch.
     */
    String[] areaArr = {"acre",  "Square Inch (inch\u00b2)", "Square Feet (ft\u00b2)", "are" ,
            "Square Meter (m\u00b2)", "hectare"};
    ListView lists;
    /**
     * Rows reading ":  0" for every unit, shown when the input is empty, "." or zero.
     */
    List<ConversionView> tempList;
    DecimalFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);

        Toolbar toolbar = findViewById(R.id.app_bar);
        editText = findViewById(R.id.unit_converter_edit_text);
        Spinner spinner = findViewById(R.id.spinner);
        lists =  findViewById(R.id.inner_list);

        ArrayList<String> arrayList = new ArrayList<String>();
        conversionArrayList = new ArrayList<ConversionView>();

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));}

        toolbar.setTitle("Area");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        int i;
        // Fills the spinner labels and the initial zero rows in the same order as areaArr.
        for(i = 0 ; i< areaArr.length;i++) {
            arrayList.add(areaArr[i]);
            conversionArrayList.add(new ConversionView(areaArr[i],":  0"));
        }

        if(isFirstTime){

            tempList = new ArrayList<>();
            for(i = 0 ; i< areaArr.length;i++) {
                tempList.add(new ConversionView(areaArr[i],":  0"));

            }
            isFirstTime = false;
        }


        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.activity_list_view_items_2,R.id.list_item_another_text2,
                arrayList);
        spinner.setAdapter(adapter1);

        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);



        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the index so later text edits convert from this unit, then refreshes at
                // once for the current text.
                position = i;
                conversion(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reconverts after each edit, using the index last stored by the spinner listener.
                conversion(position);

            }
        });

        FrameLayout frameLayout = findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout,getApplicationContext());

    }
    /**
     * Rebuilds every row from the current text: each branch fills viewArray with the result for
     * each unit, with the source unit's slot holding the input itself and slot 4 holding the
     * square-meter value.
     */
    public void conversion(int position){

        String[] viewArray = new String[areaArr.length];
        // Empty text or a lone "." would make parseDouble throw, so those cases, like a zero
        // value, go to the else branch and show zeros.
        if(!(editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") ||  (Double.parseDouble(editText.getText().toString()) == 0))) {
            textVal = Double.parseDouble(editText.getText().toString());

        // Each branch goes through square meters: the input becomes tempValue in m², and every
        // other unit is derived from tempValue.
        if(position == 0 ){
            double tempValue = UnitConverterCalculation.AreaConverter.acrem2(textVal);
            viewArray[0] = ""+textVal;
            viewArray[1] = ""+UnitConverterCalculation.AreaConverter.m2in2(tempValue);
            viewArray[2] = ""+UnitConverterCalculation.AreaConverter.m2ft2(tempValue);
            viewArray[3] = ""+UnitConverterCalculation.AreaConverter.m2are(tempValue);
            viewArray[4] = ""+tempValue;
            viewArray[5] = ""+UnitConverterCalculation.AreaConverter.m2hec(tempValue);
        }
        if(position == 1 ){
            double tempValue = UnitConverterCalculation.AreaConverter.in2m2(textVal);
            viewArray[0] = ""+UnitConverterCalculation.AreaConverter.m2acre(tempValue);
            viewArray[1] = ""+textVal;
            viewArray[2] = ""+UnitConverterCalculation.AreaConverter.m2ft2(tempValue);
            viewArray[3] = ""+UnitConverterCalculation.AreaConverter.m2are(tempValue);
            viewArray[4] = ""+tempValue;
            viewArray[5] = ""+UnitConverterCalculation.AreaConverter.m2hec(tempValue);
        }
        if(position == 2 ){
            double tempValue = UnitConverterCalculation.AreaConverter.ft2m2(textVal);
            viewArray[0] = ""+UnitConverterCalculation.AreaConverter.m2acre(tempValue);
            viewArray[1] = ""+UnitConverterCalculation.AreaConverter.m2in2(tempValue);
            viewArray[2] = ""+textVal;
            viewArray[3] = ""+UnitConverterCalculation.AreaConverter.m2are(tempValue);
            viewArray[4] = ""+tempValue;
            viewArray[5] = ""+UnitConverterCalculation.AreaConverter.m2hec(tempValue);
        }
        if(position == 3 ){
            double tempValue = UnitConverterCalculation.AreaConverter.arem2(textVal);
            viewArray[0] = ""+UnitConverterCalculation.AreaConverter.m2acre(tempValue);
            viewArray[1] = ""+UnitConverterCalculation.AreaConverter.m2in2(tempValue);
            viewArray[2] = ""+UnitConverterCalculation.AreaConverter.m2ft2(tempValue);
            viewArray[3] = ""+textVal;
            viewArray[4] = ""+tempValue;
            viewArray[5] = ""+UnitConverterCalculation.AreaConverter.m2hec(tempValue);
        }
        // The input is already in square meters, so it feeds every m2 conversion directly and
        // needs no tempValue.
        if(position == 4 ){
            viewArray[0] = ""+UnitConverterCalculation.AreaConverter.m2acre(textVal);
            viewArray[1] = ""+UnitConverterCalculation.AreaConverter.m2in2(textVal);
            viewArray[2] = ""+UnitConverterCalculation.AreaConverter.m2ft2(textVal);
            viewArray[3] = ""+UnitConverterCalculation.AreaConverter.m2are(textVal);
            viewArray[4] = ""+textVal;
            viewArray[5] = ""+UnitConverterCalculation.AreaConverter.m2hec(textVal);
        }
        if(position == 5 ){
            double tempValue = UnitConverterCalculation.AreaConverter.hecm2(textVal);
            viewArray[0] = ""+UnitConverterCalculation.AreaConverter.m2acre(tempValue);
            viewArray[1] = ""+UnitConverterCalculation.AreaConverter.m2in2(tempValue);
            viewArray[2] = ""+UnitConverterCalculation.AreaConverter.m2ft2(tempValue);
            viewArray[3] = ""+UnitConverterCalculation.AreaConverter.m2are(tempValue);
            viewArray[4] = ""+tempValue;
            viewArray[5] = ""+textVal;
        }

            // The same list object the adapter was built on is emptied and refilled in areaArr
            // order.
            conversionArrayList.clear();

            for(int i = 0; i < viewArray.length; i++ ){

                String st = "", st1 ;
                double d ;
                String[] arr ;


                // The slots are stored as strings by concatenation and parsed back here for
                // formatting.
                d = Double.parseDouble(viewArray[i]) ;

                if(d == Double.NEGATIVE_INFINITY || d == Double.POSITIVE_INFINITY ){
                    format = new DecimalFormat("#.##");
                    st = format.format(d);
                    st = st+ "  (Infinity)";
                }else if(d < 0.0001){
                    st = ""+d;
                    arr = st.split("E");
                    d = Double.parseDouble(arr[0]);
                    st1 = arr[1];
                    format = new DecimalFormat("#.#####");
                    st = format.format(d);
                    st = st +"E"+st1 ;
                } else if(d < 10) {
                    format = new DecimalFormat("#.####");
                    st = format.format(d);
                }else if(d > 999999999){
                    st = ""+d;
                    arr = st.split("E");
                    d = Double.parseDouble(arr[0]);
                    st1 = arr[1];
                    format = new DecimalFormat("#.#####");
                    st = format.format(d);
                    st = st +"E"+st1 ;
                }else{
                    format = new DecimalFormat("#.##");
                    st = format.format(d);
                }



                // The ":  " prefix matches the initial zero rows, so rows look alike before and
                // after a conversion.
                conversionArrayList.add(new ConversionView(areaArr[i],":  "+st));
            }
            // A new adapter is set on every call, which redraws the list from the rebuilt
            // conversionArrayList.
            conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }else{
            // Shows the zero rows built once in onCreate; conversionArrayList is left as it was.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
