/*
 * Shows the K value (y/x) of one chemical component at a temperature in °C and a pressure in bar
 * entered by the user, and recomputes whenever the spinner selection or either field changes.
 * onCreate fills the spinner from MainActivity.chemicalNames and wires three listeners that share
 * the chemName, temp and pressure fields. Each listener either calls conversion or shows "-" when
 * an input can't be parsed. conversion opens the database, calls getData while it is open, closes
 * it, then formats the number and rebuilds the one-row result list. getData reads the component's
 * constants and combines ComponentPropertiesHelper results into K.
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
import com.talnevia.processcalculator.calculations.ComponentPropertiesHelper;
import com.talnevia.processcalculator.generalproperties.CPConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class KValueYX extends AppCompatActivity {
    EditText editText, editText2;
    ListView lists;
    /**
     * arr1 is both the toolbar title and the label of the single result row; arr2 and arr3 label
     * the two input fields.
     */
    String arr1 = "K Value (y/x)", arr2 = "Temperature (\u00B0C) :", arr3 = "Pressure (bar) :";
    String chemName;
    int position;
    /**
     * These defaults match the "15" and "5" put into the fields in onCreate, so a spinner
     * selection before any typing computes with the shown values; only the text watchers update
     * these fields.
     */
    double temp = 15, pressure = 5;
    ArrayList<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    OpenDatabaseConnection myConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_k_value_inner_view);

        Toolbar toolbar = findViewById(R.id.app_bar);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.app_blue_dark));
        }

        toolbar.setTitle(arr1);
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.inner_app_bar_color));

        // Each setSoftInputMode call replaces the whole mode, so only the last one,
        // SOFT_INPUT_ADJUST_PAN, stays in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView textView = findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below and enter Temperature and Pressure to obtain the K Value");

        // The spinner reads this shared list directly, and onItemSelected maps the selected
        // position back to a name through the same list, so both stay aligned.
        final ArrayList<String> data = MainActivity.chemicalNames;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);

        Spinner spinner = findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);

        lists = findViewById(R.id.component_properties_inner_list2);

        conversionArrayList = new ArrayList<>();

        // Placeholder row showing 0 until the first computation replaces it.
        conversionArrayList.add(new ConversionView(arr1, ":  " + String.valueOf(0)));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout mainLayout = findViewById(R.id.cp_main_1);

        EnableDisableKeyboard eKeyboard = new EnableDisableKeyboard();
        eKeyboard.touchToHide(mainLayout, getApplicationContext());

        editText = findViewById(R.id.component_properties_edit_text);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // The initial texts are set before the text watchers are attached below, so setting them
        // doesn't trigger a computation.
        editText.setText("15");

        TextView textView1 = findViewById(R.id.component_properties_inner_text_view);
        textView1.setText(arr2);

        editText2 = findViewById(R.id.component_properties_edit_text2);
        // Unlike the temperature field, pressure has no signed flag, so a negative pressure can't
        // be typed.
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText2.setText("5");

        TextView textView3 = findViewById(R.id.component_properties_inner_text_view2);
        textView3.setText(arr3);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                position = pos;

                chemName = data.get(pos);

                // The guard rejects exactly the partial inputs that the input types allow but
                // Double.parseDouble can't parse: empty, ".", "-" and "-." for temperature, and
                // empty or "." for pressure. Here the guard only checks validity; the stored temp
                // and pressure are used, because the watchers keep them in step with the fields.
                if ((!(editText.getText().toString().isEmpty()) && !(editText.getText().toString().equals(".")) && !(editText.getText().toString().equals("-"))
                        && !(editText.getText().toString().equals("-.")) && !(editText2.getText().toString().isEmpty())
                        && !(editText2.getText().toString().equals(".")))) {
                    conversion(chemName, temp, pressure);
                } else {
                    // Invalid input replaces the result with "-" instead of leaving a stale K
                    // value on screen.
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

        // A temperature change reparses both fields, so temp and pressure are updated together
        // before recomputing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((!(editText.getText().toString().isEmpty()) && !(editText.getText().toString().equals(".")) && !(editText.getText().toString().equals("-"))
                        && !(editText.getText().toString().equals("-.")) && !(editText2.getText().toString().isEmpty())
                        && !(editText2.getText().toString().equals(".")))) {
                    temp = Double.parseDouble(editText.getText().toString());
                    pressure = Double.parseDouble(editText2.getText().toString());
                    conversion(chemName, temp, pressure);
                } else
                {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  -"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }
            }
        });

        // Same guard and update as the temperature watcher, so editing either field gives the same
        // result.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!(editText.getText().toString().isEmpty()) && !(editText.getText().toString().equals(".")) && !(editText.getText().toString().equals("-"))
                        && !(editText.getText().toString().equals("-.")) && !(editText2.getText().toString().isEmpty())
                        && !(editText2.getText().toString().equals("."))) {
                    temp = Double.parseDouble(editText.getText().toString());
                    pressure = Double.parseDouble(editText2.getText().toString());
                    conversion(chemName, temp, pressure);
                } else {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1, ":  -"));
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }
            }
        });
    }

    /**
     * Each call opens a fresh connection and closes it after getData, because getData reads
     * through myConnection. A failure to create or open the database is rethrown as an Error,
     * which ends the activity instead of showing a value.
     */
    public void conversion(String chemName, double temp, double pressure) {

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

        String st;
        double val = getData(chemName, temp, pressure);
        myConnection.closeDataBase();

        // The branches choose a format by sign and magnitude. -0.0 isn't less than 0, so it
        // reaches the zero branch and shows "0". NaN fails every comparison and lands in the final
        // "#.##" branch.
        if (val < 0) {
            // Infinity can appear when pressure is 0 (see getData). DecimalFormat prints its
            // infinity symbol, followed by the "(Infinity)" note.
            if (val == Double.NEGATIVE_INFINITY) {
                DecimalFormat newFormat = new DecimalFormat("#.##");
                st = newFormat.format(val) + "  (Infinity)";
            } else if (val < -999999999) {
                st = "" + val;
                String[] temp1 = st.split("E");
                val = Double.parseDouble(temp1[0]);
                String val1 = temp1[1];
                DecimalFormat newFormat = new DecimalFormat("#.#####");
                st = newFormat.format(val);
                st = st + "E" + val1;

            } else {
                // The remaining negative values keep up to 4 decimals, e.g. -12.345678 becomes
                // "-12.3457".
                DecimalFormat newFormat = new DecimalFormat("#.####");
                st = newFormat.format(val);
            }
        } else {
            if (val == Double.POSITIVE_INFINITY) {
                DecimalFormat newFormat = new DecimalFormat("#.##");
                st = newFormat.format(val) + "  (Infinity)";
            } else if (val == 0) {
                if (val == 0.0) {
                    st = String.valueOf(0);
                } else {
                    st = "" + 0;
                }
            } else if (val < 0.0001) {
                st = "" + val;
                String[] temp1 = st.split("E");
                val = Double.parseDouble(temp1[0]);
                String val1 = temp1[1];
                DecimalFormat newFormat = new DecimalFormat("#.#####");
                st = newFormat.format(val);
                st = st + "E" + val1;
            } else if (val >= 0.0001 && val < 10.0) {
                DecimalFormat newFormat = new DecimalFormat("#.####");
                st = newFormat.format(val);
            } else if (val > 999999999) {
                st = "" + val;
                String[] temp1 = st.split("E");
                val = Double.parseDouble(temp1[0]);
                String val1 = temp1[1];
                DecimalFormat newFormat = new DecimalFormat("#.#####");
                st = newFormat.format(val);
                st = st + "E" + val1;
            } else {
                DecimalFormat newFormat = new DecimalFormat("#.##");
                st = newFormat.format(val);
            }
        }

        // The list holds only the result row, and the adapter is rebuilt on each update rather
        // than notified.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr1, ":  " + st));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
    }

    /**
     * Requires myConnection to be open, so it is called only from conversion between openDatabase
     * and closeDataBase. Returns 0.0 when no component row matches.
     */
    public double getData(String chemName, double temp, double pressure) {

        double kValue = 0.0;

        double C1 = 0.0;
        double C2 = 0.0;
        double C3 = 0.0;
        double C4 = 0.0;
        double C5 = 0.0;
        double molwt = 0.0;
        double omega;
        double tc;
        double pc;
        // Celsius to kelvin: 15 °C gives 288.15 K.
        double tk = temp + 273.15;

        omega = 0.0;
        tc = 0.0;
        pc = 0.0;

        SQLiteDatabase datab = myConnection.getWritableDatabase();
        String query;

        // The sub-select turns the name into SrNo, and the join needs rows for that SrNo in all
        // three tables. The name is bound as a query parameter rather than spliced into the SQL.
        query = "SELECT ch.SrNo, cd.Molwt, cd.omega, cd.Tc, cd.pc, vc.C1, vc.C2, vc.C3, vc.C4, vc.C5 " +
                "FROM VapPconstants vc, componentdata cd, chemicalnames ch where vc.comp = ch.SrNo and cd.comp = ch.SrNo and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = datab.rawQuery(query, new String[]{String.valueOf(chemName)});
        // If several rows match, the values from the last row win.
        while (cursor.moveToNext()) {
            int idIndex1 = cursor.getColumnIndex("C1");
            C1 = cursor.getDouble(idIndex1);
            int idIndex2 = cursor.getColumnIndex("C2");
            C2 = cursor.getDouble(idIndex2);
            int idIndex3 = cursor.getColumnIndex("C3");
            C3 = cursor.getDouble(idIndex3);
            int idIndex4 = cursor.getColumnIndex("C4");
            C4 = cursor.getDouble(idIndex4);
            int idIndex5 = cursor.getColumnIndex("C5");
            C5 = cursor.getDouble(idIndex5);
            int idIndex6 = cursor.getColumnIndex("Molwt");
            molwt = cursor.getDouble(idIndex6);
            int idIndex8 = cursor.getColumnIndex("omega");
            omega = cursor.getDouble(idIndex8);
            int idIndex9 = cursor.getColumnIndex("Tc");
            tc = cursor.getDouble(idIndex9);
            int idIndex10 = cursor.getColumnIndex("pc");
            pc = cursor.getDouble(idIndex10);
        }
        cursor.close();

        // molwt stays 0.0 when the cursor had no rows, so this test doubles as the not-found
        // check, and K is then 0.
        if (molwt != 0) {
            // R is the gas constant in J/(mol·K). The saturation-pressure expression on the next
            // line is divided by 100000 before it is compared with the bar-valued pressure, and it
            // is multiplied back when passed to eosrklv.
            double R = 8.314;

            // calculation
            double vpresure = (Math.exp(C1 + C2 / tk + C3 * Math.log(tk) + C4 * Math.pow(tk, C5))) / 100000;
            double psat = ComponentPropertiesHelper.vapp(C1, C2, C3, C4, C5, tk);
            // eosrklv receives pc scaled by 1000 and the unscaled saturation pressure.
            double liqvold = ComponentPropertiesHelper.eosrklv(tc, 1000. * pc, tk, R, vpresure * 100000);

            // phi is evaluated twice with the same constants, once at the entered pressure and
            // once at the saturation pressure, giving the two phi values in the ratio below.
            double phii = ComponentPropertiesHelper.phi(tc, pc, omega, tk, pressure, psat);
            double phisat = ComponentPropertiesHelper.phi(tc, pc, omega, tk, vpresure, psat);
            double poyntingFactor = ComponentPropertiesHelper.poyntingFactor(vpresure, pressure, tk, R, liqvold);

            // exp can underflow to exactly 0 for a very negative exponent. In that case K is set
            // to 0 without using the helper results.
            if (vpresure == 0) {
                kValue = 0.0;
            } else {
                // K = (Psat / P) · (phi at saturation / phi at P) · poyntingFactor. A pressure of 0
                // passes the input guard, and the division can then yield infinity, which
                // conversion displays.
                kValue = vpresure / pressure * phisat / phii * poyntingFactor;
            }
        }
        return kValue;
    }

}
