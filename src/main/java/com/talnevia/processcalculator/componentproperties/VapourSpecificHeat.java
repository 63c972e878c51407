/*
 * Lets the user pick a chemical from a spinner and type a temperature in °C, then shows that
 * chemical's vapour specific heat as the single row of a list. The spinner listener and the text
 * watcher both call conversion. It opens the database, calls getData for the raw value, closes the
 * database, formats the number by its size and rebuilds the list adapter. The listeners share the
 * chemName and temp fields, so a spinner change reuses the last parsed temperature. getData relies
 * on conversion having opened myConnection first.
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

import static java.lang.Math.cosh;
import static java.lang.Math.pow;
import static java.lang.Math.sinh;

public class VapourSpecificHeat extends AppCompatActivity{

    String cpLabel = "Cp Vapour (kJ/kg.K)";
    String temperatureLabel = "Temperature (°C) :";

    int position;
    String chemName;
    /**
     * Starts at 15 to match the text put into the edit box below. That text is set before the
     * watcher is attached, so it is never parsed and this field must hold the same value.
     */
    double temp = 15;

    // Connection class variable
    OpenDatabaseConnection myConnection;
    /**
     * The list, its backing array and its adapter always hold one ConversionView row; every update
     * clears the array and sets a new adapter.
     */
    ListView lists;
    ArrayList<ConversionView> conversionArrayList;
    CPConversionViewAdapter conversionViewAdapter;
    EditText editText;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("Vapour Specific Heat");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView textViewIntroduction = (TextView) findViewById(R.id.component_properties_text_view);
        textViewIntroduction.setText("Select Component below and enter Temperature to obtain Vapour Specific Heat");

        //ArrayList for spinner
        final ArrayList<String> data = MainActivity.chemicalNames;

        // The spinner's items and the data list used in onItemSelected are the same list, so a
        // selected index maps straight to a chemical name.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2 , data);
        final Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);


        // list for conversion
        lists = (ListView) findViewById(R.id.component_properties_inner_list2);
        conversionArrayList = new ArrayList<>();
        conversionArrayList.add(new ConversionView(cpLabel,":  0"));
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);


        //Initialising FrameLayout for touch to hide keyboard
        FrameLayout mainFrameLayout = (FrameLayout) findViewById(R.id.cp_main_1);

        // Instance of helper class
        final EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();

        // Lets a touch on the outer frame layout hide the soft keyboard.
        enableDisableKeyboard.touchToHide(mainFrameLayout, this.getApplicationContext());


        // editText
        editText = (EditText) findViewById(R.id.component_properties_edit_text);
        // Allows a sign and a decimal point, which is why the listeners below must handle partial
        // entries such as "-" or "-.".
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setText("15");

        TextView conversionText = (TextView) findViewById(R.id.component_properties_inner_text_view);
        conversionText.setText(temperatureLabel);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Only the selection is stored here. The temperature comes from the temp field
                // that afterTextChanged last parsed, not from the edit box text.
                position = i;
                chemName = data.get(i);

                // To check edittext is empty or not and equal to . or - or -. , -.
                if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-.")){


                    // when edit text is empty or incomplete a dash is shown

                    conversionArrayList.clear();
                    // The four strings checked above would make Double.parseDouble throw, so a
                    // dash is shown instead of computing.
                    conversionArrayList.add(new ConversionView(cpLabel,":  -"));

                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

                    lists.setAdapter(conversionViewAdapter);
                }
                else {

                    // when edit text is fill then compute values
                    conversion(chemName,temp);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // To check edittext is empty or not and equal to . or - or -. , -.

                if (editText.getText().toString().isEmpty() || editText.getText().toString().equals(".") || editText.getText().toString().equals("-") || editText.getText().toString().equals("-.")){


                    // when edit text is empty or incomplete a dash is shown
                    conversionArrayList.clear();
                    // Same guard as in the spinner listener. Without it, typing a lone "-" or "."
                    // would crash the parse below.
                    conversionArrayList.add(new ConversionView(cpLabel,":  -"));

                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

                    lists.setAdapter(conversionViewAdapter);
                }
                else {

                    // when edit text is fill then compute values

                    temp = Double.parseDouble(editText.getText().toString());
                    // Uses the chemName kept by the spinner listener, so the result always refers
                    // to the currently selected component.
                    conversion(chemName,temp);

                }



            }
        });



    }



    public void conversion(String chemName, double temperature){

        // A fresh connection is made on every call. The database is created if needed, then
        // opened, and any failure becomes an Error that ends the activity.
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


        // getData reads through myConnection, so it must run between openDatabase and
        // closeDataBase.
        double cp = getData(chemName,temperature);
        myConnection.closeDataBase();
        String cpVal;


        if (cp<0){
            // DecimalFormat prints the infinity symbol, and "(Infinity)" is appended after it.
            if (cp == Double.NEGATIVE_INFINITY){
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                cpVal = decimalFormat.format(cp) + "  (Infinity)";
            }
            else if(cp < -9.99999999E08){
                cpVal = cp + "";

                String s[] = cpVal.split("E");
                cp = Double.parseDouble(s[0]);
                String st1 = s[1];


                DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                cpVal = decimalFormat.format(cp);
                cpVal = cpVal + "E" + st1;

            }

            else {
                // Remaining negatives from -1e9 up to 0 get four decimals, e.g. -3.141592 prints
                // "-3.1416".
                DecimalFormat decimalFormat = new DecimalFormat("#.####");
                cpVal = decimalFormat.format(cp);

            }

        }
        else if (cp == Double.POSITIVE_INFINITY) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            cpVal = decimalFormat.format(cp) + "  (Infinity)";

        }
        else if (cp == 0){

            // Both branches yield "0", so any zero prints without decimals.
            if (cp == 0.000){
                cpVal = "0";
            }
            else {
                cpVal = "0";
            }
        }

        else if (cp < 0.0001){
            cpVal = cp + "";

            String s[] = cpVal.split("E");
            cp = Double.parseDouble(s[0]);
            String st1 = s[1];


            DecimalFormat decimalFormat = new DecimalFormat("#.#####");
            cpVal = decimalFormat.format(cp);
            cpVal = cpVal + "E" + st1;

        }
        else if (cp >= 0.0001 && cp < 10 ){
            // For example, 1.23456 prints "1.2346".
            DecimalFormat decimalFormat = new DecimalFormat("#.####");
            cpVal = decimalFormat.format(cp);

        }
        else if (cp > 9.99999999E08){
            cpVal = cp + "";

            String s[] = cpVal.split("E");
            cp = Double.parseDouble(s[0]);
            String st1 = s[1];


            DecimalFormat decimalFormat = new DecimalFormat("#.#####");
            cpVal = decimalFormat.format(cp);
            cpVal = cpVal + "E" + st1;

        }
        else {

            // Values from 10 up to 1e9 take two decimals.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            cpVal = decimalFormat.format(cp);
        }



        // The label stays fixed and only the value text changes. The row is rebuilt with a new
        // adapter rather than updated in place.
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(cpLabel,":  " + cpVal));

        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        lists.setAdapter(conversionViewAdapter);
    }



    public double getData(String chemName, double temperature){


        double c1=0, c2=0, c3=0, c4=0, c5=0;
        // Every correlation below works in kelvin, so 15 °C becomes 288.15 K.
        double temperatureK = temperature + 273.15;
        double molWt = 0;
        int srNo = 0;


        SQLiteDatabase db = myConnection.getWritableDatabase();

        // The name is passed as a bound parameter. The subquery turns it into SrNo, which joins
        // the coefficient table, the component data and the name table.
        String sqlQuery = "Select cd.Molwt, ch.SrNo, vc.c1, vc.C2, vc.c3, vc.c4, vc.c5 from 'cp-vapor' vc, componentdata cd, chemicalnames ch where cd.comp = ch.SrNo and vc.chemical = ch.SrNo and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";


        Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(chemName)});
        // If several rows match, the last row's values win. If none match, every coefficient,
        // molWt and srNo stay zero, and the else branch below is used.
        while (cursor.moveToNext()) {

            int columnIndexName = cursor.getColumnIndex("Molwt");
            molWt = cursor.getDouble(columnIndexName);

            columnIndexName = cursor.getColumnIndex("SrNo");
            srNo = cursor.getInt(columnIndexName);

            columnIndexName = cursor.getColumnIndex("c1");
            c1 = cursor.getDouble(columnIndexName);

            columnIndexName = cursor.getColumnIndex("c2");
            c2 = cursor.getDouble(columnIndexName);


            columnIndexName = cursor.getColumnIndex("c3");
            c3 = cursor.getDouble(columnIndexName);


            columnIndexName = cursor.getColumnIndex("c4");
            c4 = cursor.getDouble(columnIndexName);


            columnIndexName = cursor.getColumnIndex("c5");
            c5 = cursor.getDouble(columnIndexName);


        }
        cursor.close();

        // The stored coefficients are scaled back up before use: c1, c2 and c4 by 100000, c3 by
        // 1000, and c5 is used as stored.
        c1 = c1 * 100000;
        c2 = c2 * 100000;
        c3 = c3 * 1000;
        c4 = c4 * 100000;

        double Cpv;
        if (srNo == 24){
            // These component numbers take a fourth-degree polynomial in T. The sum is divided by
            // molWt and then by 1000 to give the figure shown under the kJ/kg.K label.
            Cpv = (c1 + c2 * temperatureK + c3 * pow(temperatureK,2) + c4 * pow(temperatureK,3) + c5 * pow(temperatureK,4)) / molWt / 1000;
        }
        else if(srNo == 27){
            Cpv = (c1 + c2 * temperatureK + c3 * pow(temperatureK,2) + c4 * pow(temperatureK,3) + c5 * pow(temperatureK,4)) / molWt / 1000;
        }
        else if(srNo == 521) {
            // This component uses a different form: c4 multiplies T to the power -2, and c5 adds a
            // second linear term.
            Cpv = (c1 + c2 * temperatureK + c3 * pow(temperatureK,2) + c4 * pow(temperatureK,-2) + c5 * temperatureK) / molWt / 1000;
        }
        else {


            // For every other component the coefficients go into a hyperbolic form, c1 +
            // c2·((c3/T)/sinh(c3/T))² + c4·((c5/T)/cosh(c5/T))², with T in kelvin. A c3 of zero
            // makes this 0/0 and the result NaN.
            double ans1 = pow(c3/temperatureK/sinh(c3/temperatureK),2);
            // For example, when c3 equals T the ratio is 1, sinh(1) is about 1.1752, and the
            // squared term is about 0.724 before c2 multiplies it.
            ans1 = c1 + c2 * ans1;

            // Same shape with cosh, e.g. a ratio of 1 gives (1/1.5431)² ≈ 0.42 before c4
            // multiplies it.
            double ans2 = c5/temperatureK/(cosh(c5/temperatureK));
            ans2 = pow(ans2,2) * c4;

            Cpv = (ans1 + ans2) / molWt / 1000;

        }

        return Cpv;
    }


}
