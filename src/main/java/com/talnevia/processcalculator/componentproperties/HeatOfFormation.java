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

/**
 * Shows the dHf at 25 °C, read from componentdata, for the component picked in the spinner. The
 * result list always holds one row.
 */
public class HeatOfFormation extends AppCompatActivity {

    /*Required variables defined as global*/
    String hofLabel = "dHf at 25\u00B0C (j/mole) :  ";
    List<ConversionView> conversionArrayList;
    ListView lists;
    CPConversionViewAdapter conversionViewAdapter;
    OpenDatabaseConnection myConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view1);

        /*Toolbar changes*/
        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("Heat of Formation");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        /*************************************************************************************************************************************/

        /*Small text view and spinner with dynamic list of chemical comp name*/
        TextView textView =  (TextView) findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below to obtain it's Heat of Formation(dHf)");

        conversionArrayList = new ArrayList<ConversionView>();

        /*Adapter for dynamic chemical comp array which is available in main activity*/
        final ArrayList<String> data = MainActivity.chemicalNames;
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,R.id.list_item_another_text2, data );
        final Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);
        /*********************************************************************************************************************************/

        lists = (ListView)findViewById(R.id.component_properties_inner_list);

        // Placeholder row so the list is not empty before the spinner reports its first selection.
        conversionArrayList.add(new ConversionView(hofLabel,":  0"));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

       /*Setting listener to chenical name spinner*/
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // data is the same list the spinner adapter shows, so position indexes it
                // directly.
                String chemName = data.get(position); //chemical name correspond to selected spinner position
                conversion(chemName); //calling conversion function :: Given in method level
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Runs on every spinner selection. It opens a fresh database connection, reads dHf and
     * replaces the single result row. A database that cannot be created or opened throws an Error,
     * which nothing here catches.
     */
    public void conversion(String chemName){ /*conversion method for all the calculation to be done*/

        /****************Database opening functionality*********************************/
        myConnection = new OpenDatabaseConnection(this);
        try {
            myConnection.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            myConnection.openDatabase();
        } catch(SQLException sqle){
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }
        /******************************************************************************/


        /*Required variables defined in method level*/
        double hof;
        String hofVal;


        /*Function call to database(given in method level)*/
        hof = getData(chemName);


        /*Start of HoF calculations */
        /*input verifications*/
        if (hof < 0){ //checking dor value less than 0 or negative values
            // DecimalFormat renders infinity with its infinity symbol. The "(Infinity)" text
            // follows it.
            if (hof == Double.NEGATIVE_INFINITY) { //checking for negative infinity
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                hofVal = decimalFormat.format(hof) + "  (Infinity)";
            }
            else if (hof < - 999999999) { //checking for values less than -999999999
                // Double.toString switches to E notation at magnitudes of 10^7 and above, so every
                // value below -999999999 has exactly one "E" to split on. Only the mantissa is
                // rounded. For example -1.234567891E9 prints as -1.23457E9.
                String temp = "" + hof;  //converting double value to string typecast

                String[] st = temp.split("E"); //spliting string on the basis of "E" character and storing in array
                hof = Double.parseDouble(st[0]); //converting first value of array (mantissa) in a double variable
                String st1 = st[1]; // remaining value to a string
                DecimalFormat decimalFormat = new DecimalFormat("#.#####"); //setting decimal format
                hofVal = decimalFormat.format(hof);
                hofVal += "E" + st1; //concatenating remaining part of value (E value) with the formatted value
            }
            else{
                // Negative values from -999999999 up to 0 keep four decimals and are printed
                // without exponent.
                DecimalFormat decimalFormat = new DecimalFormat("#.####"); //setting decimal format
                hofVal = decimalFormat.format(hof);
            }
        }
        else if (hof == Double.POSITIVE_INFINITY){ //checking for positive infinity
            DecimalFormat decimalFormat = new DecimalFormat("#.##"); //setting decimal format
            hofVal = decimalFormat.format(hof) + "  (Infinity)";
        }
        else if (hof == 0){
            // -0.0 is not less than 0 but equals 0, so it prints as 0 as well.
            if (hof == 0){
                hofVal = "0";
            }
            else {
                hofVal = "0";
            }
        }
        else if (hof < 0.0001){ //for values tending to zero
            // Values below 10^-3 also come out of Double.toString in E notation, so the split is
            // safe here. For example 5.0E-5 prints as 5E-5. Zero and negative values never reach
            // this branch.
            String temp = "" + hof;  //converting double value to string typecast
            String[] st = temp.split("E"); //spliting string on the basis of "E" character and storing in array
            hof = Double.parseDouble(st[0]); //converting first value of array (mantissa) in a double variable
            String st1 = st[1]; // remaining value to a string
            DecimalFormat decimalFormat = new DecimalFormat("#.#####"); //setting decimal format
            hofVal = decimalFormat.format(hof);
            hofVal += "E" + st1; //concatenating remaining part of value (E value) with the formatted value
        }
        else if (hof >= 0.0001 && hof < 10){ //values < 10 and >= 0.0001
            DecimalFormat decimalFormat = new DecimalFormat("#.####"); //setting decimal format
            hofVal = decimalFormat.format(hof);
        }
        else if (hof > 999999999){ //values > 999999999
            // Same split as for large negative values, so 1.5E10 prints as 1.5E10. Values from
            // 10^7 up to 999999999 skip this branch and reach the last one, where DecimalFormat
            // prints them in full without an exponent.
            String temp = "" + hof;  //converting double value to string typecast
            String[] st = temp.split("E"); //spliting string on the basis of "E" character and storing in array
            hof = Double.parseDouble(st[0]); //converting first value of array (mantissa) in a double variable
            String st1 = st[1]; // remaining value to a string
            DecimalFormat decimalFormat = new DecimalFormat("#.#####"); //setting decimal format
            hofVal = decimalFormat.format(hof);
            hofVal += "E" + st1; //concatenating remaining part of value (E value) with the formatted value
        }
        else{ //for values > 10
            // Covers 10 up to 999999999 with two decimals. NaN fails every comparison above and
            // also ends here.
            DecimalFormat decimalFormat = new DecimalFormat("#.##"); //setting decimal format
            hofVal = decimalFormat.format(hof);
        }
        /*End of HoF calculations*/

        /*clearing old data of list and adding new data*/
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(hofLabel,":  " + hofVal));

        /*Adapter for result list view*/
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        /*Setting adapter to resut list view*/
        lists.setAdapter(conversionViewAdapter);
    }

    /*method to get data for the calculation i.e. dh value from database*/
    public double getData(String chemName){
        // Stays 0 when the query returns no row, so a component without data is shown as 0 rather
        // than reported.
        double hof = 0;
       String str = "";   String str1= ""; String str2 = "";

        SQLiteDatabase database = myConnection.getWritableDatabase();

        /*The subquery looks up the SrNo of the chemical name, which is bound as a query parameter*/
        str = "SELECT dh FROM componentdata where comp = ";
        // The bracket opened here is closed by str2. The chemical name is bound to the ?
        // placeholder rather than concatenated. If no chemicalnames row matches, the subquery
        // yields NULL and the outer query returns no rows.
        str1 = "(select SrNo from chemicalnames where ChemicalName = ?";
        str2 = ");";
        Cursor cursor = database.rawQuery(str + str1 + str2, new String[]{String.valueOf(chemName)});

        /*This while loop is used to get values from database to variables, in our case we need dh*/
        while (cursor.moveToNext()) { //used to move to next line if there is any
            // If several componentdata rows match, the last one read wins.
            int columnIndex = cursor.getColumnIndex("dh"); //retrieving record index form the column "dh"
            /*using columnIndex get the values from that separate record, those values may be double or string*
            *In our case we are using double, so I have used getDouble method*
            */
            hof = cursor.getDouble(columnIndex); //variable hof will contain dh value
        }
        cursor.close();

        try {
            // A failure to close only shows a toast, and the value already read is still returned.
            myConnection.closeDataBase();
        }
        catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error occured", Toast.LENGTH_SHORT).show();
        }

        return hof;
    }
}
