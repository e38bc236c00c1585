/*
 * Shows a two-column grid of categories for choosing favorites, either at first app start or from
 * profile settings, as set by the APP_START argument. onViewCreated reads that flag, sets up the
 * toolbar, header and list, then creates the presenter and asks it to fetch data. The presenter
 * reports back through showLoading, showData, showError and finishOnboardingV2. Adapter selection
 * changes decide whether the action button is enabled. Its click sends the selection to the
 * presenter, and a skip tap sends a skip.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.os.Bundle
import android.support.annotation.Size
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.category.Category
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity
import com.valrivio.shopping.app.utils.GridLayoutDecorator
import com.elyeproj.loaderviewlibrary.LoaderImageView
import java.util.Arrays

/**
 * Acts as the presenter's view and as the adapter's delegate, so both report to this one fragment.
 */
class OnboardingV2Fragment : BaseFragment(), IOnboardingV2CategoryListView,
        OnboardingV2CategoryAdapter.Delegate {

    private val topOverlay by bind<View>(R.id.top_overlay)
    private val title by bind<View>(R.id.title)
    private val description by bind<TextView>(R.id.description)
    private val loadingIndicator by bind<LoaderImageView>(R.id.loading_image)
    private val categories by bind<RecyclerView>(R.id.categories)
    private val errorContainer by bind<View>(R.id.feed_error)
    private val errorText by bind<TextView>(R.id.feed_error_text)
    private val refreshButton by bind<View>(R.id.feed_refresh_button)
    private val getStartedButton by bind<Button>(R.id.get_started)

    /**
     * Stays false until onViewCreated reads the argument; true means app-start onboarding, false
     * means profile settings mode.
     */
    private var appStart = false

    private lateinit var presenter: OnboardingV2CategoryListPresenter
    private lateinit var adapter: OnboardingV2CategoryAdapter

    companion object {

        private const val APP_START = "APP_START"

        /**
         * Use this instead of the constructor so the mode survives in the fragment arguments.
         */
        fun createInstance(appStart: Boolean): OnboardingV2Fragment {
            val fragment = OnboardingV2Fragment()
            val bundle = Bundle()
            bundle.putBoolean(APP_START, appStart)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the fragment falls back to profile mode.
        appStart = arguments?.getBoolean(APP_START, false) ?: false

        // Runs before the presenter exists because showData and categorySelectionChanged use the
        // lateinit adapter that setUpViews creates.
        setUpViews()

        // The fragment is passed for both of the first two parameters, followed by the favorites
        // persister and the mode flag.
        presenter = OnboardingV2CategoryListPresenter(this, this,
                BaseApplication.getDiComponent(context).getFavoriteCategoriesPersister(),
                appStart)

        presenter.fetchData()
    }

    private fun setUpViews() {
        setUpToolbar()
        setUpElements()
        setUpRecyclerView()
    }

    private fun setUpToolbar() {
        // Only profile mode gets a titled toolbar with a back arrow; at app start the toolbar is
        // left as it is.
        if (!appStart) {
            mToolbarInfo.setTitle(R.string.personalization_settings)
            mToolbarInfo.isBottomShadowVisible = true
            mToolbarInfo.toolbarNavigationType = ToolbarNavigationType.BACK
            notifyToolbarInfoChanged()
        }

    }

    private fun setUpElements() {
        val topSpace: Int = if (appStart) {
            resources.getDimensionPixelSize(R.dimen.onboarding_category_app_start)
        } else {
            resources.getDimensionPixelSize(R.dimen.onboarding_category_profile)
        }

        val layoutParams = topOverlay.layoutParams
        layoutParams.height = topSpace
        topOverlay.layoutParams = layoutParams
        // The list's top padding equals the overlay height, so the first row starts at the
        // overlay's lower edge.
        categories.setPadding(categories.paddingStart, topSpace, categories.paddingEnd, categories.paddingBottom)

        title.visibility = if (appStart) View.VISIBLE else View.GONE
        description.setText(if (appStart) R.string.category_selection_description else R.string.category_selection_description_profile)
        getStartedButton.setText(if (appStart) R.string.onboarding_get_started else R.string.onboarding_save)
    }

    private fun setUpRecyclerView() {
        adapter = OnboardingV2CategoryAdapter(this, appStart)
        val manager = GridLayoutManager(context, 2)

        // Items of view type 1 span the full width.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 2, a type-1 item takes 2 spans and fills the row, while every other
            // item takes 1, giving two categories per row.
            override fun getSpanSize(position: Int) = when (adapter.getItemViewType(position)) {
                1 -> manager.spanCount
                else -> 1
            }
        }

        categories.layoutManager = manager
        categories.addItemDecoration(GridLayoutDecorator(resources.getDimensionPixelSize(R.dimen.padding_8)))
        categories.adapter = adapter
    }

    /**
     * Hides the action button too, which makes categorySelectionChanged ignore changes while
     * loading.
     */
    override fun showLoading() {
        errorContainer.visibility = View.GONE
        categories.visibility = View.GONE
        getStartedButton.visibility = View.GONE

        loadingIndicator.visibility = View.VISIBLE
    }


    override fun showData(@Size(min = 1) categoryList: List<Category>, favoriteCategoryIds: Set<Int>) {
        loadingIndicator.visibility = View.GONE
        errorContainer.visibility = View.GONE
        categories.visibility = View.VISIBLE
        getStartedButton.visibility = View.VISIBLE

        adapter.setCategories(categories = categoryList, favoriteCategoryIds = favoriteCategoryIds)
        // At app start the button is enabled if favorites already exist. In profile mode it starts
        // disabled until the selection differs from the saved favorites.
        getStartedButton.isEnabled = if (appStart) !favoriteCategoryIds.isEmpty() else false
        // The listener is replaced on each showData and reads the adapter's selection at click
        // time.
        getStartedButton.setOnClickListener {
            presenter.userSelectedCategories(adapter.getSelectedCategories())
        }
    }

    override fun showError(error: OnboardingError) {
        loadingIndicator.visibility = View.GONE
        categories.visibility = View.GONE
        getStartedButton.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE

        errorText.setText(getString(error.error))

        // Retrying just fetches again; the presenter decides the next state.
        refreshButton.setOnClickListener { presenter.fetchData() }
    }

    override fun finishOnboardingV2(withPrompt: Boolean) {
        if (appStart) {
            // Only the app-start flow records that onboarding is done.
            BaseApplication.getDiComponent(context).configurationHelper.onBoardingV2Finished()
        }

        // With a prompt, app start opens the prompt screen and profile mode opens the snackbar
        // screen; without one, the plain start screen opens.
        if (withPrompt) {
            if (appStart) {
                startActivity(FirstScreenActivity.getShowOnboardingV2PromptIntent(requireContext()))
            } else {
                startActivity(FirstScreenActivity.getShowOnboardingV2SnackbarIntent(requireContext()))
            }
        } else {
            startActivity(FirstScreenActivity.getStartIntent(requireContext()))
        }
        // Finishing the host activity takes the onboarding screen off the back stack.
        requireActivity().finish()
    }

    override fun categorySelectionChanged(selectedCategoryIds: Set<Int>, favoriteCategoryIds: Set<Int>) {
        // A hidden button means the screen is loading or showing an error, so there is nothing to
        // update.
        if (getStartedButton.visibility == View.GONE) return

        if (appStart) {
            getStartedButton.isEnabled = !selectedCategoryIds.isEmpty()
        } else {
            // Sorting makes the comparison order-independent: selected {3, 1} and favorites {1, 3}
            // both become [1, 3], so the button stays disabled.
            val selectedCategoryList = selectedCategoryIds.toIntArray().apply { sort() }
            val favoriteCategoryList = favoriteCategoryIds.toIntArray().apply { sort() }

            getStartedButton.isEnabled = !Arrays.equals(selectedCategoryList, favoriteCategoryList)
        }
    }

    /**
     * Called by the adapter when its skip item is tapped.
     */
    override fun onSkipTapped() {
        presenter.userSelectedSkip()
    }
}
