/*
 * Lists every Country with single-choice rows, checks the current country, and applies the checked
 * row when the button is pressed. The presenter fills the list through showList. After storing the
 * choice, it calls countrySelected, which resets the DI component and starts the next screen. On
 * first launch that is onboarding, and this activity finishes. Otherwise the first screen is fully
 * restarted. The appStart argument controls both the toolbar setup and this branch.
 */
package com.valrivio.shopping.app.bussiness.settings.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity
import com.valrivio.shopping.app.bussiness.onboarding.OnBoardingActivity
import com.valrivio.shopping.app.utils.helper.Country
import com.jakewharton.rxbinding.view.RxView

class PlatformSelectionFragment : BaseFragment(), PlatformSelectionView {
    private var appStart = false

    private val listView: ListView by bind(R.id.country_selection_listview)
    private val countrySelectionButton: Button by bind(R.id.country_selection_button)

    /**
     * Built lazily, so appStart is read only on first use. That first use is in onViewCreated
     * after the argument is read. Touching the presenter earlier would fix appStart as false for
     * its screen name and tracking.
     */
    private val presenter by lazy {
        PlatformSelectionPresenter(this, this, BaseApplication.getDiComponent(
                requireContext()).configurationHelper, appStart)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_country_selection, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before presenter.showList below, because that call creates the presenter.
        appStart = arguments?.getBoolean(APP_START, false) ?: false
        setUpToolbar()
        RxView.clicks(countrySelectionButton).subscribe { selectionButtonClicked() }
        presenter.showList()
    }

    private fun setUpToolbar() {
        // On first launch the activity hides the toolbar, so no toolbar info is set.
        if (!appStart) {
            mToolbarInfo.setTitle(R.string.country_selection_title)
            mToolbarInfo.setBottomShadowVisible(true)
            mToolbarInfo.setToolbarNavigationType(ToolbarNavigationType.BACK)
            notifyToolbarInfoChanged()
        }
    }

    override fun showList(
        values: Array<Country>,
        selected: Country
    ) {
        val adapter = CountryAdapter(
                requireContext(),
                android.R.layout.simple_list_item_single_choice,
                values
        )
        listView.adapter = adapter
        // The single-choice row layout lets the list keep one checked position. A country with no
        // matching row checks row 0.
        listView.setItemChecked(adapter.getPositionForCountry(selected), true)
    }

    private fun selectionButtonClicked() {
        val country = listView.adapter.getItem(listView.checkedItemPosition) as Country
        presenter.handleCountrySelected(country)
    }

    override fun countrySelected() {
        // Runs after the presenter has stored the new country and before the next screen starts.
        BaseApplication.resetDiComponent(requireContext())
        if (appStart) {
            startActivity(OnBoardingActivity.getStartIntent(requireContext(), true))
            requireActivity().finish()
        } else {
            startActivity(FirstScreenActivity.getTotalRestartIntent(requireContext()))
        }
    }

    companion object {
        private const val APP_START = "APP_START"

        fun newInstance(
            appStart: Boolean
        ): PlatformSelectionFragment {
            val fragment = PlatformSelectionFragment()
            val args = Bundle()
            args.putBoolean(APP_START, appStart)
            fragment.arguments = args
            return fragment
        }
    }
}
