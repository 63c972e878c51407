/*
 * Shows one freezing-point result in °C for a single entered value, computed by
 * MixturePropertiesCalculation.FreezingPoint.freeze. onCreate prefills 45 and performs a click on
 * the calculate button before the user acts. calculateData parses the value, computes it and
 * formats it into the one-row result list. Invalid input and reset both swap that list for the
 * zero row held in tempList.
 */
package com.talnevia.processcalculator.mixtureproperties;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.MixturePropertiesCalculation;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.UCConversionViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FreezingPoint extends AppCompatActivity {

    Button calcButton;
    EditText editText;
    ListView lists;
    List<ConversionView> conversionArrayList;
    /**
     * Zero-result row kept apart from conversionArrayList so reset and invalid input can blank the
     * display without rebuilding the live list.
     */
    List<ConversionView> tempList;
    UCConversionViewAdapter conversionViewAdapter;
    boolean isFirstTime = true;

    String resultLabel = "Freezing Point (°C) ";

    /**
     * Sets the toolbar and status bar colours, the result list with a zero row, and the
     * keyboard-hiding touch handler on the main layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixture_properties_inner_view2);

        Toolbar toolbar = (Toolbar)findViewById(R.id.app_bar);

        //Check if device is running on Lollipop or higher Version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_red_dark));
        }
        toolbar.setTitle("Freezing Point");
        toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

        calcButton = (Button)findViewById(R.id.calculate_button);
        editText = (EditText)findViewById(R.id.mp_edit_text_1);
        lists = (ListView)findViewById(R.id.inner_list);
        conversionArrayList = new ArrayList<>();
        conversionArrayList.add(new ConversionView(resultLabel, ":  0"));
        
        if(isFirstTime)
        {
            tempList = new ArrayList<>();
            tempList.add(new ConversionView(resultLabel, ":  0"));
            isFirstTime = false;
        }

        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
        lists.setAdapter(conversionViewAdapter);

        // performClick runs the button's click listener at once, so whatever handler it has sees
        // 45 in the field while onCreate is still running.
        editText.setText("45");
        calcButton.performClick();

        FrameLayout mainView = (FrameLayout)findViewById(R.id.mp_main);
        EnableDisableKeyboard enableDisableKeyboard = new EnableDisableKeyboard();
        enableDisableKeyboard.touchToHide(mainView, getApplicationContext());

    }

    public void calculateData(View view)
    {
        // Only empty text and a lone dot are screened before Double.parseDouble.
        if(!editText.getText().toString().isEmpty() && !editText.getText().toString().equals("."))
        {
            // hideKeyboard receives the view passed in, which is the button when this runs from a
            // click.
            EnableDisableKeyboard.hideKeyboard(view,  getApplicationContext());

            double wtVal = Double.parseDouble(editText.getText().toString()); //Value entered by the user
            double freezingPoint = MixturePropertiesCalculation.FreezingPoint.freeze(wtVal);
            String last;

            // The old row is removed first; every branch below sets last, and one new row is added
            // after the ladder.
            conversionArrayList.clear();

            // Same formatting ladder as the dew pressure screen. Negative results keep four
            // decimals, e.g. -12.345678 prints as -12.3457, while positive results from 10 up get
            // two, e.g. 25.678 prints as 25.68.
            if(freezingPoint  < 0.0)
            {
                if(freezingPoint == Double.NEGATIVE_INFINITY)
                {
                    DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
                    last = decimalFormat2.format(freezingPoint) + "  (Infinity)";
                }

                else if(freezingPoint < -999999999)
                {
                    // Double.toString gives E notation at this magnitude, so the mantissa is
                    // trimmed to five decimals and the exponent put back, e.g. -2.5E10 prints as
                    // -2.5E10.
                    last = ""+ freezingPoint;

                    String[] str = last.split("E");
                    freezingPoint = Double.parseDouble(str[0]);
                    String exponent = str[1];

                    DecimalFormat decimalFormat2 = new DecimalFormat("#.#####");
                    last = decimalFormat2.format(freezingPoint);
                    last = last + "E" + exponent;
                }

                else
                {
                    DecimalFormat decimalFormat = new DecimalFormat("#.####");
                    last = decimalFormat.format(freezingPoint);
                }
            }

            else
            {
                if(freezingPoint == Double.POSITIVE_INFINITY)
                {
                    DecimalFormat decimalFormat2 = new DecimalFormat("#.##");
                    last = decimalFormat2.format(freezingPoint) + "  (Infinity)";
                }

                else
                {
                    // -0.0 is not below 0.0 and equals 0, so both zeros print as 0.
                    if(freezingPoint == 0)
                    {
                        if(freezingPoint == 0.0)
                        {
                            last = "0";
                        }

                        else
                        {
                            last = "0";
                        }
                    }

                    else
                    {
                        // Small positives such as 0.00003 come out of toString as 3.0E-5 and print
                        // as 3E-5.
                        if(freezingPoint < 0.0001)
                        {
                            last = ""+ freezingPoint;

                            String[] str = last.split("E");
                            freezingPoint = Double.parseDouble(str[0]);
                            String exponent = str[1];

                            DecimalFormat decimalFormat2 = new DecimalFormat("#.#####");
                            last = decimalFormat2.format(freezingPoint);
                            last = last + "E" + exponent;
                        }

                        else if(freezingPoint >= 0.0001 && freezingPoint < 10)
                        {
                            DecimalFormat decimalFormat2 = new DecimalFormat("#.####");
                            last = decimalFormat2.format(freezingPoint);
                        }

                        else if(freezingPoint > 999999999)
                        {
                            // Above 999999999 toString also uses E notation, e.g. 1.23456789E9
                            // prints as 1.23457E9.
                            last = ""+ freezingPoint;

                            String[] str = last.split("E");
                            freezingPoint = Double.parseDouble(str[0]);
                            String exponent = str[1];

                            DecimalFormat decimalFormat2 = new DecimalFormat("#.#####");
                            last = decimalFormat2.format(freezingPoint);
                            last = last + "E" + exponent;
                        }

                        else
                        {
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            last = decimalFormat.format(freezingPoint);
                        }
                    }
                }
            }

            // A new adapter is set each time so the list redraws with the new row.
            conversionArrayList.add(new ConversionView(resultLabel, ":  " + last));
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), conversionArrayList);
            lists.setAdapter(conversionViewAdapter);
        }

        else
        {
            Toast.makeText(getApplicationContext(), "Please Enter Some Value", Toast.LENGTH_SHORT).show();
            editText.requestFocus();
            EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());
            // Invalid input also blanks the result back to the zero row in tempList.
            conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
            lists.setAdapter(conversionViewAdapter);
        }
    }

    /**
     * Clears the field and shows the zero row from tempList; conversionArrayList keeps its old row
     * until the next successful calculation replaces it.
     */
    public void reset(View view)
    {
        editText.setText("");
        editText.requestFocus();
        EnableDisableKeyboard.showKeyboard(editText, getApplicationContext());

        conversionViewAdapter = new UCConversionViewAdapter(getApplicationContext(), tempList);
        lists.setAdapter(conversionViewAdapter);
    }
}
