/*
 * Shows the user's pinboards in a pull-to-refresh list and routes every load, create, edit and
 * delete through a PinboardsListPresenter, which reports back through this fragment's view
 * overrides. onViewCreated must run first, since it binds the views and builds the presenter that
 * every other method uses. The list adapter is replaced each time showPinboards runs, and later
 * changes are applied to it in place. Results returned from PinnedProductsActivity patch the list
 * without a reload. Each dialog is kept in a lateinit field so that the presenter's later success
 * or error callback can dismiss it or show errors on it.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.bussiness.pinboard.IPinboardFragment
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity
import com.valrivio.shopping.app.utils.ValriVioToast

import org.parceler.Parcels

class PinboardsListFragment : BasicViewSwitcherFragment(), IPinboardsListView,
    IPinboardManagementView, PinboardsListAdapter.Delegate, IPinboardFragment {

    companion object {
        fun createInstance(): PinboardsListFragment {
            return PinboardsListFragment()
        }
    }

    @BindView(R.id.pinboards_list_recyclerview) lateinit var pinboardsRecycler: RecyclerView
    @BindView(R.id.pinboards_list_refreshlayout) lateinit var pinboardsRefreshlayout: SwipeRefreshLayout

    /**
     * Tags the PinnedProductsActivity launch so that onActivityResult handles only results coming
     * back from that screen.
     */
    private val pinnedProductsRequestCode: Int = 1031
    private lateinit var pinboardsListPresenter: PinboardsListPresenter
    private lateinit var createPinboardDialog: CreatePinboardDialog
    private lateinit var deletePinboardDialog: DeletePinboardDialog
    private lateinit var editPinboardDialog: EditPinboardDialog


    override fun getContentLayoutResId(): Int = R.layout.fragment_pinboards_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        pinboardsRecycler.layoutManager = LinearLayoutManager(context)

        // The fragment fills three of the presenter's parameters itself, so the presenter's
        // results come back through this class's overrides.
        pinboardsListPresenter = PinboardsListPresenter(
            this, basicViewSwitcherView, this, this, BaseApplication.getDiComponent(context).userActionsPersister
        )

        // The spinner started by the pull gesture stops in showPinboards, once the reloaded list
        // arrives.
        pinboardsRefreshlayout.setOnRefreshListener {
            pinboardsListPresenter.refreshData()
        }
        pinboardsRefreshlayout.setColorSchemeResources(R.color.red_300)

        pinboardsListPresenter.getPinboards()
    }


    override fun onResume() {
        super.onResume()
        // The && chain stops at the null check, so the casting adapter getter is never read before
        // showPinboards has run. For example, on the first resume the adapter is null and changed
        // pinboards are refreshed. With items loaded and no changes reported by the presenter, the
        // method returns early.
        if (pinboardsRecycler.adapter != null && !(adapter.items.isEmpty()) && !pinboardsListPresenter.havePinboardsChanged()) {
            return
        }
        pinboardsListPresenter.refreshChangedPinboards()
    }

    /**
     * Valid only after showPinboards has set an adapter, because the cast of a null adapter
     * throws.
     */
    private val adapter: PinboardsListAdapter
        get() = pinboardsRecycler.adapter as PinboardsListAdapter


    /*****************************************************************
     * PinboardsListView
     *****************************************************************/

    override fun showPinboards(pinboards: List<Pinboard>) {
        pinboardsRefreshlayout.isRefreshing = false
        // A fresh adapter gets a mutable copy of the list, so its later inserts, updates and
        // removals never change the presenter's list.
        pinboardsRecycler.adapter = PinboardsListAdapter(
            pinboards.toMutableList(), PinboardListItemPresenter(this), this
        )
    }


    override fun onPinboardClick(pinboard: Pinboard) {
        startActivityForResult(
            PinnedProductsActivity.getStartIntent(this.requireContext(), pinboard),
            pinnedProductsRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_FIRST_USER result with data, from the pinned-products request, after the
        // list is loaded, changes the list. Every other result goes straight to super.
        if (pinboardsRecycler.adapter != null && requestCode == pinnedProductsRequestCode && resultCode == Activity.RESULT_FIRST_USER && data != null) {
            if (data.hasExtra("PINBOARD_UPDATED_KEY")) {
                val updatedPinboard = Parcels.unwrap<Pinboard>(data.getParcelableExtra("PINBOARD_UPDATED_KEY"))
                adapter.updateItem(updatedPinboard)
                // A second affected pinboard is applied by id. If updateItemById returns false,
                // the whole list is reloaded instead. The 0L default is never used, because
                // hasExtra is checked first.
                if (data.hasExtra("OTHER_PINBOARD_UPDATED_KEY") && !adapter.updateItemById(data.getLongExtra(
                        "OTHER_PINBOARD_UPDATED_KEY", 0L))) {
                    pinboardsListPresenter.refreshData()
                }

            } else if (data.hasExtra("PINBOARD_DELETED_KEY")) {
                val deletedPinboard = Parcels.unwrap<Pinboard>(data.getParcelableExtra("PINBOARD_DELETED_KEY"))
                // Removal matches by id, so the unwrapped copy does not need to be the same object
                // as the one in the list.
                adapter.removePinboardById(deletedPinboard.id)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @OnClick(R.id.pinboards_list_fab)
    internal fun onClick(view: View) {
        if (view.id == R.id.pinboards_list_fab) {
            showCreatePinboardDialog()
        }
    }

    override fun showCreatePinboardDialog() {

        // Stored so that onPinboardCreated and showCreatePinboardError can reach the open dialog.
        // Those callbacks assume this method has run first.
        createPinboardDialog = CreatePinboardDialog.createDialog(this.requireContext(), object : CreatePinboardDialog.CreateDialogCallback {
            override fun create(name: String) {
                pinboardsListPresenter.createPinboard(name)
            }
        })
        createPinboardDialog.show()
    }

    override fun onPinboardCreated(pinboard: Pinboard) {
        if (createPinboardDialog.isShowing) {
            createPinboardDialog.dismiss()
        }
        // Switches back to content in case the list was showing its empty state before this first
        // board was added.
        pinboardsListPresenter.viewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
        adapter.insertBoard(pinboard)

        startActivity(PinnedProductsActivity.getStartIntent(this.requireContext(), pinboard))
        requireActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out)
    }

    override fun showCreatePinboardError(messageValidationError: MessageValidationError?) {
        if (createPinboardDialog.isShowing) {
            // A validation error stays inside the open dialog so the user can correct the name.
            // Any other failure closes the dialog and shows a retry toast. If the dialog is
            // already closed, nothing is shown.
            if (messageValidationError != null) {
                createPinboardDialog.showValidationError(messageValidationError.nameError)
            } else {
                createPinboardDialog.dismiss()
                ValriVioToast.showToast(context, R.string.default_request_error_retry)
            }
        }
    }

    override fun showDeletePinboardDialog(pinboard: Pinboard) {
        deletePinboardDialog = DeletePinboardDialog.createDialog(this.requireContext(), pinboard,
            object : DeletePinboardDialog.DeleteDialogCallback {
                override fun delete(id: Long) {
                    // Confirming only sends the id to the presenter. The dialog stays open until
                    // onPinboardDeleted or showDeletePinboardError closes it.
                    pinboardsListPresenter.doDeletePinboard(id)
                }
            })
        deletePinboardDialog.show()
    }

    override fun onPinboardDelete(pinboard: Pinboard) {
        pinboardsListPresenter.onDeletePinboard(pinboard)
    }

    override fun showDeletePinboardError() {
        if (deletePinboardDialog.isShowing) {
            deletePinboardDialog.dismiss()
        }
        ValriVioToast.showToast(context, R.string.pinboard_delete_error)
    }

    override fun onPinboardDeleted(id: Long) {
        if (deletePinboardDialog.isShowing) {
            deletePinboardDialog.dismiss()
        }

        // Tracking happens only when the adapter actually held a board with this id, because the
        // tracked name comes from the removed item.
        val removedPinboard = adapter.removePinboardById(id)
        if (removedPinboard != null) {
            trackingHandler.trackPinboardDeleted("PinboardList", removedPinboard.name, removedPinboard.id)
        }

        // Once the last board is gone, the view switches to the empty state, the reverse of the
        // content switch in onPinboardCreated.
        if (adapter.items.isEmpty()) {
            pinboardsListPresenter.viewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY)
        }
    }

    override fun showEditPinboardDialog(pinboard: Pinboard) {
        // The callback passes back both the board being edited and the new name, and the presenter
        // is given both.
        editPinboardDialog = EditPinboardDialog.createDialog(this.requireContext(), pinboard) { toEditPinboard: Pinboard, toName: String ->
            pinboardsListPresenter.doEditPinboard(toEditPinboard, toName)
        }
        editPinboardDialog.show()
    }

    override fun onPinboardEdit(pinboard: Pinboard) {
        pinboardsListPresenter.onEditPinboard(pinboard)
    }

    override fun onPinboardEdited(pinboard: Pinboard) {
        if (editPinboardDialog.isShowing) {
            editPinboardDialog.dismiss()
        }
        adapter.updateItem(pinboard)
        trackingHandler.trackPinboardUpdated("PinboardList", pinboard.name, pinboard.id)
    }

    override fun showEditPinboardError(validationError: MessageValidationError?) {
        if (editPinboardDialog.isShowing) {
            if (validationError != null) {
                editPinboardDialog.showValidationError(validationError.nameError)
            } else {
                editPinboardDialog.dismiss()
                ValriVioToast.showToast(context, R.string.default_request_error_retry)
            }
        } else {
            // Unlike the create flow, a failure still shows a toast when the edit dialog is no
            // longer open.
            ValriVioToast.showToast(context, R.string.default_request_error_retry)
        }
    }

    override fun scrollUp() {
        // Smooth-scrolls the list back to its first board.
        pinboardsRecycler.smoothScrollToPosition(0)
    }
}
