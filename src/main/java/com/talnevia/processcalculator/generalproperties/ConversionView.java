/*
 * Holds an immutable pair of label text and value text; with no setters, changing a value means
 * replacing the whole object.
 */
package com.talnevia.processcalculator.generalproperties;

public class ConversionView
{
    private  String componentText;
    private  String valueText;
    public ConversionView(String componentText, String valueText)
    {
        this.componentText = componentText;
        this.valueText = valueText;
    }

    public String getComponentText(){
        return componentText;
    }
    public String getValueText()
    {
        return valueText;
    }
}
