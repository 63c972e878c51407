/*
 * Converts values between engineering units, using static methods grouped into nested classes by
 * quantity. The same classes also normalise mixture compositions to percentages and turn a
 * barrel-based volume flow into a mass flow. No state is kept, so methods can be called in any
 * order. Many conversions come in inverse pairs that share one factor, so a value passed through
 * both comes back unchanged. Some methods build on others in the same nested class: the lb/in²
 * pressure paths go through lb/ft², and the per-hour power paths go through the energy and
 * second/hour helpers.
 */
package com.talnevia.processcalculator.calculations;

/**
 * Has only static nested classes; final stops subclassing.
 */
public final class UnitConverterCalculation {
    public static class LengthConverter {
        /**
         * Scales by powers of ten, for example 1.5 m gives 1500 mm, and mmmtr(1500) gives 1.5
         * back.
         */
        public static double mtrmm(double mtr) {
            return (mtr * 1e3d);
        }

        public static double mmmtr(double mm) {
            return (mm / 1e3d);
        }

        public static double mtrcm(double mtr) {
            return (mtr * 1e2d);
        }

        public static double cmmtr(double cm) {
            return (cm / 1e2d);
        }

        public static double kmmtr(double km) {
            return (km * 1e3d);
        }

        public static double mtrkm(double mtr) {
            return (mtr / 1e3d);
        }

        /**
         * Multiplies first and then scales to metres: 10 in gives 25.4 and then 0.254 m; mtrinch
         * undoes both steps in reverse order.
         */
        public static double inchmtr(double inch) {
            return (inch * 2.54 / 1e2d);
        }

        public static double mtrinch(double mtr) {
            return (mtr / 2.54 * 1e2d);
        }

        /**
         * Divides by a per-metre factor rather than multiplying by a per-foot one, so
         * ftmtr(3.28084) is exactly 1 m.
         */
        public static double ftmtr(double ft) {
            return (ft / 3.28084);
        }

        public static double mtrft(double mtr) {
            return (mtr * 3.28084);
        }

        public static double yardmtr(double yard) {
            return (yard * 0.9144);
        }

        public static double mtryard(double mtr) {
            return (mtr / 0.9144);
        }

        /**
         * Gets kilometres first and then metres: 2 miles gives 3.218688 km and 3218.688 m; mtrmile
         * divides by 1e3 before the same factor, so 1609.344 m gives 1.
         */
        public static double milemtr(double mile) {
            return (mile * 1.609344 * 1000d);
        }

        public static double mtrmile(double mtr) {
            return (mtr / 1e3d / 1.609344);
        }

        /**
         * Twelve to one in both directions: 18 in gives 1.5 ft.
         */
        public static double incft(double inc) {
            return (inc / 12.0d);
        }

        public static double ftinc(double ft) {
            return (ft * 12.0d);
        }
    }

    public static  class AreaConverter {
        public static double acrem2(double acre) {
            // 4.046856 × 1000 is the same 4046.856 that m2acre divides by, so 1 acre gives
            // 4046.856 m² and back.
            return (acre * 4.046856 * 1000d);
        }

        public static double m2acre(double m2) {
            return (m2 / 4046.856);
        }

        public static double ft2m2(double ft2) {
            // 100 ft² gives 9.290304 m²; m2ft2 swaps the operations to invert it.
            return (ft2 * 9.290304 / 1e2d);
        }

        public static double m2ft2(double m2) {
            return (m2 / 9.290304 * 1e2d);
        }

        public static double in2m2(double in2) {
            // 10000 in² gives 6.4516 m².
            return (in2 * 6.4516 / 1e4d);
        }

        public static double m2in2(double m2) {
            return (m2 / 6.4516 * 1e4d);
        }

        public static double arem2(double are) {
            return (are * 1e2d);
        }

        public static double m2are(double m2) {
            return (m2 / 1e2d);
        }

        /**
         * 25000 m² gives 2.5 ha; hecm2 multiplies by the same 1e4.
         */
        public static double m2hec(double m2) {
            return (m2 / 1e4d);
        }

        public static double hecm2(double hec) {
            return (hec * 1e4d);
        }
    }

    public static class TemperatureConverter {
        /**
         * 100 °C gives 212 °F; fc reverses it, (212 − 32) / 1.8 = 100.
         */
        public static double cf(double c) {
            return ((c * 1.8d) + 32.0d);
        }

        public static double cr(double c) {
            // Shifts to kelvin before scaling, so 0 °C gives 491.67; rc scales back first, 491.67
            // / 1.8 = 273.15, then subtracts 273.15 to give 0.
            return ((c + 273.15d) * 1.8d);
        }

        public static double ck(double c) {
            return (c + 273.15d);
        }

        public static double kc(double k) {
            return (k - 273.15d);
        }

        public static double rc(double r) {
            return ((r / 1.8d) - 273.15d);
        }

        public static double fc(double f) {
            return ((f - 32.0d) / 1.8d);
        }
    }

    public static class PressureConverter {
        /**
         * 1000 cm of water gives 0.0980638 MPa.
         */
        public static double cmwatermpa(double cmwater) {
            return (cmwater * 9.80638e-2d / 1e3d);
        }

        public static double mpacmwater(double mpa) {
            return (mpa / 9.80638e-2d * 1e3d);
        }

        /**
         * 1 MPa gives 10.1969 kg/cm².
         */
        public static double mpakgcm2(double mpa) {
            return (mpa * 1.019690e1d);
        }

        public static double kgcm2mpa(double kgcm2) {
            return (kgcm2 / 1.019690e1d);
        }

        public static double pampa(double pa) {
            // Math.pow(10, 6) is the same 1e6 that mpapa multiplies by, so 2.5e6 Pa gives 2.5 MPa.
            return (pa / Math.pow(1e1d, 6d));
        }

        public static double mpapa(double mpa) {
            return (mpa * 1e6d);
        }

        public static double lbft2mpa(double lbft2) {
            // 1000 lb/ft² gives 0.04788026 MPa.
            return (lbft2 * 4.788026e-2d / 1e3d);
        }

        public static double kpampa(double kpa) {
            return (kpa / 1e3d);
        }

        public static double mpakpa(double mpa) {
            return (mpa * 1e3d);
        }

        public static double mpalbft2(double mpa) {
            // Dividing by 4.788026 and multiplying by 1e5 equals dividing by 4.788026e-2 and
            // multiplying by 1e3, which inverts lbft2mpa: 0.04788026 MPa gives 1000.
            return (mpa / 4.788026d * 1e5d);
        }

        public static double atmmpa(double atm) {
            // 1 atm gives 0.101325 MPa; mpaatm divides by the same factor.
            return (atm * 1.01325e-1d);
        }

        public static double mpaatm(double mpa) {
            return (mpa / 1.01325e-1d);
        }

        public static double barmpa(double bar) {
            // 10 bar gives 1 MPa; mpabar divides by 0.1, which multiplies by ten.
            return (bar * 1e-1d);
        }

        public static double mpabar(double mpa) {
            return (mpa / 1e-1d);
        }

        public static double mmhgmpa(double mmhg) {
            // 7500.615 mmHg gives 1 MPa; mpammhg reverses it, 1 MPa giving 7500.615.
            return (mmhg / 7.500615d / 1e3d);
        }

        public static double dncm2mpa(double dncm2) {
            // 1e7 units give 1 MPa; mpadncm2 uses the same 1e7.
            return (dncm2 / 1e7d);
        }

        public static double mpadncm2(double mpa) {
            return (mpa * 1e7d);
        }

        public static double lbft2lbin2(double lbft2) {
            // 144 lb/ft² gives 1 lb/in²; lbin2lbft2 multiplies by 144.
            return (lbft2 / 144d);
        }

        public static double lbin2lbft2(double lbin2) {
            return (lbin2 * 144d);
        }

        public static double lbin2mpa(double lbin2) {
            // Goes through lb/ft² and then uses the lbft2mpa formula: 1 lb/in² gives 144 lb/ft²
            // and 0.00689475744 MPa.
            double lbft2 = lbin2lbft2(lbin2);
            return (lbft2 * 4.788026e-2d / 1e3d);
        }

        public static double mpalbin2(double mpa) {
            // Uses the mpalbft2 expression and then divides by 144, so 0.00689475744 MPa comes
            // back as 1 lb/in².
            double lbft2 = (mpa / 4.788026d * 1e5d);
            return lbft2lbin2(lbft2);
        }

        public static double mpammhg(double mpa) {
            return (mpa * 1e3d * 7.500615d);
        }
    }

    public static class MassConverter {
        public static double mgkg(double mg) {
            // 2.5e6 mg gives 2.5 kg; kgmg uses the same 1e6.
            return (mg / 1e6d);
        }

        public static double kgmg(double kg) {
            return (kg * 1e6d);
        }

        public static double gmkg(double gm) {
            return (gm / 1e3d);
        }

        public static double kggm(double kg) {
            return (kg * 1e3d);
        }

        public static double lbkg(double lb) {
            // 10 lb gives 4.535924 kg; kglb divides by the same factor.
            return (lb * 0.4535924);
        }

        public static double kglb(double kg) {
            return (kg / 0.4535924);
        }
    }
    public static class EnergyConverter {
        public static double jbtu(double j) {
            // 1000 J gives 0.947817 Btu; btuj swaps the operations, so 0.947817 gives 1000.
            return (j * 9.47817e-1d / 1e3d);
        }

        public static double jcal(double j) {
            // 4.184 J gives 1 cal; calj multiplies by the same factor.
            return (j / 4.184);
        }

        public static double calj(double cal) {
            return (cal * 4.184);
        }

        public static double btuj(double btu) {
            return (btu * 1e3d / 9.47817e-1d);
        }
    }
    public static class PowerConverter {
        /**
         * 7200 s gives 2 h.
         */
        public static double sh(double s) {
            return (s / 3.6e3d);
        }

        public static double hs(double h) {
            return (h * 3.6e3d);
        }

        /**
         * Repeats the energy factors here, so the rate methods below can build on them within this
         * class.
         */
        public static double calj(double cal) {
            return (cal * 4.184);
        }

        public static double jcal(double j) {
            return (j / 4.184);
        }

        public static double jbtu(double j) {
            return (j * 9.47817e-1d / 1e3d);
        }

        public static double btuj(double btu) {
            return (btu * 1e3d / 9.47817e-1d);
        }

        public static double calhw(double calh) {
            // Turns calories into joules and divides by the seconds in one hour, from hs(1.0) =
            // 3600: 3600 cal/h gives 15062.4 J and then 4.184 W.
            double j = calj(calh);
            double s = hs(1.0);
            return j / s;
        }

        public static double wcalh(double w) {
            // sh(1.0) is 1/3600, so dividing by it multiplies by 3600: 4.184 W gives 1 cal/s and
            // then 3600 cal/h.
            double cal = jcal(w);
            double h = sh(1.0);
            return cal / h;
        }

        public static double wbtuh(double w) {
            // 1000 W gives 0.947817 Btu/s, which times 3600 is 3412.1412 Btu/h.
            double btu = jbtu(w);
            double h = sh(1.0);
            return btu / h;
        }

        public static double btuhw(double btuh) {
            // Inverts wbtuh: 3412.1412 Btu/h gives 3600000 J and then 1000 W.
            double j = btuj(btuh);
            double s = hs(1.0);
            return j / s;
        }

        public static double whp(double w) {
            // 1000 W gives 1.3404826; hpw swaps the operations.
            return (w * 1.3404826 / 1e3d);
        }

        public static double hpw(double hp) {
            return (hp * 1e3d / 1.3404826);
        }

        public static double wrt(double w) {
            // 3517 W gives 1; rtw gives 3517 for 1.
            return (w / 3.517e3d);
        }

        public static double rtw(double rt) {
            return (rt * 1e3d * 3.517);
        }
    }
    public static class DensityConverter {
        public static double lbft3kgm3(double lbft3) {
            // 1.601846 × 10 is the same 16.01846 that kgm3lbft3 divides by, so 1 lb/ft³ gives
            // 16.01846 kg/m³ and back.
            return (lbft3 * 1.601846 * 1e1d);
        }

        public static double gcckgm3(double gcc) {
            return (gcc * 1e3d);
        }

        public static double kgm3lbft3(double kgm3) {
            return (kgm3 / 1.601846e1d);
        }

        public static double kgm3gcc(double kgm3) {
            return (kgm3 / 1e3d);
        }

        public static double sgvkgm3(double sgv) {
            // A ratio of 0.8 gives 800 kg/m³, the same scaling as gcckgm3.
            return (sgv * 1e3d);
        }

        public static double kgm3api(double kgm3) {
            // Divides by 1000 to get a ratio and then applies 141.5 / ratio − 131.5: 1000 kg/m³
            // gives 10 and 850 gives about 34.97. A density of zero gives Infinity.
            return ((141.5 / (kgm3 / 1e3d)) - 131.5);
        }

        public static double kgm3be(double kgm3) {
            // Takes the branch by ratio, and a ratio of exactly 1 goes to the first branch and
            // gives 0. For example, 1200 kg/m³ gives 145 − 120.833 = 24.167, while 800 kg/m³ gives
            // 175 − 130 = 45.
            if ((kgm3 / 1e3d) >= 1.0) {
                return (145d - (145d / (kgm3 / 1e3d)));
            } else {
                return ((140d / (kgm3 / 1e3d)) - 130d);
            }
        }
    }
    public static class VolumeConverter {
        public static double ft3m3(double ft3) {
            // 1000 ft³ gives 28.31685 m³; m3ft3 swaps the operations.
            return (ft3 * 2.8316850e1d / 1e3d);
        }

        public static double in3m3(double in3) {
            // 1e6 in³ gives 16.38706 m³.
            return (in3 * 16.38706 / 1e6d);
        }

        public static double gallonm3(double gallon) {
            return (gallon * 0.003785412);
        }

        public static double barrelm3(double barrel) {
            // 42 × 0.003785412 equals the 0.158987304 that m3barrel divides by, so one barrel
            // comes back as one barrel.
            return (barrel * 42.0 * 0.003785412);
        }

        public static double lm3(double l) {
            return (l / 1e3d);
        }

        public static double m3ft3(double m3) {
            return (m3 * 1e3d / 2.8316850e1d);
        }

        public static double m3in3(double m3) {
            return (m3 * 1e6d / 16.38706);
        }

        public static double m3gallon(double m3) {
            return (m3 / 0.003785412);
        }

        public static double m3barrel(double m3) {
            return (m3 / 0.158987304);
        }

        public static double m3l(double m3) {
            return (m3 * 1e3d);
        }
    }
    public static class VelocityConverter {
        public static double ftsms(double fts) {
            // 10 ft/s gives 3.048 m/s; msfts divides by the same factor.
            return (fts * 0.3048);
        }

        public static double msfts(double ms) {
            return (ms / 0.3048);
        }

        public static double msins(double ms) {
            // 1 m/s gives 39.37008 in/s; insms divides by the same factor.
            return (ms * 39.37008);
        }

        public static double insms(double ins) {
            return (ins / 39.37008);
        }
    }
    public static class SpecificHeatConverter {
        public static double jkw(double j) {
            // An inverse pair: kwj(1) gives 3600 and jkw(3600) gives 1.
            return ((j / 3.6) / 1e3d);
        }

        public static double kwj(double kw) {
            return ((kw * 3.6 * 1e3d));
        }

        public static double jkcal(double j) {
            return (j / 4.184);
        }

        public static double kcalj(double kcal) {
            return (kcal * 4.184);
        }

        public static double sbtuj(double sbtu) {
            // Uses 4.1868, unlike the 4.184 of jkcal, so sbtuj(1) gives 4.1868 and jsbtu(4.1868)
            // gives 1.
            return (sbtu * 4.1868);
        }

        public static double jsbtu(double j) {
            return (j / 4.1868);
        }
    }
    public static class HTCoefficientConverter {
        public static double calscm2ckwm2k(double calscm2c) {
            // 1 gives 41.84 and kwm2kcalscm2c(41.84) gives 1.
            return (calscm2c * 41.840);
        }

        public static double kwm2kcalscm2c(double kwm2k) {
            return (kwm2k / 41.840);
        }

        public static double btuhft2fkwm2K(double btuhft2f) {
            // 1000 gives 5.678263; the inverse multiplies by 1e3 before dividing.
            return (btuhft2f * 5.678263 / 1e3d);
        }

        public static double kwm2kbtuhft2f(double kwm2k) {
            return (kwm2k * 1e3d / 5.678263);
        }

        public static double kcalhm2ckwm2k(double kcalhm2c) {
            // 1000 gives 1.162222; kwm2kkcalhm2c reverses it.
            return (kcalhm2c * 1.162222 / 1e3d);
        }

        public static double kwm2kkcalhm2c(double kwm2k) {
            return (kwm2k * 1e3d / 1.162222);
        }

        public static double btusft2fkwm2k(double btusft2f) {
            // 1 gives 20.44175; the inverse divides by the same factor.
            return (btusft2f * 20.44175);
        }

        public static double kwm2kbtusft2f(double kwm2k) {
            return (kwm2k / 20.44175);
        }
    }
    public static class ViscosityConverter {
        public static double mm2scst(double mm2s) {
            // The two units are numerically equal, so both methods return their argument
            // unchanged.
            return (1.0 * mm2s);
        }

        public static double cstmm2s(double cst) {
            return (1.0 * cst);
        }


        public static double pascp(double pas) {
            // 0.001 Pa·s gives 1 cP; cppas divides by 1e3.
            return (pas * 1e3d);
        }

        public static double cppas(double cp) {
            return (cp / 1e3d);
        }
    }
    public static class ThermalConductivityConverter {
        public static double wkcalh(double w) {
            // 1.162222 gives 1; kcalhw multiplies by the same factor.
            return (w / 1.162222);
        }

        public static double kcalhw(double kcalh) {
            return (kcalh * 1.162222);
        }

        public static double wcal(double w) {
            // 418.4 gives 1, and calw(1) gives 418.4.
            return (w / 4.184 / 1e2d);
        }

        public static double wbtu(double w) {
            // 1.730735 gives 1; btuw multiplies by the same factor.
            return (w / 1.730735);
        }

        public static double btuw(double btu) {
            return (btu * 1.730735);
        }

        public static double calw(double cal) {
            return (cal * 4.184 * 1e2d);
        }
    }

    public static class Concentration {
        /**
         *
         * @param weights Weights is an array of the weight of each component
         * @param concentrations Contains all the inputted concentrations on either molar or weight basis
         * @return Weight percentage of each component
         */
        public static double[] getWeightPercentages(double[] weights, double[] concentrations){
            // Needs two passes because the total is known only after every product has been
            // summed. The output length follows concentrations, so a shorter weights array throws
            // ArrayIndexOutOfBoundsException. An empty input gives an empty result, and a zero
            // total makes every entry NaN. Example: weights {18, 44} with concentrations {1, 1}
            // give products 18 and 44, a total of 62, and about 29.03% and 70.97%.
            int i;
            double[] output = new double[concentrations.length];
            double outputTotal = 0d;
            for (i = 0;i<concentrations.length;i++){
                output[i] = concentrations[i] * weights[i];
                outputTotal += output[i];
            }
            for (i = 0;i<concentrations.length;i++){
                output[i] = (output[i]/outputTotal)*100;
            }
            return output;
        }

        /**
         *
         * @param weights Weights is an array of the weight of each component
         * @param concentrations Contains all the inputted concentrations on either molar or weight basis
         * @return Moles percentage of each component
         */
        public static double[] getMoleculePercentages(double[] weights, double[] concentrations){
            // Same normalisation as getWeightPercentages but divides by each weight: weights {18,
            // 44} with concentrations {18, 44} give 1 and 1, so 50% and 50%. A zero weight makes
            // its quotient infinite or NaN, and that carries through the total into every entry.
            int i;
            double[] output = new double[concentrations.length];
            double outputTotal = 0d;
            for (i=0;i<concentrations.length;i++){
                output[i] = concentrations[i]/weights[i];
                outputTotal += output[i];
            }
            for (i = 0;i<concentrations.length;i++){
                output[i] = (output[i]/outputTotal)*100;
            }
            return output;
        }
    }

    public static class VRtoMRConverter {
        /**
         * With density in kg/m³, m³ × kg/m³ gives kg, and dividing by 1000 gives tonnes. For
         * example, 1000 bbl/day at 850 kg/m³ gives 135139.205 kg, which is about 135.14 t/day.
         */
        public static double vrToMrCalc(double vr, double density){
            // 158.9873 is litres per barrel, so this variable holds a volume in m3. For example,
            // 1000 bbl per day gives 158.9873 m3 per day.
            double volume = ((vr*158.9873d)/1000d );//Volume flow in m3 per day
            return (volume*density)/1000d; //Mass flow in tons per day
        }
    }



}
