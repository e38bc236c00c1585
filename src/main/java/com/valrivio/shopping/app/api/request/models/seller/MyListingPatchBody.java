/*
 * Request body that changes the state of one listing, serialized by Gson under the keys in
 * Metadata. Each action is a boxed Boolean flag, so an unset action stays null and is
 * distinguishable from false. stateChangeForProduct turns a StateChange into the matching flag,
 * while publishOrRelist picks publish or relist from the listing's current MyListingState and adds
 * the auto-renew choice. StateChange also carries string resource ids for a confirmation dialog.
 */
package com.valrivio.shopping.app.api.request.models.seller;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingState;
import com.google.gson.annotations.SerializedName;

public class MyListingPatchBody {
    @SerializedName(Metadata.ID)
    public int mProductId;

    @SerializedName(Metadata.STATUS_ACTIVATE)
    public Boolean mActivate;

    @SerializedName(Metadata.STATUS_DEACTIVE)
    public Boolean mDeactivate;

    @SerializedName(Metadata.STATUS_RELIST)
    public Boolean mRelist;

    @SerializedName(Metadata.STATUS_END)
    public Boolean mEnd;

    @SerializedName(Metadata.STATUS_DELETE)
    public Boolean mDelete;

    @SerializedName(Metadata.STATUS_PUBLISH)
    public Boolean mPublish;

    @SerializedName(Metadata.AUTO_RENEW)
    public Boolean mAutoRenew;

    /**
     * Sets the product id and the flag for the chosen change; for Activate, Deactivate, End and
     * Delete exactly one flag is true.
     */
    public static MyListingPatchBody stateChangeForProduct(final StateChange stateChange,
                                                           final int productId) {
        final MyListingPatchBody body = new MyListingPatchBody();
        switch (stateChange) {
            case Activate:
                body.mActivate = true;
                break;
            case Deactivate:
                body.mDeactivate = true;
                break;
            case Relist:
                break;
            case End:
                body.mEnd = true;
                break;
            case Delete:
                body.mDelete = true;
                break;
            case Publish:
                break;
        }
        body.mProductId = productId;
        return body;
    }

    /**
     * Returns null for UNKNWON and DRAFT listings, so callers must handle a missing body. An ENDED
     * listing is published and any other state is relisted. The auto-renew value is sent in both
     * cases.
     */
    @Nullable
    public static MyListingPatchBody publishOrRelist(final MyListingState state,
                                                     final boolean autoRenew, final int
                                                             mProductId) {
        if (state == MyListingState.UNKNWON || state == MyListingState.DRAFT) {
            return null;
        } else {
            final MyListingPatchBody body = new MyListingPatchBody();
            if (state == MyListingState.ENDED) {
                body.mPublish = true;
            } else {
                body.mRelist = true;
            }
            body.mProductId = mProductId;
            body.mAutoRenew = autoRenew;
            return body;
        }
    }

    /**
     * Each constant holds three string resource ids: title, message and positive button label.
     * Relist, Deactivate and End share one title resource, and only Delete uses a different button
     * label.
     */
    public enum StateChange {

        Publish(R.string.my_listing_dialog_title_publish,
                R.string.my_listing_dialog_msg_publish,
                R.string.my_listing_dialog_ok),
        Activate(R.string.my_listings_activate,
                R.string.my_listing_dialog_msg_activate,
                R.string.my_listing_dialog_ok),
        Relist(R.string.my_listing_dialog_title_generell,
                R.string.my_listing_dialog_msg_relist,
                R.string.my_listing_dialog_ok),
        Deactivate(R.string.my_listing_dialog_title_generell,
                R.string.my_listing_dialog_msg_deactivate,
                R.string.my_listing_dialog_ok),
        End(R.string.my_listing_dialog_title_generell,
                R.string.my_listing_dialog_msg_end,
                R.string.my_listing_dialog_ok),
        Delete(R.string.my_listings_delete,
                R.string.my_listing_dialog_msg_delete,
                R.string.my_listing_delete_ok);

        public final int mTitle;
        public final int mBody;
        public final int mPositiveButton;

        StateChange(@StringRes final int title, @StringRes final int body, @StringRes final int positiveButton) {
            this.mTitle = title;
            this.mBody = body;
            this.mPositiveButton = positiveButton;
        }
    }

    /**
     * JSON keys for the body; auto-renew is sent as "auto_renewable".
     */
    interface Metadata {
        String ID = "id";
        String STATUS_PUBLISH = "publish";
        String STATUS_ACTIVATE = "activate";
        String STATUS_RELIST = "relist";
        String STATUS_DEACTIVE = "deactivate";
        String STATUS_END = "end";
        String STATUS_DELETE = "delete";
        String AUTO_RENEW = "auto_renewable";
    }
}
