/*
 * Computes a component's vapour pressure in bar at a user-entered temperature in °C, using five
 * correlation constants read from the bundled SQLite database. The spinner, filled from the shared
 * MainActivity.chemicalNames list, sets chemName, and the text field's watcher parses the entry
 * into temp. Both listeners call conversion, which opens the database, asks getData to evaluate
 * the correlation, closes the connection and formats the result by magnitude into the single row
 * of the result list. When the field holds no parseable number, the row shows a dash instead.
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

public class VaporPressure extends AppCompatActivity
{

    EditText editText;
    ListView lists;
    String chemName;
    /**
     * Cached temperature in °C that matches the field's initial text of 15, so a spinner selection
     * made before any edit still computes at 15 °C.
     */
    double temp = 15;
    int position;
    String arr1 = "Vapour Pressure (bar)", arr2 ="Temperature (°C) :";
    OpenDatabaseConnection myConnection;
    /**
     * Holds a single row; every update clears it first.
     */
    ArrayList<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colour the status bar on Lollipop and above
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("Vapour Pressure");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        //Keyboard hides/disappears
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //Window pans to keep the focused view visible
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView textView = (TextView) findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below and enter Temperature to obtain Vapour Pressure");

        final ArrayList<String> data = MainActivity.chemicalNames;

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this,R.layout.activity_list_view_items_2,R.id.list_item_another_text2,data);
        Spinner spin = (Spinner)  findViewById(R.id.component_properties_spinner);
        spin.setAdapter(arrayAdapter);

        lists = (ListView) findViewById(R.id.component_properties_inner_list2);

        conversionArrayList = new ArrayList<ConversionView>();
        // Placeholder row shown until the first selection or edit replaces it.
        conversionArrayList.add(new ConversionView(arr1,":  0"));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cp_main_1);
        EnableDisableKeyboard keyboard=new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout,getApplicationContext());

        editText = (EditText) findViewById(R.id.component_properties_edit_text);
        // Signed decimal input lets the user enter temperatures below 0 °C.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED );
        // This is set before the TextWatcher is attached, so this text does not trigger a
        // conversion while chemName is still null.
        editText.setText("15");

        TextView txt = (TextView) findViewById(R.id.component_properties_inner_text_view);
        txt.setText(arr2);

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id)
            {

                VaporPressure.this.position = position;
                chemName = data.get(position);
                // Empty text and the partial entries ".", "-" and "-." cannot be parsed by
                // Double.parseDouble, so the row shows a dash instead of calling conversion.
                if(editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-."))
                {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1,":  -"));
                    conversionViewAdapter= new CPConversionViewAdapter(getApplicationContext(),conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }
                else
                    conversion(chemName,temp);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // This is the same check as in the spinner listener. It must run before
                // parseDouble, or the partial entries would throw NumberFormatException.
                if(editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-."))
                {
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(arr1,":  -"));
                    conversionViewAdapter= new CPConversionViewAdapter(getApplicationContext(),conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }
                else {
                    // Stores the parsed value so that later spinner selections reuse it. Example:
                    // typing 25 sets temp to 25 and recomputes for the currently selected
                    // component.
                    temp = Double.parseDouble(editText.getText().toString());
                    conversion(chemName, temp);
                }
            }
        });
    }
    public void conversion(String chemName, double temperature)
    {
        // A new connection is made on every call; createDatabase must come before openDatabase,
        // and if either fails an Error is thrown.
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
        double vp = getData(chemName,temperature);
        // getData leaves the connection open, so it is closed here once the value has been read.
        myConnection.closeDataBase();
        String vpVal;
        // Formats by sign and magnitude: two decimals from 10 to 999999999, four from 0.0001 to
        // below 10, and a five-digit mantissa with the exponent kept outside these ranges.
        // Infinities get a label appended.
        if(vp<0)
        {
            if(vp == Double.NEGATIVE_INFINITY)
            {
                DecimalFormat df = new DecimalFormat("#.##");
                vpVal = df.format(vp)+"  (Infinity)";
            }
            else if(vp < -999999999)
            {
                vpVal = ""+vp;
                String[] arr = vpVal.split("E");
                vp = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df  = new DecimalFormat("#.#####");
                vpVal = df.format(vp);
                vpVal += "E"+st1;
            }
            else{
                DecimalFormat df = new DecimalFormat("#.####");
                vpVal = df.format(vp);
            }
        }
        else {
            if(vp == Double.POSITIVE_INFINITY){
                DecimalFormat df = new DecimalFormat("#.##");
                vpVal = df.format(vp)+"  (Infinity)";
            }
            else if(vp == 0)
            {
                if(vp==0)
                {
                    vpVal = "0" ;
                }
                else vpVal = "0";
            }
            else if(vp < 0.0001)
            {
                // Values under 0.0001 always print in scientific form, so the split yields a
                // mantissa and an exponent. Example: if no constants row matches, getData returns
                // exp(0)/100000 = 1.0E-5, which splits into 1.0 and -5 and shows as 1E-5.
                vpVal = ""+vp;
                String[] arr = vpVal.split("E");
                vp = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df  = new DecimalFormat("#.#####");
                vpVal = df.format(vp);
                vpVal += "E"+st1;
            }
            else if(vp >= 0.0001 && vp < 10)
            {
                DecimalFormat df = new DecimalFormat("#.####");
                vpVal = df.format(vp);
            }
            else if (vp > 999999999)
            {
                // Double.toString switches to scientific form from 10^7 upward, so values above
                // 999999999 also split into two parts.
                vpVal = ""+vp;
                String[] arr = vpVal.split("E");
                vp = Double.parseDouble(arr[0]);
                String st1 = arr[1];
                DecimalFormat df  = new DecimalFormat("#.#####");
                vpVal = df.format(vp);
                vpVal += "E"+st1;
            }
            else{
                DecimalFormat df = new DecimalFormat("#.##");
                vpVal = df.format(vp);
            }
        }
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(arr1,":  "+vpVal));
        conversionViewAdapter= new CPConversionViewAdapter(getApplicationContext(),conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

    }
    public double getData(String chemName,double temperature)
    {
        // The constants default to 0, so a component with no row in the table still yields a
        // number rather than an error.
        double c1=0,c2=0,c3=0,c4=0,c5=0,vp=0;
        // Converts °C to kelvin; the default 15 °C gives tk = 288.15. At or below -273.15 °C, tk
        // is zero or negative, and Math.log then returns -Infinity or NaN.
        double tk = temperature + 273.15;
        SQLiteDatabase sqLiteDatabase = myConnection.getWritableDatabase();
        String query = "SELECT * FROM VapPconstants where comp = (select SrNo from chemicalnames where ChemicalName = ?);";
        final Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{chemName});
        // If several rows match, the constants of the last row are used.
        while (cursor.moveToNext())
        {
            int idIndex = cursor.getColumnIndex("C1");
            c1 = cursor.getDouble(idIndex);

            int idIndex2 = cursor.getColumnIndex("C2");
            c2 = cursor.getDouble(idIndex2);

            int idIndex3 = cursor.getColumnIndex("C3");
            c3 = cursor.getDouble(idIndex3);

            int idIndex4 = cursor.getColumnIndex("C4");
            c4 = cursor.getDouble(idIndex4);

            int idIndex5 = cursor.getColumnIndex("C5");
            c5 = cursor.getDouble(idIndex5);
        }
        cursor.close();

        // Vapour pressure correlation in Pa, converted to bar
        vp = (Math.exp(c1 + (c2/tk) + (c3*Math.log(tk)) + (c4* Math.pow(tk,c5)))/100000);
        return vp;
    }
    }
