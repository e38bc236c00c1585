package com.valrivio.shopping.app.bussiness.messages.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.base.types.IConversation;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ProductGalleryEvent;
import com.valrivio.shopping.app.navigation.events.ShowOrderDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShowPurchaseDetailsEvent;

import timber.log.Timber;

/**
 * The activity to show a single conversation between the current user and the selected
 * user.
 * The conversation itself is shown by {@link SingleConversationFragment}.
 */
public class SingleConversationActivity
  extends BaseActivity
{
  /**
   * All three extras are required; checkIntentExtras throws in onCreate otherwise, so build the
   * intent with one of the two factory methods.
   */
  private static final String KEY_EXTRA_CONVERSATION_ID = "keyExtraConversationID";
  private static final String KEY_EXTRA_CONVERSATION_TYPE = "keyExtraConversationType";
  private static final String KEY_EXTRA_CONVERSATION_USER_CONTEXT_TYPE = "keyExtraConversationUserContextType";

  /**
   * Creates a intent to start this activity with the given conversation ID.
   *
   * @param pContext context to use
   * @param pConversationId conversation id
   * @return intent to add to start activity
   */
  public static Intent startWithConversation(final Context pContext, final String pConversationId)
  {
    // create this intent
    final Intent intent = new Intent(pContext, SingleConversationActivity.class);
    // add extras
    intent.putExtra(KEY_EXTRA_CONVERSATION_ID, pConversationId);
    // Type is derived from the id, and the user context is always 0 on this path; only the order
    // factory passes a caller-chosen context.
    intent.putExtra(KEY_EXTRA_CONVERSATION_TYPE, Conversation.getConversationTypeFromId(pConversationId));
    intent.putExtra(KEY_EXTRA_CONVERSATION_USER_CONTEXT_TYPE, 0);
    return intent;
  }

  /**
   * Creates a intent to start this activity for an order conversation.
   *
   * @param pContext context to use
   * @param pConversationId the complete conversation ID
   * @param pUserContext the user role
   * @return intent to add to start activity
   */
  public static Intent startWithOrderConversation(final Context pContext,
    final String pConversationId, @UserContextType final int pUserContext)
  {
    // create this intent
    final Intent intent = new Intent(pContext, SingleConversationActivity.class);
    // add extras
    intent.putExtra(KEY_EXTRA_CONVERSATION_ID, pConversationId);
    // Order conversations use the fixed type 1 instead of a type derived from the id.
    intent.putExtra(KEY_EXTRA_CONVERSATION_TYPE, IConversation.TYPE_ORDER_COMMENT);
    intent.putExtra(KEY_EXTRA_CONVERSATION_USER_CONTEXT_TYPE, pUserContext);
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_conversation);
    // Fails with IllegalArgumentException before any fragment is created if an extra is missing.
    checkIntentExtras(getIntent());
    // get the conversation id and the user context type
    final String conversationId = getIntent().getStringExtra(KEY_EXTRA_CONVERSATION_ID);
    final @UserContextType int pUserContext = getIntent().getIntExtra(KEY_EXTRA_CONVERSATION_USER_CONTEXT_TYPE, 0);
    // check for instance state
    if (savedInstanceState == null)
    {
      // The fragment is added only on first creation. After recreation the fragment manager
      // restores the existing one, and a replace would discard its saved state.
      getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.singleconverstaion_content_framelayout,
          SingleConversationFragment.newInstance(conversationId, pUserContext))
        .commit();
    }
  }

  @Override
  public boolean onHandleNavigationEvent(final NavigationEvent pNavigationEvent)
  {
    Timber.d("onHandleNavigationEvent: navigationEvent = %s", pNavigationEvent.getType().name());
    // Handled events return true; anything else falls through to BaseActivity.
    switch (pNavigationEvent.getType())
    {
      case SHOW_PRODUCT_DETAILS:
        final ProductDetailsEvent event = (ProductDetailsEvent) pNavigationEvent;
        startActivity(DetailsActivity
          .createFromProductId(this, event.getProduct().getId(), DetailsActivity.FROM_CONVERSATION, event.getGaFromName()));
        return true;
      case SHOW_PURCHASE_DETAILS:
        startActivity(PurchaseDetailsActivity.createForPurchaseId(
          this, ((ShowPurchaseDetailsEvent) pNavigationEvent).getPurchaseId()));
        return true;
      case SHOW_ORDER_DETAILS:
        startActivity(OrderDetailsActivity.createForOrderId(
          this, ((ShowOrderDetailsEvent) pNavigationEvent).getId()));
        return true;
      case SHOW_PRODUCT_GALLERY:
        final ProductGalleryEvent galleryEvent = (ProductGalleryEvent) pNavigationEvent;
        startActivityForResult(ProductGalleryActivity.createStartIntent(this,
          galleryEvent.getImageUrlList(), galleryEvent.getInitialPosition()),
          ProductGalleryActivity.REQUEST_FULL_SCREEN_GALLERY);
        return true;
      default:
        return super.onHandleNavigationEvent(pNavigationEvent);
    }
  }

  /**
   * Checks the start intent for valid extras (conversation details).
   *
   * @param pIntent the intent to extract extras from
   * @throws IllegalArgumentException in case intent does not contain the right extra
   */
  private void checkIntentExtras(final Intent pIntent)
  {
    // Only the presence of the keys is checked, not their values.
    if (!pIntent.hasExtra(KEY_EXTRA_CONVERSATION_ID) ||
      !pIntent.hasExtra(KEY_EXTRA_CONVERSATION_TYPE) ||
      !pIntent.hasExtra(KEY_EXTRA_CONVERSATION_USER_CONTEXT_TYPE))
    {
      throw new IllegalArgumentException("Intent must conatain Extra Converstaion");
    }
  }
}
