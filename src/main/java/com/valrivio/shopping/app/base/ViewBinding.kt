/*
 * Extension functions give activities, fragments, views and view holders a property delegate that
 * finds a view by id on first access and casts it to the requested type without a check. All four
 * use one non-synchronized lazy, so access must stay on one thread.
 */
package com.valrivio.shopping.app.base

import android.app.Activity
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

fun <T : View> Activity.bind(@IdRes idRes: Int): Lazy<T> {
    return unsafeLazy { findViewById<View>(idRes) as T }
}

fun <T : View> Fragment.bind(@IdRes idRes: Int): Lazy<T> {
    // If first accessed before the fragment has a view, view!! throws a NullPointerException.
    return unsafeLazy { view!!.findViewById<View>(idRes) as T }
}

fun <T : View> View.bind(@IdRes idRes: Int): Lazy<T> {
    return unsafeLazy { findViewById<View>(idRes) as T }
}

fun <T : View> RecyclerView.ViewHolder.bind(@IdRes idRes: Int): Lazy<T> {
    return unsafeLazy { itemView.findViewById<View>(idRes) as T }
}

private fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
