/*
 * Routes callbacks, factory requests and notification-data lookups through one object whose
 * behavior is chosen by the integer type and whose only state is the untyped target field. Each
 * constructor fixes type and prepares target, and every method casts target to the single class
 * its role needs, so calling a method that does not match how the instance was built throws
 * ClassCastException. The notification getters all read through getString, which falls back from
 * the short key prefix to the long one. The cache-file methods share createFile for naming and
 * getCacheDirectory for location, so written and looked-up files agree on names.
 */
package app.bridge

import adapters.ObjectHolder

import ads.AdMobHelper

import cache.CacheProvider

import callbacks.ResultCallback

import collection.SmallArrayMap

import config.Configuration

import construction.ObjectFactory

import dialogs.AdPromptDialog

import divstyle.DividerStyle
import divstyle.Orientation

import divviews.DividerView

import events.EventSource

import expressions.ExpressionResolver

import functional.ValueMapper

import functions.ArrayFunction

import div.render.MultiRoleHolder

import inject.CachedProvider

import insets.ViewInsetsHolder

import keys.KeyUpdater

import listeners.ParsedResponseListener

import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ModelSource
import loader.ResourceUriLoader
import loader.UriFetcherFactory
import loader.UriModelLoader

import loading.LoadContext

import logging.LogUtil

import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback

import metrics.Counter

import modules.ModuleConfig

import networking.RequestError

import app.holder.PageLoadCallback

import reactive.CombinerHolder

import recaptcha.RecaptchaTokenHandler

import results.ResultListener

import scheduling.Scheduler

import scope.ScopeOwner

import state.StateStore

import support.ValueHolder

import toolbar.ToolbarMenuListener

import app.util2.LazyFactory

import wiring.LinkedFactory

import work.WorkSource
import work.WorkerFactory

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.C_2
import androidx.appcompat.app.K_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.load.data.m_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.BaseActivity
import com.renritec.wallpapers.main.WallpaperActivity

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.EnumMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.MissingFormatArgumentException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements every role interface at once; nothing checks the role before the casts, so callers
 * must only use the methods that fit the type and target they constructed.
 */
class ResponseListener : ObjectFactory, ScopeOwner, LoaderFactory, UriFetcherFactory,
    ParsedResponseListener, KeyUpdater, Counter, ResultCallback, MenuPresenterCallback,
    MenuBuilderCallback,
    com.velvovik.adapters.exchange.rendering.mraid.handler.a_2,
    ResultListener,
    Continuation<Any?, Any?>,
    ValueMapper {

    /**
     * Fixed at construction and read only by onError (acts for 11), onSuccess (16 stores the user,
     * anything else merges wallpapers) and build (9 gives the resource loader, anything else the
     * URI loader).
     */
    @JvmField
    val type: Int

    /**
     * Its runtime class must match the role in use: a Bundle for the notification getters, the
     * 8-byte ByteBuffer for update, an AtomicLong for incrementCounter, a CacheProvider for the
     * cache-file methods, and so on.
     */
    @JvmField
    var target: Any? = null

    /**
     * Chooses an empty container by code: 6 a deque, 12 a buffer, 18 a list, 22 a hash set, and
     * any other code an AtomicLong at zero, which is what incrementCounter expects.
     */
    constructor(type: Int) {
        this.type = type
        target = when (type) {
            6 -> ArrayDeque<Any>()
            // Eight bytes hold exactly one long, which is all update writes into it per call.
            12 -> ByteBuffer.allocate(8)
            18 -> ArrayList<Any>()
            22 -> HashSet<Any>()
            else -> AtomicLong()
        }
    }

    /**
     * Leaves target null; the flag only selects this overload, so target must be assigned before
     * any method that casts it.
     */
    constructor(type: Int, noTarget: Boolean) {
        this.type = type
    }

    /**
     * Builds a chain of cached providers in which each later holder wraps the providers made
     * before it, and keeps only the outermost provider as target.
     */
    constructor(storageHelper: ModelSource) {
        type = 27
        val holder = MultiRoleHolder(storageHelper, 29)
        val valueProvider = CachedProvider.of(ValueHolder(holder, 28))
        val factoryProvider = CachedProvider.of(LinkedFactory(holder, valueProvider, false, 14))
        val objectProvider = CachedProvider.of(ObjectHolder(holder, 24))
        val sdkProvider = CachedProvider.of(
            com.velvovik.adapters.exchange.rendering.sdk.b_2(
                factoryProvider, false, objectProvider, holder, 26
            )
        )
        target = CachedProvider.of(PageLoadCallback(sdkProvider, 28))
    }

    /**
     * A null bundle fails at once with the message "data"; otherwise the bundle is copied, so
     * later changes to the caller's bundle do not change what the getters read.
     */
    constructor(model: Bundle?) {
        type = 8
        if (model == null) {
            throw NullPointerException("data")
        }
        target = Bundle(model)
    }

    constructor(view: View) {
        type = 14
        // On API 30 and above the insets holder gets its view field set explicitly; older versions
        // get a plain value holder around the view.
        if (Build.VERSION.SDK_INT >= 30) {
            val insetsHolder = ViewInsetsHolder(view, 15)
            insetsHolder.view = view
            target = insetsHolder
        } else {
            target = ValueHolder(view, 15)
        }
    }

    /**
     * Used for roles whose target the caller already has, such as the ad prompt dialog, the
     * wallpaper activity, a result callback or Resources.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(
        loadContext: LoadContext,
        store: StateStore,
        eventSource: EventSource,
        configuration: Configuration
    ) {
        type = 2
        target = store
        ConcurrentHashMap<Any, Any>()
        SmallArrayMap(0)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LazyFactory.create(AdMobHelper(this, 1))
    }

    /**
     * The dialog's action is optional: when it is null the dialog is still dismissed.
     */
    fun invokeCallbackAndDismiss() {
        val dialog = target as AdPromptDialog
        val callback = dialog.onAction
        callback?.invoke()
        dialog.dismiss()
    }

    /**
     * Stores adPosition = 1 in the app's private preferences before running the action and
     * dismissing; apply updates the in-memory preferences at once and writes to disk later.
     */
    fun saveAdPositionAndDismiss() {
        val dialog = target as AdPromptDialog
        val context = dialog.requireContext()
        val sharedPreferences = context.getSharedPreferences("RENRITEC_PREF", 0)
        WallpaperResponse()
        CategoryResponse()
        User()
        sharedPreferences.edit().putInt("adPosition", 1).apply()
        val callback = dialog.onAction
        callback?.invoke()
        dialog.dismiss()
    }

    /**
     * Keeps only analytics keys: for a bundle holding google.c.a.c_id, from and gcm.n.title the
     * result holds the first two. It iterates the original's key set while removing from the copy,
     * so the loop never modifies the set it walks.
     */
    fun getAnalyticsParams(): Bundle {
        val data = target as Bundle
        val bundle = Bundle(data)
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * A plain file sitting at the cache path is deleted first so that mkdirs can create a
     * directory there; existing directories are reused as they are.
     */
    fun getCacheDirectory(): File {
        val provider = target as CacheProvider
        val file = File((provider.context as Context).cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Write the InputStream to the cache directory.
     *
     * @return A file that was written to the cache directory with the contents of the stream.
     * @throws IOException if there is an exception reading the stream or writing to a file.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(
        url: String,
        inputStream: InputStream,
        extension: ConfigDecoderState
    ): File {
        // The temp form of the name is used here, so findCompositionFileOrNull, which only looks
        // for non-temp names, never picks up this file.
        val filename = createFile(url, extension, true)
        val file = File(getCacheDirectory(), filename)

        // Both streams are closed by use, inner output first, even if a read or write throws.
        inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Copies in 1 KB chunks until read returns -1 at end of stream; only bytesRead
                // bytes are written, so a short final read does not write leftover buffer
                // contents.
                while (true) {
                    bytesRead = input.read(buffer)
                    if (bytesRead == -1) break
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
            }
        }
        return file
    }

    override fun onError(anError: RequestError) {
        // Only type 11 reacts: it logs the error between banner lines and passes it to the target
        // callback; every other type ignores the error.
        when (type) {
            11 -> {
                Log.i("AFN", "------------------------")
                Log.i("AFN", "----------ERROR---------")
                Log.i("AFN", "------------------------")

                Log.i("AFN", "---------$anError-------")

                (target as ResultCallback).onError(anError)
            }
        }
    }

    override fun a(e: Exception) {
        val webViewFlag = com.velvovik.adapters.exchange.rendering.views.webview.c_2.s
        com.applovin.exoplayer2.common.base.e_2.v(
            e, StringBuilder("executeGetExpandProperties failed: "), "d"
        )
    }

    override fun a(s: String) {
        val webView: com.velvovik.adapters.exchange.rendering.views.webview.d_2 =
            target as com.velvovik.adapters.exchange.rendering.views.webview.c_2
        val layoutState = webView.m
        val expandedWebView = webView.i
        val mraidContext: LoadContext =
            (expandedWebView ?: webView.j_3).getMRAIDInterface().g
        try {
            // A string that is not valid JSON is caught below and reported with its reason instead
            // of propagating; missing width or height keys read as 0.
            val json = JSONObject(s)
            json.optInt("width", 0)
            json.optInt("height", 0)
            val state = layoutState.b
        } catch (e: Exception) {
            com.applovin.exoplayer2.common.base.e_2.v(
                e, StringBuilder("handleExpandPropertiesResult: Failed. Reason: "), "d"
            )
        }
    }

    override fun apply(value: Any?): Any? {
        // Wraps the single value in a one-element array so the combiner's array-taking function
        // can serve as a one-argument mapper.
        return ((target as CombinerHolder).combiner as ArrayFunction).apply(arrayOf<Any?>(value))
    }

    override fun get(): Any {
        val config = target as ModuleConfig
        // Creates a new WorkerFactory on every call from the module config's source and scheduler.
        return WorkerFactory(config.source as WorkSource, config.scheduler as Scheduler)
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as C_2).t(menu)
    }

    /**
     * The target Type must be parameterized with a class as its first argument, otherwise a Gson
     * exception naming the type is thrown. For a map type with key class K, an EnumMap keyed by K
     * is returned; the Thread.State in the cast only satisfies the compiler.
     */
    override fun construct(): Any {
        val mapType = target as Type
        if (mapType !is ParameterizedType) {
            throw com.google.gson.o_2("Invalid EnumMap type: " + mapType.toString(), 10)
        }
        val keyType = mapType.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw com.google.gson.o_2("Invalid EnumMap type: " + mapType.toString(), 10)
        }
        // The key enum is only known at runtime; the type argument is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Thread.State, Any?>(keyType as Class<Thread.State>)
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback = (target as C_2).n.callback
        callback?.onMenuOpened(108, menu)
        // Reports the submenu as handled even when no callback is set.
        return true
    }

    /**
     * Feeds the key bytes and then the 8 big-endian bytes of the Long into the digest, so 1L adds
     * 00 00 00 00 00 00 00 01.
     */
    override fun update(keyBytes: ByteArray, value: Any, digest: MessageDigest) {
        val longValue = value as Long
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putLong(longValue).array())
        }
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return m_2(1, uri, target as ContentResolver)
    }

    override fun incrementCounter() {
        (target as AtomicLong).getAndAdd(1L)
    }

    fun onCreativeFailure(exception: com.velvovik.adapters.exchange.api.exceptions.a_2) {
        // The target is held weakly; when its referent has already been garbage-collected, the
        // failure is only logged and not forwarded.
        val creativeMaker = (target as WeakReference<*>).get()
                as com.velvovik.adapters.exchange.rendering.loading.d_2?
        if (creativeMaker == null) {
            LogUtil.log(5, "e", "CreativeMaker is null")
            return
        }
        creativeMaker.e.a(exception)
        creativeMaker.a()
    }

    override fun onFontRetrieved(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.b_2
        if (textHelper.o(typeface)) {
            textHelper.i(false)
        }
    }

    fun getBoolean(key: String): Boolean {
        // True for "1" or any casing of "true"; a missing key or any other text gives false, for
        // example "0" or "yes".
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (target as ActionMenuView).x
        callback?.onMenuModeChange(menu)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).C
        // Stays false when no listener is attached, so the item is reported as unhandled.
        var handled = false
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuListener).toolbar as Toolbar
            val selected: Boolean
            if (toolbar.I.a(item)) {
                selected = true
            } else {
                val menuCallback = toolbar.K
                selected = if (menuCallback != null) {
                    ((menuCallback as ObjectHolder).value as K_2).b.b.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (selected) {
                handled = true
            }
        }
        return handled
    }

    /**
     * Always forwards to the target callback, whatever the type; the value is cast to
     * WallpaperResponse first.
     */
    override fun onResponse(response: Any) {
        val wallpaperResponse = response as WallpaperResponse
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------SUCCESS--------")
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------$wallpaperResponse-------")
        (target as ResultCallback).onSuccess(wallpaperResponse)
    }

    override fun onSuccess(response: Any) {
        when (type) {
            16 -> {
                // Type 16 saves the user as Gson JSON under "user" in the app's private
                // preferences, replacing any earlier value.
                val context: Context = target as BaseActivity
                val sharedPreferences = context.getSharedPreferences("RENRITEC_PREF", 0)
                WallpaperResponse()
                CategoryResponse()
                User()
                val user = response as User
                sharedPreferences.edit().putString("user", Gson().toJson(user)).apply()
            }
            else -> {
                val list = (response as WallpaperResponse).data

                val activity = target as WallpaperActivity
                // Drops incoming wallpapers whose id is already pooled, then appends the rest, so
                // the pool holds each id once. This removes items from the response's own data
                // list.
                list.removeIf { wallpaper -> activity.remainingWallpapers.any { it.id == wallpaper.id } }
                activity.remainingWallpapers.addAll(list)

                val visibleIds = activity.wallpaperAdapter.currentList.map { it.id }
                val newList = mutableListOf<Wallpaper>()
                // Walks the pool from the end so removeAt(i) only shifts items already visited. It
                // moves up to 1000 wallpapers not currently shown into newList, newest first: for
                // pool [a, b, c] with b visible, newList becomes [c, a] and the pool keeps [b].
                for (i in activity.remainingWallpapers.size - 1 downTo 0) {
                    val item = activity.remainingWallpapers[i]
                    if (newList.size == 1000) break

                    if (!visibleIds.contains(item.id)) {
                        newList.add(item)
                        activity.remainingWallpapers.removeAt(i)
                    }
                }
                // The adapter's list is replaced by newList alone, so only the newly moved
                // wallpapers are shown.
                activity.wallpaperAdapter.submitList(newList)
                // An empty newList means there is nothing left to show, so the loading view is
                // hidden.
                if (newList.isEmpty()) {
                    activity.getBinding().loadingView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Looks for finished (non-temp) cache files in the order JSON, ZIP, GZIP and returns the first
     * that exists, or null when none does.
     */
    fun findCompositionFileOrNull(url: String): File? {
        val jsonFile: File = File(getCacheDirectory(), createFile(url, ConfigDecoderState.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }

        val zipFile: File = File(getCacheDirectory(), createFile(url, ConfigDecoderState.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }

        val gzipFile: File = File(getCacheDirectory(), createFile(url, ConfigDecoderState.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * Null for a missing, empty or non-numeric value; "12a" is logged under its key without the
     * short prefix and yields null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int"
                )
                return null
            }
        }
        return null
    }

    /**
     * Null for a missing or empty value; malformed JSON is logged and also yields null.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Expects exactly [color, int, int]: ["#FF0000", 100, 200] yields [-65536, 100, 200]. A wrong
     * length, or a color string that Color.parseColor rejects, is logged and gives null;
     * non-numeric later entries become 0 through optInt.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val parseColor = Color.parseColor(array.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    override fun build(registry: LoaderRegistry): Loader {
        when (type) {
            9 -> {
                val uriLoader = registry.create(Uri::class.java, InputStream::class.java)
                val resources = target as Resources
                return ResourceUriLoader(resources, uriLoader)
            }
            else -> return UriModelLoader(this)
        }
    }

    /**
     * On failure it logs the task's exception message and continues with a fixed placeholder token
     * so the call still goes ahead; checkNotNull throws if a failed task carries no exception. On
     * success the result string is passed on.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val tokenHandler = target as RecaptchaTokenHandler
        if (!successful) {
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + Preconditions.checkNotNull(
                    task.exception
                )!!.message + "\n\n Failing open with a fake token."
            )
            return tokenHandler.continueWithToken("NO_RECAPTCHA")
        }
        return tokenHandler.continueWithToken(task.result as String)
    }

    /**
     * Reads the array stored under key + "_loc_args" and turns each entry into text, so [3, "x"]
     * becomes ["3", "x"].
     */
    fun getLocalizationArgs(key: String): Array<out Any?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    fun getLocalizationKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    /**
     * Same rules as getInteger but parsed as a long from the event-time key.
     */
    fun getEventTime(): Long? {
        val value = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long"
                )
                return null
            }
        }
        return null
    }

    /**
     * A direct value under the key wins. Otherwise key + "_loc_key" names a string resource in the
     * package, formatted with the _loc_args array when one exists. A missing resource or too few
     * format arguments is logged and returns null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val resourceKey = getLocalizationKey(key)
        val empty = TextUtils.isEmpty(resourceKey)
        var result: String? = null
        if (!empty) {
            val identifier = resources.getIdentifier(resourceKey, "string", packageName)
            // getIdentifier returns 0 when no string resource has that name.
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
            } else {
                val args = getLocalizationArgs(key)
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args) +
                                " Default value will be used.",
                            e
                        )
                    }
                }
            }
        }
        return result
    }

    /**
     * When the key is absent and starts with "gcm.n.", the same key with that prefix replaced by
     * "gcm.notification." is tried; if neither exists the original key is read and the result is
     * null.
     */
    fun getString(key: String): String? {
        val data: BaseBundle = target as Bundle
        var lookupKey = key
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            val notificationKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (data.containsKey(notificationKey)) {
                lookupKey = notificationKey
            }
        }
        return data.getString(lookupKey)
    }

    /**
     * Needs at least two entries; each becomes a long through optLong, so [0, 200, 100] gives
     * those three values and non-numeric entries become 0.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    companion object {
        @JvmStatic
        fun isEmergencyFlag(bundle: Bundle): Boolean {
            // True when either the short or the long form of the key holds exactly "1".
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                "gcm.n.e".replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            )
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes
            // "title"; other keys pass through unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun applyDividerStyle(divider: DividerView, style: DividerStyle?, resolver: ExpressionResolver) {
            if (style == null) {
                // 0x14000000, translucent black
                divider.setDividerColor(335544320)
                divider.setHorizontal(true)
            } else {
                divider.setDividerColor((style.color.evaluate(resolver) as Number).toInt())
                divider.setHorizontal(style.orientation.evaluate(resolver) as Orientation == Orientation.HORIZONTAL)
            }
        }

        @JvmStatic
        fun createFile(url: String, extension: ConfigDecoderState, isTemp: Boolean): String {
            var suffix = extension.suffix
            if (isTemp) {
                suffix = ".temp$suffix"
            }
            var name: String = url.replace(Regex("\\W+"), "")
            val MAX_CACHE_FILE_LENGTH = 242
            val maxFileNameLength = MAX_CACHE_FILE_LENGTH - suffix.length
            if (name.length > maxFileNameLength) {
                try {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val bytes = name.toByteArray()
                    val digest = messageDigest.digest(bytes)
                    val sb = StringBuilder()
                    for (b in digest) {
                        sb.append(String.format("%02x", b))
                    }
                    name = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    name = name.substring(0, maxFileNameLength)
                }
            }
            return "lottie_cache_" + name + suffix
        }
    }
}
