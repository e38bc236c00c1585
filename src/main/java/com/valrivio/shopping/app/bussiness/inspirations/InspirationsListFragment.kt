/*
 * Shows inspiration sources in a two-column grid, taking the list either from fragment arguments
 * or from a presenter fetch. The presenter is built in onViewCreated and calls back through
 * InspirationsListView, with populateInspirations or showInspirationsError. The adapter reports
 * clicks to this fragment, which passes the clicked item and its position to the presenter. A
 * SHOW_INSPIRATION_DETAILS navigation event opens the detail screen, and every other event type
 * goes to the base class.
 */
package com.valrivio.shopping.app.bussiness.inspirations

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.ButterKnife

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.bussiness.inspirationsourcesdetails.InspirationSourceDetailActivity
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.InspirationSourceDetailsEvent
import com.valrivio.shopping.app.utils.GridLayoutDecorator

import org.parceler.Parcels

class InspirationsListFragment : BasicViewSwitcherFragment(), InspirationsListView, InspirationsListAdapter.Delegate {

    private val recyclerView by bind<RecyclerView>(R.id.inspirations_recyclerview)
    private lateinit var adapter: InspirationsListAdapter
    private lateinit var presenter: InspirationsListPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // The presenter must exist before the branch below, because both paths call it and
        // configureToolbar reads isSticky from it.
        presenter = InspirationsListPresenter(this, this, basicViewSwitcherView, BaseApplication.getDiComponent(context).favoriteCategoriesPersister)
        configureViews()
        // Arguments exist only when getNewFragment was given a list. Without them, the presenter
        // fetches all inspirations, and the toolbar is set later in populateInspirations.
        if (arguments != null) {
            val inspirations = Parcels.unwrap<List<InspirationSourceDetails>>(arguments.getParcelable<Parcelable>(ARGS_INSPIRATIONS))
            presenter.showData(inspirations)
            configureToolbar()
        } else {
            presenter.fetchAllInspirations()
        }
    }

    private fun configureToolbar() {
        if (presenter.isSticky()) {
            mToolbarInfo.setTitle(R.string.home_sticky_inspiration_section_title)
        } else {
            mToolbarInfo.setTitle(R.string.home_more_inspiration_section_title)
        }
        mToolbarInfo.setCartIconVisible(true)
        mToolbarInfo.setBottomShadowVisible(false)
        mToolbarInfo.setSearchIconVisible(true)
        notifyToolbarInfoChanged()
    }

    private fun configureViews() {
        adapter = InspirationsListAdapter()
        adapter.setDelegate(this)
        recyclerView.adapter = adapter
    }

    /**
     * On the fetch path this sets the toolbar title, which depends on isSticky, and then fills the
     * grid.
     */
    override fun populateInspirations(inspirations: List<InspirationSourceDetails>) {
        configureToolbar()
        showNewData(inspirations)
    }

    // 1 is the error state of the view switcher
    override fun showInspirationsError() = presenter.viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)

    /**
     * On each call this sets a fresh two-column GridLayoutManager and adds a padding_8 decorator.
     * It then switches the view switcher to content and appends the data through the adapter.
     */
    override fun showNewData(data: List<InspirationSourceDetails>) {
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addItemDecoration(GridLayoutDecorator(resources.getDimensionPixelSize(R.dimen.padding_8)))
        // 2 is the content state of the view switcher
        presenter.viewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
        adapter.addData(data)
    }

    override fun onInspirationSourceClick(holder: RecyclerView.ViewHolder) {
        // The adapter calls this only when adapterPosition is not NO_POSITION, so the index is
        // within its list; getItemAt also stamps that position on the item.
        val position = holder.adapterPosition
        val inspirationSourceDetails = adapter.getItemAt(position)
        presenter.onInspirationSourceClicked(inspirationSourceDetails, position)
    }

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent?): Boolean {
        // A null event has a null type, so it falls to the else branch. Only
        // SHOW_INSPIRATION_DETAILS is consumed here, by opening the detail activity with the
        // inspiration id and returning true.
        when (navigationEvent?.type) {
            NavigationEventType.SHOW_INSPIRATION_DETAILS -> {
                val event = navigationEvent as InspirationSourceDetailsEvent
                startActivity(InspirationSourceDetailActivity.createStartIntent(context, event.inspiration.id))
                return true
            }
            else -> return super.onHandleNavigationEvent(navigationEvent)
        }
    }

    override fun getScreenName(): String = "Discovery-Inspiration"

    override fun getContentLayoutResId(): Int = R.layout.fragment_inspirations

    companion object {
        private val ARGS_INSPIRATIONS = "ARGS_INSPIRATIONS"

        fun createInstance(): InspirationsListFragment = InspirationsListFragment()

        fun getNewFragment(): Fragment {
            val fragment = InspirationsListFragment.createInstance()
            return fragment
        }

        /**
         * This wraps the list with Parceler under ARGS_INSPIRATIONS, and onViewCreated unwraps it
         * instead of fetching. Unlike the activity, this method stores an empty list too.
         */
        fun getNewFragment(inspirations: List<InspirationSourceDetails>): Fragment {
            val fragment = InspirationsListFragment.createInstance()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_INSPIRATIONS, Parcels.wrap<List<InspirationSourceDetails>>(inspirations))
            fragment.arguments = bundle
            return fragment
        }
    }
}
