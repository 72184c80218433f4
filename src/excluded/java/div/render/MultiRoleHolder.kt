/*
 * A single holder class plays many unrelated roles; the integer kind and the object stored in
 * value pick the role. Most methods cast value to the type their role needs, so a method works
 * only on a holder built with a matching value. The roles cover network and task callbacks, stored
 * store prices, in-app update checks, window-inset handling, Glide fetcher and model-loader
 * factories, an entry pool, a runner lock, RenderScript blurring and view backgrounds. For
 * backgrounds, resolveBackgroundItem turns templates into specs, and applyBackground or
 * applyStateBackground compares them with view tags. Only on a change do they call buildLayers and
 * then setLayeredBackground. subscribeToReferences watches the same expressions that
 * resolveBackgroundItem evaluates.
 */
package div.render

import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import accessibility.ViewCompatTags
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.IntentSender
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.util.Log
import android.util.StateSet
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.m1_2
import androidx.appcompat.widget.n1_2
import androidx.work.impl.WorkDatabase
import api.ResponseCallback
import com.anjlab.android.iab.v3.SkuDetails
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.BaseActivity
import com.renritec.wallpapers.main.SettingsActivity
import compat.ContextCompat
import decoding.Decoder
import dimensions.DimensionUtils
import divbackground.ChildHandle
import divbackground.ColorSpec
import divbackground.CompositeSpec
import divbackground.EnumSize
import app.render.FixedPixelSize
import app.render.FixedSize
import divbackground.GradientSpec
import divbackground.ImageBackground
import divbackground.ImageBackgroundLoadCallback
import divbackground.ItemSolidWrap
import divbackground.ItemWrap
import divbackground.NinePatchLoadCallback
import app.render.RelativeSize
import app.render.SolidColor
import app.layout.FilterTemplate
import divmodel.FixedValueTemplate
import divmodel.GradientTemplate
import divmodel.HorizontalAlignment
import divmodel.ImageScale
import divmodel.ImageScaleMode
import divmodel.ImageStretch
import divmodel.ImageTemplate
import divmodel.ItemRef
import divmodel.ItemSolid
import divmodel.NinePatchTemplate
import divmodel.RectangleTemplate
import divmodel.RelativeRadiusKind
import divmodel.RelativeValueTemplate
import divmodel.SolidTemplate
import divmodel.Template
import app.layout.UnitType
import divmodel.VerticalAlignment
import divview.ExpressionContext
import drawables.FixedRadius
import drawables.LinearGradientDrawable
import drawables.NinePatchBackgroundDrawable
import drawables.RelativeRadius
import drawables.ScalingImageDrawable
import events.Listener
import expressions.ExpressionResolver
import app.wallpaper.ui.FavoritesFragment
import app.render.AbstractBase
import handlers.ErrorCallback
import helpers.Helper
import images.ImageLoader
import listeners.Callbacks
import logging.LogUtil
import modelloader.AssetFetcherFactory
import modelloader.AssetHolder
import modelloader.AssetModelLoader
import modelloader.ContextModelLoader
import modelloader.Loader
import modelloader.ModelLoader
import modelloader.Resource
import modelloader.UriFetcherFactory
import modelloader.UriModelLoader
import networking.NetworkError
import pool.PooledEntry
import app.reference.ReferenceUtils
import subscriptions.ReferenceSubscriber
import tasks.TaskRunner
import update.InAppUpdateManager
import util.Util
import viewcompat.InsetsListener
import viewcompat.ViewCompat
import viewcompat.ViewInsets
import viewcompat.WindowInsetsCompat
import workmodel.Preference
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Currency
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

/**
 * value is the role's object and can be replaced after construction. kind is fixed, and onError,
 * onSuccess and build switch on it to choose behaviour.
 */
open class MultiRoleHolder(
    @JvmField var value: Any?,
    @JvmField val kind: Int
) : ErrorCallback, Loader, AssetFetcherFactory, UriFetcherFactory, Callbacks,
    Listener, Decoder, InsetsListener,
    OnSuccessListener<Any?>,
    com.velvovik.adapters.exchange.rendering.mraid.handler.a_2,
    com.google.android.material.button.a_2,
    Helper {


    /**
     * The kind-only constructor fills value with the container that kind's role expects; recycle,
     * for example, needs the ArrayDeque that kind 17 creates.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            5 -> value = AtomicLong()
            9 -> value = HashMap<Any?, Any?>()
            // API 26 and later gets NodeProviderApi26 and older releases get NodeProviderApi19;
            // both receive this holder.
            15 -> value = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this)
            else NodeProviderApi19(this)

            17 -> {
                // reading the field makes sure the helper class is initialized
                Util.CHARS
                value = ArrayDeque<Any?>(0)
            }

            // Kind 26 keeps value null, and every other unlisted kind gets a
            // ConcurrentLinkedQueue.
            26 -> {}
            else -> value = ConcurrentLinkedQueue<Any?>()
        }
    }

    /**
     * Kind 14 holds a GestureDetector built from the given listener; handler may be null and is
     * passed on unchanged.
     */
    constructor(
        context: Context,
        listener: GestureDetector.SimpleOnGestureListener,
        handler: Handler?
    ) : this(GestureDetector(context, listener, handler), 14)

    /**
     * Kind 4 holds the RenderScript context that blurBitmap casts value to.
     */
    constructor(renderScript: RenderScript) : this(renderScript, 4)

    /**
     * This reads a big-endian short at an absolute index and leaves the position unchanged.
     * Because position is 0, remaining() equals limit. With limit 10, index 8 reads bytes 8 and 9,
     * while index 9 leaves only one byte and returns 0xFFFF as a short, which is -1.
     */
    fun readShortAt(index: Int): Short = with(value as ByteBuffer) {
        if (remaining() - index >= 2) getShort(index) else 0xFFFF.toShort()
    }

    /**
     * Kind 13 wraps the array without copying and caps reads at limit. With bytes 0x01, 0x02 and
     * big-endian order, readShortAt(0) gives 258. limit is called through Buffer and the result is
     * cast back to ByteBuffer.
     */
    constructor(bs: ByteArray, limit: Int) : this(
        (ByteBuffer.wrap(bs)
            .order(ByteOrder.BIG_ENDIAN) as Buffer)
            .limit(limit) as ByteBuffer, 13
    )

    /**
     * Only kind 12 reacts, by logging the error and forwarding it to the ResponseCallback in
     * value; every other kind ignores errors.
     */
    override fun onError(error: NetworkError) {
        when (kind) {
            12 -> {
                Log.i("AFN", "------------------------")
                Log.i("AFN", "----------ERROR---------")
                Log.i("AFN", "------------------------")
                Log.i("AFN", "---------" + error + "-------")
                val responseListener = value as ResponseCallback
                responseListener.onError(error)
            }
        }
    }

    /**
     * Failures are only logged, with an "ExpandProperties failed: " prefix; no state changes.
     */
    override fun a(exception: Exception?) {
        // reading the field makes sure the interstitial class is initialized
        com.velvovik.adapters.exchange.rendering.interstitial.d_2.v
        com.applovin.exoplayer2.common.base.e_2.v(
            exception,
            StringBuilder("ExpandProperties failed: "),
            "a"
        )
    }

    /**
     * When the view in g and its interface are both present, g is stored in i, p is set and g()
     * runs. Otherwise the result is logged and dropped. result itself is not read.
     */
    override fun a(result: String?) {

        val view = value as com.velvovik.adapters.exchange.rendering.interstitial.d_2
        val expandingView = view.g
        if (expandingView != null && expandingView.getMRAIDInterface() != null) {
            val mraidVariables = expandingView.getMRAIDInterface().g
            view.i = expandingView
            view.p = true
            view.g()
        } else {
            LogUtil.log(3, "a", "handleExpandPropertiesResult: WebViewBase or MraidInterface is null. Skipping.")
        }
    }

    /**
     * A null value makes this a no-op; cancel(true) also interrupts the task's thread if it is
     * running.
     */
    fun cancelTask() {
        (value as AsyncTask<*, *, *>?)?.cancel(true)
    }

    /**
     * This rebuilds the background only when the resolved specs or the extra drawable differ from
     * what the view's tags recorded at the last apply. A null list counts as an empty list, so it
     * matches an earlier empty result. The comparison uses equals on the resolved spec lists.
     */
    fun applyBackground(bindingContext: ExpressionContext, drawable: Drawable?, view: View, list: List<*>?) {

            val res = view.resources
            val metrics = res.displayMetrics
            val resolver = bindingContext.expressionResolver

            val newState = if (list != null) {
                list.map { item ->
                    resolveBackgroundItem(item as Template, metrics, resolver)
                }
            } else {
                emptyList()
            }

            val currentState =
                (view.getTag(R.id.div_background_state) as? List<*>)

            val currentDrawable = getAppliedDrawable(view)

            // Drawable is compared with equals, which for most drawables means identity, so
            // passing a new instance forces a rebuild.
            val isChanged = (currentState != newState)
                    || (currentDrawable != drawable)

            if (isChanged) {
                val layer = buildLayers(bindingContext, drawable, view, newState)
                setLayeredBackground(view, layer)
                view.setTag(R.id.div_background_state, newState)
                // Clearing the focused-state tag makes a later applyStateBackground see a mismatch
                // and rebuild its state list instead of keeping stale layers.
                view.setTag(R.id.div_background_state_drawable, null)
                view.setTag(R.id.div_background_drawable, drawable)
            }
    }

    /**
     * This works like applyBackground but builds a StateListDrawable: the focused state uses
     * focusedList's layers and every other state uses list's layers. All three tags are compared
     * so that a change in any one of them triggers a rebuild.
     */
    fun applyStateBackground(
        view: View,
        bindingContext: ExpressionContext,
        drawable: Drawable?,
        list: List<*>?,
        focusedList: List<*>
    ) {
            val res = view.resources
            val metrics = res.displayMetrics
            val resolver = bindingContext.expressionResolver

            val normal = if (list != null) {
                list.map { item ->
                    resolveBackgroundItem(item as Template, metrics, resolver)
                }
            } else {
                emptyList()
            }

            val pressed = focusedList.map { item ->
                resolveBackgroundItem(item as Template, metrics, resolver)
            }

            val currentState =
                (view.getTag(R.id.div_background_state) as? List<*>)
            val currentStatePressed =
                (view.getTag(R.id.div_background_state_drawable) as? List<*>)
            val currentDrawable = getAppliedDrawable(view)

            val isChanged = (currentState != normal)
                    || (currentStatePressed != pressed)
                    || (currentDrawable != drawable)

            if (isChanged) {
                val stateList = StateListDrawable()
                // The focused state is added first because StateListDrawable picks the first
                // matching entry, and a wildcard entry added earlier would match every state.
                stateList.addState(
                    intArrayOf(android.R.attr.state_focused),
                    buildLayers(bindingContext, drawable, view, pressed)
                )

                // With a null list and no drawable there is no fallback entry, so unfocused states
                // show nothing from this drawable.
                if (list != null || drawable != null) {
                    stateList.addState(
                        StateSet.WILD_CARD,
                        buildLayers(bindingContext, drawable, view, normal)
                    )
                }

                setLayeredBackground(view, stateList)
                view.setTag(R.id.div_background_state, normal)
                view.setTag(R.id.div_background_state_drawable, pressed)
                view.setTag(R.id.div_background_drawable, drawable)
            }
    }


    /**
     * The Glide URI fetcher is built on the ContentResolver held in value, so a kind-10 holder
     * must carry a ContentResolver; UriModelLoader receives this holder as its factory.
     */
    override fun buildUriFetcher(uri: Uri) =
        com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 0)

    /**
     * The asset fetcher is built from the given manager and path alone; value is not used.
     */
    override fun buildAssetFetcher(
        manager: AssetManager,
        path: String
    ) = com.bumptech.glide.load.data.j(manager, path, 1)

    /**
     * Blur radii above 25 are handled by downscaling instead of enlarging the kernel. Radius 50
     * gives scale 2 and r 25, so a 400×300 bitmap becomes 200×150 and is blurred at 25. The result
     * is then smaller than the input. Radius 0 returns the same bitmap object.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        if (radius == 0) return bitmap

        val rSafe = radius
        val scale = if (rSafe > 25) {
            rSafe * 1f / 25
        } else 1f
        val r = if (rSafe > 25) 25 else rSafe
        // At scale 1 an immutable copy is made so that the caller's bitmap is never overwritten;
        // the scaled path already creates a new bitmap.
        val inputToRender = if (scale == 1f) bitmap.copy(bitmap.config, false)
        else Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width / scale).toInt(),
            (bitmap.height / scale).toInt(), false
        )
        val rs = value as RenderScript
        val tmpIn = Allocation.createFromBitmap(rs, inputToRender)
        val tmpOut = Allocation.createTyped(rs, tmpIn.type)

        val script: ScriptIntrinsicBlur =
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(r.toFloat())

        script.setInput(tmpIn)
        script.forEach(tmpOut)
        // The blurred pixels are written back into inputToRender, which is what the method
        // returns.
        tmpOut.copyTo(inputToRender)
        // Both Allocations are destroyed to free their RenderScript memory; the script object is
        // not destroyed here.
        tmpIn.destroy()
        tmpOut.destroy()
        return inputToRender
    }

    /**
     * For each product, the formatted price is stored in the shared preferences under productId +
     * "Price". The currency code is turned into its symbol, and the price passes through
     * BaseActivity.trimTrailingZeros.
     */
    override fun onSkuDetailsResponse(skuDetails: ArrayList<*>) {
        for (details in skuDetails as ArrayList<SkuDetails>) {
            val currency: String = details.currency
            val activity = (value as BaseActivity)
            var currencySymbol = currency
            // Currency.getInstance throws IllegalArgumentException for an unknown code, so the raw
            // code is used as the symbol instead.
            try {
                currencySymbol = Currency.getInstance(currency).symbol
            } catch (e: IllegalArgumentException) {
                currencySymbol = currency
            }
            val price: Double = details.priceValue

            val priceStr =
                "$currencySymbol ${BaseActivity.trimTrailingZeros(price)}"
            val prefs = activity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            // instances are created and discarded
            WallpaperResponse()
            CategoryResponse()
            User()
            val productId: String = details.productId
            prefs.edit()
                .putString(productId + "Price", priceStr)
                .apply()

            // For "lifetime", a second string is stored under "lifetimeSalePrice". It shows double
            // the price, then " now ", then the real price; a price of 5 yields the doubled text
            // for 10 followed by " now " and the text for 5.
            if (productId == "lifetime") {
                val priceStr2 =
                    "$currencySymbol ${BaseActivity.trimTrailingZeros(price * 2)}"
                val salePrice = "$priceStr2 now $priceStr"
                val salePrefs = activity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // instances are created and discarded
                WallpaperResponse()
                CategoryResponse()
                User()
                salePrefs.edit()
                    .putString("lifetimeSalePrice", salePrice)
                    .apply()
            }
        }
    }

    /**
     * The AssetManager comes from the AssetHolder in value, not from a Context.
     */
    override fun getAssetManager() = (value as AssetHolder).assetManager

    /**
     * This returns null for every index, as does getFallbackItem.
     */
    fun getDefaultItem(index: Int): ViewCompatTags? = null

    fun getFallbackItem(index: Int): ViewCompatTags? = null

    /**
     * This hands out the stored counter value and advances the counter by one inside a database
     * transaction. If the handed-out value lies outside 0..max, it returns 0 and stores 1. For
     * example, no stored value returns 0 and stores 1; a stored 5 with max 10 returns 5 and stores
     * 6; a stored 11 with max 10 returns 0 and stores 1.
     */
    fun nextJobSchedulerId(max: Int): Int {
        var id = 0
        // The lock is on the class object, so all holders in the process share it and two callers
        // cannot read the same counter value.
        synchronized(MultiRoleHolder::class.java) {
            val database = value as WorkDatabase
            database.beginTransaction()
            var current = 0
            try {
                val stored: Long? = database.preferenceDao().getLongValue("next_job_scheduler_id")
                id = 0
                current = stored?.toInt() ?: 0
                // At Int.MAX_VALUE the next stored value wraps to 0 instead of overflowing.
                val newValue = if (current == Int.MAX_VALUE) 0 else current + 1
                database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", newValue))
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            // The reset to 1 happens after endTransaction, so it is written outside the
            // transaction that advanced the counter.
            if (current in 0..max) {
                id = current
            } else {
                val workDatabase = value as WorkDatabase
                workDatabase.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1))
            }
        }
        return id
    }

    /**
     * Every response is cast to Wallpaper and passed on to the ResponseCallback in value, whatever
     * the kind; a different type throws ClassCastException.
     */
    override fun onResponse(response: Any) {
            val data = response as Wallpaper
            Log.i("AFN", "------------------------")
            Log.i("AFN", "---------SUCCESS--------")
            Log.i("AFN", "------------------------")
            Log.i("AFN", "---------" + data + "-------")
            val responseListener = value as ResponseCallback
            responseListener.onSuccess(data)
    }

    /**
     * kind selects the role: 19 saves the user, 16 appends a page of favorites, and every other
     * kind treats result as in-app update info.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            19 -> {
                // The user is stored as Gson JSON under "user" in the same preferences file that
                // holds the prices.
                val user = result as User
                val inst = ((value as SettingsActivity).mContext)
                val prefs = (inst.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE))
                // instances are created and discarded
                WallpaperResponse()
                CategoryResponse()
                User()
                prefs.edit().putString("user", Gson().toJson(user)).apply()

                user.isUpgraded()
            }

            16 -> {
                val wallpaperResponse = result as WallpaperResponse
                val fragment = value as FavoritesFragment
                fragment.wallpaperResponse = wallpaperResponse

                val wallpapers: List<Wallpaper> = wallpaperResponse.data
                // A new list holding the adapter's current items plus the new wallpapers is
                // submitted, so the adapter receives a different list instance from the one it
                // already holds.
                val currentList: MutableList<Any?> = ArrayList()
                currentList.addAll(fragment.wallpaperAdapter.currentItems())
                (currentList as ArrayList<Any?>).addAll(wallpapers)

                fragment.loadingMore = false
                fragment.wallpaperAdapter.submitList(currentList)
                fragment.getBinding().swipeRefreshLayout.isRefreshing = false
            }
            else -> {
                // The update flow starts only when the availability code is 2 and c is non-null.
                // In that branch the method returns early, so "No Update available" is logged only
                // when those checks fail.
                val updateInfo = result as com.google.android.play.core.appupdate.a_2

                // 2: an update is available
                if (updateInfo.a == 2) {
                    val updateManager = value as InAppUpdateManager
                    com.google.android.play.core.appupdate.k_2.a()
                    if (updateInfo.c != null) {
                        val TAG = "InAppUpdateManager"
                        Log.d(TAG, "Update available")
                        try {
                            Log.d(TAG, "Starting update")
                            val activity: Activity? = updateManager.activityRef.get() as Activity?
                            com.google.android.play.core.appupdate.k_2.a()
                            if (activity == null) {
                                return
                            }
                            val pendingIntent = updateInfo.c
                            // Setting d before starting the intent makes the flow start at most
                            // once for this update info object. A missing activity returns without
                            // setting d.
                            if (pendingIntent != null && !updateInfo.d) {
                                updateInfo.d = true
                                activity.startIntentSenderForResult(
                                    pendingIntent.intentSender,
                                    781, null, 0, 0, 0, null
                                )
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            Log.d(TAG, "" + e.message)
                        }
                        return
                    }
                }
                Log.d("InAppUpdateManager", "No Update available")
            }
        }
    }

    /**
     * This returns false for every id, action and bundle, so nothing is ever restored.
     */
    fun onRestore(
        id: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean = false

    /**
     * This positions the view held in delegate.x below the system insets and manages a guard view
     * kept in delegate.E across the top inset area. It then passes the insets on, with the top
     * inset set to 0 when the guard takes it.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val originalTop = insets.insetTop()
        val delegate = value as androidx.appcompat.app.C_2
        var newTop = insets.insetTop()
        val actionModeView = delegate.x
        val showGuard: Boolean
        // Margins can only be adjusted when x's layout params carry margins; otherwise no guard is
        // shown.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.x.layoutParams as ViewGroup.MarginLayoutParams
            var layoutChanged = true
            if (delegate.x.isShown) {
                // Both rects are created once on first use and reused on later inset passes.
                if (delegate.e0 == null) {
                    delegate.e0 = Rect()
                    delegate.f0 = Rect()
                }
                val rect = delegate.e0
                val rect2 = delegate.f0
                rect.set(
                    insets.insetLeft(), insets.insetTop(),
                    insets.insetRight(), insets.insetBottom()
                )
                val group = delegate.C
                // On API 29 and later, m1_2.a is called directly; older releases look up
                // View.computeFitSystemWindows by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    // reading the field makes sure the helper class is initialized
                    n1_2.a
                    m1_2.a(group, rect, rect2)
                } else {
                    // n1_2.a marks that the lookup was already tried, so the reflective search
                    // runs at most once per process even when it fails.
                    if (!n1_2.a) {
                        n1_2.a = true
                        try {
                            n1_2.b = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!n1_2.b.isAccessible) {
                                n1_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    // If the lookup failed, the method stays unavailable and rect keeps the raw
                    // inset values.
                    val method: Method? = n1_2.b
                    if (method != null) {
                        try {
                            method.invoke(group, rect, rect2)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = rect.top
                val left = rect.left
                val right = rect.right
                val subDecor = delegate.C
                // reading the field makes sure the helper class is initialized
                ViewCompat.viewMap
                val rootInsets = ViewInsets.getRootInsets(subDecor)
                val insetLeft = rootInsets?.insetLeft() ?: 0
                val insetRight = rootInsets?.insetRight() ?: 0
                var marginsChanged = false
                // The params are written back only when top, left or right actually changed, which
                // avoids needless layout passes.
                if (layoutParams.topMargin != top || layoutParams.leftMargin != left || layoutParams.rightMargin != right) {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    marginsChanged = true
                }
                val context = delegate.m
                // The guard is created only once, the first time the top inset is positive. It
                // gets x's top margin as its height and the root insets as its side margins, and
                // is added to the view in C.
                if (top > 0 && delegate.E == null) {
                    delegate.E =
                        View(context)
                    delegate.E.visibility = 8
                    val layoutParams2 = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    layoutParams2.leftMargin = insetLeft
                    layoutParams2.rightMargin = insetRight
                    delegate.C.addView(delegate.E, -1, layoutParams2)
                } else {
                    val view2 = delegate.E
                    if (view2 != null) {
                        val layoutParams3 = view2.layoutParams as ViewGroup.MarginLayoutParams
                        // An existing guard is resized only when its height or side margins differ
                        // from the new values.
                        if (layoutParams3.height != layoutParams.topMargin || layoutParams3.leftMargin != insetLeft || layoutParams3.rightMargin != insetRight) {
                            layoutParams3.height = layoutParams.topMargin
                            layoutParams3.leftMargin = insetLeft
                            layoutParams3.rightMargin = insetRight
                            delegate.E.layoutParams = layoutParams3
                        }
                    }
                }
                val view3 = delegate.E
                val hasGuard = view3 != null
                // While the guard is not visible, its color is chosen from two color resources by
                // testing bit 8192 of windowSystemUiVisibility.
                if (view3 != null && view3.visibility != 0) {
                    val view4 = delegate.E
                    view4.setBackgroundColor(
                        if (view4.windowSystemUiVisibility and 8192 != 0) ContextCompat.getColor(context, 2131099654) else ContextCompat.getColor(
                            context, 2131099653
                        )
                    )
                }
                // When J is false and a guard exists, the guard takes the top inset, so 0 is
                // passed on as the top.
                if (!delegate.J) {
                    if (hasGuard) newTop = 0
                }
                showGuard = hasGuard
                layoutChanged = marginsChanged
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                showGuard = false
            } else {
                showGuard = false
                layoutChanged = false
            }
            if (layoutChanged) {
                delegate.x.layoutParams = layoutParams
            }
        } else {
            showGuard = false
        }
        // The guard's visibility follows showGuard on every pass, including when x has no margin
        // params.
        val view5 = delegate.E
        if (view5 != null) {
            view5.visibility = (if (showGuard) 0 else 8)
        }
        // New insets are built only when the top changed; otherwise the original object is passed
        // on.
        return ViewCompat.onApplyWindowInsets(
            view,
            if (originalTop != newTop) insets.replaceInsets(insets.insetLeft(), newTop, insets.insetRight(), insets.insetBottom()) else insets
        )
    }

    /**
     * Clearing key and data stops the pooled entry from holding references while it waits. The
     * lock is needed because ArrayDeque, which kind 17 creates, is not thread-safe.
     */
    @Synchronized
    fun recycle(entry: PooledEntry) {
        entry.key = null
        entry.data = null
        (value as ArrayDeque<PooledEntry>).offer(entry)
    }

    /**
     * Kind 8 builds an asset loader with this holder as its fetcher factory, which ends in
     * buildAssetFetcher. Kind 10 builds a URI loader that ends in buildUriFetcher. Every other
     * kind treats value as a Context.
     */
    override fun build(factory: Resource): ModelLoader = when (kind) {
        8 -> AssetModelLoader(0, (value as AssetManager), this)
        10 -> UriModelLoader(this)
        else -> ContextModelLoader(value as Context, 2)
    }

    /**
     * This marks runner done and frees the active slot only if runner owns it, so a stale runner
     * cannot release another one's slot. notifyAll wakes threads waiting on this holder's monitor.
     */
    @Synchronized
    fun release(runner: TaskRunner) {
        runner.done = true
        if ((value as TaskRunner).activeRunner === runner) {
            (value as TaskRunner).activeRunner = null
        }
        (this as Object).notifyAll()
    }

    /**
     * This turns each resolved spec into a drawable layer, in list order, and puts the extra
     * drawable on top because LayerDrawable draws its last layer uppermost. Image and nine-patch
     * layers load asynchronously: the load is registered on divView with view as its owner, and
     * the layer fills in when it completes. An empty spec list with a null drawable returns null.
     */
    fun buildLayers(
        bindingContext: ExpressionContext,
        drawable: Drawable?,
        view: View,
        list: List<*>
    ): LayerDrawable? {
        // The drawable is mutated so that later changes to it don't reach other drawables sharing
        // its constant state.
        drawable?.mutate()

        val drawableList = ArrayList<Drawable>()

        for (item in list) {
            val spec = item as ColorSpec
            val loader = value as ImageLoader
            val divView = bindingContext.divView
            val layer: Drawable = when (spec) {
                is ImageBackground -> {
                    val imageDrawable = ScalingImageDrawable()
                    // Alpha is given as a 0..1 fraction and scaled to 0..255; 0.5 becomes 127.
                    imageDrawable.alpha = (spec.alpha * 255).toInt()
                    // Scale ordinal 0 maps to mode 3, ordinal 2 to mode 2, ordinal 3 to mode 4,
                    // and every other ordinal to mode 1. For both alignments, ordinal 1 maps to 2,
                    // ordinal 2 maps to 3, and anything else maps to 1.
                    imageDrawable.scaleMode = when (spec.scale.ordinal) {
                        0 -> 3
                        2 -> 2
                        3 -> 4
                        else -> 1
                    }
                    imageDrawable.horizontalAlignment = when (spec.horizontalAlignment.ordinal) {
                        1 -> 2
                        2 -> 3
                        else -> 1
                    }
                    imageDrawable.verticalAlignment = when (spec.verticalAlignment.ordinal) {
                        1 -> 2
                        2 -> 3
                        else -> 1
                    }
                    // The returned load reference is tied to view through divView, and the
                    // callback receives the same drawable so that it can set the bitmap later.
                    divView
                        .addLoadReference(
                            loader.loadImage(
                                spec.imageUrl.toString(),
                                ImageBackgroundLoadCallback(view, bindingContext, spec, imageDrawable, bindingContext.divView)
                            ),
                            view
                        )
                    imageDrawable
                }
                is ChildHandle -> {
                    val ninePatchDrawable = NinePatchBackgroundDrawable()
                    val ref = loader.loadImage(
                        spec.imageUrl.toString(),
                        NinePatchLoadCallback(divView, ninePatchDrawable, spec)
                    )
                    // The nine-patch drawable starts empty, and NinePatchLoadCallback fills it
                    // when the image arrives.
                    divView.addLoadReference(ref, view)
                    ninePatchDrawable
                }
                is SolidColor -> ColorDrawable(spec.color)
                is GradientSpec -> {
                    LinearGradientDrawable(spec.angle.toFloat(), spec.colors.toIntArray())
                }
                else -> {
                    if (spec !is CompositeSpec) {
                        throw NoWhenBranchMatchedException()
                    }
                    // A fixed radius in pixels becomes FixedRadius. An enum radius maps ordinals
                    // 0..3 to RelativeRadius kinds 1..4, and any other radius throws.
                    val radius = when (val specRadius = spec.radius) {
                        is FixedPixelSize -> FixedRadius(specRadius.valuePx)
                        is EnumSize -> RelativeRadius(
                            when (specRadius.kind.ordinal) {
                                0 -> 1
                                1 -> 2
                                2 -> 3
                                3 -> 4
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                    com.facebook.shimmer.d_2(
                        radius,
                        spec.centerX.toDrawablePosition(),
                        spec.centerY.toDrawablePosition(),
                        spec.colors.toIntArray()
                    )
                }
            }
            // Every layer is mutated before it is added, so each background owns its own drawable
            // state.
            layer.mutate()?.let { drawableList.add(it) }
        }

        val outputDrawables = drawableList.toMutableList()
        drawable?.let { outputDrawables.add(it) }

        return if (outputDrawables.isNotEmpty()) {
            LayerDrawable(outputDrawables.toTypedArray())
        } else {
            null
        }
    }

    @Synchronized
    fun tryAcquire(runner: TaskRunner): Boolean {
        val current = (value as TaskRunner)
        if (current.activeRunner !== runner && current.activeRunner != null) {
            return false
        }
        current.activeRunner = runner
        (this as Object).notifyAll()
        return true
    }

    companion object {

        // saturating conversion: values outside the Int range become Int.MAX_VALUE or Int.MIN_VALUE
        private fun Long.toIntClamped(): Int {
            // Shifting right by 31 leaves 0 or -1 only for values that fit in an Int. For
            // 3_000_000_000, the shift gives 1, so the result is Int.MAX_VALUE; for -5, the shift
            // gives -1, so -5 is returned unchanged.
            val high = this shr 31
            return if (high != 0L && high != -1L) {
                if (this > 0L) Int.MAX_VALUE else Int.MIN_VALUE
            } else {
                toInt()
            }
        }

        /**
         * This registers listener on every expression that resolveBackgroundItem evaluates for
         * each template, so any change fires listener. Each observation is added to subscriber.
         */
        @JvmStatic
        fun subscribeToReferences(
            list: List<*>?,
            resolver: ExpressionResolver,
            subscriber: ReferenceSubscriber,
            listener: (Any) -> Unit
        ) {
            // A null list subscribes nothing; null entries and template types not listed below are
            // skipped without error.
            if (list == null) return

            for (value in list) {
                if (value == null) continue

                when (value) {
                    is SolidTemplate -> {
                        subscriber.addSubscription(value.value.color.observe(resolver, listener))
                    }

                    is RectangleTemplate -> {
                        val component = value.value

                        subscriber.addSubscription(component.alpha.observe(resolver, listener))
                        subscriber.addSubscription(component.imageUrl.observe(resolver, listener))
                        subscriber.addSubscription(component.contentAlignmentHorizontal.observe(resolver, listener))
                        subscriber.addSubscription(component.contentAlignmentVertical.observe(resolver, listener))
                        subscriber.addSubscription(component.preloadRequired.observe(resolver, listener))
                        subscriber.addSubscription(component.scale.observe(resolver, listener))

                        // Only ItemRef filters have an observable radius; ItemSolid filters
                        // contribute no subscription.
                        component.filters?.forEach {
                            when (it) {
                                is ItemSolid -> {}
                                is ItemRef -> subscriber.addSubscription(it.value.radius.observe(resolver, listener))
                                else -> Unit
                            }
                        }
                    }

                    is GradientTemplate -> {
                        val component = value.value
                        subscriber.addSubscription(component.angle.observe(resolver, listener))
                        subscriber.addSubscription(component.colors.observe(resolver, listener))
                    }

                    is ImageTemplate -> {
                        val component = value.value

                        subscriber.addSubscription(component.colors.observe(resolver, listener))
                        ReferenceUtils.observeRadius(subscriber, component.centerX, resolver, listener)
                        ReferenceUtils.observeRadius(subscriber, component.centerY, resolver, listener)

                        // For the radius, the stretch form watches both its unit and its value,
                        // while the scale form watches only its enum value.
                        when (val scale = component.radius) {
                            is ImageStretch -> {
                                val stretch = scale.value
                                subscriber.addSubscription(stretch.unit.observe(resolver, listener))
                                subscriber.addSubscription(stretch.value.observe(resolver, listener))
                            }

                            is ImageScale -> subscriber.addSubscription(scale.value.value.observe(resolver, listener))
                            else -> Unit
                        }
                    }

                    is NinePatchTemplate -> {
                        val component = value.value
                        subscriber.addSubscription(component.imageUrl.observe(resolver, listener))

                        val patch = component.insets
                        // Nine-patch insets are optional here, so the four sides are observed only
                        // when insets exist.
                        if (patch != null) {
                            subscriber.addSubscription(patch.left.observe(resolver, listener))
                            subscriber.addSubscription(patch.top.observe(resolver, listener))
                            subscriber.addSubscription(patch.right.observe(resolver, listener))
                            subscriber.addSubscription(patch.bottom.observe(resolver, listener))
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getAppliedDrawable(
            view: View
        ): Drawable? {
            // This returns the drawable recorded by the last successful apply; a missing tag or a
            // value of another type gives null.
            return view.getTag(R.id.div_background_drawable) as? Drawable
        }

        /**
         * This replaces the view's background with a LayerDrawable holding drawable plus, if
         * present, a layer with id 2131231768. A null drawable leaves only that layer, or an empty
         * LayerDrawable.
         */
        @JvmStatic
        fun setLayeredBackground(view: View, drawable: Drawable?) {
            val layers = mutableListOf<Drawable>()

            drawable?.let { layers.add(it) }

            val background = view.background as? LayerDrawable
            // The id layer is kept only if the current background is a LayerDrawable that already
            // contains it; any other background loses it.
            val hasBorder =
                background?.findDrawableByLayerId(2131231768) != null

            if (hasBorder) {
                ContextCompat.getDrawable(
                    view.context,
                    2131231768
                )?.let { layers.add(it) }
            }

            // A fresh drawable is loaded for the id layer and added last, so it draws above the
            // new content.
            view.background = LayerDrawable(layers.toTypedArray())

            // The id is reassigned to the new last layer so that the next call can find it again;
            // without this, the layer would be dropped on the next rebuild.
            if (hasBorder) {
                (view.background as LayerDrawable).setId(
                    (view.background as LayerDrawable).numberOfLayers - 1,
                    2131231768
                )
            }
        }

        /**
         * Each template becomes a spec by evaluating its expressions with resolver, and those
         * specs are what applyBackground compares and buildLayers draws. An unknown template type
         * throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun resolveBackgroundItem(
            template: Template,
            metrics: DisplayMetrics,
            resolver: ExpressionResolver
        ): ColorSpec {
            return when (template) {
                is RectangleTemplate -> {
                    val model = template.value
                    val alpha = (model.alpha.evaluate(resolver) as Number).toDouble()
                    val filter = model.contentAlignmentHorizontal.evaluate(resolver) as HorizontalAlignment
                    val corners = model.contentAlignmentVertical.evaluate(resolver) as VerticalAlignment
                    val src = model.imageUrl.evaluate(resolver) as Uri
                    val isight = model.preloadRequired.evaluate(resolver) as Boolean
                    val item = model.scale.evaluate(resolver) as ImageScaleMode

                    val scaleButton = model.filters
                    // Filter radii are clamped to the Int range with toIntClamped, and a null
                    // filter list stays null in the spec.
                    val childList = if (scaleButton != null) {
                        scaleButton.map {
                            when (it) {
                                is ItemRef -> ItemWrap(
                                    (it.value.radius.evaluate(resolver) as Number).toLong().toIntClamped(), it
                                )

                                is ItemSolid -> ItemSolidWrap(it)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    } else null

                    // This flag is true only when alpha evaluates to exactly 1.0 and there are no
                    // filters, for example alpha 1.0 with a null filter list.
                    val isSizeDetector = (model.alpha.evaluate(resolver) as Number).toDouble() == 1.0 &&
                            (model.filters as Collection<*>?).isNullOrEmpty()
                    ImageBackground(alpha, filter, corners,
                        src, isight, item, childList, isSizeDetector)
                }

                is SolidTemplate -> {
                    val color = (template.value.color.evaluate(resolver) as Number).toInt()
                    SolidColor(color)
                }

                is GradientTemplate -> {
                    // The gradient angle is evaluated as a number and clamped to the Int range.
                    val rotation = (template.value.angle.evaluate(resolver) as Number).toLong().toIntClamped()
                    val colors = template.value.colors.evaluate(resolver)
                    GradientSpec(rotation, colors)
                }

                is ImageTemplate -> {
                    val model = template.value
                    val centerX = resolveCorners(model.centerX, metrics, resolver)
                    val centerY = resolveCorners(model.centerY, metrics, resolver)
                    val tint = model.colors.evaluate(resolver)

                    // A stretch radius is converted to pixels with the display metrics, and a
                    // scale radius keeps its enum value.
                    val radius = when (val d = model.radius) {
                        is ImageStretch -> {
                            FixedPixelSize(
                                DimensionUtils.fixedRadiusToPx(d.value, metrics, resolver)
                            )
                        }

                        is ImageScale -> {
                            EnumSize(d.value.value.evaluate(resolver) as RelativeRadiusKind)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }

                    CompositeSpec(centerX, centerY, tint, radius)
                }

                is NinePatchTemplate -> {
                    val src = template.value.imageUrl.evaluate(resolver) as Uri
                    val model = template.value
                    // The four inset sides are each clamped to the Int range and packed into a
                    // Rect in left, top, right, bottom order.
                    val left = (model.insets.left.evaluate(resolver) as Number).toLong().toIntClamped()
                    val top = (model.insets.top.evaluate(resolver) as Number).toLong().toIntClamped()
                    val right = (model.insets.right.evaluate(resolver) as Number).toLong().toIntClamped()
                    val bottom = (model.insets.bottom.evaluate(resolver) as Number).toLong().toIntClamped()
                    ChildHandle(
                        src,
                        Rect(left, top, right, bottom)
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * A fixed value is converted to pixels from its number and unit using the metrics and
         * becomes FixedSize. A relative value becomes RelativeSize with its number as a Float. Any
         * other template throws.
         */
        @JvmStatic
        fun resolveCorners(
            center: FilterTemplate,
            metrics: DisplayMetrics,
            expressionResolver: ExpressionResolver
        ): AbstractBase {
            return if (center is FixedValueTemplate) {
                val model = center.value
                val corners = DimensionUtils.toPx(
                    (model.value.evaluate(expressionResolver) as Number).toLong(),
                    (model.unit.evaluate(expressionResolver) as UnitType),
                    metrics
                )
                FixedSize(corners)
            } else if (center is RelativeValueTemplate) {
                RelativeSize(
                    (center.value.value.evaluate(expressionResolver) as Number).toDouble()
                        .toFloat()
                )
            } else throw NoWhenBranchMatchedException()
        }

        /**
         * This returns a new bitmap mirrored left to right; the input bitmap is not changed.
         */
        @JvmStatic
        fun flipHorizontally(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            // Scaling x by -1 mirrors the pixels, and createBitmap applies the matrix to the whole
            // width and height with filtering off.
            matrix.preScale(-1f, 1f)
            val flippedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width,
                bitmap.height,
                matrix, false
            )
            // The new bitmap's density is set to 160 whatever the source density was.
            flippedBitmap.density = 160
            return flippedBitmap
        }
    }

}
