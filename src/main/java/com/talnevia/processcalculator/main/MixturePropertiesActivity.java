/*
 * Shows a list of four mixture-property calculations under a red toolbar, and on API 21 and above
 * also colours the status bar. Tapping a row opens the calculator activity chosen by the row's
 * position in the list.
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
import com.talnevia.processcalculator.mixtureproperties.BubblePressure;
import com.talnevia.processcalculator.mixtureproperties.DewPressure;
import com.talnevia.processcalculator.mixtureproperties.FreezingPoint;
import com.talnevia.processcalculator.mixtureproperties.KValueCpCvMixture;

import java.util.ArrayList;

public class MixturePropertiesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_view);
        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.app_red));
        toolbar.setTitleTextColor(getResources().getColor(R.color.icons));

        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_red_dark));
        }
        toolbar.setTitle("Mixture Properties");
        setSupportActionBar(toolbar);

        // The order of this array sets the list positions, and it must match the case numbers in
        // the click switch below: for example, "Freezing Point" at index 2 opens FreezingPoint.
        String[] mixtureArr = {"K(Cp/Cv Mixture Value)", "Bubble Pressure", "Freezing Point", "Dew Pressure"};
        ArrayList<String> mixture = new ArrayList<>();
        // Copied into an ArrayList that the adapter then holds as its data.
        for (int i = 0; i < mixtureArr.length; i++)
            mixture.add(mixtureArr[i]);

        ImageView imageView = findViewById(R.id.list_view_background_image);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.mixture_properties_image));

        // Each row inflates activity_list_view_items and puts its string into list_item_text.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items,
                R.id.list_item_text, mixture);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 each open one activity; there is no default case, so any other
                // position does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getApplicationContext(), KValueCpCvMixture.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), BubblePressure.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getApplicationContext(), FreezingPoint.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getApplicationContext(), DewPressure.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
