/*
 * Adds spacing between the cells of a RecyclerView grid. getItemOffsets reads the span count and
 * the item's span size from a GridLayoutManager, falling back to 1 for other layout managers. It
 * then sets the top, left and right offsets from the item's adapter position. Full-width items get
 * only a top gap. Other items share the horizontal gap half-and-half with their neighbours.
 */
package com.valrivio.shopping.app.utils

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class GridLayoutDecorator(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private fun isInTheFirstRow(position: Int, spanCount: Int) = position < spanCount
    private fun isFirstInRow(position: Int, spanCount: Int) = position % spanCount == 0
    /**
     * The last cell of a row is the one just before the next row's first cell. With spanCount 3,
     * position 2 gives 3 % 3 == 0, so it is last.
     */
    private fun isLastInRow(position: Int, spanCount: Int) = isFirstInRow(position + 1, spanCount)

    private fun getTotalSpanCount(parent: RecyclerView): Int {
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
        // Without a GridLayoutManager the grid counts as one column, so every item falls into the
        // full-width branch below.
        return (layoutManager as? GridLayoutManager)?.spanCount ?: 1
    }

    private fun getItemSpanSize(parent: RecyclerView, position: Int): Int {
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
        return (layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(position) ?: 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val totalSpanCount = getTotalSpanCount(parent)

        // An item spanning the whole row has no horizontal neighbours. It only needs the row gap
        // above it, except in the first row.
        if (totalSpanCount == getItemSpanSize(parent, position)) {
            outRect.top = if (isInTheFirstRow(position, totalSpanCount)) 0 else spacing
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
            return
        }

        outRect.top = if (isInTheFirstRow(position, totalSpanCount)) 0 else spacing
        // Each inner edge takes half the spacing, so two adjacent cells end up one full spacing
        // apart. With spacing 10, the cells at positions 0 and 1 of a 3-column grid get right 5
        // and left 5. The outer edges of the row stay flush.
        outRect.left = if (isFirstInRow(position, totalSpanCount)) 0 else spacing / 2
        outRect.right = if (isLastInRow(position, totalSpanCount)) 0 else spacing / 2
        outRect.bottom = 0
    }
}
