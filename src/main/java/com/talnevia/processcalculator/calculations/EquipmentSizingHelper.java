/*
 * Static formula library behind EquipmentSizingCalculation: Colebrook friction factor, isothermal
 * compressible pipe flow, ideal-gas density, velocity and Reynolds number, plus control valve,
 * compressor, agitator, pump, fan and vessel-volume relations. No method holds state. Units are
 * fixed by each formula's built-in constants, so callers convert first.
 */
package com.talnevia.processcalculator.calculations;

public final class EquipmentSizingHelper {

    //pipes
    public static double NR(double ebyd, double nre) {
        // f holds √(Fanning friction factor), not the factor itself. Newton steps drive NRfx to
        // zero and stop once a step is at most 1e-5.
        double f = 0.0004, // square root of the friction factor, first approximation
                diff = 1, f1 = 0.0;
        // Newton-Raphson iteration for the square root of the friction factor
        while (diff > 0.00001) {
            f1 = f - (NRfx(f, ebyd, nre) / NRdfx(f,
                    ebyd, nre));
            diff = f1 - f;
            f = f1;
        }

        return f1;
    }

    /**
     * This is the residual of Colebrook in Fanning form, 1/√f + 4·log10(ε/3.7D + 1.256/(Re·√f)).
     * It is zero at the sought root.
     */
    public static double NRfx(double f, double ebyd, double nre) {
        double fu = (1 / f)
                + (4 * Math.log10(ebyd / 3.7 + (1.256 / (nre * f))));
        return fu;
    }

    /**
     * This derivative of NRfx with respect to its f serves as the Newton-Raphson denominator in
     * NR.
     */
    public static double NRdfx(double f, double ebyd, double nre) {
        // derivative of function of f
        double fd = (-1 / Math.pow(f, 2))
                + ((4 * Math.log10(2.71))
                / (ebyd / 3.7 + (1.256 / (nre * f))) * (-1.256 / (nre * f * f)));
        return fd;
    }


    public static double compflo(double p1pa, double p2pa, double D, double molwt, double l, double tk, double f) {
        // The mass flux follows G² = (P1² − P2²)·M/(RT·(2·ln(P1/P2) + 4fL/D)). The 1/√1000 turns
        // g/mol into kg/mol. Multiplying by the area (22/7)·D²/4 gives kg/s.
        double complflo2 = (p1pa * p1pa - p2pa * p2pa) * 1 * molwt,
                complflo3 = (8.314 * tk)
                        * (2.0 * (Math.log(p1pa / p2pa)) + 4 * l * f * 1 / D),
                complflo4 = (Math.pow((complflo2 / complflo3), 0.5)),
                compfloiso21 = (complflo4 * (1 / Math.pow(1000, 0.5)));
        return (22 * compfloiso21 / 7) * D * D / (4);   // net flow rate
    }

    public static double ideal_gas_masspervol(double p, double z, double mw, double t) {
        // Computes ρ = P·M/(zRT) with P in bar and t in °C. For 1 bar, M = 29 and 25 °C this gives
        // about 1.170 kg/m³.
        return (100000 * p * mw) / (8.314 * z * (273 + t)) / 1000;
    }

    public static double pipevelocity(double fr, double ID) {
        // Converts m³/h and mm to m/s. For 36 m³/h in a 100 mm pipe, 0.01/0.00785 ≈ 1.274 m/s.
        return (fr / 3600.0) / ((3.14 * Math.pow((ID / 1000.0), 2.0)) / (4.0));
    }

    public static double reynolds(double rho, double v, double d, double mu) {
        return (rho * v * d / mu);
    }

    //controlvalves
    public static double Y(double x, double k, double xt) {
        // This is the expansion factor 1 − x/(3·Fk·xt), with Fk = k/1.4.
        return 1 - (1.4 * x /(3 * k * xt ));
    }

    public static double x(double P1, double P2) {
        return (P1 - P2) / P1;
    }
    public static double wg(double Cv, double P1, double Y, double x, double m, double t1, double z){
        return 0.948 * Cv * P1 * Y * Math.pow((x * m / (t1 * z )), 0.5);
    }

    public static double wt(double fp, double Cv, double pdrop, double gamma) {
        return 2.73 * fp * Cv * Math.pow(pdrop * gamma, 0.5);
    }

//compressor
    public static double comppower(double w, double h, double np) {
        // w is per hour, and np is a percentage, so np/100 gives the efficiency fraction.
        return (w * h) / (np / 100 * 3600);
    }

    public static double polytropcoeff(double K, double npoly) {
        // Solves (n − 1)/n = (k − 1)/(k·ηp) for n. For k = 1.4 and 80 %, n ≈ 1.556.
        return 1 / (1 - (K - 1) / K / (npoly / 100));
    }

    public static double Head(double K, double t1, double P2, double mw, double P1) {
        // The head is k/(k − 1)·RT/M·((P2/P1)^((k − 1)/k) − 1). The exponent is 1/head1.
        double head1 = K / (K - 1), head2 = (8.314 * t1 / mw), head3 = Math.pow((P2 / P1), (1.0f / head1)) - 1; // head
        return head1 * head2 * head3;
    }

    public static double outlettemp(double t1, double Hp, double m, double K) {
        // Applies T2 = T1 + H·M/R·(n − 1)/n, where K is the polytropic coefficient passed in.
        return Hp * m / 8.314 * (K - 1) / K + t1;
    }

  //agitator
    public static String agitatorpower(double Da, double n, double rho, double mu, double Effcy) throws Exception {
        String s;
        double h;
        // The Reynolds number here is D²·N·ρ/μ, with N in rev/s.
        double nre = (Math.pow(Da, 2)) * n * rho / mu;
        double Np = 1;// power number for curved bladed impellor
        double Nq = 0.50;// Nq for curved bladed impellor

        // Only above 10000 is a power computed. Otherwise a message string comes back in place of
        // a number.
        if (nre > 10000) {
            h = (Math.pow(n, 2) * Np * Math.pow(Da, 2)) / (9.81 * Nq); //h
            double qq = Nq * n * Math.pow(Da, 3); // Q
            s =GeneralUtility.format((rho * h * qq * 9.81) / (1 * (Effcy/100.0)));
        } else

        {
            s = "Flow regime Laminar, No Equation available. Increase rpm";
        }
        return s;
    }

    public static double impellervelocity(double d, double rpm) {
        // Tip speed is π·D·rpm/60, with π taken as 3.14.
        return d / 2 * 2 * 3.14 * (rpm / 60);
    }

    public static double agitatordischargerate(double Nq, double n, double Da) {
        //Q = Nq*n*da^3
        return Nq*n*Math.pow(Da,3);
    }

   //pump
    public static double pumppower(double h, double q, double neta) {
        return (1.35 * h * q/(neta / 100 * 35.99));
    }

    public static double fanpower(double q, double h, double n) {
        return (q*h/(n/100));
    }

    //areacalculator
    public static double partellipsoidalvol(double h, double d) {
        // The full head volume πd³/24 is scaled linearly by h/d.
        return (22.0 / 7) * (d * d * d / 24) * ((h / d));
    }

    public static double partheadvol(double h, double r) {
        return .215 * Math.pow(h, 2) * ( 3 * r - h);
    }

    public static double partialvesselvol(double h, double ID, double l) {
        // Gives the liquid volume in a horizontal cylinder filled to depth h: segment area
        // r²·acos((r − h)/r) − (r − h)·√(2rh − h²), times length. At h = r the area is πr²/2.
        double r = ID / 2, d = r - h, x = d / r;

        // x is clamped just inside ±1 so that √(1 − x²) in arccos stays nonzero when h is 0 or 2r.
        if (x >= 1.0) { // if x is out of defined range it is replaced with
            // an almost equal value
            x = 0.99999;
        }
        if (x <= -1.0) // if x is out of defined range it is replaced with
        // an almost equal value
        {
            x = -0.999999;
        }

        double cosinverse = arccos(x), sa1 = r * r * (cosinverse),
                sa2 = (d) * (Math.pow(2 * r * h - h * h, 0.5)), segmentarea = sa1 - sa2;

        return segmentarea * l;
    }

    public static double arccos(double x) {
        // Uses acos x = π/2 − atan(x/√(1 − x²)), where 2·atan(1) equals π/2.
        return Math.atan(-x / (Math.sqrt(-x * x + 1))) + (2) * Math.atan(1);
    }

    public static double arcsin(double x) {
        return Math.atan(x / (Math.sqrt(-x * x + 1)));
    }

    public static double arctan(double x) {
        // Uses atan x = asin(x/√(1 + x²)).
        return arcsin(x / Math.sqrt(1 + x * x));
    }

    public static double diptvol(double r1, double r2, double h, double a) {
        // Adds an annulus π(r1² − r2²)·h to a square prism of side a.
        double cvol = (22.0 / 7) * (r1 - r2) * (r1 + r2) * h, sv = (Math.pow(a, 2)) * h;
        return sv + cvol;
    }

    public static double sucpvol(double r1, double r2, double h) {
        return (22.0 / 7) * (r1 - r2) * (r1 + r2) * h;
    }

    public static double atgvol(double r1, double h) {
        return (22.0 / 7) * r1 * r1 * h;
    }

    public static double siphvol(double r1, double r2, double h) {
        return (22.0 / 7) * (r1 - r2) * (r1 + r2) * h;
    }

    public static double fillpvol(double r1, double r2, double h) {
        return (22.0 / 7) * (r1 - r2) * (r1 + r2) * h;
    }

    public static double pumpsucpvol(double r1, double r2, double h) {
        return (22.0 / 7) * (r1 - r2) * (r1 + r2) * h;
    }

    public static double ringvol(double r1, double r2, double t) {
        return ((22.0 / 7) * r1 * r1 - (22.0 / 7) * r2 * r2) * t * 0.1 / 2 * 1000;

    }

    public static double cylindricalvol(double d, double h) {
        return (22.0 / 7) * d * d / 4 * h;
    }

    public static double ellipseheadvol(double d) {
        return (22.0 / 7) * d * d * d / 24;
    }

    // stress

    public static double shellstress(double p, double r, double t) {
        // conversion from mm to m
        return p * r / t * 1000;
    }

    public static double elongation(double f, double M) {
        return f / M;
    }

    public static double frictionpdrop(double f, double l, double v, double D, double rho) {
        // This is the Fanning friction drop 2fLρv²/D, in Pa for SI inputs.
        return 2*f*l*Math.pow(v,2)*rho/D;
    }

    public static double statichead(double rho, double h) {
        // This is the hydrostatic pressure ρgh, with g = 9.81.
        return 9.81 * rho * h;
    }

}
