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

/**
 * Computes the heat-capacity ratio K = Cp/Cv for the selected component at the entered temperature
 * and shows it as one row in the result list.
 */
public class KCpCv extends AppCompatActivity {

    String kLabel = "K (Cp/Cv) :  ", chemName, temperatureLabel = "Temperature (\u00B0C) :";
    EditText editText;
    int position;
    /**
     * Last parsed temperature in °C. It keeps its previous value while the field holds empty or
     * partial input.
     */
    double temp = 15;
    ListView lists;
    CPConversionViewAdapter conversionViewAdapter;
    ArrayList<ConversionView> conversionArrayList;
    OpenDatabaseConnection myConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_properties_inner_view2);

        /*Toolbar changes*/
        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.app_blue_dark));
        }
        toolbar.setTitle("K (Cp / Cv)");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        /*************************************************************************************************************************************/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /*Small text view and spinner with dynamic list of chemical comp name*/
        TextView textView =  (TextView) findViewById(R.id.component_properties_text_view);
        textView.setText("Select Component below and enter Temperature to obtain the K (Cp/Cv)");


        /*Adapter & Spinner for dynamic chemical comp array which is available in main activity*/
        final ArrayList<String> data = MainActivity.chemicalNames;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2,R.id.list_item_another_text2, data );
        Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
        spinner.setAdapter(adapter);
        /*********************************************************************************************************************************/

        lists = (ListView) findViewById(R.id.component_properties_inner_list2);

        /*Initial value for result list view*/
        conversionArrayList = new ArrayList<ConversionView>();
        conversionArrayList.add(new ConversionView(kLabel,":  0")); /*By default K value*/

        /*Adapter for result list view*/
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        /*Setting adapter to resut list view*/
        lists.setAdapter(conversionViewAdapter);

        /*Touch to hide code*/
        FrameLayout main = (FrameLayout) findViewById(R.id.cp_main_1);

        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(main, getApplicationContext());

        /*Setting edittext default value to 15 (default temperature value*/
        editText = (EditText) findViewById(R.id.component_properties_edit_text) ; //Getting valuse of EdiText in editText
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED ); //Allow numbers, dot and sign
        // Set before the TextWatcher is added below, so this text does not trigger conversion
        // while chemName is still null. It must match the initial value of temp, which the spinner
        // listener uses instead of re-reading the field.
        editText.setText("15");

        TextView text = (TextView) findViewById(R.id.component_properties_inner_text_view);
        text.setText(temperatureLabel);

        /*Setting listener to chemical name spinner*/
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Qualified because the parameter of the same name shadows the field.
                KCpCv.this.position = position; //This position variable will give spinner position
                chemName = data.get(position); //chemical name correspond to selected spinner position

                //Handling null and some symbols for editText value
                if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") && !editText.getText().toString().equals("-") && !editText.getText().toString().equals("-.")) { //checking null in editText
                    // Uses the stored temp rather than parsing the text again.
                    conversion(chemName, temp); //calling conversion function
                }
                else {
                    /*clearing old data of list and adding new data*/
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(kLabel,":  -"));
                    /*Adapter for result list view*/
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    /*Setting adapter to resut list view*/
                    lists.setAdapter(conversionViewAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*TextWatcher is used to follow edittext input value*/
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //Handling null and some symbols for editText value
                if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".") && !editText.getText().toString().equals("-") && !editText.getText().toString().equals("-.")) { //checking null in editText
                    // Reached only when the text is neither empty nor one of ".", "-" or "-.".
                    // Those are the partial entries the signed decimal input allows while typing
                    // but Double.parseDouble rejects. For them the row shows "-" instead of a
                    // value. Parsing into temp also keeps later spinner selections in step with
                    // the field.
                    temp = Double.parseDouble(editText.getText().toString());
                    conversion(chemName, temp); //calling conversion function
                }
                else {
                    /*clearing old data of list and adding new data*/
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(kLabel,":  -"));
                    /*Adapter for result list view*/
                    conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
                    /*Setting adapter to resut list view*/
                    lists.setAdapter(conversionViewAdapter);
                }
            }
        });
    }


    /**
     * Runs on every spinner selection and valid edit. It opens a fresh connection, computes K and
     * replaces the single result row. A database that cannot be created or opened throws an Error
     * that nothing here catches.
     */
    public void conversion(String chemName, double temperature ){ /*conversion method for all the calculation to be done*/

        /*Database opening functionality*/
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
        /*************************************************************************************/


        /*Required variables*/
        String kVal; /*k value */
        // Holds K from getData. The ladder below keeps Double.toString's E notation with a
        // five-decimal mantissa for magnitudes beyond 999999999 and for positive K below 1e-4.
        // Mid-range values get two or four decimals. NaN fails every comparison and reaches the
        // last branch.
        double k; //calculated K value
        /************************************************************************************/

        k = getData(chemName, temperature); //Calling database method(given below the method level)
        myConnection.closeDataBase();


        /*Start of K calculation*/
        if (k < 0){ //checking dor value less than 0 or negative values
            if (k == Double.NEGATIVE_INFINITY) { //checking for negative infinity
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                kVal = decimalFormat.format(k) + "  (Infinity)";
            }
            else if (k < - 999999999) { //checking for values less than -999999999
                String temp = "" + k;  //converting double value to string typecast

                String[] st = temp.split("E"); //spliting string on the basis of "E" character and storing in array
                k = Double.parseDouble(st[0]); //converting first value of array (mantissa) in a double variable
                String st1 = st[1]; // remaining value to a string
                DecimalFormat decimalFormat = new DecimalFormat("#.#####"); //setting decimal format
                kVal = decimalFormat.format(k);
                kVal += "E" + st1; //concatenating remaining part of value (E value) with the formatted value
            }
            else{
                DecimalFormat decimalFormat = new DecimalFormat("#.####"); //setting decimal format
                kVal = decimalFormat.format(k);
            }
        }
        else if (k == Double.POSITIVE_INFINITY){ //checking for positive infinity
            DecimalFormat decimalFormat = new DecimalFormat("#.##"); //setting decimal format
            kVal = decimalFormat.format(k) + "  (Infinity)";
        }
        else if (k == 0){
            if (k == 0){
                kVal = "0";
            }
            else {
                kVal = "0";
            }
        }
        else if (k < 0.0001){ //for values tending to zero
            String temp = "" + k;  //converting double value to string typecast
            String[] st = temp.split("E"); //spliting string on the basis of "E" character and storing in array
            k = Double.parseDouble(st[0]); //converting first value of array (mantissa) in a double variable
            String st1 = st[1]; // remaining value to a string
            DecimalFormat decimalFormat = new DecimalFormat("#.#####"); //setting decimal format
            kVal = decimalFormat.format(k);
            kVal += "E" + st1; //concatenating remaining part of value (E value) with the formatted value
        }
        else if (k >= 0.0001 && k < 10){ //values < 10 and >= 0.0001
            DecimalFormat decimalFormat = new DecimalFormat("#.####"); //setting decimal format
            kVal = decimalFormat.format(k);
        }
        else if (k > 999999999){ //values > 999999999
            String temp = "" + k;  //converting double value to string typecast
            String[] st = temp.split("E"); //spliting string on the basis of "E" character and storing in array
            k = Double.parseDouble(st[0]); //converting first value of array (mantissa) in a double variable
            String st1 = st[1]; // remaining value to a string
            DecimalFormat decimalFormat = new DecimalFormat("#.#####"); //setting decimal format
            kVal = decimalFormat.format(k);
            kVal += "E" + st1; //concatenating remaining part of value (E value) with the formatted value
        }
        else{ //for values > 10
            DecimalFormat decimalFormat = new DecimalFormat("#.##"); //setting decimal format
            kVal = decimalFormat.format(k);
        }
        /*End of K calculation*/

        /*clearing old data of list and adding new data*/
        conversionArrayList.clear();
        conversionArrayList.add(new ConversionView(kLabel,":  " + kVal));
        /*Adapter for result list view*/
        conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);

        /*Setting adapter to resut list view*/
        lists.setAdapter(conversionViewAdapter);
    }

    /*method to get data for the calculation i.e. molecular weight and vapour Cp coefficients from database*/
    public double getData(String chemName, double temperature){  /*Database value method goes here*/
        /*Variables in this method*/
        double molWt = 0, tk, mols = 100, mcp = 0;
        // Coefficients as stored in cp-vapor. The calculation scales them: c1, c2 and c4 by 1e5,
        // c3 by 1e3, and c5 is used as stored.
        double c1 = 0, c2 = 0, c3 = 0, c4 = 0, c5 = 0;
        double cpTerm1, cpTerm2, cpTerm3, prTerm1, prTerm2, cpv;
        int srNo = 0;


        // Converts °C to kelvin, so the default 15 gives 288.15. An entry of -273.15 makes T zero
        // and every 1/T term infinite.
        tk = temperature + 273.15;

        SQLiteDatabase database = myConnection.getWritableDatabase();
        /*Joins the vapour Cp coefficients with the component data of the chemical, whose name is bound as a query parameter*/

        String str1 = "Select cd.Molwt, ch.SrNo, vc.c1, vc.C2, vc.c3, vc.c4, vc.c5 " +
                "from 'cp-vapor' vc, componentdata cd, chemicalnames ch where cd.comp = ch.SrNo and vc.chemical = ch.SrNo and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?";
        String str2 = ");";

        // The table name cp-vapor contains a hyphen and is kept quoted in str1. The bracket opened
        // at the end of str1 is closed by str2, and the component name is bound to ? rather than
        // concatenated.
        Cursor cursor = database.rawQuery(str1 + str2, new String[]{String.valueOf(chemName)});

        /*This while loop is used to get values from database to variables*/
        while (cursor.moveToNext()) { //used to move to next line if there is any

            // Runs once per matching row, so the last row read supplies every value.
            int columnMolWt = cursor.getColumnIndex("Molwt"); //retrieving record index form the column "molecular weight"
            molWt = cursor.getDouble(columnMolWt); //variable molwt will contain molecular weight

            int columnSrNo = cursor.getColumnIndex("SrNo");
            srNo = cursor.getInt(columnSrNo);

            int columnc1 = cursor.getColumnIndex("c1");
            c1 = cursor.getDouble(columnc1);

            int columnc2 = cursor.getColumnIndex("c2");
            c2 = cursor.getDouble(columnc2);

            int columnc3 = cursor.getColumnIndex("c3");
            c3 = cursor.getDouble(columnc3);

            int columnc4 = cursor.getColumnIndex("c4");
            c4 = cursor.getDouble(columnc4);

            int columnc5 = cursor.getColumnIndex("c5");
            c5 = cursor.getDouble(columnc5);

        }
        cursor.close();

        /*Start of K calculation*/
        cpTerm1 = (c1) * 100000;
        cpTerm2 = (c2) * 100000;
        cpTerm3 = (c3) * 1000;
        prTerm1 = (c4) * 100000;

        // These SrNo values use a polynomial in T instead: c1·1e5 + c2·1e5·T + c3·1e3·T² +
        // c4·1e5·T³ + c5·T⁴. SrNo 521 differs: its fourth term is c4·1e5/T² and its fifth is c5·T.
        if (srNo == 24){
            cpv = (cpTerm2 * tk + cpTerm1 + cpTerm3 * (Math.pow(tk,2)) + prTerm1 * (Math.pow(tk,3)) + c5 * (Math.pow(tk,4)));
            cpv = cpv / molWt;
            cpv /= 1000;
        }
        else if (srNo == 27){
            cpv = (cpTerm2 * tk + cpTerm1 + cpTerm3 * (Math.pow(tk,2)) + prTerm1 * (Math.pow(tk,3)) + c5 * (Math.pow(tk,4))); //getting cpvapor at particular temperature
            cpv = cpv / molWt;
            cpv /= 1000;
        }
        else if (srNo == 521){
            cpv = (cpTerm2 * tk + cpTerm1 + cpTerm3 * (Math.pow(tk,2)) + prTerm1 * (Math.pow(tk,-2)) + c5 * tk);
            cpv = cpv / molWt;
            cpv /= 1000;
        }
        else{
            // Form used for every other component, as computed here: c1·1e5 + c2·1e5·(x/sinh(x))² +
            // c4·1e5·(y/cosh(y))², with x = c3·1000/T, y = c5/T and T in kelvin. For example c3 =
            // 1.5 at 15 °C gives x = 1500 / 288.15 ≈ 5.21. When no row was read, every coefficient
            // and molWt are 0, so x is 0, 0/0 yields NaN, and K is NaN, which the last formatting
            // branch prints.
            cpTerm2 = (cpTerm2 * (Math.pow((cpTerm3/tk)/Math.sinh(cpTerm3/tk),2)));
            prTerm2 = (c5 / tk );
            prTerm2 = (prTerm2 / Math.cosh(prTerm2));
            prTerm1 = (prTerm1 * (Math.pow(prTerm2,2)));
            cpv = (cpTerm1 + cpTerm2 + prTerm1);
            cpv = cpv / molWt;
            cpv /= 1000;
        }

        // mols / 100 is 1 and mcp starts at 0, so this multiplies back by molWt and cancels the
        // division in each branch. What remains is the raw Cp expression divided by 1000.
        mcp = (mcp + (mols/100) *(cpv) * (molWt));
        // K = Cp / (Cp - R) with R = 8.3145 J/(mol·K), the ideal-gas relation Cv = Cp - R. mcp
        // must therefore be a molar heat capacity in J/(mol·K). For mcp = 29.1, K = 29.1 / 20.7855
        // ≈ 1.40. An mcp of exactly 8.3145 gives infinity, and smaller values give a negative K.
        // Both are handled by the formatting ladder in conversion.
        double kvalue = mcp / (mcp - 8.3145 );
        /*End of K calculation*/

        return kvalue;
    }

}
