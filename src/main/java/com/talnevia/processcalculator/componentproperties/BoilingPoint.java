/*
 * Shows the boiling point in °C of a chemical picked from a spinner. The spinner lists the names
 * in MainActivity.chemicalNames, and each selection calls conversion. conversion creates and opens
 * the database through OpenDatabaseConnection, then calls getData, which reads the BP column for
 * that name and closes the connection. conversion then turns the number into display text by
 * magnitude and replaces the one row of the ListView using a fresh CPConversionViewAdapter.
 * getData depends on conversion having opened myConnection first.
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

public class BoilingPoint extends AppCompatActivity{

    /**
     * Created anew on every selection in conversion; getData reads through it and then closes it.
     */
    OpenDatabaseConnection myConnection;
    /**
     * Backing list of the ListView; it holds exactly one row, the label arr and the formatted
     * value.
     */
    List<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    ListView lists;

    /**
     * Label of the one row; the value text is appended with its own ":  " prefix.
     */
    String arr = "Boiling Point (°C) :  ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("Boiling Point");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        TextView componentTextView = (TextView) findViewById(R.id.component_properties_text_view);
        componentTextView.setText("Select Component below to obtain it's Boiling Point");

        conversionArrayList = new ArrayList<>();
        // The same list backs the spinner and the position lookup below, so a spinner position
        // maps straight to its chemical name.
        final ArrayList<String> data = MainActivity.chemicalNames;
        final ArrayAdapter<String> adapter =  new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list);

        // Placeholder row that shows 0 until a component is selected.
        conversionArrayList.add(new ConversionView(arr, ":  0"));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String chemName = data.get(position);
                conversion(chemName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Opens the database, fetches the boiling point and formats it by sign and size before
     * replacing the list row. A failure to create or open the database is rethrown as an Error,
     * which is unchecked and leaves the selection handler.
     */
    public void conversion(String chemName){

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

        double ln = getData(chemName);
        String sts;

        // For negative values, infinity gets a text tag, very large magnitudes keep scientific
        // notation, and the rest get up to four decimals.
        if(ln < 0){
            if (ln == Double.NEGATIVE_INFINITY) {
                DecimalFormat precision = new DecimalFormat("#.##");
                sts = precision.format(ln) + "  (Infinity)";
            }
            else if(ln < -999999999) {
                String temp = ""+ln;
                String tem[] = temp.split("E");
                double k = Double.parseDouble(tem[0]);
                String st1 = tem[1];
                DecimalFormat precision = new DecimalFormat("#.#####");
                temp = precision.format(k);
                temp = temp + "E" + st1;
                sts = temp;
            }
            else {
                DecimalFormat precision = new DecimalFormat("#.####");
                sts = precision.format(ln);
            }

        }
        else{
            if (ln == Double.POSITIVE_INFINITY) {
                DecimalFormat precision = new DecimalFormat("#.##");
                sts = precision.format(ln) + "  (Infinity)";
            }
            else if(ln == 0){
                if(ln == 0){
                    sts = "0";
                }
                else{
                    sts = "0";
                }
            }
            else if(ln < 0.0001) {
                String temp = ""+ln;
                String tem[] = temp.split("E");
                double k = Double.parseDouble(tem[0]);
                String st1 = tem[1];
                DecimalFormat precision = new DecimalFormat("#.#####");
                temp = precision.format(k);
                temp = temp + "E" + st1;
                sts = temp;
            }
            else if(ln >= 0.0001 && ln < 10){
                DecimalFormat precision = new DecimalFormat("#.####");
                sts = precision.format(ln);
            }
            else if(ln > 999999999) {
                String temp = ""+ln;
                String tem[] = temp.split("E");
                double k = Double.parseDouble(tem[0]);
                String st1 = tem[1];
                DecimalFormat precision = new DecimalFormat("#.#####");
                temp = precision.format(k);
                temp = temp + "E" + st1;
                sts = temp;
            }
            else{
                DecimalFormat precision = new DecimalFormat("#.##");
                sts = precision.format(ln);
            }

        }

        // The list is cleared and a new adapter is set, so the view always shows a single row for
        // the latest selection.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr, ":  "+sts));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
    }

    /**
     * Runs a parameterized query that maps the chemical name to its SrNo in chemicalnames and
     * reads BP for that comp from componentdata. The loop keeps the last row's value, and with no
     * matching row the result stays 0. myConnection must already be opened by conversion, and it
     * is closed here.
     */
    public double getData(String chemName){

        double ln = 0D;

        SQLiteDatabase db = myConnection.getWritableDatabase();
        String query = "SELECT BP FROM componentdata "
                +"where comp = "
                +"(select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor myCursor = db.rawQuery(query, new String[]{chemName});
        while (myCursor.moveToNext()) {
            int idIndex = myCursor.getColumnIndex("BP");
            ln = myCursor.getDouble(idIndex);
        }
        myCursor.close();

        // A failure to close is only logged and shown as a toast; the value already read is still
        // returned.
        try {
            myConnection.closeDataBase();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Error occured",Toast.LENGTH_SHORT).show();
        }

        return ln;
    }
}
