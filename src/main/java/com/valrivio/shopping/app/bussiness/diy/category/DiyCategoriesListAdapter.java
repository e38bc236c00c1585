/*
 * Shows each DIY category as one row of a list, labelled with the category's name. Storage,
 * counting and item lookup come from ArrayAdapter; only the row view is built here.
 */
package com.valrivio.shopping.app.bussiness.diy.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;

import java.util.List;

/**
 * Rows of the single-choice DIY category list. The row is the platform's checkable single-choice
 * item, so the ListView's setItemChecked shows the selection.
 */
public class DiyCategoriesListAdapter extends ArrayAdapter<DiyCategory> {

    public DiyCategoriesListAdapter(final Context context, final List<DiyCategory> categories) {
        // The resource id 0 is never inflated by this class, because getView builds the row
        // itself.
        super(context, 0, categories);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        final View view;
        // Reuses a recycled row when the list offers one, so only new rows are inflated.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        } else {
            view = convertView;
        }
        // text1 is the label view inside the platform's single-choice row layout.
        final TextView labelView = (TextView) view.findViewById(android.R.id.text1);
        labelView.setText(getItem(position).getName());
        return view;
    }
}
