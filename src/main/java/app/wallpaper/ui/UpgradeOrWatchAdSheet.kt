/*
 * Shows a premium feature offer whose two buttons run actions the caller must assign before the
 * user taps. An unset action leaves only the dismissal.
 */
package app.wallpaper.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renritec.wallpapers.R

/**
 * Sheet offering a premium feature: its text comes in the `FEATURE` argument; "Upgrade" runs
 * [onUpgradeAction], "Watch an ad" runs [onWatchAdAction]; either closes the sheet.
 */
class UpgradeOrWatchAdSheet : BottomSheetDialogFragment() {
    /**
     * These are plain fields that are not saved with the fragment, so a sheet the system recreates
     * has both set to null and its buttons only close it.
     */
    var onUpgradeAction: (() -> Unit)? = null
    var onWatchAdAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_premium_feature2, container, false)
        // A missing FEATURE entry gives null and leaves the text empty, while missing arguments
        // altogether throw.
        view.requireViewById<TextView>(R.id.featureText).text = requireArguments().getString("FEATURE")
        view.requireViewById<View>(R.id.upgradeAction).setOnClickListener {
            onUpgradeAction?.invoke()
            // The action runs before dismiss, so it still sees the sheet attached.
            dismiss()
        }
        view.requireViewById<View>(R.id.watchAdAction).setOnClickListener {
            onWatchAdAction?.invoke()
            dismiss()
        }
        return view
    }
}
