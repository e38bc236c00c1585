/*
 * Hosts a search results screen built from three child fragments: a results list, a refine panel
 * and a category picker, the last two sitting in side drawers when the layout has a DrawerLayout.
 * The arguments carry a parceled SearchRefineConfiguration and a from-type. onViewCreated reads
 * both and styles the toolbar search field, and on first creation only it adds the children under
 * fixed tags that the find methods later look up. Button clicks pass through ResultsPresenter,
 * which calls back openRefineDrawer or openCategoriesDrawer. A NEW_REFINE_CONFIGURATION event
 * merges the refine panel's settings with the current category and toolbar text, then pushes the
 * result to the results list.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.ISearchAble;
import com.valrivio.shopping.app.base.refine.RefineFragment;
import com.valrivio.shopping.app.base.refine.RefinePaymentProperty;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.bussiness.searchresults.results.categories.CategoriesFragment;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListFragment;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListPresenter;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.tracking.values.GAScreenName;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class ResultsFragment extends BaseFragment implements ResultsView, GAScreenName.ScreenName {

    /**
     * Tags under which the three children are added; findResultsFragment, findCategoriesFragment
     * and findRefineFragment look them up by these exact strings.
     */
    public static final String TAG_CATEGORIES_FRAGMENT = "TAG_CATEGORIES_FRAGMENT";
    public static final String TAG_REFINE_FRAGMENT = "TAG_REFINE_FRAGMENT";
    public static final String TAG_RESULTS_LIST_FRAGMENT = "TAG_RESULTS_LIST_FRAGMENT";

    /**
     * Argument keys shared by createWithInitialSearch, which writes them, and onViewCreated, which
     * reads them.
     */
    private static final String KEY_SEARCH_REFINE = "KEY_SEARCH_REFINE";
    private static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";

    @BindView(R.id.results_refine_container)
    FrameLayout mRefineDrawer;
    @BindView(R.id.results_categories_container)
    FrameLayout mCategoriesDrawer;

    /**
     * Null when the inflated layout variant has no drawer layout; every drawer call in this class
     * checks for that first.
     */
    @Nullable
    @BindView(R.id.results_drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Both buttons may be absent from a layout variant, so they are null-checked before their
     * selected state is set.
     */
    @Nullable
    @BindView(R.id.categories_button)
    Button mCategoriesButton;
    @Nullable
    @BindView(R.id.refine_button)
    Button mRefineButton;
    /**
     * Read from the arguments in onViewCreated, and -1 when the key is missing; it selects the
     * tracking labels and the refine type.
     */
    private int mFromType;
    /**
     * Assigned at the end of onViewCreated; getScreenName falls back to a fixed string while it is
     * still null.
     */
    ResultsPresenter mPresenter;

    /**
     * One listener serves both drawers, told apart by the drawer view's id: opening a drawer
     * records a tracking event, closing one makes the refine fragment update its views or returns
     * the category picker to its initial list.
     */
    private final DrawerLayout.SimpleDrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {

            switch (drawerView.getId()) {
                case R.id.results_refine_container:

                    // For example, with mFromType equal to FROM_TYPE_SEARCH the event is sent with
                    // SearchRefinement and Refine as its second and third arguments.
                    getTrackingHandler().trackEvent(ResultsListPresenter.getScreenName(mFromType),
                        getCategoryByType(), "Refine", null, 0L);
                    break;

                case R.id.results_categories_container:

                    getTrackingHandler().trackEvent(ResultsListPresenter.getScreenName(mFromType),
                        getCategoryByType(), "Category", null, 0L);
                    break;

            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {

            switch (drawerView.getId()) {
                case R.id.results_refine_container:

                    // Throws a RuntimeException if the refine child cannot be found under its tag.
                    findRefineFragment().updateViews();
                    break;

                case R.id.results_categories_container:

                    findCategoriesFragment().showInitialCategoriesFragment();
                    break;
            }
        }
    };


    /**
     * Create a result fragment for starting a new list search.
     */
    public static ResultsFragment createWithInitialSearch(
        SearchRefineConfiguration initialConfiguration, int fromType) {

        // Parceler wraps the configuration so it can travel in the arguments bundle; onViewCreated
        // unwraps it with the same key.
        final ResultsFragment fragment = new ResultsFragment();
        final Bundle args = new Bundle();
        args.putParcelable(KEY_SEARCH_REFINE, Parcels.wrap(initialConfiguration));
        args.putInt(KEY_FROM_TYPE, fromType);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup containerView,
        final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_results, containerView, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before updateConfigurationDependendViews, which reads the bound drawer
        // layout and buttons.
        ButterKnife.bind(this, view);

        //get refine configuration object from arguments
        final SearchRefineConfiguration refineConfig = Parcels
            .unwrap(getArguments().getParcelable(KEY_SEARCH_REFINE));
        // A missing type gives -1, so getCategoryByType returns Unknown and getRefineByType
        // returns -1.
        mFromType = getArguments().getInt(KEY_FROM_TYPE, -1);
        // refresh all views that depend on the search refine configuration
        updateConfigurationDependendViews(refineConfig);

        Timber.d("onViewCreated: refine config: %s", refineConfig);
        // The payment id list may be null, so the log call below converts it to an array only when
        // it is present.
        final List<RefinePaymentProperty> refinePaymentProperty = refineConfig
            .getPaymentMethodIdList();
        Timber.d(
            "onViewCreated: in sale: %1$s, payments method ids: %2$s, sort order: %3$s, max price: %4$s, min price %5$s",
            refineConfig.getInSale(),
            Arrays.toString(refinePaymentProperty != null ? refinePaymentProperty.toArray() : null),
            refineConfig.getSortOrder(), refineConfig.getPriceMax(), refineConfig.getPriceMin());

        // After recreation the child fragment manager already holds the children, and adding them
        // again would put a second fragment under each tag; the search field is also only
        // initialised here on first creation.
        if (savedInstanceState == null) {
            // create result fragment if it does not already exist (orientation changes)
            setSearchFiledText(refineConfig);

            // All three children start from the same configuration; the refine panel also gets a
            // refine type derived from mFromType, while the category picker only gets the
            // category.
            getChildFragmentManager().beginTransaction().add(R.id.results_list_container,
                ResultsListFragment.createWithInitialCategory(refineConfig, mFromType),
                TAG_RESULTS_LIST_FRAGMENT)

                .add(R.id.results_refine_container,
                    RefineFragment.createWithInitialConfiguration(refineConfig, getRefineByType()),
                    TAG_REFINE_FRAGMENT)

                .add(R.id.results_categories_container,
                    CategoriesFragment.createWithInitialCategory(refineConfig.getCategory()),
                    TAG_CATEGORIES_FRAGMENT)
                .commit();
        }
        // Recreated on every view creation, including restores, with this fragment acting as both
        // presenter provider and view.
        mPresenter = new ResultsPresenter(this, this);
        Timber.d("onViewCreated: ResultsPresenter created");
    }

    /**
     * Covers three cases: a category with an empty term shows a hint made of the search-in text, a
     * space and the category name; a non-empty term is written into the field, with the generic
     * hint set only when there is no category; anything else gets just the generic hint. The first
     * and third cases leave any text already in the field as it is.
     */
    private void setSearchFiledText(SearchRefineConfiguration refineConfig) {
        if (refineConfig.getCategory() != null && StringUtils.isEmpty(refineConfig.getSearchTerm())) {
            getSearchEditText().setHint(
                getString(R.string.toolbar_hint_search_in)
                    + " "
                    + refineConfig.getCategory().getName());
        } else if (!StringUtils.isEmpty(refineConfig.getSearchTerm())) {
            getSearchEditText().setText(refineConfig.getSearchTerm());
            if (refineConfig.getCategory() == null) {
                getSearchEditText().setHint(R.string.toolbar_hint_search_in_valrivio);
            }
        } else {
            getSearchEditText().setHint(R.string.toolbar_hint_search_in_valrivio);
        }
    }

    private TextView getSearchEditText() {
        // The host activity must be a ToolbarActivity, or this cast throws ClassCastException.
        return ((ToolbarActivity) getActivity()).getSearchEditText();
    }


    /**
     * Called from onViewCreated and again for each new refine configuration, so every step here
     * must be safe to repeat.
     */
    private void updateConfigurationDependendViews(SearchRefineConfiguration configuration) {
        if (mDrawerLayout != null) {
            //change listener to support listening for both drawers
            mDrawerLayout.removeDrawerListener(mDrawerListener);
            mDrawerLayout.addDrawerListener(mDrawerListener);
            // Closes any open drawer so the user sees the list after a configuration has been
            // applied.
            mDrawerLayout.closeDrawers();
        }


        if (mCategoriesButton != null) {
            // Marks the categories button as active whenever a category is set.
            mCategoriesButton.setSelected(configuration.getCategory() != null);
        }

        if (mRefineButton != null) {
            // Marks the refine button as active whenever the configuration differs from the
            // default.
            mRefineButton.setSelected(!configuration.isDefault());
        }


    }

    @NonNull
    private String getCategoryByType() {
        // Maps the from-type to the second argument of the drawer tracking events.
        switch (mFromType) {
            case SearchResultsActivity.FROM_TYPE_CATEGORY:
                return "CategoryRefine";
            case SearchResultsActivity.FROM_TYPE_SEARCH:
                return "SearchRefinement";
            default:
                return "Unknown";
        }
    }

    private int getRefineByType() {
        // Category origin maps to 2, search to 1 and anything else to -1; the value goes to
        // RefineFragment.createWithInitialConfiguration.
        switch (mFromType) {
            case SearchResultsActivity.FROM_TYPE_CATEGORY:
                return 2;
            case SearchResultsActivity.FROM_TYPE_SEARCH:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public boolean onHandleNavigationEvent(final NavigationEvent navigationEvent) {
        switch (navigationEvent.getType()) {
            case NEW_REFINE_CONFIGURATION:
                final RefineFragment refineFragment = findRefineFragment();
                // The category and the search term are then set on the object the refine fragment
                // returns, so the refine panel's own filters are combined with state held
                // elsewhere.
                final SearchRefineConfiguration refineConfig = refineFragment
                    .getSearchRefineConfiguration();

                // grab current category from category list (might have changed via CategoriesFragment)
                Category category = findCategoriesFragment().getCurrentCategory();
                // The host activity must implement ISearchAble; the current toolbar text becomes
                // the search term, even when it is empty.
                String s = ((ISearchAble) getActivity()).getSearchInputField().getText().toString();
                refineConfig.setCategory(category);
                refineConfig.setSearchTerm(s);
                setSearchFiledText(refineConfig);
                onNewRefineConfiguration(refineConfig);

                Timber.d("onHandleNavigationEvent: NEW_REFINE_CONFIGURATION received");
                // Returning true marks the event as handled; other event types go to the base
                // class.
                return true;
            default:
                return super.onHandleNavigationEvent(navigationEvent);
        }
    }

    /**
     * Optional because either button may be missing from the layout; one handler serves both and
     * picks the presenter call by view id.
     */
    @Optional
    @OnClick({R.id.refine_button, R.id.categories_button})
    protected void onRefineButtonClicked(View view) {

        switch (view.getId()) {
            case R.id.refine_button:

                mPresenter.onRefineButtonClicked();
                break;

            case R.id.categories_button:

                mPresenter.onCategoriesButtonClicked();
                break;

        }

    }

    /**
     * Called when a new refine configuration navigation event was received.
     */
    private void onNewRefineConfiguration(final SearchRefineConfiguration refineConfig) {
        // a category is set -> reset the category list to its initial state
        if (refineConfig.getCategory() != null) {
            // Order matters: the category picker is reset first, then the buttons are updated and
            // the drawers closed, and only then does the list receive the configuration.
            findCategoriesFragment().showInitialCategoriesFragment();
        }

        // change refine button state for filtered search and close drawer navigation
        updateConfigurationDependendViews(refineConfig);

        // finally propagate the new refine configuration to the ResultsListFragment
        findResultsFragment().onNewRefineConfiguration(refineConfig);
    }

    /**
     * Each find method throws a RuntimeException when its tag is missing or holds a fragment of
     * another type, so it must only be called once the children have been added.
     */
    private ResultsListFragment findResultsFragment() {
        final Fragment fragment = getChildFragmentManager()
            .findFragmentByTag(TAG_RESULTS_LIST_FRAGMENT);
        if (fragment != null && fragment instanceof ResultsListFragment) {
            return (ResultsListFragment) fragment;
        }
        throw new RuntimeException("no ResultsListFragment found");
    }

    private CategoriesFragment findCategoriesFragment() {
        final Fragment fragment = getChildFragmentManager()
            .findFragmentByTag(TAG_CATEGORIES_FRAGMENT);
        if (fragment != null && fragment instanceof CategoriesFragment) {
            return (CategoriesFragment) fragment;
        }
        throw new RuntimeException("no CategoriesFragment found");
    }

    private RefineFragment findRefineFragment() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_REFINE_FRAGMENT);
        if (fragment != null && fragment instanceof RefineFragment) {
            return (RefineFragment) fragment;
        }
        throw new RuntimeException("no RefineFragment found");
    }


    @Override
    public void openRefineDrawer() {
        Timber.d("openRefineDrawer: opening refine drawer");
        // Does nothing when the layout has no drawer layout.
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mRefineDrawer);
        }
    }

    @Override
    public void openCategoriesDrawer() {
        Timber.d("openCategoriesDrawer: opening categories drawer");
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mCategoriesDrawer);
        }
    }


    @Override
    @NonNull
    public String getScreenName() {
        // Screen tracking may ask for the name before onViewCreated has created the presenter.
        if (mPresenter == null) {
            return "unknown Screen";
        }

        return mPresenter.getScreenName();
    }
}
