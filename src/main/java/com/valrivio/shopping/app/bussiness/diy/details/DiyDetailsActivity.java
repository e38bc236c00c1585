/*
 * Hosts one DIY tutorial at a time in a single content container and handles the navigation events
 * its fragments raise. Opening another tutorial pushes the current fragment and its saved state
 * onto mStack and replaces it. Back pops that stack before falling back to normal back handling,
 * so tutorials opened from each other are revisited in reverse order. The stack survives
 * configuration changes as the non-configuration instance. Product details, product lists and the
 * gallery open separate activities, and a gallery result is passed to the pager fragment as the
 * last viewed image position.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryActivity;
import com.valrivio.shopping.app.bussiness.productlist.ProductListActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ProductGalleryEvent;
import com.valrivio.shopping.app.navigation.events.ProductListEvent;
import com.valrivio.shopping.app.navigation.events.ShowTutorialDetailsEvent;
import com.valrivio.shopping.app.utils.FragBackStackObj;

import java.util.Stack;

import timber.log.Timber;

public class DiyDetailsActivity extends ToolbarActivity {

    private static final String KEY_TUTORIAL_ID = "TUTORIAL_ID";

    /**
     * The newest entry is on top, and each entry pairs a replaced fragment with its saved instance
     * state; onCreate swaps in the retained stack after a configuration change.
     */
    Stack<FragBackStackObj> mStack = new Stack<>();

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_diy_details;
    }

    /**
     * Builds the only intent form onCreate accepts; an intent without the extra makes onCreate
     * throw.
     */
    public static Intent createForTutorialId(Context context, int tutorialId) {
        Intent intent = new Intent(context, DiyDetailsActivity.class);
        intent.putExtra(KEY_TUTORIAL_ID, tutorialId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Object restoreData = getLastCustomNonConfigurationInstance();
        // Taking over the retained stack keeps the tutorial history across rotation; without it,
        // back after a rotation would skip straight to super.onBackPressed.
        if(restoreData != null && restoreData instanceof Stack<?>) {
            mStack = (Stack<FragBackStackObj>) restoreData;
        }

        Intent intent = getIntent();
        if (!intent.hasExtra(KEY_TUTORIAL_ID)) {
            throw new IllegalArgumentException("Can't create DiyDetailsActivity without TUTORIAL_ID extra");
        }

        // The first pager fragment is added only on a fresh start; after recreation the fragment
        // manager restores the fragment already in the container.
        if (savedInstanceState == null) {
            int tutorialId = intent.getIntExtra(KEY_TUTORIAL_ID, 0);
            getSupportFragmentManager().beginTransaction().add(R.id.diy_details_content,
                    DiyDetailsPagerFragment.createWithTutorialId(tutorialId)).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ProductGalleryActivity.REQUEST_FULL_SCREEN_GALLERY && resultCode == RESULT_OK) {
            // Only a result carrying a position reaches the pager fragment. The first pager
            // fragment found takes it and the loop returns; otherwise the result falls through to
            // super.
            int lastImagePosition = data.getIntExtra(ProductGalleryActivity.EXTRA_IMAGE_POSITION, -1);
            if (lastImagePosition != -1) {
                for(Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if(fragment instanceof DiyDetailsPagerFragment) {
                        ((DiyDetailsPagerFragment) fragment).onImageSelected(lastImagePosition);
                        return;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        switch (event.getType()) {
            case SHOW_DIY_DETAILS:
                ShowTutorialDetailsEvent showTutorialDetailsEvent = (ShowTutorialDetailsEvent) event;
                // The push must come before the replace, because pushToStack reads the fragment
                // currently in the container.
                pushToStack();
                executeTransaction(DiyDetailsPagerFragment.createWithTutorialId(showTutorialDetailsEvent.getId()));
                return true;
            case SHOW_PRODUCT_DETAILS:
                ProductDetailsEvent detailsEvent = (ProductDetailsEvent) event;
                startActivity(DetailsActivity.createFromProductId(this, detailsEvent.getProduct().getId(),
                        DetailsActivity.FROM_SEARCH, detailsEvent.getGaFromName()));
                return true;
            case SHOW_PRODUCT_LIST:
                ProductListEvent productListEvent = (ProductListEvent) event;
                startActivity(ProductListActivity.createWithProductList(this,
                        productListEvent.getProducts(), productListEvent.getProductListName()));
                return true;
            case SHOW_PRODUCT_GALLERY:
                ProductGalleryEvent productGalleryEvent = (ProductGalleryEvent) event;
                startActivityForResult(ProductGalleryActivity.createStartIntent(this,
                    productGalleryEvent.getImageUrlList(), productGalleryEvent.getInitialPosition()),
                    ProductGalleryActivity.REQUEST_FULL_SCREEN_GALLERY);
                return true;
        }
        return super.onHandleNavigationEvent(event);
    }

    /**
     * Throws if the container is empty, which a fresh onCreate rules out by adding a pager
     * fragment.
     */
    private void pushToStack() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.diy_details_content);
        if(currentFragment == null) {
            throw new IllegalArgumentException("Fragment must not be null");
        }
        mStack.push(new FragBackStackObj(getSupportFragmentManager().saveFragmentInstanceState(currentFragment), currentFragment));
    }

    @Override
    public void onBackPressed() {
        if(mStack.empty()) {
            Timber.d("onBackPressed: empty fragment stack");
            super.onBackPressed();
        } else {
            Timber.d("onBackPressed: fragment stack size: %d", mStack.size());
            // Restores the previous tutorial without recording the current one, so each back press
            // shrinks the stack by one.
            executeTransaction(mStack.pop().getRestoredFragment());
        }
    }


    /**
     * Toolbar info is invalidated before the swap, and the incoming pager fragment sets its own in
     * onViewCreated. commitAllowingStateLoss lets the replace go through even after state was
     * saved.
     */
    private void executeTransaction(Fragment fragmentToShow) {
        invalidateToolbarInfo();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.diy_details_content,fragmentToShow)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onUpButtonClicked() {
        super.onUpButtonClicked();
        finish();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mStack;
    }
}
