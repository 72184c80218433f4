/*
 * Handles button clicks on the wallpaper screen, with mode choosing the action, and the secondary
 * constructor fixes mode at 2. Modes 0, 1 and the default give haptic feedback, start an animated
 * icon and disable its button. Each then posts a WallpaperPostRunnable to the main looper after a
 * delay, 1250 ms or 1000 ms for the secondary button, passing it mode 1, 0 or 2 in that order.
 * Mode 0 first checks two premium flags and, when both are false, shows an UpgradeOrWatchAdSheet
 * wired to ClickDispatcher actions instead. Mode 2 opens the preview with the card as shared
 * element.
 */
package app.actions

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import app.wallpaper.PrefsStore
import app.wallpaper.ui.UpgradeOrWatchAdSheet
import com.renritec.wallpapers.R
import databinding.ActivityWallpaperBinding
import com.renritec.wallpapers.util.SharedElementPair
import com.renritec.wallpapers.main.WallpaperActivity

class WallpaperClickListener(private val activity: WallpaperActivity, private val binding: ActivityWallpaperBinding, private val mode: Int) : View.OnClickListener {
    /**
     * The parameters come in the reverse order of the primary constructor, and mode is always 2
     * here.
     */
    constructor(binding: ActivityWallpaperBinding, activity: WallpaperActivity) : this(activity, binding, 2)

    override fun onClick(v: View) {
        when(mode) {
            0 -> {
                // FLAG_IGNORE_GLOBAL_SETTING asks for the vibration even when touch feedback is
                // off in system settings.
                activity.binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                val prefsStore = PrefsStore(activity.mainContext)
                val isPremium = prefsStore.isPremium()
                val shrdPrf = activity.mainContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                val prefsValue = shrdPrf.getBoolean("premium", false)
                // Either flag is enough for access: the PrefsStore value or the "premium" boolean
                // in RENRITEC_PREF.
                if(!isPremium && !prefsValue) {
                    // The sheet receives this localized feature name as its FEATURE argument.
                    val feature = activity.resources.getString(R.string.set_as_wallpaper)
                    val premiumSheet2: UpgradeOrWatchAdSheet = UpgradeOrWatchAdSheet().also {
                        val bundle = Bundle()
                        bundle.putString("FEATURE", feature)
                        it.arguments = bundle
                        // Both actions are set before show: ClickDispatcher mode 1 gets the sheet
                        // itself, and mode 2 gets the binding.
                        it.onUpgradeAction = ClickDispatcher(1, activity, it)
                        it.onWatchAdAction = ClickDispatcher(2, binding, activity)
                    }
                    premiumSheet2.show(activity.supportFragmentManager, "DSA")
                } else {
                    (binding.icon.drawable as AnimatedVectorDrawable).start()
                    // This class never restores clickability, so a second tap cannot queue another
                    // runnable while this one waits.
                    binding.button.isClickable = false
                    Handler(Looper.getMainLooper()).postDelayed(WallpaperPostRunnable(activity, binding, 1), 1250)
                }
            }
            1 -> {
                activity.binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                (binding.icon.drawable as AnimatedVectorDrawable).start()
                binding.button.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(WallpaperPostRunnable(activity, binding, 0), 1250)
            }
            2 -> {
                // The card view and its own transitionName form the shared-element pair for the
                // preview transition.
                val sharedElement = SharedElementPair(binding.card, binding.card.transitionName)
                val wallpaperItem = activity.wallpaperItem
                activity.openPreview(wallpaperItem, sharedElement, false)
            }
            else -> {
                activity.binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                (binding.secondaryIcon.drawable as AnimatedVectorDrawable).start()
                binding.secondaryButton.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(WallpaperPostRunnable(activity, binding, 2), 1000)
            }
        }
    }
}
