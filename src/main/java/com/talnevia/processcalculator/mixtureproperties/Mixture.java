/*
 * Immutable row of the mixture list: a chemical name, its mol% kept as text and the drawable id of
 * the row's remove button; rows with empty texts serve as the placeholder.
 */
package com.talnevia.processcalculator.mixtureproperties;

@SuppressWarnings("all")
public class Mixture {
    private String component, molPercentage;
    private int imageButtonId;

    public Mixture(String component, String molPercentage, int imageButtonId) {
        this.component = component;
        this.molPercentage = molPercentage;
        this.imageButtonId = imageButtonId;
    }

    public String getComponent() {
        return component;
    }

    public String getMolPercentage() {
        return molPercentage;
    }

    public int getImageButtonId() {
        return imageButtonId;
    }
}
