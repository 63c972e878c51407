/*
 * Lets the user build a mixture of up to five named compounds, each with a percentage, and
 * converts those percentages between mole and weight basis using molecular weights read from an
 * SQLite database. onCreate wires up the spinner of names, the component list, the single-row
 * total list and a decimal input filter. addToList and removeItem keep the running total in
 * totalMolPerct in step with componentList, and concentrationUnitsCalculate converts only when
 * that total is exactly 100. The flag change chooses which percentage string each Component row
 * carries and which conversion routine runs; changeView and changeViewAgain flip it and rebuild
 * the rows.
 */
package com.talnevia.processcalculator.unitconverter;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.UnitConverterCalculation;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ============================================================================
 *  - - - - - - - - - - - - - - -  ConcentrationUnits - - - - - - - - - - -
 * ============================================================================
 *
 * <P> A class that converts a mixture of compounds from mole percentage to weight percentage and vice versa. </P>
 *
 */
public class ConcentrationUnits extends AppCompatActivity {

    // member variables
    ArrayList<String> data;
    ArrayAdapter<String> adapter;
    Spinner spinner;
    /**
     * Index of the spinner item last reported by the selection listener; addToList uses it to pick
     * a name from data, which is the same list the spinner adapter shows.
     */
    int position;

    /**
     * Starts true, so onCreate always builds tempList on its first run and then sets this to
     * false.
     */
    boolean isFirstTime = true;
    /**
     * True while componentList holds only the blank placeholder row; the next add of a value not
     * above 100 clears that row first.
     */
    boolean placeholderShown = true;

    /**
     * Running sum of the entered percentages, rounded to six decimals after every change so that
     * it can be compared with 100.0 exactly.
     */
    double totalMolPerct = 0;
    boolean change = true; /* check true for weight to mole and false for mole to weight*/

    String totalLabel;

    UCConversionViewAdapter conversionViewAdapter;

    Button resetButton;

    TextView wtToMol, molToWt;
    EditText editText;
    ListView lists, totalList;

    List<Component> componentList;
    ComponentListAdapter componentListAdapter;

    /**
     * conversionArrayList holds the one total row currently shown and is rebuilt on each add or
     * removal; tempList keeps the zero-total row that reset shows.
     */
    List<ConversionView> conversionArrayList, tempList;

    /**
     * Created anew on each calculate press and closed at its end;
     * concentrationUnitsPercentageValue reads from it, so it must be opened before that method
     * runs.
     */
    OpenDatabaseConnection myConnection;

    /*
     * ===========================================================
     * onCreate
     * ===========================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration_units);

        totalLabel = "Total % ";

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }

        toolbar.setTitle("Concentration Units");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        // find view by id
        wtToMol = (TextView) findViewById(R.id.wtToMol);
        molToWt = (TextView) findViewById(R.id.molToWt);

        editText = (EditText) findViewById(R.id.uc_concentration_units_edit_text);

        lists = (ListView) findViewById(R.id.compound_list);
        totalList = (ListView) findViewById(R.id.uc_total_mol_perct_view);

        // find view by id
        resetButton = (Button) findViewById(R.id.reset_button);

        // take the chemical names loaded by MainActivity and show them in the spinner
        componentList = new ArrayList<>();
        // The list object is shared with MainActivity, not copied, so it must already be filled
        // when this activity starts.
        data = MainActivity.chemicalNames;
        adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        spinner = (Spinner) findViewById(R.id.spinner_compound);
        spinner.setAdapter(adapter);
        // Blank placeholder row so the list is not empty before the first add; removeItem
        // recognises it by its empty name.
        componentList.add(new Component("", "", "", R.drawable.ic_clear_black_24dp));

        componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, componentList);
        lists.setAdapter(componentListAdapter);

        conversionArrayList = new ArrayList<>();
        conversionArrayList.add(new ConversionView(totalLabel, ":  0"));
        // Always true on a fresh instance, so tempList gets its own zero row, kept apart from
        // conversionArrayList, which later adds overwrite.
        if (isFirstTime) {
            tempList = new ArrayList<>();
            tempList.add(new ConversionView(totalLabel, ":  0"));
            isFirstTime = false;
        }
        conversionViewAdapter = new UCConversionViewAdapter(ConcentrationUnits.this, conversionArrayList);
        totalList.setAdapter(conversionViewAdapter);

        // Runs the click handler that the layout binds to wtToMol, the same call reset makes, so
        // the toggle highlight and mode are set the same way at start and after reset.
        wtToMol.performClick();

        // set filter for decimal on edit text
        editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 3)});

        // keyboard properties
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.concentration_units_main);
        EnableDisableKeyboard keyboard = new EnableDisableKeyboard();
        keyboard.touchToHide(frameLayout, ConcentrationUnits.this);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int selectedPosition, long id) {
                // Only stores the index; nothing is added until the add button is pressed.
                position = selectedPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Accepts or rejects each edit by testing the text as it stands before the edit, not the text
     * after it, so the limits let through one character more than the pattern itself.
     */
    class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With 10 and 3 the pattern allows up to nine digits, then optionally a point and up
            // to two digits, or an empty string, or a lone point. Because the pre-edit text is
            // tested, "12.34" matches and a further "5" is let in, giving "12.345", after which
            // any further insertion is refused; the same rule yields at most ten whole digits.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\" +
                    ".[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole current text is matched, wherever the new characters would go.
            Matcher matcher = mPattern.matcher(dest);
            // Returning an empty string drops the inserted characters; returning null keeps the
            // edit as typed.
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /*
     * ================================================================
     * method to change mole to weight -- change value to false
     * ================================================================
     */
    public void changeView(View view) {
        // The guard makes a repeated press in the same mode do nothing.
        if (change) {
            change = false;
            //mole to weight
            wtToMol.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));
            molToWt.setBackground(getResources().getDrawable(R.drawable.rectangle_with_border));

            // Each row is rebuilt with its name and only the string from getMolPercentage, passed
            // as the third argument, with the second left empty; componentList never holds
            // calculated results, so only entered values carry over.
            ArrayList<Component> tempArrayList = new ArrayList<>();
            for (int i = 0; i < componentList.size(); i++) {
                Component component = componentList.get(i);
                String chem = component.getComponent();
                String mol = component.getMolPercentage();
                tempArrayList.add(new Component(chem, "", mol, R.drawable.ic_clear_black_24dp));
            }

            componentList.clear();
            // componentList now refers to a new list object, which is why a new adapter is built
            // below; the old adapter still points at the cleared list.
            componentList = new ArrayList<>(tempArrayList);
            Collections.copy(componentList, tempArrayList);
            tempArrayList.clear();

            componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, componentList);
            lists.setAdapter(componentListAdapter);
        }
    }

    /*
     * ================================================================
     * method to change weight to mole -- change value to true
     * ================================================================
     */
    public void changeViewAgain(View view) {
        if (!change) {
            change = true;
            // weight to mole
            wtToMol.setBackground(getResources().getDrawable(R.drawable.rectangle_with_border));
            molToWt.setBackground(getResources().getDrawable(R.drawable.blue_rectangle));

            // Mirror of changeView: keeps getWtPercentage as the second argument and empties the
            // third. totalMolPerct is left alone in both directions, so the running total carries
            // over.
            ArrayList<Component> tempArrayList = new ArrayList<>();
            for (int i = 0; i < componentList.size(); i++) {
                Component component = componentList.get(i);
                String chem = component.getComponent();
                String wt = component.getWtPercentage();
                tempArrayList.add(new Component(chem, wt, "", R.drawable.ic_clear_black_24dp));
            }

            componentList.clear();
            componentList = new ArrayList<>(tempArrayList);
            Collections.copy(componentList, tempArrayList);
            tempArrayList.clear();

            componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, componentList);
            lists.setAdapter(componentListAdapter);
        }
    }

    /*
     * ================================================================
     * method to add value in listviews on button press add
     * ================================================================
     */
    public void addToList(View view) {
        //checks whether user enters correct value or not
        if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".")) {

            String chemicalName = data.get(position);
            double molPerct = Double.parseDouble(editText.getText().toString());

            // A zero entry is refused before the total is touched, so the total and the list stay
            // unchanged.
            if (molPerct == 0) {
                Toast.makeText(ConcentrationUnits.this, "You can't add a Componet with Mol.% 0", Toast.LENGTH_LONG).show();
                editText.requestFocus();
                EnableDisableKeyboard.showKeyboard(editText, this);
            } else {


                // calculates the total percentage
                totalMolPerct = Math.round((totalMolPerct + molPerct) * 1e6) / 1e6;

                // The total was added before any check and rounded to six decimals, so a sum such
                // as 0.1 + 0.2 is stored as 0.3 and the comparisons with 100.0 are exact; each
                // refused path below subtracts molPerct again with the same rounding. The
                // placeholder is cleared only when this entry is not over 100 on its own.
                if (placeholderShown) {
                    if (molPerct <= 100.0) {
                        componentList.clear();
                        placeholderShown = false;
                    }
                }

                //restrict user to enter more that five component
                if (componentList.size() < 5) {
                    // Inside the five-row limit, an entry is kept only while the new total stays
                    // at or below 100; once the list has five rows, the outer else undoes the
                    // addition.
                    if (totalMolPerct <= 100.0) {
                        // In weight-to-mole mode (change true) the entry goes in the second
                        // argument, otherwise in the third; concentrationUnitsPercentageValue
                        // reads it back with the matching getter and writes its result in the
                        // other slot.
                        if (change) {
                            componentList.add(new Component(chemicalName, molPerct + "", "", R.drawable.ic_clear_black_24dp));
                        } else {
                            componentList.add(new Component(chemicalName, "", molPerct + "", R.drawable.ic_clear_black_24dp));
                        }
                    } else {
                        // Worked case: a total of 70 and an entry of 40 gives 110, which is rolled
                        // back to 70, and the message offers 30; if the rolled-back total is
                        // exactly 100, the list is reported full instead.
                        totalMolPerct = Math.round((totalMolPerct - molPerct) * 1e6) / 1e6;
                        if (totalMolPerct == 100.0) {
                            Toast.makeText(ConcentrationUnits.this, "You can't add any other Component, because Total Mol.% is 100", Toast.LENGTH_LONG).show();
                        } else { // give user add feature within range
                            double temp = 100.0 - totalMolPerct;
                            // The pattern shows at most three decimals and drops trailing zeros,
                            // so 100 - 66.667 shows as 33.333.
                            DecimalFormat format = new DecimalFormat("#.###");
                            String val = format.format(temp);
                            Toast.makeText(ConcentrationUnits.this, "Make sure that value should not be grater than 100." +
                                    "\nYou can add a Component Mol% of " + val, Toast.LENGTH_LONG).show();
                        }
                    }

                    // The total row and the list are redrawn for both kept and refused entries in
                    // this branch; a refused entry shows the rolled-back total.
                    conversionArrayList.clear();
                    conversionArrayList.add(new ConversionView(totalLabel, ":  " + totalMolPerct));
                    conversionViewAdapter = new UCConversionViewAdapter(ConcentrationUnits.this, conversionArrayList);
                    totalList.setAdapter(conversionViewAdapter);

                    componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, componentList);
                    lists.setAdapter(componentListAdapter);
                } else {
                    // Here the list is not redrawn and the total row keeps its earlier value.
                    totalMolPerct = Math.round((totalMolPerct - molPerct) * 1e6) / 1e6;
                    Toast.makeText(ConcentrationUnits.this, "Sorry!!! You can't add more than five Component", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(ConcentrationUnits.this, "Please Enter a valid value", Toast.LENGTH_SHORT).show();
            editText.requestFocus();
            EnableDisableKeyboard.showKeyboard(editText, this);
        }


    }


    /*
     * ================================================================
     * method to calculate value on press of button calculate
     * ================================================================
     */
    public void concentrationUnitsCalculate(View view) {

        // A new connection is opened on every press; failures in createDatabase or openDatabase
        // become an Error, which is unchecked and ends the call before closeDataBase.
        myConnection = new OpenDatabaseConnection(this);

        // create database
        try {
            myConnection.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        // open database
        try {
            myConnection.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }

        // checks whethter user entered something in edit text
        if (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(".")) {

            // The total (kept to the millionth) must equal 100. The edit text must also be non-empty,
            // although its content is not used in the calculation.
            if (totalMolPerct == 100.0) { // makes sure that total percentage should be 100

                // The converted rows go into a separate list used only for display; componentList
                // keeps the entered values, so mode switches and later calculations still work
                // from the user's entries.
                ArrayList<Component> comp = concentrationUnitsPercentageValue(componentList);
                componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, comp);
                lists.setAdapter(componentListAdapter);

            } else { // show an error if total percentage is greater than or less than 100
                editText.requestFocus();
                EnableDisableKeyboard.showKeyboard(editText, this);
                Toast.makeText(ConcentrationUnits.this, "Please make sure that Total Mol.% should be 100.", Toast.LENGTH_LONG).show();

            }
        } else { // show error if nothing entered eidit text
            editText.requestFocus();
            EnableDisableKeyboard.showKeyboard(editText, this);
            Toast.makeText(ConcentrationUnits.this, "Please enter valid data", Toast.LENGTH_SHORT).show();
        }
        // Reached on each path that does not throw, after the conversion has finished reading from
        // the database.
        myConnection.closeDataBase();
    }


    /*
     * ================================================================
     * method for the caluclation of mole to weight and vice versa
     * ================================================================
     */
    public ArrayList<Component> concentrationUnitsPercentageValue(List<Component> componentList) {

        // Builds one output row per input row: it reads each entry's percentage for the current
        // mode, looks up the molecular weight, passes the two parallel arrays to
        // UnitConverterCalculation and formats each result.
        ArrayList<Component> viewList = new ArrayList<>();

        String[] componentNames = new String[componentList.size()];

        double molWt = 0;

        // Relies on myConnection having been opened by concentrationUnitsCalculate; the caller
        // closes it.
        SQLiteDatabase database = myConnection.getWritableDatabase();

        double[] molWtVal = new double[componentList.size()];
        double[] percentageVal = new double[componentList.size()];
        double[] conversion;

        for (int i = 0; i < componentList.size(); i++) {

            Component component = componentList.get(i);
            String comp = component.getComponent();
            componentNames[i] = comp;
            double percentage;

            // Parses the string that addToList stored for the current mode.
            if (change) {
                percentage = Double.parseDouble(component.getMolPercentage());
            } else {
                percentage = Double.parseDouble(component.getWtPercentage());
            }

            // The name is bound as a parameter; the inner select maps it to its SrNo in
            // chemicalnames and the outer one reads Molwt for that number in componentdata.
            String query = "Select Molwt from componentdata where comp = (select SrNo from chemicalnames where ChemicalName = ?);";
            Cursor cursor = database.rawQuery(query, new String[]{comp});

            // If the query returns several rows, the Molwt of the last row is kept.
            while (cursor.moveToNext()) {
                int molWtIndex = cursor.getColumnIndex("Molwt");
                molWt = cursor.getDouble(molWtIndex);
            }

            // Both arrays are filled at the same index as componentNames, so they stay aligned
            // with the rows.
            molWtVal[i] = molWt;
            percentageVal[i] = percentage;
        }

        // Which routine runs depends only on change; both take the molecular weights and the
        // entered percentages in row order.
        if (change) { // weight to mole
            conversion = UnitConverterCalculation.Concentration.getWeightPercentages(molWtVal, percentageVal);
        } else { // mole to weight
            conversion = UnitConverterCalculation.Concentration.getMoleculePercentages(molWtVal, percentageVal);
        }

        // sets the value in the listview according to the mole or weight percentage
        String value;
        // Indexes componentNames and percentageVal by i, so the result is read as one value per
        // input row, in the same order.
        for (int i = 0; i < conversion.length; i++) {

            double per = conversion[i];
            // sets the value upto four decimal places and even checks whether value is -ve infinity or < -10^9
            if (per < 0) {
                // A format pattern is picked by range; an infinite value gets the formatter's
                // infinity symbol plus a label.
                if (per == Double.NEGATIVE_INFINITY) {
                    DecimalFormat format = new DecimalFormat("#.##");
                    value = format.format(per) + "  (Infinity)";
                } else if (per < -999999999) {
                    value = "" + per;
                    String[] arr = value.split("E");
                    per = Double.parseDouble(arr[0]);
                    String st1 = arr[1];
                    DecimalFormat format = new DecimalFormat("#.#####");
                    value = format.format(per);
                    value = value + "E" + st1;
                } else {
                    // Negatives from -999999999 up to zero show at most four decimals, e.g.
                    // -12.345678 becomes -12.3457.
                    DecimalFormat format = new DecimalFormat("#.####");
                    value = format.format(per);
                }
            } else {
                // sets the value upto four decimal places and even checks whether value is infinity or >10^9
                if (per == Double.POSITIVE_INFINITY) {
                    DecimalFormat format = new DecimalFormat("#.##");
                    value = format.format(per) + "  (Infinity)";
                } else {
                    // -0.0 fails the per < 0 test above and equals 0 here, so both signs of zero
                    // print as "0".
                    if (per == 0) {
                        if (per == 0.0) {
                            value = "0";
                        } else {
                            value = "0";
                        }
                    } else {
                        // Double.toString uses E notation below 1e-3, so for values under 1e-4 the
                        // split always finds an exponent: 1.234567E-5 becomes 1.23457E-5.
                        if (per < 0.0001) {
                            value = "" + per;
                            String[] arr = value.split("E");
                            per = Double.parseDouble(arr[0]);
                            String st1 = arr[1];
                            DecimalFormat format = new DecimalFormat("#.#####");
                            value = format.format(per);
                            value = value + "E" + st1;
                        } else {
                            // Values from 0.0001 up to 10 get four decimals, e.g. 3.14159265 shows
                            // as 3.1416.
                            if (per >= 0.0001 && per < 10) {
                                DecimalFormat format = new DecimalFormat("#.####");
                                value = format.format(per);
                            } else {
                                // Above 999999999 the E form is used as for large negatives, so
                                // 2.5E9 stays 2.5E9; values from 10 to 999999999 keep two
                                // decimals, so 45.678 shows as 45.68.
                                if (per > 999999999) {
                                    value = "" + per;
                                    String[] arr = value.split("E");
                                    per = Double.parseDouble(arr[0]);
                                    String st1 = arr[1];
                                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                                    value = decimalFormat.format(per);
                                    value = value + "E" + st1;
                                } else {
                                    DecimalFormat format = new DecimalFormat("#.##");
                                    value = format.format(per);
                                }
                            }
                        }
                    }
                }
            }

            //sets the corresponding value to the listview
            if (change) {
                // The entered percentage stays in the slot that addToList used for this mode and
                // the formatted result fills the other one; percentageVal is printed in Double's
                // own string form.
                viewList.add(new Component(componentNames[i], percentageVal[i] + "", value, R.drawable.ic_clear_black_24dp));
            } else {
                viewList.add(new Component(componentNames[i], value, percentageVal[i] + "", R.drawable.ic_clear_black_24dp));
            }
        }


        return viewList;

    }

    /*
     * ================================================================
     * method reset value on the press of reset button
     * ================================================================
     */
    public void concentrationUnitsReset(View view) {

        // Returns to the start state: zero total, placeholder row, empty input, and the zero total
        // row from tempList rather than conversionArrayList, which keeps its old row until the
        // next add or removal overwrites it.
        totalMolPerct = 0;
        placeholderShown = true;
        editText.setText("");
        editText.requestFocus();
        // A fresh adapter over the same data list is set on the spinner; position changes only
        // through the selection listener.
        adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);
        spinner.setAdapter(adapter);
        conversionViewAdapter = new UCConversionViewAdapter(ConcentrationUnits.this, tempList);
        totalList.setAdapter(conversionViewAdapter);

        componentList.clear();
        componentList.add(new Component("", "", "", R.drawable.ic_clear_black_24dp));
        componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, componentList);
        lists.setAdapter(componentListAdapter);
        // Same toggle click as in onCreate, so the mode after reset matches the mode at start.
        wtToMol.performClick();

        EnableDisableKeyboard.showKeyboard(editText, this);

    }

    /*
     * ===================================================
     * delete function
     * ===================================================
     */
    public void removeItem(List<Component> componentList, int position) {
        // Reads the entry from the passed list but removes it from this.componentList, so position
        // must index both lists the same way.
        double perct;
        Component component = componentList.get(position);
        // A blank name marks the placeholder; removing it only puts a fresh placeholder back and
        // leaves the total untouched.
        if (component.getComponent().isEmpty()) {
            this.componentList.clear();
            this.componentList.add(new Component("", "", "", R.drawable.ic_clear_black_24dp));
            componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, this.componentList);
            lists.setAdapter(componentListAdapter);
        } else {
            // The parsed string depends on the current mode, so it must be the slot addToList
            // filled under that mode; its value leaves the total with the same six-decimal
            // rounding used when adding.
            if (change) {
                perct = Double.parseDouble(component.getMolPercentage());
            } else {
                perct = Double.parseDouble(component.getWtPercentage());
            }
            totalMolPerct = Math.round((totalMolPerct - perct) * 1e6) / 1e6;
            this.componentList.remove(position);

            // The total row is rebuilt here, unlike in the placeholder branch above.
            conversionArrayList.clear();
            conversionArrayList.add(new ConversionView(totalLabel, ":  " + totalMolPerct));

            componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, this.componentList);
            lists.setAdapter(componentListAdapter);

            conversionViewAdapter = new UCConversionViewAdapter(ConcentrationUnits.this, conversionArrayList);
            totalList.setAdapter(conversionViewAdapter);

            // After the last real row is removed, the placeholder returns and placeholderShown is set
            // again, so the next accepted add clears it.
            if (this.componentList.size() == 0) {
                placeholderShown = true;
                this.componentList.clear();
                this.componentList.add(new Component("", "", "", R.drawable.ic_clear_black_24dp));
                componentListAdapter = new ComponentListAdapter(ConcentrationUnits.this, this.componentList);
                lists.setAdapter(componentListAdapter);
            }
        }

    }


}
