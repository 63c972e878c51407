/*
 * Display formatting with the precision chosen by magnitude, and a check that a string parses as a
 * double.
 */
package com.talnevia.processcalculator.calculations;

import java.text.DecimalFormat;

public final class GeneralUtility {

    public static String format(double data) {
        DecimalFormat formatter;
        // |x| > 999999 gives scientific notation. Above 100, or exactly 0, gives two decimals;
        // above 1 gives three; above 0.0001 gives five; anything smaller gives scientific. So 0.5
        // becomes "0.50000" and 1234.5 becomes "1234.50".
        if (data > 999999 || -data > 999999) {
            formatter = new DecimalFormat("#####" + ".##E0");
        } else if (data > 100 || -data > 100 || data == 0) {
            formatter = new DecimalFormat("#0" + ".00");
        } else if (data > 1 || -data > 1) {
            formatter = new DecimalFormat("#0" + ".000");
        } else if (data > 0.0001 || -data > 0.0001) {
            formatter = new DecimalFormat("#0" + ".00000");

        } else {
            formatter = new DecimalFormat("0.#####E0");
        }

        return formatter.format(data);

    }


    /**
     * This is true for any string Double.parseDouble accepts, such as "1e3" or "NaN". A null input
     * throws NullPointerException, which is not caught.
     */
    public static boolean isNumeric(String str) {
        boolean parsable = false;
        try {
            Double.parseDouble(str);
            parsable = true;
        } catch (NumberFormatException e) {
        }

        return parsable;
    }
}
