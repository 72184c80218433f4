/*
 * Handles settings-screen clicks, with kind picking the action: start a purchase for a signed-in
 * user, open the premium screen, confirm account deletion or logout in a bottom dialog, open the
 * policy, terms or acknowledgements link in a browser, or open the app's store page. All work goes
 * through the SettingsActivity passed in, which also holds the continueButtonTapped flag that both
 * confirmation dialogs share. Signed-in state is read from SharedPreferences on each click rather
 * than cached.
 */
package app.actions

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.net.toUri
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.main.Premium2Activity
import com.renritec.wallpapers.main.SettingsActivity

/**
 * kind is fixed at construction, and any value not matched below, including negatives, falls to
 * the store-page branch.
 */
class SettingsClickListener(
    val kind: Int,
    val activity: SettingsActivity,
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
        // Get the entire SharedPreferences and extract the user model
        val sharedPreferences = activity.mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        val user = User()
        // When no user has been saved, the default is a freshly serialized User, so there is
        // always a value to parse; the !! relies on that default being non-null.
        val userJson = sharedPreferences.getString("user", Gson().toJson(user))!!
        // Determine if the user is signed in
        val isUserSignedIn = User.convertJsonToUser(userJson).userId != "0"

        // Only a stored userId other than "0" counts as signed in; otherwise a toast is shown and
        // no purchase starts.
        if (!isUserSignedIn) {
            Toast.makeText(activity.mContext, "Please sign in first.", Toast.LENGTH_SHORT).apply {
                // The 400-pixel y offset lifts the toast up from the bottom edge.
                setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, 400)
            }.show() // Positive Y value
        }
        else
        activity.launchPurchase()
            }
            1 -> {
        activity.startActivity(
            Intent(
                activity,
                Premium2Activity::class.java
            )
        )
            }
            // Runs the same sign-in check and purchase launch as kind 0.
            2 -> {
        // Get the entire SharedPreferences and extract the user model
        val sharedPreferences = activity.mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        val user = User()
        val userJson = sharedPreferences.getString("user", Gson().toJson(user))!!
        // Determine if the user is signed in
        val isUserSignedIn = User.convertJsonToUser(userJson).userId != "0"

        if (!isUserSignedIn) {
            Toast.makeText(activity.mContext, "Please sign in first.", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, 400)
            }.show() // Positive Y value
        }
        else
        activity.launchPurchase()
            }
            3 -> {

        // Builds a confirmation dialog from the shared premium layout and relabels its title and
        // both buttons for account deletion.
        val dialog = Dialog(activity)

        // The no-title feature must be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_premium)

        val title: TextView = dialog.findViewById(R.id.title)
        title.text = "Are you sure you want to delete your account permanently?"

        val continueButton: MaterialButton = dialog.findViewById(R.id.continue_btn)
        continueButton.text="Yep! Delete"

        val cancelButton: MaterialButton = dialog.findViewById(R.id.cancel_btn)
        cancelButton.text = "Nope, just kidding"



        continueButton.setOnClickListener {
            // continueButtonTapped is a guard kept on the activity. The first tap sets it, and
            // later taps are ignored until the 350 ms reset below runs, so rapid taps call
            // deleteUserAccount only once.
            if(activity.continueButtonTapped == false) {
                activity.continueButtonTapped = true
                activity.deleteUserAccount()
                dialog.dismiss()
                // If this reset never ran, both confirmation dialogs would ignore every later tap,
                // because kinds 3 and 4 share the flag.
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.continueButtonTapped = false
                }, 350)
            }
        }
        cancelButton.setOnClickListener{
            dialog.dismiss()
        }


        // Copies the window's current attributes, then widens the dialog to full width and anchors
        // it to the bottom edge.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        dialog.window?.attributes = layoutParams
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        dialog.show()

            }
            // Sets up the same dialog as kind 3, but the continue button logs out through
            // logOutOfAccount instead of deleting the account.
            4 -> {

        val dialog = Dialog(activity)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_premium)

        val title: TextView = dialog.findViewById(R.id.title)
        title.text = "Are you sure you want to logout?"

        val continueButton: MaterialButton = dialog.findViewById(R.id.continue_btn)
        continueButton.text="Yep! Log me out"

        val cancelButton: MaterialButton = dialog.findViewById(R.id.cancel_btn)
        cancelButton.text = "Nope, just kidding"



        continueButton.setOnClickListener {
            if(activity.continueButtonTapped == false) {
            activity.continueButtonTapped = true
            activity.logOutOfAccount(activity)
            dialog.dismiss()
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.continueButtonTapped = false
                }, 350)
            }
        }
        cancelButton.setOnClickListener{
            dialog.dismiss()
        }


        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        dialog.window?.attributes = layoutParams
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        dialog.show()

            }
            5 -> {
        val context = activity.mContext
        val url = activity.getString(R.string.PRIVACY_POLICY_URL)
        val webpage: Uri = url.toUri()

        val intent = if (!url.startsWith("http://", false) && !url.startsWith("https://", false)) {
            Intent(Intent.ACTION_VIEW, "http://$url".toUri())
        } else {
            Intent(Intent.ACTION_VIEW, webpage)
        }
        context.startActivity(intent)
            }
            // Opens the terms URL with the same scheme handling as kind 5.
            6 -> {
        val context = activity.mContext
        val url = activity.getString(R.string.TERMS_URL)
        val webpage: Uri = url.toUri()

        val intent = if (!url.startsWith("http://", false) && !url.startsWith("https://", false)) {
            Intent(Intent.ACTION_VIEW, "http://$url".toUri())
        } else {
            Intent(Intent.ACTION_VIEW, webpage)
        }
        context.startActivity(intent)
            }
            // Opens the acknowledgements URL the same way.
            7 -> {
        val context = activity.mContext
        val url = activity.getString(R.string.ACKNOWLEDGEMENTS_URL)
        val webpage: Uri = url.toUri()

        val intent = if (!url.startsWith("http://", false) && !url.startsWith("https://", false)) {
            Intent(Intent.ACTION_VIEW, "http://$url".toUri())
        } else {
            Intent(Intent.ACTION_VIEW, webpage)
        }
        context.startActivity(intent)
            }
            8 -> {
        // The market: scheme opens a store app directly. If no app handles it,
        // ActivityNotFoundException switches to the https store page in a browser.
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=com.renritec.wallpapers".toUri()
                )
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.renritec.wallpapers".toUri()
                )
            )
        }
            }
            else -> {
        // Opens the store page the same way as kind 8.
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=com.renritec.wallpapers".toUri()
                )
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.renritec.wallpapers".toUri()
                )
            )
        }
            }
        }
    }
}
