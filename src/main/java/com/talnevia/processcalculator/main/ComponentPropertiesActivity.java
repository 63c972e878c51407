/*
 * Shows a list of sixteen component-property calculators and opens the matching calculator screen
 * when a row is tapped. onCreate inflates the list layout, colours the toolbar and status bar,
 * wraps the titles in an ArrayAdapter, and attaches a click listener. The listener's switch maps
 * each row position to one Activity class. It uses only the position, never the row text, so the
 * order of componentArr and the case numbers must be kept aligned; reordering one without the
 * other opens the wrong calculator.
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
import com.talnevia.processcalculator.componentproperties.BoilingPoint;
import com.talnevia.processcalculator.componentproperties.CriticalCondition;
import com.talnevia.processcalculator.componentproperties.GasVapourDensity;
import com.talnevia.processcalculator.componentproperties.GibbsFreeEnergy;
import com.talnevia.processcalculator.componentproperties.HeatOfFormation;
import com.talnevia.processcalculator.componentproperties.KCpCv;
import com.talnevia.processcalculator.componentproperties.KValueYX;
import com.talnevia.processcalculator.componentproperties.LatentHeat;
import com.talnevia.processcalculator.componentproperties.LiquidDensity;
import com.talnevia.processcalculator.componentproperties.LiquidSpecificHeat;
import com.talnevia.processcalculator.componentproperties.LiquidThermalConductivity;
import com.talnevia.processcalculator.componentproperties.LiquidViscosity;
import com.talnevia.processcalculator.componentproperties.MolecularWeight;
import com.talnevia.processcalculator.componentproperties.VaporPressure;
import com.talnevia.processcalculator.componentproperties.VapourSpecificHeat;
import com.talnevia.processcalculator.componentproperties.VapourThermalConductivity;

import java.util.ArrayList;

/**
 * Menu screen with no fields; all of its state lives in the views set up in onCreate.
 */
public class ComponentPropertiesActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppCompatActivity needs its own onCreate to run before setContentView and
        // setSupportActionBar, so this call has to stay first.
        super.onCreate(savedInstanceState);

        // Every findViewById below searches this layout, and the same layout is used by the
        // equipment sizing menu. Called before this line they would return null, and the first
        // method call on the result would throw.
        setContentView(R.layout.activity_list_view); // Setting the main list view layout

        // Configuring the Toolbar (The AppBar)
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Only the toolbar background and title colour are set here; the status bar gets the
        // darker shade further down.
        toolbar.setBackgroundColor(getResources().getColor(R.color.app_blue));
        toolbar.setTitleTextColor(getResources().getColor(R.color.icons));
        // setStatusBarColor exists only from API 21 (LOLLIPOP), so this check keeps older devices
        // from calling a missing method. On those devices the status bar keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window does not paint the status bar itself, and the colour
            // set on the next line would have no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
        }

        // Setting the title of the main list view(ListView)
        toolbar.setTitle("Component Properties");
        // The title is set on the toolbar before this call; from here on the toolbar acts as this
        // activity's action bar.
        setSupportActionBar(toolbar); // Use the Toolbar as the action bar

        // Array to temporarily hold all the menu items
        String[] componentArr = {"Molecular Weight", "Vapour Pressure", "Latent Heat", "K Value(y/x)", "Boiling Point",
                "Critical Condition", "Gibbs Free Energy(dGf)", "Heat of Formation(dHf)", "Vapour Specific Heat",
                "Liquid Specific Heat", "Gas/Vapor Density", "Liquid Density", "Liquid Viscosity",
                "Vapour Thermal Conductivity", "Liquid Thermal Conductivity", "K(cp/Cv)"};

        // Putting the menu items from arrays to the array list
        ArrayList<String> component = new ArrayList<>();
        // Copies the titles in order, so list position i always holds componentArr[i]. The switch
        // in the click listener depends on this index.
        for (int i = 0; i < componentArr.length; i++) {
            component.add(componentArr[i]);         // Adding at the end of the list
        }

        //Setting the listview background image
        ImageView imageView = (ImageView) findViewById(R.id.list_view_background_image);
        // The list layout is shared, so only this drawable differs from the other menu screens.
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.component_properties_image));

        // Arrange the ArrayList of Strings into a nice UI Listview
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items, R.id.list_item_text, component);

        // Now link the ListView with the ArrayAdapter
        ListView listView = (ListView) findViewById(R.id.list);
        // For each row the adapter inflates activity_list_view_items and shows that row's string
        // in the list_item_text TextView.
        listView.setAdapter(adapter);

        //Set a listener to the items that will take us somewhere on clicking
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Configuring the actions we want to perform on clicking the View

                switch (position) {
                    // position is the tapped row's index, equal to its index in componentArr. For
                    // example, tapping the fifth row "Boiling Point" gives position 4, which falls
                    // into case 4 and opens BoilingPoint.
                    case 0: // Molecular Weight
                        // An explicit Intent names the exact target class, so no intent filter
                        // matching takes place. The target activity still has to be declared in
                        // the manifest, or startActivity throws ActivityNotFoundException.
                        Intent intent_mw = new Intent(getApplicationContext(), MolecularWeight.class);
                        // The calculator opens on top of this menu, which stays on the back stack,
                        // so pressing back returns to the list.
                        startActivity(intent_mw);
                        break;

                    case 1: // Vapour Pressure
                        Intent intent_vp = new Intent(getApplicationContext(), VaporPressure.class);
                        startActivity(intent_vp);
                        break;

                    case 2: // Latent Heat
                        Intent intent_lh = new Intent(getApplicationContext(), LatentHeat.class);
                        startActivity(intent_lh);
                        break;

                    case 3: // K Value
                        Intent intent_kv = new Intent(getApplicationContext(), KValueYX.class);
                        startActivity(intent_kv);
                        break;

                    case 4: // Boiling Point
                        Intent intent_bp = new Intent(getApplicationContext(), BoilingPoint.class);
                        startActivity(intent_bp);
                        break;

                    case 5: // Critical Condition
                        Intent intent_cc = new Intent(getApplicationContext(), CriticalCondition.class);
                        startActivity(intent_cc);
                        break;

                    case 6: // Gibbs Free Energy
                        Intent intent_gfe = new Intent(getApplicationContext(), GibbsFreeEnergy.class);
                        startActivity(intent_gfe);
                        break;

                    case 7: // Heat of Formation
                        Intent intent_hof = new Intent(getApplicationContext(), HeatOfFormation.class);
                        startActivity(intent_hof);
                        break;

                    case 8: // Vapour Specific Heat
                        Intent intent_vsph = new Intent(getApplicationContext(), VapourSpecificHeat.class);
                        startActivity(intent_vsph);
                        break;

                    case 9: // Liquid Specific Heat
                        Intent intent_lsph = new Intent(getApplicationContext(), LiquidSpecificHeat.class);
                        startActivity(intent_lsph);
                        break;

                    case 10: // Gas/Vapor Density
                        Intent intent_gvd = new Intent(getApplicationContext(), GasVapourDensity.class);
                        startActivity(intent_gvd);
                        break;

                    case 11: // Liquid Density
                        Intent intent_ld = new Intent(getApplicationContext(), LiquidDensity.class);
                        startActivity(intent_ld);
                        break;

                    case 12: // Liquid Viscosity
                        Intent intent_lv = new Intent(getApplicationContext(), LiquidViscosity.class);
                        startActivity(intent_lv);
                        break;

                    case 13: // Vapour Thermal Conductivity
                        Intent intent_vtc = new Intent(getApplicationContext(), VapourThermalConductivity.class);
                        startActivity(intent_vtc);
                        break;

                    case 14: // Liquid Thermal Conductivity
                        Intent intent_ltc = new Intent(getApplicationContext(), LiquidThermalConductivity.class);
                        startActivity(intent_ltc);
                        break;

                    // The list has sixteen items, so 15 is the highest position. There is no
                    // default case, so any other value matches nothing and the tap is ignored.
                    case 15: // K(Cp/Cv)
                        Intent intent_KCpCv = new Intent(getApplicationContext(), KCpCv.class);
                        startActivity(intent_KCpCv);
                        break;

                }
            }
        });
    }
}
