/*
 * Callbacks through which DeleteDialogPresenter sets the dialog's progress state, pin label and
 * errors, and closes it.
 */
package com.valrivio.shopping.app.bussiness.cart.deletedialog;

public interface DeleteDialogView {
  void onDeleteClicked();

  void onCancelClicked();

  void onComplete(boolean wasProductPinned);

  void onDeleteError();

  void updateProductPinState(boolean wasPinned);

  void onProductPinStarted();

  void showPinError();
}
