/*
 * Adapts one object to many callback, loader and reader interfaces. An integer kind, fixed at
 * construction, picks the behaviour, and a single untyped target holds whatever that behaviour
 * works on. Each override casts target to the type it needs, so the kind and target a caller
 * supplies must match the interface it will call; a mismatch throws ClassCastException only when
 * that method runs. The one-argument constructor fills target with a fresh default for some kinds,
 * the weak-reference constructor fixes kind 24, and the two-argument constructor takes both values
 * as given. The behaviours cover ad creative loading, network and billing responses, byte-stream
 * reading, loader factories, menus, token-refresh backoff and per-tag state.
 */
package renritec.ads

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.l0_2
import androidx.appcompat.widget.l_2

import api.ApiCallback

import appcheck.TokenRefresher

import billing.SkuDetailsListener

import bitmap.CenterCropTransform
import bitmap.EndOfStreamException
import bitmap.ImageReader
import bitmap.RoundedCornersTransform

import com.anjlab.android.iab.v3.SkuDetails
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.common.logging.Logger
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.o_2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.BaseActivity
import com.renritec.wallpapers.main.SplashAPIActivity

import compat.HandlerApi28

import core.ServiceException
import core.ViewHelpers

import databinding.WallpaperDialogBinding

import dialogs.WallpaperDialog

import divdata.Border
import divdata.DataModel

import divview.BorderSupport

import engine.CrossFadeFactory
import engine.DiskCachePolicy

import expressions.Resolver

import extractor.TrackOutputProvider
import extractor.TrackSink

import fonts.FontCallback

import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Currency
import java.util.EnumSet
import java.util.LinkedHashMap

import json.InstanceFactory

import logging.AdLog

import menu.MenuCallback
import menu.MenuGroup
import menu.SubMenuGroup

import model.CachedLoader
import model.ContextHolder
import model.DataLoader
import model.FetcherFactory
import model.FetchingLoader
import model.LoaderCache
import model.LoaderFactory
import model.LoaderRegistry
import model.ResourceLoader

import network.NetworkError

import prefs.AppPreferences

import providers.ValueHolder

import registry.RefresherHolder

import requests.ParsedResponseListener

import runtime.TagState

import tags.DataTag

import transitions.DrawableFadeOptions

import updates.ServiceFactory

import wrappers.TrackSinkWrapper

open class MultiTypeHolder : LoaderFactory, FetcherFactory, InitListener, ParsedResponseListener, ImageReader,
    InstanceFactory, ApiCallback, SkuDetailsListener, l0_2, MenuCallback,
    TrackOutputProvider, com.velvovik.adapters.exchange.rendering.utils.url.b_2, FontCallback, ServiceFactory,
    OnFailureListener {

    /**
     * Only a(), onError, onSuccess and build switch on this value; every other method ignores it
     * and relies on the type of target alone.
     */
    val kind: Int
    /**
     * Its meaning depends on kind: a LinkedHashMap for tag state, an InputStream for the readers,
     * a WeakReference for kind 24, a callback or activity for the response handlers.
     */
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 5, 8, 16 and 25 get a specific default. Kind 4 leaves target null, and every
        // other kind gets an empty Rect.
        when (kind) {
            4 -> {}
            // getOrCreateState and findState use this map and lock on it, so it must not be
            // replaced after construction.
            5 -> target = LinkedHashMap<Any, Any>()
            // build wraps this same cache in a CachedLoader when kind is 8, so every loader built
            // from this holder shares it.
            8 -> target = LoaderCache(7)
            16 -> {
                val looper = Looper.getMainLooper()
                var h: Handler
                // An asynchronous main-thread handler: public API from 28, hidden constructor before that
                if (Build.VERSION.SDK_INT >= 28) {
                    h = HandlerApi28.createAsync(looper)
                } else {
                    try {
                        // Reflection reaches the hidden (Looper, Callback, boolean) constructor,
                        // and the true passed below asks for asynchronous messages.
                        val constructor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                        )
                        h = constructor.newInstance(looper, null, true) as Handler
                    } catch (e: IllegalAccessException) {
                        // A failed lookup, access or instantiation falls back to an ordinary
                        // handler on the same main looper, so target is never left unset.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        h = Handler(looper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        h = Handler(looper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        h = Handler(looper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor is not swallowed. Runtime
                        // exceptions and errors are rethrown unchanged, and checked causes are
                        // wrapped in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) throw cause
                        if (cause is Error) throw cause
                        throw RuntimeException(cause)
                    }
                }
                target = h
            }
            25 -> {
                // Every field set here is cleared to null, except f, which gets a new empty list.
                val request = com.velvovik.adapters.exchange.rendering.models.openrtb.a_2()
                request.c = null
                request.d = null
                request.f = ArrayList()
                request.g = null
                request.h = null
                request.i = null
                request.k = null
                target = request
            }
            else -> {
                target = Rect()
            }
        }
    }

    /**
     * The factory is held only weakly, so a() and onCreativeFailed find null once it has been
     * collected, and then they only log.
     */
    constructor(factory: com.velvovik.adapters.exchange.rendering.loading.a_2) {
        this.kind = 24
        target = WeakReference(factory)
    }

    constructor(obj: Any?, kind: Int) {
        target = obj
        this.kind = kind
    }

    /**
     * Kind 24 handles a creative-factory callback and logs a warning only on the null-factory and
     * timeout paths; every successful path returns before that log line.
     */
    override fun a() {
        when (kind) {
            24 -> {
                var message: String
                val managerWeakRef = target as java.lang.ref.WeakReference<*>
                val manager = managerWeakRef.get() as com.velvovik.adapters.exchange.rendering.loading.a_2?

                if (manager == null) {
                    message = "CreativeFactory is null"
                } else {
                    val creativeManager = manager.g
                    val transactionManager = manager.d

                    // Any state other than 4 marks the factory with 3 and continues loading. State
                    // 4 goes to the timeout branch, which fails the transaction before logging.
                    if (creativeManager != 4) {
                        manager.g = 3
                        val creativeMakerWeakRef = transactionManager.makerRef as java.lang.ref.WeakReference<*>
                        val creativeMaker = creativeMakerWeakRef.get() as com.velvovik.adapters.exchange.rendering.loading.d_2?

                        if (creativeMaker == null) {
                            AdLog.log(5, "e", "CreativeMaker is null")
                            return
                        } else if (!creativeMaker.c()) {
                            // The pending task is cleared before the listener check, so it is
                            // dropped even when no listener is set.
                            val i = creativeMaker.e
                            i.pendingTask = null
                            val j = i.listener as com.velvovik.adapters.exchange.rendering.views.a_2?

                            if (j == null) {
                                AdLog.log(5, "TransactionManager", "Unable to notify listener. Listener is null")
                                return
                            } else {
                                (i.creativeMakers as ArrayList<Any?>).add(creativeMaker)
                                val adViewManager = i.listener as com.velvovik.adapters.exchange.rendering.views.a_2
                                val manager3 = adViewManager.g
                                val creatives = creativeMaker.a
                                // Only the first creative becomes current. With an empty list, the
                                // view manager keeps whatever creative it already had.
                                if (!creatives.isEmpty()) {
                                    val firstCreative = (creatives[0] as com.velvovik.adapters.exchange.rendering.loading.a_2).a
                                    adViewManager.h = firstCreative
                                    firstCreative.d()
                                }
                                // An exception from onAdLoaded or u() is only logged, so the
                                // display decision below still runs.
                                try {
                                    manager3!!.onAdLoaded()
                                    val loadedCreative = adViewManager.h
                                    if (loadedCreative != null) {
                                        loadedCreative.u()
                                    }
                                } catch (e: Exception) {
                                    com.applovin.exoplayer2.common.base.e_2.v(e, StringBuilder("adLoaded failed: "), "a")
                                }
                                // The ad shows at once only when a listener, a current creative
                                // and e() all hold; otherwise display waits for an explicit show
                                // call.
                                if (manager3 == null || adViewManager.h == null || !adViewManager.e()) {
                                    AdLog.log(4, "a", "AdViewManager - Ad will be displayed when show is called")
                                    return
                                } else {
                                    adViewManager.h()
                                    return
                                }
                            }
                        } else {
                            return
                        }
                    } else {
                        transactionManager.fail(com.velvovik.adapters.exchange.api.exceptions.a_2("SDK internal error", "Creative Timeout"))
                        message = "Creative timed out, backing out"
                    }
                }

                AdLog.log(5, "b", message)
            }
            else -> {
                // Any other kind treats target as the browser object. It clears b and finishes the
                // activity if there is one, whereas a(String) clears b but leaves the activity
                // open.
                val browser = target as com.velvovik.adapters.exchange.rendering.views.browser.a_2
                browser.b = false
                val activity = browser.a
                activity?.finish()
            }
        }
    }

    /**
     * Kind 12 logs a banner and passes the error on to the ApiCallback in target. Kinds other than
     * 12 and 17 return without any effect.
     */
    override fun onError(anError: NetworkError) {
        when (kind) {
            12 -> {
                Log.i("AFN", "------------------------")
                Log.i("AFN", "----------ERROR---------")
                Log.i("AFN", "------------------------")
                Log.i("AFN", "---------$anError-------")
                (target as ApiCallback).onError(anError)
            }
            17 -> TODO("Not yet implemented")
        }
    }

    override fun a(p0: String?) {
        AdLog.log(3, "a", "Failed to handleUrl: $p0")
        val manager: com.velvovik.adapters.exchange.rendering.views.browser.a_2 = this.target as com.velvovik.adapters.exchange.rendering.views.browser.a_2
        manager.b = false
    }

    /**
     * Reads big-endian: bytes 0x12 then 0x34 give (0x12 shl 8) or 0x34 = 0x1234 = 4660. Each
     * getUInt8 throws at end of stream, so a one-byte tail throws rather than returning a partial
     * value.
     */
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or (getUInt8().toInt() and 255)
    }

    /**
     * A submenu first closes the root menu of its parent, passing false, and the event then goes
     * on to the callback held by the target, if any.
     */
    override fun onCloseMenu(j: MenuGroup, p1: Boolean) {
        if (j is SubMenuGroup) {
            j.parentMenu.rootMenu().close(false)
        }
        val manager: l_2 = (target as l_2)
        manager.g?.onCloseMenu(j, p1)
    }

    /**
     * Builds an empty EnumSet for the type in target, e.g. EnumSet<Color> gives
     * EnumSet.noneOf(Color). A raw EnumSet, or a first argument that is a wildcard or type
     * variable rather than a Class, throws with an "Invalid EnumSet type" message.
     */
    override fun construct(): Any {
        val type = target as Type

        if (type is ParameterizedType) {
            val actualType = type.actualTypeArguments[0]
            if (actualType is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(actualType as Class<Nothing>)
            } else throw o_2("Invalid EnumSet type: " + type.toString(), 10)
        } else throw o_2("Invalid EnumSet type: " + type.toString(), 10)
    }

    /**
     * Returns false without asking the delegate when the submenu is the same instance as the
     * target's d; otherwise the delegate decides, and a missing delegate also gives false.
     */
    override fun onOpenSubMenu(j: MenuGroup): Boolean {
        val menu: l_2 = (target as l_2)
        val last = menu.d

        return if (j !== last) {
            val manager = menu.g
            manager?.onOpenSubMenu(j) ?: false
        } else {
            false
        }
    }

    /**
     * Each sink from the CrossFadeFactory in target is returned inside a TrackSinkWrapper that
     * also holds this holder.
     */
    override fun track(id: Int, p1: Boolean): TrackSink {
        val group: TrackSink = (target as CrossFadeFactory).track(id, p1)
        return TrackSinkWrapper(2, this, group)
    }

    /**
     * A new fetcher is made for each Uri, and all of them share the ContentResolver in target.
     */
    override fun buildFetcher(p0: Uri?): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, p0, 1)
    }

    /**
     * Fills buffer from index 0 until byteCount bytes have arrived or the stream ends, because one
     * InputStream.read may return fewer bytes. For example, byteCount 10 with reads of 6 then -1
     * returns 6. Only a stream already at end on the first read throws; a byteCount of 0 returns 0
     * without reading.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var offset: Int = 0
        var tmp: Int = 0

        while (offset < byteCount) {
            tmp = (target as InputStream).read(buffer, offset, byteCount - offset)
            if (tmp == -1) {
                break
            } else {
                offset += tmp
            }
        }

        if (offset == 0 && tmp == -1) {
            throw EndOfStreamException()
        } else {
            return offset
        }
    }

    /**
     * Stores one display price per product under the product id plus "Price" in the app's private
     * preferences: the currency symbol, a space, then formatPrice of priceValue. A null list
     * throws before anything is stored.
     */
    override fun onSkuDetailsResponse(products: ArrayList<*>?) {
        for (item in products!!) {
            val skuDetails = item as SkuDetails
            // Starts as the ISO currency code and is replaced by its symbol only when Currency
            // accepts the code; an unknown code is kept as it is.
            var price = skuDetails.currency
            val baseActivity = target as BaseActivity
            try {
                price = Currency.getInstance(price).symbol
            } catch (_: IllegalArgumentException) {}
            val inDollars = skuDetails.priceValue
            val localizedprice = price + " " + BaseActivity.formatPrice(inDollars)
            val sharedPreferences = baseActivity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            WallpaperResponse()
            CategoryResponse()
            User()
            sharedPreferences.edit().putString(skuDetails.productId + "Price", localizedprice).apply()
        }
    }

    /**
     * i(false) runs only when m accepts the new typeface, so a rejected typeface leaves the target
     * as it was.
     */
    override fun applyFont(p0: Typeface?) {
        val parent: com.google.android.material.internal.b_2 = target as com.google.android.material.internal.b_2
        if (parent.m(p0)) {
            parent.i(false)
        }
    }

    /**
     * Kind 24's failure path fails the factory's transaction with the given exception, which may
     * be null. A collected factory only logs.
     */
    fun onCreativeFailed(exception: com.velvovik.adapters.exchange.api.exceptions.a_2?) {
        val factoryWeakRef = target as WeakReference<*>
        val factory = factoryWeakRef.get() as com.velvovik.adapters.exchange.rendering.loading.a_2?

        if (factory == null) {
            AdLog.log(5, "b", "CreativeFactory is null")
        } else {
            factory.h.removeCallbacks(null)
            factory.d.fail(exception)
        }
    }

    /**
     * Returns the TagState for tag.id from the kind-5 map, creating and storing one on first use,
     * so calls with the same id share one state. Under the map's lock, it then replaces the
     * state's variables with v2's, or with an empty list when v2 is null, and refreshes the state.
     */
    fun getOrCreateState(v2: DataModel?, tag: DataTag): TagState {
        synchronized(target as LinkedHashMap<Any, Any?>) {
            val map = target as LinkedHashMap<Any, Any?>
            var obj = map.get(tag.id)
            if (obj == null) {
                obj = TagState()
                map.set(tag.id, obj)
            }
            val state = obj as TagState
            state.variables = if (v2 != null) v2.variables else emptyList()
            state.refresh()
            return obj
        }
    }

    /**
     * Does the same lookup and refresh as getOrCreateState but never creates: an unknown id
     * returns null and leaves the map unchanged.
     */
    fun findState(v2: DataModel?, tag: DataTag): TagState? {
        return synchronized(target as LinkedHashMap<*, *>) {
            val state = (target as LinkedHashMap<*, *>).get(tag.id) as TagState?
            if (state != null) {
                state.variables = if (v2 != null) v2.variables else emptyList()
                state.refresh()
            }
            state
        }
    }

    /**
     * A null target does nothing. Otherwise the soft keyboard is hidden for the view's window
     * token, with flags 0.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val context = view.context
            val service = context.getSystemService("input_method")
            val imm = service as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    /**
     * Not checked against kind: the response must be a WallpaperResponse, or the cast throws
     * before it is logged and passed to the target ApiCallback's onSuccess.
     */
    override fun onResponse(p0: Any?) {
        val successData = p0 as WallpaperResponse
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------SUCCESS--------")
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------$successData-------")
        (target as ApiCallback).onSuccess(successData)
    }

    /**
     * Only a ServiceException schedules a retry; other failures and null are ignored.
     */
    override fun onFailure(e: Exception?) {
        if (e is ServiceException) {
            val logger: Logger = TokenRefresher.LOGGER
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher: TokenRefresher = (target as RefresherHolder).refresher as TokenRefresher

            // Doubles the delay up to 960 seconds; any other value restarts at 30 seconds
            val backoff: Int = refresher.delaySeconds.toInt()
            refresher.delaySeconds = if (backoff == 30 || backoff == 60 || backoff == 120 || backoff == 240 || backoff == 480) {
                2L * refresher.delaySeconds
            } else if (backoff != 960) {
                30L
            } else {
                960L
            };

            val defaultClock = DefaultClock.getInstance()
            // The stored timestamp and the posted delay both use the updated delaySeconds, so they
            // always agree.
            refresher.nextRefreshMillis = defaultClock.currentTimeMillis() + 1000L * refresher.delaySeconds;

            logger.v("Scheduling refresh for ${refresher.nextRefreshMillis}");
            refresher.handler.postDelayed(refresher.refreshTask, 1000L * refresher.delaySeconds);
        }
    }

    /**
     * The error's message goes to the mediation callback; a null error throws before the callback
     * is reached.
     */
    override fun onInitFailed(p0: IronSourceError?) {
        val callback: InitializationCompleteCallback = target as InitializationCompleteCallback

        val errorString: String = p0!!.errorMessage
        callback.onInitializationFailed(errorString)
    }

    /**
     * The shared flag is set before the callback runs, so code reached from
     * onInitializationSucceeded already sees it as true.
     */
    override fun onInitSuccess() {
        IronSourceMediationAdapter.a.set(true);
        val callback: InitializationCompleteCallback = target as InitializationCompleteCallback
        callback.onInitializationSucceeded()
    }

    /**
     * Kind 17 fills a wallpaper dialog; every other kind treats the response as categories for the
     * splash screen.
     */
    override fun onSuccess(response: Any) {
        when (kind) {
            17 -> {
                val wallpaper = response as Wallpaper
                val dialog = target as WallpaperDialog

                // An id of 0 dismisses the dialog, but the rest still runs: the wallpaper is
                // stored and the image requests are made.
                if (wallpaper.id == 0) {
                    dialog.dismiss()
                }
                dialog.wallpaper = wallpaper
                val binding = dialog.binding.value as WallpaperDialogBinding
                // Start the shimmer animation if its drawable is attached and not already running
                val shimmer = binding.shimmerLayout.c
                val animator = shimmer.f as ValueAnimator?
                if (animator != null && !animator.isStarted && shimmer.callback != null) {
                    (shimmer.f as ValueAnimator).start()
                }

                val current = dialog.wallpaper
                if (current != null) {
                    // Both requests round their corners with the card's radius, so the images
                    // match the card's shape, and both use the same disk cache policy.
                    val card: MaterialCardView = binding.card
                    val backgroundRequest = com.bumptech.glide.b_2.d(dialog.requireContext())
                        .k(current.background).centerCrop()
                        .transform(CenterCropTransform(), RoundedCornersTransform(card.radius.toInt()))
                    val transition = DrawableFadeOptions()
                    transition.b = CrossFadeFactory(300)
                    val withTransition = backgroundRequest.M(transition)
                    val policy = DiskCachePolicy.STANDARD
                    val cachedBackground = withTransition.diskCacheStrategy(policy)
                    com.bumptech.glide.b_2.d(dialog.requireContext())
                        .k(current.thumbnail).centerCrop().dontAnimate().disallowHardwareConfig()
                        .transform(CenterCropTransform(), RoundedCornersTransform(card.radius.toInt()))
                        .L(cachedBackground)
                        .diskCacheStrategy(policy)
                        .H(binding.previewImage)
                }
            }
            else -> {
                val categoryResponse = response as CategoryResponse
                val context = target as SplashAPIActivity

                // When the preference says to filter, categories whose name is exactly Premium are
                // dropped before caching; each item is read as a map.
                if (AppPreferences(context).shouldFilterCategories()) {
                    categoryResponse.data.removeIf { category ->
                        "Premium" == (category as Map<*, *>)["name"].toString()
                    }
                }

                // The filtered response replaces any earlier cached copy as JSON under
                // categoryResponse; apply writes to disk in the background.
                val sharedPreferences = context.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                WallpaperResponse()
                CategoryResponse()
                User()
                sharedPreferences.edit().putString("categoryResponse", Gson().toJson(categoryResponse)).apply()
            }
        }
    }

    /**
     * Returns one byte as 0..255 in a Short. End of stream throws EndOfStreamException instead of
     * returning -1.
     */
    override fun getUInt8(): Short {
        val ch: Int = (target as InputStream).read()
        if (ch == -1) {
            throw EndOfStreamException()
        } else {
            return ch.toShort()
        }
    }

    /**
     * Returns how many bytes were actually passed over: j of 100 on a stream with 40 bytes left
     * returns 40, and a negative j returns 0. When skip makes no progress, one byte is read to
     * tell a stall from end of stream, so each pass of the loop either shrinks n or stops.
     */
    override fun skip(j: Long): Long {
        if (j < 0) {
            return 0
        }
        var n: Long = j
        while (n > 0) {
            val skipped = (target as InputStream).skip(n)
            if (skipped > 0) {
                n -= skipped
            } else {
                val c = (target as InputStream).read()
                if (c == -1) {
                    break // EOF
                } else {
                    n -= 1
                }
            }
        }
        return j - n
    }

    /**
     * Kind 8 shares the cache from the constructor. Kind 9 puts the Resources in target in front
     * of a Uri-to-AssetFileDescriptor loader from the registry. Every other kind returns a
     * FetchingLoader built on this holder.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            8 -> {
                val cache = target as LoaderCache
                CachedLoader(cache, 1)
            }
            9 -> {
                val modelLoader = registry.build(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = target as Resources
                ResourceLoader(resources, modelLoader)
            }
            else -> {
                FetchingLoader(this)
            }
        }
    }

    /**
     * Each call takes the context from the ContextHolder inside the ValueHolder in target and
     * builds a new object from it.
     */
    override fun provide(): Any = com.google.android.play.core.appupdate.j(((target as ValueHolder).value as ContextHolder).context)

    companion object {
        @JvmStatic
        fun applyElevation(border: Border?, surface: View, shapeAppearance: Resolver) {
            if (surface is BorderSupport) {
                surface.applyBorder(border, surface, shapeAppearance)
                return
            }
            // Elevation is 0 when there is no border, the border is empty, hasShadow resolves to
            // false, or an explicit shadow is set. Only the remaining case reads the dimension
            // resource.
            val elevation = if (border == null || ViewHelpers.isBorderEmpty(border) || !(border.hasShadow.evaluate(shapeAppearance) as Boolean) || border.shadow != null) {
                0f
            } else {
                surface.getResources().getDimension(2131165438)
            }
            surface.setElevation(elevation)
        }
    }
}
