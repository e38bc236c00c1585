/*
 * Shows every MyListingsFilterState as a one-line text row in the filter spinner, using the
 * built-in dropdown row layout for both the closed spinner and its open list.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;

public class MyListingsFilterAdapter extends ArrayAdapter<MyListingsFilterState> {

    public MyListingsFilterAdapter(final Context context, final MyListingsFilterState[] objects) {
        // Passes 0 as the layout resource because getView inflates its own row.
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        } else {
            view = convertView;
        }
        final TextView labelView = (TextView) view.findViewById(android.R.id.text1);
        // The label is a string resource id, so setText(int) looks it up in the view's resources.
        labelView.setText(getItem(position).getLabelResId());
        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // The open list reuses getView, so closed and open rows look the same.
        return getView(position, convertView, parent);
    }
}
