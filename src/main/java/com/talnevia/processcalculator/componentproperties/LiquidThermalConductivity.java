/*
 * Shows the liquid thermal conductivity, in W/mK, of a component picked in a spinner at a Celsius
 * temperature typed into a field. The spinner listener and the text watcher both lead into
 * conversion. conversion opens the bundled database, calls getData for the raw value, closes the
 * connection, then formats the number into the single row of the list. The two listeners share the
 * fields temp and chemName: a spinner change reuses the last parsed temperature, and a text change
 * reuses the last selected name.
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

public class LiquidThermalConductivity extends AppCompatActivity {

    EditText editText;

    ListView lists;
    ArrayList<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    /**
     * Label of the only list row; each value is shown next to it with a ":  " prefix.
     */
    String arr1 = "K (W/mK) :  ";
    String arr2 = "Temperature (°C) :";
    int position;
    /**
     * Last temperature parsed from the field. It starts at 15 to match the text set in onCreate,
     * so the spinner's first selection computes with the value on screen.
     */
    double temp = 15;
    /**
     * Stays null until the spinner reports its first selection.
     */
    String chemName;

    OpenDatabaseConnection myConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.app_blue_dark));
        }

        toolbar.setTitle("Liquid Thermal Conductivity");

        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        // Spinner positions index this shared list, which is why onItemSelected can read the name
        // with data.get(pos).
        final ArrayList<String> data = MainActivity.chemicalNames;
        ArrayAdapter<String> adapter;
        // Each setSoftInputMode call replaces the window's whole soft-input mode, so after these
        // three lines ADJUST_PAN is the mode in force.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView textView = (TextView) findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below and enter Temperature to obtain the Liquid Thermal Conductivity" +
                "\n\n(Good for Unbranched HC Ony)");

        adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);

        final Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);

        spinner.setAdapter(adapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list2);

        conversionArrayList = new ArrayList<>();

        // The list starts with one row showing 0 until the first calculation replaces it.
        conversionArrayList.add(new ConversionView(arr1, ":  0"));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cp_main_1);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();

        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

        editText = (EditText) findViewById(R.id.component_properties_edit_text);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // The text is set before the watcher is attached, so it triggers no calculation while
        // chemName is still null. The first result instead comes when the spinner reports its
        // initial selection.
        editText.setText("15");
        TextView textView1 = (TextView) findViewById(R.id.component_properties_inner_text_view);

        textView1.setText(arr2);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                position = pos;

                chemName = data.get(pos);

                // ".", "-" and "-." are partial entries a signed decimal field can hold that
                // Double.parseDouble rejects; for these and for empty text the row shows "-". This
                // branch does not parse the text; it uses temp from the last valid entry.
                if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") &&
                        !editText.getText().toString().equals("-") && !editText.getText().toString().equals("-.")) {


                    conversion(chemName, temp);
                } else {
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

                if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") &&
                        !editText.getText().toString().equals("-") && !editText.getText().toString().equals("-.")) {


                    // The parsed value is kept in the field so that later spinner changes compute
                    // at this temperature.
                    temp = Double.parseDouble(editText.getText().toString());
                    conversion(chemName, temp);
                } else {
                    conversionArrayList.clear();

                    conversionArrayList.add(new ConversionView(arr1, ":  -"));

                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

                    lists.setAdapter(conversionViewAdapter);

                }

            }
        });


    }


    public void conversion(String chemName, double temp1) {

        // A new connection is built on every call and closed after getData. Failures to create or
        // open the database are rethrown as Error, which nothing here catches.
        myConnection = new OpenDatabaseConnection(this);

        double conductivity = 0;

        try {

            myConnection.createDatabase();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {

            myConnection.openDatabase();

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");

        }


        // getData reads through myConnection, so it has to run between openDatabase and
        // closeDataBase.
        conductivity = getData(chemName, temp1);
        myConnection.closeDataBase();

        String conductivityVal;

        DecimalFormat decimalFormat;

        // The format is chosen by range. NaN fails every comparison below and falls through to the
        // last "#.##" branch, for example when the temperature is above the component's Tc.
        if (conductivity < 0) {


            if (conductivity == Double.NEGATIVE_INFINITY) {

                decimalFormat = new DecimalFormat("#.##");
                conductivityVal = decimalFormat.format(conductivity) + "  (Infinity)";
            } else if (conductivity < -999999999) {
                conductivityVal = conductivity + "";


                String[] arr = conductivityVal.split("E");

                conductivity = Double.parseDouble(arr[0]);
                String st1 = arr[1];

                decimalFormat = new DecimalFormat("#.#####");

                conductivityVal = decimalFormat.format(conductivity);

                conductivityVal = conductivityVal + "E" + st1;

            } else {

                decimalFormat = new DecimalFormat("#.####");

                conductivityVal = decimalFormat.format(conductivity);

            }

        } else {

            //conductivity is zero or positive

            if (conductivity == Double.POSITIVE_INFINITY) {

                decimalFormat = new DecimalFormat("#.##");
                conductivityVal = decimalFormat.format(conductivity) + "  (Infinity)";
            } else if (conductivity == 0.0) {


                // -0.0 also equals 0.0 and reaches this branch, since it is not less than 0; both
                // inner branches show "0".
                if (conductivity == 0) {

                    conductivityVal = "0";

                } else {

                    conductivityVal = "0";
                }


            } else if (conductivity < 0.0001) {
                // Double.toString uses E notation below 10^-3, so every value under 0.0001
                // contains "E"; e.g. 5.4321234E-5 becomes "5.43212E-5".
                conductivityVal = conductivity + "";


                String[] arr = conductivityVal.split("E");

                conductivity = Double.parseDouble(arr[0]);
                String st1 = arr[1];

                decimalFormat = new DecimalFormat("#.#####");

                conductivityVal = decimalFormat.format(conductivity);

                conductivityVal = conductivityVal + "E" + st1;


            } else if (conductivity >= 0.0001 && conductivity < 10) {

                // Values from 0.0001 up to 10 keep four decimals, e.g. 1.234567 becomes "1.2346".
                decimalFormat = new DecimalFormat("#.####");

                conductivityVal = decimalFormat.format(conductivity);

            } else if (conductivity > 999999999) {

                conductivityVal = conductivity + "";


                String[] arr = conductivityVal.split("E");

                conductivity = Double.parseDouble(arr[0]);
                String st1 = arr[1];

                decimalFormat = new DecimalFormat("#.#####");

                conductivityVal = decimalFormat.format(conductivity);

                conductivityVal = conductivityVal + "E" + st1;

            } else {

                // This branch takes values from 10 to 999999999 and keeps two decimals, e.g.
                // 123.456 becomes "123.46".
                decimalFormat = new DecimalFormat("#.##");

                conductivityVal = decimalFormat.format(conductivity);
            }


        }

        // The list is rebuilt as a single row under a new adapter.
        conversionArrayList.clear();

        conversionArrayList.add(new ConversionView(arr1, ":  " + conductivityVal));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);


    }


    public double getData(String chemName, double temp1) {


        // Converts the Celsius input to kelvin.
        double Tk = temp1 + 273.15;
        double Tc = 0, sgt = 0, Molwt = 0;

        SQLiteDatabase database = myConnection.getWritableDatabase();

        String query = "Select cd.Molwt, cd.liqdens, cd.Tc from componentdata cd, chemicalnames ch where cd.comp = (select SrNo from chemicalnames where ChemicalName = ?);";

        // chemName is bound as a query argument. If nothing matches, Molwt, Tc and sgt stay 0: rou
        // becomes 0/0 = NaN, and that NaN is passed on to the formatting.
        Cursor cursor = database.rawQuery(query, new String[]{chemName});

        // Each row overwrites the three values, so the last row read is the one used.
        while (cursor.moveToNext()) {

            int idIndex1 = cursor.getColumnIndex("Molwt");
            Molwt = cursor.getDouble(idIndex1);
            int idIndex9 = cursor.getColumnIndex("Tc");
            Tc = cursor.getDouble(idIndex9);
            int idIndex10 = cursor.getColumnIndex("liqdens");
            sgt = cursor.getDouble(idIndex10);


        }
        cursor.close();

        // Example: liqdens 0.7 and Molwt 100 give rou = 700 / 100 = 7.
        double rou = sgt * 1000 / Molwt;

        double Tr = (Tk / Tc);
        // conductivity correlation, corrected from 293.15 K to the given temperature
        double c1 = rou;
        double c2 = (1.811 * Math.pow(10, -4));
        double c3 = Math.pow(Molwt, 1.001);

        // Continuing the example: 100^1.001 ≈ 100.46, so kwmkat ≈ 1.811e-4 × 7 × 100.46 ≈ 0.1274.
        double kwmkat = c2 * c1 * c3;

        double c4 = 3 + (20 * Math.pow((1 - Tr), 0.66667));
        // c5 is c4 evaluated at 293.15 K, so at 20 °C the ratio is 1 and the result equals kwmkat.
        // When Tr exceeds 1, Math.pow of a negative base with a fractional exponent returns NaN.
        double c5 = 3 + (20 * Math.pow((1 - (293.15 / Tc)), 0.66667));

        double kwmk = kwmkat * c4 / c5;

        return kwmk;

    }
}
