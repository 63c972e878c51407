/*
 * Shows the gas or vapour density of a component picked from a spinner, using three numeric fields
 * for temperature in °C, pressure in bar and compressibility factor. The spinner listener and the
 * three text watchers each check the fields for blank or partial entries and show a dash if they
 * find one; otherwise they call conversion. conversion opens the database, and getData looks up
 * the molecular weight and applies the real-gas density equation. conversion then closes the
 * database, formats the number by its size and replaces the single row in the result list. The
 * fields temp, pressure and compress carry the last parsed inputs from the watchers to the spinner
 * listener.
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

public class GasVapourDensity extends AppCompatActivity {

    /**
     * Rebuilt around conversionArrayList and set on the list view again after every update, so the
     * list always shows exactly one density row.
     */
    CPConversionViewAdapter conversionViewAdapter;
    ArrayList<ConversionView> conversionArrayList;
    /**
     * Label of the only result row; the escape adds a superscript three so the unit reads as cubic
     * metres.
     */
    String arr1 = "Density (kg/m"+'\u00b3'+")";
    /**
     * The escape inserts the degree sign before C.
     */
    String arr2 = "Temperature (" + '\u00b0' + "C) :";
    String arr3 = "Pressure (bar) :";
    String arr4 = "Compressibility :";
    ListView lists;
    EditText editText, editText2, editText4;
    OpenDatabaseConnection myConnection;
    /**
     * Start values match the texts set on the three fields in onCreate, because the spinner
     * listener uses these fields without re-parsing; those setText calls run before the watchers
     * are attached, so they don't update these fields.
     */
    double temp = 15.0, pressure = 15.0, compress = 0.9;
    /**
     * Name of the selected component, set by the spinner listener and passed to conversion by
     * every watcher.
     */
    String chemName;
    /**
     * Spinner index of the last selection, written by the spinner listener.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_gas_vapour_density_inner_view);

        /** Getting the Main Toolbar or ActionBar */
        Toolbar toolbar = findViewById(R.id.app_bar);

        // Window.setStatusBarColor exists only from API level 21, so older devices keep the
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }

        toolbar.setTitle("Gas / Vapour Density");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        // Each setSoftInputMode call replaces the whole soft-input mode, so after these three
        // lines the window is left with the pan adjustment in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView firstTextView = findViewById(R.id.component_properties_text_view);
        firstTextView.setText("Select Component below and enter Temperature, Presure and Compressibility to obtain it's Gas/Vapour Density");

        /** Getting the Array of ChemicalNames and Setting it to ArrayAdapter */
        final ArrayList<String> data = MainActivity.chemicalNames;
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,
                R.id.list_item_another_text2, data);
        Spinner spinner = findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(arrayAdapter);

        lists = findViewById(R.id.component_properties_inner_list2);

        conversionArrayList = new ArrayList<>();

        // Placeholder row shown until the first selection triggers a real calculation.
        conversionArrayList.add(new ConversionView(arr1, ":  0"));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = findViewById(R.id.cp_main_1);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(frameLayout, getApplicationContext());

        editText = findViewById(R.id.component_properties_edit_text);
        // Only the temperature field accepts a sign, because temperatures below 0 °C are valid;
        // pressure and compressibility take unsigned decimals only.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setText("15");

        TextView textView = findViewById(R.id.component_properties_inner_text_view);
        textView.setText(arr2);

        editText2 = findViewById(R.id.component_properties_edit_text2);
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText2.setText("15");

        TextView textView3 = findViewById(R.id.component_properties_inner_text_view2);
        textView3.setText(arr3);

        editText4 = findViewById(R.id.component_properties_edit_text3);
        editText4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText4.setText("0.9");

        TextView textView5 = findViewById(R.id.component_properties_inner_text_view3);
        textView5.setText(arr4);

        /** Setting the SetOnItemSelectedListener for Spinner to get the user selected option*/
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The qualified name is needed because the listener parameter named position hides
                // the field.
                GasVapourDensity.this.position = position;

                chemName = data.get(position);

                // Rejects the partial entries a decimal keypad can leave, such as "", "." or "-"
                // (and "-." for the signed temperature field), since Double.parseDouble would
                // throw on them; the result then shows "-" instead of a number.
                if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-.") ||
                        editText2.getText().toString().isEmpty() || editText2.getText().toString().equals(".") ||
                        editText4.getText().toString().isEmpty() || editText4.getText().toString().equals(".")) {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  " + "-"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                } else {
                    // Uses the last values parsed by the watchers (or the start values), not the
                    // current texts.
                    conversion(GasVapourDensity.this.chemName, temp, pressure, compress);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /** Setting the TextWatcher for EditText to get Inputs from that EditText */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same guard as the spinner listener; a change in any one field re-validates all
                // three, because the density needs every input.
                if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-.") ||
                        editText2.getText().toString().isEmpty() || editText2.getText().toString().equals(".") ||
                        editText4.getText().toString().isEmpty() || editText4.getText().toString().equals(".")) {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  " + "-"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                } else {
                    // Re-parses all three fields rather than only the edited one, so the cached
                    // values stay consistent with what is on screen.
                    temp = Double.parseDouble(editText.getText().toString());
                    pressure = Double.parseDouble(editText2.getText().toString());
                    compress = Double.parseDouble(editText4.getText().toString());

                    // Before the spinner has reported a selection, chemName still holds whatever
                    // it was last set to.
                    conversion(GasVapourDensity.this.chemName, temp, pressure, compress);
                }
            }
        });

        /** Setting the TextWatcher for EditText2 to get Inputs from that EditText */
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This watcher and the one on editText4 repeat the first watcher's logic, so a
                // change to the validation rules has to be made in all four places.
                if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-.") ||
                        editText2.getText().toString().isEmpty() || editText2.getText().toString().equals(".") ||
                        editText4.getText().toString().isEmpty() || editText4.getText().toString().equals(".")) {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  " + "-"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                } else {
                    temp = Double.parseDouble(editText.getText().toString());
                    pressure = Double.parseDouble(editText2.getText().toString());
                    compress = Double.parseDouble(editText4.getText().toString());

                    conversion(GasVapourDensity.this.chemName, temp, pressure, compress);
                }
            }
        });

        /** Setting the TextWatcher for EditText4 to get Inputs from that EditText */
        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-.") ||
                        editText2.getText().toString().isEmpty() || editText2.getText().toString().equals(".") ||
                        editText4.getText().toString().isEmpty() || editText4.getText().toString().equals(".")) {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  " + "-"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                } else {
                    temp = Double.parseDouble(editText.getText().toString());
                    pressure = Double.parseDouble(editText2.getText().toString());
                    compress = Double.parseDouble(editText4.getText().toString());

                    conversion(GasVapourDensity.this.chemName, temp, pressure, compress);
                }
            }
        });
    }

    /** Function to calculate the conversion based on User selected option from Spinner */
    public void conversion(String chemName, double temperature, double pressure, double compressibility) {

        // Creates and opens a fresh connection on every recalculation; a failure in either step is
        // rethrown as an Error, which ends the app rather than showing a message.
        myConnection = new OpenDatabaseConnection(this);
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

        // getData reads through myConnection, so it must run after openDatabase and before
        // closeDataBase.
        double density = getData(chemName, temperature, pressure, compressibility);
        myConnection.closeDataBase();

        String st;

        // Negative densities come from temperatures below −273.15 °C, where the Kelvin value turns
        // negative; for example −300 °C gives −26.85 K.
        if (density < 0) {
            // A compressibility of 0 or a temperature of exactly −273.15 °C divides by zero; the
            // sign of the infinity follows the sign of the numerator, and the text gets an
            // "(Infinity)" note.
            if (density == -Double.POSITIVE_INFINITY) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                st = decimalFormat.format(density) + "  (Infinity)";
            } else if (density < -999999999D) {
                // Double.toString writes magnitudes of 10^7 and up in scientific form, so
                // splitting at "E" yields the mantissa and the exponent; the mantissa is rounded
                // to five decimals and the exponent is appended again.
                st = density + "";
                String set[] = st.split("E");
                density = Double.parseDouble(set[0]);
                String st1 = set[1];
                DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                st = decimalFormat.format(density);
                st = st + "E" + st1;
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.####");
                st = decimalFormat.format(density);
            }
        } else {
            if (density == Double.POSITIVE_INFINITY) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                st = decimalFormat.format(density) + "  (Infinity)";
            } else if (density == 0.0) {
                if (density == 0.0)
                    st = "0";
                else
                    st = "0";
            } else {
                // Double.toString uses scientific notation below 10^-3, so values under 0.0001
                // always contain "E"; for example 1.234567E-5 becomes "1.23457E-5".
                if (density < 0.0001) {
                    st = density + "";
                    String set[] = st.split("E");
                    density = Double.parseDouble(set[0]);
                    String st1 = set[1];
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    st = decimalFormat.format(density);
                    st = st + "E" + st1;

                } else if (density >= 0.0001 && density < 10.0) {
                    // Four decimals for small values; for example 0.56789123 shows as "0.5679".
                    DecimalFormat decimalFormat = new DecimalFormat("#.####");
                    st = decimalFormat.format(density);

                } else if (density > 999999999) {
                    st = density + "";
                    String set[] = st.split("E");
                    density = Double.parseDouble(set[0]);
                    String st1 = set[1];
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    st = decimalFormat.format(density);
                    st = st + "E" + st1;
                } else {
                    // Covers 10 up to 999999999.
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    st = decimalFormat.format(density);
                }

            }
        }
        // Replaces the previous row so the list holds only the latest result.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr1, ":  " + st));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
    }

    /** Function to get data from Database and perform required operations to get Data regarding to conversion */
    public double getData(String chemName, double temperature, double pressure, double compressibility) {

        // The gas equation needs absolute temperature, so Celsius is shifted to Kelvin.
        double tk = temperature + 273.15;

        double molWt = 0;
        SQLiteDatabase sqLiteDatabase = myConnection.getWritableDatabase();
        // The inner select maps the chemical name to its SrNo, and the outer select finds the
        // component row with that number; the name is bound as a parameter rather than joined into
        // the SQL text.
        String query = "SELECT Molwt from componentdata where comp = " +
                "(select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(chemName)});

        // If several rows match, the last one wins; if none match, molWt stays 0 and the density
        // comes out as 0.
        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndex("Molwt");
            molWt = cursor.getDouble(idIndex);
        }
        cursor.close();

        // ideal gas equation :- rho = (p x M) / (z x R x T)
        // For example, 15 bar, Molwt 16, z 0.9 and 15 °C give 1500000 × 16 / (8.314 × 0.9 ×
        // 288.15) / 1000 ≈ 11.13 kg/m³. The division by 1000 turns g/mol into kg/mol.
        return ((pressure * 100000) * (molWt)) / ((8.314) * (compressibility) * (tk)) / (1000);
    }
}
