/*
 * Shows the user's favourite shops as a paged list on the pinboard, with the work handed to a
 * presenter. onViewCreated builds the adapter, the paginated view and the presenter, then links
 * the presenter back into the view. On re-creation the shop list saved in onSaveInstanceState is
 * restored; the first load of a fresh screen is not started here. Each resume asks the presenter
 * to reload if favourite shops changed elsewhere.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter.SavedState;
import com.valrivio.shopping.app.bussiness.pinboard.IPinboardFragment;

import java.util.List;

import org.parceler.Parcels;

public class FavouriteShopsFragment extends BasicViewSwitcherFragment implements IPinboardFragment {

    private FavouriteShopsPresenter mFavouriteShopsPresenter;

    public static FavouriteShopsFragment createInstance()
    {
        FavouriteShopsFragment result = new FavouriteShopsFragment();
        return result;
    }

    @Override
    protected int getContentLayoutResId()
    {
        return R.layout.fragment_favourite_shops;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The presenter only exists after onViewCreated, so state can be saved before any view was
        // built.
        if (mFavouriteShopsPresenter != null)
        {
            BasePaginationPresenter.SavedState<FavouriteShop> stateToSave = mFavouriteShopsPresenter.getStateToSave();
            // The list is stored on its own under KEY_LIST, wrapped with Parceler, and the
            // remaining pagination fields go through addToBundle; restoreState reads both parts
            // back.
            outState.putParcelable(BasePaginationPresenter.SavedState.KEY_LIST, Parcels.wrap(stateToSave.mContentList));
            stateToSave.addToBundle(outState);
        }
    }

    @Override
    public void scrollUp()
    {
        // Call only after onViewCreated, because the presenter is created there.
        mFavouriteShopsPresenter.scrollUp();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        FavouriteShopsAdapter adapter = new FavouriteShopsAdapter();
        FavouriteShopsAdapterViewImpl paginatedView = new FavouriteShopsAdapterViewImpl(adapter, view, new LinearLayoutManager(getContext()));
        mFavouriteShopsPresenter = new FavouriteShopsPresenter(this, getBasicViewSwitcherView(), paginatedView, BaseApplication.getDiComponent(getContext()).getUserActionsPersister());
        // The view and presenter refer to each other, so the presenter must be handed to the view
        // right after it is built.
        paginatedView.setFavShopPresenter(mFavouriteShopsPresenter);

        if (savedInstanceState != null)
        {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mFavouriteShopsPresenter.refreshDataIfChanged();
    }

    @Override
    public String getScreenName()
    {
        return "ShopPinboard";
    }

    private void restoreState(Bundle state)
    {
        // A bundle without the saved list starts a fresh first page instead of restoring.
        if (state.containsKey(BasePaginationPresenter.SavedState.KEY_LIST))
        {
            List<FavouriteShop> savedFavShops = ((List<FavouriteShop>) Parcels.unwrap(state.getParcelable(BasePaginationPresenter.SavedState.KEY_LIST)));
            BasePaginationPresenter.SavedState<FavouriteShop> savedState = new BasePaginationPresenter.SavedState<>();
            // fromBundle fills the paging fields, and only then is the list unwrapped above put
            // in.
            savedState.fromBundle(state);
            savedState.mContentList = savedFavShops;
            mFavouriteShopsPresenter.restoreSavedState(savedState);
        }
        else
        {
            mFavouriteShopsPresenter.fetchNextPage();
        }
    }


}
