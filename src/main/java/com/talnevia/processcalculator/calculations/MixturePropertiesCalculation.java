/*
 * Freezing point as a quadratic in percent; for example, an input of 10 gives −3.508.
 */
package com.talnevia.processcalculator.calculations;

public final class MixturePropertiesCalculation {

    public static class FreezingPoint {
        public static double freeze(double percent) {
            double fp;
            fp = -.0126 * (Math.pow(percent, 2)) - .0522 * percent - 1.726;
            return fp;
        }
    }

}
