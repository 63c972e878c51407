/*
 * Shows two stored values for a chemical picked from a spinner: by the row labels, its specific
 * gravity and a reference temperature in kelvin. Each selection calls conversion, which opens the
 * bundled database and lets getData read the liqdens and tempref columns and close the connection.
 * It then formats each number and rebuilds the list. Row i of the list pairs arr[i] with data[i],
 * so both arrays have the same length.
 */
package com.talnevia.processcalculator.componentproperties;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.generalproperties.CPConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * This class is used for displaying Liquid density
 * of the selected component
 */

public class LiquidDensity extends AppCompatActivity {

	ListView lists;
	OpenDatabaseConnection myConnection;
	List<ConversionView> conversionArrayList;
	CPConversionViewAdapter conversionViewAdapter;
	/**
	 * Row labels; their count sets both the size of the array getData returns and the number of
	 * rows shown.
	 */
	String[] arr = { "SG :  ", "Temperature (K) :  " };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_properties_inner_view1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
		}

		toolbar.setTitle("Liquid Density");
		toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

		TextView textView = (TextView) findViewById(R.id.component_properties_text_view);
		textView.setText("Select Component below to obtain it's Liquid Density");

		conversionArrayList = new ArrayList<>();
		final ArrayList<String> data;
		data = MainActivity.chemicalNames;
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.activity_list_view_items_2, R.id.list_item_another_text2,
				data);

		final Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner);
		spinner.setAdapter(adapter);

		lists = (ListView) findViewById(R.id.component_properties_inner_list);
		// Fills one placeholder row per label, shown until the first selection.
		for (int i = 0; i < arr.length; i++)
			conversionArrayList.add(new ConversionView(arr[i], ":  " + 0));
		conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
		lists.setAdapter(conversionViewAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
				// Positions match the shared name list that backs the spinner adapter, so this is
				// the name on the selected row.
				String chemName = data.get(position);
				conversion(chemName);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Runs createDatabase before openDatabase and rethrows a failure in either as an unchecked
	 * Error. getData then reads through myConnection and closes it itself.
	 */
	public void conversion(String chemName) {
		myConnection = new OpenDatabaseConnection(LiquidDensity.this);
		try {
			myConnection.createDatabase();
		} catch (IOException exception) {
			throw new Error("Unable to create database");
		}

		try {
			myConnection.openDatabase();
		} catch (SQLException sqle) {

			sqle.printStackTrace();
			throw new Error("Unable to create database 2nd");
		}

		double[] data = getData(chemName);
		String dataString;
		// Cleared once before the loop so the rebuilt list holds one row per label, in label
		// order.
		conversionArrayList.clear();
		for (int i = 0; i < data.length; i++) {
			double data1 = data[i];
			// Infinite values skip the size-based formats and print as DecimalFormat's infinity
			// symbol followed by "  (Infinity)".
			if (data1 != Double.NEGATIVE_INFINITY && data1 != Double.POSITIVE_INFINITY) {

				// Zero, which is also what a chemical without a matching row yields, prints as
				// "0".
				if (data1 == 0) {
					DecimalFormat df = new DecimalFormat("#.#");
					dataString = df.format(data1);
				} else if (data1 < 0.0001) {

					// Double.toString writes a positive value below 0.0001 in E notation, so its
					// mantissa is rounded on its own: 0.0000876543 gives "8.76543E-5".
					dataString = "" + data1;
					String[] spl = dataString.split("E");
					data1 = Double.parseDouble(spl[0]);
					String k = spl[1];
					DecimalFormat df = new DecimalFormat("#.#####");
					dataString = df.format(data1);
					dataString = dataString + "E" + k;
				} else if (data1 < 10) {

					// Values up to 10 keep four decimals; for example, a specific gravity of
					// 0.78912 shows as 0.7891.
					DecimalFormat df = new DecimalFormat("#.####");
					dataString = df.format(data1);
				} else if (data1 > 999999999) {

					// Above 999999999 the text is already in E notation, so the same mantissa
					// rounding applies.
					dataString = "" + data1;
					String[] spl = dataString.split("E");
					data1 = Double.parseDouble(spl[0]);
					String k = spl[1];
					DecimalFormat df = new DecimalFormat("#.#####");
					dataString = df.format(data1);
					dataString = dataString + "E" + k;
				} else {

					// Everything else keeps two decimals, so a temperature of 298.15 shows as
					// 298.15; a NaN also ends up here.
					DecimalFormat df = new DecimalFormat("#.##");
					dataString = df.format(data1);
				}
			} else {
				DecimalFormat df = new DecimalFormat("#.##");
				dataString = df.format(data1) + "  (Infinity)";
			}
			conversionArrayList.add(new ConversionView(arr[i], ":  " + dataString));
		}
		// List view assigning with the values
		conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(), conversionArrayList);
		lists.setAdapter(conversionViewAdapter);
	}

	/**
	 * Returns {liqdens, tempref} for the named chemical. Both slots stay 0 when no row matches,
	 * and the last row is used if several do. The caller must have opened myConnection; this
	 * method closes it, and a close failure only shows a short toast.
	 */
	public double[] getData(String chemName) {

		double data[] = new double[arr.length];
		SQLiteDatabase sqLiteDatabase = myConnection.getWritableDatabase();
		String querry = "SELECT liqdens, tempref FROM componentdata where comp = (select SrNo from chemicalnames where ChemicalName = ?);";
		Cursor cursor = sqLiteDatabase.rawQuery(querry, new String[] { chemName });
		while (cursor.moveToNext()) {

			int index = cursor.getColumnIndex("liqdens");
			data[0] = cursor.getDouble(index);

			index = cursor.getColumnIndex("tempref");
			data[1] = cursor.getDouble(index);
		}
		cursor.close();
		try {
			myConnection.closeDataBase();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Error occured", Toast.LENGTH_SHORT).show();
		}
		return data;
	}
}
