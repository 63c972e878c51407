/*
 * Shows the standard Gibbs free energy of formation at 25 °C for a component picked from a
 * spinner. Each selection calls conversion, which opens the database and calls getData to read the
 * component's dg value. getData closes the database itself and returns the value; conversion then
 * formats it by its size and replaces the single row in the result list. getData therefore relies
 * on conversion having opened myConnection first.
 */
package com.talnevia.processcalculator.componentproperties;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.generalproperties.CPConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GibbsFreeEnergy extends AppCompatActivity {

    CPConversionViewAdapter conversionViewAdapter;
    List<ConversionView> conversionArrayList;
    /**
     * Label of the only result row, built with a degree sign; the unit is given in joules per
     * mole.
     */
    String arr = "dGf at 25" + '\u00b0' + "C (j/mole) :  ";
    ListView lists;
    OpenDatabaseConnection myConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view1);

        /** Getting the Main Toolbar or ActionBar */
        Toolbar toolbar = findViewById(R.id.app_bar);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }

        toolbar.setTitle("Gibbs Free Energy");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        TextView firstTextView = findViewById(R.id.component_properties_text_view);
        firstTextView.setText("Select Component below to obtain it's Gibbs Free Energy(dGf)");

        conversionArrayList = new ArrayList<>();

        /** Getting the Array of ChemicalNames and Setting it to ArrayAdapter */
        final ArrayList<String> data = MainActivity.chemicalNames;
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,
                R.id.list_item_another_text2, data);
        Spinner spinner = findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(arrayAdapter);

        lists = findViewById(R.id.component_properties_inner_list);

        // Placeholder 0 row shown until the spinner reports its first selection.
        conversionArrayList.add(new ConversionView(arr, ":  " + 0));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);

        /** Setting the SetOnItemSelectedListener for Spinner to get the user selected option*/
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // No input fields feed this value, so a new spinner selection is the only thing that
            // triggers a lookup.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String chemName = data.get(position);
                conversion(chemName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do Nothing
            }
        });
    }

    /** Function to calculate the conversion based on User selected option from Spinner */
    public void conversion(String chemName) {

        // Opens a new connection for every lookup; a failure to create or open it is rethrown as
        // an Error, which ends the app.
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

        double gfe = getData(chemName);

        String st;

        // Uses the same size-based formatting as the gas density screen; energies of formation are
        // often negative, and for example −50460.5 falls in the "#.####" branch and shows as
        // "-50460.5".
        if (gfe < 0) {
            if ( gfe == -Double.POSITIVE_INFINITY ) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                st = decimalFormat.format(gfe) + "  (Infinity)";
            } else if ( gfe < -999999999D ) {
                st = gfe + "";
                String set[] = st.split("E");
                gfe = Double.parseDouble(set[0]);
                String st1 = set[1];
                DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                st = decimalFormat.format(gfe);
                st = st + "E" + st1;
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.####");
                st = decimalFormat.format(gfe);
            }
        } else {
            if ( gfe == Double.POSITIVE_INFINITY ) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                st = decimalFormat.format(gfe) + "  (Infinity)";
            } else if ( gfe == 0.0 ) {
                if (gfe == 0.0)
                    st = "0";
                else
                    st = "0";
            } else {
                if (gfe < 0.0001) {
                    st = gfe + "";
                    String set[] = st.split("E");
                    gfe = Double.parseDouble(set[0]);
                    String st1 = set[1];
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    st = decimalFormat.format(gfe);
                    st = st + "E" + st1;

                } else if ( gfe >= 0.0001 && gfe < 10 ) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.####");
                    st = decimalFormat.format(gfe);

                } else if (gfe > 999999999) {
                    st = gfe + "";
                    String set[] = st.split("E");
                    gfe = Double.parseDouble(set[0]);
                    String st1 = set[1];
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    st = decimalFormat.format(gfe);
                    st = st + "E" + st1;
                } else {
                    // Covers 10 up to 999999999.
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    st = decimalFormat.format(gfe);
                }

            }
        }
        // Clears the old row first, so the adapter always shows one result.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr, ":  " + st));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
    }

    /** Function to get data from Database and perform required operations to get Data regarding to conversion */
    public double getData(String chemName) {

        // Default returned when the query matches no row.
        double gfe = 0;

        SQLiteDatabase sqLiteDatabase = myConnection.getWritableDatabase();
        String query = "SELECT dg FROM componentdata where comp = " +
                "(select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(chemName)});

        while (cursor.moveToNext()) {
            int i = cursor.getColumnIndex("dg");
            gfe = cursor.getDouble(i);
        }
        cursor.close();

        // Unlike the open step, a failure to close is only reported with a short toast and does
        // not stop the value from being returned.
        try {
            myConnection.closeDataBase();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error occured", Toast.LENGTH_SHORT).show();
        }

        return gfe;
    }
}
