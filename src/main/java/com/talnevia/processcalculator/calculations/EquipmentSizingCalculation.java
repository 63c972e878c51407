/*
 * Sizing calculators for process equipment: vessels, plate thickness, nozzles, gas and liquid
 * piping, control valves, compressors, agitators, pumps and fans. Each method converts its inputs
 * (mm to m, bar to Pa or kPa, °C to K by adding 273) and hands the formulas to
 * EquipmentSizingHelper. Results come back in fixed-order double or String arrays. Both pipe
 * methods look up wall roughness by pipe name through PipeRoughnesses and throw when the Reynolds
 * number falls from 2000 to 3000 inclusive. The gas method iterates on Reynolds number; the liquid
 * method computes it once.
 */
package com.talnevia.processcalculator.calculations;

import com.talnevia.processcalculator.generalproperties.PipeRoughnesses;

public final class EquipmentSizingCalculation {

    public static double[] getVerticalVesselSizing(double height, double diameter) throws Exception {
        double[] output = new double[3];

        // Inputs in mm become m. Volumes are multiplied by 1000 to give litres. For D = 1000 and H
        // = 2000, the shell is 3.14/4·2·1000 = 1570 L, the head is 80.9 L and the total is 1650.9
        // L.
        double d = diameter / 1000;
        double h = height / 1000;
        double vlume = 3.14 * d * d / 4 * h * 1000;
        double headv = (0.0809) * (Math.pow(d, 3f)) * (1000);
        double ttv = vlume + headv;
        // The output order is [0] total, [1] cylindrical shell, [2] head.
        output[0] = ttv;
        output[1] = vlume;
        output[2] = headv;
        return output;
    }

    public static double getVesselPlateThickness(double weldType, double maxPressure, double allowableStress,
                                                 double innerDiameter, double corrosionAllowance) throws Exception {
        double thickness;
        // weldType 0 selects joint efficiency 0.85 and every other value selects 0.75, giving t =
        // D·P/(2·S·E − P) + CA. For D = 1000, P = 1, S = 100, CA = 3 and weld 0: 1000/169 + 3 ≈
        // 8.917.
        if (weldType == 0) {
            double P1 = innerDiameter * maxPressure;
            double P2 = 2 * allowableStress * 0.85 - maxPressure;
            thickness = (P1 / P2) + corrosionAllowance;
        } else {
            double P1 = innerDiameter * maxPressure;
            double P2 = 2 * allowableStress * 0.75 - maxPressure;
            thickness = (P1 / P2) + corrosionAllowance;
        }

        return thickness;
    }

    public static double[] getNozzleSizing(double flowrate, double sizingVelocity, double vesselVolToDrain) throws Exception {
        double[] output = new double[2];

        // flowrate is taken per hour. The diameter is √(4A/π) in mm. For 36 m³/h at 1 m/s, A =
        // 0.01 m² and Dia ≈ 112.9 mm.
        double flom3s = flowrate / (3600);
        double area = flom3s / sizingVelocity;
        double Dia = Math.pow((4 * area / 3.14), 0.5) * 1000;
        // The drain time is the volume divided by the hourly flowrate, times 60. It is returned in
        // output[0], ahead of the diameter.
        double t = vesselVolToDrain / flowrate * 60;

        output[0] = t;
        output[1] = Dia;
        return output;
    }

    public static double[] getGasPipeSizing(String pipeUsed, double diameter, double length,
                                            double inletPressure, double outletPressure, double molecularWeight, double temperature,
                                            double viscosity) throws Exception {
        double[] output = new double[2];

        double Floweight = 0;
        double v = 0;
        double P11 = inletPressure;
        double P22 = outletPressure;
        double D1 = diameter;
        double molwt = molecularWeight;
        double Tempc = temperature;
        double l1 = length;
        double epsilon = (PipeRoughnesses.getPipeRoughness(pipeUsed)).Roughness;
        double mu = viscosity;

        double f;
        double rho;
        double Flom3h;


        // Converts cP to Pa·s, mm to m and bar to Pa. ε/D divides roughness by the diameter as
        // given in mm. The first guess for the Reynolds number is 5000.
        double mupas = mu / 1000, dm = D1 / 1000, p1pa = P11 * 100000,
                p2pa = P22 * 100000, tk = Tempc + 273, pavgbar = (P11 + P22) / 2,
                ebyd = epsilon / D1,
                nre = 5000, sqrf = 0, nrec;// assumed and calculated Reynolds number

        // iterating Reynolds Number
        double diff = 10000;
        // Each pass picks a friction factor for the assumed regime, computes the mass flow, takes
        // the density at mean pressure with z = 1, then derives velocity and a new Reynolds
        // number. Passes repeat until that number moves by 1000 or less.
        while (diff > 1000) {
            if (nre > 3000) {
                // NR returns the square root of the friction factor, which is why it is squared
                // here.
                sqrf = EquipmentSizingHelper.NR(ebyd, nre);
                f = Math.pow(sqrf, 2);
            } else if (nre < 2000) {
                // For laminar flow the Fanning friction factor is 16/Re.
                f = 16 / nre;
            } else {
                throw new Exception(
                        "Transition region, no equation, either increase or decrease pipe diameter");
            }
            Floweight = EquipmentSizingHelper.compflo(p1pa, p2pa, dm, molwt, l1, tk, f) * 3600; // in kg/hr

            rho = EquipmentSizingHelper.ideal_gas_masspervol(pavgbar, 1, molwt, Tempc); // in
            // kg/m3
            Flom3h = Floweight / rho;
            v = EquipmentSizingHelper.pipevelocity(Flom3h, D1); // velocity
            nrec = EquipmentSizingHelper.reynolds(rho, v, dm, mupas);
            diff = Math.abs(nrec - nre);
            nre = nrec;
        }
        // Returns [0] the mass flow in kg/h and [1] the velocity in m/s from the last pass.
        output[0] = Floweight;
        output[1] = v;
        return output;

    }


    public static double getGasControlValveFlowRate(double valve, double inletPressure,
                                                    double outletPressure, double kValue, double molecularWeight,
                                                    double temperature, double compressibility) {
        double P1 = inletPressure;
        double Cv1 = valve;
        double P2 = outletPressure;
        double kvalue = kValue;
        double mw = molecularWeight;
        double inlett = temperature;
        double comp = compressibility;

        // Pressures go from bar to kPa and temperature from °C to K. For P1 = 10 bar, P2 = 6 bar
        // and k = 1.4: x = 0.4 and Y = 1 − 0.56/3.15 ≈ 0.822.
        double P1kpa = P1 * 100;
        double p2kpa = P2 * 100;
        double inletk = inlett + 273;
        double xvalue = EquipmentSizingHelper.x(P1kpa, p2kpa);
        // The terminal pressure-drop ratio xt is fixed at 0.75 rather than taken as an input.
        double xt = 0.75;
        double yvalue = EquipmentSizingHelper.Y(xvalue, kvalue, xt);

        return EquipmentSizingHelper.wg(Cv1, P1kpa, yvalue, xvalue, mw, inletk, comp);

    }


    public static double getLiquidControlValveFlowRate(double valve, double pressureDrop, double density,
                                                       double correctionFactor) {
        double dp = pressureDrop;
        double Cvvalue = valve;
        double gammavalue = density;
        double fpvalue = correctionFactor;

        // The drop in bar becomes kPa for W = 2.73·Fp·Cv·√(ΔP·γ).
        double dpkpa = dp * 100;
        return EquipmentSizingHelper.wt(Cvvalue, fpvalue, dpkpa, gammavalue);

    }

    public static double[] getCompressor(double gasMW, double inletTemperature,
                                         double inletPressure, double flowrate, double outletPressure,
                                         double polytropicEfficiency, double kValue) {
        double[] output = new double[3];

        double mw1 = gasMW;
        double outp1 = outletPressure;
        double InP1 = inletPressure;
        double Flo1 = flowrate;
        double InTemp1 = inletTemperature;
        double Polyeff1 = polytropicEfficiency;
        double k1 = kValue;

        // Pressures in bar become kPa and the inlet temperature becomes K. The head uses the
        // isentropic k, while the outlet temperature uses the polytropic coefficient.
        double InPkpa = (InP1 * 100), Outpkpa = outp1 * 100, InTempk = InTemp1 + 273;
        double kvalue = EquipmentSizingHelper.polytropcoeff(k1, Polyeff1), h = EquipmentSizingHelper.Head(k1,
                InTempk, Outpkpa, mw1, InPkpa), Pwr = EquipmentSizingHelper.comppower(Flo1, h, Polyeff1);

        // The helper returns the outlet temperature in K, and 273 is subtracted to report °C. The
        // output order is [0] outlet °C, [1] head, [2] power.
        double Otk = EquipmentSizingHelper.outlettemp(InTempk, h, mw1, kvalue), otc = Otk - 273; // outlet temperature in celsius

        output[0] = otc;
        output[1] = h;
        output[2] = Pwr;

        return output;
    }

    public static String[] getAgitator(double vesselVolume, double impellerDiameter, double revolution,
                                       double density, double viscosity, double efficiency) throws Exception {
        try {
            String[] output = new String[3];
            double damm = impellerDiameter;
            double n = revolution;
            double rho = density;
            double mumpas = viscosity;
            double Effcy = efficiency;
            double veselvoll = vesselVolume;
            // Converts rpm to rev/s, mm to m and cP to Pa·s. Note that impellervelocity receives
            // the raw rpm, not nrps.
            double nrps = n / 60, Dam = damm / 1000, mupas = mumpas / 1000;
            // The discharge rate uses a flow number of 0.5. The turnover time is the vessel volume
            // divided by 1000·Q.
            double Flo = EquipmentSizingHelper.agitatordischargerate(0.5, nrps, Dam), turnover1 = veselvoll / (1000 * Flo), impv = EquipmentSizingHelper
                    .impellervelocity(Dam, n);
            // The result is either a formatted power or a laminar-regime message, so output[0] may
            // not be numeric.
            String Pwr = EquipmentSizingHelper.agitatorpower(Dam, nrps, rho, mupas, Effcy);


            output[0] = Pwr;
            output[1] = GeneralUtility.format(impv);
            output[2] = GeneralUtility.format(turnover1);

            return output;

        } catch (Exception ex) {
            throw ex;

        }


    }

    public static double[] getPump(double inletPressure, double headDeveloped, double flow, double efficiency) {
        double[] output = new double[2];
        double h = headDeveloped;
        double q = flow;
        double neta = efficiency;

        double InP = inletPressure;
        double Pwr = EquipmentSizingHelper.pumppower(h, q, neta);
        // The head is added straight to the inlet pressure, so both must share a pressure unit.
        // The output order is [0] outlet pressure, [1] power.
        double outletp = (1.0 * h) + 1 * InP;
        output[0] = outletp;
        output[1] = Pwr;
        return output;
    }

    public static double[] getFanPower(double inletPressure, double flowrate, double head, double efficiency) {
        double[] output = new double[2];
        double h = head;
        double q = flowrate;
        double neta = efficiency;

        double InP = inletPressure;
        // The flowrate goes from per hour to per second. The inlet pressure in bar is scaled by
        // 100000 to Pa before the head is added, so the head is read in Pa.
        double power = EquipmentSizingHelper.fanpower((q / 3600), h, neta);
        double outletp = (1.0 * h) + (100000 * InP);
        output[0] = outletp;
        output[1] = power;

        return output;
    }

    public static String[] getPipesForLiquid(String pipe, double straightPipeLength,
                                             double elbowInput45, double elbowInput90, double teeInput,
                                             double couplingUnion, double diaphragmValue, double globeValue,
                                             double butterflyValve, double checkValve, double waterMeter,
                                             double internalDiameter, double flowrate, double density,
                                             double viscosity, double elevationDifference) throws Exception {
        String[] array = new String[4];

        // Each K value is multiplied by its fitting count. Two 90° elbows plus one globe valve
        // give 1.5 + 9.5 = 11.
        double K45el = 0.35 * elbowInput45;
        double k90el = 0.75 * elbowInput90;
        double ktee = 1.0 * teeInput;
        double kcplngu = 0.04 * couplingUnion;
        double kdiav = 21.0 * diaphragmValue;
        double kglv = 9.5 * globeValue;
        double kbfv = 118.0 * butterflyValve;
        double kcv = 70.0 * checkValve;
        double kwm = 10.0 * waterMeter;
        double ktotal = K45el + k90el + ktee + kcplngu + kdiav + kglv + kbfv + kcv + kwm;
        double l = straightPipeLength;
        double q = flowrate;
        double D = internalDiameter;
        double rho = density;
        double h = elevationDifference;
        double mu = viscosity;

        double epsilon = (PipeRoughnesses.getPipeRoughness(pipe)).Roughness;
        // constants
        double mupas = mu / 1000, dc = D;

        // calculations
        String floregime; // flow regime
        // pipevelocity expects the flowrate in m³/h and the diameter in mm, and returns m/s.
        double v = EquipmentSizingHelper.pipevelocity(q, dc);
        double dm = D / 1000, ebyd = epsilon / D, nre = EquipmentSizingHelper.reynolds(rho, v, dm, mupas);
        double f;

        if (nre > 3000) {
            double sqrf = EquipmentSizingHelper.NR(ebyd, nre);
            f = Math.pow(sqrf, 2);
            floregime = "turbulent";
        } else if (nre < 2000) {
            f = 16 / nre;
            floregime = "laminar";
        } else {
            throw new Exception(
                    "Transition region, no equation, either increase or decrease pipe dia");

        }

        // The three pressure terms (friction, static head ρgh and fittings K·ρv²/2) are divided
        // from Pa by 1000 to kPa. Their sum is then divided by 100 to give bar.
        double pdrop1 = EquipmentSizingHelper.frictionpdrop(f, l, v, dm, rho) / 1000;
        double pdrop2 = EquipmentSizingHelper.statichead(rho, h) / 1000;
        double pdrop3 = (ktotal) * v * v / 2 * rho / 1000;
        double pdropbar = (pdrop1 + pdrop2 + pdrop3) / 100; // in bar

        // Returns strings: [0] total K, [1] pressure drop in bar, [2] velocity, [3] flow regime.
        array[0] = ktotal + "";
        array[1] = pdropbar + "";
        array[2] = v + "";
        array[3] = floregime;
        return array;
    }

}
