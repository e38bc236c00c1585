/*
 * Spinner adapter that shows SortOrderObject.Value entries by their localized label. The closed
 * spinner and its dropdown share one row layout, because getDropDownView delegates to getView.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.refine.SortOrderObject;

import java.util.List;

public class SortOrderAdapter extends ArrayAdapter<SortOrderObject.Value> {

    public SortOrderAdapter(Context context, int resource, List<SortOrderObject.Value> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates sort_order_spinner_item only when no recycled view is passed in. A recycled row
        // is reused and gets its text overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_order_spinner_item, parent, false);
        }

        final TextView name = (TextView) convertView.findViewById(R.id.sort_order_name);
        final SortOrderObject.Value value = getItem(position);

        // Each value holds a string resource id. The id is resolved through the adapter's context
        // at bind time, so the label follows the current resources.
        name.setText(getContext().getString(value.getStringResId()));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
