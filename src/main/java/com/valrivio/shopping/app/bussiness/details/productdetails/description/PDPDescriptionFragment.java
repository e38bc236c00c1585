/*
 * Shows a product's description as up to five title-and-text sections, hiding any section whose
 * text is empty. The product id comes in through the arguments bundle from
 * newInstanceFromProductId and is read in onCreate. onViewCreated then binds the section views,
 * builds a PDPDescriptionPresenter with this fragment as both its provider and its view, and
 * starts loading. The presenter calls back into showProductDescription, which fills each section
 * through configureSectionForText.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.description;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDescription;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;

import java.util.List;

import timber.log.Timber;

public class PDPDescriptionFragment extends BasicViewSwitcherFragment implements PDPDescriptionView {

    /**
     * Argument key shared by newInstanceFromProductId and onCreate; both must use it or onCreate
     * throws.
     */
    private static final String KEY_PRODUCT_ID = "keyProductPId";

    /**
     * Each bound list holds the title view at index 0 and the text view at index 1, the order
     * configureSectionForText requires.
     */
    @BindViews({
            R.id.pdpdescription_title_textview,
            R.id.pdpdescription_description_textview
    }) List<TextView> mTitleSectionList;

    @BindViews({
            R.id.pdpdescription_size_description_title_textview,
            R.id.pdpdescription_size_description_textview
    }) List<TextView> mSizeDescriptionSectionList;

    @BindViews({
            R.id.pdpdescription_material_description_title_textview,
            R.id.pdpdescription_material_description_textview
    }) List<TextView> mMaterialDescriptionSectionList;

    @BindViews({
            R.id.pdpdescription_manufacturing_description_title_textview,
            R.id.pdpdescription_manufacturing_description_textview
    }) List<TextView> mManufacturingDescriptionSectionList;

    @BindViews({
            R.id.pdpdescription_individualisation_description_title_textview,
            R.id.pdpdescription_individualisation_description_textview
    }) List<TextView> mIndividualisationDescriptionSectionList;

    private long mProductId;

    /**
     * Use this factory rather than the constructor, since onCreate rejects a fragment without the
     * product id argument.
     */
    public static PDPDescriptionFragment newInstanceFromProductId(long productId) {
        PDPDescriptionFragment f = new PDPDescriptionFragment();

        final Bundle bundle = new Bundle();
        bundle.putLong(KEY_PRODUCT_ID, productId);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public String getScreenName() {
        return "ProductDiscription";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast when the id is missing, as getLong would otherwise return 0 and the presenter
        // would ask for product 0.
        if (getArguments() == null || !getArguments().containsKey(KEY_PRODUCT_ID)) {
            throw new IllegalArgumentException("Arguments must not be null");
        }

        mProductId = getArguments().getLong(KEY_PRODUCT_ID);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the content view rather than the root view passed in; this must come
        // before loadData, whose result writes into the bound lists.
        ButterKnife.bind(this, getContentView());

        // A new presenter is built each time the view is created, so a recreated view triggers a
        // fresh load.
        PDPDescriptionPresenter presenter = new PDPDescriptionPresenter(
                this,
                getBasicViewSwitcherView(),
                this,
                mProductId
        );

        Timber.d("onViewCreated: PDPDescriptionPresenter created");
        presenter.loadData();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, the dialog carries the description title.
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.setTitle(R.string.pdpdescription_product_description);
        return d;
    }

    @Override
    public void showProductDescription(ProductDescription productDescription) {
        // A null description leaves every section as it was in the layout.
        if (productDescription != null) {
            // Only this first section sets a title from the data; the others keep the title text
            // from the layout.
            configureSectionForText(
                    mTitleSectionList,
                    productDescription.getTitle(),
                    productDescription.getDescriptionCharSequence()
            );

            configureSectionForText(
                    mSizeDescriptionSectionList,
                    productDescription.getSizeDescription());

            configureSectionForText(
                    mManufacturingDescriptionSectionList,
                    productDescription.getManufacturingDescription());

            configureSectionForText(
                    mIndividualisationDescriptionSectionList,
                    productDescription.getIndividualisationDescription());

            configureSectionForText(
                    mMaterialDescriptionSectionList,
                    productDescription.getMaterialDescription());
        }
    }

    @LayoutRes
    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_product_details_description;
    }

    private void configureSectionForText(List<TextView> sectionList,
                                         CharSequence description) {
        configureSectionForText(sectionList, null, description);
    }

    /**
     * A section is shown only when its description has text: for an empty or null description both
     * views become GONE, title included, so no heading is left without a body. A null titleString
     * keeps the title view's existing text, and the description is set even when the section is
     * hidden.
     */
    private void configureSectionForText(List<TextView> sectionList,
                                         @Nullable String titleString,
                                         CharSequence description) {
        // Guards the two-view shape of each list; a list bound with more or fewer ids throws here.
        if (sectionList.size() != 2) {
            throw new IllegalArgumentException("SectionList must be of size 2, where 1 is title textview " +
                    "and 2 is description textview");
        }

        TextView title = sectionList.get(0);
        TextView desc = sectionList.get(1);

        boolean isSectionVisible = !TextUtils.isEmpty(description);

        title.setVisibility(isSectionVisible ? View.VISIBLE : View.GONE);
        desc.setVisibility(isSectionVisible ? View.VISIBLE : View.GONE);

        if (titleString != null) {
            title.setText(titleString);
        }

        desc.setText(description);
    }
}
