/*
 * Feeds the ratings RecyclerView from a paginated list of IShopRating items whose first entry is
 * the header model added in the constructor. Each item's getItemType picks both the layout
 * inflated and the holder that binds it, so headers and ratings share one list.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.shop.IShopRating;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model.ShopRatingsHeaderModel;

public class ShopRatingsAdapter extends PaginationAdapter<IShopRating> {

    public ShopRatingsAdapter() {
        // Index 0 is taken by the header here; showHeader relies on that position to find and
        // refresh it.
        getContentList().add(new ShopRatingsHeaderModel());
    }

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case IShopRating.TYPE_HEADER: // header
                View view = inflater.inflate(R.layout.view_shop_rating_header_item, parent, false);
                return new ShopRatingHeaderViewHolder(view);
            case IShopRating.TYPE_RATING: // single rating
                view = inflater.inflate(R.layout.view_shop_rating_list_item, parent, false);
                return new ShopRatingViewHolder(view);
            default:
                // An item reporting any type other than header or rating fails here rather than
                // getting the wrong holder.
                throw new IllegalArgumentException("No valid IShopRating type for this item");
        }
    }

    @Override
    protected void onBindPagedViewHolder(RecyclerView.ViewHolder holder, int position) {
        IShopRating contentItem = getContentItemAt(position);
        // The casts rely on the view type coming from the item itself, so a header item meets a
        // header holder and a Rating meets a rating holder.
        switch (getItemViewType(position)) {
            case IShopRating.TYPE_HEADER:
                ((ShopRatingHeaderViewHolder) holder).showRating((ShopRatingsHeaderModel) contentItem);
                break;
            case IShopRating.TYPE_RATING:
                ((ShopRatingViewHolder) holder).showRating((Rating) contentItem);
                break;
        }
    }

    @Override
    protected int getPagedItemViewType(int position) {
        return getContentItemAt(position).getItemType();
    }

    public void showHeader(Seller seller) {
        ((ShopRatingsHeaderModel) getContentList().get(0)).setSeller(seller);
        // Only row 0 is redrawn, so the loaded ratings below keep their state.
        notifyItemChanged(0);
    }
}
