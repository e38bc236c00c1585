/*
 * Sends a message typed in the conversation screen to the backend and reports the outcome back to
 * the view. The constructor ties the send button's enabled state to whether the input text is
 * empty. sendMessage disables the view, builds MessageParams from the text and conversation id,
 * and picks the user or order endpoint by conversation type. handleSuccess and handleError both
 * re-enable the view: a successful response clears and refreshes the conversation, a 403 shows a
 * verification error, and any other failure shows a generic error and may trigger re-login
 * navigation. The single mSendRequestSub field keeps at most one send in flight.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.messages.MessageParams;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class SingleMessagePresenterImpl extends BasePresenterMVP
        implements ISingleMessagePresenter {

    private final ValriVioRequester mValriVioRequester;
    private final ISingleMessageView mSingleMessageView;
    private final int mConversationType;
    private final String mConversationId;
    private UserActionsPersister userActionsPersister;
    /**
     * Starts out already unsubscribed so that the first sendMessage call passes its guard; an
     * RxJava 1 subscription also reports unsubscribed once its request terminates, which reopens
     * the guard.
     */
    private Subscription mSendRequestSub = Subscriptions.unsubscribed();

    public SingleMessagePresenterImpl(IPresenterProvider provider,
            ISingleMessageView singleMessageView,
            int conversationType, String conversationId, UserActionsPersister userActionsPersister) {
        super(provider);
        mValriVioRequester = provider.getValriVioRequester();
        mSingleMessageView = singleMessageView;
        mConversationType = conversationType;
        mConversationId = conversationId;

        this.userActionsPersister = userActionsPersister;

        // Maps each text change to "has content", so "" disables the button and "hi" enables it;
        // errors are only logged.
        addSubscription(mSingleMessageView.getSendButtonObs()
                .map(sequence -> sequence.length() > 0)
                .subscribe(mSingleMessageView::enableSendButton,
                        e -> Timber.e(e, "onErrorSettingSendButton")));
    }

    @Override
    public void sendMessage(String messageToSend) {
        // A second tap while a request is still running is ignored rather than sending a duplicate
        // message.
        if (mSendRequestSub.isUnsubscribed()) {
            // Disabled before the request starts; both handleSuccess and handleError turn it back
            // on.
            mSingleMessageView.enableWhileRequest(false);
            MessageParams params = new MessageParams.Builder(messageToSend, mConversationId)
                    .build();

            // 0: conversation with a user, 1: conversation about an order
            switch (mConversationType) {
                case 0:
                    mSendRequestSub = mValriVioRequester
                            .sendMessageToUser(params)
                            .compose(new IOToMain<>())
                            .subscribe(this::handleSuccess, this::handleError);
                    break;

                case 1:
                    mSendRequestSub = mValriVioRequester
                            .sendMessageOnOrder(params)
                            .compose(new IOToMain<>())
                            .subscribe(this::handleSuccess, this::handleError);
                    break;

                // For any other type no request is made and mSendRequestSub keeps its previous
                // value.
                default:
                    break;
            }

            addSubscription(mSendRequestSub);
        }
    }

    /**
     * The response arrives even for non-2xx codes, so the HTTP status is checked here rather than
     * in handleError.
     */
    private void handleSuccess(Response<SingleMessage> singleMessageResponse) {
        mSingleMessageView.enableWhileRequest(true);
        if (singleMessageResponse.isSuccessful()) {
            mSingleMessageView.clearAndRefreshConversation();
            // Records that the message data changed, after the view has been told to refresh.
            userActionsPersister.markMessagesChanged();
        } else if (singleMessageResponse.code() == 403) {
            final int res;
            res = R.string.message_send_missing_verification_error;
            mSingleMessageView.displayError(res);
        } else {
            // Turns the failed response into a Throwable so it goes through the same error path as
            // transport failures.
            Throwable error = NetworkUtil
                    .createErrorExceptionForResponse(singleMessageResponse);
            handleError(error);
        }
    }

    private void handleError(Throwable e) {
        mSingleMessageView.enableWhileRequest(true);
        Timber.e(e, "handleError");
        mSingleMessageView.displayError(R.string.message_send_error);

        // Besides the error message, this asks navigation to show the re-login screen.
        if (NetworkUtil.isReloginException(e)) {
            getNavigation().sendNavigationEvent(
                    new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN)
            );
        }
    }

    @Override
    public String getScreenName() {
        // Only type 0 counts as a user conversation; every other value, including unknown ones,
        // reports the order screen name.
        return mConversationType == 0 ? "ConversationDetailUser"
                : "ConversationDetailOrder";
    }
}
