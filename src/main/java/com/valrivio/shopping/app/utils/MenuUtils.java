/*
 * Installs the cart action-view layout on a menu item and fills its badge with the item count,
 * returning the view for further setup.
 */
package com.valrivio.shopping.app.utils;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;

public class MenuUtils {

    public static View configureCartActionView(MenuItem cartMenuItem, int numCartItems) {
        MenuItemCompat.setActionView(cartMenuItem, R.layout.view_cart_menu);
        View cartMenuView = MenuItemCompat.getActionView(cartMenuItem);
        TextView textView = ((TextView) ButterKnife.findById(cartMenuView, R.id.cartmenu_badge_textview));

        // Zero hides the badge and clears its text; any other value, negative ones included, is
        // shown as its number.
        textView.setText(numCartItems == 0 ? "" : String.valueOf(numCartItems));
        textView.setVisibility(numCartItems == 0 ? View.GONE : View.VISIBLE);
        return cartMenuView;
    }

}
