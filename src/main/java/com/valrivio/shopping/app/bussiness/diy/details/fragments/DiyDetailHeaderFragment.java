/*
 * Shows the DIY header page. The DiyHeader arrives as a Parceler-wrapped argument and is bound
 * into a DiyHeaderHolder, and one ProductListPreviewView is appended per product list. The
 * holder's state is saved under HEADER_STATE and, on recreation, applied after binding. Image,
 * author and summary clicks flow from the holder's observables into DiyHeaderPresenter. The
 * presenter turns them into navigation events: a gallery of every DIY image opened at the clicked
 * page, the author screen, or skip-to-next.
 */
package com.valrivio.shopping.app.bussiness.diy.details.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyImage;
import com.valrivio.shopping.app.api.response.models.diy.DiyProductLists;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.diy.details.DiyHeaderHolder;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.ProductGalleryEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.view.ProductListPreviewView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class DiyDetailHeaderFragment extends BaseFragment {
    private static final String KEY_DIY_HEADER = "KEY_DIY_HEADER";
    private static final String HEADER_STATE = "HEADER_STATE";

    /**
     * The header goes through arguments so a recreated fragment still receives it; onCreate reads
     * it back under the same key.
     */
    public static DiyDetailHeaderFragment fromDiyHeader(@NonNull DiyHeader diyHeader) {
        DiyDetailHeaderFragment diyDetailHeaderFragment = new DiyDetailHeaderFragment();
        Bundle argument = new Bundle();

        Parcelable wrapped = Parcels.wrap(diyHeader);

        argument.putParcelable(KEY_DIY_HEADER, wrapped);
        diyDetailHeaderFragment.setArguments(argument);
        return diyDetailHeaderFragment;
    }

    /**
     * Set in onCreate from the arguments; onViewCreated dereferences it, so the fragment must come
     * from fromDiyHeader.
     */
    private DiyHeader mDiyHeader;
    /**
     * Created in onViewCreated; onSaveInstanceState, onDetach and onImageSelected all dereference
     * it, so they rely on the view having been created first.
     */
    private DiyHeaderHolder mDiyHeaderHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDiyHeader = Parcels.unwrap(getArguments().getParcelable(KEY_DIY_HEADER));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_diy_details_header_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDiyHeaderHolder = new DiyHeaderHolder(view);
        mDiyHeaderHolder.bind(mDiyHeader);
        // Saved state is applied only on recreation and only after bind; the Bundle is the one
        // getStateToSave produced in onSaveInstanceState.
        if (savedInstanceState != null) {
            mDiyHeaderHolder.restoreSavedState((Bundle) savedInstanceState.getParcelable(HEADER_STATE));
        }

        // An empty list adds no previews; a null list would throw in the loop below.
        List<DiyProductLists> diyProductListsList = mDiyHeader.getDiyDetails().getDiyProductListsList();
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.diydetails_content_layout);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (DiyProductLists diyProductLists : diyProductListsList) {
            // Inflated with the content layout as parent but not attached, so it gets matching
            // layout params. It is then added explicitly, giving one preview per product list in
            // list order.
            ProductListPreviewView productListPreviewView = (ProductListPreviewView) layoutInflater.inflate(R.layout.view_product_list_preview, viewGroup, false);
            productListPreviewView.setIdAndName(diyProductLists.getProductListId(), diyProductLists.getProductListName(getContext()));
            viewGroup.addView(productListPreviewView);
        }

        DiyHeaderPresenter presenter = new DiyHeaderPresenter(this, mDiyHeader);
        // Errors are only logged; in RxJava an error ends that click stream, so that click then
        // stops responding without crashing the page.
        mDiyHeaderHolder.getProductImageClickedObservable().subscribe(presenter::onTutorialImagePressed, (e) -> Timber.e(e, "onErrorProductImageClicked"));
        mDiyHeaderHolder.getAuthorClickObs().subscribe(presenter::onAuthorPressed, (e) -> Timber.e(e, "onErrorAuthorClicked"));
        mDiyHeaderHolder.getSummaryClickObs().subscribe(presenter::onSummaryPressed, (e) -> Timber.e(e, "onErrorAuthorClicked"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called on the holder unconditionally, so this needs onViewCreated to have run before
        // state is saved.
        outState.putParcelable(HEADER_STATE, mDiyHeaderHolder.getStateToSave());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDiyHeaderHolder.onDetach();
    }

    /**
     * Forwards to the holder, so it must not be called before onViewCreated.
     */
    public void onImageSelected(int position) {
        mDiyHeaderHolder.onImageSelected(position);
    }

    static class DiyHeaderPresenter extends BasePresenterMVP {
        @NonNull
        private final DiyHeader mDiyHeader;

        DiyHeaderPresenter(@NonNull IPresenterProvider provider, @NonNull DiyHeader diyHeader) {
            super(provider, false);
            mDiyHeader = diyHeader;
        }

        /**
         * The gallery receives every DIY image URL in getImages() order, opened at pageNumber. The
         * index the holder emits must match that order; for example, 2 opens at the third image.
         */
        void onTutorialImagePressed(int pageNumber) {
            ArrayList<String> images = new ArrayList<>();
            for (DiyImage diyImage : mDiyHeader.getDiyDetails().getImages()) {
                images.add(diyImage.getImageUrl());
            }
            getNavigation().sendNavigationEvent(new ProductGalleryEvent(images, pageNumber));
        }

        /**
         * The Void value only marks that a click happened; the event type alone tells navigation
         * which screen to show.
         */
        void onAuthorPressed(Void aVoid) {
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_DIY_AUTHOR));
        }

        void onSummaryPressed(Void aVoid) {
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_DIY_SKIP_TO_NEXT));
        }
    }
}
