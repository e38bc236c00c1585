/*
 * Hosts the search screen, where a search suggestion fragment is laid over a results fragment in
 * one container, each found by its class-name tag. The intent factories set three extras: whether
 * search opens at startup, an optional wrapped SearchRefineConfiguration, and a source type used
 * for tracking names. onCreate builds a SearchResultsPresenter; on first creation it also adds a
 * ResultsFragment with the initial configuration and lets the presenter decide whether to open
 * search. Search bar events go to the presenter, which calls back showSearch, finishSearch and
 * updateSearchTextWithoutInformingListener. finishSearch removes the suggestions and tells
 * ResultsFragment to reload. Navigation events from child fragments either open other activities
 * or are passed to the superclass.
 */
package com.valrivio.shopping.app.bussiness.searchresults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.ISearchAble;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity;
import com.valrivio.shopping.app.bussiness.searchresults.results.ResultsFragment;
import com.valrivio.shopping.app.bussiness.searchresults.search.SearchSuggestionFragment;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ResultsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.ShowPinboardEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.KeyboardUtils;
import com.valrivio.shopping.app.utils.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.parceler.Parcels;

import timber.log.Timber;

public class SearchResultsActivity extends ToolbarActivity implements SearchResultsView, FragmentManager.OnBackStackChangedListener,
	ISearchAble {

	/**
	 * Values 0 to 5 map to the names returned by getProductListName and getScreenName; GASource
	 * has SOURCE retention, so it only checks arguments at lint time and is absent at runtime.
	 */
	public static final int FROM_TYPE_CATEGORY = 0; // from category listing screen
	public static final int FROM_TYPE_SEARCH = 1; // from regular product search
	public static final int FROM_TYPE_SPECIAL = 2; // from specials search
	public static final int FROM_TYPE_HOME = 3; // from home screen
	public static final int FROM_TYPE_BROWSE = 4; // from browse screen
    public static final int FROM_TYPE_PINBOARDS = 5; // from pinboard screen
	@IntDef({FROM_TYPE_CATEGORY, FROM_TYPE_SEARCH, FROM_TYPE_SPECIAL, FROM_TYPE_HOME, FROM_TYPE_BROWSE, FROM_TYPE_PINBOARDS})
	@Retention(RetentionPolicy.SOURCE)
	public @interface GASource {}

	private static final String EXTRA_SHOW_SEARCH_AT_STARTUP_KEY = "EXTRA_SHOW_SEARCH_AT_STARTUP_KEY";
	private static final String EXTRA_FILTER_CONFIG = "EXTRA_FILTER_CONFIG";
	private static final String EXTRA_FROM_TYPE = "EXTRA_FROM_TYPE";

	private SearchResultsPresenter mPresenter;
	/**
	 * Holds -1 when the intent has no source extra, which maps to the "unknown" names.
	 */
	private
	@GASource int mFromType;

	/**
	 * Has no filter configuration, so onCreate falls back to a default-constructed
	 * SearchRefineConfiguration.
	 */
	public static Intent createNoConfigurationIntent(Context context) {
		Intent intent = new Intent(context, SearchResultsActivity.class);
		intent.putExtra(EXTRA_SHOW_SEARCH_AT_STARTUP_KEY, true);
		intent.putExtra(EXTRA_FROM_TYPE, FROM_TYPE_SEARCH);
		return intent;
	}

	public static Intent createNoConfigurationIntentWithType(Context context, @GASource int fromType) {
		Intent intent = new Intent(context, SearchResultsActivity.class);
		intent.putExtra(EXTRA_SHOW_SEARCH_AT_STARTUP_KEY, true);
		intent.putExtra(EXTRA_FROM_TYPE, fromType);
		return intent;
	}

	public static Intent createInitialCategoryIntent(Context context, Category category) {
		Intent intent = new Intent(context, SearchResultsActivity.class);
		intent.putExtra(EXTRA_SHOW_SEARCH_AT_STARTUP_KEY, false);
		intent.putExtra(EXTRA_FILTER_CONFIG, Parcels.wrap(SearchRefineConfiguration.fromCategory(category)));
		intent.putExtra(EXTRA_FROM_TYPE, FROM_TYPE_CATEGORY);
		return intent;
	}

	/**
	 * Builds the same extras as createSearchForSpecials; both open results directly without the
	 * suggestion screen.
	 */
	public static Intent createSearchFromParameters(Context context, SearchRefineConfiguration configuration, @GASource int fromType) {
		Intent intent = new Intent(context, SearchResultsActivity.class);
		intent.putExtra(EXTRA_SHOW_SEARCH_AT_STARTUP_KEY, false);
		intent.putExtra(EXTRA_FILTER_CONFIG, Parcels.wrap(configuration));
		intent.putExtra(EXTRA_FROM_TYPE, fromType);
		return intent;
	}

	public static Intent createSearchForSpecials(Context context, SearchRefineConfiguration configuration, @GASource int fromType) {
		Intent intent = new Intent(context, SearchResultsActivity.class);
		intent.putExtra(EXTRA_SHOW_SEARCH_AT_STARTUP_KEY, false);
		intent.putExtra(EXTRA_FILTER_CONFIG, Parcels.wrap(configuration));
		intent.putExtra(EXTRA_FROM_TYPE, fromType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, -1);

		SearchRefineConfiguration filterConfiguration = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_FILTER_CONFIG));
		// A default configuration is created when none arrives, so ResultsFragment always receives
		// one.
		if(filterConfiguration == null) {
			filterConfiguration = new SearchRefineConfiguration();
		}
		boolean showSearchAtStartup = getIntent().getBooleanExtra(EXTRA_SHOW_SEARCH_AT_STARTUP_KEY, false);
		mPresenter = new SearchResultsPresenter(this, this);
		Timber.d("onCreate: SearchResultsPresenter created");

		// On recreation the fragment manager brings back the existing fragments and handleStart is
		// not repeated, so search is not reopened.
		if(savedInstanceState == null) {
			showFragment(ResultsFragment.createWithInitialSearch(filterConfiguration, mFromType), false);
			// When search opens at startup, showSearch(false) adds it without a back stack entry;
			// that is why finishSearch has a removal branch besides popping.
			mPresenter.handleStart(showSearchAtStartup);
		}

		// With this listener, onBackStackChanged hides the keyboard whenever the back stack
		// becomes empty.
		getSupportFragmentManager().addOnBackStackChangedListener(this);
	}

	@Override
	protected void onConfigureToolbarInfo(ToolbarInfo toolbarInfo) {
		super.onConfigureToolbarInfo(toolbarInfo);
		// The bar cannot be clicked but can take focus; gaining focus goes through
		// onSearchBarFocusChanged to the presenter, which calls showSearch(true).
		toolbarInfo.setSearchBarClickable(false);
		toolbarInfo.setSearchBarFocusable(true);
		toolbarInfo.setSearchBarVisible(true);
		toolbarInfo.setSearchBarEditorActionEnabled(true);
		toolbarInfo.setCartIconVisible(true);
	}

	@Override
	public void showSearch(boolean addToBackStack) {
		// showFragment adds nothing if a suggestion fragment is already present, but focus,
		// keyboard and tracking still run on each call.
		showFragment(SearchSuggestionFragment.newInstance(getScreenNameByType()), addToBackStack);
		// A plain requestFocus would report a focus gain to onSearchBarFocusChanged, which would
		// call showSearch again.
		ViewUtils.requestFocusWithoutInformingListener(getSearchEditText());
		KeyboardUtils.showKeyboard(this);
		getTrackingHandler().trackEvent(getScreenNameByType(), "SearchField", "Activated", null, null);
	}

	private String getScreenNameByType() {
		return getScreenName(mFromType);
	}

	@Override
	public void finishSearch(String text) {
		SearchSuggestionFragment searchSuggestionFragment = findSearchFragment();
		if(searchSuggestionFragment != null) {
			// The suggestion fragment receives the accepted text before it is removed.
			searchSuggestionFragment.onSearchAccepted(text);

			FragmentManager fragmentManager = getSupportFragmentManager();
			// A suggestion screen opened through focus or navigation sits on the back stack and is
			// popped; the startup one is not and is removed directly.
			if(fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			}
			else { // search shown at startup is not on the back stack
				// commitAllowingStateLoss lets the removal run even after state has been saved, at
				// the cost of it being lost on restore.
				fragmentManager.beginTransaction().remove(searchSuggestionFragment).commitAllowingStateLoss();
			}
		}

		ResultsFragment resultsFragment = findResultsFragment();
		// ResultsFragment reloads when it receives a NEW_REFINE_CONFIGURATION event.
		if(resultsFragment != null) {
			// reload results with the new search configuration
            resultsFragment.onHandleNavigationEvent(new SimpleNavigationEvent(NavigationEventType.NEW_REFINE_CONFIGURATION));
		}
		clearEditTextFocusAndHideKeyboard();
	}

	@Override
	public void updateSearchTextWithoutInformingListener(String text) {
		getSearchEditText().setText(text);
	}

	@Nullable
	private SearchSuggestionFragment findSearchFragment() {
		// Uses the same simple class name that showFragment uses as the tag.
		Fragment searchSuggestionFragment = getSupportFragmentManager().findFragmentByTag(SearchSuggestionFragment.class.getSimpleName());
		// The type check also guards against some other fragment holding this tag; in that case
		// the method logs and returns null, and callers skip their step.
		if(searchSuggestionFragment != null && searchSuggestionFragment instanceof SearchSuggestionFragment) {
			return ((SearchSuggestionFragment)searchSuggestionFragment);
		}
		Timber.e("Invalid fragment or search fragment not found: %s", searchSuggestionFragment);
		return null;
	}

	@Nullable
	private ResultsFragment findResultsFragment() {
		Fragment resultsFragment = getSupportFragmentManager().findFragmentByTag(ResultsFragment.class.getSimpleName());
		if(resultsFragment != null && resultsFragment instanceof ResultsFragment) {
			return ((ResultsFragment)resultsFragment);
		}
		Timber.e("Invalid fragment or results fragment not found: %s", resultsFragment);
		return null;
	}

	@Override
	public void onBackStackChanged() {
		// When the suggestions are gone the field loses focus; that focus loss reaches the
		// presenter, which ignores it.
		if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
			clearEditTextFocusAndHideKeyboard();
		}
	}

	@Override
	public void onBackPressed() {
		// Counts are compared before and after so search is cancelled only when this press removed
		// the last entry, such as 1 to 0; with 0 before, super.onBackPressed handles the press and
		// nothing is cancelled.
		int backStackEntryCountBefore = getSupportFragmentManager().getBackStackEntryCount();
		super.onBackPressed();
		int backStackEntryCountAfter = getSupportFragmentManager().getBackStackEntryCount();
		if(backStackEntryCountAfter != backStackEntryCountBefore && backStackEntryCountAfter == 0) {
			mPresenter.onSearchCancelled();
		}
	}

	@Override
	public boolean onHandleNavigationEvent(NavigationEvent event) {
		switch (event.getType()) {
			case SHOW_RESULTS: {
				ResultsEvent resultsEvent = (ResultsEvent) event;
				// The presenter writes the chosen text into the field and then calls finishSearch.
				mPresenter.onSearchTextSelected(resultsEvent.getSearchText());
				return true;
			}
			case SHOW_SEARCH_RESULTS: {
				// Unlike at startup, these suggestions go on the back stack, so back or up can
				// close them.
				showSearch(true);
				return true;
			}
			case SHOW_PRODUCT_DETAILS: {
				final ProductDetailsEvent detailsEvent = (ProductDetailsEvent) event;
				Intent intent = DetailsActivity.createFromProductId(this, detailsEvent.getProduct().getId(), DetailsActivity.FROM_SEARCH, detailsEvent.getGaFromName());
				startActivity(intent);
				return true;
			}
			case SHOW_SHOP: {
				final ShopEvent shopEvent = (ShopEvent) event;
				Intent intent = DetailsActivity.createFromShopDomain(this, shopEvent.getShopDomain(), DetailsActivity.FROM_SEARCH);
				startActivity(intent);
				return true;
			}
			case SHOW_PINBOARD:
            {
                Timber.d("SHOW_PINBOARD");
				final ShowPinboardEvent showPinboardEvent = (ShowPinboardEvent) event;
				Intent intent = PinnedProductsActivity.Companion.getStartIntent(this, showPinboardEvent.getPinboard());
				startActivity(intent);
				return true;
			}
			default:
				// Unhandled event types go to the superclass, and its result is returned
				// unchanged.
				return super.onHandleNavigationEvent(event);
		}
	}

	/**
	 * Adds the fragment only if none with the same class-name tag exists, so each type appears at
	 * most once and a second instance is silently dropped.
	 */
	private void showFragment(Fragment searchResultsFragment, boolean addToBackStack) {
		Fragment fragmentInBackStack = getSupportFragmentManager().findFragmentByTag(searchResultsFragment.getClass().getSimpleName());
		if(fragmentInBackStack == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.searchresults_container_viewgroup, searchResultsFragment, searchResultsFragment.getClass().getSimpleName());
			if(addToBackStack) {
				fragmentTransaction.addToBackStack(null);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void onUpButtonClicked() {
		// With suggestions on the back stack, up works like back: the field gets the last accepted
		// text and the top entry is popped; otherwise the activity closes.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
			mPresenter.onSearchCancelled();
			getSupportFragmentManager().popBackStack();
		}
		else {
			finish();
		}
	}

	@Override
	protected boolean onSearchBarEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns the presenter's flag, which is true only for the search action, so other editor
		// actions keep their default handling.
		return mPresenter.onEditorAction(v.getText().toString(), actionId);
	}

	@Override
	protected void onSearchBarFocusChanged(View v, boolean hasFocus) {
		super.onSearchBarFocusChanged(v, hasFocus);
		mPresenter.onSearchEditTextFocusChanged(hasFocus);
	}

	private void clearEditTextFocusAndHideKeyboard() {
		EditText editText = getSearchEditText();
		editText.clearFocus();
		KeyboardUtils.hideKeyboardForEditText(this, editText);
	}

	@Override
	public EditText getSearchInputField() {
		return getSearchEditText();
	}

	@Override
	public void clearSearchText() {
		super.clearSearchText();
		// The deletion is tracked under the same source-dependent screen name as the search
		// activation.
		getTrackingHandler().trackEvent(getScreenNameByType(), "SearchField", "SuggestionDelete", null, null);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_search_results;
	}

	/**
	 * For example, FROM_TYPE_HOME (3) gives "EecHomeScreen"; any unmatched value, including -1,
	 * gives "EecUnknown".
	 */
	public static String getProductListName(@GASource int fromType) {
		switch(fromType) {
			case FROM_TYPE_CATEGORY: return "EecCatalog";
			case FROM_TYPE_SEARCH: return "EecSearch";
			case FROM_TYPE_SPECIAL: return "EecSpecialsResult";
			case FROM_TYPE_HOME: return "EecHomeScreen";
			case FROM_TYPE_BROWSE: return "EecBrowse";
			case FROM_TYPE_PINBOARDS: return "EecPinBoard";
			default:
				return "EecUnknown";
		}
	}

	/**
	 * The parameter is not annotated, so any int is accepted; for example, -1 gives "unknown
	 * Screen".
	 */
	public static String getScreenName(int fromType) {
		switch(fromType) {
			case FROM_TYPE_CATEGORY: return "ProductListCategory";
			case FROM_TYPE_SEARCH: return "ProductListSearch";
			case FROM_TYPE_SPECIAL: return "SpecialsResult";
			case FROM_TYPE_HOME: return "HomeScreen";
			case FROM_TYPE_BROWSE: return "BrowseScreen";
            case FROM_TYPE_PINBOARDS: return "PinboardsScreen";
			default:
				return "unknown Screen";
		}
	}
}
