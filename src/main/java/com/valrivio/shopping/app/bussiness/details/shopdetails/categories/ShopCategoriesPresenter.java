/*
 * Holds the shop category list and the selected category, and drives both the category view and
 * the view switcher. changeCategoryList picks the empty or the content state; for content it
 * stores and shows the list and matches the current selection against it. A row tap or reset goes
 * through changeSelectedCategory, which updates the header and sends a
 * NewShopCategorySelectedEvent through navigation. The empty view's action sends a SHOW_CATEGORY
 * navigation event.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.categories;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.NewShopCategorySelectedEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.ListUtils;

import java.util.List;

import timber.log.Timber;

public class ShopCategoriesPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

    private final ShopCategoriesView mView;
    private final IBasicViewSwitcher mBasicViewSwitcherView;
    private ShopCategory mSelectedCategory;
    private List<ShopCategory> mCategoryList;

    public ShopCategoriesPresenter(IPresenterProvider provider,
                                   ShopCategoriesView view,
                                   IBasicViewSwitcher basicViewSwitcher,
                                   ShopCategory initialCategory) {
        super(provider);
        mView = view;
        mBasicViewSwitcherView = basicViewSwitcher;
        mBasicViewSwitcherView.setPresenter(this);
        mBasicViewSwitcherView.setEmptyViews(R.string.results_no_categories, R.drawable.empty_shop_search, false, 0);
        // This calls mView.showSelectedCategory during construction, so the view's widgets must
        // already be bound.
        setSelectedCategoryId(initialCategory);
    }

    public void changeCategoryList(List<ShopCategory> shopCategoryList) {
        Timber.d("changeShopCategoryList: category list changed, list size: %d", shopCategoryList != null ? shopCategoryList.size() : 0);
        // In the empty state, both mCategoryList and the adapter keep whatever they held before.
        if (ListUtils.isEmpty(shopCategoryList)) {
            // empty state
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_EMPTY);
        } else {
            // content state
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
            mCategoryList = shopCategoryList;
            mView.showCategoryList(shopCategoryList);
            if (mSelectedCategory != null) {
                // The selection is matched by string id, so that the selected object becomes the
                // list's own instance and the header shows that instance's title. If nothing
                // matches, the selection is left unchanged.
                for (ShopCategory category : mCategoryList) {
                    if (category.getStringId().equals(mSelectedCategory.getStringId())){
                        // This only refreshes the header; unlike changeSelectedCategory, no
                        // navigation event is sent.
                        setSelectedCategoryId(category);
                        break;  
                    }
                }
            }
        }
    }

    public void setSelectedCategoryId(ShopCategory shopCategory) {
        // A null category clears the selection, and the header then shows the no-category text.
        mSelectedCategory = shopCategory;
        String shopCategoryName = null;
        if (mSelectedCategory != null) {
            Timber.d("setSelectedCategoryId: shop category with id %s selected", mSelectedCategory.getId());
            shopCategoryName = mSelectedCategory.getTitle();
        } else {
            Timber.d("setSelectedCategoryId: shop category reset");
        }
        mView.showSelectedCategory(shopCategoryName);
    }

    public void changeSelectedCategory(@Nullable ShopCategory shopCategory) {
        setSelectedCategoryId(shopCategory);
        Timber.d("changeSelectedCategory: selected category changing: %s", shopCategory);
        //send an event to notify the listener about the update
        getNavigation().sendNavigationEvent(new NewShopCategorySelectedEvent(shopCategory));
    }

    public void onResetCategoryClicked() {
        Timber.d("onResetCategoryClicked: reset category clicked");
        changeSelectedCategory(null);
    }

    public ShopCategory getSelectedCategory() {
        return mSelectedCategory;
    }

    /**
     * Stays null until a non-empty list arrives; the fragment saves this value in its instance
     * state.
     */
    public List<ShopCategory> getCategoryList() {
        return mCategoryList;
    }

    @Override
    public void onViewSwitcherAction(int actionType) {
        switch (actionType) {
            case BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION:
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_CATEGORY));
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int notLoggedInType) {

    }
}
