/*
 * Builds the child entries of one item by switching on the runtime type of item.a. The nine leaf
 * types yield no children. Container types pass div.c and item.b to a q_2 helper and wrap the
 * results. I_2 uses only the div of its active state. Every child gets its list index as snapshot
 * and takes this item's parent, never this item itself. Types outside the listed ones throw
 * NoWhenBranchMatchedException.
 */
package app.visibility.tracking

import F8.A_2
import F8.B_2
import F8.C_2
import F8.D_2
import F8.E_2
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
import W5.q_2

class ChildVisibilityItem(
    item: d8.b_2,
    snapshot: Int,
    var parent: VisibleChildItem?,
) : CryptoState(item, snapshot) {

    fun collectVisibleItems(): List<ChildVisibilityItem> {
        val resolver = item.b
        val div = item.a
        return when (div) {
            is K_2, is B_2, is z_2, is G_2, is C_2, is H_2, is D_2, is F_2, is L_2 -> emptyList()
            is w_2 -> wrapItems(q_2.q(div.c, resolver))
            is x_2 -> wrapItems(
                q_2.Z(
                    q_2.E(
                        div.c
                    ), resolver
                )
            )

            is A_2 -> wrapItems(q_2.L(div.c, resolver))
            is y_2 -> wrapItems(q_2.r(div.c, resolver))
            is E_2 -> wrapItems(q_2.s(div.c, resolver))
            is J_2 -> wrapItems(q_2.M(div.c, resolver))
            is I_2 -> {
                val activeState = m3.r_2.e(div.c, resolver)
                val activeStateDiv = activeState?.c
                // A missing active state and a state whose c is null both give an empty list, not
                // an error.
                if (activeStateDiv == null) emptyList() else {
                    wrapItems(
                        m3.q_2.i(
                            q_2.a0(activeStateDiv, resolver)
                        )
                    )
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun wrapItems(items: List<d8.b_2>): ArrayList<ChildVisibilityItem> {
        return items.mapIndexedTo(ArrayList()) { index, childItem ->
            ChildVisibilityItem(
                childItem,
                index,
                parent
            )
        }
    }

}
