/*
 * Shows Country values in a list where each row's text comes from the country's string resource
 * and its flag is drawn to the left of the text. The drop-down uses the same row.
 * getPositionForCountry maps a Country back to its row index so a caller can mark that row
 * checked.
 */
package com.valrivio.shopping.app.bussiness.settings.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.utils.helper.Country

class CountryAdapter(context: Context, resource: Int, objects: Array<Country>) :
    ArrayAdapter<Country>(context, resource, objects) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled row is reused as it is. Otherwise ArrayAdapter inflates the resource layout,
        // and its default text is replaced below.
        val rowView = convertView ?: super.getView(position, null, parent)
        val textView = rowView.findViewById<TextView>(android.R.id.text1)
        val item = getItem(position)
        textView.text = context.getString(item.stringResID)
        with(item.flagResId) {
            textView.setCompoundDrawablesWithIntrinsicBounds(this, 0, 0, 0)
        }
        textView.compoundDrawablePadding =
            context.resources.getDimensionPixelSize(R.dimen.padding_16)
        return rowView
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getView(position, convertView, parent)
    }

    /**
     * Matches by name, not identity, and returns row 0 when nothing matches.
     */
    fun getPositionForCountry(selectedCountry: Country): Int {
        for (i in 0 until count) {
            if (getItem(i).name == selectedCountry.name) {
                return i
            }
        }
        return 0
    }
}
