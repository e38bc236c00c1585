/*
 * Builds the profile screen: each onResume hides the account rows, reattaches the click listeners
 * and subscribes to the current user, whose arrival shows the purchase, push-settings and logout
 * rows, plus the seller rows for sellers; an error leaves them hidden. Most rows log a
 * profile-item click under the screen name, then start an activity or send a navigation event.
 * Internal-flavor builds also show a debug section to copy the Firebase token, see the app version
 * and switch the stored backend URL, which resets the DI graph and restarts the app. The user
 * field is written only by the user callback.
 */
package com.valrivio.shopping.app.bussiness.profile

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.BuildConfig
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.user.User
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.base.Flavors
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter.SimpleUrlResources
import com.valrivio.shopping.app.bussiness.mylisting.MyListingsActivity
import com.valrivio.shopping.app.bussiness.onboarding.OnBoardingActivity
import com.valrivio.shopping.app.bussiness.onboarding.v2.OnBoardingV2Activity
import com.valrivio.shopping.app.bussiness.orderspurchases.list.OrdersPurchasesActivity
import com.valrivio.shopping.app.bussiness.settings.notifications.PushSettingsActivity
import com.valrivio.shopping.app.bussiness.settings.platform.PlatformSelectionActivity
import com.valrivio.shopping.app.bussiness.tracking.settings.PrivacySettingsActivity
import com.valrivio.shopping.app.debug.DebugUrl
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.utils.helper.DebugUrlSharedPrefHelper
import com.google.firebase.iid.FirebaseInstanceId

import rx.functions.Action1

class ProfileFragment : BaseFragment() {
    /**
     * Also the screen name passed with every tracked profile click.
     */
    override fun getScreenName(): String = "Profile"
    private var user: User? = null
    private val content by bind<NestedScrollView>(R.id.content)
    private val accountTitle by bind<TextView>(R.id.accountTitle)
    private val purchases by bind<TextView>(R.id.orders_purchases)
    private val sellerTitle by bind<TextView>(R.id.sellerTitle)
    private val listings by bind<TextView>(R.id.listings)
    private val orders by bind<TextView>(R.id.orders)
    private val personalizationSettings by bind<TextView>(R.id.personalization_settings_text)
    private val pushSettings by bind<TextView>(R.id.settings_push_settings_text)
    private val languageSettings by bind<TextView>(R.id.languageSettings)
    private val privacySettings by bind<TextView>(R.id.privacySettings)
    private val faq by bind<TextView>(R.id.faq)
    private val feedbackValrivio by bind<TextView>(R.id.feedbackValrivio)
    private val values by bind<TextView>(R.id.values)
    private val privacy by bind<TextView>(R.id.privacy)
    private val terms by bind<TextView>(R.id.terms_conditions)
    private val debugTitle by bind<TextView>(R.id.debugTitle)
    private val firebaseTokenText by bind<TextView>(R.id.firebaseTokenText)
    private val platformChange by bind<TextView>(R.id.platformChange)
    private val appVersion by bind<TextView>(R.id.appVersion)
    private val logout by bind<TextView>(R.id.logout)

    companion object {
        // Takes no arguments, so every instance starts with no user and no bundle.
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }


    /**
     * The account rows are hidden before the subscription, so the screen starts in the no-account
     * layout and onUserReceived only has to reveal rows. Listeners and the debug section are
     * refreshed on every resume, so a backend change stored while away shows up here.
     */
    override fun onResume() {
        super.onResume()
        configureLangSettings()
        toggleNoAccount()
        initListeners()
        val diComponent = BaseApplication.getDiComponent(context)
        val currentUserManager = diComponent.currentUserManager
        // Explicit Action1 types pick the subscribe overload with both an onNext and an onError
        // handler.
        currentUserManager.userObservable.subscribe(Action1<User> { onUserReceived(it) }, Action1<Throwable> { onUserError(it) })
        toggleDebug()
    }

    /**
     * Any failure to get a user falls back to the logged-out layout; the throwable itself is not
     * used.
     */
    private fun onUserError(it: Throwable) {
        toggleNoAccount()
    }

    /**
     * Logout is shown for any received user, whatever its seller flag.
     */
    private fun onUserReceived(user: User) {
        this.user = user
        logout.visibility = View.VISIBLE
        toggleUserSettingsArea(user.isSeller)
    }

    /**
     * For a buyer (seller = false), orders, listings and the seller header stay GONE while the
     * account header, purchases and push settings become VISIBLE.
     */
    private fun toggleUserSettingsArea(seller: Boolean) {
        if (seller) {
            orders.visibility = View.VISIBLE
            listings.visibility = View.VISIBLE
            sellerTitle.visibility = View.VISIBLE
        } else {
            orders.visibility = View.GONE
            listings.visibility = View.GONE
            sellerTitle.visibility = View.GONE
        }
        accountTitle.visibility = View.VISIBLE
        purchases.visibility = View.VISIBLE
        pushSettings.visibility = View.VISIBLE


    }

    /**
     * Hides the six account-only rows; the logout row and the debug rows are left as they are.
     */
    private fun toggleNoAccount() {
        pushSettings.visibility = View.GONE
        orders.visibility = View.GONE
        listings.visibility = View.GONE
        sellerTitle.visibility = View.GONE
        purchases.visibility = View.GONE
        accountTitle.visibility = View.GONE
    }

    /**
     * The left icon is tinted grey_900 with SRC_IN, which keeps the icon's shape but replaces its
     * colour. The right icon is the flag of the configured country; the `!!` throws if the
     * language drawable cannot be loaded.
     */
    private fun configureLangSettings() {
        val langIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_language_black_24dp)!!
        langIcon.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_900), PorterDuff.Mode.SRC_IN)
        val diComponent = BaseApplication.getDiComponent(context)
        val currentCountry = ContextCompat.getDrawable(requireContext(), diComponent.configurationHelper.currentCountry.flagResId)
        languageSettings.setCompoundDrawablesWithIntrinsicBounds(langIcon, null, currentCountry, null)
    }

    /**
     * Calling this again on resume is harmless, because each view keeps only its latest click
     * listener.
     */
    private fun initListeners() {
        purchases.setOnClickListener {
            trackNavigationEvent("MyPurchases")
            startActivity(OrdersPurchasesActivity.createPurchasesInstance(requireContext()))
        }
        orders.setOnClickListener {
            trackNavigationEvent("MyOrders")
            startActivity(OrdersPurchasesActivity.createOrdersInstance(requireContext()))
        }
        listings.setOnClickListener {
            trackNavigationEvent("MyListings")
            startActivity(MyListingsActivity.createInstance(requireContext()))
        }
        feedbackValrivio.setOnClickListener {
            trackNavigationEvent("Support")
            // Support feedback is handed to the shared share handler instead of starting an
            // activity here.
            shareHandler.shareSupportFeedback()
        }
        faq.setOnClickListener {
            trackNavigationEvent("FAQ")
            // FAQ, privacy policy and terms all open the same web screen, keyed by a
            // SimpleUrlResources value.
            startActivity(createWebIntent(SimpleUrlResources.FAQ))
        }
        privacy.setOnClickListener {
            trackNavigationEvent("PrivacyPolicy")
            startActivity(createWebIntent(SimpleUrlResources.PRIVACY_POLICY))
        }
        terms.setOnClickListener {
            trackNavigationEvent("TermsConditions")
            startActivity(createWebIntent(SimpleUrlResources.TERMS_AND_CONDITIONS))
        }
        languageSettings.setOnClickListener {
            trackNavigationEvent("RegionalSettings")
            // The false flag is passed the same way to each platform and onboarding screen started
            // from here.
            startActivity(PlatformSelectionActivity.getStartIntent(requireContext(), false))
        }
        values.setOnClickListener {
            trackNavigationEvent("Onboarding")
            startActivity(OnBoardingActivity.getStartIntent(requireContext(), false))
        }
        personalizationSettings.setOnClickListener {
            trackNavigationEvent("Personalization")
            startActivity(OnBoardingV2Activity.getStartIntent(requireContext(), false))
        }
        pushSettings.setOnClickListener {
            trackNavigationEvent("NotificationSettings")
            startActivity(PushSettingsActivity.createInstance(requireContext()))
        }
        privacySettings.setOnClickListener {
            trackNavigationEvent("PrivacySettings")
            startActivity(PrivacySettingsActivity.createInstance(requireContext()))
        }
        // The two debug rows skip click tracking.
        firebaseTokenText.setOnClickListener { copyToken() }
        platformChange.setOnClickListener { showPlatformPicker() }
        // Logout is not done in this fragment; it is requested through a SHOW_LOGOUT navigation
        // event.
        logout.setOnClickListener {
            trackNavigationEvent("Logout")
            navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_LOGOUT))
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through Cancel
     * or by picking a different URL. Picking the URL already selected does nothing, and the dialog
     * stays open. The current URL's position is preselected.
     */
    private fun showPlatformPicker() {
        val activeUrl = activeDebugUrl
        val currentPlatformId: Int = DebugUrl.getPositionOf(activeUrl)
        AlertDialog.Builder(requireContext()).setCancelable(false).setSingleChoiceItems(DebugUrl.getItems(), currentPlatformId) { dialog: DialogInterface, newPlatformId: Int ->
            // Switching the backend rebuilds the DI graph and restarts the app
            if (activeUrl !== DebugUrl.values()[newPlatformId]) {
                // The new URL is stored before the DI reset and restart, so both run after the
                // choice is saved.
                DebugUrlSharedPrefHelper.setDebugUrl(context, DebugUrl.values()[newPlatformId])
                BaseApplication.resetDiComponent(context)
                startActivity(FirstScreenActivity.getTotalRestartIntent(requireContext()))
                // Finishing the current activity after starting the restart intent leaves only the
                // restarted flow on screen.
                requireActivity().finish()
                dialog.dismiss()
            }
        }.setNegativeButton(R.string.common_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }.create().apply {
            // The title feature must be requested before the dialog's content is created, which
            // show() triggers, so this call has to come first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            show()
        }
    }

    /**
     * Read from shared preferences on every access, so the label and the picker always reflect the
     * last stored choice.
     */
    private val activeDebugUrl: DebugUrl
        get() = DebugUrlSharedPrefHelper.getDebugUrl(context)

    private fun createWebIntent(url: SimpleUrlResources): Intent = LegalWebActivity.createStartIntent(context, url)

    /**
     * The lint suppression covers the hard-coded English debug label built from the stored URL's
     * enum name.
     */
    @SuppressLint("SetTextI18n")
    private fun toggleDebug() {
        // Only the internal flavor shows the debug section; other builds hide the token, base-URL,
        // title and version rows.
        if (isInternalDebug) {
            firebaseTokenText.visibility = View.VISIBLE
            // Explicitly enabled so the token row accepts the copy click.
            firebaseTokenText.isEnabled = true
            platformChange.visibility = View.VISIBLE
            platformChange.text = "Base URL (current: ${activeDebugUrl.name})"
            debugTitle.visibility = View.VISIBLE
            appVersion.visibility = View.VISIBLE
            appVersion.text = getString(R.string.app_version, BuildConfig.VERSION_NAME)
        } else {
            firebaseTokenText.visibility = View.GONE
            platformChange.visibility = View.GONE
            debugTitle.visibility = View.GONE
            appVersion.visibility = View.GONE
        }
    }

    private val isInternalDebug: Boolean
        private get() = Flavors.isInternal()

    /**
     * The token is read at click time and copied as plain text labelled "Firebase token". The
     * snackbar uses the logout row only to find a parent view to show in.
     */
    private fun copyToken() {
        val instance = FirebaseInstanceId.getInstance()
        val token = instance.token
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Firebase token", token))
        Snackbar.make(logout, "Token copied to clipboard", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Every tracked click pairs the screen name "Profile" with an item label such as "MyOrders".
     */
    private fun trackNavigationEvent(event: String) {
        trackingHandler.trackProfileItemClick(screenName, event)
    }

    /**
     * Public so callers can jump the profile back to the top; it moves the scroll view to x 0 and
     * y 0 without animation.
     */
    fun scrollUp() {
        content.scrollTo(0, 0)
    }
}
