/*
 * Shows a shop's categories as a list, with a header naming the selected category and a button to
 * reset it. onViewCreated binds the views, builds the presenter with the initial category from the
 * arguments, sets up the adapter and restores any saved state. Lists pass from changeCategoryList
 * through a filter into the presenter, which hands them back through showCategoryList to the
 * adapter. Row taps go from the adapter's subject to presenter.changeSelectedCategory, which
 * updates the header through showSelectedCategory. The selected category and the list are saved in
 * the instance state and restored in that order.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.categories;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;

import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

import timber.log.Timber;

public class ShopCategoriesFragment extends BasicViewSwitcherFragment implements ShopCategoriesView {

    private static final String KEY_CATEGORY_LIST = "KEY_CATEGORY_LIST";
    private static final String KEY_SELECTED_CATEGORY = "KEY_SELECTED_CATEGORY";
    private static final String ARGS_INITIAL_CATEGORY_ID = "ARGS_INITIAL_CATEGORY_ID";

    private ShopCategoriesPresenter mPresenter;

    @BindView(R.id.shopcategories_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.shopcategories_current_category_textview)
    TextView mCurrentCategoryTextView;

    @BindView(R.id.shopcategories_reset_category_button)
    View mResetCategoryTextView;

    @BindView(R.id.shopcategories_reset_category_button_shadow)
    View mResetCategoryTextViewShadow;

    /**
     * The category is wrapped with Parceler and placed under the arguments key that onViewCreated
     * reads back.
     */
    public static ShopCategoriesFragment createWithInitialCategoryId(ShopCategory initialCategoryId) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_INITIAL_CATEGORY_ID, Parcels.wrap(initialCategoryId));
        ShopCategoriesFragment shopCategoriesFragment = new ShopCategoriesFragment();
        shopCategoriesFragment.setArguments(args);
        return shopCategoriesFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before the presenter is built, because the presenter's constructor
        // already calls showSelectedCategory, which writes to mCurrentCategoryTextView.
        ButterKnife.bind(this, view);
        // This expects the fragment to have been created through createWithInitialCategoryId, so
        // that the arguments bundle exists.
        ShopCategory initialCategoryId = Parcels.unwrap(getArguments().getParcelable(ARGS_INITIAL_CATEGORY_ID));
        mPresenter = new ShopCategoriesPresenter(this, this, getBasicViewSwitcherView(), initialCategoryId);
        Timber.d("onViewCreated: ShopCategoriesPresenter created");
        // This runs after the presenter exists because configureViews takes a bound method
        // reference to mPresenter, and that fails if mPresenter is null.
        configureViews();
        if (savedInstanceState != null) {
            // The selection is restored before the list, so that changeCategoryList can find the
            // selected category again in the restored list by its string id.
            mPresenter.setSelectedCategoryId(Parcels.unwrap(savedInstanceState.getParcelable(KEY_SELECTED_CATEGORY)));
            mPresenter.changeCategoryList(Parcels.unwrap(savedInstanceState.getParcelable(KEY_CATEGORY_LIST)));
        }
    }

    public void changeCategoryList(List<ShopCategory> shopCategoryList) {

        // Drops the categories whose isNotEmpty is false before passing the rest on. If every
        // category is dropped, the presenter receives an empty list and switches to the empty
        // state.
        Observable.from(shopCategoryList)
                .filter(ShopCategory::isNotEmpty)
                .toList()
                .subscribe(
                        shopCategories -> mPresenter.changeCategoryList(shopCategories),
                        e -> Timber.e(e, "onErrorFilterShopCategories")
                );
    }

    private void configureViews() {
        ShopCategoriesAdapter shopCategoriesAdapter = new ShopCategoriesAdapter();

        // Each tapped row's category becomes the new selection, which also sends the selection
        // event through the presenter.
        shopCategoriesAdapter.getOnCategorySelectedObserver().subscribe(
                mPresenter::changeSelectedCategory,
                e -> Timber.e(e, "onErrorCategorySelected")
        );

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(shopCategoriesAdapter);

        // Reset sends a null selection through the presenter.
        mResetCategoryTextView.setOnClickListener(v -> mPresenter.onResetCategoryClicked());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is null if no non-empty list has reached the presenter yet.
        outState.putParcelable(KEY_SELECTED_CATEGORY, Parcels.wrap(mPresenter.getSelectedCategory()));
        outState.putParcelable(KEY_CATEGORY_LIST, Parcels.wrap(mPresenter.getCategoryList()));
    }

    @Override
    public void showCategoryList(List<ShopCategory> shopCategoryList) {
        ((ShopCategoriesAdapter) mRecyclerView.getAdapter()).changeShopCategoryList(shopCategoryList);
    }

    @Override
    public void showSelectedCategory(@Nullable String title) {
        // A null title shows the no-category text and hides the reset button and its shadow. Any
        // other title is formatted into the current-category string and shows both.
        String shopCategoryText = title == null ?
                getString(R.string.shopdetails_no_current_category) :
                getString(R.string.shopdetails_current_category_id, title);
        mCurrentCategoryTextView.setText(shopCategoryText);
        mResetCategoryTextView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mResetCategoryTextViewShadow.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_shop_categories;
    }
}
