/*
 * Binds ConversionView label/value pairs to read-only rows inflated from
 * activity_list_view_items_3, reusing recycled rows through a ViewHolder stored as each row's tag.
 */
package com.talnevia.processcalculator.generalproperties;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevia.processcalculator.R;

import java.util.List;

public class UCConversionViewAdapter extends ArrayAdapter<ConversionView> {
    /**
     * The resource id 0 passed to ArrayAdapter is never used, because getView inflates its own
     * layout.
     */
    public UCConversionViewAdapter(Context context, List<ConversionView> conversionViewsList){
        super(context, 0, conversionViewsList);
    }

    /**
     * New rows are inflated and tagged with a ViewHolder, while recycled rows reuse theirs; both
     * texts are reset on every bind so no stale value remains.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ConversionView conversionView = getItem(position);

        final ViewHolder viewHolder;

        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.activity_list_view_items_3, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.componentTextView.setText(conversionView.getComponentText());
        viewHolder.valueTextView.setText(conversionView.getValueText());
        return rowView;
    }

    /**
     * Caches the two text views; the layout must contain list_item_another_text and
     * list_item_another_text1.
     */
    class ViewHolder {
        TextView componentTextView;
        TextView valueTextView;

        public ViewHolder(View view){
            componentTextView = view.findViewById(R.id.list_item_another_text);
            valueTextView = view.findViewById(R.id.list_item_another_text1);
        }
    }
}
