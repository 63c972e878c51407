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
import com.talnevia.processcalculator.equipmentsizing.Agitator;
import com.talnevia.processcalculator.equipmentsizing.Compressor;
import com.talnevia.processcalculator.equipmentsizing.FanPower;
import com.talnevia.processcalculator.equipmentsizing.GasControlValveSizing;
import com.talnevia.processcalculator.equipmentsizing.GasPipeSizing;
import com.talnevia.processcalculator.equipmentsizing.LiquidControlValveSizing;
import com.talnevia.processcalculator.equipmentsizing.NozzleSizing;
import com.talnevia.processcalculator.equipmentsizing.PipesForLiquid;
import com.talnevia.processcalculator.equipmentsizing.Pump;
import com.talnevia.processcalculator.equipmentsizing.VerticalVesselSizing;
import com.talnevia.processcalculator.equipmentsizing.VesselPlateThickness;

import java.util.ArrayList;

/**
 * Top-level menu listing the equipment sizing calculators. Each item opens its own activity.
 */
public class EquipmentSizingActivity extends AppCompatActivity {


    /**
     * Same layout as the other menu screens, but with the green colour set and the eleven
     * equipment screens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_view); // Setting the main list view layout

        // Configuring the Toolbar (The AppBar)
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.app_green));
        toolbar.setTitleTextColor(getResources().getColor(R.color.icons));
        // The status bar colour API exists only from API 21. Older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must draw the system bar background for the green status bar colour to
            // appear.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green_dark));
        }

        // Setting the title of the main list view(ListView)
        toolbar.setTitle("Equipment Sizing");
        // The title is assigned before this call so the action bar keeps "Equipment Sizing" rather
        // than the activity label.
        setSupportActionBar(toolbar); // Use the Toolbar as the action bar

        // Array to temporarily hold all the menu items
        String[] equipmentArr = {"Vertical Vessel Sizing", "Vessel Plate Thickness", "Nozzle Sizing",
                "Pipes for Liquid", "Gas Pipe Sizing",
                "Gas Control Valve Sizing", "Liquid Control Valve Sizing",
                "Compressor", "Agitator", "Pump", "Fan Power"};

        // Putting the menu items from arrays to the array list
        ArrayList<String> equipment = new ArrayList<>();
        // The list keeps the array's order, and the click positions below depend on it.
        for (int i = 0; i < equipmentArr.length; i++) {
            equipment.add(equipmentArr[i]);         // Adding at the end of the list
        }

        //Setting the listview background image
        ImageView imageView = (ImageView) findViewById(R.id.list_view_background_image);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.equipment_sizing_image));

        // Arrange the ArrayList of Strings into a nice UI Listview
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items, R.id.list_item_text, equipment);

        // Now link the ListView with the ArrayAdapter
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);

        //Set a listener to the items that will take us somewhere on clicking
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Configuring the actions we want to perform on clicking the View

                switch (position) {
                    // The case numbers follow the index of each name in equipmentArr. Reordering
                    // or inserting a name means renumbering these cases to match.
                    case 0: // Vertical Vessel Sizing
                        // The application context only names the target class. startActivity runs
                        // on this activity, so no new-task flag is required.
                        Intent intent_vvs = new Intent(getApplicationContext(), VerticalVesselSizing.class);
                        startActivity(intent_vvs);
                        break;

                    case 1: // Vessel Plate Thickness
                        Intent intent_vpt = new Intent(getApplicationContext(), VesselPlateThickness.class);
                        startActivity(intent_vpt);
                        break;

                    case 2: // Nozzle Sizing
                        Intent intent_ns = new Intent(getApplicationContext(), NozzleSizing.class);
                        startActivity(intent_ns);
                        break;

                    case 3: // Pipes for Liquid
                        Intent intent_pfl = new Intent(getApplicationContext(), PipesForLiquid.class);
                        startActivity(intent_pfl);
                        break;

                    case 4: // Gas Pipe Sizing
                        Intent intent_gps = new Intent(getApplicationContext(), GasPipeSizing.class);
                        startActivity(intent_gps);
                        break;

                    case 5: // Gas Control Valve Sizing
                        Intent intent_gcvs = new Intent(getApplicationContext(), GasControlValveSizing.class);
                        startActivity(intent_gcvs);
                        break;

                    case 6: // Liquid Control Valve Sizing
                        Intent intent_lcvs = new Intent(getApplicationContext(), LiquidControlValveSizing.class);
                        startActivity(intent_lcvs);
                        break;

                    case 7: // Compressor
                        Intent intent_comp = new Intent(getApplicationContext(), Compressor.class);
                        startActivity(intent_comp);
                        break;

                    case 8: // Agitator
                        Intent intent_ag = new Intent(getApplicationContext(), Agitator.class);
                        startActivity(intent_ag);
                        break;

                    case 9: // Pump
                        Intent intent_p = new Intent(getApplicationContext(), Pump.class);
                        startActivity(intent_p);
                        break;

                    // Position 10 is the last of the eleven entries. A position with no case is
                    // ignored, so a new item needs a matching case.
                    case 10: // Fan Power
                        Intent intent_fp = new Intent(getApplicationContext(), FanPower.class);
                        startActivity(intent_fp);
                        break;

                }
            }
        });
    }
}
