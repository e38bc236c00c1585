/*
 * Shows a feed section of inspiration sources in one of three states: a loading placeholder, an
 * error panel with a refresh button, or the content. It switches between these states by toggling
 * the visibility of its child views. A caller sets the sticky mode, then passes a list and a click
 * callback to showData. showData rebuilds the content either as one item per vertical child or as
 * rows of two items. Header and refresh clicks are exposed as Rx observables for the caller to
 * subscribe to.
 */
package com.valrivio.shopping.app.bussiness.feed.inspirations

import android.content.Context
import android.content.res.TypedArray
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.feed.FeedErrorType
import com.jakewharton.rxbinding.view.RxView
import kotlin.jvm.JvmOverloads
import rx.Observable

class InspirationsContainerView @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val headerButton: Button by bind(R.id.feed_header_see_more)
    private val headerTitle: TextView by bind(R.id.feed_header_title)

    private val inspirationsErrorContainer: ViewGroup by bind(R.id.feed_error)
    private val errorText: TextView by bind(R.id.feed_error_text)
    private val inspirationsRefresh: TextView by bind(R.id.feed_refresh_button)
    private val inspirationsContentContainer: ViewGroup by bind(R.id.inspirations_content_container)

    private val loaderPlaceholder: ViewGroup by bind(R.id.loaderPlaceholder)

    /**
     * Assigned by showData before any item view is created. Each item's click lambda reads this
     * field when a click arrives, so the callback from the most recent showData call handles
     * clicks.
     */
    private lateinit var inspirationClickAction: InspirationClickAction
    /**
     * Changed only through setSticky and read while showData builds items, so it must be set
     * before that call to take effect.
     */
    private var sticky: Boolean = false

    init {
        // The layout is inflated into this view itself, so the bound child views can be found once
        // this line has run.
        LayoutInflater.from(context).inflate(R.layout.view_inspirations_container, this, true)
        orientation = VERTICAL
        if (attrs != null) {
            val attributes: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.FeedSectionHeader, 0, 0)
            // Index 1 of the FeedSectionHeader styleable supplies the title text and index 0
            // supplies the header button text, both read as resource ids.
            headerTitle.text = attributes!!.resources.getText(attributes.getResourceId(1, -1))
            headerButton.text = attributes.resources.getText(attributes.getResourceId(0, -1))
            attributes.recycle()
        }
        // A newly built view starts in the loading state until showData or showError is called.
        showLoader()
    }

    fun showData(inspirationSourceDetailsList: List<InspirationSourceDetails>,
                 action: InspirationClickAction) {
        loaderPlaceholder.visibility = View.GONE
        inspirationsErrorContainer.visibility = View.GONE

        inspirationsContentContainer.visibility = View.VISIBLE
        headerButton.visibility = View.VISIBLE

        inspirationClickAction = action

        // Clearing first makes each call replace the previous items instead of appending to them.
        inspirationsContentContainer.removeAllViews()

        if (sticky) {
            this.displaySticky(inspirationSourceDetailsList)
        } else {
            displayNormal(inspirationSourceDetailsList)
        }
    }

    fun showError(error: FeedErrorType = FeedErrorType.GENERIC) {
        // The error's error field is used as a string resource id.
        errorText.text = context.resources.getString(error.error)
        inspirationsErrorContainer.visibility = View.VISIBLE
        inspirationsContentContainer.visibility = View.GONE
        loaderPlaceholder.visibility = View.GONE
        // INVISIBLE rather than GONE, so the header keeps its layout space while the button is
        // hidden.
        headerButton.visibility = View.INVISIBLE
    }

    fun showLoader() {
        inspirationsErrorContainer.visibility = View.GONE
        inspirationsContentContainer.visibility = View.GONE
        headerButton.visibility = View.INVISIBLE
        loaderPlaceholder.visibility = View.VISIBLE
    }

    /**
     * Each item becomes its own child of the content container, stacked vertically, without the
     * half-row weight used in pair mode.
     */
    private fun displaySticky(inspirationSourceDetailsList: List<InspirationSourceDetails>) {
        for (inspirationSourceDetails in inspirationSourceDetailsList) {
            // The position passed on is the index of the first element equal to this one, so equal
            // entries in the list report the same position.
            inspirationsContentContainer.addView(
                  createInspirationView(
                        inspirationSourceDetails,
                        inspirationSourceDetailsList.indexOf(inspirationSourceDetails)
                  )
            )
        }
    }

    /**
     * Pairs items into rows. With 4 items, two rows of two are added. A row is attached to the
     * container when its second item is added, or after the loop if it holds only one item.
     */
    private fun displayNormal(inspirationSourceDetailsList: List<InspirationSourceDetails>) {
        var line = createLine()
        for (inspirationSourceDetails in inspirationSourceDetailsList) {
            val view = createInspirationView(
                  inspirationSourceDetails,
                  inspirationSourceDetailsList.indexOf(inspirationSourceDetails)
            )
            line.addView(view)
            if (line.childCount == 2) {
                inspirationsContentContainer.addView(line)
                line = createLine()
            }
        }
        if (line.childCount > 0) {
            inspirationsContentContainer.addView(line)
        }
    }

    /**
     * With a weight sum of 2 and each item weighted 1, every item takes half the row. A row
     * holding a single item leaves the other half empty. The divider is drawn only between two
     * children.
     */
    private fun createLine(): LinearLayout {
        val line = LinearLayout(context)
        line.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        line.orientation = HORIZONTAL
        line.weightSum = 2f
        line.dividerDrawable = ContextCompat.getDrawable(line.context, R.drawable.feed_divider)
        line.showDividers = SHOW_DIVIDER_MIDDLE
        return line
    }

    private fun createInspirationView(inspirationSourceDetails: InspirationSourceDetails,
                                      position: Int): InspirationsItemView {
        val view = InspirationsItemView(context)
        // Sticky items keep the default layout params of the vertical container, while normal
        // items get weight 1 so they fill half a row.
        if (sticky) {
            view.showDataSticky(inspirationSourceDetails)
        } else {
            view.showData(inspirationSourceDetails)
            view.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f)
        }

        // The click reports the position captured when this view was built, together with
        // whichever callback is stored at click time.
        view.inspirationsClick().subscribe {
            inspirationClickAction.onInspirationClick(inspirationSourceDetails, position)
        }

        return view
    }

    fun setSticky(sticky: Boolean) {
        this.sticky = sticky
    }

    /**
     * Each read builds a new observable over the header button's clicks.
     */
    val viewMoreClickObservable: Observable<Void> get() {
        return RxView.clicks(headerButton)
    }

    /**
     * Emits when the refresh control inside the error panel is clicked.
     */
    val refreshClickObservable: Observable<Void> get() = RxView.clicks(inspirationsRefresh)

    /**
     * Receives the clicked item and its position in the list that was passed to showData.
     */
    interface InspirationClickAction {
        fun onInspirationClick(inspiration: InspirationSourceDetails, position: Int)
    }
}
