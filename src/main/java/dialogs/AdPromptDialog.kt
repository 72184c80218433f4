// The rewarded-ad prompt (dialogs.AdPromptDialog, missing from the tree): app/bridge/ResponseListener's
// dismiss methods run its action and close it. Only the members they use; nothing in the tree
// builds or shows one (AdManager.rewardCallback is never set).
package dialogs

import androidx.fragment.app.DialogFragment

/**
 * Open so it can be subclassed; it adds only onAction to DialogFragment.
 */
open class AdPromptDialog : DialogFragment() {
    /**
     * Starts null and holds no action until one is assigned.
     */
    var onAction: (() -> Unit)? = null
}
