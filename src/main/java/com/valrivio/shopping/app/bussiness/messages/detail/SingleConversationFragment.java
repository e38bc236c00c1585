package com.valrivio.shopping.app.bussiness.messages.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.MessageUser;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.messages.detail.adapter.SingleMessagesAdapter;
import com.valrivio.shopping.app.managers.CurrentUserManager;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;

/**
 * Shows one conversation: the message list through the adapter presenter and the input row through
 * the send presenter. Both presenters are created in onViewCreated.
 */
public class SingleConversationFragment
  extends BasicViewSwitcherFragment
  implements ISingleMessageView
{
  // The keys of the arguments and the saved state
  private static final String KEY_CONVERSATION_SAVE_STATE = "KEY_CONVERSATION_SAVE_STATE";
  /**
   * Argument keys. newInstance sets all three, and checkArguments rejects a fragment without any
   * of them.
   */
  private static final String KEY_CONVERSATION_ID = "keyConversationID";
  private static final String KEY_CONVERSATION_TYPE = "keyConversationType";
  private static final String KEY_CONVERSATION_USER_CONTEXT_TYPE = "keyConversationUserContextType";

  @Inject
  CurrentUserManager currentUserManager;

  // the conversation ID
  private String mConversationId;
  // the conversation type
  private int conversationType;
  // the adapter presenter
  private SingleMessageAdapterPresenterImpl mSingleMessageAdapterPresenter;
  // the single conversation presenter
  private ISingleMessagePresenter mSingleMessagePresenter;

  // Views
  // The toolbar
  @BindView(R.id.fragment_single_conversation_toolbar)
  Toolbar mToolbar;
  // The title view showing the other user's name
  @BindView(R.id.fragment_single_conversation_title)
  TextView mTitleTextView;
  // The avatar of the other user
  @BindView(R.id.fragment_single_conversation_avatar)
  ImageView mAvatarImageView;
  // The edit text field to write a new message
  @BindView(R.id.fragment_single_conversation_message_edittext)
  EditText mMessageEditText;
  // The send button
  @BindView(R.id.fragment_single_conversation_send_button)
  Button mMessageSendButton;

  public static SingleConversationFragment newInstance(final String pConversationId,
    @UserContextType final int pUserContext)
  {
    final SingleConversationFragment fragment = new SingleConversationFragment();
    final Bundle args = new Bundle();
    args.putString(KEY_CONVERSATION_ID,  pConversationId);
    // The type is derived from the id here, not taken from the caller.
    args.putInt(KEY_CONVERSATION_TYPE, Conversation.getConversationTypeFromId(pConversationId));
    args.putInt(KEY_CONVERSATION_USER_CONTEXT_TYPE,  pUserContext);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Runs in onCreate, so a fragment without its arguments fails before any view is built.
    checkArguments();
  }

  private void checkArguments()
  {
    if (getArguments() == null || !getArguments().containsKey(KEY_CONVERSATION_ID) ||
      !getArguments().containsKey(KEY_CONVERSATION_TYPE) ||
      !getArguments().containsKey(KEY_CONVERSATION_USER_CONTEXT_TYPE))
    {
      throw new IllegalArgumentException("Conversation Extra missing from Arguments");
    }
  }

  /**
   * Helper method to finish the activity.
   */
  private void onUpButtonClicked()
  {
    getActivity().finish();
  }

  @Override
  public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // injects the fields from the layout
    ButterKnife.bind(this, getContentView());
    // set the navigation icon
    mToolbar.setNavigationIcon(R.drawable.btn_back);
    // and set its on click listener
    mToolbar.setNavigationOnClickListener((pView) -> onUpButtonClicked());
    // get the arguments
    final Bundle arguments = getArguments();
    // store the conversation type
    conversationType = arguments.getInt(KEY_CONVERSATION_TYPE);
    // now we also extract the contained conversation ID
    mConversationId = arguments.getString(KEY_CONVERSATION_ID);
    // get the user conversation role
    final @UserContextType int userContextType = arguments.getInt(KEY_CONVERSATION_USER_CONTEXT_TYPE);
    // init some members
    mSingleMessagePresenter = new SingleMessagePresenterImpl(this, this, conversationType,
      mConversationId, BaseApplication.getDiComponent(getContext()).getUserActionsPersister());
    // list view
    final SingleMessageListAdapterViewImpl messageListAdapterView =
      new SingleMessageListAdapterViewImpl(getContentView(), new SingleMessagesAdapter());
    // and its presenter, receives conversation ID and user context type
    mSingleMessageAdapterPresenter = new SingleMessageAdapterPresenterImpl(this, this, getBasicViewSwitcherView(),
      messageListAdapterView, mConversationId, userContextType);
    // now check for instance state
    if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONVERSATION_SAVE_STATE))
    {
      // got saved state, restore it
      restoreState(savedInstanceState);
    }
    else
    {
      // we got nothing to restore, fetch the conversation
      mSingleMessageAdapterPresenter.fetchNextPage();
    }
  }

  /**
   * Method to handle the send message UI interaction.
   */
  @OnClick(R.id.fragment_single_conversation_send_button)
  void onClick(final View pButton)
  {
    // The annotation binds only the send button, so this check always passes.
    if (pButton.getId() == R.id.fragment_single_conversation_send_button)
    {
      // The text is passed as typed, without trimming; whether sending is allowed is up to the
      // presenter.
      mSingleMessagePresenter.sendMessage(mMessageEditText.getText().toString());
    }
  }

  /**
   * Method to clear the conversation and fetch it again.
   */
  @Override
  public void clearAndRefreshConversation()
  {
    // clearData must come before fetchNextPage, so the fetch starts from an emptied list and the
    // new first page is not appended to the old messages.
    mSingleMessageAdapterPresenter.clearData();
    mSingleMessageAdapterPresenter.fetchNextPage();
    // clear the message
    mMessageEditText.setText(null);
  }

  @Override
  public Observable<CharSequence> getSendButtonObs()
  {
    // Each call builds a new observable over the edit text; RxBinding emits the current text as
    // soon as it is subscribed.
    return RxTextView.textChanges(mMessageEditText);
  }

  @Override
  public void enableSendButton(final boolean pEnable)
  {
    mMessageSendButton.setEnabled(pEnable);
  }

  /**
   * Method to disable the interaction with the text input and send button.
   *
   * @param enable define if to re-enable the views
   */
  @Override
  public void enableWhileRequest(final boolean enable)
  {
    // Uses the same button flag as enableSendButton, so whichever call comes last decides the
    // button state.
    mMessageSendButton.setEnabled(enable);
    mMessageEditText.setEnabled(enable);
  }

  @Override
  public void displayError(final @StringRes int pMessage)
  {
    ValriVioToast.showToast(getActivity(), pMessage);
  }

  /**
   * Returns whether the adapter presenter consumed the push.
   */
  @Override
  public boolean handleGeneralPush(final GeneralPushPayload pPayload)
  {
    // forward it to our adapter presenter
    return mSingleMessageAdapterPresenter.handleGeneralPush(pPayload);

  }

  /**
   * Method shows the other user image and title in the toolbar.
   * @param pMessageUser the user data
   */
  @Override
  public void showUser(@Nullable final MessageUser pMessageUser)
  {
    // A null user shows the placeholder avatar and an empty title instead of failing.
    PictureUtilsKt.showImageRounded(getContext(), mAvatarImageView,
      pMessageUser != null ? NetworkUtil.getUrlWithScheme(pMessageUser.getAvatar()) : "",
      R.drawable.avatar_placeholder);
    mTitleTextView.setText(pMessageUser != null ? pMessageUser.getUserName() : "");
  }

  @Override
  public void onSaveInstanceState(final Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // State is written only once the conversation is loaded. onViewCreated restores only when
    // KEY_CONVERSATION_SAVE_STATE is present, and otherwise fetches again from scratch.
    if (mSingleMessageAdapterPresenter != null &&
      mSingleMessageAdapterPresenter.getConversation() != null)
    {
      // The list content is wrapped with Parceler separately from the paging values written by
      // addToBundle; restoreState reads them back in the same split.
      final BasePaginationPresenter.SavedState stateToSave = mSingleMessageAdapterPresenter.getStateToSave();
      // put the list content
      outState.putParcelable(BasePaginationPresenter.SavedState.KEY_LIST, Parcels.wrap(stateToSave.mContentList));
      // add the pagination state
      stateToSave.addToBundle(outState);
      // save conversation object data
      outState.putParcelable(KEY_CONVERSATION_SAVE_STATE,
        Parcels.wrap(mSingleMessageAdapterPresenter.getConversation()));
    }
  }

  /**
   * A notification is cancelled by tag and id together; the tag here is the conversation id, so
   * both must match the values used when the notification was posted.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    // manually dismiss user conversation related notification
    NotificationManagerCompat
      .from(getContext())
      .cancel(mConversationId, 2);
  }

  /**
   * Reverses onSaveInstanceState: the list from KEY_LIST, paging values through fromBundle, then
   * the conversation. Raw types are used because the list is stored untyped.
   */
  private void restoreState(final Bundle savedInstanceState)
  {
    // restore list data
    final List singleMessages = Parcels
      .unwrap(savedInstanceState.getParcelable(BasePaginationPresenter.SavedState.KEY_LIST));
    // create saved state object
    final BasePaginationPresenter.SavedState savedState = new BasePaginationPresenter.SavedState<>();
    // restore values
    savedState.fromBundle(savedInstanceState);
    // add list data that was extracted before
    savedState.mContentList = singleMessages;
    // get conversation object data
    final Conversation conversation = Parcels.unwrap(savedInstanceState.getParcelable(KEY_CONVERSATION_SAVE_STATE));
    // On this path the adapter presenter gets the restored data and no fetch is started.
    mSingleMessageAdapterPresenter.restoreSavedState(conversation, savedState);
  }

  /**
   * Method overriding superclass. Returns the name of the screen for tracking.
   * @return Name of the screen for tracking
   */
  @Override
  public String getScreenName()
  {
    // Type 0 is tracked as a user conversation and any other value as an order conversation.
    return conversationType == 0 ? "ConversationDetailUser" :
      "ConversationDetailOrder";
  }

  @Override
  protected int getContentLayoutResId()
  {
    return R.layout.fragment_single_conversation;
  }
}
