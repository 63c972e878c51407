/*
 * Pairs a pipe material name with its roughness value in public, mutable fields.
 */
package com.talnevia.processcalculator.generalproperties;

public class PipeRoughness {
    public String Pipe;
    public double Roughness;

    public PipeRoughness(String pipe, double roughness)
    {
        Pipe = pipe;
        Roughness = roughness;
    }
}
