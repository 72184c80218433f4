/*
 * Shows the detail screen for one wallpaper passed in the launching intent, and is the host that
 * the click handlers and callbacks wired in onCreate receive. onCreate reads the wallpaper and the
 * stored user, fills the info views, and loads the image through a nested Glide thumbnail chain.
 * It then fills the color and related-wallpaper lists, asks the server for the like state and may
 * start a rewarded ad. onResume replaces the demo list with related wallpapers fetched by tags.
 * The public methods set the like icon, open other screens, save the shown bitmap for live
 * wallpapers, enqueue a download and show the options dialog; all of them need onCreate to have
 * run first, since they read lateinit fields.
 */
package com.renritec.wallpapers.main

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.internal.ANRequestQueue


import F8.ConsentCallback

import app.wallpapers.ui.ImageLoadListener
import app.wallpapers.ui.SelectionAdapter
import app.wallpapers.ui.WallpaperAdapter

import databinding.ActivityWallpaperBinding
import databinding.DialogOptionsBinding

import app.analytics.AnalyticsLogger

import app.actions.ApplyChoiceClickHandler
import app.actions.DialogDismissHandler
import app.actions.WallpaperActionHandler
import app.actions.WallpaperAlertClickListener
import app.actions.WallpaperClickListener

import app.wallpaper.ui.WallpaperActionFunction
import app.wallpaper.ui.WallpaperClickListener as WallpaperItemClickHandler

import storage.FileHelper

import android.app.ActivityOptions
import android.app.Dialog
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import com.renritec.wallpapers.Renritec
import com.skydoves.transformationlayout.TransformationLayout
import com.skydoves.transformationlayout.TransformationCompat
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.parallax.LiveWallpaper.LiveWallpaperService
import com.renritec.wallpapers.parallax.Stock.AdvanceGLWallpaperService

import app.shared.Holder

import app.wallpaper.PrefsStore

import app.scroll.ScrollHelper

import ads.AdManager
import ads.AdNetwork

import app.callbacks.ReviewFlowListener

import app.bridge.ResponseListener
import callbacks.ResultCallback


import com.renritec.wallpapers.util.SharedElementPair

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class WallpaperActivity : TransformerActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate; every later
     * use shares that one instance.
     */
    val binding: ActivityWallpaperBinding by lazy { ActivityWallpaperBinding.inflate(layoutInflater) }
    /**
     * Assigned to this in onCreate and used as the Context for Glide, adapters and intents;
     * reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mainContext: WallpaperActivity
    /**
     * Comes from the required "WALLPAPER" extra; the !! in onCreate crashes the activity when the
     * extra is missing.
     */
    lateinit var wallpaperItem: Wallpaper
    /**
     * Read from the "DESKTOP" extra and forwarded to the next detail or preview screen, so those
     * screens keep the same layout mode.
     */
    var isDesktop = false
    val colorItems = ArrayList<Int>()

    /**
     * Assigned in onCreate and read in onResume, which therefore relies on onCreate having run
     * first.
     */
    lateinit var wallpaperAdapter: WallpaperAdapter
    val remainingWallpapers: MutableList<Wallpaper> = ArrayList()

    companion object {
        // Also compared with the first list item's id in onResume to detect that the demo items
        // are still shown.
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout, ReviewFlowListener(20))
        ScrollHelper(Holder(binding.scrollView, 29))

        mainContext = this

        // Counts screen opens: the stored value, 0 when absent, is written back plus one, so a
        // stored 3 becomes 4. Both handles open the same "RENRITEC_PREF" file, and the ad branch
        // below may later overwrite the value with 1.
        val sharedPref = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        val adPosition = sharedPref.getInt("adPosition", 0)

        val adPref = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        adPref.edit().putInt("adPosition", adPosition + 1).apply()


        // Android 13 added the typed getParcelableExtra; older versions need the untyped form. On
        // either path, a missing extra throws NullPointerException through the !!.
        wallpaperItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("WALLPAPER", Wallpaper::class.java)!!
        } else {
            intent.getParcelableExtra<Wallpaper>("WALLPAPER")!!
        }

        isDesktop = intent.getBooleanExtra("DESKTOP", false)

        // Desktop mode hides the mobile options and copies the layout's current constraints,
        // changing only the preview card to a 16:9 ratio before applying them back. requestLayout
        // then makes the new ratio take effect.
        if (isDesktop) {
            binding.mobileOptions.visibility = View.GONE
            binding.contentLayout.apply {
                val layout = this
                ConstraintSet().apply {
                    clone(layout)
                    setDimensionRatio(binding.previewCard.id, "16:9")
                }.also {
                    it.applyTo(layout)
                    setConstraintSet(null)
                    requestLayout()
                }
            }
        }

        val userPref = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        val defaultUser = User()
        // When no "user" key is stored, the default is a serialized empty User, so
        // convertJsonToUser still receives a JSON string.
        val currentUser: User = User.convertJsonToUser(userPref.getString("user", Gson().toJson(defaultUser))!!)

        binding.apply {
            // The wallpaper id as text names the shared element, so it must match the name used by
            // the screen that started this transition.
            previewCard.transitionName = wallpaperItem.id.toString()

            // Without LinkMovementMethod, links in the credits text would be shown but could not
            // be tapped.
            creditsText.movementMethod = LinkMovementMethod.getInstance()

            titleText.text = "${wallpaperItem.title} ${wallpaperItem.number}"
            categoryText.text = wallpaperItem.categoryName
            resolutionText.text = wallpaperItem.resolution
            sizeText.text = Wallpaper.formatSize(wallpaperItem.size)
            // Shows formatCount's result followed by the word downloads; downloadWallpaper
            // rewrites this text with the count plus one.
            downloadsText.text = "${Wallpaper.formatCount(wallpaperItem.downloads)} downloads"

            // Both images are loaded as animated GIFs
            Glide.with(this@WallpaperActivity).asGif().load(com.google.android.material.R.drawable.mtrl_ic_error).into(animatedImage)

            Glide.with(this@WallpaperActivity).asGif().load(R.drawable.ic_badge).into(badgeImage)

            likeButton.setOnClickListener(WallpaperActionFunction(2, this@WallpaperActivity, currentUser))

            actionButton.setOnClickListener(WallpaperActionHandler(this@WallpaperActivity, 2))

            alertButton.setOnClickListener(WallpaperAlertClickListener(this@WallpaperActivity, 0))

            secondaryAlertButton.setOnClickListener(WallpaperAlertClickListener(this@WallpaperActivity, 1))

            setButton.setOnClickListener(
                WallpaperClickListener(this@WallpaperActivity, this, 3)
            )

            optionsButton.apply {
                setOnClickListener(
                    WallpaperClickListener(this@WallpaperActivity, binding, 0)
                )
                setOnClickListener(
                    WallpaperClickListener(this@WallpaperActivity, binding, 1)
                )
            }

        }.also {
            it.previewCard.transitionName = wallpaperItem.id.toString()

            // Full image, with the thumbnail and then the background as fallbacks while loading
            mainContext.run {
                // Hardware bitmaps cannot be drawn into a software Canvas, so they are disabled
                // here to keep the shown image readable when it is captured later.
                // DiskCacheStrategy.DATA caches the fetched source data rather than the
                // center-cropped result.
                Glide.with(mainContext)
                    .load(wallpaperItem.image)
                    .centerCrop()
                    .disallowHardwareConfig()
                    .dontAnimate()
                    .thumbnail(
                        Glide.with(mainContext)
                            .load(wallpaperItem.thumbnail)
                            .centerCrop()
                            .disallowHardwareConfig()
                            .dontAnimate()
                            .thumbnail(
                                Glide.with(mainContext)
                                    .load(wallpaperItem.background)
                                    .centerCrop()
                                    .disallowHardwareConfig()
                                    .dontAnimate()
                            )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(ImageLoadListener(this@WallpaperActivity, 1))
                    .into(it.wallpaperImage)
            }

            // Each color string goes through Color.parseColor, which throws
            // IllegalArgumentException for an unknown format, so one bad entry ends onCreate. With
            // ten colors, the first eight fill colorList and the remaining two are skipped.
            if (wallpaperItem.colors.isNotEmpty()) {
                val defaultColor = wallpaperItem.colors[DEFAULT_INDEX]
                val colorList = ArrayList<Int>()

                // At most 8 colors are shown
                wallpaperItem.colors.forEach { colorItem ->
                    colorList.run {
                        if (size != 8) {
                            add(Color.parseColor(colorItem))
                        }
                    }
                }

                // The adapter is attached only when the wallpaper has colors, so an empty color
                // list leaves the recycler without an adapter.
                binding.colorsRecycler.adapter = SelectionAdapter(mainContext, R.layout.item_detail_color, colorList)
                    .also {
                        it.itemClickCallback = WallpaperActionHandler(this@WallpaperActivity, 0)
                    }
            }

            wallpaperAdapter = WallpaperAdapter(mainContext, true, R.layout.item_home_wallpaper)
            wallpaperAdapter.onItemClick = WallpaperItemClickHandler(this@WallpaperActivity, 3)

            it.wallpapersRecycler.adapter = wallpaperAdapter

            // The demo items stay until onResume sees them and starts the tag-based fetch.
            wallpaperAdapter.submitList(Wallpaper.getDemoWallpapers())

            it.wallpaperImage.setOnClickListener(
                WallpaperClickListener(it, this@WallpaperActivity)
            )

            it.expandButton.setOnClickListener(WallpaperActionFunction(1, it, this@WallpaperActivity))

        }.also {
            val userId = currentUser.userId
            val wallpaperId = wallpaperItem.id.toString()
            val likedCallback = WallpaperActionHandler(this@WallpaperActivity, 1)

            // Asks the server whether the user already liked this wallpaper
            val requestBuilder = AndroidNetworking.get("https://api.example/app/api/isliked")
            requestBuilder.addQueryParameter("user_id", userId)
            requestBuilder.addQueryParameter("wallpaper_id", wallpaperId)
            requestBuilder.setTag("LIKE")
            val request = requestBuilder.build()
            val responseCallback = ResultCallback(likedCallback, 9)
            request.getAsString(responseCallback)

            // Runs on every onCreate, so recreating the activity, as after a rotation, counts
            // another view.
            AnalyticsLogger.incrementStat("views", wallpaperItem)
        }

        val isPurchased = PrefsStore(this).isPremium()

        val unlockPref = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        // The unlock flag is stored under the category id as text; a missing key reads as locked.
        val isCollectionUnlocked = unlockPref.getBoolean(wallpaperItem.categoryId.toString(), false)

        // Premium wallpapers of a locked collection show a rewarded ad to users without premium
        val canShowRewardedAd = wallpaperItem.run {
            // For example, a premium wallpaper with no purchase and no stored key for its category
            // gives true, and the ad branch runs.
            isPremium && !isPurchased && !isCollectionUnlocked
        }

        if (canShowRewardedAd) {
            val adManager = AdManager()
            val network = adManager.network
            adManager.activity = this
            // The listeners are registered before IronSource.init, so callbacks raised during
            // initialisation already reach the AdManager.
            if (network == AdNetwork.IRON_SOURCE) {
                IronSource.setLevelPlayInterstitialListener(adManager.interstitialListener)
                IronSource.setLevelPlayRewardedVideoListener(adManager.rewardedVideoListener)
                IronSource.init(this, resources.getString(R.string.ironSourceAppKey))
            }
            if (network == AdNetwork.IRON_SOURCE) {
                when (network.ordinal) {
                    0 -> adManager.rewardedAd?.show(adManager.activity, ConsentCallback(27))
                    1 -> IronSource.showRewardedVideo()
                    2 -> Renritec.mediationManager?.showRewarded(adManager.activity, adManager.showListener)
                    else -> throw NoWhenBranchMatchedException()
                }

                val positionPref = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // Resets the open counter to 1 after the ad branch, so the next onCreate stores 2.
                positionPref.edit().putInt("adPosition", 1).apply()
            }
        }

    }

    override fun onBackPressed() {
        // Calling finish directly makes back presses use the fade animation set in the finish
        // override.
        finish()
    }

    override fun onResume() {
        super.onResume()

        // Demo items are still shown, so the related wallpapers are loaded by tags
        if (wallpaperAdapter.currentList.isNotEmpty() && wallpaperAdapter.currentList[0].id == DEFAULT_INDEX) {
            val tags = wallpaperItem.tags

            val userPref = getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            val defaultUser = User()
            val userId = User.convertJsonToUser(userPref.getString("user", Gson().toJson(defaultUser))!!).userId

            // Cancels any earlier request tagged "STAG" before a new fetch starts; the true
            // argument forces the cancellation.
            ANRequestQueue.getInstance().cancelRequestWithGivenTag("STAG", true)

            // Results are delivered to a ResponseListener that holds this activity.
            AnalyticsLogger.fetchWallpapersByTags(userId, "views", tags, ResponseListener(this, 17))
        }
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition must come after super.finish to replace the default exit
        // animation.
        overridePendingTransition(R.anim.fade_in_full, R.anim.fade_out_full)
    }

    /**
     * The tag "1" marks the button as liked, for code that reads it later. With enabled true, the
     * animated icon plays, and the cast throws ClassCastException if the resource is not an
     * AnimatedVectorDrawable; with false, a static icon is set without animation.
     */
    fun setLikedState(enabled: Boolean) {
        binding.run {
            likeButton.tag = "1"
            likeButton.apply {
                if (enabled) {
                    setImageResource(R.drawable.ic_favorite)
                    (drawable as AnimatedVectorDrawable).start()
                } else {
                    setImageResource(R.drawable.ic_full_scroll_down)
                }
            }
        }
    }

    /**
     * Mirror of setLikedState with the tag "0": it plays the unfavorite animation when enabled is
     * true, and otherwise sets a static icon.
     */
    fun setUnlikedState(enabled: Boolean) {
        binding.run {
            likeButton.tag = "0"
            likeButton.apply {
                if (enabled) {
                    setImageResource(R.drawable.ic_unfavorite)
                    (drawable as AnimatedVectorDrawable).start()
                } else {
                    setImageResource(R.drawable.ic_scroll_down)
                }
            }
        }
    }

    /**
     * Opens another instance of this activity for a related wallpaper, morphing from the tapped
     * layout, and keeps the current desktop mode.
     */
    fun openWithTransition(transformationLayout: TransformationLayout, wallpaper: Wallpaper) {
        val intent = Intent(mainContext, WallpaperActivity::class.java).apply {
            putExtra("WALLPAPER", wallpaper)
            putExtra("DESKTOP", isDesktop)
            putExtra("VISIBLE", false)
        }
        TransformationCompat.startActivity(transformationLayout, intent)
    }

    /**
     * The SharedElementPair is copied into an android.util.Pair, because
     * makeSceneTransitionAnimation takes that type. The preview is started for a result under
     * request code 101.
     */
    fun openPreview(wallpaper: Wallpaper, pair: SharedElementPair, edit: Boolean) {
        val intent = Intent(this, PreviewActivity::class.java).apply {
            putExtra("WALLPAPER", wallpaper)
            putExtra("DESKTOP", isDesktop)
            putExtra("EDIT", edit)
        }

        val sharedView = Pair.create(pair.first, pair.second)

        val options = ActivityOptions.makeSceneTransitionAnimation(this, sharedView)
        this.startActivityForResult(intent, 101, options.toBundle())
    }

    /**
     * The saved file is named after the last path segment of the image URL, so ".../abc.jpg"
     * becomes "abc.jpg". The capture uses the image view's current bitmap, not a fresh download.
     */
    fun setCubeWallpaper() {
        val childFile = wallpaperItem.image.substringAfterLast("/")

        val compressedPath = FileHelper.saveImage(
            this@WallpaperActivity,
            FileHelper.bitmapOf(binding.wallpaperImage),
            childFile
            ).path

        // The saved path goes under "cube" in "SAVE_CUBE_IMAGE"; apply updates the in-memory
        // preferences at once and writes them to disk in the background.
        getSharedPreferences("SAVE_CUBE_IMAGE", Context.MODE_PRIVATE).apply {
            edit().putString("cube", compressedPath).apply()
        }

        val cubeIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(
                    this@WallpaperActivity,
                    AdvanceGLWallpaperService::class.java
                )
            )
        }

        startLiveWallpaperChange(cubeIntent)
    }

    /**
     * Same steps as setCubeWallpaper, but the path goes under "image" in "SAVE_IMAGE_PATH" and the
     * target is LiveWallpaperService.
     */
    fun setLiveWallpaper() {
        val childFile = wallpaperItem.image.substringAfterLast("/")

        val compressedPath = FileHelper.saveImage(
            this@WallpaperActivity,
            FileHelper.bitmapOf(binding.wallpaperImage),
            childFile
            ).path

        val editor: SharedPreferences.Editor = getSharedPreferences(
            "SAVE_IMAGE_PATH",
            Context.MODE_PRIVATE
        ).edit()
        editor.putString("image", compressedPath)
        editor.apply()

        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(
                    this@WallpaperActivity,
                    LiveWallpaperService::class.java
                )
            )
        startLiveWallpaperChange(intent)
    }

    /**
     * Opens the live-wallpaper preview of [intent]; where there is none, the live-wallpaper
     * chooser, and where that is missing too, a message.
     */
    private fun startLiveWallpaperChange(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                // The chooser lists all live wallpapers instead of previewing the given component,
                // so the user must pick it there.
                val chooser = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(chooser)
            } catch (chooserError: ActivityNotFoundException) {
                Toast.makeText(
                    this@WallpaperActivity,
                    R.string.live_wallpaper_not_supported,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun downloadWallpaper() {
        // The shown count rises by one right away, but wallpaperItem.downloads is not changed, so
        // downloading again shows the same number; for example, 999 is shown as formatCount(1000)
        // each time.
        binding.downloadsText.text = "${Wallpaper.formatCount(wallpaperItem.downloads + 1)} downloads"

        AnalyticsLogger.incrementStat("downloads", wallpaperItem)

        showToast("Downloading wallpaper.")

        val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Takes the text after the last dot, so ".../a.png" gives "png"; a URL with no dot yields
        // the whole URL.
        val extension = wallpaperItem.image.substringAfterLast(".")

        // The timestamp uses the pattern from the date_time_format resource in the default locale,
        // so file names from different days or times differ.
        val currentTimestamp: String =
            SimpleDateFormat(
                getString(R.string.date_time_format),
                Locale.getDefault()
            ).format(
                Date()
            )

        // The result is the file_detail prefix, then the timestamp, a dot and the extension; it is
        // saved under Pictures, in a folder named after the app.
        val imageFileName = getString(R.string.file_detail) + currentTimestamp + "." + extension

        val downloadUri = Uri.parse(wallpaperItem.image)
        val downloadRequest: DownloadManager.Request = DownloadManager.Request(downloadUri)

        downloadRequest.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_PICTURES,
            "${resources.getString(R.string.app_name)}/$imageFileName"
        )
            .setTitle(resources.getString(R.string.app_name))
            .setDescription("Downloading wallpaper.")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        // The returned download id is not kept, and the system service continues the download
        // after this activity closes.
        dm.enqueue(downloadRequest)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
            // Shows the toast centered horizontally and offset 400 pixels up from the bottom.
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 400)
            show()
        }
    }

    fun showOptionsDialog() {
        // This local binding shadows the activity's binding, so inside this method binding refers
        // to the dialog's views.
        val binding by lazy { DialogOptionsBinding.inflate(layoutInflater) }
        val mainActivity = this@WallpaperActivity
        val dialog = Dialog(mainActivity)

        dialog.run {
            // requestWindowFeature must be called before setContentView, or the dialog throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setContentView(binding.root)

            binding.apply {
                closeButton.setOnClickListener(DialogDismissHandler(dialog, 1))
                applyButton.setOnClickListener(
                    ApplyChoiceClickHandler(mainActivity, binding, dialog, 1)
                )
            }
        }

        // Starts from the dialog's current window attributes and changes only the width and
        // gravity, so the dialog spans the screen width along the bottom. The transparent
        // background lets the layout's own shape show.
        val layoutParams = WindowManager.LayoutParams().apply {
            copyFrom(dialog.window?.attributes)
        }

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM

        dialog.window?.attributes = layoutParams
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.animate_dialog
        dialog.show()
    }

}
