/*
 * Collects a liquid mixture of up to five components with mole percentages, then computes its
 * bubble pressure as the mole-percent-weighted sum of each component's vapour pressure at one
 * temperature. The spinner records an index into the chemical name list, addToList appends a
 * Mixture row while keeping a running total, and removeItem takes rows back out and reverses that
 * total. mpCalculate1 opens the database connection that vapourPressure then uses, so
 * vapourPressure must only run inside that call. The shared state is arrayList1, totalMolPerct and
 * the isFirstTime2 placeholder flag, which mpReset1 returns to the start state.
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

public class BubblePressure extends AppCompatActivity{

    ListView lists, lists2, mixAdapterList;
    EditText editTextTemp, editTextMol;
    /**
     * conversionArrayList and conversionArrayList2 back the result row and the total row; tempList
     * and tempList2 keep zero rows that reset and removal show again.
     */
    List<ConversionView> conversionArrayList, conversionArrayList2, tempList, tempList2;
    UCConversionViewAdapter conversionViewAdapter,conversionViewAdapter2;
    MixtureAdapter mixtureAdapter;
    ArrayAdapter<String> adapter;
    /**
     * Mixture rows shown in the list; when nothing has been added it holds one blank placeholder
     * row, whose empty component is how removeItem recognises it.
     */
    ArrayList<Mixture> arrayList1;
    ArrayList<String> data;
    Spinner spinner;
    /**
     * Index of the last spinner selection into data, read by addToList to get the component name.
     */
    int position;
    /**
     * isFirstTime is set true on every new instance, so the onCreate block always runs once;
     * isFirstTime2 stays true while arrayList1 holds only the placeholder.
     */
    boolean isFirstTime = true,isFirstTime2=true;
    String resultLabel ="Bubble Pressure";
    String totalMolPerctText = "Total Mol.% ";
    OpenDatabaseConnection myConnection;
    /**
     * Running sum of added mole percentages, rounded to six decimals after each change so that
     * exact comparisons with 100 survive floating error, e.g. 0.1 + 0.2 gives 0.30000000000000004
     * in double and the rounding turns it into 0.3.
     */
    double totalMolPerct=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixture_properties_inner_view1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_red_dark));
        }
        toolbar.setTitle("Bubble Pressure");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));
        TextView tempView = (TextView)findViewById(R.id.mixture_properties_text_view);
        tempView.setText("Select Component and Enter Mol% and Keep on Adding until Total is " +
                "100%\n(Maximum five component)");

        lists = (ListView)findViewById(R.id.inner_list);
        lists2 = (ListView)findViewById(R.id.mp_total_mol_perct_view);
        mixAdapterList =(ListView)findViewById(R.id.mixture_properties_list);
        editTextMol = (EditText)findViewById(R.id.mp_mol_perct_edit_text);
        editTextTemp = (EditText)findViewById(R.id.mp_temp_edit_text);
        arrayList1 = new ArrayList<Mixture>();
        conversionArrayList=new ArrayList<ConversionView>();
        conversionArrayList2=new ArrayList<ConversionView>();
        // Both display lists start with a single row showing zero until a calculation or an add
        // replaces it.
        conversionArrayList.add(new ConversionView(resultLabel, ":  0"));
        conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  0"));

        if(isFirstTime) {
            tempList = new ArrayList<ConversionView>();
            tempList2 = new ArrayList<ConversionView>();
            tempList.add(new ConversionView(resultLabel, ":  0"));
            tempList2.add(new ConversionView(totalMolPerctText, ":  0"));
            isFirstTime = false;
        }
        conversionViewAdapter = new UCConversionViewAdapter(this,conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        conversionViewAdapter2 = new UCConversionViewAdapter(this,conversionArrayList2);
        lists2.setAdapter(conversionViewAdapter2);

        // A blank row keeps the mixture list from looking empty before the first component is
        // added.
        arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
        mixtureAdapter = new MixtureAdapter(this, arrayList1,"BubblePressure");
        mixAdapterList.setAdapter(mixtureAdapter);

        // The spinner shows the same list that addToList indexes with position, so the name passed
        // on to vapourPressure is exactly a spinner entry.
        data = MainActivity.chemicalNames ;
        adapter = new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        spinner = (Spinner) findViewById(R.id.mixture_properties_spinner);
        spinner.setAdapter(adapter);

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.mp_inner_main1);
        EnableDisableKeyboard editTextKeyboard = new EnableDisableKeyboard();
        editTextKeyboard.touchToHide(frameLayout, this);

        // The filter is built with 10 and 3, which becomes a pattern allowing up to nine integer
        // digits and an optional point with up to two decimals.
        editTextMol.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 3)});

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    public void addToList(View view){
        // An empty field or a lone point would make Double.parseDouble throw, so both are rejected
        // before parsing.
        if(!editTextMol.getText().toString().isEmpty() && !editTextMol.getText().toString().equals(".")) {
            String chemicalName = data.get(position);
            double molPerct = Double.parseDouble(editTextMol.getText().toString());
            if (molPerct == 0){
                Toast.makeText(this, "You can't add a Componet with Mol.% 0", Toast.LENGTH_LONG).show();
                editTextMol.requestFocus();
                EnableDisableKeyboard.showKeyboard(editTextMol, this);
            }else {
                // The value is added first and rolled back if the add is refused, so both the
                // check and the rollback use the same rounded arithmetic.
                totalMolPerct = Math.round((totalMolPerct + molPerct) * 1e6) / 1e6;
                // The first real add replaces the placeholder; an entry above 100 leaves it in
                // place because that entry is about to be refused.
                if (isFirstTime2 && molPerct<=100) {
                    arrayList1.clear();
                    isFirstTime2 = false;
                }
                // With five rows already present the add is refused and the total, raised above,
                // is taken back at the else branch.
                if (arrayList1.size()<5){
                    // Example: total 70 and an entry of 40 gives 110, which is rolled back to 70,
                    // and the message offers the remaining 30.
                    if (totalMolPerct <= 100) {
                        // The percentage is stored as text and parsed again in mpCalculate1 and
                        // removeItem.
                        arrayList1.add(new Mixture(chemicalName, molPerct + "", R.drawable.ic_clear_black_24dp));
                    } else {
                        totalMolPerct = Math.round((totalMolPerct - molPerct) * 1e6) / 1e6;
                        if (totalMolPerct == 100) {
                            Toast.makeText(this, "You can't add any other Component, because Total Mol.% is 100", Toast.LENGTH_LONG).show();
                        } else {
                            double temp = 100 - totalMolPerct;
                            // Remaining room is shown with at most three decimals, e.g. 100 -
                            // 66.667 shows 33.333.
                            DecimalFormat df2 = new DecimalFormat("#.###");
                            String val = df2.format(temp);
                            Toast.makeText(this, "Make sure that value should not be grater than 100.\nYou can add a " +
                                    "Component Mol% of "+val , Toast.LENGTH_LONG).show();
                        }
                    }
                    // The total row and both adapters are rebuilt even when the add was refused,
                    // which is harmless because the total was already rolled back.
                    conversionArrayList2.clear();
                    conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  " + totalMolPerct));
                    conversionViewAdapter2 = new UCConversionViewAdapter(this, conversionArrayList2);
                    lists2.setAdapter(conversionViewAdapter2);
                    mixtureAdapter = new MixtureAdapter(this, arrayList1, "BubblePressure");
                    mixAdapterList.setAdapter(mixtureAdapter);
                }else{
                    totalMolPerct = Math.round((totalMolPerct - molPerct) * 1e6) / 1e6;
                    Toast.makeText(this, "Sorry!!! You can't add more than five Component", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Toast.makeText(this,"Please Enter a valid value",Toast.LENGTH_SHORT).show();
            editTextMol.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextMol,this);
        }
    }

    /**
     * Validates the mole-percent field against the pattern built in the constructor.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // The match is run on dest, the text already in the field before the edit, not on the
            // incoming characters; returning "" drops the edit and returning null keeps it.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Opens the database, validates inputs, sums mole percent times vapour pressure over all rows,
     * then formats and shows the result.
     */
    public void mpCalculate1(View view){
        double bubblePressure = 0, calMolPer;
        //try to create the database
        myConnection = new OpenDatabaseConnection(this);
        try {
            myConnection.createDatabase();
        } catch (IOException ioe) {
            // A failure to create the database throws Error rather than showing a message, which
            // ends the activity's process.
            throw new Error("Unable to create database");
        }
        //Open the database for operation
        try {
            myConnection.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }
        // The mole-percent field must still hold a parseable entry even though the components are
        // already in the list.
        if(!editTextMol.getText().toString().isEmpty() && !editTextMol.getText().toString().equals(".")) {
                // Temperature may be negative, so a lone minus sign and "-." are rejected too,
                // since neither parses.
                if(!editTextTemp.getText().toString().isEmpty() && !editTextTemp.getText().toString().equals(".") &&
                        !editTextTemp.getText().toString().equals("-") && !editTextTemp.getText().toString().equals("-.")) {
                    // Exact equality works because totalMolPerct is rounded on every update; a
                    // mixture short of or over 100 is refused.
                    if(totalMolPerct==100) {
                        double temperature = Double.parseDouble(editTextTemp.getText().toString());
                        for (int i = 0; i < arrayList1.size(); i++) {
                            Mixture mixture = arrayList1.get(i);
                            String comp = mixture.getComponent();
                            calMolPer = Double.parseDouble(mixture.getMolPercentage());
                            double val = vapourPressure(comp, temperature);
                            // Example: 60% of a component at 2 and 40% of one at 0.5 give 60×2 +
                            // 40×0.5 = 140, which the division below turns into 1.4.
                            bubblePressure += (calMolPer * val);
                        }
                        String value;
                        bubblePressure = bubblePressure / 100;
                        // Formatting splits on sign and magnitude; very large or very small values
                        // use Double.toString, which writes scientific notation at those sizes,
                        // and keep only five mantissa decimals.
                        if(bubblePressure<0){
                            if(bubblePressure == Double.NEGATIVE_INFINITY){
                                DecimalFormat df = new DecimalFormat("#.##");
                                value = df.format(bubblePressure);
                                value = value+"  (Infinity)";
                            }else if(bubblePressure < -999999999){
                                value = ""+bubblePressure;
                                // Example: 1.234567891E10 splits into mantissa 1.234567891 and
                                // exponent 10, giving "1.23457E10".
                                String[] arr = value.split("E");
                                double val = Double.parseDouble(arr[0]);
                                String val2 = arr[1];
                                DecimalFormat df = new DecimalFormat("#.#####");
                                value = df.format(val);
                                value = value + "E" + val2;
                            }else {
                                DecimalFormat df = new DecimalFormat("#.####");
                                value = df.format(bubblePressure);
                            }
                        }else {
                            if(bubblePressure == Double.POSITIVE_INFINITY){
                                DecimalFormat df = new DecimalFormat("#.##");
                                value = df.format(bubblePressure);
                                value = value+"  (Infinity)";
                            }else if(bubblePressure == 0){
                                if(bubblePressure == 0) {
                                    value = ""+0;
                                }else{
                                    value = ""+0;
                                }
                            }else if(bubblePressure<0.0001){
                                value = ""+bubblePressure;
                                String[] arr = value.split("E");
                                double val = Double.parseDouble(arr[0]);
                                String val2 = arr[1];
                                DecimalFormat df = new DecimalFormat("#.#####");
                                value = df.format(val);
                                value = value + "E" + val2;
                            }else if(bubblePressure>=0.0001 && bubblePressure<10){
                                DecimalFormat df = new DecimalFormat("#.####");
                                value = df.format(bubblePressure);
                            }else if(bubblePressure>999999999) {
                                value = ""+bubblePressure;
                                String[] arr = value.split("E");
                                double val = Double.parseDouble(arr[0]);
                                String val2 = arr[1];
                                DecimalFormat df = new DecimalFormat("#.#####");
                                value = df.format(val);
                                value = value + "E" + val2;
                            }else{
                                DecimalFormat df = new DecimalFormat("#.##");
                                value = df.format(bubblePressure);
                            }
                        }
                        // The single result row is replaced and a new adapter is set so the list
                        // shows it.
                        conversionArrayList.clear();
                        conversionArrayList.add(new ConversionView(resultLabel, ":  " + value));
                        conversionViewAdapter = new UCConversionViewAdapter(this,conversionArrayList);
                        lists.setAdapter(conversionViewAdapter);
                    }else{
                        editTextMol.requestFocus();
                        EnableDisableKeyboard.showKeyboard(editTextMol,this);
                        Toast.makeText(this,"Please make sure that Total Mol.% should be 100.",Toast.LENGTH_LONG).show();
                    }
                } else {
                    editTextTemp.requestFocus();
                    EnableDisableKeyboard.showKeyboard(editTextTemp,this);
                    Toast.makeText(this,"Please enter valid data in Temperature",Toast.LENGTH_SHORT).show();
                }
        }else{
            editTextMol.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextMol,this);
            Toast.makeText(this,"Please enter valid data",Toast.LENGTH_SHORT).show();
        }
        // Reached on every validation path; only an Error thrown while opening skips it.
        myConnection.closeDataBase();
    }

    /**
     * Clears totals and inputs, sets the spinner adapter again, shows the zero rows from tempList
     * and tempList2, and restores the placeholder row.
     */
    public void mpReset1(View view){
        totalMolPerct=0;
        isFirstTime2=true;
        editTextMol.setText("");
        editTextMol.requestFocus();
        editTextTemp.setText("");
        adapter=new ArrayAdapter<String>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        spinner.setAdapter(adapter);
        conversionViewAdapter = new UCConversionViewAdapter(this,tempList);
        lists.setAdapter(conversionViewAdapter);
        conversionViewAdapter2 = new UCConversionViewAdapter(this,tempList2);
        lists2.setAdapter(conversionViewAdapter2);
        arrayList1.clear();
        arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
        mixtureAdapter = new MixtureAdapter(this, arrayList1,"BubblePressure");
        mixAdapterList.setAdapter(mixtureAdapter);
        EnableDisableKeyboard.showKeyboard(editTextMol,this);
    }

    /**
     * Temperature arrives in degrees Celsius and is turned into kelvin; myConnection must already
     * have been opened by mpCalculate1, since otherwise the field is null or closed.
     */
    public double vapourPressure(String comp, double temperature) {
        double ans, b, C1=0, C2=0, C3=0, C4=0, C5=0;
        b = temperature + 273.15;

        SQLiteDatabase db = myConnection.getWritableDatabase();
        // The component name is looked up to its serial number, and the constants are joined on
        // that number.
        String query = "Select cd.Molwt, ch.SrNo, vc.C1, vc.C2, vc.C3, vc.C4, vc.C5 from VapPconstants vc, componentdata cd, chemicalnames ch where cd.comp = ch.SrNo and" +
                " vc.comp = ch.SrNo and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = db.rawQuery(query, new String[]{comp});
        // If several rows match, the last one's constants are kept; if none match, all stay 0, so
        // the result is exp(0) / 100000 = 0.00001.
        while (cursor.moveToNext()) {
            int columnIndex5 = cursor.getColumnIndex("C1");
            C1 = cursor.getDouble(columnIndex5);
            int columnIndex6 = cursor.getColumnIndex("C2");
            C2 = cursor.getDouble(columnIndex6);
            int columnIndex7 = cursor.getColumnIndex("C3");
            C3 = cursor.getDouble(columnIndex7);
            int columnIndex8 = cursor.getColumnIndex("C4");
            C4 = cursor.getDouble(columnIndex8);
            int columnIndex9 = cursor.getColumnIndex("C5");
            C5 = cursor.getDouble(columnIndex9);
        }
        cursor.close();

        // Evaluates ln P = C1 + C2/T + C3·ln T + C4·T^C5 with T in kelvin, then divides by 100000.
        ans = Math.exp(C1 + (C2 / b) + (C3 * Math.log(b))
                + (Math.pow(b, C5) * C4));
        ans = ans/100000;
        return ans;
    }

    /**
     * Removes the row at index item, subtracting its mole percent from the running total with the
     * same six-decimal rounding used when adding.
     */
    public void removeItem(ArrayList<Mixture> list, int item){
        Mixture mixture = list.get(item);
        // The placeholder has no component and adds nothing to the total, so removing it only
        // redraws a fresh placeholder.
        if(mixture.getComponent().isEmpty()){
            arrayList1.clear();
            arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
            mixtureAdapter=new MixtureAdapter(this,arrayList1,"BubblePressure");
            mixAdapterList.setAdapter(mixtureAdapter);
        }else {
            double val = Double.parseDouble(mixture.getMolPercentage());
            totalMolPerct = Math.round((totalMolPerct - val) * 1e6) / 1e6;
            arrayList1.remove(item);
            conversionArrayList2.clear();
            conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  " + totalMolPerct));
            mixtureAdapter = new MixtureAdapter(this, arrayList1, "BubblePressure");
            mixAdapterList.setAdapter(mixtureAdapter);
            // The shown result is reset to zero because it no longer matches the changed mixture.
            conversionViewAdapter = new UCConversionViewAdapter(this, tempList);
            lists.setAdapter(conversionViewAdapter);
            conversionViewAdapter2 = new UCConversionViewAdapter(this, conversionArrayList2);
            lists2.setAdapter(conversionViewAdapter2);
            // After the last real row is gone the placeholder comes back and isFirstTime2 is set,
            // so the next add clears it again.
            if (arrayList1.size() == 0) {
                isFirstTime2 = true;
                arrayList1.clear();
                arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
                mixtureAdapter = new MixtureAdapter(this, arrayList1, "BubblePressure");
                mixAdapterList.setAdapter(mixtureAdapter);
            }
        }
    }
}
