/*
 * Connects a pager view to change tracking. Kind 0 treats the view as a ViewPager2 with a
 * RecyclerView adapter, and any other kind as a ViewPager with a PagerAdapter. Every override
 * casts to the pager type its kind picks.
 */
package app.pager

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import attach.ViewAttacher

import handlers.ChangeHandler

import observers.AdapterChangeObserver
import observers.DataSetChangeObserver

import paging.PagerHandle

class PagerAdapterAttacher(
    val kind: Int,
) : ViewAttacher() {
    override fun getAdapter(attachable: ViewGroup): Any? =
        when (kind) {
            0 -> (attachable as ViewPager2).adapter
            else -> (attachable as ViewPager).adapter
        }

    override fun observeAdapter(
        attachable: ViewGroup,
        adapter: Any?,
        callback: ChangeHandler,
    ) {
        when (kind) {
            0 -> (adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(AdapterChangeObserver(callback, 2))
            else -> (adapter as PagerAdapter).registerDataSetObserver(DataSetChangeObserver(callback, 2))
        }
    }

    override fun createHandle(
        attachable: ViewGroup,
        adapter: Any?,
    ): PagerHandle =
        when (kind) {
            // The pager is stored as the holder's extra, and the kind passed along (0 or 1) makes
            // the handle use the matching pager calls.
            0 -> TypedHolder(attachable as ViewPager2, 0)
            else -> TypedHolder(attachable as ViewPager, 1)
        }
}
