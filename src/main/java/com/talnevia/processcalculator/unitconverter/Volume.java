/*
 * Shows one entered volume in six units at once. The spinner picks the source unit and the text
 * field supplies the amount, and either event calls conversion. conversion turns the amount into
 * cubic meters unless it already is, derives every other unit from that, formats each result by
 * its magnitude and puts a fresh adapter on the list. The spinner index, the volumeArr index and
 * the list row index all line up, so the position field is the only state linking the two
 * listeners. Blank, "." or zero input shows the all-zero placeholder list instead.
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
import com.talnevia.processcalculator.calculations.UnitConverterCalculation.VolumeConverter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Volume extends AppCompatActivity {
    /**
     * Index of the unit last chosen in the spinner. The text watcher reuses it, so typing converts
     * from the currently selected unit; it starts at 0, cubic meters.
     */
    int position=0;
    boolean isFirstTime= true;
    double textVal;
    EditText editText;
    ListView lists;
    /**
     * conversionArrayList is cleared and refilled on every successful conversion, so the zero
     * placeholder rows live in tempList, which is not changed after onCreate.
     */
    List<ConversionView> conversionArrayList;
    List<ConversionView> tempList;
    UCConversionViewAdapter conversionViewAdapter;
    /**
     * Order matters: each index is both a spinner entry and a result row, and conversion's branch
     * for that index treats the input as this unit. Adding a unit means adding an entry here plus
     * a branch and a result slot in conversion.
     */
    String[] volumeArr={"Cubic Meter (m³)","Cubic Feet (ft³)","Cubic Inch (inch³)","litre","gallon(US)","barrel"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter_innermost_view);
        Toolbar toolbar=(Toolbar)findViewById(R.id.app_bar);
        editText=(EditText)findViewById(R.id.unit_converter_edit_text);
        Spinner spinner=(Spinner)findViewById(R.id.spinner);
        lists=(ListView)findViewById(R.id.inner_list);
        ArrayList<String> arrayList= new ArrayList<String>();
        conversionArrayList= new ArrayList<ConversionView>();
        // setStatusBarColor exists only from API 21, and the color applies only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }
        toolbar.setTitle("Volume");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        // Spinner labels and initial list rows are built together from the same array, and each
        // row shows zero until the first conversion.
        for(int i=0; i<volumeArr.length; i++) {
            arrayList.add(volumeArr[i]);
            conversionArrayList.add(new ConversionView(volumeArr[i], ":  0"));
        }
        if(isFirstTime){
            tempList= new ArrayList<ConversionView>();
            for(int i=0; i<volumeArr.length; i++) {
                tempList.add(new ConversionView(volumeArr[i], ":  0"));
            }
            isFirstTime=false;
        }
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,R.id.list_item_another_text2,arrayList);
        spinner.setAdapter(adapter);
        conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The parameter shadows the field, so the outer instance is named explicitly to
                // store the selection for the text watcher.
                Volume.this.position=position;
                conversion(Volume.this.position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the list follows the text field as
                // it changes; the unit comes from the last spinner selection.
                conversion(position);
            }
        });

        final FrameLayout frameLayout=(FrameLayout)findViewById(R.id.unit_converter_main_layout);
        EnableDisableKeyboard enableDisableKeyboard=new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout,getApplicationContext());
    }
    /**
     * The amount is read from the text field, not from an argument; position only says which unit
     * that amount is in. Each branch first converts to cubic meters as newVal and then converts
     * out, while the source unit's slot gets the raw input. For example, position 3 with 1000 puts
     * 1000.0 in slot 3 and VolumeConverter.lm3(1000) in slot 0.
     */
    public void conversion(int position){
        String[] viewArray= new String[volumeArr.length];
        // The empty and "." checks short-circuit ahead of parseDouble so it never sees those
        // strings; zero input falls through to the placeholder list.
        if(!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") && Double.parseDouble(editText.getText().toString())!=0) {
            textVal = Double.parseDouble(editText.getText().toString());
            if(position==0) {
                viewArray[0] = "" + textVal;
                viewArray[1] = "" +VolumeConverter.m3ft3(textVal);
                viewArray[2] = "" +VolumeConverter.m3in3(textVal);
                viewArray[3] = "" +VolumeConverter.m3l(textVal);
                viewArray[4] = "" +VolumeConverter.m3gallon(textVal);
                viewArray[5] = "" +VolumeConverter.m3barrel(textVal);
            }
            if(position==1){
                double newVal=VolumeConverter.ft3m3(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" +textVal;
                viewArray[2] = "" +VolumeConverter.m3in3(newVal);
                viewArray[3] = "" +VolumeConverter.m3l(newVal);
                viewArray[4] = "" +VolumeConverter.m3gallon(newVal);
                viewArray[5] = "" +VolumeConverter.m3barrel(newVal);
            }
            if(position==2){
                double newVal=VolumeConverter.in3m3(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" +VolumeConverter.m3ft3(newVal);
                viewArray[2] = "" +textVal;
                viewArray[3] = "" +VolumeConverter.m3l(newVal);
                viewArray[4] = "" +VolumeConverter.m3gallon(newVal);
                viewArray[5] = "" +VolumeConverter.m3barrel(newVal);
            }
            if(position==3){
                double newVal=VolumeConverter.lm3(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" +VolumeConverter.m3ft3(newVal);
                viewArray[2] = "" +VolumeConverter.m3in3(newVal);
                viewArray[3] = "" +textVal;
                viewArray[4] = "" +VolumeConverter.m3gallon(newVal);
                viewArray[5] = "" +VolumeConverter.m3barrel(newVal);
            }
            if(position==4){
                double newVal=VolumeConverter.gallonm3(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" +VolumeConverter.m3ft3(newVal);
                viewArray[2] = "" +VolumeConverter.m3in3(newVal);
                viewArray[3] = "" +VolumeConverter.m3l(newVal);
                viewArray[4] = "" +textVal;
                viewArray[5] = "" +VolumeConverter.m3barrel(newVal);
            }
            if(position==5){
                double newVal=VolumeConverter.barrelm3(textVal);
                viewArray[0] = "" + newVal;
                viewArray[1] = "" +VolumeConverter.m3ft3(newVal);
                viewArray[2] = "" +VolumeConverter.m3in3(newVal);
                viewArray[3] = "" +VolumeConverter.m3l(newVal);
                viewArray[4] = "" +VolumeConverter.m3gallon(newVal);
                viewArray[5] = "" +textVal;
            }
            // Each result is parsed back from its string, which is exact because Double.toString
            // round-trips, and is then formatted by magnitude into a fresh row.
            conversionArrayList.clear();
            for(int i=0; i<viewArray.length; i++){
                double value= Double.parseDouble(viewArray[i]);
                String st;
                // Infinite results keep DecimalFormat's infinity symbol followed by a readable
                // label.
                if(value==Double.NEGATIVE_INFINITY || value==Double.POSITIVE_INFINITY){
                    DecimalFormat format= new DecimalFormat("#.##");
                    st=format.format(value)+"  (Infinity)";
                }
                else if (value<0.0001){
                    st="" + value;
                    String [] tempArr =st.split("E");
                    value=Double.parseDouble(tempArr[0]);
                    DecimalFormat format= new DecimalFormat("#.#####");
                    st=format.format(value);
                    st=st+"E"+ tempArr[1];
                }
                else if(value<10){
                    DecimalFormat format= new DecimalFormat("#.####");
                    st=format.format(value);
                }
                else if (value>999999999){
                    st="" + value;
                    String [] tempArr =st.split("E");
                    value=Double.parseDouble(tempArr[0]);
                    DecimalFormat format= new DecimalFormat("#.#####");
                    st=format.format(value);
                    st=st+"E"+ tempArr[1];
                }
                else{
                    DecimalFormat format= new DecimalFormat("#.##");
                    st=format.format(value);
                }
                conversionArrayList.add(new ConversionView(volumeArr[i], ":  "+st));
            }
            // A new adapter is built and set rather than the old one being notified, so the list
            // shows the just-filled conversionArrayList.
            conversionViewAdapter= new UCConversionViewAdapter(getApplicationContext(),conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }
        else {
            // Shows the zero rows held in tempList; conversionArrayList keeps its last results
            // until the next valid input clears it.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }
}
