/*
 * Builds a plan-selection screen with three plan cards. The first back press by a non-premium user
 * shows a one-time sale dialog instead of leaving. onCreate fills each card's title, subtitle and
 * price from the RENRITEC_PREF store. Tapping a card writes selectedPlan and calls
 * highlightSelectedPlan, which repaints all three cards from that one field. onBackPressed reads
 * and clears the isSaleAlert flag in the same store, so the dialog shows once while the flag stays
 * false, and later presses take the normal back path.
 */
package com.renritec.wallpapers.main

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.actions.PlanSelectClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renritec.wallpapers.R
import databinding.Premium2Binding
import app.wallpaper.PrefsStore

class Premium2Activity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }


    private val binding: Premium2Binding by lazy { Premium2Binding.inflate(layoutInflater) }
    @JvmField var selectedPlan = "lifetime"

    /**
     * The sale dialog replaces leaving only when isSaleAlert is still true (true if never written)
     * and the user is not premium. The flag is set false before the dialog is built, so once the
     * dialog is gone, the next back press closes the screen even if nothing was bought.
     */
    override fun onBackPressed() {

        val isPremium: Boolean = PrefsStore(this).isPremium()
        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        if (prefs.getBoolean("isSaleAlert", true) && !isPremium) {
            prefs.edit().putBoolean("isSaleAlert", false).apply()

            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.sale_dialog)


            val imgSale = dialog.findViewById<CardView>(R.id.img_sale)
            val imgCountDown = dialog.findViewById<ImageView>(R.id.img_countdown)
            val txtSaleCountDown = dialog.findViewById<TextView>(R.id.txt_sale_countdown)

            // Tapping the sale card starts a new Premium2Activity, then dismisses the dialog and
            // finishes this instance.
            imgSale.setOnClickListener {
                startActivity(Intent(this@Premium2Activity, Premium2Activity::class.java))
                dialog.dismiss()
                finish()
            }

            // The image is rounded with the card's own corner radius, so the picture follows the
            // card's outline.
            Glide.with(this).load("https://media.example/app/public/sale/sale.png")
                .transform(CenterCrop(), RoundedCorners(imgSale.radius.toInt())).into(imgCountDown)

            // The window's current attributes are copied first, so only width and gravity change
            // when the whole set is written back.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window?.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            dialog.window?.attributes = layoutParams
            // A transparent window background lets the layout's own shape and corners show instead
            // of the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

            dialog.show()

            // Counts down one minute (60 000 ms) in one-second steps, updating the label on each
            // tick, and dismisses the dialog in onFinish.
            object : CountDownTimer(1 * 60 * 1000L, 1000L) {
                override fun onTick(tick: Long) {
                    // Shown as mm:ss. A tick of 59 400 ms gives 59 s and 0 min, so the label reads
                    // "00:59". The first tick, near 60 000 ms, reads "01:00".
                    val seconds = tick / 1000
                    val minutes = seconds / 60
                    val remainingSeconds = seconds % 60
                    val formattedTime =
                        "${minutes.toString().padStart(2, '0')}:${remainingSeconds.toString().padStart(2, '0')}"
                    txtSaleCountDown.text = formattedTime
                }

                override fun onFinish() {
                    dialog.dismiss()
                }
            }.start()
        } else {
            // Normal back behaviour once the sale has been shown, or for a premium user.
            super.onBackPressed()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Pads the root by the system bar insets, since enableEdgeToEdge lets content draw under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)

        binding.txtPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.txtTerms.movementMethod = LinkMovementMethod.getInstance()

        // Buy Button
        binding.btnBuy.setOnClickListener(PlanSelectClickListener(this, 0))

        // Close
        binding.imgClose.setOnClickListener {
            finish()
        }


        // Monthly Plan
        binding.cardMonthly.root.setOnClickListener {
            selectedPlan = "monthly"
            highlightSelectedPlan()
        }
        binding.cardMonthly.imgBestValue.visibility = View.GONE
        binding.cardMonthly
            .txtTitle.text = "BASIC"
        binding.cardMonthly.txtSubtitle.text = "per month"
        // Price keys are the plan name plus "Price", such as "monthlyPrice". When a key is missing
        // the card shows "$9.99". All three cards follow this pattern.
        binding.cardMonthly.txtPrice.text =
            prefs.getString("monthly".plus("Price"), "\$9.99")!!


        // Lifetime Plan

        binding.cardLifetime
            .txtTitle.text = "LIFETIME"
        binding.cardLifetime.txtSubtitle.text = "one time"
        binding.cardLifetime.txtPrice.text =
            prefs.getString("lifetime".plus("Price"), "\$9.99")!!

        binding.cardLifetime.root.setOnClickListener {
            selectedPlan = "lifetime"
            highlightSelectedPlan()
        }
        // Only the lifetime card gets the best-value badge. Its red title and stroke are repainted
        // by highlightSelectedPlan at the end of onCreate, which keeps them red only while
        // lifetime is selected.
        binding.cardLifetime.imgBestValue.visibility = View.VISIBLE
        binding.cardLifetime.txtTitle.setBackgroundColor(resources.getColor(R.color.red))
        binding.cardLifetime.root.strokeColor = resources.getColor(R.color.red)


        // Yearly Plan
        binding.cardYearly
            .txtTitle.text = "PLUS"
        binding.cardYearly.txtSubtitle.text = "per year"
        binding.cardYearly.txtPrice.text =
            prefs.getString("yearly".plus("Price"), "\$9.99")!!
        binding.cardYearly.imgBestValue.visibility = View.GONE
        binding.cardYearly.root.setOnClickListener {
            selectedPlan = "yearly"
            highlightSelectedPlan()
        }


        // Initial selection

        highlightSelectedPlan()
    }


    /**
     * First sets every card to the unselected look: border stroke, purple title, white text. Then
     * it gives the selected card a red stroke, a red title and the selected text colour. Resetting
     * all three first is what clears the previous choice. Any value other than "monthly" or
     * "lifetime" highlights the yearly card.
     */
    fun highlightSelectedPlan() {
        // Reset all plans to unselected state
        // Monthly Plan
        binding.cardMonthly.root.strokeColor = resources.getColor(R.color.border)
        binding.cardMonthly.txtTitle.setBackgroundColor(resources.getColor(R.color.purple))
        binding.cardMonthly.txtTitle.setTextColor(resources.getColor(R.color.white))
        binding.cardMonthly.materialCardView.strokeColor = resources.getColor(R.color.border)

        // Lifetime Plan
        binding.cardLifetime.root.strokeColor = resources.getColor(R.color.border)
        binding.cardLifetime.txtTitle.setBackgroundColor(resources.getColor(R.color.purple))
        binding.cardLifetime.txtTitle.setTextColor(resources.getColor(R.color.white))
        binding.cardLifetime.materialCardView.strokeColor = resources.getColor(R.color.border)

        // Yearly Plan
        binding.cardYearly.root.strokeColor = resources.getColor(R.color.border)
        binding.cardYearly.txtTitle.setBackgroundColor(resources.getColor(R.color.purple))
        binding.cardYearly.txtTitle.setTextColor(resources.getColor(R.color.white))
        binding.cardYearly.materialCardView.strokeColor = resources.getColor(R.color.border)

        // Highlight selected plan
        when (selectedPlan) {
            "monthly" -> {
                binding.cardMonthly.root.strokeColor = resources.getColor(R.color.red)
                binding.cardMonthly.txtTitle.setBackgroundColor(resources.getColor(R.color.red))
                binding.cardMonthly.txtTitle.setTextColor(resources.getColor(R.color.text_selected))
                binding.cardMonthly.materialCardView.strokeColor = resources.getColor(R.color.red)
            }

            "lifetime" -> {
                binding.cardLifetime.root.strokeColor = resources.getColor(R.color.red)
                binding.cardLifetime.txtTitle.setBackgroundColor(resources.getColor(R.color.red))
                binding.cardLifetime.txtTitle.setTextColor(resources.getColor(R.color.text_selected))
                binding.cardLifetime.materialCardView.strokeColor = resources.getColor(R.color.red)
            }

            else -> {
                binding.cardYearly.root.strokeColor = resources.getColor(R.color.red)
                binding.cardYearly.txtTitle.setBackgroundColor(resources.getColor(R.color.red))
                binding.cardYearly.txtTitle.setTextColor(resources.getColor(R.color.text_selected))
                binding.cardYearly.materialCardView.strokeColor = resources.getColor(R.color.red)
            }
        }
    }
}
