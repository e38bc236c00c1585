/*
 * Builds the shop ratings screen around one Seller passed in the arguments. onCreateView wraps the
 * ratings content in a view switcher. onViewCreated then binds views and creates the list
 * presenter with an adapter-backed list view and the toolbar presenter with the cart manager. It
 * configures the toolbar and sort spinner, and either restores saved pages or fetches the first
 * one. Sort spinner selections feed the list presenter, while cart count changes come back through
 * onCartItemsCountChanged to the badge.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherImpl;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model.ShopRatingsSorting;
import com.valrivio.shopping.app.utils.ListUtils;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class ShopRatingsFragment extends BaseFragment implements IShopRatingsToolbarView {

    /**
     * Argument key for the parcelled Seller; SELLER_STATE_KEY in saved state also marks that a
     * list was saved.
     */
    public static final String SELLER_ARG_KEY = "SELLER_ARG_KEY";
    public static final String SELLER_STATE_KEY = "SELLER_STATE_KEY";

    @BindView(R.id.shop_ratings_recyclerview) RecyclerView mShopRatingsRecyclerView;
    @BindView(R.id.shop_ratings_toolbar) Toolbar mShopRatingsToolbar;
    @BindView(R.id.shop_ratings_sort_spinner) Spinner mShopRatingsSortSpinner;
    @BindView(R.id.shop_ratings_cart_badge_textview) TextView mBadgeText;

    private BasicViewSwitcherImpl mBasicViewSwitcherView;
    private ShopRatingsPresenter mShopRatingsPresenter;
    private ShopRatingsToolbarPresenter mShopRatingsToolbarPresenter;
    private ShopRatingsSortOrderAdapter mSortOrderAdapter;
    private Seller mSeller;

    public static ShopRatingsFragment createWithSeller(Seller seller) {
        ShopRatingsFragment fragment = new ShopRatingsFragment();
        Bundle args = new Bundle();
        args.putParcelable(SELLER_ARG_KEY, Parcels.wrap(seller));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The arguments must carry the Seller, as createWithSeller sets it; otherwise the screen
        // cannot start.
        if (!getArguments().containsKey(SELLER_ARG_KEY)) {
            throw new IllegalArgumentException("Arguments must contain " + SELLER_ARG_KEY);
        }
        mSeller = Parcels.unwrap(getArguments().getParcelable(SELLER_ARG_KEY));

        // The adapter is shared: the RecyclerView renders it and ShopRatingsListViewImpl lets the
        // presenter push pages and the header into it.
        ShopRatingsAdapter shopRatingsAdapter = new ShopRatingsAdapter();
        mShopRatingsRecyclerView.setAdapter(shopRatingsAdapter);
        mShopRatingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The view switcher from onCreateView must already exist, since the presenter receives it
        // here; the initial sort order matches the one the sort adapter marks below.
        mShopRatingsPresenter = new ShopRatingsPresenter(this,
                new ShopRatingsListViewImpl(shopRatingsAdapter),
                getBasicViewSwitcherView(),
                R.string.shop_ratings_sort_by_created_at_desc,
                mSeller
                );

        // The toolbar presenter is created before configureToolbar because that method reads its
        // current cart count for the badge.
        mShopRatingsToolbarPresenter = new ShopRatingsToolbarPresenter(this, this,
                BaseApplication.getDiComponent(getContext()).getCartManager());

        configureToolbar();

        // Saved state counts only when the seller key is present, which onSaveInstanceState writes
        // only alongside a non-empty list; otherwise loading starts from the first page.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELLER_STATE_KEY)) {
            restoreState(savedInstanceState);
        } else {
            mShopRatingsPresenter.fetchNextPage();
        }
    }

    @OnClick({R.id.shop_ratings_sort_menu_layout, R.id.shop_ratings_cart_layout})
    public void onButtonClick(View view) {
        // Both layouts share this handler and are told apart by id; the sort layout just opens the
        // spinner's dropdown.
        switch (view.getId()) {
            case R.id.shop_ratings_sort_menu_layout:
                mShopRatingsSortSpinner.performClick();
                return;
            case R.id.shop_ratings_cart_layout:
                mShopRatingsToolbarPresenter.onCartButtonClicked();
                return;
        }
    }

    @Override
    public void onCartItemsCountChanged(Integer count) {
        updateBadgeValue(count);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void configureToolbar() {
        mShopRatingsToolbar.setTitle(R.string.shop_ratings_title);
        mShopRatingsToolbar.setNavigationIcon(R.drawable.btn_back);
        mShopRatingsToolbar.setNavigationOnClickListener(view -> onUpButtonClicked());

        mSortOrderAdapter = new ShopRatingsSortOrderAdapter(
                getContext(),
                R.string.shop_ratings_sort_by_created_at_desc);
        mShopRatingsSortSpinner.setAdapter(mSortOrderAdapter);

        // RxBinding emits the spinner's current selection on subscribe, so onItemSelected also
        // runs once during setup, before the first fetch or restore.
        RxAdapterView.itemSelections(mShopRatingsSortSpinner).subscribe(
                this::onItemSelected,
                e -> Timber.e(e, "onShopRatingSortOrderSelectionError")
        );

        updateBadgeValue(mShopRatingsToolbarPresenter.getCartItemsCount());
    }

    private void onItemSelected(Integer selectedPosition) {
        // The spinner position indexes ShopRatingsSorting.sortOrders, so the adapter's item order
        // must follow that lookup; the chosen order goes to the presenter and is recorded in the
        // sort adapter.
        Integer sortOrder = ShopRatingsSorting.sortOrders.get(selectedPosition);
        mShopRatingsPresenter.updateSortOrder(sortOrder);
        mSortOrderAdapter.setSelected(sortOrder);
    }

    private void updateBadgeValue(Integer value) {
        // A count of 0 hides the badge, while 3 shows the text 3; value must be non-null because
        // comparing it with 0 unboxes it.
        mBadgeText.setText(value == 0 ? "" : String.valueOf(value));
        mBadgeText.setVisibility(value == 0 ? View.GONE : View.VISIBLE);
    }

    private void onUpButtonClicked() {
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter is null if the view was never created; an empty list saves nothing, so
        // recreation fetches afresh instead of restoring an empty list.
        if (mShopRatingsPresenter != null) {
            BasePaginationPresenter.SavedState stateToSave = mShopRatingsPresenter.getStateToSave();
            if (!ListUtils.isEmpty(stateToSave.mContentList)) {
                // The list goes under KEY_LIST, apart from the paging fields that addToBundle
                // writes, and restoreState reads both back.
                outState.putParcelable(BasePaginationPresenter.SavedState.KEY_LIST, Parcels.wrap(stateToSave.mContentList));
                stateToSave.addToBundle(outState);
                outState.putParcelable(SELLER_STATE_KEY, Parcels.wrap(mSeller));
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // The list is recombined with the paging fields from the bundle, and the saved Seller
        // replaces the one from the arguments before the presenter resumes.
        List contentList = (List) Parcels.unwrap(savedInstanceState.getParcelable(BasePaginationPresenter.SavedState.KEY_LIST));
        BasePaginationPresenter.SavedState state = new BasePaginationPresenter.SavedState<>();
        state.fromBundle(savedInstanceState);
        state.mContentList = contentList;
        mSeller = Parcels.unwrap(savedInstanceState.getParcelable(SELLER_STATE_KEY));

        mShopRatingsPresenter.restoreSavedState(state, mSeller);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getContentLayoutResId(), container, false);
        // The switcher layout is inflated without attaching, given the ratings list as content and
        // the not-logged-in layout as its alternative, then added into the fragment layout's
        // container.
        View view = inflater.inflate(R.layout.view_basic_view_switcher, container, false);
        mBasicViewSwitcherView = new BasicViewSwitcherImpl(view, R.layout.view_shop_ratings_list, R.layout.view_not_logged_in_view);
        ((ViewGroup)rootView.findViewById(R.id.shop_ratings_fragment_layout)).addView(view);
        return rootView;
    }

    protected View getContentView() {
        return mBasicViewSwitcherView.getInflatedContentView();
    }

    protected IBasicViewSwitcher getBasicViewSwitcherView() {
        return mBasicViewSwitcherView;
    }

    /**
     * A subclass may override this with another layout, which must still contain the
     * shop_ratings_fragment_layout container used in onCreateView.
     */
    protected int getContentLayoutResId() {
        return R.layout.fragment_shop_ratings;
    }

    @Override
    public String getScreenName() {
        return "SellerRatingsList";
    }
}
