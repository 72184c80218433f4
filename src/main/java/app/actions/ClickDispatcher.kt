/*
 * Routes a no-argument click to one of three actions chosen by kind. Because target and extra are
 * untyped and are cast per kind, a mismatched pair throws ClassCastException at click time. Kinds
 * 0 and 1 open SettingsActivity, and every other kind plays the download animation and schedules
 * follow-up work.
 */
package app.actions

import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import databinding.ActivityWallpaperBinding
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.SettingsActivity
import com.renritec.wallpapers.main.WallpaperActivity

class ClickDispatcher(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
        // The Intent is built against the activity in target but started through the Fragment in
        // extra.
        val intent = Intent(
            target as SearchActivity,
            SettingsActivity::class.java
        )
        (extra as Fragment).startActivity(intent)
            }
            1 -> {
        val intent = Intent(
            target as WallpaperActivity,
            SettingsActivity::class.java
        )
        (extra as Fragment).startActivity(intent)
            }
            else -> {
        val binding = target as ActivityWallpaperBinding
        (binding.downloadIcon.drawable as AnimatedVectorDrawable).start()
        // The button is disabled before the delay so repeated taps in the meantime do nothing;
        // nothing in this method turns it back on.
        binding.btnDownload.isClickable = false

        // Follow-up work once the animation has played
        Handler(Looper.getMainLooper()).postDelayed(
            WallpaperPostRunnable(extra as WallpaperActivity, binding, 3),
            1250
        )
            }
        }
    }
}
