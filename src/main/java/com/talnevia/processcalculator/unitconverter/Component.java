/*
 * Holds, for one component row, its name, the mol and weight percentage texts, and the drawable
 * resource id for its remove button. ComponentListAdapter reads these values to fill each row.
 */
package com.talnevia.processcalculator.unitconverter;

public class Component {
    private String component;
    private String molPercentage;
    private String wtPercentage;
    private int imageButtonId;

    public Component(String component, String molPercentage, String wtPercentage, int imageButtonId) {
        this.component = component;
        this.molPercentage = molPercentage;
        this.wtPercentage = wtPercentage;
        this.imageButtonId = imageButtonId;
    }

    public String getComponent() {
        return component;
    }

    public String getMolPercentage() {
        return molPercentage;
    }

    public String getWtPercentage() {
        return wtPercentage;
    }

    public int getImageButtonId(){return imageButtonId;}
}
