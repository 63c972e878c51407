/*
 * Builds each mixture row, showing component name and mol% with a remove button, and sends button
 * taps back to the host activity. The className string chooses which activity's removeItem
 * receives the tapped row's position, so it must name the class that context really is.
 */
package com.talnevia.processcalculator.mixtureproperties;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnevia.processcalculator.R;

import java.util.ArrayList;

@SuppressWarnings("all")
public class MixtureAdapter extends ArrayAdapter<Mixture>{

    Context context;
    ArrayList<Mixture> mixtures;
    String className;

    public MixtureAdapter(Context context, ArrayList<Mixture> mixtures, String className){
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0, mixtures);
        this.context = context;
        this.mixtures = mixtures;
        this.className = className;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View listView = convertView;

        // Recycled rows are reused; all three views are reset below so no old values remain.
        if (listView == null) {
            listView = LayoutInflater.from(getContext()).inflate(R.layout.mixture_properties_list_view1, parent, false);
        }

        // position is captured final so the click handler removes the row it was drawn for.
        final Mixture currentMixture = getItem(position);

        TextView textView = (TextView) listView.findViewById(R.id.mixture_text);
        textView.setText(currentMixture.getComponent());

        TextView textView2 = (TextView) listView.findViewById(R.id.mol_text);
        textView2.setText(currentMixture.getMolPercentage());

        ImageButton imageButton = (ImageButton) listView.findViewById(R.id.remove_compound_button);
        imageButton.setImageDrawable(listView.getResources().getDrawable(currentMixture.getImageButtonId()));

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cast succeeds only when context is that activity; a className matching none
                // of the three makes the tap do nothing.
                if (className.equals("KValueCpCvMixture")){
                    KValueCpCvMixture k1 = (KValueCpCvMixture) context;
                    k1.removeItem(mixtures,position);
                }
                if (className.equals("BubblePressure")) {
                    BubblePressure bp = (BubblePressure) context;
                    bp.removeItem(mixtures,position);
                }
                if (className.equals("DewPressure")) {
                    DewPressure dp = (DewPressure) context;
                    dp.removeItem(mixtures,position);
                }
            }
        });
        return listView;
    }
}
