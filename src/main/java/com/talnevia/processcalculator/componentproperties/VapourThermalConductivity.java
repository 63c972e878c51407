/*
 * Android screen that shows the vapour thermal conductivity in W/mK of a chemical picked from a
 * spinner, at a temperature typed in °C. Picking an item and editing the text both lead to
 * conversion, which opens the database, calls getData and closes the database again. It then
 * formats the number by magnitude and puts it in a one-row list. The fields temp and chemName hold
 * the last valid temperature and the chosen name between callbacks, and every path clears
 * conversionArrayList and refills it with exactly one row.
 */
package com.talnevia.processcalculator.componentproperties;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.TextView;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.generalproperties.CPConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VapourThermalConductivity extends AppCompatActivity{

    /**
     * Label of the only result row; every path that rebuilds the list reuses it.
     */
    String arr1 = "K (W/mK)";
    String arr2 = "Temperature (°C) :";
    /**
     * Starts at 15 to match the "15" put in the edit text, because setText runs before the text
     * watcher is attached and so never updates this field.
     */
    double temp = 15;
    /**
     * Replaced with a new connection on each conversion call; getData reads from whichever
     * connection is current.
     */
    OpenDatabaseConnection myConnection;

    int position;
    String chemName;
    EditText editText;
    ArrayList<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    ListView lists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        //for different colour to status bar for android >= lollipop
        if (Build.VERSION.SDK_INT >= 21) {
            //noinspection ResourceType
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("Vapour Thermal Conductivity");
        //for different colour to this activity's toolbar
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TextView about = (TextView) findViewById(R.id.component_properties_text_view);
        about.setText("Select Component below and enter Temperature to obtain Vapour Thermal Conductivity");

        // Spinner positions index straight into this shared list, so data.get(position) gives the
        // name that getData looks up.
        final ArrayList<String> data = MainActivity.chemicalNames;
        ArrayAdapter<String> adapter = new ArrayAdapter<> (this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);
        lists = (ListView) findViewById(R.id.component_properties_inner_list2);
        conversionArrayList = new ArrayList<>();
        // Placeholder row shown until the first selection or edit replaces it.
        conversionArrayList.add(new ConversionView(arr1,":  0"));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cp_main_1);
        EnableDisableKeyboard keyboard = new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout, getApplicationContext());

        editText = (EditText) findViewById(R.id.component_properties_edit_text);
        // Signed decimal input lets partial entries such as "-", "." and "-." appear, which
        // Double.parseDouble would reject; both listeners screen these out.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setText("15");
        TextView entered = (TextView) findViewById(R.id.component_properties_inner_text_view);
        entered.setText(arr2);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VapourThermalConductivity.this.position = position;
                VapourThermalConductivity.this.chemName = data.get(position);

                // Uses the stored temp rather than reparsing the text, so a change of component
                // reuses the last valid temperature.
                if(!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") && !editText.getText().toString().equals("-") && !editText.getText().toString().equals("-.")) {
                    conversion(chemName, temp);
                }
                else {
                    // Non-numeric input shows ":  -" instead of an old result, so a stale value
                    // never stays on screen.
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  -"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }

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

                if(!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") && !editText.getText().toString().equals("-") && !editText.getText().toString().equals("-.")) {
                    // Entries such as "-.5" pass the guard and parse to -0.5; temp is stored
                    // before the call so later spinner changes reuse it.
                    temp = Double.parseDouble(editText.getText().toString());
                    conversion(chemName, temp);
                }

                else {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  -"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }

            }
        });

    }

    /**
     * Gets the raw conductivity from getData and then picks a number format by sign and size.
     * Either database step fails by throwing an Error, so no partial result is shown.
     */
    public void conversion(String chem , double t){

        myConnection = new OpenDatabaseConnection(this);
        //for creation
        try {
            myConnection.createDatabase();
        } catch (IOException e) {

            throw new Error("Unable to create database");
        }
        //for open
        try {
            myConnection.openDatabase();
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }
        double conductivity = getData(chem, t);
        // Closed straight after getData, which closes its own cursor before returning.
        myConnection.closeDataBase();
        String conductivityVal;

        if (conductivity < 0) {
            // DecimalFormat prints infinity as its infinity symbol, so -∞ comes out as "-∞"
            // followed by "  (Infinity)".
            if (conductivity == Double.NEGATIVE_INFINITY) {

                DecimalFormat df = new DecimalFormat("#.##");

                conductivityVal = (df.format(conductivity) + "  (Infinity)");
            }
            else if(conductivity < -999999999) {
                // Double.toString gives E notation at magnitudes of 10^7 and above, so splitting
                // on "E" yields mantissa and exponent; for example -1.23456789E9 becomes
                // "-1.23457E9".
                conductivityVal = "" + conductivity;
                String[] arr = conductivityVal.split("E");
                conductivity = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df = new DecimalFormat("#.#####");
                conductivityVal = df.format(conductivity);
                conductivityVal = conductivityVal + "E" + st1;

            }
            else {

                // Values between -999999999 and 0 get four decimals, for example -2.34567 becomes
                // "-2.3457".
                DecimalFormat df = new DecimalFormat("#.####");
                conductivityVal = df.format(conductivity);
            }
        }
        else {

            if (conductivity == Double.POSITIVE_INFINITY) {
                DecimalFormat df = new DecimalFormat("#.##");
                conductivityVal = (df.format(conductivity) + "  (Infinity)");
            }

            else {

                // Negative zero is not below 0, so -0.0 also lands here and shows "0"; both inner
                // branches give the same text.
                if(conductivity == 0){

                    if(conductivity == 0.0) {

                        conductivityVal = "0";
                    }
                    else
                        conductivityVal = "0";
                }

                else{
                    // Bands are: below 0.0001 in E notation, below 10 with four decimals, above
                    // 999999999 in E notation, anything else with two. NaN falls to the two-decimal
                    // branch.
                    double mtVal1 = 0.0001;
                    double mtVal2 = 10;
                    if (conductivity < mtVal1) {
                        // Double.toString uses E notation below 10^-3, so the split always finds
                        // the "E"; for example 3.14159265E-5 becomes "3.14159E-5".
                        conductivityVal = "" + conductivity;
                        String[] arr = conductivityVal.split("E");
                        conductivity = Double.parseDouble(arr[0]);
                        String st1 = arr[1];
                        DecimalFormat df = new DecimalFormat("#.#####");
                        conductivityVal = df.format(conductivity);
                        conductivityVal = conductivityVal + "E" + st1;
                    }
                    else if (conductivity >= mtVal1 && conductivity < mtVal2) {
                        // Four decimals from 0.0001 up to just under 10, for example 0.0245678
                        // becomes "0.0246".
                        DecimalFormat df = new DecimalFormat("#.####");

                        conductivityVal = df.format(conductivity);
                    }
                    else if (conductivity > 999999999) {
                        conductivityVal = "" + conductivity;
                        String[] arr = conductivityVal.split("E");
                        conductivity = Double.parseDouble(arr[0]);
                        String st1 = arr[1];
                        DecimalFormat df = new DecimalFormat("#.#####");
                        conductivityVal = df.format(conductivity);
                        conductivityVal = conductivityVal + "E" + st1;
                    }
                    else {
                        // Values from 10 to 999999999 get two decimals, for example 15.678 becomes
                        // "15.68".
                        DecimalFormat df = new DecimalFormat("#.##");

                        conductivityVal = df.format(conductivity);
                    }
                }
            }
        }
        // The list is cleared first so it keeps exactly one row, and a new adapter is set in place
        // of notifying the old one.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr1, ":  " + conductivityVal));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

    }

    /**
     * Reads molecular weight, Tc, pc, the component number and five heat-capacity coefficients for
     * the named chemical, then evaluates cp and the conductivity formula. If no row matches, every
     * value stays 0: tc of 0 makes lambda 0 times infinity, so the result is NaN.
     */
    public double getData(String chName, double temperature){

        double c1 = 0, c2 = 0, c3 = 0, c4 = 0, c5 = 0, kwmk;

        double Temp, molwt = 0, tc = 0, pc = 0, lambda, Tr;
        int srNo = 0, idIndex;

        // °C to kelvin, for example 15 becomes 288.15.
        Temp = temperature + 273.15;

        SQLiteDatabase myDataBase = myConnection.getWritableDatabase();
        String query = "Select cd.Molwt, "+
                "cd.Tc, "+
                "cd.pc, "+
                "ch.SrNo, "+
                "vc.c1, "+
                "vc.C2, " +
                "vc.c3, "+
                "vc.c4, "+
                "vc.c5 "+
                "from 'cp-vapor' vc, "+
                "componentdata cd, chemicalnames ch where cd.comp = ch.SrNo and vc.chemical = ch.SrNo "+
                "and ch.SrNo = " +
                "(select SrNo from chemicalnames where ChemicalName = ?);";
        // The name is bound through the ? placeholder, and the subquery turns it into SrNo. If
        // several rows match, the loop keeps the last row's values.
        Cursor mCursor = myDataBase.rawQuery(query, new String[]{String.valueOf(chName)});

        while (mCursor.moveToNext()) {
            idIndex = mCursor.getColumnIndex("Molwt");
            molwt = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("SrNo");
            srNo = mCursor.getInt(idIndex);
            idIndex = mCursor.getColumnIndex("c1");
            c1 = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("c2");
            c2 = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("c3");
            c3 = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("c4");
            c4 = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("c5");
            c5 = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("Tc");
            tc = mCursor.getDouble(idIndex);
            idIndex = mCursor.getColumnIndex("pc");
            pc = mCursor.getDouble(idIndex);

        }
        mCursor.close();

        // Stored coefficients are scaled before use: c1, c2 and c4 by 100000, c3 by 1000, and c5
        // stays as read.
        c1 = c1 * 100000;
        c2 = c2 * 100000;
        c3 = c3 * 1000;
        c4 = c4 * 100000;

        // Tc^0.1667 times molwt^0.5 times (101.325/pc)^0.6667; cp is divided by this in every
        // conductivity formula below.
        lambda = Math.pow(tc, 0.1667) * Math.pow(molwt, 0.5) *  Math.pow((101.325 / pc), 0.6667);

        // Reduced temperature. For example, 288.15 K with tc 500 gives Tr 0.5763, so 14.52*Tr -
        // 5.14 is 3.228 and raised to 0.6667 gives about 2.184.
        Tr = Temp / tc;


        // Components 24 and 27 use a polynomial in T up to T^4. Dividing by molwt and 1000 and
        // then multiplying back means cp equals the raw polynomial value.
        if (srNo == 24) {

            double cpv = 0, cp;
            cpv = ((c1 + (c2 * Temp)) + (Math.pow(Temp, 2) * c3) + (Math.pow(Temp, 3) * c4) + (Math.pow(Temp, 4) * c5))/molwt/1000;
            cp = cpv * molwt * 1000;
            // When 14.52*Tr - 5.14 is negative, that is Tr below about 0.354, Math.pow of a
            // negative base with this exponent returns NaN.
            kwmk = Math.pow(10,-7) * Math.pow((14.52 * Tr) - 5.14, 0.6667) * (cp / lambda);
            return kwmk;
        }

        else if (srNo == 27) {

            double cpv = 0, cp;
            cpv = ((c1 + (c2 * Temp)) + (Math.pow(Temp, 2) * c3) + (Math.pow(Temp, 3) * c4) + (Math.pow(Temp, 4) * c5))/molwt/1000;
            cp = cpv * molwt * 1000;

            kwmk = Math.pow(10,-7) * Math.pow((14.52 * Tr) - 5.14, 0.6667) * (cp / lambda);
            return kwmk;
        }

        else if (srNo == 521) {

            double cpv = 0, cp;
            // Component 521 uses c1 + c2*T + c3*T^2 + c4/T^2 + c5*T in place of the T^3 and T^4
            // terms.
            cpv = (c1 + (c2 * Temp) + (Math.pow(Temp, 2) * c3) + (Math.pow(Temp, -2) * c4) + (c5 * Temp))/molwt/1000;
            cp = cpv * molwt * 1000;
            kwmk = Math.pow(10,-7) * Math.pow((14.52 * Tr) - 5.14, 0.6667) * (cp / lambda);
            return kwmk;
        }
        else if (srNo == 61) {
            double cpv = 0, cp;
            // Hyperbolic form c1 + c2*((c3/T)/sinh(c3/T))^2 + c4*((c5/T)/cosh(c5/T))^2, shared
            // with the default branch.
            cpv = (c1 + (c2 * (Math.pow(c3 / Temp / Math.sinh((c3 / Temp)), 2))) + (c4 * (Math.pow((c5 / Temp) / Math.cosh(c5 / Temp), 2))))/molwt/1000;
            cp = cpv * molwt * 1000;

            // Only component 61 switches formula at Tr = 1: below it the result is linear in Tr,
            // 4.45e-7*Tr*cp/lambda, and from 1 up it uses the same power form as the others.
            if (Tr < 1) {
                kwmk = 4.45 * Math.pow(10,-7) * Tr * (cp / lambda);
                return kwmk;
            }

            else if (Tr >= 1) {

                kwmk = Math.pow(10,-7) * Math.pow((14.52 * Tr) - 5.14, 0.6667) * (cp / lambda);
                return kwmk;
            }
        }
        else {
            // Every other component, including SrNo 0 when no row was found, uses the hyperbolic
            // cp form and the common conductivity formula.
            double cpv = 0, cp;
            cpv = (c1 + (c2 * (Math.pow(c3 / Temp / Math.sinh((c3 / Temp)), 2))) + (c4 * (Math.pow((c5 / Temp) / Math.cosh(c5 / Temp), 2))))/molwt/1000;
            cp = cpv * molwt * 1000;
            kwmk = Math.pow(10,-7) * Math.pow((14.52 * Tr) - 5.14, 0.6667) * (cp / lambda);
            return kwmk;
        }
        // reached only when Tr is NaN for component 61
        kwmk = 0;
        return kwmk;
    }
}
