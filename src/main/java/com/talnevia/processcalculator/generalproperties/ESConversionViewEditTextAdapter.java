/*
 * Binds label/value rows whose values the user edits, keeping the backing list in step with the
 * text fields. Each inflated row gets one TextWatcher tied to its ViewHolder; because getView
 * updates the holder's position on every bind, a recycled row writes into the entry it currently
 * shows. The list is the caller's own object, so callers read the typed text from it, and the IME
 * actions chain the fields with Next until the last one.
 */
package com.talnevia.processcalculator.generalproperties;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
 * Rows with a label and an editable value, inflated from resourceId. Typed text is written back
 * to conversionViews, so a row that is bound again shows it.
 */
public class ESConversionViewEditTextAdapter extends ArrayAdapter<ConversionView> {
    Context context;
    /**
     * The layout inflated for each row; it must contain component_properties_inner_text_view and
     * component_properties_edit_text.
     */
    int resourceId;
    /**
     * The same list object the caller passed, not a copy; the watcher writes into it.
     */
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
            // The watcher is added only when a row is inflated, so a recycled row never gains a
            // second one.
            viewHolder.editTextVal.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // ConversionView has no setter, so the entry is replaced: it keeps its label
                    // and takes the typed text, and an empty field stores an empty string.
                    conversionViews.set(viewHolder.position, new ConversionView(conversionViews.get(viewHolder.position).getComponentText(), s.toString()));
                }
            });
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row but the last moves focus onward with Next; the last one finishes with Done.
        if(position != conversionViews.size()-1){
            viewHolder.editTextVal.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            viewHolder.editTextVal.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // Must be set before setText below: setText fires afterTextChanged, which writes at
        // viewHolder.position, so a stale index would overwrite another entry with this row's
        // value.
        viewHolder.position = position;
        viewHolder.textVal.setText(conversionViews.get(position).getComponentText());
        // Rebinding shows the stored value, which holds the last text typed into this row.
        viewHolder.editTextVal.setText(conversionViews.get(position).getValueText());

        return convertView;
    }

    /**
     * Holds the row's views and the list index the row currently shows, which the watcher reads.
     */
    class ViewHolder{
        TextView textVal;
        EditText editTextVal;
        int position;

        public ViewHolder(View view){
            textVal = view.findViewById(R.id.component_properties_inner_text_view);
            editTextVal = view.findViewById(R.id.component_properties_edit_text);
        }
    }
}
