/*
 * Shows a conversation's messages in a RecyclerView along with an optional order header, and
 * forwards taps on products, attachments or the header to the presenter given through
 * setSingleMessagePresenter. The constructor binds the views, makes this object the adapter's
 * delegate, and lays the list out in reverse, so position 0 sits at the bottom. The presenter
 * pushes data in through the inherited pagination view and through showInfoMessage,
 * showOrderHeader, showNewMsg and setUserId.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.valrivio.shopping.app.api.response.models.messages.ConversationOrder;
import com.valrivio.shopping.app.api.response.models.messages.InfoMessage;
import com.valrivio.shopping.app.api.response.models.messages.MessageShop;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;
import com.valrivio.shopping.app.base.types.IMessage;
import com.valrivio.shopping.app.bussiness.messages.detail.adapter.SingleMessagesAdapter;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class SingleMessageListAdapterViewImpl extends BasePaginationAdapterView<IMessage, SingleMessagesAdapter>
        implements SingleMessagesAdapter.Delegate, ISingleMessageListView<IMessage> {

    @BindView(R.id.fragment_single_conversation_recyclerview)
    RecyclerView                         mRecyclerView;
    @BindView(R.id.fragment_single_conversation_list_parent)
    CoordinatorLayout                    mRecyclerViewParent;
    @BindView(R.id.fragment_single_conversation_order_info_container)
    ViewGroup                            mOrderInfoContainerViewGroup;
    @BindView(R.id.fragment_single_conversation_order_number_textview)
    TextView                             mOrderNumberTextView;
    @BindView(R.id.fragment_single_conversation_order_status_textview)
    TextView                             mOrderStatusTextView;
    @BindView(R.id.fragment_single_conversation_order_date_textview)
    TextView                             mOrderDateTextView;
    @BindView(R.id.fragment_single_conversation_shop_holiday_value)
    TextView                             mShopHolidayView;
    private final Context                      mContext;
    /**
     * Null until the presenter registers itself in its constructor; every click handler here calls
     * it.
     */
    private       ISingleMessageAdapterPresenter mSingleMessagePresenter;

    public SingleMessageListAdapterViewImpl(View view, SingleMessagesAdapter singleMessagesAdapter) {
        super(singleMessagesAdapter);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        singleMessagesAdapter.setDelegate(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(singleMessagesAdapter);
    }

    @Override
    public void onProductClicked(RecyclerView.ViewHolder viewHolder) {
        // The adapter maps the tapped holder back to its item, and the cast expects that item to
        // be a SingleMessage.
        SingleMessage singleMessage = (SingleMessage) getAdapter().getContentItemFromHolder(viewHolder);
        mSingleMessagePresenter.onProductClicked(singleMessage);
    }

    @Override
    public void onAttachmentClicked(RecyclerView.ViewHolder viewHolder) {
        SingleMessage singleMessage = (SingleMessage) getAdapter().getContentItemFromHolder(viewHolder);
        mSingleMessagePresenter.onAttachmentClicked(singleMessage.getMessageAttachment());
    }

    @Override
    public void setSingleMessagePresenter(ISingleMessageAdapterPresenter singleMessagePresenter) {
        mSingleMessagePresenter = singleMessagePresenter;
    }

    /**
     * Wraps the string in one InfoMessage row, hands it to the inherited addOrInitData, then sets
     * the inherited list state 2.
     */
    @Override
    public void showInfoMessage(@StringRes int messageString) {
        InfoMessage infoMessage = new InfoMessage(mContext.getString(messageString));
        List<IMessage> data = new ArrayList<>();
        data.add(infoMessage);

        addOrInitData(data);
        setState(2);
    }

    /**
     * Fills in and shows the header: the order number, the status text and color from
     * BackendKeyValueMapping, and the message date as a medium localized date in the device's
     * zone. A tap reports the order id and purchase flag to the presenter.
     */
    @Override
    public void showOrderHeader(ConversationOrder conversationOrder) {
        mOrderInfoContainerViewGroup.setVisibility(View.VISIBLE);
        mOrderNumberTextView.setText(mContext.getString(R.string.singlemessage_order_number, String.valueOf(conversationOrder.getOrderId())));
        mOrderStatusTextView.setText(BackendKeyValueMapping.getStatusString(conversationOrder.getOrderStatus(), mContext));
        mOrderStatusTextView.setTextColor(BackendKeyValueMapping.getStatusColor(conversationOrder.getOrderStatus(), mContext));
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault());
        mOrderDateTextView.setText(conversationOrder.getMessageDate().format(dateTimeFormatter));
        mOrderInfoContainerViewGroup.setOnClickListener(v -> mSingleMessagePresenter.onOrderHeaderClicked(conversationOrder.getOrderId(), conversationOrder.isPurchase()));

        MessageShop shop = conversationOrder.getShop();
        // The holiday line appears only while the shop's holiday range includes the current time,
        // and its text carries the holiday end date. Nothing in this method hides it again.
        if (HolidayDate.isCurrentlyOnHoliday(shop.getHolidayFromDate(), shop.getHolidayToDate())) {
            mShopHolidayView.setVisibility(View.VISIBLE);
            mShopHolidayView.setText(mShopHolidayView.getResources().getString(R.string.common_shop_holiday,
                    shop.getHolidayToDate().getDate()));
        }
    }

    @Override
    public void showNewMsg() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // With the reversed layout, positions 0 and 1 are at the bottom. If either is fully
        // visible the list reloads at once; otherwise the reload waits for the snackbar action.
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and -1
        // < 2, so that case also reloads.
        boolean topVisible = lm != null && lm instanceof LinearLayoutManager &&
                ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition() < 2;
        if (topVisible) {
            mSingleMessagePresenter.onReload();
        } else {
            Snackbar.make(mRecyclerViewParent, R.string.new_message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.reload_messages, view -> mSingleMessagePresenter.onReload())
                    .setActionTextColor(ResourcesCompat.getColor(mRecyclerView.getContext().getResources(), R.color.blue_300, null))
                    .show();
        }
    }

    @Override
    public void setUserId(long currentUserId) {
        // The presenter calls this on every loaded page and on restore, so the adapter always has
        // the current user's id.
        getAdapter().setUserId(currentUserId);
    }
}
