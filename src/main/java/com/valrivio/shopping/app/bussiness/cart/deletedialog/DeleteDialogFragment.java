/*
 * Dialog that asks whether to remove one product from the cart, showing its image, title and price
 * and offering to pin it instead. createForDeletingProduct parcels the cart item into the
 * arguments, and onCreate reads it back. Clicks go to a DeleteDialogPresenter created in
 * onViewCreated, which calls back through DeleteDialogView to switch the spinner, cancelability
 * and pin label, and to dismiss. Only the presenter's pinned flag survives recreation: it is saved
 * in onSaveInstanceState and restored once the presenter exists.
 */
package com.valrivio.shopping.app.bussiness.cart.deletedialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;

import org.parceler.Parcels;

import timber.log.Timber;

public class DeleteDialogFragment extends BaseFragment implements DeleteDialogView {

  /**
   * Argument key under which the parceled cart item is stored.
   */
  private static final String ARGS_CART_ITEM = "ARGS_CART_ITEM";
  /**
   * Saved-state key for the presenter's pinned flag.
   */
  public static final String PRESENTER_PIN_STATE_KEY = "PRESENTER_PIN_STATE_KEY";

  @BindView(R.id.fragment_delete_confirmation_product_title_textview) TextView mProductTitleTextView;
  @BindView(R.id.fragment_delete_confirmation_product_price_textview) TextView mProductPriceTextView;
  @BindView(R.id.fragment_delete_confirmation_cancel_textview) TextView mCancelButton;
  @BindView(R.id.fragment_delete_confirmation_delete_textview) TextView mDeleteButton;
  @BindView(R.id.fragment_delete_confirmation_pin_textview) TextView mPinTextView;
  @BindView(R.id.fragment_delete_confirmation_product_image) ImageView mProductImage;
  @BindView(R.id.fragment_delete_confirmation_progress) View mProgress; // progress bar, visible when sending request
  @BindView(R.id.fragment_delete_confirmation_buttons_layout) View mButtonsLayout; // invisible when sending request

  private DeleteDialogPresenter mPresenter;
  private CartItem mCartItem;

  /**
   * Parceler wraps the item so it fits in a Bundle. Keeping it in the arguments means a recreated
   * fragment gets the same item back.
   */
  public static DeleteDialogFragment createForDeletingProduct(final CartItem cartItem) {
    final Bundle args = new Bundle();
    args.putParcelable(ARGS_CART_ITEM, Parcels.wrap(cartItem));
    final DeleteDialogFragment fragment = new DeleteDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle args = getArguments();
    if (args != null && args.containsKey(ARGS_CART_ITEM)) {
      mCartItem = Parcels.unwrap(args.getParcelable(ARGS_CART_ITEM));
    } else {
      // A missing item fails here at creation, instead of later inside configureView, which reads
      // the product.
      throw new IllegalArgumentException("DeleteDialogFragment Args must contain a cart item.");
    }
  }

  /**
   * Restore the state of the dialog after
   * configuration change
   * eg: if the screen rotates while sending network request
   */
  private void restoreState(final Bundle savedInstanceState) {
    final boolean pinState = savedInstanceState.getBoolean(PRESENTER_PIN_STATE_KEY);
    // The label shows as pinned if either source says so. For example, a saved true with a product
    // flag of false still shows the disabled "already pinned" text.
    updateProductPinState(pinState || mCartItem.getProduct().isPinned());
    // mPresenter must already exist, which is why this runs from onViewCreated after the presenter
    // is built.
    mPresenter.setWasPinned(pinState);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_delete_confirmation, container);
    ButterKnife.bind(this, view);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The click listeners set here read mPresenter only when a click happens, so assigning the
    // presenter later in onViewCreated is enough.
    configureView();
    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final CartManager cartManager = BaseApplication.getDiComponent(getContext()).getCartManager();
    // The fragment is passed twice, once as the provider of the requester and pin handler and once
    // as the view that receives callbacks.
    mPresenter = new DeleteDialogPresenter(this, this, cartManager, mCartItem);
    Timber.d("onCreate: DeleteDialogPresenter created, cartItem %s", mCartItem);

    // The saved flag is combined with the product's own pin state for the pin label. This
    // keeps a pin made before rotation reflected in the dialog.
    if (savedInstanceState != null && savedInstanceState.containsKey(PRESENTER_PIN_STATE_KEY)) {
      restoreState(savedInstanceState);
    }
  }

  private void configureView() {
    PictureUtilsKt.showImage(
        mProductImage.getContext(), mProductImage,
        NetworkUtil.getUrlWithScheme(mCartItem.getProduct().getDefaultImage().getProductL()),
        R.drawable.ic_placeholder
    );
    // The dialog opens with the buttons visible and the spinner hidden.
    updateProgressVisibility(false);
    mProductTitleTextView.setText(mCartItem.getProduct().getTitle());
    mProductPriceTextView.setText(mCartItem.getProduct().getPrice().priceAsLabel());

    // The initial label comes from the product's own flag; restoreState may override it after
    // recreation.
    updateProductPinState(mCartItem.getProduct().isPinned());
    mPinTextView.setOnClickListener(v -> mPresenter.onPinClicked());

    mCancelButton.setOnClickListener(v -> mPresenter.onCancelClicked());
    mDeleteButton.setOnClickListener(v -> mPresenter.onDeleteClicked());
  }

  @Override public void onDeleteClicked() {
    updateProgressVisibility(true);
    // While the request runs, the dialog cannot be dismissed by back press or outside touch.
    setCancelable(false);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores whether the last pin attempt succeeded, so restoreState can reapply it to the label
    // and the presenter.
    outState.putBoolean(PRESENTER_PIN_STATE_KEY, mPresenter.getWasPinned());
  }

  @Override public void onCancelClicked() {
    // dismissAllowingStateLoss also works after the state has been saved, where plain dismiss
    // would throw.
    dismissAllowingStateLoss();
  }

  @Override public void onComplete(boolean wasProductPinned) {
    // Only a successful pin before the delete sends the pinned notice; the dialog closes in both
    // cases.
    if (wasProductPinned) {
      getNavigation().sendNavigationEvent(
          new SimpleNavigationEvent(NavigationEventType.SHOW_PRODUCT_PINNED)
      );
    }
    dismissAllowingStateLoss();
  }

  @Override public void onDeleteError() {
    // Makes the dialog cancelable again and brings back the buttons, so the user can retry or
    // close it.
    setCancelable(true);
    ValriVioToast.showToast(getActivity(), R.string.delete_product_from_cart_dialog_delete_error_message);
    updateProgressVisibility(false);
  }

  @Override public void updateProductPinState(boolean isPinned) {
    // The pin label is disabled once the product is pinned, so a second pin cannot be started from
    // it.
    mPinTextView.setEnabled(!isPinned);
    mPinTextView.setText(isPinned ? R.string.already_pinned : R.string.move_to_pinboard);
  }

  @Override public void onProductPinStarted() {
    updateProgressVisibility(true);
    setCancelable(false);
  }

  @Override public void showPinError() {
    setCancelable(true);
    ValriVioToast.showToast(getActivity(), R.string.pin_product_delete_dialog_error);
    updateProgressVisibility(false);
  }

  private void updateProgressVisibility(boolean progressVisibility) {
    // INVISIBLE rather than GONE keeps the hidden view's space in the layout. Exactly one of the
    // two views is shown at a time.
    mButtonsLayout.setVisibility(progressVisibility ? View.INVISIBLE : View.VISIBLE);
    mProgress.setVisibility(progressVisibility ? View.VISIBLE : View.INVISIBLE);
  }

  @Override public String getScreenName() {
    return "CartList";
  }
}
