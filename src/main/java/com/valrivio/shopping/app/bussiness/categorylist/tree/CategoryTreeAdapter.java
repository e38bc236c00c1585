/*
 * Shows a category tree as a flat RecyclerView list whose rows expand and collapse in place.
 * Tapping a row's expand button either splices its direct subcategories in right after it or
 * strips out every descendant, then notifies that range. Whether a row is open is never stored: it
 * is read from whether the next row is its child, which relies on children sitting directly after
 * their parent. Row clicks go to the Delegate with the category under the tapped row.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import timber.log.Timber;

public class CategoryTreeAdapter extends RecyclerView.Adapter<CategoryTreeHolder> {
    /**
     * Mutated in place by expand and collapse, so the list the caller passed in grows and shrinks.
     */
    private final List<Category> mCategories;
    private Delegate mDelegate;

    public CategoryTreeAdapter(List<Category> categories, Delegate delegate) {
        mCategories = categories;
        mDelegate = delegate;
    }

    @Override
    public CategoryTreeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = getItemLayoutResId(viewType);
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        CategoryTreeHolder holder = new CategoryTreeHolder(categoryView);

        // Subscribed once per holder, so the category is looked up from the holder's current
        // adapter position at click time because the holder is rebound to other rows; clicks at
        // NO_POSITION, such as on a row being removed, are dropped.
        holder.getSelectedObs().subscribe(v -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mDelegate.onCategorySelected(mCategories.get(holder.getAdapterPosition()));
            }
        }, e -> Timber.e(e, "onCategorySelected"));

        // Only layouts that contain the expand button get an expand subscription.
        if (holder.hasExpandView()) {
            holder.getExpandObs().subscribe(v -> {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    expandOrContract(holder);
                }
            }, e -> Timber.e(e, "onCategoryExpand"));
        }

        return holder;
    }

    /**
     * E1 and E2 get their own layouts; every other level, E3 included, uses the third one.
     */
    private int getItemLayoutResId(int viewType) {
        if (viewType == Category.Level.E1.ordinal()) {
            return R.layout.view_catalog_tree_item;
        } else if (viewType == Category.Level.E2.ordinal()) {
            return R.layout.view_catalog_tree_item_2;
        } else {
            return R.layout.view_catalog_tree_item_3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mCategories.get(position).getLevel().ordinal();
    }

    private void expandOrContract(CategoryTreeHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        Category category = mCategories.get(adapterPosition);

        if (category.hasSubCategories()) {

            boolean isExpanded = isCategoryAtPositionOpen(adapterPosition);
            if (isExpanded) {
                holder.setExpanded(false);
                contractCategory(adapterPosition, category);
            } else {
                holder.setExpanded(true);
                expandCategory(adapterPosition, category);
            }
        }
    }

    public boolean isCategoryAtPositionOpen(int position) {
        Category category = mCategories.get(position);
        // Clamped so the last row compares against itself instead of reading past the end; it then
        // counts as open only if its parent id equals its own id.
        Category nextCategory = mCategories.get(Math.min(getItemCount() - 1, position + 1));
        return nextCategory.getParentId() != null && nextCategory.getParentId().equals(category.getId());
    }

    private void contractCategory(int adapterPosition, Category category) {
        List<Integer> categoryIdsToRemove = new ArrayList<>();
        int removedCategories = 0;

        ListIterator<Category> categoryListIterator = mCategories.listIterator();
        // A grandchild is reached only after its parent's id was collected, so it goes in the same
        // pass. Example: with [A, B under A, C under B, D], collapsing A removes B as a direct
        // child, then C because B's id is listed, giving a count of 2.
        while (categoryListIterator.hasNext()) {
            Category currentCategory = categoryListIterator.next();

            if (currentCategory.getParentId() != null && currentCategory.getParentId().equals(category.getId())) {
                //direct child of the contracted category
                categoryIdsToRemove.add(currentCategory.getId());
                categoryListIterator.remove();
                removedCategories++;
            } else if (categoryIdsToRemove.contains(currentCategory.getParentId())) {
                //child of an already removed child
                categoryListIterator.remove();
                removedCategories++;
            }
        }

        // The removed rows formed the block directly below the parent, so they are reported as one
        // range starting at adapterPosition + 1.
        notifyItemRangeRemoved(adapterPosition + 1, removedCategories);
    }

    private void expandCategory(int position, Category category) {
        // Only direct subcategories go in; their own children appear when those rows are expanded.
        mCategories.addAll(position + 1, category.getSubcategories());
        notifyItemRangeInserted(position + 1, category.getSubcategories().size());
    }

    @Override
    public void onBindViewHolder(CategoryTreeHolder holder, int position) {
        Category category = mCategories.get(position);
        holder.nameTextView.setText(category.getName());
        // Recycled holders take their arrow and divider state from the list, not from the row they
        // showed before.
        holder.setExpanded(isCategoryAtPositionOpen(position));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public interface Delegate {

        void onCategorySelected(Category category);
    }
}
