/*
 * Fills the rows of activity_list_view_items_4 from Component objects: a name, the mol and weight
 * percentage texts, and an image button drawn from the component's drawable id. Tapping that
 * button casts the adapter's context to ConcentrationUnits and calls removeItem with the backing
 * list and the row position. So the context passed in must be a ConcentrationUnits activity.
 */
package com.talnevia.processcalculator.unitconverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnevia.processcalculator.R;

import java.util.List;

public class ComponentListAdapter extends ArrayAdapter <Component> {

    Context context;
    /**
     * The same list handed to the superclass, so removeItem receives the list that backs the rows.
     */
    List<Component> components;
    public ComponentListAdapter(Context context, List<Component> components) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0,components);
        this.context = context;
        this.components = components;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only a missing one is inflated, and every field is set
        // again below.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext())
            .inflate(R.layout.activity_list_view_items_4,parent,false);
        }

        Component component = getItem(position);

        TextView componentTextView = convertView.findViewById(R.id.component_text);
        componentTextView.setText(component.getComponent());

        TextView molTextView = convertView.findViewById(R.id.mol_text);
        molTextView.setText(component.getMolPercentage());

        TextView wtTextView = convertView.findViewById(R.id.wt_text);
        wtTextView.setText(component.getWtPercentage());

        ImageButton imageButton= convertView.findViewById(R.id.remove_compound_button);
        imageButton.setImageDrawable(convertView.getResources().getDrawable(component.getImageButtonId()));
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the adapter was built with any other
                // context, such as the application context.
                ConcentrationUnits concentrationUnits = (ConcentrationUnits) context;
                concentrationUnits.removeItem(components,position);
            }
        });

        return convertView;
    }
}
