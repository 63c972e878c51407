/*
 * Shows the molecular weight of a component picked from a spinner, reading it from the bundled
 * SQLite database. onCreate fills the spinner from the shared MainActivity.chemicalNames list and
 * shows a one-row result list. Each selection calls conversion, which creates and opens the
 * database through OpenDatabaseConnection before getData queries it, because getData expects
 * myConnection to be open. getData closes the connection after reading, and conversion then
 * formats the number by sign and magnitude and replaces the single row in the list with the new
 * value.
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

public class MolecularWeight extends AppCompatActivity
{
    ListView lists;
    /**
     * Label for the only result row; the local arrays named arr inside conversion shadow it only
     * within their own blocks, so the row built after formatting still uses this label.
     */
    String arr = "Molecular Weight :  ";
    OpenDatabaseConnection myConnection;
    /**
     * Holds at most one row at a time, because conversion clears it before adding the new result.
     */
    List<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colour the status bar on Lollipop and above
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("Molecular Weight");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        TextView textView = (TextView) findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below to obtain it's Molecular Weight");

        conversionArrayList = new ArrayList<ConversionView>();

        // The spinner and the selection listener share this same list reference, so a position
        // reported by the spinner indexes straight into it.
        final ArrayList<String> data = MainActivity.chemicalNames;

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this,R.layout.activity_list_view_items_2,R.id.list_item_another_text2,data);
        Spinner spin = (Spinner)  findViewById(R.id.component_properties_spinner);
        spin.setAdapter(arrayAdapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list);
        // Placeholder row shown until the first selection; the spinner reports its initial item
        // once it is laid out, which replaces this row.
        conversionArrayList.add(new ConversionView(arr,":  0"));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);


        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id)
            {
                String chemName = data.get(position);
                conversion(chemName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    public void conversion(String chemName)
    {
        // A new connection object is built on every call; createDatabase must run before
        // openDatabase, and if either fails the app ends with an Error rather than showing a
        // message.
        myConnection = new OpenDatabaseConnection(this);
        try {
            myConnection.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            myConnection.openDatabase();
        }catch(SQLException sqle){
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }
        // Chooses a DecimalFormat by sign and magnitude; infinities get a label appended, and very
        // large or very small values keep their exponent.
        double mol = getData(chemName);
        String molVal;
        if(mol < 0)
        {
            if(mol == Double.NEGATIVE_INFINITY)
            {
                DecimalFormat df = new DecimalFormat("#.##");
                molVal = df.format(mol)+"  (Infinity)";
            }
            else if(mol < -999999999)
            {
                // Double.toString uses scientific notation for magnitudes of 10^7 and above, so
                // values below -999999999 always split into a mantissa part and an exponent part.
                molVal = ""+mol;
                String[] arr = molVal.split("E");
                mol = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df  = new DecimalFormat("#.#####");
                molVal = df.format(mol);
                molVal += "E"+st1;
            }
            else{
                DecimalFormat df = new DecimalFormat("#.####");
                molVal = df.format(mol);
            }
        }
        else {
            if(mol == Double.POSITIVE_INFINITY){
                DecimalFormat df = new DecimalFormat("#.##");
                molVal = df.format(mol)+"  (Infinity)";
            }
            else if(mol == 0)
            {
                if(mol==0)
                {
                    molVal = "0" ;
                }
                else molVal = "0";
            }
            else if(mol < 0.0001)
            {
                // Below 0.0001 Double.toString always prints in scientific form, so the split has
                // two parts. Example: 1.2345678E-5 splits into 1.2345678 and -5, the mantissa
                // rounds to 1.23457, and the result is 1.23457E-5.
                molVal = ""+mol;
                String[] arr = molVal.split("E");
                mol = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df  = new DecimalFormat("#.#####");
                molVal = df.format(mol);
                molVal += "E"+st1;
            }
            else if(mol >= 0.0001 && mol < 10)
            {
                // Example: 5.123456 becomes 5.1235; values from 10 up to 999999999 fall to the
                // last branch with two decimals, so 44.0095 shows as 44.01.
                DecimalFormat df = new DecimalFormat("#.####");
                molVal = df.format(mol);
            }
            else if (mol > 999999999)
            {
                molVal = ""+mol;
                String[] arr = molVal.split("E");
                mol = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df  = new DecimalFormat("#.#####");
                molVal = df.format(mol);
                molVal += "E"+st1;
            }
            else{
                DecimalFormat df = new DecimalFormat("#.##");
                molVal = df.format(mol);
            }
        }
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr,":  "+molVal));
        // A fresh adapter is set each time so that the list redraws with the new single row.
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

    }
    public double getData(String chemName)
    {
        double molWt=0;
        SQLiteDatabase sqLiteDatabase = myConnection.getWritableDatabase();
        // Looks up the component number by name, then that component's molecular weight; the name
        // is bound as a query parameter.
        String query = "SELECT Molwt FROM componentdata where comp = (select SrNo from chemicalnames where ChemicalName = ?);";
        final Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{chemName});
        // If several rows match, the last one wins; if none match, molWt stays 0 and the screen
        // shows 0.
        while (cursor.moveToNext())
        {
            int idIndex = cursor.getColumnIndex("Molwt");
            molWt = cursor.getDouble(idIndex);
        }
        cursor.close();

        try
        {
            // Because the connection is closed here, every conversion call must reopen it first. A
            // failure to close is only logged and shown in a short toast, and the value already
            // read is still returned.
            myConnection.closeDataBase();
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Error occured",Toast.LENGTH_SHORT).show();
        }

        return molWt;
    }
}
