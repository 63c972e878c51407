/*
 * Shows the liquid specific heat of a chosen chemical at a temperature typed in degrees Celsius,
 * and refreshes a one-row result list whenever the spinner selection or the text changes. Both
 * listeners either show a dash for incomplete input or call conversion. conversion opens the
 * bundled database, calls getData for the raw value, closes the database and formats the number by
 * its magnitude. getData reads the molecular weight, critical temperature and five coefficients
 * for the named chemical and converts the temperature to kelvin. It then applies a
 * reduced-temperature series for a fixed set of component numbers, or a fourth-order polynomial
 * for all others. The fields chemName and temp carry the latest selection and temperature between
 * the two listeners.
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

public class LiquidSpecificHeat extends AppCompatActivity {

    EditText editText;
    /**
     * Label for the single result row; every update rebuilds the row with this label and a new
     * value text.
     */
    String arr1 = "Cp Liquid (kJ/kg.K)" ;
    /**
     * Prompt shown beside the temperature field; the entered value is in degrees Celsius and
     * getData converts it to kelvin.
     */
    String arr2 = "Temperature (\u00B0C) :";

    /**
     * Name of the chemical last chosen in the spinner; it stays null until the first selection
     * event, and getData binds it as the query argument.
     */
    String chemName;

    /**
     * Temperature in degrees Celsius last parsed from the field; 15.0 matches the initial text set
     * in onCreate, so a spinner change before any edit uses the value shown.
     */
    double temp = 15.0;

    ListView lists;
    CPConversionViewAdapter conversionViewAdapter;
    /**
     * Backing list for the result view; after every update it holds exactly one row, because each
     * path clears it before adding.
     */
    ArrayList<ConversionView> conversionArrayList;

    /**
     * Recreated on every conversion call and read by getData, so getData must only run after
     * conversion has created and opened it.
     */
    OpenDatabaseConnection myConnection;

    /**
     * Index of the item last chosen in the spinner.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        // Window.setStatusBarColor exists only from API 21, hence the version check around the
        // status bar colouring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }

        toolbar.setTitle("Liquid Specific Heat");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView t1 = (TextView) findViewById(R.id.component_properties_text_view);
        t1.setText("Select Component below and enter Temperature to obtain Liquid Specific Heat");

        // The spinner adapter and the selection listener use this same list, so the position the
        // spinner reports indexes directly into it.
        final ArrayList<String> data = MainActivity.chemicalNames;

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2,R.id.list_item_another_text2, data);

        Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(arrayAdapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list2);
        conversionArrayList = new ArrayList<ConversionView>();
        // Placeholder row showing 0 until the first selection or edit triggers a real calculation.
        conversionArrayList.add(new ConversionView(arr1,":  " + 0));

        // Later updates do not notify this adapter; they build a new adapter over the refilled
        // list and set it on the view.
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.cp_main_1);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

        editText = (EditText) findViewById(R.id.component_properties_edit_text);
        // Digits, a decimal point and a minus sign are allowed, so the field can hold partial
        // entries such as "-" or "." that the listeners must screen out before parsing.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Initial text agrees with the default temp of 15.0.
        editText.setText("15");
        TextView t2 = (TextView) findViewById(R.id.component_properties_inner_text_view);
        t2.setText(arr2);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Qualified with the outer class because the parameter of the same name shadows
                // the field.
                LiquidSpecificHeat.this.position = position;

                chemName = data.get(position);
                // Entries that are not yet a number (empty, ".", "-", "-.") show a dash instead of
                // a result.
                if(editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-")
                        || editText.getText().toString().equals("-.") )
                {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  " + "-"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);

                }
                else
                {

                    // Uses the temperature last parsed by the text watcher rather than re-reading
                    // the field; with "25" already entered, temp is 25.0 and only the chemical
                    // changes.
                    conversion(chemName, temp);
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

                // Same screen of partial entries as in the spinner listener; for these strings
                // temp is not updated and keeps its previous value.
                if(editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-")
                        || editText.getText().toString().equals("-.") )
                {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  " + "-"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);

                }
                else {

                    // The text is taken as degrees Celsius and stored, so a later spinner change
                    // reuses it; the call passes chemName, which is null if no selection has been
                    // reported yet.
                    temp = Double.parseDouble(editText.getText().toString());
                    conversion(chemName,temp);
                }

            }
        });
    }

    /**
     * Runs one lookup and displays it: create the database, open it, compute with getData, close
     * it, then format. The result string t starts at "0" and each magnitude branch replaces it.
     */
    public void conversion(String chemName, double temperature)
    {
        String t ="0";
        // A new connection on each call; getData reads this field, so the assignment must come
        // before the getData call.
        myConnection = new OpenDatabaseConnection(LiquidSpecificHeat.this);

        try {
            myConnection.createDatabase();

        } catch (IOException ioe)
        {
            // Checked failures become an unchecked Error, which is not caught here and ends the
            // update.
            throw new Error("Unable to create database");

        }

        try {
            myConnection.openDatabase();

        } catch(SQLException sqle)
        {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }

        // The connection is closed right after the single query, before any formatting.
        double answer = getData(chemName,temperature);
        myConnection.closeDataBase();

        if(answer < 0)
        {
            if(answer == Double.NEGATIVE_INFINITY)
            {
                // Negative infinity comes from a division by zero in getData; it is printed with a
                // label rather than as a number.
                DecimalFormat format = new DecimalFormat("#.##");
                t = format.format(answer) + "  (Infinity)";
            }
            else if(answer < -999999999)
            {
                // Below -999999999 Double.toString uses E notation, e.g. -1.234567891E10.
                // Splitting at E gives mantissa -1.234567891 and exponent 10; the mantissa is cut
                // to five decimals and the exponent re-attached, giving -1.23457E10.
                t = "" + answer;
                String [] arr=t.split("E");
                answer = Double.parseDouble(arr[0]);
                String power = arr[1];
                DecimalFormat format = new DecimalFormat("#.#####");
                t = format.format(answer);
                t = t + "E" + power;
            }
            else {
                // Ordinary negatives keep up to four decimals, e.g. -2.345678 becomes -2.3457.
                DecimalFormat format = new DecimalFormat("#.####");

                t = format.format(answer);
            }
        }
        else {

            if(answer == Double.POSITIVE_INFINITY)
            {
                DecimalFormat format = new DecimalFormat("#.##");
                // For example, in the reduced-temperature branch at a temperature equal to Tc, tr
                // is 0 and c1 squared over tr is infinite.
                t = format.format(answer) + "  (Infinity)";
            }
            else if(answer == 0)
            {
                if(answer == 0)
                {
                    // Zero is shown as a plain "0" without formatting.
                    t = "0";
                }
                else
                {
                    t = "0";
                }
            }
            else if(answer < 0.0001)
            {
                // Positive values below 0.0001 are also below 0.001, where Double.toString
                // switches to E notation, so the split finds an exponent; 0.0000123456 prints as
                // 1.23456E-5 and 5.0E-5 prints as 5E-5.
                t = "" + answer;
                String [] arr=t.split("E");
                answer = Double.parseDouble(arr[0]);
                String power = arr[1];
                DecimalFormat format = new DecimalFormat("#.#####");
                t = format.format(answer);
                t = t + "E" + power;
            }
            else if(answer >= 0.0001 && answer < 10)
            {
                // From 0.0001 up to just under 10, four decimals are kept: 2.345678 gives 2.3457.
                // With this pattern, values below 1 print without a leading zero, so 0.5 prints as
                // .5.
                DecimalFormat format = new DecimalFormat("#.####");
                t = format.format(answer);
            }
            else if(answer > 999999999)
            {
                // Above 999999999 Double.toString gives E notation, handled as in the negative
                // case; 2.5E9 prints as 2.5E9.
                t = "" + answer;
                String [] arr=t.split("E");
                answer = Double.parseDouble(arr[0]);
                String power = arr[1];
                DecimalFormat format = new DecimalFormat("#.#####");
                t = format.format(answer);
                t = t + "E" + power;
            }
            else {
                // Values from 10 up to 999999999 keep two decimals: 12.3456 gives 12.35. NaN also
                // lands here, because it fails every comparison above; one case is when no row
                // matched, every column stayed 0.0 and the polynomial gives 0/0.
                DecimalFormat format = new DecimalFormat("#.##");
                t = format.format(answer);
            }
        }


        // Rebuilding the list and the adapter replaces whatever row was shown before, whether a
        // dash or a number.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr1, ":  " + t));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
    }

    /**
     * Looks up the constants for chemName and returns the liquid specific heat at the given
     * Celsius temperature; myConnection must already be open.
     */
    public double getData(String chemName, double temperature)
    {
        double answer;
        // These defaults of 0.0 remain if the query returns no row.
        double Liquidc1 = 0.0, Liquidc2 = 0.0, Liquidc3 = 0.0, Liquidc4 = 0.0,
                Liquidc5 = 0.0, specificHeatCapacity_L, temp,
                molWt = 0.0, tcinKforSatLiq = 0.0;
        int componentSrNo = 0;

        SQLiteDatabase database = myConnection.getWritableDatabase();

        // The correlations take kelvin: 15 °C becomes 288.15 K.
        temp = temperature + 273.15;

        // Joins the coefficient table, the component data and the names on SrNo; the subquery
        // resolves the chemical name to its SrNo, bound through the ? placeholder.
        String query = "Select cd.Molwt, ch.SrNo, cd.Tc,  vc.c1, vc.C2, vc.c3, vc.c4, vc.c5 from Cpliquid vc, componentdata" +
                " cd, chemicalnames ch where cd.comp = ch.SrNo " +
                "and vc.SrNo = ch.SrNo and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(chemName)});

        // If several rows match, each one overwrites the locals, so the values of the last row are
        // used.
        while(cursor.moveToNext()) {

            int colIdx = cursor.getColumnIndex("Molwt");
            molWt = cursor.getDouble(colIdx);

            colIdx = cursor.getColumnIndex("SrNo");
            componentSrNo = cursor.getInt(colIdx);

            colIdx = cursor.getColumnIndex("Tc");
            tcinKforSatLiq = cursor.getDouble(colIdx);

            colIdx = cursor.getColumnIndex("c1");
            Liquidc1 = cursor.getDouble(colIdx);

            colIdx = cursor.getColumnIndex("c2");
            Liquidc2 = cursor.getDouble(colIdx);

            colIdx = cursor.getColumnIndex("c3");
            Liquidc3 = cursor.getDouble(colIdx);

            colIdx = cursor.getColumnIndex("c4");
            Liquidc4 = cursor.getDouble(colIdx);

            colIdx = cursor.getColumnIndex("c5");
            Liquidc5 = cursor.getDouble(colIdx);

        }
        cursor.close();

        // These components use the reduced-temperature correlation instead of the polynomial
        if(componentSrNo == 61)
        {
            // Reduced temperature is measured from the critical point: with Tc = 500 K at 288.15
            // K, tr = 1 - 0.5763 = 0.4237. At T = Tc, tr is 0 and the first term divides by zero.
            double tr=1-((temp)/tcinKforSatLiq);
            // The series is c1²/tr + c2 - 2·c1·c3·tr - c1·c4·tr² - c3²/3·tr³ - c3·c4/2·tr⁴ -
            // c4²/5·tr⁵, built term by term below; c5 is not used.
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -	(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            // Divided by molecular weight and then by 1000, as in the polynomial branch.
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 100)
        {
            // Same reduced-temperature series as for component 61; each listed component number
            // repeats these steps unchanged.
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -	(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 132)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -	(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 181)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -	(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 308)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -	(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 19)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 22)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -	(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 44)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else if(componentSrNo == 21)
        {
            double tr=1-((temp)/tcinKforSatLiq);
            double	heatcapacity_l = (Math.pow(Liquidc1, 2)/tr);
            heatcapacity_l = heatcapacity_l+Liquidc2;
            heatcapacity_l =  heatcapacity_l - (2.0* Liquidc1*Liquidc3 *tr);

            heatcapacity_l =  heatcapacity_l -(Liquidc1*Liquidc4 *Math.pow(tr, 2));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc3, 2) / 3.0 *Math.pow(tr, 3));
            heatcapacity_l = heatcapacity_l -((Liquidc3*Liquidc4/2.0) *Math.pow(tr, 4));
            heatcapacity_l = heatcapacity_l -(Math.pow(Liquidc4 , 2) / 5.0 *Math.pow(tr, 5));
            heatcapacity_l=	heatcapacity_l/molWt/1000;
            answer = heatcapacity_l;
        }
        else
        {
            // All other components use a fourth-order polynomial in kelvin, Cp = c1 + c2·T + c3·T²
            // + c4·T³ + c5·T⁴; this is the only formula that uses c5.
            specificHeatCapacity_L = Liquidc1 + (Liquidc2 * (temp)) + (Liquidc3 * Math.pow(temp, 2)) + (Liquidc4 * Math.pow(temp, 3)) + (Liquidc5 * Math.pow(temp, 4));
            // A molWt of 0.0 makes this result infinite or NaN, which conversion then labels or
            // prints as is.
            answer = specificHeatCapacity_L / molWt / 1000;
        }

        return answer;
    }
}
