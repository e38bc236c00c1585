/*
 * Profile header with two states: a logged-in user's avatar and name, or an avatar with a login
 * button. The init block inflates the layout, stacks the children vertically and centres them
 * horizontally. setUser and setUserNotLoggedIn each set the visibility of all three child views.
 * Either state can therefore replace the other without leftovers.
 */
package com.valrivio.shopping.app.bussiness.homefirst

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.user.User
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.utils.showImageRounded

class ProfileHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val userName: TextView by bind(R.id.userName)
  private val userAvatar: ImageView by bind(R.id.userAvatar)
  private val loginButton: Button by bind(R.id.loginButton)

  init {
    LayoutInflater.from(context).inflate(R.layout.view_header_profile, this, true)
    orientation = LinearLayout.VERTICAL
    setHorizontalGravity(Gravity.CENTER)
  }

  fun setUser(user: User) {
    userName.text = user.name
    setAvatar(user.avatarUrl)
    userAvatar.visibility = View.VISIBLE
    userName.visibility = View.VISIBLE
    loginButton.visibility = View.GONE
  }

  /**
   * The given listener is attached to the login button, and the name is hidden.
   */
  fun setUserNotLoggedIn(onClickListener: View.OnClickListener) {
    setAvatar("")
    loginButton.setOnClickListener(onClickListener)
    userAvatar.visibility = View.VISIBLE
    userName.visibility = View.GONE
    loginButton.visibility = View.VISIBLE
  }

  private fun setAvatar(avatarUrl: String) {
    // The image is loaded only while the host Activity is neither destroyed nor finishing. The
    // cast requires the view's context to be an Activity; any other context throws a
    // ClassCastException.
    if ((context as Activity).isDestroyed.not() && (context as Activity).isFinishing.not()) {
      showImageRounded(this.context, userAvatar, avatarUrl, R.drawable.avatar_placeholder)
    }
  }
}
