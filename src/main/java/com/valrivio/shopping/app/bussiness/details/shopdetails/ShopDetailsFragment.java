/*
 * Hosts the shop details screen: a product grid with a summary header, a categories drawer, a
 * refine drawer and a toolbar title. In onViewCreated it binds the views and builds a
 * ShopDetailsPresenter, which drives the screen back through the IShopDetailsView methods here.
 * Navigation events from the child fragments are passed on to that presenter. On a fresh start it
 * fetches shop data and adds the refine and categories child fragments. On recreation it hands the
 * presenter state from the bundle and from TempStorage back to the presenter instead.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.refine.RefineFragment;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.refine.SortOrderObject;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.bussiness.details.productdetails.DetailsFragmentViewMode;
import com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup.ContactShopPopupFragment;
import com.valrivio.shopping.app.bussiness.details.shopdetails.categories.ShopCategoriesFragment;
import com.valrivio.shopping.app.bussiness.details.shopdetails.legal.ShopLegalActivity;
import com.valrivio.shopping.app.bussiness.details.shopdetails.legal.ShopLegalFragment;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.ShopRatingsActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.NewRefineConfigurationEvent;
import com.valrivio.shopping.app.navigation.events.NewShopCategorySelectedEvent;
import com.valrivio.shopping.app.navigation.events.ShopContactEvent;
import com.valrivio.shopping.app.navigation.events.ShopLegalEvent;
import com.valrivio.shopping.app.navigation.events.ShowShopRatingsEvent;
import com.valrivio.shopping.app.utils.ListUtils;

import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class ShopDetailsFragment extends BasicViewSwitcherFragment implements IShopDetailsView {

  private static final String TAG_REFINE_FRAGMENT = "TAG_REFINE_FRAGMENT";
  private static final String TAG_CATEGORIES_FRAGMENT = "TAG_CATEGORIES_FRAGMENT";
  private static final String KEY_INITIAL_REFINE_CONFIGURATION = "KEY_INITIAL_REFINE_CONFIGURATION";
  private static final String KEY_SAVED_STATE = "KEY_SAVED_STATE";
  private static final String KEY_DETAIL_MODE = "KEY_DETAIL_MODE";

  /**
   * Nullable and optionally bound, so it is null when the inflated layout has no drawer; every
   * drawer call below checks for that.
   */
  @SuppressWarnings("WeakerAccess")
  @Nullable
  @BindView(R.id.shopdetails_drawerlayout)
  DrawerLayout mDrawerLayout;
  @BindView(R.id.shopdetails_coordinator)
  CoordinatorLayout mCoordinatorLayout;
  @SuppressWarnings("WeakerAccess")
  @BindView(R.id.shopdetails_header_summary_view)
  View mSummaryHeaderLayout;
  @Nullable
  @BindView(R.id.refine_button)
  View mRefineButton;

  /**
   * Taken from the application's DI component in onCreate and passed to the presenter in
   * onViewCreated, so it must be set before the view is created.
   */
  AuthManager mAuthManager;

  /**
   * Created in onViewCreated; it stays null until then, which onSaveInstanceState checks before
   * saving anything.
   */
  private ShopDetailsPresenter mPresenter;
  /**
   * Holds the last pin snackbar so a later call can dismiss it before showing a new one.
   */
  private Snackbar snackbar;

  public static ShopDetailsFragment createInstance(String subdomain, @DetailsFragmentViewMode int detailViewMode) {
    return createInstance(subdomain, null, detailViewMode);
  }

  /**
   * When a configuration is given, that same object is changed in place: its shop subdomain is
   * overwritten, so the caller's instance now points at this shop. With null, a fresh
   * configuration is built from the subdomain alone. The detail mode is stored as an int and read
   * back with a default of 0.
   */
  public static ShopDetailsFragment createInstance(String subdomain, SearchRefineConfiguration searchRefineConfiguration,
                                                   @DetailsFragmentViewMode int detailViewMode) {
    ShopDetailsFragment result = new ShopDetailsFragment();
    Bundle args = new Bundle();

    if (searchRefineConfiguration == null)
      searchRefineConfiguration = SearchRefineConfiguration.fromShopSubdomain(subdomain);
    else
      searchRefineConfiguration.setShopSubdomain(subdomain);

    args.putParcelable(KEY_INITIAL_REFINE_CONFIGURATION, Parcels.wrap(searchRefineConfiguration));
    args.putInt(KEY_DETAIL_MODE, detailViewMode);
    result.setArguments(args);

    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fails early with IllegalArgumentException if the fragment was not built through
    // createInstance, since onViewCreated unwraps this configuration without checking it.
    checkArguments(getArguments());
    mAuthManager = BaseApplication.getDiComponent(getContext()).getAuthManager();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // If the view was never created there is no presenter and no state to save, so the bundle gets
    // no KEY_SAVED_STATE.
    super.onSaveInstanceState(outState);
    if (mPresenter == null) return;
    outState.putParcelable(KEY_SAVED_STATE, Parcels.wrap(mPresenter.getShopDetailsStateToSave()));

    // The pagination state, including the loaded product list, goes into the TempStorage
    // singleton, and only its key goes into the bundle. The key is this fragment's toString(), and
    // restoreState reads it back with that same key. An empty list writes no key at all.
    BasePaginationPresenter.SavedState savedState = mPresenter.getStateToSave();
    if (!ListUtils.isEmpty(savedState.mContentList)) {
      String tempStorageKey = toString();
      outState.putString(TempStorage.INSTANCE_KEY, tempStorageKey);
      TempStorage.getInstance().setData(tempStorageKey, savedState);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before setDrawerListeners and the view classes below, since they read the
    // bound fields.
    ButterKnife.bind(this, getContentView());
    setDrawerListeners();

    SearchRefineConfiguration searchRefineConfiguration = Parcels.unwrap(getArguments().getParcelable
        (KEY_INITIAL_REFINE_CONFIGURATION));

    // The column count comes from a resource, so it can differ by device configuration.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getResources()
        .getInteger(R.integer.nr_columns_shop_detail), StaggeredGridLayoutManager.VERTICAL);

    ProductListAdapter adapter = new ProductListAdapter(
        "ProductImpressionScreenView", "EecShopDetails", null
    );
    ProductListAdapterViewImpl productListAdapterView = new ProductListAdapterViewImpl(adapter, getContentView(), layoutManager
        , getChildFragmentManager(), this, null);

    ShopDetailsSummaryViewImpl shopDetailSummaryView = new ShopDetailsSummaryViewImpl(mSummaryHeaderLayout);
    new ShopPinPresenter(this, this, shopDetailSummaryView);

    mPresenter = new ShopDetailsPresenter(this, this, productListAdapterView, getBasicViewSwitcherView(),
        shopDetailSummaryView, mAuthManager, searchRefineConfiguration, getArguments().getInt(KEY_DETAIL_MODE, 0));
    Timber.d("onViewCreated: ShopDetailsPresenter created");
    // On recreation the child FragmentManager brings back the refine and categories fragments
    // itself, so they are only added, and data only fetched, on a fresh start. The categories
    // fragment starts from the shop category id carried in the initial configuration.
    if (savedInstanceState == null) {
      mPresenter.fetchShopData();
      getChildFragmentManager().beginTransaction()
          .add(R.id.results_refine_container, RefineFragment.createWithInitialConfiguration(searchRefineConfiguration, 0)
              , TAG_REFINE_FRAGMENT)
          .add(R.id.results_categories_container, ShopCategoriesFragment.createWithInitialCategoryId(searchRefineConfiguration
                  .getShopCategoryId()),
              TAG_CATEGORIES_FRAGMENT)
          .commit();
    } else {
      restoreState(savedInstanceState);
    }
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.fragment_shop_details;
  }

  /**
   * Handled events return true. Unknown types fall through to super.
   */
  @Override
  public boolean onHandleNavigationEvent(NavigationEvent event) {
    switch (event.getType()) {
      case SHOW_SHOP_LEGAL:
        ShopDetails shopDetails = ((ShopLegalEvent) event).getShopDetails();
        // The show_as_dialog resource picks the form: a dialog in this fragment, or a separate
        // activity.
        if (getResources().getBoolean(R.bool.show_as_dialog))
          ShopLegalFragment.newInstance(shopDetails).show(getChildFragmentManager(), "");
        else
          startActivity(ShopLegalActivity.createForShowingLegal(getContext(), shopDetails));
        return true;
      case SHOW_SHOP_CONTACT:
        ShopContactEvent contactEvent = (ShopContactEvent) event;
        ContactShopPopupFragment
            .createInstance(contactEvent.getShopId(), contactEvent.getProductId())
            .show(getChildFragmentManager(), null);
        return true;
      // Refine and category changes come from the child fragments and go to the presenter, which
      // then updates the list and calls back into this view.
      case NEW_REFINE_CONFIGURATION:
        NewRefineConfigurationEvent refineEvent = (NewRefineConfigurationEvent) event;
        mPresenter.onNewRefineConfiguration(refineEvent.getSearchRefineConfiguration());
        return true;
      case NEW_SHOP_CATEGORY_SELECTED:
        NewShopCategorySelectedEvent categorySelectedEvent = (NewShopCategorySelectedEvent) event;
        mPresenter.onNewCategorySelectedId(categorySelectedEvent.getShopCategoryId());
        return true;
      // A category pick from the drawer closes the categories drawer.
      case SHOW_CATEGORY:
        showCategoriesView(false);
        return true;

      case SHOW_SHOP_RATINGS:
        ShowShopRatingsEvent ratingsEvent = (ShowShopRatingsEvent) event;
        startActivity(ShopRatingsActivity.createFromShopDetails(getContext(), ratingsEvent.getSeller()));
        return true;
    }
    return super.onHandleNavigationEvent(event);
  }

  @Override
  public void showCategoriesView(boolean shouldShow) {
    if (mDrawerLayout != null) {
      if (shouldShow) {
        Timber.d("showCategoriesView: drawer layout opening");
        mDrawerLayout.openDrawer(GravityCompat.START);
      } else {
        Timber.d("showCategoriesView: drawer layout closing");
        mDrawerLayout.closeDrawer(GravityCompat.START);
      }
    }
  }

  @Override
  public void showRefineView(boolean shouldShow) {
    if (mDrawerLayout != null) {
      if (shouldShow) {
        Timber.d("showRefineView: refine view opening");
        mDrawerLayout.openDrawer(GravityCompat.END);
      } else {
        Timber.d("showRefineView: refine view closing");
        mDrawerLayout.closeDrawer(GravityCompat.END);
      }
    }
  }

  @Override
  public void showShopCategories(List<ShopCategory> categories) {
    // Looks the categories child fragment up by tag and replaces its list.
    getShopCategoriesFragment().changeCategoryList(categories);
  }

  @Optional
  @OnClick({R.id.refine_button, R.id.categories_button})
  public void onButtonClick(View v) {
    switch (v.getId()) {
      case R.id.refine_button:
        mPresenter.onRefineClicked();
        break;
      case R.id.categories_button:
        mPresenter.onCategoriesClicked();
        break;
    }
  }

  @Override
  public void showShopTitle(String title) {
    // Changes the title on the current toolbar info, then reports the changed info back to the
    // configurator so the toolbar is redrawn.
    ToolbarInfo toolbar = getToolbarConfigurator().getCurrentToolbarInfo();
    toolbar.setTitle(title);
    getToolbarConfigurator().onChildToolbarInfoChanged(toolbar);
  }

  @Override
  public void setRefineActive(boolean isActive) {
    if (mRefineButton != null)
      mRefineButton.setSelected(isActive);
  }

  @Override
  public void updateSortOrder(SortOrderObject.Value sortOrderValue) {
    // The refine fragment can be absent from the child manager, so null is checked before pushing
    // the sort order.
    RefineFragment refineFragment = getRefineFragment();
    if (refineFragment != null) {
      refineFragment.setInitialSortOrder(sortOrderValue, true);
    }
  }

  @Override
  public void showShopPinnedSnackBar(boolean show) {
    // Any shown snackbar is dismissed first, so at most one is visible. With show false the method
    // only dismisses. With true it shows an indefinite snackbar whose action opens the shops
    // screen.
    dismissSnackBar();
    if (show) {
      snackbar = Snackbar.make(mCoordinatorLayout, getString(R.string.shop_pin_feedback_msg), Snackbar.LENGTH_INDEFINITE);
      snackbar.setActionTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.blue_300, null));
      snackbar.setAction(getString(R.string.show_pinboard_action_label).toUpperCase(),
          view -> startActivity(FirstScreenActivity.Companion.getShowShopsIntent(getContext())));
      snackbar.show();
    }
  }

  public void dismissSnackBar() {
    if (snackbar != null && snackbar.isShown()) {
      snackbar.dismiss();
    }
  }

  @SuppressWarnings("WeakerAccess")
  @Override
  public String getScreenName() {
    return "ShopDetail";
  }

  /**
   * When the END drawer holding the refine container closes, the refine fragment's views are
   * refreshed. Closing the categories drawer triggers nothing.
   */
  private void setDrawerListeners() {
    if (mDrawerLayout != null) {
      mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerClosed(View drawerView) {
          super.onDrawerClosed(drawerView);
          if (drawerView.getId() == R.id.results_refine_container) {
            getRefineFragment().updateViews();
          }
        }
      });
    }
  }

  /**
   * Returns null when no fragment with this tag has been added.
   */
  private RefineFragment getRefineFragment() {
    return (RefineFragment) getChildFragmentManager().findFragmentByTag(TAG_REFINE_FRAGMENT);
  }

  private ShopCategoriesFragment getShopCategoriesFragment() {
    return (ShopCategoriesFragment) getChildFragmentManager().findFragmentByTag(TAG_CATEGORIES_FRAGMENT);
  }

  /**
   * Needs mPresenter to exist already, which is why it runs at the end of onViewCreated. If no
   * list was saved, the TempStorage key read here is null.
   */
  private void restoreState(Bundle savedInstanceState) {
    ShopDetailsPresenter.SavedState shopDetailsSavedState = Parcels.unwrap(savedInstanceState.getParcelable(KEY_SAVED_STATE));
    String tempStorageKey = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
    BasePaginationPresenter.SavedState paginationSavedState = (BasePaginationPresenter.SavedState) TempStorage.getInstance().getByKey(tempStorageKey);
    mPresenter.restoreSavedState(shopDetailsSavedState, paginationSavedState);
  }

  private void checkArguments(Bundle args) {
    if (!args.containsKey(KEY_INITIAL_REFINE_CONFIGURATION))
      throw new IllegalArgumentException("Arguments bundle must contain " + KEY_INITIAL_REFINE_CONFIGURATION);
  }
}
