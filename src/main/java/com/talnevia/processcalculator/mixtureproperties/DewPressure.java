/*
 * Collects a mixture of up to five components with their Mol.% and computes its dew pressure at an
 * entered temperature. addToList and removeItem keep arrayList1 and the running totalMolPerct in
 * step, showing a single empty placeholder row whenever no component is listed. isFirstTime2 marks
 * that the next accepted add must clear that placeholder first. mpCalculate1 opens the database,
 * requires the total to be exactly 100, and calls vapourPressure for each component, which reads
 * through the myConnection just opened. mpReset1 returns this shared state and the result rows to
 * their starting values.
 */
package com.talnevia.processcalculator.mixtureproperties;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DewPressure extends AppCompatActivity {

    ListView lists;
    /**
     * Components added so far, shown through mixtureAdapter; holds one empty-named placeholder
     * Mixture when nothing has been added, and addToList never lets it grow past five entries.
     */
    ArrayList<Mixture> arrayList1;
    MixtureAdapter mixtureAdapter;
    /**
     * Spinner entries taken from MainActivity.chemicalNames; addToList reads the name at the
     * spinner index stored in position from this same list, so the two stay aligned.
     */
    ArrayList<String> data;
    ListView mixAdapterList, lists2;
    ArrayAdapter<String> adapter;
    Spinner spinner;
    OpenDatabaseConnection myConnection;
    List<ConversionView> conversionArrayList;
    List<ConversionView> conversionArrayList2;
    /**
     * Rows holding a zero result and zero total, used by reset and removal to blank the displays
     * without rebuilding conversionArrayList or conversionArrayList2.
     */
    List<ConversionView> tempList;
    List<ConversionView> tempList2;
    UCConversionViewAdapter conversionViewAdapter;
    UCConversionViewAdapter conversionViewAdapter2;
    EditText editTextMol, editTextTemp;
    boolean isFirstTime = true;
    /**
     * True while the placeholder row is in arrayList1; the next accepted add clears the list
     * first, and removing the last real component sets it back to true.
     */
    boolean isFirstTime2 = true;

    String resultLabel = "Dew Pressure";
    String totalMolPerctText = "Total Mol.% ";
    /**
     * Running Mol.% sum of the listed components, rounded to millionths after each change so that
     * adds and removals can land exactly on 100.
     */
    double totalMolPerct = 0.0;
    /**
     * Spinner index of the chosen component, written by the selection listener; 0 until a
     * selection event arrives.
     */
    int position;

    /**
     * Binds the views, shows zero rows in the result and total lists and a single empty mixture
     * row, fills the spinner with chemical names, and limits Mol.% typing through
     * DecimalDigitsInputFilter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixture_properties_inner_view1);

        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);

        //Check if device is running on Lollipop or higher Version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_red_dark));
        }
        toolbar.setTitle("Dew Pressure");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        TextView textView1 = (TextView)findViewById(R.id.mixture_properties_text_view);
        textView1.setText("Select Component and Enter Mol% and Keep on Adding until Total is 100%\n(Maximum five component)");

        lists = (ListView)findViewById(R.id.inner_list);
        lists2 = (ListView)findViewById(R.id.mp_total_mol_perct_view);
        mixAdapterList = (ListView)findViewById(R.id.mixture_properties_list);
        editTextMol = (EditText)findViewById(R.id.mp_mol_perct_edit_text);
        editTextTemp = (EditText)findViewById(R.id.mp_temp_edit_text);

        arrayList1 = new ArrayList<>();//For items which are added in the list
        conversionArrayList = new ArrayList<>();
        conversionArrayList2 = new ArrayList<>();

        conversionArrayList.add(new ConversionView(resultLabel, ":  0"));
        conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  0"));

        if(isFirstTime)
        {
            tempList = new ArrayList<>();
            tempList2 = new ArrayList<>();
            tempList.add(new ConversionView(resultLabel, ":  " + 0));
            tempList2.add(new ConversionView(totalMolPerctText, ":  " + 0));
            isFirstTime = false;
        }

        conversionViewAdapter = new UCConversionViewAdapter(DewPressure.this, conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        conversionViewAdapter2 = new UCConversionViewAdapter(DewPressure.this, conversionArrayList2);
        lists2.setAdapter(conversionViewAdapter2);

        //Empty placeholder row until a component is added
        arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
        mixtureAdapter = new MixtureAdapter(this, arrayList1, "DewPressure");//Adapter for Items which are added
        mixAdapterList.setAdapter(mixtureAdapter);

        data = MainActivity.chemicalNames;

        //ArrayAdapter is used to fill data which are present in the Arraylist to the view
        adapter = new ArrayAdapter<>(DewPressure.this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);

        spinner = (Spinner)findViewById(R.id.mixture_properties_spinner);
        spinner.setAdapter(adapter);
        
        FrameLayout mainView = (FrameLayout)findViewById(R.id.mp_inner_main1);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(mainView, DewPressure.this);

        // With (10,3) the filter lets the field reach ten integer digits and three decimals; see
        // DecimalDigitsInputFilter for why each limit is one keystroke past its pattern.
        editTextMol.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(10,3)});

        //Remember the position of the selected component
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;//position of the chosen item

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    //Adding item to the list
    public void addToList(View view)
    {
        // Empty text and a lone dot are screened out before Double.parseDouble is called on the
        // Mol.% box.
        if(!editTextMol.getText().toString().isEmpty() && !editTextMol.getText().toString().equals("."))
        {
            String chemicalName = data.get(position);//Name of the selected component
            double molData = Double.parseDouble(editTextMol.getText().toString()); //Get Mol %
            
            // A zero entry is refused without touching the running total.
            if(molData == 0)
            {
                Toast.makeText(DewPressure.this, "You can't add a Componet with Mol.% 0", Toast.LENGTH_LONG).show();
                editTextMol.requestFocus();
                EnableDisableKeyboard.showKeyboard(editTextMol, DewPressure.this);
            }

            else
            {
                 // The candidate is added to the total before any check, so every branch below
                 // that rejects it must subtract molData again. Rounding to millionths removes
                 // binary drift, e.g. 0.1 + 0.2 = 0.30000000000000004 becomes 0.3.
                 totalMolPerct = Math.round((totalMolPerct + molData) * 1e6) / 1e6;// Get total of Mol% to calculate whether it is greater to hundred or less

                // Clearing only when molData is at most 100 keeps the placeholder in place if the
                // very first entry is refused for exceeding 100.
                if(isFirstTime2 && molData <= 100)
                {
                    arrayList1.clear();
                    isFirstTime2 = false;
                }

                // The size check runs before the add, so a list of five is the last state that
                // accepts nothing more.
                if(arrayList1.size() < 5)
                {
                    if(totalMolPerct <= 100)
                    {
                        arrayList1.add(new Mixture(chemicalName, "" + molData, R.drawable.ic_clear_black_24dp));
                    }

                    else
                    {
                        // Undo the tentative add. Example: total 60 and entry 50 give 110, which
                        // is rolled back to 60, and the message offers 40.
                        totalMolPerct = Math.round((totalMolPerct - molData) * 1e6) / 1e6;

                        // A total already at exactly 100 leaves no room, so no remaining amount is
                        // offered.
                        if(totalMolPerct == 100)
                        {
                            Toast.makeText(DewPressure.this, "You can't add any other Component, because Total Mol.% is 100", Toast.LENGTH_LONG).show();
                        }

                        else
                        {
                            double molPer = 100.00 - totalMolPerct;               //Total Mol% and calculating the remaining values
                            // #.### shows at most three decimals, the same precision the input
                            // filter permits.
                            DecimalFormat decimalFormat = new DecimalFormat("#.###");
                            String perctRemaining = decimalFormat.format(molPer);

                            Toast.makeText(DewPressure.this, "Make sure that value should not be grater than 100.\nYou can add a Component Mol% of "+  perctRemaining, Toast.LENGTH_LONG).show();
                        }
                    }

                    // The total and mixture lists are rebuilt after every pass through this
                    // branch, accepted or not, so a refused entry still redraws the restored
                    // total.
                    conversionArrayList2.clear();
                    conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  " + totalMolPerct));
                    conversionViewAdapter2 = new UCConversionViewAdapter(DewPressure.this, conversionArrayList2);
                    lists2.setAdapter(conversionViewAdapter2);

                    mixtureAdapter = new MixtureAdapter(this, arrayList1, "DewPressure");
                    mixAdapterList.setAdapter(mixtureAdapter);
                }

                else
                {
                    // Same rollback as above when the list already holds five components.
                    totalMolPerct = Math.round((totalMolPerct - molData) * 1e6) / 1e6;

                    Toast.makeText(DewPressure.this, "Sorry!!! You can't add more than five Component", Toast.LENGTH_LONG).show();
                }
            }
        }

        else
        {
            Toast.makeText(DewPressure.this, "Please Enter a valid value", Toast.LENGTH_SHORT).show();
            editTextMol.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextMol, DewPressure.this);
        }
    }


    /**
     * Dew pressure as 100 / Σ(Mol.% ÷ vapour pressure) over the listed components. Example: two
     * components at 50% with vapour pressures 2 and 4 give 50/2 + 50/4 = 37.5, and 100/37.5 ≈
     * 2.667, in the units vapourPressure returns. Both database failures propagate as an Error
     * rather than a message.
     */
    public void mpCalculate1(View view)
    {
        double dewPressure = 0.0, vpEquTot = 0.0, pressure, temperature =0;
        String last = "", roundedVal = "";
        // A fresh connection on each press; vapourPressure reads through it, so it must be created
        // and opened before the loop below, and it is closed at the end on every path that does
        // not throw.
        myConnection = new OpenDatabaseConnection(DewPressure.this);

        try{
            myConnection.createDatabase();
        }catch (IOException ioe){

            throw new Error("Unable to create database");
        }

        try {
            myConnection.openDatabase();
        }catch (SQLException sqle){
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }

        // The Mol.% box must still hold a number here even though the calculation reads the listed
        // components, not this box.
        if(!editTextMol.getText().toString().isEmpty() && !editTextMol.getText().toString().equals("."))
        {
            // "-" and "-." are partial negative inputs that Double.parseDouble would reject, so
            // they are screened along with empty text and a lone dot.
            if(!editTextTemp.getText().toString().isEmpty() && !editTextTemp.getText().toString().equals(".") && !editTextTemp.getText().toString().equals("-") && !editTextTemp.getText().toString().equals("-."))
            {
                // The total is kept rounded to the millionth, so it must come out at exactly 100.
                if(totalMolPerct == 100)
                {
                    temperature = Double.parseDouble(editTextTemp.getText().toString());

                    // Each listed component adds its Mol.% divided by its vapour pressure at the
                    // entered temperature to vpEquTot.
                    for(int i=0; i<arrayList1.size(); i++)
                    {
                        Mixture mixture = arrayList1.get(i);
                        String componentName = mixture.getComponent();//Name of the component
                        double moleculePercentage = Double.parseDouble(mixture.getMolPercentage());//Mol% of the component

                        pressure = vapourPressure(componentName, temperature);

                        vpEquTot += (moleculePercentage/pressure);
                    }

                    // A sum of 0.0 yields positive infinity and a negative sum a negative result,
                    // both handled by the ladder below; the 100/37.5 example falls in the 0.0001
                    // to 10 band and prints as 2.6667.
                    dewPressure = 100/vpEquTot;
                    // Negatives get four decimals unless below -999999999. Positives get E
                    // notation below 0.0001 or above 999999999, four decimals below 10, and two
                    // decimals otherwise. NaN fails every comparison and lands in the final
                    // two-decimal branch.
                    if(dewPressure  < 0.0)
                    {
                        if(dewPressure == Double.NEGATIVE_INFINITY)
                        {
                            DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
                            roundedVal = decimalFormat2.format(dewPressure) + "  (Infinity)";
                        }

                        else if(dewPressure < -999999999)
                        {
                            // Double.toString uses E notation at this size, so splitting on E
                            // gives a mantissa to round and an exponent to reattach, e.g.
                            // -1.23456789E9 prints as -1.23457E9.
                            last = ""+ dewPressure;

                            String[] str = last.split("E");
                            dewPressure = Double.parseDouble(str[0]);
                            last  = str[1];

                            DecimalFormat decimalFormat2 = new DecimalFormat("#.#####");
                            roundedVal = decimalFormat2.format(dewPressure);
                            roundedVal = roundedVal + "E" + last;
                        }

                        else
                        {
                            DecimalFormat decimalFormat = new DecimalFormat("#.####");
                            roundedVal = decimalFormat.format(dewPressure);
                        }
                    }

                    else
                    {
                        if(dewPressure == Double.POSITIVE_INFINITY)
                        {
                            DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
                            roundedVal = decimalFormat2.format(dewPressure) + "  (Infinity)";
                        }

                        else
                        {
                            // -0.0 is not below 0.0 and equals 0, so both zeros print as 0.
                            if(dewPressure == 0)
                            {
                                if(dewPressure == 0.0)
                                {
                                    roundedVal = "0";
                                }

                                else
                                {
                                    roundedVal = "0";
                                }
                            }

                            else
                            {
                                if(dewPressure < 0.0001)
                                {
                                    // Below 0.0001 Double.toString always gives E notation, e.g.
                                    // 5.0E-5, which prints as 5E-5 once the mantissa is trimmed.
                                    last = ""+ dewPressure;

                                    String[] str = last.split("E");
                                    dewPressure = Double.parseDouble(str[0]);
                                    last  = str[1];

                                    DecimalFormat decimalFormat2 = new DecimalFormat("#.#####");
                                    roundedVal = decimalFormat2.format(dewPressure);
                                    roundedVal = roundedVal + "E" + last;
                                }

                                else if(dewPressure >= 0.0001 && dewPressure < 10)
                                {
                                    DecimalFormat decimalFormat2 = new DecimalFormat("#.####");
                                    roundedVal = decimalFormat2.format(dewPressure);
                                }

                                else if(dewPressure > 999999999)
                                {
                                    // Same split as the small case, e.g. 1.23456789E9 prints as
                                    // 1.23457E9.
                                    last = ""+ dewPressure;

                                    String[] str = last.split("E");
                                    dewPressure = Double.parseDouble(str[0]);
                                    last  = str[1];

                                    DecimalFormat decimalFormat2 = new DecimalFormat("#.#####");
                                    roundedVal = decimalFormat2.format(dewPressure);
                                    roundedVal = roundedVal + "E" + last;
                                }

                                else
                                {
                                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                                    roundedVal = decimalFormat.format(dewPressure);
                                }
                            }
                        }
                    }

                    // Only the successful path replaces the result row; the validation branches
                    // leave the previous result showing.
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(resultLabel, ":  " + roundedVal));
                    conversionViewAdapter = new UCConversionViewAdapter(DewPressure.this, conversionArrayList);
                    lists.setAdapter(conversionViewAdapter);
                }

                else
                {
                    editTextMol.requestFocus();
                    EnableDisableKeyboard.showKeyboard(editTextMol, DewPressure.this);
                    Toast.makeText(DewPressure.this, "Please make sure that Total Mol.% should be 100.",Toast.LENGTH_LONG).show();
                }
            }

            else
            {
                editTextTemp.requestFocus();
                EnableDisableKeyboard.showKeyboard(editTextTemp, DewPressure.this);
                Toast.makeText(DewPressure.this, "Please enter valid data in Temperature", Toast.LENGTH_SHORT).show();
            }
        }

        else
        {
            editTextMol.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextMol, DewPressure.this);
            Toast.makeText(DewPressure.this, "Please enter valid data", Toast.LENGTH_SHORT).show();
        }
        myConnection.closeDataBase();
    }

    /**
     * Zeroes the total and re-arms isFirstTime2, clears both inputs, and sets a new adapter on the
     * spinner. It then shows the zero rows from tempList and tempList2 and puts back the single
     * placeholder row. conversionArrayList2 is left as it was until the next add rebuilds it.
     */
    public void mpReset1(View view)
    {
        totalMolPerct = 0;
        isFirstTime2 = true;

        editTextMol.setText("");
        editTextMol.requestFocus();
        editTextTemp.setText("");

        adapter = new ArrayAdapter<>(DewPressure.this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        spinner.setAdapter(adapter);

        conversionViewAdapter = new UCConversionViewAdapter(DewPressure.this, tempList);
        lists.setAdapter(conversionViewAdapter);

        conversionViewAdapter2 = new UCConversionViewAdapter(DewPressure.this, tempList2);
        lists2.setAdapter(conversionViewAdapter2);

        arrayList1.clear();
        arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
        mixtureAdapter = new MixtureAdapter(this, arrayList1, "DewPressure");//Adapter for Items which are added
        mixAdapterList.setAdapter(mixtureAdapter);

        EnableDisableKeyboard.showKeyboard(editTextMol, DewPressure.this);
    }

    //Vapour pressure of the component at the given temperature (°C)
    public double vapourPressure(String componentName, double temperature)
    {
        double c1 = 0.0 , c2 = 0.0, c3 = 0.0, c4 = 0.0, c5 = 0.0;
        double temp1, temp2, temp3, temp4, temp5;
        // The correlation below works on the kelvin value, so 273.15 is added to the °C input.
        temperature = temperature + 273.15;

        // Relies on myConnection as created and opened by mpCalculate1, so this is only usable
        // inside that calculation.
        SQLiteDatabase myDatabase = myConnection.getWritableDatabase();

        // The component is picked by name through a bound parameter and joined to its constants
        // row by SrNo.
        String query = "Select cd.Molwt, ch.SrNo, vc.C1, vc.C2, vc.C3, vc.C4, vc.C5 from VapPconstants vc, componentdata cd, chemicalnames ch where cd.comp = ch.SrNo and vc.comp = ch.SrNo and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = myDatabase.rawQuery(query, new String[]{componentName});

        // If several rows match, the last row's constants are kept; if none match, all constants
        // stay 0 and the return is exp(0)/100000 = 0.00001.
        while(cursor.moveToNext())
        {
            int index4 = cursor.getColumnIndex("C1");
            c1 = cursor.getDouble(index4);

            int index5 = cursor.getColumnIndex("C2");
            c2 = cursor.getDouble(index5);

            int index6 = cursor.getColumnIndex("C3");
            c3 = cursor.getDouble(index6);

            int index7 = cursor.getColumnIndex("C4");
            c4 = cursor.getDouble(index7);

            int index8 = cursor.getColumnIndex("C5");
            c5 = cursor.getDouble(index8);
        }
        cursor.close();

        // Evaluates exp(C1 + C2/T + C3·ln T + C4·T^C5) with T in kelvin, and divides the result by
        // 100000 before returning it.
        temp1 = c2/temperature;
        temp2 = c1 + temp1;
        temp3 = Math.log(temperature);
        temp4 = temp3 * c3;
        temp5 = c4 * Math.pow(temperature, c5);
        return Math.exp(temp2 + temp4 + temp5)/100000;
    }

    /**
     * Reads the row at position from the list passed in but edits the field arrayList1. Tapping
     * the placeholder just rebuilds it. Removing a real component subtracts its Mol.% from the
     * rounded total, redraws the total, and blanks the result back to the zero row in tempList.
     */
    public void removeItem(ArrayList<Mixture> arrayList, int position)
    {
        Mixture mixture = arrayList.get(position);

        if(mixture.getComponent().isEmpty())
        {
            arrayList1.clear();
            arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
            mixtureAdapter = new MixtureAdapter(this, arrayList1, "DewPressure");//Adapter for Items which are added
            mixAdapterList.setAdapter(mixtureAdapter);
        }

        else
        {
            double molData = Double.parseDouble(mixture.getMolPercentage());//Mol% of the removed item
            totalMolPerct = Math.round((totalMolPerct - molData) * 1e6) / 1e6;

            arrayList1.remove(position);
            conversionArrayList2.clear();
            conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  " + totalMolPerct));//Total Mol %

            mixtureAdapter = new MixtureAdapter(this, arrayList1, "DewPressure");//Adapter for Items which are added
            mixAdapterList.setAdapter(mixtureAdapter);

            conversionViewAdapter = new UCConversionViewAdapter(DewPressure.this, tempList);
            lists.setAdapter(conversionViewAdapter);

            conversionViewAdapter2 = new UCConversionViewAdapter(DewPressure.this, conversionArrayList2);
            lists2.setAdapter(conversionViewAdapter2);

            // Removing the last real component restores the placeholder and sets isFirstTime2, so
            // the next accepted add clears it again.
            if(arrayList1.size() == 0)
            {
                isFirstTime2 = true;
                arrayList1.clear();
                arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
                mixtureAdapter = new MixtureAdapter(this, arrayList1, "DewPressure");//Adapter for Items which are added
                mixAdapterList.setAdapter(mixtureAdapter);
            }
        }
    }

    /**
     * Refuses a keystroke when the text already in the field no longer fits the pattern. It tests
     * dest, the text before the edit, rather than the result, so each limit in the pattern is one
     * less than its argument and one more keystroke reaches the full limit. Example with (10,3):
     * "12.34" matches, so "5" is accepted to give "12.345"; that no longer matches, so a further
     * digit is refused.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The empty alternative between || lets an empty field match, so typing can always
            // begin.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher = mPattern.matcher(dest);
            // Returning "" replaces the incoming text with nothing; returning null keeps the edit
            // as typed.
            if (!matcher.matches())
                return "";
            return null;
        }
    }

}
