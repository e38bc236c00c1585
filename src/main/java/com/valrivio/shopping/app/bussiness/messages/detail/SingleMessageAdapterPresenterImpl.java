/*
 * Presents one paginated message conversation and drives a view switcher between loading, content,
 * empty and error states. fetchNextPage requests a page by conversation id, and
 * onSingleMessageResult feeds the messages into the inherited pagination list. The first page also
 * keeps the Conversation, marks it read, shows an order header for item type 1, and puts the other
 * user's name in the toolbar; restoreSavedState repeats those view steps from saved data without a
 * request. Clicks reported by the list view become navigation events, and a matching push
 * notification makes the list view reload or offer a reload.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.ConversationContext;
import com.valrivio.shopping.app.api.response.models.messages.MessageAttachment;
import com.valrivio.shopping.app.api.response.models.messages.MessageProduct;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.toolbar.IToolbarConfigurator;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.base.types.IConversation;
import com.valrivio.shopping.app.base.types.IMessage;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ProductGalleryEvent;
import com.valrivio.shopping.app.navigation.events.ShowOrderDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShowPurchaseDetailsEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class SingleMessageAdapterPresenterImpl extends BasePaginationPresenter<IMessage, SingleMessage> implements BasicViewSwitcherPresenter, ISingleMessageAdapterPresenter {

    private final ISingleMessageView mSingleMessageView;
    /**
     * Id of the conversation to load, also compared against incoming push payloads.
     */
    private final String             mConversationId;
    private final ValriVioRequester   mValriVioRequester;
    private final IToolbarConfigurator mToolbarConfigurator;
    /**
     * Set only by the first page or by restoreSavedState, and null before that; updateToolbarTitle
     * and showOrderCommentHeader read it.
     */
    private       Conversation       mConversation;
    private final IBasicViewSwitcher mBasicSwitcherView;
    private final ISingleMessageListView<IMessage> mSingleMessageListView;
    /**
     * Picks the info text shown on a 404; when it is 0, a 404 is handled like any other failed
     * response.
     */
    @UserContextType
    private final int mUserContextType;


    /**
     * Registers itself with both the view switcher and the list view so their callbacks reach this
     * presenter. The requester and toolbar configurator come from the presenter provider.
     */
    public SingleMessageAdapterPresenterImpl(IPresenterProvider presenterProvider, ISingleMessageView singleMessageView,
                                             IBasicViewSwitcher basicViewSwitcher, ISingleMessageListView<IMessage> singleMessageListView,
                                             String conversationId, @UserContextType int userContextType) {

        super(presenterProvider, singleMessageListView);
        mBasicSwitcherView = basicViewSwitcher;
        mBasicSwitcherView.setPresenter(this);
        mSingleMessageView = singleMessageView;
        mConversationId = conversationId;
        mSingleMessageListView = singleMessageListView;
        mUserContextType = userContextType;
        mSingleMessageListView.setSingleMessagePresenter(this);
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mToolbarConfigurator = presenterProvider.getToolbarConfigurator();
    }

    /**
     * Returns true only for notification id 2 with a unique id equal to this conversation's id; in
     * that case the list view decides between an immediate reload and a reload prompt. Any other
     * payload returns false and changes nothing.
     */
    public boolean handleGeneralPush(GeneralPushPayload generalPushPayload) {
        if (generalPushPayload.getNotificationId() != 2) return false;
        else if (!generalPushPayload.getUniqueId().equals(mConversationId)) return false;
        mSingleMessageListView.showNewMsg();
        return true;
    }

    /**
     * Switches to content first and may then override that with the error or empty state. A
     * successful body without a context or context user ends in the error state before any
     * messages are added.
     */
    private void onSingleMessageResult(Response<Conversation> response) {
        Timber.d("onSingleMessageResult: fetching next page succeeded");
        mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);

        if (response.isSuccessful()) {
            Conversation conversation = response.body();

            ConversationContext context = conversation.getConversationContext();
            if (context == null || context.getUser() == null) {
                mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
                return;
            }

            mSingleMessageView.showUser(context.getUser());
            mSingleMessageListView.setUserId(context.getMe().getUserId());
            // Only page 1 stores the conversation and sets read state, header and toolbar; later
            // pages only append messages.
            if (getPageToGet() == 1) {
                mConversation = conversation;
                markConversationAsRead(mConversation);
                showOrderCommentHeader();
                updateToolbarTitle();
            }

            List<SingleMessage> messages = conversation.getMessages();
            // The page-count limit comes from the response headers, not from the body.
            setMaxPageCountHeader(response.headers());
            handleNextPageItems(messages);

            // An empty list after adding means neither this page nor any earlier one held
            // messages, so the empty state replaces the content state set above.
            boolean contentReceived = !getPaginatedList().isEmpty();
            if (!contentReceived) {
                mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_EMPTY);
            }
        } else if (response.code() == 404 && mUserContextType != 0) {
            mSingleMessageListView.showInfoMessage(getInfoStringRes());
        } else {
            // Any other failure becomes an exception and takes the same path as a failed request.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    /**
     * Needs mConversation with a context user. It changes only the title of the current toolbar
     * info and hands the info back so the configurator applies it.
     */
    private void updateToolbarTitle() {
        ToolbarInfo currentToolbarInfo = mToolbarConfigurator.getCurrentToolbarInfo();
        currentToolbarInfo.setTitle(mConversation.getConversationContext().getUser().getUserName());

        mToolbarConfigurator.onChildToolbarInfoChanged(currentToolbarInfo);
    }

    private void showOrderCommentHeader() {
        // Only item type 1 shows the header, built from the context's order; other types leave the
        // header untouched.
        if (mConversation.getItemType() == 1) {
            mSingleMessageListView.showOrderHeader(mConversation.getConversationContext().getConversationOrder());
        }
    }

    /**
     * Sends one mark-read request, keyed by the id from getFirstOtherUserMessageId. The request
     * kind depends on the conversation type, and an unknown type sends an empty Observable. The
     * outcome is only logged, and the subscription is kept through addSubscription with the
     * presenter's others.
     */
    private void markConversationAsRead(Conversation conversation) {
        Timber.d("markConversationAsRead: conversation id = %s", conversation.getConversationId());
        List<SingleMessage> messages = conversation.getMessages();
        if (ListUtils.isEmpty(messages)) {
            return;
        }

        long messageId = getFirstOtherUserMessageId(conversation, messages);
        // No message with user type 1 means nothing is marked.
        if (messageId == -1) return;

        Observable request;
        switch (conversation.getItemType()) {
            case IConversation.TYPE_USER_TO_USER:
                request = mValriVioRequester.markMessageToUserAsRead(messageId);
                break;
            case IConversation.TYPE_ORDER_COMMENT:
                request = mValriVioRequester.markMessageOnOrderAsRead(messageId);
                break;
            default:
                request = Observable.empty();
                break;
        }

        addSubscription(request.compose(new IOToMain<>())
                .subscribe(responseBodyResponse -> Timber.d("onSuccess marked as read: %s", responseBodyResponse),
                        throwable -> Timber.e((Throwable) throwable, "onErrorMarkAsRead")));
    }

    /**
     * Walks the messages in list order and returns the id of the first one whose user type,
     * computed against the current user's id, is 1. It returns -1 if none matches. Example: with
     * user types [0, 1, 1], it returns the second message's id.
     */
    private long getFirstOtherUserMessageId(Conversation conversation, List<SingleMessage> messages) {
        for (SingleMessage singleMessage : messages) {
            if (singleMessage.getUserType(conversation.getConversationContext().getMe().getUserId()) == 1) {
                return singleMessage.getMessageId();
            }
        }
        return -1;
    }

    /**
     * Maps the buyer or seller context to its info string. Any other value logs an error and
     * returns 0.
     */
    @StringRes
    private int getInfoStringRes() {
        switch (mUserContextType) {
            case UserContextType.BUYER:
                return R.string.singlemessage_info_for_buyer;
            case UserContextType.SELLER:
                return R.string.singlemessage_info_for_seller;
            default:
                Timber.e("Cannot create info string res for %s", mUserContextType);
                return 0;
        }
    }


    @Override
    public void handlePaginationRequestError(Throwable throwable) {
        // Auth error type 0 switches to state 3 and ends there; type 1 asks the user to log in
        // again and, like all other errors, goes on to the empty check.
        if (throwable instanceof ValriVioAuthException) {
            ValriVioAuthException valriVioAuthException = (ValriVioAuthException) throwable;
            Timber.d("handlePaginationRequestError: fetching next page failed. Exception type = %s", valriVioAuthException.getType());
            switch (valriVioAuthException.getType()) {
                case ValriVioAuthException.TYPE_NO_ACCOUNT:
                    mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
                    return;
                case ValriVioAuthException.TYPE_NEED_RE_LOGIN:
                    getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
                    break;
                default:
                    break;
            }
        }

        // For any other error, state 1 is shown only when nothing was loaded yet. Messages already
        // loaded stay visible.
        boolean contentReceived = !getPaginatedList().isEmpty();
        if (!contentReceived) {
            mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    /**
     * Only the error view's action does anything: it shows loading and fetches again. All other
     * actions are ignored.
     */
    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);
                fetchNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int notLoggedInClickType) {
        // NotLoggedInClickDistributor turns the clicked option type into the navigation event to
        // send.
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(notLoggedInClickType));
    }


    /**
     * Starts a request only when the previous one is no longer subscribed, so calls made while a
     * page is loading are dropped. Results go to onSingleMessageResult and failures to
     * handlePaginationRequestError, after the IOToMain transformer.
     */
    @Override
    public void fetchNextPage() {
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: page = %s, pageSize = %s", getPageToGet(), getPageSize());
            setRequestSub(mValriVioRequester.getSingleConversation(mConversationId, getPageToGet(), getPageSize())
                    .compose(new IOToMain<>())
                    .subscribe(this::onSingleMessageResult, this::handlePaginationRequestError));
        }
    }

    /**
     * A message without a product is ignored. Otherwise product details open, tagged with a fixed
     * tracking label.
     */
    @Override
    public void onProductClicked(SingleMessage singleMessage) {
        Timber.d("onProductClicked: message id = %s", singleMessage.getMessageId());
        MessageProduct product = singleMessage.getMessageProduct();
        if (product != null) {
            getNavigation().sendNavigationEvent(new ProductDetailsEvent(product, new GaProductProperties("EecConversation")));
        }
    }

    @Override
    public void onAttachmentClicked(MessageAttachment messageAttachment) {
        getNavigation().sendNavigationEvent(ProductGalleryEvent.getForImg(messageAttachment.getFullUrl()));
    }

    /**
     * A purchase opens purchase details, and anything else opens order details, both by the same
     * order id.
     */
    @Override
    public void onOrderHeaderClicked(long orderId, boolean isOrderPurchase) {
        if (isOrderPurchase) {
            getNavigation().sendNavigationEvent(new ShowPurchaseDetailsEvent(orderId));
        } else {
            getNavigation().sendNavigationEvent(new ShowOrderDetailsEvent(orderId));
        }
    }

    /**
     * Drops the loaded data through clearData, then fetches again. The list view calls this after
     * a new-message push.
     */
    @Override
    public void onReload() {
        clearData();
        fetchNextPage();
    }


    /**
     * Rebuilds the screen from a saved conversation without a network call. It runs the same
     * header, toolbar, user and user-id steps as page 1, switches to content, and lets the
     * inherited restore put the message pages back. It does not mark the conversation read again.
     */
    public void restoreSavedState(Conversation conversation, BasePaginationPresenter.SavedState<SingleMessage> savedState) {
        mConversation = conversation;
        ConversationContext context = mConversation.getConversationContext();

        showOrderCommentHeader();
        updateToolbarTitle();
        mSingleMessageView.showUser(context.getUser());
        mSingleMessageListView.setUserId(context.getMe().getUserId());
        mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);

        restoreSavedState(savedState);
    }

    public Conversation getConversation() {
        return mConversation;
    }

}
