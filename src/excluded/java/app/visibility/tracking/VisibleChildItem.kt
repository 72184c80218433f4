/*
 * Pairs each child of an item's div with the Android view that renders it, and the div type
 * decides how each child view is found. Plain containers map child n to view child n, and x_2 uses
 * child n of the custom view. y_2 and F8.E_2 find children through the items their adapter
 * currently holds, and I_2 follows the state layout's active div. Each child's parent is
 * overriddenParent when one is given, otherwise this item.
 */
package app.visibility.tracking

import F8.A_2
import F8.B_2
import F8.C_2
import F8.D_2
import F8.F_2
import F8.G_2
import F8.H_2
import F8.I_2
import F8.J_2
import F8.K_2
import F8.L_2
import F8.w_2
import F8.x_2
import F8.y_2
import F8.z_2
import J7.E_2
import W5.q_2
import android.view.View
import android.view.ViewGroup

class VisibleChildItem(
    item: d8.b_2,
    snapshot: Int,
    val view: View,
    val parent: VisibleChildItem?,
) : CryptoState(item, snapshot) {

    /**
     * When overriddenParent is non-null, it becomes the parent of every returned child in place of
     * this item.
     */
    fun collectVisibleChildren(overriddenParent: VisibleChildItem?): List<VisibleChildItem> {
        val div = div
        return when (div) {
            is K_2, is B_2, is z_2, is G_2, is C_2, is H_2, is D_2, is F_2, is L_2 -> emptyList()
            is w_2 -> wrapChildren(q_2.q(div.c, item.b), overriddenParent)
            is x_2 -> {
                val resolver = item.b
                val ret = ArrayList<VisibleChildItem>()
                val customView = (view as? J7.k_2)?.customView
                val group = customView as? ViewGroup ?: return emptyList()
                q_2.E(div.c).forEachIndexed { index, childDiv ->
                    val childItem = q_2.a0(childDiv, resolver)
                    // This return exits collectVisibleChildren, not just the loop: one missing
                    // view drops every child, including those already in ret.
                    val childView = group.getChildAt(index) ?: return emptyList()
                    ret.add(VisibleChildItem(childItem, index, childView, overriddenParent ?: this))
                }
                ret
            }

            is A_2 -> wrapChildren(q_2.L(div.c, item.b), overriddenParent)
            is y_2 -> {
                val resolver = item.b
                val ret = ArrayList<VisibleChildItem>()
                // If the view is not a J7.z_2 or its adapter is not a G7.a_2, no children are
                // reported.
                val adapter = (view as? J7.z_2)?.adapter as? G7.a_2 ?: return emptyList()
                // Only items currently held by the adapter have bound views
                val boundHashes = adapter.l.map { it.a.a() }
                // getChildAt uses the position among bound items, not the div index. Each child is a
                // wrapper whose first child is the item view.
                q_2.r(div.c, resolver).forEachIndexed { index, childItem ->
                    if (boundHashes.contains(childItem.a.a())) {
                        // Example: if adapter.l yields keys [k5, k2] and this child's key is k2,
                        // its view comes from recycler child 1, while its snapshot stays its div
                        // index.
                        val position = boundHashes.indexOf(childItem.a.a())
                        val childView = ((view as J7.z_2).getChildAt(position) as? ViewGroup)?.getChildAt(0)
                        // Unlike the index-paired branches, a child whose wrapper or first view is
                        // absent is skipped, and the others are still returned.
                        if (childView != null) {
                            ret.add(VisibleChildItem(childItem, index, childView, overriddenParent ?: this))
                        }
                    }
                }
                ret
            }

            is F8.E_2 -> {
                val resolver = item.b
                val ret = ArrayList<VisibleChildItem>()
                val pagerView = view as? J7.y_2 ?: return emptyList()
                val viewPager = pagerView.viewPager ?: return emptyList()
                val adapter = viewPager.adapter as? H7.a_2 ?: return emptyList()
                val boundHashes = adapter.l.map { it.a.a() }
                q_2.s(div.c, resolver).forEachIndexed { index, childItem ->
                    if (boundHashes.contains(childItem.a.a())) {
                        // Page views are looked up by their position in the adapter
                        val position = boundHashes.indexOf(childItem.a.a())
                        val childView = ((view as J7.y_2).recyclerView?.getChildAt(position) as? ViewGroup)
                            ?.getChildAt(0)
                        if (childView != null) {
                            ret.add(VisibleChildItem(childItem, index, childView, overriddenParent ?: this))
                        }
                    }
                }
                ret
            }

            is J_2 -> throw UnsupportedDivException(div.javaClass)
            is I_2 -> {
                val resolver = item.b
                val stateLayout = view as? E_2
                if (stateLayout != null) {
                    val childDiv = stateLayout.activeStateDiv ?: return emptyList()
                    wrapChildren(
                        q_2.Z(
                            m3.q_2.i(
                                childDiv
                            ), resolver
                        ), overriddenParent
                    )
                } else {
                    emptyList()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun wrapChildren(
        children: List<d8.b_2>,
        overriddenParent: VisibleChildItem?,
    ): List<VisibleChildItem> {
        // The return inside mapIndexed is non-local, so the whole result is empty if view is not a
        // ViewGroup or has fewer children than the list.
        return children.mapIndexed { index, childItem ->
            VisibleChildItem(
                childItem,
                index,
                (view as? ViewGroup)?.getChildAt(index) ?: return emptyList(),
                overriddenParent ?: this
            )
        }
    }
}
