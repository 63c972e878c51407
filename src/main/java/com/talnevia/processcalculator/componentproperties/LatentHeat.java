/*
 * Shows the latent heat of a chemical picked from a spinner, at a temperature typed in degrees
 * Celsius. Either a spinner selection or an edit of the temperature field re-runs conversion,
 * which opens the bundled database, asks getData for the value and redraws the one-row list with a
 * formatted result. getData reads vapour-pressure constants and critical data for the chemical and
 * computes T·(Vgas − Vliquid)·dP/dT divided by molecular weight. The fields temp and chemName
 * carry the latest input between the two listeners, and input that cannot be parsed yet shows a
 * dash instead of a value.
 */
package com.talnevia.processcalculator.componentproperties;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

import com.talnevia.processcalculator.R;
import com.talnevia.processcalculator.calculations.ComponentPropertiesHelper;
import com.talnevia.processcalculator.generalproperties.CPConversionViewAdapter;
import com.talnevia.processcalculator.generalproperties.ConversionView;
import com.talnevia.processcalculator.generalproperties.EnableDisableKeyboard;
import com.talnevia.processcalculator.generalproperties.OpenDatabaseConnection;
import com.talnevia.processcalculator.main.MainActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class LatentHeat extends AppCompatActivity {
	/*
	 * This Class is used for displaying Latent Heat of
	 * selected Component according to the Temperature
	 * entered by the User.
	 * 
	 */

	ArrayList<ConversionView> conversionArrayList;
	/**
	 * Each refresh builds a new adapter over conversionArrayList and sets it on lists instead of
	 * updating this one in place.
	 */
	CPConversionViewAdapter conversionViewAdapter;
	OpenDatabaseConnection myConnection;
	String arr1 = "Latent Heat (kj/kg)", arr2 = "Temperature (\u00b0C) :";
	EditText editText;
	ListView lists;
	/**
	 * Last parsed temperature in degrees Celsius; it starts at 15 to match the text put in
	 * editText, so a spinner pick made before any typing uses 15.
	 */
	double temp = 15;
	int position;
	/**
	 * Name of the selected chemical; it stays null until onItemSelected first runs.
	 */
	String chemName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_properties_inner_view2);
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

		if (android.os.Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.app_blue_dark));
		}

		toolbar.setTitle("Latent Heat");
		toolbar.setBackgroundColor(getResources().getColor(R.color.inner_app_bar_color));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		TextView textView = (TextView) findViewById(R.id.component_properties_text_view);
		textView.setText("Select Component below and enter Temperature to obtain Latent Heat");
		final ArrayList<String> data;
		// Spinner positions index this same shared list, so data.get(pos) in the listener returns
		// the name shown at that row.
		data = MainActivity.chemicalNames;
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				R.layout.activity_list_view_items_2, R.id.list_item_another_text2, data);

		final Spinner spinner = (Spinner) findViewById(R.id.component_properties_spinner); // Accessing
																						   // spinner
																						   // object
																						   // of
																						   // component_properties_inner_view2.xml
		spinner.setAdapter(adapter);

		/*
		 * For displaying output entities in ListView
		 */

		lists = (ListView) findViewById(R.id.component_properties_inner_list2); // Accessing
																				// listview
																				// object of
																				// component_properties_inner_view2.xml
		conversionArrayList = new ArrayList<>();
		// Placeholder row, shown until the first lookup replaces it.
		conversionArrayList.add(new ConversionView(arr1, ":  " + 0));
		conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(),
				conversionArrayList);
		lists.setAdapter(conversionViewAdapter);

		/*
		 * For Hiding keyboard if pressed anywhere on the screen
		 */

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cp_main_1);
		EnableDisableKeyboard disableKeyboard = new EnableDisableKeyboard();
		disableKeyboard.touchToHide(frameLayout, getApplicationContext());

		/*
		 * For entering value to be converted
		 */

		// Enabling keyboard for EditText
		editText = (EditText) findViewById(R.id.component_properties_edit_text); // Accessing
																				// edittext
																				// object
																				// of
																				// component_properties_inner_view2.xml
		editText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The text is set before the TextWatcher is attached below, so it triggers no lookup while
		// chemName is still null.
		editText.setText("" + 15);

		// Accessing textview object of component_properties_inner_view2.xml
		TextView textView1 = (TextView) findViewById(R.id.component_properties_inner_text_view);
		// Setting text of a TextView
		textView1.setText(arr2);

		/*
		 * For getting desired outputs when spinner is selected
		 */

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
									   View view,
									   int pos,
									   long id) {

				position = pos;
				chemName = data.get(position);
				// Text that parseDouble cannot read yet (an empty field or a lone ".", "-" or
				// "-.") shows ":  -" instead of a value.
				if (editText.getText().toString().isEmpty()
						|| editText.getText().toString().equals(".")
						|| editText.getText().toString().equals("-")
						|| editText.getText().toString().equals("-.")) {
					conversionArrayList.clear();
					conversionArrayList.add(new ConversionView(arr1, ":  -"));

					conversionViewAdapter = new CPConversionViewAdapter(
							getApplicationContext(), conversionArrayList);
					lists.setAdapter(conversionViewAdapter);
				} else {

					// Uses the stored temp rather than re-reading the field; afterTextChanged
					// keeps temp in step with each parsable edit.
					conversion(chemName, temp);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		/*
		 * To fetch value to input variable "temp"
		 */
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same partial-input check as in the spinner listener; it has to come before
				// parseDouble, which throws on these strings.
				if (editText.getText().toString().isEmpty()
						|| editText.getText().toString().equals(".")
						|| editText.getText().toString().equals("-")
						|| editText.getText().toString().equals("-.")) {
					conversionArrayList.clear();
					conversionArrayList.add(new ConversionView(arr1, ":  -"));
					conversionViewAdapter = new CPConversionViewAdapter(
							getApplicationContext(), conversionArrayList);
					lists.setAdapter(conversionViewAdapter);
				} else {

					// Stores the parsed value so later spinner picks reuse it, then recomputes for
					// the current chemical.
					temp = Double.parseDouble(editText.getText().toString());
					conversion(chemName, temp);
				}
			}
		});
	}

	/**
	 * Builds a fresh connection on each call, running createDatabase before openDatabase. getData
	 * reads through myConnection, so the connection is closed only after getData returns. A
	 * failure in either step is rethrown as an unchecked Error rather than shown on screen.
	 */
	public void conversion(String chemName, double temp) {
		/*
		 * For importing database from asset folder for work
		 */

		myConnection = new OpenDatabaseConnection(LatentHeat.this);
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

		/*
		 * For conversion of value to other options and displaying them
		 */

		double data = getData(chemName, temp);
		myConnection.closeDataBase();
		String dataString;
		if (data < 0) {

			if (data == Double.NEGATIVE_INFINITY) {

				// DecimalFormat renders an infinity as the infinity symbol, so the text is that
				// symbol followed by "  (Infinity)".
				DecimalFormat df = new DecimalFormat("#.##");
				dataString = df.format(data) + "  (Infinity)";
			} else {

				// Double.toString writes magnitudes this large in E notation, so the split on "E"
				// yields a mantissa and an exponent. For example, -1.23456789E9 becomes
				// "-1.23457E9" after the mantissa is rounded to five decimals.
				if (data < -999999999) {
					dataString = "" + data;
					String[] spl = dataString.split("E");
					data = Double.parseDouble(spl[0]);
					String k = spl[1];
					DecimalFormat df = new DecimalFormat("#.#####");
					dataString = df.format(data);
					dataString = dataString + "E" + k;
				} else {

					// Negatives between -999999999 and 0 keep up to four decimals; for example,
					// -12.345678 shows as -12.3457.
					DecimalFormat df = new DecimalFormat("#.####");
					dataString = df.format(data);
				}
			}
		} else {

			if (data == Double.POSITIVE_INFINITY) {

				DecimalFormat df = new DecimalFormat("#.##");
				dataString = df.format(data) + "  (Infinity)";
			} else if (data == 0) {

				// An exact zero prints as plain "0".
				if (data == 0) {
					dataString = "0";
				} else {
					dataString = "0";
				}
			} else if (data < 0.0001) {

				// Double.toString writes positive values below 0.0001 in E notation, so the
				// mantissa is rounded on its own: 0.0000123456789 gives "1.23456789E-5", which
				// becomes "1.23457E-5".
				dataString = "" + data;
				String[] spl = dataString.split("E");
				data = Double.parseDouble(spl[0]);
				String k = spl[1];
				DecimalFormat df = new DecimalFormat("#.#####");
				dataString = df.format(data);
				dataString = dataString + "E" + k;
			} else if (data >= 0.0001 && data < 10.0) {

				// Values from 0.0001 up to 10 keep four decimals; for example, 2.345678 shows as
				// 2.3457.
				DecimalFormat df = new DecimalFormat("#.####");
				dataString = df.format(data);
			} else if (data > 999999999) {

				// Values above 999999999 are already in E notation, so the same mantissa rounding
				// applies; 2.5E9 stays "2.5E9".
				dataString = "" + data;
				String[] spl = dataString.split("E");
				data = Double.parseDouble(spl[0]);
				String k = spl[1];
				DecimalFormat df = new DecimalFormat("#.#####");
				dataString = df.format(data);
				dataString = dataString + "E" + k;
			} else {

				// Values from 10 to 999999999 keep two decimals, so 356.789 shows as 356.79. A NaN
				// also lands here because every comparison above is false for it.
				DecimalFormat df = new DecimalFormat("#.##");
				dataString = df.format(data);
			}
		}

		// The list always holds exactly one row. It is cleared and refilled, then bound to a new
		// adapter so the ListView redraws.
		conversionArrayList.clear();
		conversionArrayList.add(new ConversionView(arr1, ":  " + dataString));

		// List view assigning with the values
		conversionViewAdapter = new CPConversionViewAdapter(getApplicationContext(),
				conversionArrayList);
		lists.setAdapter(conversionViewAdapter);
	}

	/**
	 * Computes latent heat from a Celsius temperature, in the units of the stored constants, and
	 * needs myConnection to be open already. If several rows match, the values of the last row are
	 * used. If no row matches, every constant stays 0, so dP/dT comes out exactly 0 and the
	 * division by a Molwt of 0 gives NaN.
	 */
	public double getData(String chemName, double temp) {
		double Molwt, Tc, pc, C1, C2, C3, C4, C5, Tk = temp + 273.15, vapPressure, vapP_derivative, pcPa, gasVolume, liquidVolume;
		final double R = 8.314;
		Molwt = 0;
		Tc = 0;
		pc = 0;
		C1 = 0;
		C2 = 0;
		C3 = 0;
		C4 = 0;
		C5 = 0;

		SQLiteDatabase sqLiteDatabase = myConnection.getWritableDatabase();
		// Joins the vapour-pressure constants and the component data through the chemical's SrNo;
		// the name is bound as a query parameter rather than spliced into the SQL.
		String querry = "Select cd.Molwt, cd.Tc, cd.pc, vc.C1, vc.C2, vc.C3, vc.C4, vc.C5 from"
				+ " VapPconstants vc, componentdata cd, chemicalnames ch"
				+ " where cd.comp = ch.SrNo and vc.comp = ch.SrNo"
				+ " and ch.SrNo = (select SrNo from chemicalnames where ChemicalName = ?);";

		Cursor cursor = sqLiteDatabase.rawQuery(querry, new String[] { chemName });

		while (cursor.moveToNext()) {

			int index = cursor.getColumnIndex("Molwt");
			Molwt = cursor.getDouble(index);

			index = cursor.getColumnIndex("Tc");
			Tc = cursor.getDouble(index);

			index = cursor.getColumnIndex("pc");
			pc = cursor.getDouble(index);

			index = cursor.getColumnIndex("C1");
			C1 = cursor.getDouble(index);

			index = cursor.getColumnIndex("C2");
			C2 = cursor.getDouble(index);

			index = cursor.getColumnIndex("C3");
			C3 = cursor.getDouble(index);

			index = cursor.getColumnIndex("C4");
			C4 = cursor.getDouble(index);

			index = cursor.getColumnIndex("C5");
			C5 = cursor.getDouble(index);
		}
		cursor.close();

		// P = exp(C1 + C2/T + C3·ln T + C4·T^C5), with T in kelvin; at 15 °C, T is 288.15.
		vapPressure = Math.exp(C1 + (C2 / Tk) + (C3 * Math.log(Tk)) + (C4 * (Math.pow(Tk, C5))));
		// Analytic dP/dT: P times the derivative of the exponent, which is -C2/T² + C3/T +
		// C4·C5·T^(C5−1).
		vapP_derivative = Math.exp(C1 + (C2 / Tk) + (C3 * Math.log(Tk)) + (C4 * (Math.pow(Tk, C5))))
				* (-(C2 / Math.pow(Tk, 2)) + (C3 / Tk) + ((C4 * C5) * Math.pow(Tk, C5 - 1)));

		// The critical pressure column is multiplied by 1000 before both volume helpers receive
		// it, together with the vapour pressure at the same T.
		pcPa = pc * 1000;
		gasVolume = ComponentPropertiesHelper.eosrkvv(Tc, pcPa, Tk, R, vapPressure);
		liquidVolume = ComponentPropertiesHelper.eosrklv(Tc, pcPa, Tk, R, vapPressure);

		// Clausius–Clapeyron form, L = T·(Vgas − Vliquid)·dP/dT / Molwt. A Molwt of 0 gives an
		// infinity or NaN, which conversion labels or prints.
		return ((Tk * (gasVolume - liquidVolume)) * vapP_derivative) / Molwt;
	}
}
