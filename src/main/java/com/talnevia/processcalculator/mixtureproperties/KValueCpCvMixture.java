/*
 * Lets the user build a gas mixture of up to five components, each a chemical from the spinner
 * with a mol%, and computes its heat capacity ratio K at a given temperature. addToList and
 * removeItem keep arrayList1, the running totalMolPerct and the total row in step. mpCalculate1
 * opens the database, calls cpMeanAndMolWt once per listed component and shows K only when the
 * total is exactly 100. An empty mixture is shown as one placeholder row with empty texts, and
 * isFirstTime2 records whether that row is still present.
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

@SuppressWarnings("all")
public class KValueCpCvMixture extends AppCompatActivity {

    EditText editTextMol, editTextTemp;
    /**
     * isFirstTime2 is true while the list holds only the empty placeholder row, so the first real
     * entry replaces that row instead of sitting beside it.
     */
    boolean isFirstTime = true, isFirstTime2 = true;
    ListView lists, lists2, mixAdapterList;
    OpenDatabaseConnection myConnection;
    /**
     * tempList and tempList2 keep the starting ":  0" rows; reset and removal reuse them to clear
     * the result and total displays.
     */
    List<ConversionView> conversionArrayList, conversionArrayList2, tempList, tempList2;
    UCConversionViewAdapter conversionViewAdapter, conversionViewAdapter2;
    ArrayList<Mixture> arrayList1;
    MixtureAdapter mixtureAdapter;
    ArrayAdapter<String> adapter;
    Spinner spinner;
    ArrayList<String> data;
    /**
     * Index into data of the spinner's current choice; it is 0 until a selection arrives, and
     * addToList reads it.
     */
    int position;
    String resultLabel = "K (Cp / Cv) ";
    String totalMolPerctText = "Total Mol.% ";
    /**
     * Running sum of the listed mol%, rounded to six decimals after each change so that repeated
     * additions can land on exactly 100.
     */
    double totalMolPerct = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixture_properties_inner_view1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        // Coloring the status bar needs API 21 or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_red_dark));
        }

        toolbar.setTitle("K (Cp/Cv Mixture Value)");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        TextView titleText = (TextView) findViewById(R.id.mixture_properties_text_view);
        String viewMessage = "Select Component and Enter Mol% and Keep on Adding until Total is 100%\n" +
                "(Maximum five component)";
        titleText.setText(viewMessage);

        lists = (ListView) findViewById(R.id.inner_list);
        lists2 = (ListView) findViewById(R.id.mp_total_mol_perct_view);
        mixAdapterList = (ListView) findViewById(R.id.mixture_properties_list);
        editTextMol = (EditText) findViewById(R.id.mp_mol_perct_edit_text);
        editTextTemp = (EditText) findViewById(R.id.mp_temp_edit_text);

        arrayList1 = new ArrayList<>();

        conversionArrayList = new ArrayList<>();
        conversionArrayList2 = new ArrayList<>();
        conversionArrayList.add(new ConversionView(resultLabel, ":  0"));
        conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  0"));


        // isFirstTime starts true in every new instance, so the default rows are built on each
        // fresh onCreate.
        if (isFirstTime) {
            tempList = new ArrayList<>();
            tempList2 = new ArrayList<>();
            tempList.add(new ConversionView(resultLabel, ":  0"));
            tempList2.add(new ConversionView(totalMolPerctText, ":  0"));
            isFirstTime = false;
        }
        conversionViewAdapter = new UCConversionViewAdapter(this, conversionArrayList);
        lists.setAdapter(conversionViewAdapter);
        conversionViewAdapter2 = new UCConversionViewAdapter(this, conversionArrayList2);
        lists2.setAdapter(conversionViewAdapter2);

        // Placeholder row; removeItem recognises it by its empty component, and addToList drops it
        // through isFirstTime2.
        arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
        mixtureAdapter = new MixtureAdapter(this, arrayList1, "KValueCpCvMixture");
        mixAdapterList.setAdapter(mixtureAdapter);

        // Spinner positions match indexes in this list, so data.get(position) yields the chosen
        // chemical name.
        data = MainActivity.chemicalNames;
        adapter = new ArrayAdapter<>(this,
                R.layout.activity_list_view_items_2,
                R.id.list_item_another_text2,
                data);
        spinner = (Spinner) findViewById(R.id.mixture_properties_spinner);
        spinner.setAdapter(adapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mp_inner_main1);
        EnableDisableKeyboard obj = new EnableDisableKeyboard();
        obj.touchToHide(frameLayout, KValueCpCvMixture.this);

        // With 10 and 3 the filter's pattern allows up to nine integer digits and up to two after
        // the point.
        editTextMol.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 3)});

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Remembers the selected chemical's index
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos,
                                       long id) {
                position = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void addToList(View view) {

        // Double.parseDouble throws on empty text or a lone ".", so both are rejected before
        // parsing.
        if (editTextMol.getText().toString().isEmpty() || editTextMol.getText().toString().equals(".")) {
            Toast.makeText(this, "Please Enter a valid value", Toast.LENGTH_SHORT).show();
            editTextMol.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextMol, this);
        } else {

            String component = data.get(position);
            double molPerc = Double.parseDouble(editTextMol.getText().toString());

            // A zero entry would add a row that changes nothing, so it is refused.
            if (molPerc == 0) {
                Toast.makeText(this, "You can't add a Componet with Mol.% 0", Toast.LENGTH_LONG).show();
                editTextMol.requestFocus();
                EnableDisableKeyboard.showKeyboard(editTextMol, this);
            }else {

                // Rounding removes floating drift: 0.1 + 0.2 gives 0.30000000000000004, times 1e6
                // rounds to 300000, giving back 0.3.
                totalMolPerct = Math.round((totalMolPerct + molPerc) * 1e6) / 1e6;
                // Only an entry of at most 100 clears the placeholder; a larger first entry leaves
                // it in the list.
                if (isFirstTime2 && molPerc <= 100) {
                    arrayList1.clear();
                    isFirstTime2 = false;
                }

                // The size counts rows already listed, so a fifth row can still be added but a
                // sixth cannot.
                if (arrayList1.size() < 5) {

                    if (totalMolPerct <= 100)
                        arrayList1.add(new Mixture(component, molPerc + "", R.drawable.ic_clear_black_24dp));
                    else {
                        // The addition is undone when the total would pass 100: with 70 listed and
                        // 40 entered, 110 goes back to 70 and the message offers 30.
                        totalMolPerct = Math.round((totalMolPerct - molPerc) * 1e6) / 1e6;

                        // Exact comparison works because the total is kept rounded to six
                        // decimals.
                        if (totalMolPerct == 100)
                            Toast.makeText(this, "You can't add any other Component, because Total Mol.% is 100", Toast.LENGTH_LONG).show();
                        else {
                            double temp = 100 - totalMolPerct;
                            DecimalFormat decimalFormat = new DecimalFormat("#.###");
                            String val = decimalFormat.format(temp);
                            Toast.makeText(this, "Make sure that value should not be grater than 100.\n" +
                                    "You can add a Component Mol% of " + val, Toast.LENGTH_LONG).show();
                        }
                    }

                    // The total row is rebuilt even when the entry was refused, so it always shows
                    // the current sum.
                    conversionArrayList2.clear();
                    conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  " + (totalMolPerct)));
                    conversionViewAdapter2 = new UCConversionViewAdapter(this, conversionArrayList2);
                    lists2.setAdapter(conversionViewAdapter2);

                    // A fresh adapter is set after every change rather than notifying the old one.
                    mixtureAdapter = new MixtureAdapter(this, arrayList1, "KValueCpCvMixture");
                    mixAdapterList.setAdapter(mixtureAdapter);
                } else {
                    // Undoes the addition made above when the list already holds five rows.
                    totalMolPerct = Math.round((totalMolPerct - molPerc) * 1e6) / 1e6;
                    Toast.makeText(this, "Sorry!!! You can't add more than five Component", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Computes the mixture K. It runs only when both fields hold parseable text and the listed
     * mol% add up to 100; the total is kept rounded to the millionth.
     */
    public void mpCalculate1(View view) {

        // mcp accumulates the mixture heat capacity as the mol-fraction weighted sum of each
        // component's value.
        double mcp = 0;
        myConnection = new OpenDatabaseConnection(this);

        try {
            // Both steps repeat on every calculation, and cpMeanAndMolWt reads through
            // myConnection.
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

        // The mol% field must still hold a number here even though the calculation reads the
        // listed rows.
        if (editTextMol.getText().toString().isEmpty() || editTextMol.getText().toString().equals(".")) {
            editTextMol.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextMol, this);
            Toast.makeText(this, "Please enter valid data", Toast.LENGTH_SHORT).show();
        } else if (editTextTemp.getText().toString().isEmpty() || editTextTemp.getText().toString().equals(".")
                || editTextTemp.getText().toString().equals("-") || editTextTemp.getText().toString().equals("-.")) {
            editTextTemp.requestFocus();
            EnableDisableKeyboard.showKeyboard(editTextTemp, this);
            Toast.makeText(this, "Please enter valid data in Temperature", Toast.LENGTH_SHORT).show();

        }
        else {
            String value;

            // Relies on the six-decimal rounding of totalMolPerct; any other total only prompts
            // the user.
            if (totalMolPerct == 100) {
                double temperature = Double.parseDouble(editTextTemp.getText().toString());

                for (int i = 0; i < arrayList1.size(); i++) {
                    Mixture mixture = arrayList1.get(i);

                    String chemicalName = mixture.getComponent();

                    double cpMeanJV[] = cpMeanAndMolWt(chemicalName, temperature);
                    double cpMeanJ = cpMeanJV[0];
                    double molWt = cpMeanJV[1];

                    // molWt is 0 when the lookup found no row; that component is skipped. cpMeanJ
                    // * molWt equals the computed amount divided by 1000.
                    if (molWt != 0) {
                        mcp += ((Double.parseDouble(mixture.getMolPercentage()) / 100) * (cpMeanJ * molWt));
                    }
                }
                // Cv is taken as Cp minus 8.3145, the gas constant in J/(mol·K), so K = Cp/Cv: mcp
                // = 29.1 gives 29.1 / 20.7855 ≈ 1.4. With no usable component mcp stays 0, K is
                // -0.0 and shows as "0".
                double kValue = mcp / (mcp - 8.3145);

                // Output format depends on magnitude: infinities get a label, very large or very
                // small values keep exponent notation, others are rounded.
                if (kValue < 0) {
                    if (kValue == Double.NEGATIVE_INFINITY) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        value = decimalFormat.format(kValue) + "  (Infinity)";
                    } else if (kValue < -999999999) {
                        value = kValue + "";
                        String temp2[] = value.split("E");
                        kValue = Double.parseDouble(temp2[0]);
                        String st1 = temp2[1];
                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        value = decimalFormat.format(kValue);
                        value = value + "E" + st1;
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("#.####");
                        value = decimalFormat.format(kValue);
                    }
                } else {
                    if (kValue == Double.POSITIVE_INFINITY) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        value = decimalFormat.format(kValue) + "  (Infinity)";
                    } else if (kValue == 0) {
                        if (kValue == 0.0D) {
                            value = "0";
                        } else {
                            value = "0";
                        }
                    } else if (kValue < 0.0001) {
                        value = kValue + "";
                        String temp2[] = value.split("E");
                        kValue = Double.parseDouble(temp2[0]);
                        String st1 = temp2[1];

                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        value = decimalFormat.format(kValue);
                        value = value + "E" + st1;
                    } else if (kValue >= 0.0001 && kValue < 10) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.####");
                        value = decimalFormat.format(kValue);
                    } else if (kValue > 999999999) {
                        value = kValue + "";
                        String temp2[] = value.split("E");
                        kValue = Double.parseDouble(temp2[0]);
                        String st1 = temp2[1];
                        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                        value = decimalFormat.format(kValue);
                        value = value + "E" + st1;
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        value = decimalFormat.format(kValue);
                    }
                }
                conversionArrayList.clear();
                conversionArrayList.add(new ConversionView(resultLabel, ":  " + value));
                conversionViewAdapter = new UCConversionViewAdapter(KValueCpCvMixture.this, conversionArrayList);
                lists.setAdapter(conversionViewAdapter);
            }else {
                editTextMol.requestFocus();
                EnableDisableKeyboard.showKeyboard(editTextMol, KValueCpCvMixture.this);
                Toast.makeText(KValueCpCvMixture.this, "Please make sure that Total Mol.% should be 100.", Toast.LENGTH_LONG).show();
            }
        }
        // Closes the connection opened above on every path that gets this far, whether or not K
        // was shown.
        myConnection.closeDataBase();
    }

    /**
     * Clears inputs, totals and the mixture, returning the screen to its starting display.
     */
    public void mpReset1(View view) {
        totalMolPerct = 0;
        isFirstTime2 = true;
        editTextMol.setText("");
        editTextMol.requestFocus();
        editTextTemp.setText("");

        // A new adapter over the same names makes the spinner start over.
        adapter = new ArrayAdapter<>(this,
                R.layout.activity_list_view_items_2,
                R.id.list_item_another_text2,
                data);
        spinner.setAdapter(adapter);

        // The shared ":  0" rows from onCreate restore the result and total displays.
        conversionViewAdapter = new UCConversionViewAdapter(this, tempList);
        lists.setAdapter(conversionViewAdapter);
        conversionViewAdapter2 = new UCConversionViewAdapter(this, tempList2);
        lists2.setAdapter(conversionViewAdapter2);

        arrayList1.clear();
        arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
        mixtureAdapter = new MixtureAdapter(this, arrayList1, "KValueCpCvMixture");
        mixAdapterList.setAdapter(mixtureAdapter);

        EnableDisableKeyboard.showKeyboard(editTextMol, this);
    }

    /**
     * Looks up one chemical's molecular weight and vapor heat-capacity coefficients and evaluates
     * its heat capacity at t degrees Celsius, returning {cpMeanJ, molWt}. It reads through
     * myConnection, so it must run while mpCalculate1 has the database open.
     */
    public double[] cpMeanAndMolWt(String chemicalName, double t) {

        double sn = 0, c1 = 0, c2 = 0, c3 = 0, c4 = 0, c5 = 0, amount, molWt = 0;
        double cpv;
        // Converts Celsius to Kelvin: 25 becomes 298.15.
        double tk = t + 273.15;
        double cpMeanJ, cpMeanJV[] = new double[2];

        String query;

        SQLiteDatabase db = myConnection.getWritableDatabase();

        // The name is bound as a query argument; the subquery finds its SrNo, which then joins the
        // three tables.
        query = "Select cd.Molwt, ch.SrNo, vc.c1, vc.c2, vc.c3, vc.c4, vc.c5 from 'cp-vapor' vc, " +
                "componentdata cd, chemicalnames ch where cd.comp = ch.SrNo and vc.chemical = ch.SrNo " +
                "and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";

        Cursor cursor = db.rawQuery(query, new String[]{chemicalName});

        // If several rows match, the last one's values remain; with no row every value stays 0,
        // and the caller skips a zero molWt.
        while (cursor.moveToNext()) {
            int index1 = cursor.getColumnIndex("Molwt");
            molWt = cursor.getDouble(index1);

            int index2 = cursor.getColumnIndex("SrNo");
            sn = cursor.getInt(index2);

            int index3 = cursor.getColumnIndex("c1");
            c1 = cursor.getDouble(index3);

            int index4 = cursor.getColumnIndex("c2");
            c2 = cursor.getDouble(index4);

            int index5 = cursor.getColumnIndex("c3");
            c3 = cursor.getDouble(index5);

            int index6 = cursor.getColumnIndex("c4");
            c4 = cursor.getDouble(index6);

            int index7 = cursor.getColumnIndex("c5");
            c5 = cursor.getDouble(index7);

        }
        cursor.close();

        // Stored coefficients are scaled before use; c5 is used as stored.
        c1 = c1 * 100000;
        c2 = c2 * 100000;
        c3 = c3 * 1000;
        c4 = c4 * 100000;

        // Rows with SrNo 24 or 27 use a fourth-degree polynomial in absolute temperature.
        if (sn == 24) {
            amount = c1 + (c2 * (tk)) + (c3 * (Math.pow(tk, 2))) + (c4 * (Math.pow(tk, 3))) + (c5 * (Math.pow(tk, 4)));
            cpMeanJ = amount / molWt / 1000;
        } else if (sn == 27) {
            amount = c1 + (c2 * (tk)) + (c3 * (Math.pow(tk, 2))) + (c4 * (Math.pow(tk, 3))) + (c5 * (Math.pow(tk, 4)));
            cpMeanJ = amount / molWt / 1000;
        } else if (sn == 521) {
            // SrNo 521 uses c1 + c2·T + c3·T² + c4/T² + c5·T.
            amount = c1 + (c2 * (tk)) + (c3 * (Math.pow(tk, 2))) + (c4 * (Math.pow(tk, -2))) + (c5 * (tk));
            cpMeanJ = amount / molWt / 1000;
        } else {
            // Every other chemical uses the hyperbolic form with d = c3/T and e = c5/T.
            double d = c3 / tk;
            double e = c5 / tk;
            cpv = (c1 + (c2 * Math.pow(d / Math.sinh(d), 2)) + (c4 * Math.pow(e / Math.cosh(e), 2)));
            cpMeanJ = cpv / molWt / 1000;
        }
        cpMeanJV[0] = cpMeanJ;
        cpMeanJV[1] = molWt;
        return cpMeanJV;
    }

    /**
     * Called from a row's remove button. Every MixtureAdapter here is built on arrayList1, so the
     * passed list and arrayList1 are the same object.
     */
    public void removeItem(ArrayList<Mixture> arrayList, int listPosition) {
        Mixture m1 = arrayList.get(listPosition);

        // The placeholder row was tapped; it is simply rebuilt and nothing is subtracted.
        if (m1.getComponent().isEmpty()) {
            arrayList1.clear();
            arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
            mixtureAdapter = new MixtureAdapter(this, arrayList1, "KValueCpCvMixture");
            mixAdapterList.setAdapter(mixtureAdapter);
        } else {
            // Subtracts the row's mol% with the same six-decimal rounding used when adding.
            double molPerct = Double.parseDouble(m1.getMolPercentage());
            totalMolPerct = Math.round((totalMolPerct - molPerct) * 1e6) / 1e6;
            arrayList1.remove(listPosition);

            conversionArrayList2.clear();
            conversionArrayList2.add(new ConversionView(totalMolPerctText, ":  " + (totalMolPerct)));


            mixtureAdapter = new MixtureAdapter(this, arrayList1, "KValueCpCvMixture");
            mixAdapterList.setAdapter(mixtureAdapter);

            // The mixture changed, so the K display goes back to ":  0".
            conversionViewAdapter = new UCConversionViewAdapter(this, tempList);
            lists.setAdapter(conversionViewAdapter);
            conversionViewAdapter2 = new UCConversionViewAdapter(this, conversionArrayList2);
            lists2.setAdapter(conversionViewAdapter2);

            // Removing the last real row brings the placeholder back and rearms isFirstTime2 so
            // the next entry replaces it.
            if (arrayList1.size() == 0) {
                isFirstTime2 = true;
                arrayList1.clear();
                arrayList1.add(new Mixture("", "", R.drawable.ic_clear_black_24dp));
                mixtureAdapter = new MixtureAdapter(this, arrayList1, "KValueCpCvMixture");
                mixAdapterList.setAdapter(mixtureAdapter);
            }
        }
    }

    /**
     * Input filter that limits the mol% field to a decimal pattern.
     */
    class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // Matches up to digitsBeforeZero-1 digits with an optional point and up to
            // digitsAfterZero-1 digits, or an empty string, or a lone point.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The pattern is checked against the text already in the field, not the incoming
            // characters; returning "" drops the input and null keeps it unchanged.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }
}
