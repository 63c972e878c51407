/*
 * Shows the liquid viscosity, in cP, of a component chosen in a spinner at a Celsius temperature
 * entered in a text field. Choosing a component and editing the temperature both call conversion.
 * conversion creates and opens the bundled database, has getData read two coefficients and
 * evaluate the correlation, closes the connection and writes the formatted number into the one-row
 * list. The listeners share temp and chemName, so each event recomputes with the other input's
 * latest value.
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

public class LiquidViscosity extends AppCompatActivity {

    EditText editText;

    ListView lists;
    ArrayList<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    /**
     * Row label; conversion appends the value with a ":  " prefix.
     */
    String arr1 = "Liquid Viscosity (cP)";
    String arr2 = "Temperature (°C) :";
    int position;
    /**
     * Starts at 15, the same as the field's initial text, so the first spinner-driven result
     * matches what the user sees.
     */
    double temp = 15;
    /**
     * Null until the spinner's first onItemSelected call.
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

        toolbar.setTitle("Liquid Viscosity");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        // Spinner positions map straight into this list, so data.get(pos) yields the chosen name.
        final ArrayList<String> data = MainActivity.chemicalNames;
        ArrayAdapter<String> adapter;
        // Only the last of these three calls stays in force, because setSoftInputMode replaces the
        // whole mode each time.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView textView = (TextView) findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below and enter Temperature to obtain Liquid Viscosity");

        adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);

        final Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);

        spinner.setAdapter(adapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list2);

        conversionArrayList = new ArrayList<>();

        // Placeholder row shown before any calculation runs.
        conversionArrayList.add(new ConversionView(arr1, ":  0"));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cp_main_1);

        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();

        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

        editText = (EditText) findViewById(R.id.component_properties_edit_text);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Setting the text before the TextWatcher exists keeps the watcher from firing while
        // chemName is null. The first value comes from the spinner's initial selection callback
        // instead.
        editText.setText("15");
        TextView textView1 = (TextView) findViewById(R.id.component_properties_inner_text_view);

        textView1.setText(arr2);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                position = pos;

                chemName = data.get(pos);

                // Empty text and the partial entries ".", "-" and "-." cannot be parsed as
                // doubles, so they produce "-". Otherwise the stored temp is used, not the field
                // text.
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


                    // Stored in the field so that a later component change uses this temperature.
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


        // Each call opens its own connection. Create or open failures become an unchecked Error
        // that propagates out of the listener.
        myConnection = new OpenDatabaseConnection(this);

        double viscosity = 0;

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


        // Must stay between openDatabase and closeDataBase, since getData queries through
        // myConnection.
        viscosity = getData(chemName, temp1);
        myConnection.closeDataBase();

        String viscosityVal;

        DecimalFormat decimalFormat;

        // Range checks pick the format. NaN is not less than 0 and fails every test in the else
        // branch, so it is printed by the final "#.##" format.
        if (viscosity < 0) {


            if (viscosity == Double.NEGATIVE_INFINITY) {

                decimalFormat = new DecimalFormat("#.##");
                viscosityVal = decimalFormat.format(viscosity) + "  (Infinity)";
            } else if (viscosity < -999999999) {
                // At or beyond 10^7 in magnitude, Double.toString gives E notation, so the split
                // always yields two parts; e.g. -2.5000001E9 becomes "-2.5E9".
                viscosityVal = viscosity + "";


                String[] arr = viscosityVal.split("E");

                viscosity = Double.parseDouble(arr[0]);
                String st1 = arr[1];

                decimalFormat = new DecimalFormat("#.#####");

                viscosityVal = decimalFormat.format(viscosity);

                viscosityVal = viscosityVal + "E" + st1;

            } else {

                decimalFormat = new DecimalFormat("#.####");

                viscosityVal = decimalFormat.format(viscosity);

            }

        } else {

            //viscosity is zero or positive

            if (viscosity == Double.POSITIVE_INFINITY) {

                decimalFormat = new DecimalFormat("#.##");
                viscosityVal = decimalFormat.format(viscosity) + "  (Infinity)";
            } else if (viscosity == 0.0) {


                // Reached by both 0.0 and -0.0; either inner branch writes "0".
                if (viscosity == 0) {

                    viscosityVal = "0";

                } else {

                    viscosityVal = "0";
                }


            } else if (viscosity < 0.0001) {
                // Under 10^-3, Double.toString always uses E notation, so a value here keeps its
                // exponent while the mantissa is cut to five decimals, e.g. 3.1415926E-6 becomes
                // "3.14159E-6".
                viscosityVal = viscosity + "";


                String[] arr = viscosityVal.split("E");

                viscosity = Double.parseDouble(arr[0]);
                String st1 = arr[1];

                decimalFormat = new DecimalFormat("#.#####");

                viscosityVal = decimalFormat.format(viscosity);

                viscosityVal = viscosityVal + "E" + st1;


            } else if (viscosity >= 0.0001 && viscosity < 10) {

                // Four decimals for 0.0001 up to 10, e.g. 1.171234 becomes "1.1712".
                decimalFormat = new DecimalFormat("#.####");

                viscosityVal = decimalFormat.format(viscosity);

            } else if (viscosity > 999999999) {

                viscosityVal = viscosity + "";


                String[] arr = viscosityVal.split("E");

                viscosity = Double.parseDouble(arr[0]);
                String st1 = arr[1];

                decimalFormat = new DecimalFormat("#.#####");

                viscosityVal = decimalFormat.format(viscosity);

                viscosityVal = viscosityVal + "E" + st1;

            } else {

                // Two decimals for 10 through 999999999, e.g. 250.555 becomes "250.56".
                decimalFormat = new DecimalFormat("#.##");

                viscosityVal = decimalFormat.format(viscosity);
            }


        }

        // Clears the old row and installs a fresh adapter holding only the new value.
        conversionArrayList.clear();

        conversionArrayList.add(new ConversionView(arr1, ":  " + viscosityVal));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);


    }


    public double getData(String chemName, double temp1) {

        // Kelvin temperature used in the correlation.
        double T = temp1 + 273.15;
        double viscc = 0.0, viscb = 0.0;

        SQLiteDatabase database = myConnection.getWritableDatabase();

        String query = "Select viscb, viscc from componentdata where comp = (select SrNo from chemicalnames where ChemicalName = ?);";

        // If the name matches no component, viscb and viscc stay 0.0. 1/viscc is then Infinity,
        // 0.0 times -Infinity is NaN, and the method returns NaN.
        Cursor cursor = database.rawQuery(query, new String[]{chemName});

        // Later rows overwrite earlier ones, so the last row read wins.
        while (cursor.moveToNext()) {

            int idIndex1 = cursor.getColumnIndex("viscb");
            viscb = cursor.getDouble(idIndex1);
            int idIndex2 = cursor.getColumnIndex("viscc");
            viscc = cursor.getDouble(idIndex2);


        }
        cursor.close();

        // log10(viscosity) = viscb * (1/T - 1/viscc)
        double logViscosity = viscb * (1 / T - 1 / viscc);
        // Example: viscb 500, viscc 300 K and 15 °C (T = 288.15) give 500 × (0.0034704 −
        // 0.0033333) ≈ 0.0686, so about 1.171 cP. At T equal to viscc the exponent is 0 and the
        // result is 1.
        return Math.pow(10, logViscosity);

    }


}
