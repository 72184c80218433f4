/*
 * Drives the collection, search, wallpaper detail and preview screens under Robolectric, using
 * data fetched from Backend, and checks what each screen shows and what its buttons do. Most tests
 * fetch real wallpapers through someWallpapers or a direct category request and start the activity
 * with an intent built from them. They then force a 1080×1920 layout with layOut and poll with
 * Backend.await until asynchronous results have arrived before asserting. Idling the main looper
 * for a fixed time moves it past delayed steps, such as the set button's dialog or the preview's
 * edit options. Wallpaper-setting tests read back what the shadowed WallpaperManager received, and
 * touch sends raw motion events through the window so that sliders and dialogs react as they would
 * to a finger.
 */
package com.renritec.wallpapers.main

import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.annotation.GraphicsMode
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.wallpaper.ui.BlurredWallpaperSheet
import storage.FileHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import android.os.Looper
import android.os.Parcelable
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsLogger
import app.analytics.Backend
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.skydoves.transformationlayout.TransformationLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The collection screen, search and the wallpaper detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {

    /**
     * Holds one parsed response. value stays null until onResponse runs, so callers poll it
     * through Backend.await. An error response throws AssertionError from the callback instead of
     * storing a value.
     */
    private class Result<T> : ParsedRequestListener<T> {
        var value: T? = null
        override fun onResponse(response: T) { value = response }
        override fun onError(anError: ANError) { throw AssertionError(anError.toString()) }
    }

    /** The first page of the backend's wallpapers, newest first. */
    private fun someWallpapers(): List<Wallpaper> {
        Backend.await { true } // starts the backend stand-in, which serves the API hosts
        val result = Result<WallpaperResponse>()
        AnalyticsLogger.fetchWallpapers("TEST", -1, "created_at", "mobile", null, false, result)
        Backend.await { result.value != null }
        // The !! relies on the await above having seen a non-null value.
        return result.value!!.data
    }

    /** What TransformationAppCompatActivity requires of the intent that starts it. */
    private fun Intent.withTransformation(): Intent = putExtra(
        "com.skydoves.transformationlayout",
        TransformationLayout(RuntimeEnvironment.getApplication()).apply { transitionName = "detail" }.getParams() as Parcelable
    )

    /**
     * Measures and lays out the view at an exact fixed size, so lists inside it lay out their
     * items. It then idles the main looper so that work posted during layout runs before any
     * assertion.
     */
    private fun layOut(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wallpaperDetailShowsItsDataAndRelatedWallpapers() {
        // Non-empty tags are needed because the last assertion matches the related wallpapers
        // against these tags.
        val wallpaper = someWallpapers().first { it.tags.isNotEmpty() && !it.isPremium }
        val intent = Intent(RuntimeEnvironment.getApplication(), WallpaperActivity::class.java)
            .putExtra("WALLPAPER", wallpaper)
            .withTransformation()
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)

        val b = activity.binding
        // The title is the title and number joined by one space: title "Ocean" with number 12
        // gives "Ocean 12".
        assertEquals("${wallpaper.title} ${wallpaper.number}", b.titleText.text.toString())
        assertEquals(wallpaper.categoryName.orEmpty(), b.categoryText.text.toString())
        assertEquals(wallpaper.resolution, b.resolutionText.text.toString())
        assertEquals(Wallpaper.formatSize(wallpaper.size), b.sizeText.text.toString())
        assertEquals("${Wallpaper.formatCount(wallpaper.downloads)} downloads", b.downloadsText.text.toString())
        assertEquals(wallpaper.id.toString(), b.previewCard.transitionName)
        // one chip per colour of the wallpaper
        assertEquals(wallpaper.colors.size, b.colorsRecycler.adapter!!.itemCount)

        // the "is liked" answer sets the like button's state; the related list replaces the demo items
        Backend.await { b.likeButton.tag == "0" || b.likeButton.tag == "1" }
        // The demo items are recognised by id 0. Once no item has that id, the related list has
        // replaced them.
        Backend.await { activity.wallpaperAdapter.currentList.none { it.id == 0 } }
        val related = activity.wallpaperAdapter.currentList
        // Each related wallpaper must share at least one comma-separated tag. Tags "sea,sky" and a
        // related wallpaper tagged "sky,night" pass through "sky". Pieces are not trimmed, so "
        // sky" would not match "sky".
        val tags = wallpaper.tags.split(",").toSet()
        assertTrue(related.all { w -> w.tags.split(",").any { it in tags } })
    }

    @Test
    fun searchShowsTheResultsOfTheQuery() {
        Backend.await { true }
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("QUERY", "nature")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)

        val b = activity.binding
        assertEquals(View.VISIBLE, b.queryLayout.visibility)
        assertEquals("nature", b.queryTextView.text.toString())
        // the list differ may compute the new list off the main thread
        Backend.await { activity.wallpaperResponse != null && activity.wallpaperAdapter.currentList.isNotEmpty() }
        val results = activity.wallpaperAdapter.currentList
        assertTrue(results.isNotEmpty())
        // Every result must contain "nature", in any letter case, in at least one of the four
        // fields.
        assertTrue(results.all { w ->
            listOf(w.title, w.description, w.tags, w.categoryName).any { it.contains("nature", ignoreCase = true) }
        })
        assertEquals(results.size, b.recyclerView.adapter!!.itemCount)
        // Once the results are shown, both the animation and the progress views are gone.
        assertEquals(View.GONE, b.lLLottie.visibility)
        assertEquals(View.GONE, b.progress.visibility)
    }

    @Test
    fun typedSearchRunsOnTheKeyboardsSearchAction() {
        Backend.await { true }
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)

        val b = activity.binding
        b.searchEditText.setText("forest")
        // The text is submitted through the keyboard's search action, not through an extra. The
        // 200 ms idle lets any search that the action posts with a delay run.
        b.searchEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        Backend.await { activity.wallpaperResponse != null && activity.wallpaperAdapter.currentList.isNotEmpty() }
        assertEquals(View.VISIBLE, b.frameLayout.visibility)
        // The list must show the response's data in the same order, compared by id.
        assertEquals(activity.wallpaperResponse!!.data.map { it.id }, activity.wallpaperAdapter.currentList.map { it.id })
    }

    @Test
    fun collectionListsItsWallpapers() {
        Backend.await { true }
        val categories = Result<CategoryResponse>()
        // The categories are requested directly with the networking library and filled into a
        // Result like the wallpapers.
        com.androidnetworking.AndroidNetworking.get("https://api.example/wallpapers/api/categories")
            .addQueryParameter("profile_id", "0")
            .addQueryParameter("type", "mobile")
            .addQueryParameter("isCollection", "1")
            .build()
            .getAsObject(CategoryResponse::class.java, categories)
        Backend.await { categories.value != null }
        // A non-premium category is chosen because the lock layout is asserted GONE below.
        val category: Category = categories.value!!.data.first { !it.isPremium }

        val intent = Intent(RuntimeEnvironment.getApplication(), CollectionActivity::class.java)
            .putExtra("CATEGORY", category)
            .withTransformation()
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)

        val b = activity.binding
        assertEquals(category.name, b.titleText.text.toString())
        assertEquals(View.GONE, b.lockLayout.visibility)
        // Waits until the adapter's ids equal the response's ids in order, not just until a
        // response exists, because the list differ applies the new list asynchronously.
        Backend.await {
            activity.wallpaperResponse != null &&
                activity.wallpaperAdapter.currentList.map { it.id } == activity.wallpaperResponse!!.data.map { it.id }
        }
        val shown = activity.wallpaperAdapter.currentList
        assertTrue(shown.isNotEmpty())
        // Every shown wallpaper must belong to the opened category.
        assertTrue(shown.all { it.categoryId == category.id })
        assertEquals(shown.size, b.wallpaperList.adapter!!.itemCount)
        // isRefreshing is a Boolean, so this passes only when it is false.
        assertNotEquals(true, b.swipeRefresh.isRefreshing)
    }

    /**
     * Opens the detail for the first non-premium wallpaper and returns it with the activity. It
     * does not wait for the picture, so tests that need the picture await wallpaperImage.drawable
     * themselves.
     */
    private fun openDetail(): Pair<WallpaperActivity, Wallpaper> {
        val wallpaper = someWallpapers().first { !it.isPremium }
        val intent = Intent(RuntimeEnvironment.getApplication(), WallpaperActivity::class.java)
            .putExtra("WALLPAPER", wallpaper)
            .withTransformation()
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)
        return activity to wallpaper
    }

    @Test
    fun setButtonOpensTheSetAsWallpaperOptions() {
        val (activity, _) = openDetail()
        val b = activity.binding

        b.setButton.performClick()
        // The button is disabled at once on click. Within 1100 ms of looper time the dialog shows
        // and the button is clickable again.
        assertFalse(b.setButton.isClickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // home, lock or both; home is checked first
        assertTrue(dialog.requireViewById<android.widget.RadioButton>(com.renritec.wallpapers.R.id.optionFirst).isChecked)
        assertTrue(b.setButton.isClickable)
        // The close button dismisses the dialog without setting anything.
        dialog.requireViewById<View>(com.renritec.wallpapers.R.id.closeButton).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun applyingAChoiceSetsThePictureOnExactlyItsScreens() {
        // Maps each radio option to the set of screens it must set. The third option sets both
        // home and lock.
        val choices = mapOf(
            com.renritec.wallpapers.R.id.optionFirst to setOf(WallpaperManager.FLAG_SYSTEM),
            com.renritec.wallpapers.R.id.optionSecond to setOf(WallpaperManager.FLAG_LOCK),
            com.renritec.wallpapers.R.id.optionThird to setOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)
        )
        for ((option, screens) in choices) {
            // The reset clears the bitmaps from the previous option, so each option is checked on
            // its own.
            ShadowWallpaperManager.reset()
            val (activity, _) = openDetail()
            // The picture must be loaded, because the set bitmap is compared with the image view's
            // bitmap.
            Backend.await { activity.binding.wallpaperImage.drawable != null }
            activity.binding.setButton.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            val dialog = ShadowDialog.getLatestDialog()
            dialog.requireViewById<android.widget.RadioButton>(option).isChecked = true
            dialog.requireViewById<View>(com.renritec.wallpapers.R.id.applyButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val picture = FileHelper.bitmapOf(activity.binding.wallpaperImage)
            val manager = shadowOf(WallpaperManager.getInstance(activity))
            for (screen in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) {
                // For each screen, the bitmap stored there must be the very same object exactly
                // when that screen is in the option's set. For optionSecond, FLAG_SYSTEM expects
                // false and FLAG_LOCK expects true. The message names the failing pair.
                assertEquals("$option on $screen", screen in screens, manager.getBitmap(screen) === picture)
            }
            assertEquals("Wallpaper set.", ShadowToast.getTextOfLatestToast())
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun blurredSheetSetsItsPictureOnTheHomeScreen() {
        val (activity, _) = openDetail()
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by the tag the activity shows it under.
        val sheet = activity.supportFragmentManager.findFragmentByTag("SF") as BlurredWallpaperSheet
        val image = sheet.requireView().requireViewById<ImageView>(com.renritec.wallpapers.R.id.blurredImage)
        // Waits for the blurred picture, since that bitmap is what must be set.
        Backend.await { image.drawable != null }

        sheet.requireView().requireViewById<View>(com.renritec.wallpapers.R.id.setBlurredButton).performClick()

        val blurred = (image.drawable as BitmapDrawable).bitmap
        // assertSame requires the home-screen bitmap to be the very object shown in the sheet.
        assertSame(blurred, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals("Wallpaper set.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun liveButtonsServiceDrawsTheSavedPictureShiftedWithThePage() {
        val (activity, _) = openDetail()
        Backend.await { activity.binding.wallpaperImage.drawable != null }
        // a picture of the test's own: left half red, right half blue
        val picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            // Blue fills the whole bitmap. The clip then limits the red fill to x 0 to 50, which
            // leaves the right half blue.
            Canvas(this).apply { drawColor(Color.BLUE); clipRect(0, 0, 50, 100); drawColor(Color.RED) }
        }
        activity.binding.wallpaperImage.setImageBitmap(picture)

        activity.binding.secondaryAlertButton.performClick() // the live button: its sheet first
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's action button, not the live button itself, starts the wallpaper picker.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ALERT") as androidx.fragment.app.DialogFragment
        sheet.requireView().requireViewById<View>(com.renritec.wallpapers.R.id.actionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picker = shadowOf(activity).nextStartedActivity
        // The started activity must be the system's live wallpaper chooser, with a component extra
        // naming the service to preview.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        @Suppress("DEPRECATION")
        val component = picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!
        val declared = activity.packageManager.queryIntentServices(Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
        // That component must be a declared wallpaper service that carries the wallpaper metadata
        // key.
        assertTrue(declared.any { it.serviceInfo.name == component.className && it.serviceInfo.metaData.containsKey(WallpaperService.SERVICE_META_DATA) })

        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(component.className) as Class<WallpaperService>)
        // The service is created directly and its engine is driven by hand instead of through the
        // picker.
        val engine = service.onCreateEngine()
        // The surface is 50 px wide, half the picture's width. The holder hands the engine a
        // canvas over this bitmap, so whatever the engine draws can be read pixel by pixel.
        val surface = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888)
        val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun lockCanvas() = Canvas(surface)
            override fun getSurfaceFrame() = Rect(0, 0, 50, 100)
        }
        // Both checks read the middle row. Loose thresholds tolerate some colour mixing from
        // scaling.
        fun isRed(x: Int) = surface.getPixel(x, 50).let { Color.red(it) > 200 && Color.blue(it) < 60 }
        fun isBlue(x: Int) = surface.getPixel(x, 50).let { Color.blue(it) > 200 && Color.red(it) < 60 }

        // the picture covers the surface, centred: half of each colour on show
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 50, 100)
        // Covering keeps the scale at 1 and crops the picture to x 25 to 75. Surface x 5 is
        // picture x 30, which is red, and x 45 is picture x 70, which is blue.
        assertTrue(isRed(5) && isBlue(45))
        // the home screen's first page shows the picture's left part, its last page the right part
        engine.onOffsetsChanged(0f, 0f, 1f, 0f, 0, 0)
        // xOffset 0 with step 1 is the first page, showing picture x 0 to 50, which is all red.
        assertTrue(isRed(5) && isRed(45))
        // xOffset 1 with xPixels -50 is the last page, showing picture x 50 to 100, which is all
        // blue.
        engine.onOffsetsChanged(1f, 0f, 1f, 0f, -50, 0)
        assertTrue(isBlue(5) && isBlue(45))
    }

    @Test
    fun downloadButtonQueuesTheDownload() {
        val (activity, wallpaper) = openDetail()
        val b = activity.binding

        b.optionsButton.performClick()
        // The 1300 ms idle lets the delayed download step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))

        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The click must queue exactly one download.
        assertEquals(1, downloads.requestCount)
        // The request's id is not known in advance, so ids 0 to 3 are tried and the first that
        // exists is taken.
        val request = (0L..3L).firstNotNullOf { downloads.getRequest(it) }
        assertEquals(Uri.parse(wallpaper.image), shadowOf(request).uri)
        // The shown count goes up by one and is formatted the same way as the detail's count.
        assertEquals("${Wallpaper.formatCount(wallpaper.downloads + 1)} downloads", b.downloadsText.text.toString())
        assertTrue(b.optionsButton.isClickable)
    }

    @Test
    fun aTappedSearchResultOpensItsDetail() {
        Backend.await { true }
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("QUERY", "forest")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)
        Backend.await { activity.wallpaperResponse != null && activity.wallpaperAdapter.currentList.isNotEmpty() }
        // A second layout after the list fills lets the recycler create a holder for position 0.
        // Without it the holder lookup can return null.
        layOut(activity.window.decorView)

        val first = activity.wallpaperAdapter.currentList[0]
        val card = activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .requireViewById<View>(com.renritec.wallpapers.R.id.card)
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, started.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(first.id, started.getParcelableExtra<Wallpaper>("WALLPAPER")!!.id)
    }

    /** The preview, as a tap on the detail's picture opens it (with EDIT), once its picture shows. */
    private fun openPreview(wallpaper: Wallpaper): PreviewActivity {
        // EDIT makes the preview show its edit options, which the tests below use.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewActivity::class.java)
            .putExtra("WALLPAPER", wallpaper)
            .putExtra("EDIT", true)
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        layOut(activity.window.decorView)
        // Waits for the picture before the timed idle, so the slide-in starts from a loaded
        // screen.
        Backend.await { activity.binding.wallpaperImage.drawable != null }
        // with EDIT the edit options slide in after half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        return activity
    }

    /** A finger's touch to the window: down at [from] in the view, moved to [to], then up unless [hold]. */
    private fun touch(window: android.view.Window, view: View, from: Float = 0.5f, to: Float = from, hold: Boolean = false) {
        // x is the view's left edge in the window plus width times part, and y is the view's
        // vertical centre. A view at x 100 with width 400 and part 0.5 is touched at x 300.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = at[1] + view.height / 2f
        var time = android.os.SystemClock.uptimeMillis()
        // Events go through the decor view, so the whole hierarchy's touch handling runs. time
        // steps up by one millisecond for each event.
        fun send(action: Int, part: Float) = window.decorView.dispatchTouchEvent(
            android.view.MotionEvent.obtain(time, time++, action, at[0] + view.width * part, y, 0))
        send(android.view.MotionEvent.ACTION_DOWN, from)
        if (to != from) send(android.view.MotionEvent.ACTION_MOVE, to)
        // With hold set, the finger stays down, which the slider label test relies on.
        if (!hold) send(android.view.MotionEvent.ACTION_UP, to)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun previewShowsTheWallpaperAndItsEditOptions() {
        val wallpaper = someWallpapers().first()
        val activity = openPreview(wallpaper)
        val b = activity.binding
        assertEquals(wallpaper.id.toString(), b.cardPreview.transitionName)
        assertEquals(View.VISIBLE, b.editOptions.visibility)
        touch(activity.window, b.btnHue)
        // Tapping the hue button shows the hue slider.
        assertTrue(b.sliderHue.isShown)
    }

    @Test
    fun previewsSliderLabelShowsWhileTheSliderIsHeld() {
        val activity = openPreview(someWallpapers().first())
        val b = activity.binding
        touch(activity.window, b.btnBlur)
        // The finger is left on the slider mid-drag. The label shows while it is held, and it must
        // be invisible after 2 seconds of looper time even though the finger never lifts.
        touch(activity.window, b.sliderBlur, from = 0f, to = 0.5f, hold = true)
        assertEquals(View.VISIBLE, b.sliderLabel.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.INVISIBLE, b.sliderLabel.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun previewsApplySetsTheEditedPictureOnTheChosenScreen() {
        val activity = openPreview(someWallpapers().first())
        val b = activity.binding
        // A pixel is grey when its red, green and blue are all equal.
        fun greyAtItsCentre(picture: Bitmap) = picture.getPixel(picture.width / 2, picture.height / 2)
            .let { Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) }
        // The original centre must not be grey, so a grey centre later shows that the saturation
        // edit took effect.
        assertFalse(greyAtItsCentre(FileHelper.bitmapOf(b.wallpaperImage)))
        touch(activity.window, b.btnSaturation)
        touch(activity.window, b.sliderSaturation, from = 0.5f, to = 0f) // dragged to its left end
        assertEquals(0f, b.sliderSaturation.value)
        // Saturation 0 makes the filtered live preview grey.
        assertTrue(greyAtItsCentre((b.imageFiltered.drawable as BitmapDrawable).bitmap))
        val manager = shadowOf(WallpaperManager.getInstance(activity))

        // Each tap on apply must show a dialog and leave the options button clickable.
        fun tapApply(): android.app.Dialog {
            touch(activity.window, b.optionsButton)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertTrue(b.optionsButton.isClickable)
            return dialog
        }

        // closed: nothing is set
        val closed = tapApply()
        touch(closed.window!!, closed.requireViewById(com.renritec.wallpapers.R.id.closeButton))
        assertFalse(closed.isShowing)
        // After close, no home-screen bitmap exists.
        assertEquals(null, manager.getBitmap(WallpaperManager.FLAG_SYSTEM))

        // home (checked first), applied: the home wallpaper is the picture without its colours
        val dialog = tapApply()
        touch(dialog.window!!, dialog.requireViewById(com.renritec.wallpapers.R.id.applyButton))
        // The set home picture carries the edit, since its centre is grey.
        assertTrue(greyAtItsCentre(manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!))
        // Home was the checked option, so the lock screen stays unset.
        assertEquals(null, manager.getBitmap(WallpaperManager.FLAG_LOCK))
        assertFalse(dialog.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun previewsHueTurnsTheColoursOfTheSetPicture() {
        val activity = openPreview(someWallpapers().first())
        val b = activity.binding
        fun centre(picture: Bitmap) = picture.getPixel(picture.width / 2, picture.height / 2)
        val before = centre(FileHelper.bitmapOf(b.wallpaperImage))
        touch(activity.window, b.btnHue)
        touch(activity.window, b.sliderHue, from = 0.5f, to = 0f) // half a turn
        // The slider's left end is value 0.
        assertEquals(0f, b.sliderHue.value)
        // the live preview turns as the set picture will: the red picture becomes blue-green
        val preview = centre((b.imageFiltered.drawable as BitmapDrawable).bitmap)
        assertTrue(Color.red(before) > Color.blue(before) && Color.red(preview) < Color.blue(preview))
        touch(activity.window, b.optionsButton)
        val dialog = ShadowDialog.getLatestDialog()
        // Applies with the default home choice.
        touch(dialog.window!!, dialog.requireViewById(com.renritec.wallpapers.R.id.applyButton))

        val set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // The set picture's centre must differ from the original, so the hue turn reaches the set
        // picture and not only the preview.
        assertNotEquals(before, centre(set))
    }
}
