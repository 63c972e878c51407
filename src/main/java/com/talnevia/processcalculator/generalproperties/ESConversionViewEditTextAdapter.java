package com.talnevia.processcalculator.generalproperties;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevia.processcalculator.R;

import java.util.ArrayList;

/**
 * Rows with a label and an editable value, inflated from resourceId. Typed text is never written
 * back to conversionViews.
 */
public class ESConversionViewEditTextAdapter extends ArrayAdapter<ConversionView> {
    Context context;
    int resourceId;
    ArrayList<ConversionView> conversionViews;
    boolean isFirstTime = false;

    public ESConversionViewEditTextAdapter(Context context, int resourceId,ArrayList<ConversionView> conversionViewsList){
        super(context, resourceId, conversionViewsList);
        this.context = context;
        conversionViews = conversionViewsList;
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resourceId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row but the last moves focus onward with Next. Nothing resets the option, so a
        // recycled row keeps Next wherever it is shown.
        if(position != conversionViews.size()-1){
            viewHolder.editTextVal.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        viewHolder.textVal.setText(conversionViews.get(position).getComponentText());
        // Rebinding overwrites the field with the stored value, so text typed into a row that
        // scrolls away and back is replaced.
        viewHolder.editTextVal.setText(conversionViews.get(position).getValueText());

        return convertView;
    }

    class ViewHolder{
        TextView textVal;
        EditText editTextVal;

        public ViewHolder(View view){
            textVal = view.findViewById(R.id.component_properties_inner_text_view);
            editTextVal = view.findViewById(R.id.component_properties_edit_text);
        }
    }
}
