/*
 * Shows one DIY author page. The factory stores the author as a Parceler-wrapped fragment
 * argument, and onCreate unwraps it. Once the view exists, onViewCreated binds the author into a
 * DiyAuthorHolder. It also builds a presenter with the fragment as its provider, and that
 * presenter holds only the author.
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
import com.valrivio.shopping.app.api.response.models.diy.DiyAuthor;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.diy.details.DiyAuthorHolder;

import org.parceler.Parcels;

public class DiyDetailAuthorFragment extends BaseFragment {
    private static final String KEY_DIY_AUTHOR = "KEY_DIY_AUTHOR";

    /**
     * The author goes through arguments, not a field, so the framework can recreate the fragment
     * with the same author after a configuration change or process restart.
     */
    public static DiyDetailAuthorFragment fromDiyAuthor(DiyAuthor diyAuthor) {
        DiyDetailAuthorFragment diyDetailAuthorFragment = new DiyDetailAuthorFragment();
        Bundle argument = new Bundle();

        // Parcels.wrap turns the model into a Parcelable so it fits in a Bundle; onCreate must
        // unwrap it with Parcels.unwrap under the same key.
        Parcelable wrapped = Parcels.wrap(diyAuthor);

        argument.putParcelable(KEY_DIY_AUTHOR, wrapped);
        diyDetailAuthorFragment.setArguments(argument);
        return diyDetailAuthorFragment;
    }

    private DiyAuthor mDiyAuthor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built by fromDiyAuthor; with the
        // plain constructor this line throws.
        mDiyAuthor = Parcels.unwrap(getArguments().getParcelable(KEY_DIY_AUTHOR));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.view_diy_details_author_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is not kept in a field; nothing in this fragment calls it after
        // construction.
        new DiyAuthorPresenter(this, mDiyAuthor);
        new DiyAuthorHolder(view).bind(mDiyAuthor);
    }

    private static class DiyAuthorPresenter extends BasePresenterMVP {

        @NonNull private final DiyAuthor mDiyAuthor;

        public DiyAuthorPresenter(@NonNull IPresenterProvider presenterProvider, @NonNull DiyAuthor diyAuthor) {
            super(presenterProvider, false);
            mDiyAuthor = diyAuthor;
        }
    }
}
