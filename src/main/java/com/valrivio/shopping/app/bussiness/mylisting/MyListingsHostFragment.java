/*
 * Runs the My Listings screen, where a search box and a filter spinner sit above a child list
 * fragment, and edits to either are passed to that child as a new search and filter pair. A
 * presenter built in onViewCreated subscribes to the text and selection streams and calls back
 * onSearchChanged or onFilterChanged. Each callback reads the other control's current value and
 * hands both to the child found by MY_LISTINGS_FRAGMENT_TAG. The starting search and filter come
 * from an optional parcelled config in the arguments. The screen also sets up the toolbar, shows
 * the info dialog, tracks touches and opens product details.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.mylisting.list.MyListingsListFragment;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.utils.KeyboardUtils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import org.parceler.Parcels;

import rx.Observable;

import timber.log.Timber;

public class MyListingsHostFragment extends BaseFragment implements MyListingsHostView {

    /**
     * Argument key for the parcelled start config; it is absent when the factory got null.
     */
    private static final String MY_LISTINGS_CONFIG = "MY_LISTINGS_CONFIG";
    @BindView(R.id.my_listings_search_text)
    EditText mSearchText;
    @BindView(R.id.my_listings_filter_spinner)
    Spinner mFilterSpinner;
    private ArrayAdapter adapter;
    /**
     * Tag of the child list fragment; updateSearchConfig finds the child by this tag, so it must
     * match the tag used when adding it.
     */
    public static final String MY_LISTINGS_FRAGMENT_TAG = "MY_LISTINGS_FRAGMENT_TAG";


    /**
     * A null config leaves the arguments empty but still set, so onViewCreated falls back to
     * MyListingsSearchConfig.init().
     */
    public static MyListingsHostFragment createWithConfiguration(@Nullable MyListingsSearchConfig myListingsSearchConfig) {
        MyListingsHostFragment myListingsHostFragment = new MyListingsHostFragment();
        Bundle args = new Bundle();
        if (myListingsSearchConfig != null) {
            args.putParcelable(MY_LISTINGS_CONFIG, Parcels.wrap(myListingsSearchConfig));
        }
        myListingsHostFragment.setArguments(args);
        return myListingsHostFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_listings_host, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the info item is handled here, and it opens the cancellable form of the dialog;
        // returning false lets other handlers see other items.
        if (item.getItemId() == R.id.menu_main_info) {
            MyListingsInfoDialog.showFromInfo(getContext());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the search and spinner fields, which every step below relies on.
        ButterKnife.bind(this, view);
        final ToolbarInfo currentToolbarInfo = getToolbarConfigurator().getCurrentToolbarInfo();
        currentToolbarInfo.setSearchIconVisible(false);
        currentToolbarInfo.setCartIconVisible(false);
        currentToolbarInfo.setBottomShadowVisible(false);
        currentToolbarInfo.setInfoIconVisible(true);
        currentToolbarInfo.setTitle(R.string.my_listings_title);
        // The flags above change the shared toolbar info object and take effect only once this
        // notifies.
        notifyToolbarInfoChanged();

        // The instance is not kept here. It subscribes now, before the spinner and text are filled
        // below, so its skip(1) drops only the values emitted at subscription time.
        new MyListingsHostPresenter(this, this);

        // Defaults to init() and is replaced when the arguments carry a config.
        MyListingsSearchConfig myListingsSearchConfig = MyListingsSearchConfig.init();
        if (getArguments() != null) {
            if (getArguments().containsKey(MY_LISTINGS_CONFIG)) {
                myListingsSearchConfig = Parcels.unwrap(getArguments().getParcelable(MY_LISTINGS_CONFIG));
            }
        }

        // On recreation the child fragment manager restores the list fragment under the same tag,
        // so the fragment is added only on first creation; commitNow makes it findable at once.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.mylistings_content, MyListingsListFragment.createWithInitialConfig(myListingsSearchConfig), MY_LISTINGS_FRAGMENT_TAG).commitNow();
        }
        // The adapter holds values() in declaration order, so a spinner position equals the enum
        // ordinal and getPosition finds the configured filter.
        adapter = new MyListingsFilterAdapter(getContext(), MyListingsFilterState.values());
        mFilterSpinner.setAdapter(adapter);
        mFilterSpinner.setSelection(adapter.getPosition(myListingsSearchConfig.getListingsFilterState()));
        // Both listeners return false from trackTouchDown, so the spinner and the text field still
        // receive the touch.
        mFilterSpinner.setOnTouchListener((v, event) -> trackTouchDown(event, "Filter"));
        mSearchText.setText(myListingsSearchConfig.getSearch());
        mSearchText.setOnTouchListener((v, event) -> trackTouchDown(event, "SEARCH"));

        // The dialog appears only if it has not yet been confirmed, which is checked in shared
        // preferences.
        MyListingsInfoDialog.showForFirstTime(getContext());
    }

    @Override
    public Observable<Integer> getFilterSpinnerObs() {
        return RxAdapterView.itemSelections(mFilterSpinner);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard that the search field may have opened.
        KeyboardUtils.hideKeyboardForEditText(getContext(), mSearchText);
    }

    @Override
    public Observable<CharSequence> getSearchObs() {
        return RxTextView.textChanges(mSearchText);
    }

    @Override
    public boolean onHandleNavigationEvent(final NavigationEvent event) {
        // Only product-detail events are handled here, and the cast relies on events of this type
        // being ProductDetailsEvent; other events go to the base class.
        if (event.getType() == NavigationEventType.SHOW_PRODUCT_DETAILS) {
            final ProductDetailsEvent productDetailsEvent = (ProductDetailsEvent) event;
            // Opens details with the product id, a from-my-listing marker and the event's
            // getGaFromName value.
            startActivity(DetailsActivity.createFromProductId(getContext(), productDetailsEvent.getProduct().getId(), DetailsActivity.FROM_MY_LISTING, productDetailsEvent.getGaFromName()));
            return true;
        }
        return super.onHandleNavigationEvent(event);
    }

    @Override
    public void onSearchChanged(final CharSequence newSearch) {
        // The filter is read from the spinner's current selection, so a search change keeps the
        // chosen filter.
        final MyListingsFilterState selectedFilter = (MyListingsFilterState) mFilterSpinner.getSelectedItem();
        updateSearchConfig(String.valueOf(newSearch), selectedFilter);
        Timber.d("onSearchChanged %s", newSearch);
    }

    @Override
    public void onFilterChanged(final Integer position) {
        // The cast is needed because the field is a raw ArrayAdapter; the position comes from the
        // spinner's selection stream.
        final MyListingsFilterState selectedFilter = (MyListingsFilterState) adapter.getItem(position);
        Timber.d("onFilterChanged %s", selectedFilter.getApiParam());
        // Keeps the current search text while the filter changes.
        updateSearchConfig(String.valueOf(mSearchText.getText()), selectedFilter);
    }

    private void updateSearchConfig(final String newSearch, final MyListingsFilterState selectedFilter) {
        final MyListingsListFragment fragmentByTag = (MyListingsListFragment) getChildFragmentManager().findFragmentByTag(MY_LISTINGS_FRAGMENT_TAG);
        // The result is null if the child has not been added, and the change is then dropped.
        if (fragmentByTag != null) {
            fragmentByTag.updateConfiguration(newSearch, selectedFilter);
        }
    }

    // Tracks the touch but never consumes it, so the view still handles it normally.
    private boolean trackTouchDown(final MotionEvent event, final String label) {
        // Only ACTION_DOWN is tracked, so a tap counts once and not once for each move or up
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getTrackingHandler().trackEvent("MyListings", "MyListing", label, null, null);
        }
        return false;
    }
}
