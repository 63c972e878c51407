/*
 * Shows a list of sixteen unit conversion categories and opens the converter screen for the one
 * tapped. onCreate styles the toolbar and, on newer platforms, the status bar, then fills a
 * ListView from a fixed array of titles. The click listener maps the tapped position to an
 * activity class through a switch, so the order of the titles and the order of the cases must stay
 * the same.
 */
package com.talnevia.processcalculator.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.unitconverter.Area;
import com.talnevia.processcalculator.unitconverter.ConcentrationUnits;
import com.talnevia.processcalculator.unitconverter.Density;
import com.talnevia.processcalculator.unitconverter.Energy;
import com.talnevia.processcalculator.unitconverter.HeatTransferCoefficient;
import com.talnevia.processcalculator.unitconverter.Length;
import com.talnevia.processcalculator.unitconverter.Mass;
import com.talnevia.processcalculator.unitconverter.Power;
import com.talnevia.processcalculator.unitconverter.Pressure;
import com.talnevia.processcalculator.unitconverter.SpecificHeat;
import com.talnevia.processcalculator.unitconverter.Temperature;
import com.talnevia.processcalculator.unitconverter.ThermalConductivity;
import com.talnevia.processcalculator.unitconverter.Velocity;
import com.talnevia.processcalculator.unitconverter.Viscosity;
import com.talnevia.processcalculator.unitconverter.Volume;
import com.talnevia.processcalculator.unitconverter.VolumeRateToMassRate;

import java.util.ArrayList;

public class UnitConverterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        // Colors the toolbar and its title from app resources before it is installed as the action
        // bar.
        toolbar.setBackgroundColor(getResources().getColor(R.color.app_pink));
        toolbar.setTitleTextColor(getResources().getColor(R.color.icons));
        // setStatusBarColor exists only from Lollipop on, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the window to paint the status bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_pink_dark));
        }

        toolbar.setTitle("Unit Converter");

        setSupportActionBar(toolbar);

        // Index in this array is the position the click listener switches on; for example
        // Viscosity at index 12 opens Viscosity. Adding a title means adding a matching case with
        // the same index.
        String[] unitsArray = {"Length", "Area", "Temperature", "Pressure", "Mass", "Energy", "Power", "Density", "Volume", "Velocity", "Specific Heat", "Heat Transfer Coefficient", "Viscosity", "Thermal Conductivity","Concentration Units","Volume Rate to Mass Rate"};
        ArrayList<String> unitsConverter = new ArrayList<>();

        // Copies the titles in array order, so list positions stay aligned with the switch cases.
        for (int i = 0; i < unitsArray.length; i++) {
            unitsConverter.add(unitsArray[i]);
        }

        ImageView img = (ImageView) findViewById(R.id.list_view_background_image);
        img.setImageDrawable(getResources().getDrawable(R.drawable.unit_converter_image));
        // Each row inflates activity_list_view_items and shows its title in the list_item_text
        // view inside it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items, R.id.list_item_text, unitsConverter);

        ListView lst = (ListView) findViewById(R.id.list);

        lst.setAdapter(adapter);

        // Only the position is used; the clicked view and row id are ignored.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                switch (position) {
                    case 0:
                        // Each case opens its converter with the application context and passes no
                        // extras.
                        Intent len = new Intent(getApplicationContext(), Length.class);
                        startActivity(len);
                        break;

                    case 1:
                        Intent area = new Intent(getApplicationContext(), Area.class);
                        startActivity(area);
                        break;

                    // Positions 2 to 7 cover temperature, pressure, mass, energy, power and
                    // density, in the array's order.
                    case 2:
                        Intent temperature = new Intent(getApplicationContext(), Temperature.class);
                        startActivity(temperature);
                        break;

                    case 3:
                        Intent pressure = new Intent(getApplicationContext(), Pressure.class);
                        startActivity(pressure);
                        break;

                    case 4:
                        Intent mass = new Intent(getApplicationContext(), Mass.class);
                        startActivity(mass);
                        break;

                    case 5:
                        Intent energy = new Intent(getApplicationContext(), Energy.class);
                        startActivity(energy);
                        break;

                    case 6:
                        Intent power = new Intent(getApplicationContext(), Power.class);
                        startActivity(power);
                        break;

                    case 7:
                        Intent dens = new Intent(getApplicationContext(), Density.class);
                        startActivity(dens);
                        break;

                    case 8:
                        Intent vol = new Intent(getApplicationContext(), Volume.class);
                        startActivity(vol);
                        break;

                    case 9:
                        Intent vel = new Intent(getApplicationContext(), Velocity.class);
                        startActivity(vel);
                        break;

                    // Positions 10 to 13 use classes named after the titles without spaces, for
                    // example Heat Transfer Coefficient at 11 opens HeatTransferCoefficient.
                    case 10:
                        Intent specHt = new Intent(getApplicationContext(), SpecificHeat.class);
                        startActivity(specHt);
                        break;

                    case 11:
                        Intent htc = new Intent(getApplicationContext(), HeatTransferCoefficient.class);
                        startActivity(htc);
                        break;

                    case 12:
                        Intent vis = new Intent(getApplicationContext(), Viscosity.class);
                        startActivity(vis);
                        break;

                    case 13:
                        Intent therm = new Intent(getApplicationContext(), ThermalConductivity.class);
                        startActivity(therm);
                        break;

                    case 14:
                        Intent conc = new Intent(getApplicationContext(), ConcentrationUnits.class);
                        startActivity(conc);
                        break;

                    // Last valid position, 15, matching the final title; the array has sixteen
                    // entries, indices 0 to 15.
                    case 15:
                        Intent volRate = new Intent(getApplicationContext(), VolumeRateToMassRate.class);
                        startActivity(volRate);
                        break;

                    // The adapter holds sixteen rows, so no click yields another position; any
                    // other value would fall through here and do nothing.
                    default:
                        break;
                }
            }
        });
    }
}
