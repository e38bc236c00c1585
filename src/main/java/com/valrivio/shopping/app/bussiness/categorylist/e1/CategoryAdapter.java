/*
 * Shows a list of categories as rows with alternating backgrounds and reports taps to a Delegate
 * by row position. The adapter keeps a reference to the caller's list, not a copy, so the delegate
 * can resolve a position against that same list.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e1;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {

    /**
     * Receives the tapped row's position; the receiver maps it back to a category in its own list.
     */
    public interface Delegate {
        void onCategorySelected(int position);
    }

    private final List<Category> mCategories;
    private Delegate mDelegate;

    public CategoryAdapter(List<Category> categories, Delegate delegate) {
        mCategories = categories;
        mDelegate = delegate;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_catalog_item,
                parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {
        Category category = mCategories.get(position);
        holder.nameTextView.setText(category.getName());
        // The listener captures the position bound here, so a tap reports that index into
        // mCategories. The background below alternates by parity: positions 0 and 2 get the light
        // drawable, and positions 1 and 3 get the dark one.
        holder.itemView.setOnClickListener(v -> mDelegate.onCategorySelected(position));

        // setting of alternating backgrounds
        holder.itemView.setBackgroundResource(position % 2 == 0 ?
                R.drawable.xml_tv_category_item_light_background :
                R.drawable.xml_tv_category_item_dark_background);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
}
