/*
 * Feed header that inflates its own layout and shows the user's name once one is set.
 * setUserNotLoggedIn hides the name field again.
 */
package com.valrivio.shopping.app.bussiness.homefirst

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.bind

class FeedHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  private val userName: TextView by bind(R.id.userName)

  init {
    LayoutInflater.from(context).inflate(R.layout.view_header_feed, this, true)
  }

  fun setUserName(name: String) {
    userName.text = name
    userName.visibility = View.VISIBLE
  }

  /**
   * GONE takes the name out of the layout instead of leaving blank space.
   */
  fun setUserNotLoggedIn() {
    userName.visibility = View.GONE
  }
}
