/*
 * Lists a category followed by its subcategories, reusing CategoryHolder rows. The first row uses
 * a bold layout and a label formatted from its name; the other rows show their plain names. Taps
 * are reported to a Delegate by position, and rows alternate light and dark backgrounds by
 * position parity.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e2ande3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.bussiness.categorylist.e1.CategoryHolder;

import java.util.List;

public class CategoryDetailsAdapter extends RecyclerView.Adapter<CategoryHolder> {

    public interface Delegate {
        void onCategorySelected(int position);
    }

    /**
     * Only position 0 gets TYPE_BOLD, so onCreateViewHolder inflates the bold layout for that row
     * alone.
     */
    private static final int TYPE_BOLD = 0;
    private static final int TYPE_NORMAL = 1;

    private List<Category> mCategories;
    private Delegate mDelegate;

    public CategoryDetailsAdapter(List<Category> categories, Delegate delegate) {
        mCategories = categories;
        mDelegate = delegate;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BOLD ?
                R.layout.view_catalog_bold_item :
                R.layout.view_catalog_item;
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        String name = getNameForPosition(holder.itemView.getContext(), position);
        holder.nameTextView.setText(name);
        // The position reported is the one bound here, which matches the index into the
        // presenter's list.
        holder.itemView.setOnClickListener(v -> mDelegate.onCategorySelected(position));
        // Even positions get the light drawable and odd ones the dark one: three rows come out
        // light, dark, light.
        holder.itemView.setBackgroundResource(position % 2 == 0 ?
                R.drawable.xml_tv_category_item_light_background :
                R.drawable.xml_tv_category_item_dark_background);
    }

    private String getNameForPosition(Context context, int position) {
        String name = mCategories.get(position).getName();
        // For a list [Shoes, Boots], row 0 shows the categories_show_all_in_category string
        // formatted with "Shoes", and row 1 shows "Boots".
        if (position == 0) {
            name = context.getString(R.string.categories_show_all_in_category, name);
        }
        return name;
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_BOLD : TYPE_NORMAL;
    }
}
