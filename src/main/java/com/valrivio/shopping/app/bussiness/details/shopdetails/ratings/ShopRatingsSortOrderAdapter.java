/*
 * Spinner adapter over the sort orders in ShopRatingsSorting.sortOrders. Each item is an int shown
 * through setText(int), and the item equal to the current selection is coloured. Drop-down rows
 * use the same rendering, and setSelected only changes which item gets the colour.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model.ShopRatingsSorting;

public class ShopRatingsSortOrderAdapter extends ArrayAdapter<Integer> {

    /**
     * Compared against each item's value in getView to choose the text colour.
     */
    private Integer mSelected;

    public ShopRatingsSortOrderAdapter(Context context, @ShopRatingsSorting.SortOrder int selected) {
        super(context, R.layout.view_sort_menu_spinner_item, ShopRatingsSorting.sortOrders);

        mSelected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The base ArrayAdapter inflates the item layout and writes the Integer's toString,
            // which the setText call below replaces.
            convertView = super.getView(position, null, parent);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.sort_menu_text);

        int sortOrderResId = getItem(position);
        // Only the entry equal to the current selection is coloured red; a recycled row gets the
        // layout's dark text back.
        textView.setTextColor(ContextCompat.getColor(getContext(),
                sortOrderResId == mSelected ? R.color.red_text : R.color.dark_text));

        // setText(int) treats the value as a string resource id, so the row shows the label, not
        // the number.
        textView.setText(sortOrderResId);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Only stores the value; rows pick up the new colour the next time getView runs.
     */
    public void setSelected(@ShopRatingsSorting.SortOrder Integer selected) {
        mSelected = selected;
    }
}
