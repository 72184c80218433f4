/*
 * Runnable for MainActivity with two jobs, chosen by mode: mode 0 clears activity.exitPending, and
 * any other mode builds and shows a sale dialog. The dialog inflates dialog_sale and sends card
 * taps to a ClickHandler. It loads a remote image with Glide, cropped and rounded to match the
 * card's corner radius, and makes the window full width with a transparent background. Once the
 * dialog is showing, an ExpiryCountdownTimer is started with the timer text and a duration of
 * 60000 ms.
 */
package app.actions

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.wallpaper.ui.ClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.renritec.wallpapers.R
import com.renritec.wallpapers.main.MainActivity

class SaleDialogRunnable(val activity: MainActivity, val mode: Int): Runnable {
    override fun run() {
        when(mode) {
            0 -> activity.exitPending = false
            else -> {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setContentView(R.layout.dialog_sale)

                // findViewById finds these only after setContentView, and each !! throws
                // NullPointerException if the layout lacks that id.
                val mainCard = dialog.findViewById<MaterialCardView>(R.id.mainCard)!!
                val saleImage = dialog.findViewById<ImageView>(R.id.saleImage)!!
                val timerText = dialog.findViewById<TextView>(R.id.timerText)!!

                mainCard.setOnClickListener(ClickHandler(5, activity, dialog))

                Glide.with(activity)
                        .load("https://media.example/app/public/sale/sale.png")
                        .transform(CenterCrop(), RoundedCorners(mainCard.radius.toInt()))
                        .into(saleImage)

                val feature= WindowManager.LayoutParams()
                // The current attributes are copied first, so only width and gravity change when
                // the copy is assigned back.
                feature.copyFrom(dialog.window?.attributes)
                feature.width = WindowManager.LayoutParams.MATCH_PARENT
                feature.gravity = Gravity.CENTER

                dialog.window?.attributes = feature
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.attributes?.windowAnimations = R.style.FullScreenDialogAnimation

                // The dialog is shown after the window setup, so it appears already full width on
                // a transparent background.
                dialog.show()

                // Closes the dialog after one minute
                ExpiryCountdownTimer(timerText, dialog, (1.0 * 60 * 1000L).toLong(), 0).start()
            }
        }
    }
}
