/*
 * Shows the Tc and Pc values of a chemical chosen from a spinner, one labelled row each. Each
 * spinner selection calls conversion, which creates and opens the database, then calls getData to
 * read both columns for the chosen name and close the connection. conversion formats each value by
 * magnitude and rebuilds the ListView with a new CPConversionViewAdapter. The label array arr sets
 * both the number of rows and the size of the result array, so labels and query columns must stay
 * in step.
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

public class CriticalCondition extends AppCompatActivity{

    OpenDatabaseConnection myConnection;
    List<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    ListView lists;

    /**
     * Row labels in the order getData fills its result, index 0 for Tc and 1 for pc.
     */
    String[] arr = {"Tc (K)  :  ", "Pc (kPa) :  "};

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
        toolbar.setTitle("Critical Condition");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        TextView componentTextView = (TextView) findViewById(R.id.component_properties_text_view);
        componentTextView.setText("Select Component below to obtain it's Critical Condition");

        conversionArrayList = new ArrayList<>();
        // The spinner and the position lookup share this list, so a position maps directly to a
        // chemical name.
        final ArrayList<String> data = MainActivity.chemicalNames;
        final ArrayAdapter<String> adapter =  new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list);

        // One placeholder row per label, showing 0 until a component is selected.
        for(int i = 0;i < arr.length;i++){
            conversionArrayList.add(new ConversionView(arr[i], ":  0"));
        }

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
     * Opens the database, reads both values through getData and refills the list with one
     * formatted row per value, pairing label arr[i] with ln[i]. A failure to create or open the
     * database is rethrown as an unchecked Error.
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

        double[] ln = getData(chemName);
        conversionArrayList.clear();
        String sts;
        double k;

        for(int i = 0;i < ln.length;i++){
            k = ln[i];
            // Infinity of either sign is shown with a text tag after the formatted symbol.
            if (k == Double.NEGATIVE_INFINITY || k == Double.POSITIVE_INFINITY) {
                DecimalFormat precision = new DecimalFormat("#.##");
                sts = precision.format(k) + "  (Infinity)";
            }
            else if(k == 0){
                DecimalFormat precision = new DecimalFormat("#.#");
                sts = precision.format(k);
            }
            else if(k < 0.0001) {
                String temp = ""+k;
                String tem[] = temp.split("E");
                k = Double.parseDouble(tem[0]);
                String st1 = tem[1];
                DecimalFormat precision = new DecimalFormat("#.#####");
                temp = precision.format(k);
                temp = temp + "E" + st1;
                sts = temp;
            }
            else if(k < 10){
                DecimalFormat precision = new DecimalFormat("#.####");
                sts = precision.format(k);
            }
            else if(k > 999999999) {
                String temp = ""+k;
                String tem[] = temp.split("E");
                k = Double.parseDouble(tem[0]);
                String st1 = tem[1];
                DecimalFormat precision = new DecimalFormat("#.#####");
                temp = precision.format(k);
                temp = temp + "E" + st1;
                sts = temp;
            }
            else{
                DecimalFormat precision = new DecimalFormat("#.##");
                sts = precision.format(k);
            }

            conversionArrayList.add(new ConversionView(arr[i], ":  "+sts));
        }
        // A new adapter over the refilled list replaces the old one, so the view shows the fresh
        // rows.
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
    }

    /**
     * Looks up the chemical's SrNo in chemicalnames with a bound parameter and reads Tc and pc for
     * that comp from componentdata. The loop keeps the last matching row, and with no match both
     * entries stay 0. myConnection must already be opened by conversion, and it is closed here.
     */
    public double[] getData(String chemName){

        double[] ln = new double[arr.length];

        SQLiteDatabase db = myConnection.getWritableDatabase();
        String query = "SELECT Tc, pc FROM componentdata "
                +"where comp = "
                +"(select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor myCursor = db.rawQuery(query, new String[]{chemName});
        while (myCursor.moveToNext()) {
            int idIndex = myCursor.getColumnIndex("Tc");
            ln[0] = myCursor.getDouble(idIndex);
            int idIndex2 = myCursor.getColumnIndex("pc");
            ln[1] = myCursor.getDouble(idIndex2);
        }
        myCursor.close();

        // A close failure is only logged and shown as a toast; the values already read are still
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
