/*
 * Spaces out the items of a RecyclerView of messages by giving each bound item a top offset and
 * giving the item at adapter position 0 an extra bottom offset.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrivio.shopping.app.R;

class MessagePaddingDecoration
  extends RecyclerView.ItemDecoration
{
  // padding value applied around the items
  private final int mPadding;

  public MessagePaddingDecoration(final Context pCtx)
  {
    // The padding is read once, converted from the dimension resource to whole pixels, and reused
    // for every item.
    mPadding = pCtx.getResources().getDimensionPixelSize(R.dimen.padding_16);
  }

  @Override
  public void getItemOffsets(final Rect pOutRect, final View pView,
                             final RecyclerView pRecyclerView,
                             final RecyclerView.State pState)
  {
    super.getItemOffsets(pOutRect, pView, pRecyclerView, pState);
    final int position = pRecyclerView.getChildAdapterPosition(pView);
    // An item with no adapter position keeps the zero offsets set by the super call.
    if (position == RecyclerView.NO_POSITION)
    {
      return;
    }
    // top padding for every item, bottom padding only for the first one
    pOutRect.set(0, mPadding, 0, position == 0 ? mPadding : 0);
  }
}
