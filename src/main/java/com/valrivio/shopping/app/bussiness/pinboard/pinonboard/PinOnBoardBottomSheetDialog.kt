/*
 * A bottom sheet that lets the user put a product on an existing pinboard or create a new one, and
 * reports the outcome through PinboardChosenCallback along with the list item's ViewHolder. It
 * must be built with createInstance, because setupDialog builds the view only when
 * presenterProvider is set; setup then binds the views and asks the presenter for pinboards, which
 * come back through showPinboards. Picking a board or a successful create records the choice and
 * dismisses the sheet, and onDismiss reports when no choice was made. In move mode the source
 * board is hidden from the list and passed along with the chosen one.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard

import android.app.Dialog
import android.content.DialogInterface
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TextInputLayout
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherImpl
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.PinboardListItemPresenter
import com.valrivio.shopping.app.utils.ValriVioToast
import com.valrivio.shopping.app.utils.KeyboardUtils

class PinOnBoardBottomSheetDialog : BottomSheetDialogFragment(), IPinOnbBoardView {

  @BindView(R.id.dialog_pin_on_board_recycler) lateinit var pinboardsRecycler: RecyclerView

  @BindView(R.id.pin_on_board_create_button) lateinit var createButton: View

  @BindView(R.id.pin_on_board_create_text) lateinit var pinboardName: EditText

  @BindView(R.id.pin_on_board_create_text_layout) lateinit var pinboardNameLayout: TextInputLayout

  @BindView(R.id.pin_on_board_create_board_layout) lateinit var createPinBoardLayout: View

  private val animationDuration = 300L
  /**
   * Set only by showForMoveProduct; while non-null, this board is removed from the list and
   * choices go to onPinboardForMovingProductChosen.
   */
  private var fromPinboard: Pinboard? = null
  /**
   * Set before dismiss in onPinboardChosen so that onDismiss does not also report that no board
   * was chosen.
   */
  private var pinboardChosen: Boolean = false
  private lateinit var pinOnBoardPresenter: PinOnBoardPresenter
  private lateinit var productItemViewHolder: RecyclerView.ViewHolder
  lateinit var coordinatorParams: CoordinatorLayout.LayoutParams
  internal lateinit var presenterProvider: IPresenterProvider
  internal lateinit var callback: PinboardChosenCallback
  private lateinit var basicViewSwitcherView: BasicViewSwitcherImpl

  /**
   * Dragging the sheet fully down hides it, and this turns that into a real dismiss, which runs
   * onDismiss.
   */
  private val bottomSheetBehaviourCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        dismiss()
      }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      // no-op
    }
  }

  // The list reuses one sheet, so each show starts without a choice.
  fun showForHolder(manager: FragmentManager, holder: RecyclerView.ViewHolder) {
    productItemViewHolder = holder
    pinboardChosen = false
    show(manager, tag)
  }

  /**
   * Same as showForHolder, but it also records the source board so that it cannot be picked as the
   * target.
   */
  fun showForMoveProduct(manager: FragmentManager, holder: RecyclerView.ViewHolder, pinboard: Pinboard) {
    productItemViewHolder = holder
    fromPinboard = pinboard
    pinboardChosen = false
    show(manager, tag)
  }

  override fun onDismiss(dialog: DialogInterface?) {
    // The isInitialized check avoids an exception on the lateinit callback if the fragment was not
    // set up by createInstance.
    if (!pinboardChosen && this::callback.isInitialized) {
      callback.onNoPinboardChosen(productItemViewHolder)
    }

    super.onDismiss(dialog)
  }

  private fun createAndSetView() {
    val view = LayoutInflater.from(context).inflate(R.layout.view_basic_view_switcher, null, false)
    // The switcher holds both the pinboard layout and the not-logged-in layout, and ButterKnife
    // binds against its inflated content, so the bound views come from dialog_pin_on_board.
    basicViewSwitcherView = BasicViewSwitcherImpl(view, R.layout.dialog_pin_on_board, R.layout.view_not_logged_in_view_bottom)
    dialog.setContentView(view)

    ButterKnife.bind(this, basicViewSwitcherView.inflatedContentView)
    pinOnBoardPresenter = PinOnBoardPresenter(
        presenterProvider,
        basicViewSwitcherView,
        this,
        BaseApplication.getDiComponent(context).userActionsPersister
    )

    basicViewSwitcherView.setPresenter(pinOnBoardPresenter);
    pinboardsRecycler.layoutManager = LinearLayoutManager(context)
    // Runs last because the result arrives in showPinboards, which needs the bound recycler and
    // its layout manager to be ready.
    pinOnBoardPresenter.fetchPinboards()
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    // Without a presenterProvider, both the default setup and the view creation are skipped.
    if (this::presenterProvider.isInitialized) {
      super.setupDialog(dialog, style)
      createAndSetView()

      // The behavior comes from the layout params that the caller passed to createInstance; the
      // hide callback is attached only if it is a BottomSheetBehavior.
      val behaviour = coordinatorParams.behavior
      if (behaviour is BottomSheetBehavior) {
        behaviour.setBottomSheetCallback(bottomSheetBehaviourCallBack)
      }
    }
  }

  override fun showPinboards(pinboards: MutableList<Pinboard>) {
    // Filtering happens before the adapter gets the list, so the source board never appears.
    removeFromSourceBoardIfPresent(pinboards)

    val itemPresenter = PinboardListItemPresenter(presenterProvider)
    pinboardsRecycler.adapter = PinOnBoardListAdapter(pinboards, itemPresenter, object : PinOnBoardListAdapter.Delegate {
      override fun onPinboardClick(pinboard: Pinboard) {
        onPinboardChosen(pinboard)
        dismiss()
      }
    })
  }

  /**
   * Removes at most the first board whose id matches; for example, ids [1, 2, 3] with a source id
   * of 2 become [1, 3]. An empty list or no match leaves the list unchanged.
   */
  private fun removeFromSourceBoardIfPresent(pinboards: MutableList<Pinboard>) {
    if (fromPinboard == null) {
      return
    }

    val iterator = pinboards.iterator()
    while (iterator.hasNext()) {
      val pinboard = iterator.next()
      if (pinboard.id == fromPinboard?.id) {
        iterator.remove()
        return
      }
    }
  }

  override fun showCreatePinboardError(validationError: MessageValidationError?) {
    // A null error means the request failed without validation details, so only a retry toast is
    // shown.
    if (validationError != null) {
      val errorType = MessageValidationError.getErrorType(validationError.nameError)
      if (errorType != null) {
        when (errorType) {
          "too_short" -> {
            pinboardNameLayout.error = String.format(requireContext().getString(R.string.ratings_min_chars),
                validationError.nameError?.get(0)?.count)
            return
          }
          "too_long" -> {
            pinboardNameLayout.error = String.format(requireContext().getString(R.string.ratings_max_chars),
                validationError.nameError?.get(0)?.count)
            return
          }
          "taken" -> {
            pinboardNameLayout.error = requireContext().getString(R.string.pinboard_name_already_exists_error)
            return
          }
        }
      }

      // Reached for an unknown or null error type, and shows a generic name error.
      pinboardNameLayout.error = requireContext().getString(R.string.pinboard_name_error_msg)
    } else {
      ValriVioToast.showToast(requireContext(), R.string.default_request_error_retry)
    }
  }

  override fun onPinboardCreated(pinboard: Pinboard) {
    // A new board made by the presenter is treated exactly as if it had been picked from the list.
    onPinboardChosen(pinboard)
    dismiss()
  }

  private fun onPinboardChosen(pinboard: Pinboard) {
    // The callback is chosen by mode, and pinboardChosen is set only after the callback returns.
    if (fromPinboard != null) {
      callback.onPinboardForMovingProductChosen(productItemViewHolder, pinboard, fromPinboard)
    } else {
      callback.onPinboardChosen(productItemViewHolder, pinboard)
    }

    pinboardChosen = true
  }

  /**
   * Tapping the create-board row reveals the name input, and the button submits it.
   */
  @OnClick(R.id.pin_on_board_create_board_layout, R.id.pin_on_board_create_button)
  internal fun onClick(view: View) {
    when (view.id) {
      R.id.pin_on_board_create_board_layout -> {
        showCreatePinboardInput()
      }
      R.id.pin_on_board_create_button -> {
        createPinboard()
      }
    }
  }

  private fun createPinboard() {
    pinOnBoardPresenter.createPinboard(pinboardName.text.toString())
  }

  private fun showCreatePinboardInput() {
    // Cross-fades the create row out and the name field in over animationDuration; the field's
    // alpha is reset to 0 first so that it always fades in from invisible.
    createPinBoardLayout.animate()
        .alpha(0f)
        .setDuration(animationDuration)
        .start()

    pinboardName.alpha = 0f
    createButton.visibility = View.VISIBLE
    pinboardName.animate()
        .alpha(1f)
        .setDuration(animationDuration)
        .start()
    pinboardName.visibility = View.VISIBLE
    pinboardName.requestFocus()
    KeyboardUtils.showKeyboardForEditTextImplicit(pinboardName)


    // The keyboard's Done action submits the same way as the create button; other actions return
    // false and are left to the default handling.
    pinboardName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          createPinboard()
          return true
        }

        return false
      }
    })
  }

  companion object {
    /**
     * The only place that sets the coordinator params, provider and callback, which setupDialog,
     * onDismiss and the selection paths all need.
     */
    fun createInstance(layoutParams: CoordinatorLayout.LayoutParams, presenterProvider: IPresenterProvider, callback: PinboardChosenCallback): PinOnBoardBottomSheetDialog {
      val dialog = PinOnBoardBottomSheetDialog()
      dialog.coordinatorParams = layoutParams
      dialog.presenterProvider = presenterProvider
      dialog.callback = callback

      return dialog
    }
  }

  /**
   * In each method, the holder is the product list item that opened the sheet, as passed to
   * showForHolder or showForMoveProduct.
   */
  interface PinboardChosenCallback {
    fun onPinboardChosen(holder: RecyclerView.ViewHolder, pinboard: Pinboard)
    fun onNoPinboardChosen(holder: RecyclerView.ViewHolder)
    fun onPinboardForMovingProductChosen(holder: RecyclerView.ViewHolder, pinboard: Pinboard, fromPinboardId: Pinboard?)
  }
}
