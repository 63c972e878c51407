/*
 * Runs a vessel plate thickness calculator screen: four numeric inputs sit in an editable list, a
 * spinner picks the weld type, and the result is shown as a single label/value row in a second
 * list. Both lists are driven by ConversionView rows: conversionArrayList1 backs the inputs
 * through ESConversionViewEditTextAdapter, while conversionArrayList or tempList backs the result
 * through ESConversionViewAdapter. Choosing a weld type stores its index and clicks the calculate
 * button, so the result is recomputed on every selection. equipmentSizingCalculate3 reads the
 * laid-out rows, calls EquipmentSizingCalculation and formats the number; equipmentSizingReset3
 * empties the inputs and shows the zero placeholder.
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

public class VesselPlateThickness extends AppCompatActivity {
    /**
     * The index in this array is the weld type code sent to getVesselPlateThickness, so reordering
     * it changes which code each label sends.
     */
    String[] weldTypeArr = {"Double Welded Butt Joint","Double-Full Fillet Lap Joint"};
    /**
     * Last spinner index chosen; it stays 0 until a selection arrives.
     */
    int position;
    Spinner spinner;
    Button calcButton;
    ArrayAdapter<String> adapter;
    ArrayList<String> weldTypes;
    /**
     * Input labels and their default values are parallel arrays, and their order is the order of
     * val[0..3] in the calculation, so both arrays and that call must change together.
     */
    String arr1[] = {"Maximum Pressure (Bar) :", "Allowable Stress (Bar g) :", "Inside Diameter (mm) :", "Corrosion Allowance (mm) :"};
    String valArr[] = {"50", "900", "550", "3"};
    ESConversionViewAdapter conversionViewAdapter;
    ESConversionViewEditTextAdapter editTextAdapter;
    /**
     * Result label, and the result text shown before any calculation has run.
     */
    String arr2 = "Thickness (mm) ";
    String view1 = "21.58";
    /**
     * Guards the one-time build of tempList, the ":  0" placeholder shown after invalid input or a
     * reset.
     */
    boolean isFirstTime = true;
    boolean isFirstTime2 = true;
    ListView lists, lists1;
    /**
     * conversionArrayList holds the single shown result row, conversionArrayList1 the inputs that
     * the adapter edits in place, and tempList the placeholder.
     */
    ArrayList<ConversionView> conversionArrayList, conversionArrayList1, tempList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_sizing_inner_list3);

        Toolbar toolbar = findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }
        toolbar.setTitle("Vessel Plate Thickness");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView spinnerText = findViewById(R.id.spinner_text);
        spinnerText.setText("Weld Type :");

        calcButton = findViewById(R.id.calculate_button);
        weldTypes = new ArrayList<>();

        int i;
        for (i = 0; i < weldTypeArr.length; i++) {
            weldTypes.add(weldTypeArr[i]);
        }

        adapter = new ArrayAdapter<>(VesselPlateThickness.this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, weldTypes);

        spinner = findViewById(R.id.equipment_sizing__spinner);
        spinner.setAdapter(adapter);

        lists = findViewById(R.id.equipment_sizing_inner_list2);
        lists1 = findViewById(R.id.equipment_sizing_inner_list_text_view);
        conversionArrayList = new ArrayList<>();
        conversionArrayList1 = new ArrayList<>();

        for (i = 0; i < arr1.length; i++) {
            conversionArrayList1.add(new ConversionView(arr1[i], valArr[i]));
        }

        if (isFirstTime){
            tempList = new ArrayList<>();
            tempList.add(new ConversionView(arr2, ":  0"));
            isFirstTime = false;
        }

        conversionArrayList.add(new ConversionView(arr2, ":  "+view1));

        // The input adapter writes typed text straight into conversionArrayList1, so the defaults
        // there are replaced as the user edits.
        editTextAdapter = new ESConversionViewEditTextAdapter(VesselPlateThickness.this, R.layout.component_properties_list_view2, conversionArrayList1);
        lists1.setAdapter(editTextAdapter);

        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.equipment_properties_list3_main);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

        // A Spinner also reports its first selection once it is laid out, so this fires at startup
        // and computes a result from the default values.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VesselPlateThickness.this.position = position;
                // performClick runs whatever click handler the button has, recomputing with the
                // newly chosen weld type.
                calcButton.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void equipmentSizingCalculate3(View view) {
        // One slot per input row; rows are read by index with getChildAt, which counts only the
        // rows currently laid out in the list.
        double[] val = new double[lists1.getAdapter().getCount()];
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            View rowView = lists1.getChildAt(i);

            // Rows without the label view are skipped, leaving their val slot at 0.
            if (rowView.findViewById(R.id.component_properties_inner_text_view) != null) {
                final EditText editTextNew = rowView.findViewById(R.id.component_properties_edit_text);
                // Any non-numeric field aborts the calculation: the result switches to the
                // placeholder, a toast asks for a value and the keyboard opens on that field.
                if (!GeneralUtility.isNumeric(editTextNew.getText().toString())) {
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
                    lists.setAdapter(conversionViewAdapter);
                    Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    EnableDisableKeyboard.showKeyboard(editTextNew, getApplicationContext());
                    return;
                }
                val[i] = Double.parseDouble(editTextNew.getText().toString());

                try {
                    // val[0..3] follow arr1's order (pressure, allowable stress, inside diameter,
                    // corrosion allowance), and position is the weld type index.
                    double d = EquipmentSizingCalculation.getVesselPlateThickness(position, val[0], val[1], val[2], val[3]);
                    String temp;
                    EnableDisableKeyboard.hideKeyboard(view, getApplicationContext());
                    // The result list holds one row, rebuilt from scratch on each successful pass.
                    conversionArrayList.clear();
                    // Infinite results print as DecimalFormat's infinity symbol followed by
                    // "(Infinity)".
                    if (d == Double.NEGATIVE_INFINITY || d == Double.POSITIVE_INFINITY) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        temp = decimalFormat.format(d) + "  (Infinity)";
                    } else if (d == 0.0) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.#");
                        temp = decimalFormat.format(d);
                    } else if (Math.abs(d) < 0.0001) {
                        String str = d + "";
                        String[] sArr = str.split("E");
                        d = Double.parseDouble(sArr[0]);
                        String s1 = sArr[1];
                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        sArr[0] = decimalFormat.format(d);
                        temp = sArr[0] + "E" + s1;
                    } else if (d < 10.0) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.####");
                        temp = decimalFormat.format(d);
                    } else if (d > 999999999.0) {
                        String str = d + "";
                        String[] sArr = str.split("E");
                        d = Double.parseDouble(sArr[0]);
                        String s1 = sArr[1];
                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        sArr[0] = decimalFormat.format(d);
                        temp = sArr[0] + "E" + s1;
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        temp = decimalFormat.format(d);
                    }
                    conversionArrayList.add(new ConversionView(arr2, ":  "+temp));
                    conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears every laid-out input row, puts focus and the cursor in the first field, shows the ":
     * 0" placeholder and replaces the spinner adapter, which returns the selection to the first
     * weld type. setText("") also fires the input adapter's watcher, so the stored values become
     * empty too.
     */
    public void equipmentSizingReset3(View view) {
        EditText editText = null, editTextNew = null;
        for (int i = 0; i < lists1.getAdapter().getCount(); i++) {
            View rowView = lists1.getChildAt(i);

            if (rowView.findViewById(R.id.component_properties_inner_text_view) != null) {
                editText = rowView.findViewById(R.id.component_properties_edit_text);
                editText.setText("");
            }
            // editTextNew keeps the first row's field, the target for focus and the keyboard.
            if(i == 0){
                editTextNew = editText;
            }
        }
        editText.clearFocus();
        Selection.setSelection(editTextNew.getText(), editText.getSelectionStart());
        editTextNew.requestFocus();
        conversionViewAdapter = new ESConversionViewAdapter(getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);

        adapter = new ArrayAdapter<>(VesselPlateThickness.this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, weldTypes);
        spinner.setAdapter(adapter);
        EnableDisableKeyboard.showKeyboard(editTextNew, getApplicationContext());
    }
}
