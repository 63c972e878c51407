/*
 * Sets up the home screen without any billing. On creation it creates and opens the bundled
 * database, reads all chemical names into the static lists sorted case-insensitively, and closes
 * the connection. Every section, including the three calculator sections, opens directly on click,
 * with the clicked view's id passed as the "id" extra. Share and store buttons launch their own
 * intents.
 */
package com.talnevia.processcalculator.main;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainActivityBKP extends AppCompatActivity {
    OpenDatabaseConnection myConnection;
    /**
     * Static and public. After onCreate both names refer to the same ArrayList, because
     * sortNamesAsc sorts in place and returns its argument.
     */
    public static ArrayList<String> chemicalNames, chemNameTemp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        myConnection = new OpenDatabaseConnection(this);
        // A failure to create or open the database is rethrown as an Error, which stops the
        // activity from starting.
        try {
            myConnection.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            myConnection.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new Error("Unable to create database 2nd");
        }

        // Loaded while the database is open; the connection is closed right after.
        chemNameTemp=getAllData();
        chemicalNames = sortNamesAsc(chemNameTemp);

        // A close failure only shows a toast, since the names are already in memory.
        try {
            myConnection.closeDataBase();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error occured",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void unitConverterItemPage(View view) {
        Intent converterIntent = new Intent(this, UnitConverterActivity.class);
        converterIntent.putExtra("id", view.getId());
        startActivity(converterIntent);
    }

    /**
     * Opens the section with no purchase step, forwarding the clicked view id.
     */
    public void equipmentSizingItemPage(View view) {
        Intent converterIntent = new Intent(this, EquipmentSizingActivity.class);
        converterIntent.putExtra("id", view.getId());
        startActivity(converterIntent);
    }

    public void componentPropertiesItemPage(View view) {
        Intent converterIntent = new Intent(this, ComponentPropertiesActivity.class);
        converterIntent.putExtra("id", view.getId());
        startActivity(converterIntent);
    }

    public void mixturePropertiesItemPage(View view) {
        Intent converterIntent = new Intent(this, MixturePropertiesActivity.class);
        converterIntent.putExtra("id", view.getId());
        startActivity(converterIntent);
    }

    /**
     * The chooser is started only when some activity can handle a plain-text send.
     */
    public void shareApp(View view)
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String title = getResources().getString(R.string.chooser_title);
        Intent chooser = Intent.createChooser(sendIntent, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "App share link");
        sendIntent.setType("text/plain");
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooser);
        }
    }

    public void openStore(View view)
    {
        Intent intent = new Intent(this, Store.class);
        startActivity(intent);
    }
    /**
     * Queries table chemicalnames ordered by ChemicalName and collects only that column; an empty
     * table gives an empty list.
     */
    public ArrayList<String> getAllData() {
        // Create ArrayList object to be used to stored data from the db
        ArrayList<String> array_list = new ArrayList<>();
        SQLiteDatabase db = myConnection.getWritableDatabase();
        // Create cursor to get info from the db

        String[] projection={"SrNo","ChemicalName"};
        String sortOrder="ChemicalName";
        Cursor cursor=db.query("chemicalnames", projection, null, null, null, null, sortOrder);


        // loop cursor. move to next as long there are records available.
        while (cursor.moveToNext()) {
            String chemicalName;

            // Use cursor to get the chemical name using the column name
            int columnIndex = cursor.getColumnIndex("ChemicalName");
            chemicalName = cursor.getString(columnIndex);

            array_list.add(chemicalName);

        }
        cursor.close();
        return array_list;
    }

    /**
     * Compares upper-cased copies, so "benzene" sorts before "Carbon", the reverse of SQLite's
     * default byte order. Null lists and lists of fewer than two entries are returned as they are.
     */
    public ArrayList<String> sortNamesAsc(ArrayList<String> names) {
        if (names != null && names.size() > 1) {
            Collections.sort(names, new Comparator<String>() {
                public int compare(String obj1, String obj2) {

                    return (obj1.toUpperCase()
                            .compareTo(obj2.toUpperCase()));
                }
            });
        }
        return names;
    }
}
