/*
 * Pure-component property helpers: Redlich-Kwong liquid and vapour molar volumes found by
 * iteration, a Poynting correction, an exponential vapour-pressure correlation scaled down by
 * 100000, and a virial-type fugacity coefficient. The methods are static and share no state. A
 * caller chains them, for example passing the results of vapp and eosrklv into poyntingFactor.
 */
package com.talnevia.processcalculator.calculations;

import java.util.ArrayList;

public final class ComponentPropertiesHelper {

    // Redlich-Kwong liquid molar volume, solved by fixed-point iteration starting from b
    public static double eosrklv(double tc, double pc, double t, double universalGasConstant, double pressure) {
        double liquidVolume;
        ArrayList<Double> V = new ArrayList<Double>();

        // a and b are the Redlich-Kwong constants built from tc and pc. No unit conversion is
        // done, so R, tc, pc, t and pressure must come from one consistent unit set.
        double a = 0.42748 * ((Math.pow((universalGasConstant), 2)) * (Math.pow((tc), 2.5))) / pc;
        double b = 0.08664 * (universalGasConstant * tc) / pc;
        double diff = 1;
        liquidVolume = b;
        V.add(b);
        int i = 0;
        // The loop ends only once two successive iterates differ by at most 1e-12. There is no cap
        // on the number of passes.
        while (diff > (1 * Math.pow(10, -12))) {
            // c is the coefficient of V in the cubic, rearranged as V = (V³ − RT·V²/P −
            // ab/(√T·P))/c. Its value is the same on every pass.
            Double c = (Math.pow(b, 2)) + (b * universalGasConstant * t / pressure) - (a / ((Math.pow(t, 0.5)) * pressure));
            V.add(((1 / (c)) * (((Math.pow(V.get(i), 3)) - (universalGasConstant * t * Math.pow(V.get(i), 2)) / pressure - (a * b / (Math.pow(t, .5) * pressure))))));
            diff = Math.abs(V.get(i + 1) - V.get(i));
            i++;
        }
        // After the final i++, V.get(i) is the newest iterate, the one whose step met the
        // tolerance.
        liquidVolume = V.get(i);
        return liquidVolume;
    }

    // Redlich-Kwong vapour molar volume, solved by fixed-point iteration starting from the ideal gas volume
    public static double eosrkvv(double tc, double pc, double t, double universalGasConstant, double pressure) {
        double vaporVolume;
        ArrayList<Double> v = new ArrayList<Double>();
        ArrayList<Double> va = new ArrayList<Double>();
        ArrayList<Double> vb = new ArrayList<Double>();
        ArrayList<Double> vc = new ArrayList<Double>();

        double a = 0.42748 * ((Math.pow((universalGasConstant), 2)) * (Math.pow((tc), 2.5))) / pc;
        double b = 0.08664 * (universalGasConstant * tc) / pc;
        double diff = 1;
        // The first guess is the ideal-gas volume RT/P, which places the iteration on the vapour
        // root rather than the liquid root.
        vaporVolume = universalGasConstant * t / pressure;
        v.add(vaporVolume);
        // Index-0 placeholders keep va, vb and vc aligned with v, so that element i+1 of each list
        // belongs to the same pass.
        va.add(0.0);
        vb.add(0.0);
        vc.add(0.0);
        int i = 0;
        while (diff > (1 * Math.pow(10, -12))) {
            va.add(universalGasConstant * t / pressure + b);
            vb.add((v.get(i) - b) * a);
            vc.add((Math.pow(t, 0.5)) * pressure * v.get(i) * (v.get(i) + b));
            // Applies V = RT/P + b − a(V − b)/(√T·P·V(V + b)), the Redlich-Kwong equation solved
            // for V, to the previous iterate.
            v.add((va.get(i + 1)) - (vb.get(i + 1) / vc.get(i + 1)));
            diff = Math.abs((v.get(i + 1)) - v.get(i));
            i++;
        }
        vaporVolume = v.get(i);
        return vaporVolume;
    }

    /**
     * Poynting factor exp(V·(P − Psat)/(R·T)). Both pressures arrive in bar and are turned into
     * Pa, so liquidVolume must be in m³/mol and R in J/(mol·K). Example: liquidVolume = 1.8e-5,
     * P − Psat = 10 bar, T = 300 gives exp(18/2494) ≈ 1.0072.
     */
    public static double poyntingFactor(double vpresure, double p, double t, double universalGasConstant, double liquidVolume) {
        vpresure = vpresure * 100000;
        p = p * 100000;
        return Math.exp(liquidVolume * (p - vpresure) / (universalGasConstant * t));
    }

    public static double vapp(double ct1, double ct2, double ct3, double ct4, double ct5, double t) {
        // Computes ln Psat = ct1 + ct2/T + ct3·ln T + ct4·T^ct5. The exponential is divided by
        // 100000, the same factor poyntingFactor uses to turn bar into Pa.
        double psat = Math.exp(ct1 + ct2 / (t) + ct3 * (Math.log(t)) + ct4 * (Math.pow(t, ct5))) / 100000;
        return psat;
    }

    public static double phi(double tc, double pc, double omega, double t, double p, double psat) {
        // p is multiplied by 100 before dividing by pc, so pc must be in a unit 100 times smaller
        // than p's, such as kPa against bar.
        double pr = (100 * p) / pc;
        double tr = t / tc;
        // B0 and B1 are second-virial correlations and ln φ = (B0 + ω·B1)·Pr/Tr. For example, Tr =
        // 1 gives B0 = −0.339 and B1 = −0.033.
        double b0 = (0.083 - 0.422 / (Math.pow(tr, 1.6)));
        double b1 = (0.139 - 0.172 / (Math.pow(tr, 4.2)));
        double phi = Math.exp((b0) * pr / tr + (omega) * (b1) * pr / tr);
        return phi;
    }
}
