/*
 * Gathers many small adapters behind one class: each instance is built with a kind code and a
 * value, and every method casts value to whatever its role needs, so a caller must only call the
 * methods that match how the instance was built. Static helpers coerce and compare expression
 * arguments, lazily create a shared instance, and format log lines. The instance log methods use
 * those helpers with the String prefix set by the tag constructor. The network callbacks branch on
 * kind to pick which fragment or activity gets the parsed response. The track format methods chain
 * a language name, role labels and a resource join format.
 */
package app.shared

import android.content.Context
import android.content.res.Resources
import android.media.AudioAttributes
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.b1_2
import androidx.appcompat.widget.j1_2
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdViewState
import app.ads.log.AdLog
import app.analytics.AnalyticsRegistry
import app.analytics.EventNamesRegistrar
import app.audio.AudioApi29
import app.audio.AudioApi32
import app.audio.AudioConfig
import app.boundary.BoundaryReflection
import app.callbacks.ResultCallback
import app.charset.CharsetDefaults
import app.config.MapBuilder
import app.context.ContextStore
import app.core.ExpressionFunction
import app.emit.EventEmitter
import app.encoding.Encoder
import app.eventnames.EventNamesHandler
import app.events.EmitterSource
import app.expression.EvaluationException
import app.expression.Expression
import app.expression.FunctionArgument
import app.expression.ValueType
import app.expression.compare.ComparisonOperator
import app.expression.compare.Greater
import app.expression.compare.GreaterOrEqual
import app.expression.compare.Less
import app.expression.compare.LessOrEqual
import app.handlers.DelegatingHandler
import app.inapp.AnalyticsEvents
import app.json.JsonMapValue
import app.json.JsonValue
import app.json.io.StreamReader
import app.logging.LogPrefix
import app.media.TrackFormat
import app.menu.MenuCallback
import app.menu.MenuModel
import app.modules.ProviderModule
import app.network.ResponseListener
import app.network.model.ApiError
import app.pager.PagerAccessibility
import app.platform.Platform
import app.providers.ContextProvider
import app.reflect.InstanceFactory
import app.reflection.ReflectionUtils
import app.rpc.ExpansionState
import app.rpc.Headers
import app.rpc.stream.ClientStream
import app.rpc.stream.StreamState
import app.rules.CategoryRules
import app.settings.Settings
import app.settings.SettingsOptions
import app.settings.SettingsSource
import app.strings.Concat
import app.text.TextFormat
import app.toolbar.MenuOwner
import app.trace.TraceTask
import app.update.UpdateManagerProvider
import app.values.Color2
import app.values.TextValue
import app.values.Timestamp
import app.view.ViewCommand
import app.wallpaper.ui.CategoryFilter
import app.wallpaper.ui.CollectionFragment
import app.wallpaper.ui.WallpaperListFragment
import app.webkit.ProviderFactory
import com.bumptech.glide.load.data.DataRewinder
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.models.Wallpaper
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.CollectionActivity
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONObject
import java.io.FileInputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

/**
 * One class serves many unrelated roles; kind selects the role and value holds its state, so each
 * method casts value to the type that role expects and fails with ClassCastException for any other
 * kind.
 */
class Holder : EmitterSource, DataRewinder<Any>, InstanceFactory, ProviderFactory, ResponseListener,
    UpdateManagerProvider, EventNamesRegistrar, b1_2, MenuCallback, ViewCommand, ResultCallback {
    /**
     * Selects the role and is set once by each constructor. Only onResponse and onSuccess read it
     * directly; every other method relies on value having the matching type.
     */
    @JvmField
    val kind: Int

    /**
     * State for the role chosen by kind. It is never reassigned after construction, although a map
     * held here is changed by putElement.
     */
    @JvmField
    val value: Any?

    companion object {
        // Created by the first getInstance call with kind 0, so its value is a DefaultState.
        @JvmField
        var instance: Holder? = null

        // Returns a new list of the same size, converting each argument by position against the
        // function's declared types. Example: declared types [NUMBER] and arguments [3L, 2.5] give
        // [3.0, 2.5], because the second argument reuses NUMBER and is already a Double. A null or
        // unrecognized argument throws EvaluationException.
        @JvmStatic
        fun coerceArguments(function: ExpressionFunction, list: ArrayList<Any?>): ArrayList<Any?> {
            // The function must declare at least one argument; with an empty list, lastIndex is -1
            // and the lookup below throws.
            val declaredArgs = function.declaredArgs()
            return list.mapIndexedTo(ArrayList<Any?>(list.size)) { index, arg ->
                // Arguments beyond the declared list reuse the last declared type.
                val declaredType = (declaredArgs[minOf(index, declaredArgs.lastIndex)] as FunctionArgument).type
                // Kept in a local because the widening step after the type match needs it too.
                val isLong = arg is Long
                val argType: ValueType = when {
                    isLong -> ValueType.INTEGER

                    arg is Double -> ValueType.NUMBER

                    arg is Boolean -> ValueType.BOOLEAN

                    arg is String -> ValueType.STRING

                    arg is Timestamp -> ValueType.DATETIME

                    arg is Color2 -> ValueType.COLOR

                    arg is TextValue -> ValueType.URL

                    arg is JSONObject -> ValueType.DICT

                    arg is JSONArray -> ValueType.ARRAY

                    // Null is tested only after every type check, so this branch is reached only
                    // when no type matched, and the message names null instead of a class.
                    arg == null -> throw EvaluationException("Unable to find type for null", null)

                    else -> throw EvaluationException("Unable to find type for " + arg.javaClass.name, null)
                }
                var result = arg
                // Only a Long passed where NUMBER is declared is widened to Double; every other
                // mismatch passes through unchanged for the callee to reject.
                if (declaredType != argType && isLong) {
                    if (declaredType == ValueType.NUMBER) {
                        // Example: 7L where NUMBER is declared becomes 7.0.
                        result = (arg as Number).toLong().toDouble()
                    }
                }
                result
            }
        }

        // Maps each of the four ordering operators to the sign of compareTo. Both sides must be
        // comparable with each other, and any other operator throws NoWhenBranchMatchedException.
        @JvmStatic
        fun compare(operator: ComparisonOperator, a: Comparable<Any>, b: Comparable<Any>): Boolean {
            return when (operator) {
                is Less -> a.compareTo(b) < 0
                is LessOrEqual -> a.compareTo(b) <= 0
                is GreaterOrEqual -> a.compareTo(b) >= 0
                is Greater -> a.compareTo(b) > 0
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Returns the process-wide Holder, creating it under the class lock when it is absent.
        @JvmStatic
        fun getInstance(): Holder {
            // Double-checked lazy creation. instance is not volatile, so the unsynchronized first
            // read is not guaranteed to see a fully published Holder.
            if (instance == null) {
                synchronized(Holder::class.java) {
                    if (instance == null) {
                        instance = Holder(0)
                    }
                }
            }
            return instance!!
        }

        // Formats with Locale.US, so digits and separators do not depend on the device locale,
        // then combines the tag, " : " and the result. Example: message "n=%d" with argument 5
        // formats to "n=5".
        @JvmStatic
        fun formatMessage(tag: String, message: String, vararg args: Any?): String {
            var format = message
            // With no arguments the message is not formatted at all, so a literal '%' in it is
            // kept as written.
            if (args.isNotEmpty()) {
                try {
                    format = String.format(Locale.US, message, *args)
                } catch (e: java.util.IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format " + message, e)
                    // A pattern that does not match its arguments falls back to the raw message
                    // followed by the arguments joined in brackets, instead of throwing.
                    format = TextFormat.of(message, " [", TextUtils.join(", ", args), "]")
                }
            }
            return Concat.of(tag, " : ", format)
        }
    }

    /**
     * For kinds whose state needs no input; getInstance uses this with kind 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        // Kinds 3, 5 and 26 start with an empty map; every other kind gets a DefaultState.
        when (kind) {
            // Weak keys let entries disappear once their keys are no longer reachable elsewhere.
            3 -> value = WeakHashMap<Any, Any>()

            5 -> {
                value = HashMap<Any, Any>()
                HashMap<Any, Any>()
            }

            // Insertion-ordered map. asSnapshot and putElement cast value to LinkedHashMap, so
            // they work on this kind.
            26 -> value = LinkedHashMap<Any, Any>()

            else -> value = DefaultState()
        }
    }

    /**
     * The caller supplies the role's state directly, so kind and value must agree with the methods
     * that will later be called.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Kind 7 wraps the context in a ContextStore.
     */
    constructor(context: Context) {
        kind = 7
        value = ContextStore(context)
    }

    /**
     * Kind 17 keeps Resources, which getRoleLabel and joinNonEmpty cast value to, so
     * getLanguageDisplayName needs this kind as well.
     */
    constructor(resources: Resources) {
        kind = 17
        value = resources
    }

    /**
     * Kind 4 is the one the logDebug, logError and logInfo methods expect.
     */
    constructor(tag: String) {
        kind = 4
        // value becomes the log prefix, for example "UID: [10123]  PID: [4567] " followed by the
        // tag; the log methods below cast it to String.
        value = LogPrefix.format(Process.myUid(), Process.myPid(), "UID: [", "]  PID: [", "] ") + tag
    }

    /**
     * Kind 28 holds AudioAttributes built from config; content type, flags and usage are applied
     * on every API level.
     */
    constructor(config: AudioConfig) {
        kind = 28
        val builder =
            AudioAttributes.Builder().setContentType(config.contentType).setFlags(config.flags).setUsage(config.usage)
        // The capture policy needs API 29 and the spatialization behavior needs API 32; on older
        // levels those config fields are ignored.
        if (Platform.sdkInt >= 29) {
            AudioApi29.setAllowedCapturePolicy(builder, config.allowedCapturePolicy)
        }
        if (Platform.sdkInt >= 32) {
            AudioApi32.setSpatializationBehavior(builder, config.spatializationBehavior)
        }
        value = builder.build()
    }

    /**
     * Kind 27 reads the file through a StreamReader using the charset from CharsetDefaults.
     */
    constructor(stream: FileInputStream) {
        kind = 27
        value = StreamReader(stream, CharsetDefaults.DEFAULT)
    }

    /**
     * Kind 22 holds a read-only map, so any put on it throws UnsupportedOperationException.
     */
    constructor(builder: MapBuilder) {
        kind = 22
        // Copies the builder's map before wrapping it, so later changes to the builder do not show
        // through the unmodifiable view.
        value = Collections.unmodifiableMap(HashMap(builder.map))
    }

    /**
     * value must be a ByteBuffer. Resets its position to 0 and returns the same buffer, so it can
     * be read again from the start; its limit and contents are left as they are.
     */
    override fun rewindAndGet(): Any {
        val buffer = value as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    /**
     * value must be a Constructor. Calls it with no arguments and turns each reflective failure
     * into a RuntimeException that names the constructor.
     */
    override fun construct(): Any? {
        val constructor = (value as Constructor<*>);
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e
            )
        } catch (e2: InvocationTargetException) {
            // Unwraps InvocationTargetException so the constructor's own exception becomes the
            // cause.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args",
                e2.cause
            )
        } catch (e3: IllegalAccessException) {
            val accessor = ReflectionUtils.accessor
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e3
            )
        }
    }

    /**
     * Asks the held factory for a provider for view, then converts the returned object to the
     * boundary interface through BoundaryReflection.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return BoundaryReflection.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * value must be an AnalyticsRegistry, and the handler stored under "fiam" must implement
     * EventNamesHandler, or the cast fails.
     */
    override fun dispatchUserProperties(set: HashSet<*>?) {
        val registry = value as AnalyticsRegistry
        val handlers = registry.handlers
        // Events are forwarded only when a "fiam" handler is registered and the set is non-null
        // and non-empty.
        if (handlers.containsKey("fiam") && handlers[("fiam")] != null && set != null && !set.isEmpty()) {
            (registry.handlers[("fiam")] as EventNamesHandler).onEventNames(set)
        }
    }

    /**
     * Returns the feature names reported by the held factory without changes.
     */
    override fun getFeatures(): Array<String> {
        return (value as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Wraps emitter in a DelegatingHandler, registers it on the events' connection, and stores the
     * returned handle in events.handle.
     */
    override fun subscribeAnalytics(emitter: EventEmitter) {
        ExpressionFunction.logDebug("Subscribing to analytics events.")
        val events = value as AnalyticsEvents
        val connection = events.connection
        val handler = DelegatingHandler(1, false)
        handler.value = emitter
        events.handle = connection.register(handler)
    }

    fun dismissAd(): Boolean {
        val state = value as AdViewState
        // Returns false when nothing is expanded; otherwise collapses if needed, cancels and
        // clears any timer, and clears the expansion.
        val expansion = state.expansion as ExpansionState? ?: return false
        if (expansion.expanded) {
            val model =
                (state.container as j1_2).d as com.velvovik.adapters.exchange.rendering.models.d_2
            AdLog.log(3, "i", "MRAID ad collapsed")
            val adView = model.d
            if (adView != null) {
                adView.g.n()
            }
        }
        // Reads expansion from state again, then stops and clears its timer if one is set.
        val current = state.expansion as ExpansionState
        val timer: com.velvovik.adapters.exchange.rendering.interstitial.d_2? =
            current.timer as com.velvovik.adapters.exchange.rendering.interstitial.f_2?
        if (timer != null) {
            timer.cancel()
            (current.timer as com.velvovik.adapters.exchange.rendering.interstitial.f_2).b()
            current.timer = null
        }
        // With expansion cleared, a second call returns false at the first check.
        state.expansion = null
        return true
    }

    /**
     * Same conversion as createWebView, applied to the factory's statics object.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryReflection.castTo(
            StaticsBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    /**
     * Same conversion, applied to the factory's converter object.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryReflection.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Builds Settings from the held source's map, together with new default SettingsOptions.
     */
    fun buildSettings(): Settings {
        val map = (value as SettingsSource).values()
        val options = SettingsOptions()
        val settings = Settings()
        // checkState is given !map.isEmpty(), so a source must return at least one entry.
        ExpressionFunction.checkState(!map.isEmpty())
        settings.values = map
        settings.options = options
        return settings
    }

    /**
     * value must be a LinkedHashMap of String to JsonValue, such as the map made for kind 26.
     */
    @Suppress("UNCHECKED_CAST")
    fun asSnapshot(): JsonMapValue {
        return JsonMapValue(value as LinkedHashMap<String, JsonValue>)
    }

    override fun scrollToPreviousPage(view: View?): Boolean {
        // The target index is taken from the view argument, while the scroll goes to the pager
        // held in value.
        val currentItem = (view as ViewPager2).getCurrentItem() - 1
        val pager = (value as PagerAccessibility).pager as ViewPager2
        if (pager.t) {
            pager.e(currentItem, true)
        }
        // Always reports true, even when no scroll happens.
        return true
    }

    /**
     * Builds a track's display name: the capitalized language name in the display locale, joined
     * with its role labels. It falls back to format.label, then to an empty string. Example:
     * language "fr" with no role flags on an English device gives "French".
     */
    fun getLanguageDisplayName(format: TrackFormat): String {
        var locale: Locale
        var displayLocale: Locale
        val language = format.language
        // "und" is the undetermined language code, so it is treated the same as having no
        // language.
        val hasLanguage = !(TextUtils.isEmpty(language) || "und" == language)
        var result = ""
        val displayName = if (hasLanguage) {
            // forLanguageTag parses BCP 47 tags such as "pt-BR"; older levels use the plain Locale
            // constructor.
            locale = if (Platform.sdkInt >= 21) {
                Locale.forLanguageTag(language)
            } else {
                Locale(language)
            }
            // API 24 added a separate default locale for the display category.
            displayLocale = if (Platform.sdkInt >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            val name = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(name)) {
                try {
                    // Uppercases the first code point, not the first char, so a surrogate pair is
                    // never split.
                    val offsetByCodePoints = name.offsetByCodePoints(0, 1)
                    val capitalized = name.substring(
                        0,
                        offsetByCodePoints
                    ).uppercase(displayLocale) + name.substring(offsetByCodePoints)
                    capitalized
                } catch (e: IndexOutOfBoundsException) {
                    name
                }
            } else {
                ""
            }
        } else {
            ""
        }
        // Role labels come from getRoleLabel, so value must be Resources here too.
        val joined = joinNonEmpty(displayName, getRoleLabel(format))
        // The label is used only when neither a language name nor a role label is available.
        if (!TextUtils.isEmpty(joined)) {
            result = joined
        } else {
            val label = format.label
            if (!TextUtils.isEmpty(label)) {
                return label
            }
        }
        return result
    }

    /**
     * Checks role bits 2, 4 and 8, then the 1088 mask, in that order, and joins each matching
     * label onto those found before it. Example: roleFlags 6 gives the bit-2 label joined with the
     * bit-4 label.
     */
    fun getRoleLabel(format: TrackFormat): String {
        val roleFlags = format.roleFlags
        val resources = value as Resources
        var str = ""
        if ((roleFlags and 2) != 0) {
            str = resources.getString(2131951916)
        }
        if ((roleFlags and 4) != 0) {
            str = joinNonEmpty(str, resources.getString(2131951919))
        }
        if ((roleFlags and 8) != 0) {
            str = joinNonEmpty(str, resources.getString(2131951918))
        }
        // Mask 1088 is 1024 plus 64; if either bit is set, the same label is appended.
        return if ((roleFlags and 1088) != 0) joinNonEmpty(str, resources.getString(2131951917)) else str
    }

    /**
     * Example: parts ["", "A", "B"] skip the empty first part, start with "A", then apply the join
     * format to ("A", "B"). When every part is empty, the result is "".
     */
    fun joinNonEmpty(vararg parts: String): String {
        var joined = ""
        for (part in parts) {
            if (part.isNotEmpty()) {
                // Empty parts are skipped; each further part is joined to the text so far through
                // a resource format string, pairwise from left to right.
                if (TextUtils.isEmpty(joined)) {
                    joined = part
                } else {
                    val formatArgs = arrayOf(joined, part)
                    joined = (value as Resources).getString(2131951912, *formatArgs)
                }
            }
        }
        return joined
    }

    override fun onMenuClosed(menu: MenuModel?) {
    }

    /**
     * Only checks that value is a MenuOwner, throwing ClassCastException otherwise, and always
     * returns false.
     */
    override fun onMenuItemClicked(menu: MenuModel?, item: MenuItem?): Boolean {
        value as MenuOwner
        return false
    }

    /**
     * Adds or replaces key in the held map and returns the element it replaced, or null when the
     * key was new.
     */
    @Suppress("UNCHECKED_CAST")
    fun putElement(element: JsonValue, key: String): JsonValue? {
        return (value as LinkedHashMap<String, JsonValue>).put(key, element)
    }

    /**
     * Writes request headers for the held client stream, using the path "/" followed by the method
     * descriptor's name, between TraceTask.begin and the trace read at the end.
     */
    fun sendRequest(headers: Headers, bs: ByteArray?) {
        TraceTask.begin()
        try {
            // Example: descriptor name "svc/Get" gives the path "/svc/Get".
            var str = "/" + ((value as ClientStream).descriptor.name as String)
            // With a payload, the request switches to GET and the payload is Base64-encoded into
            // the query string after the method name.
            if (bs != null) {
                (value as ClientStream).useGet = true
                str =
                    str + "?" + Encoder.base64.encode(bs)
            }
            // Headers are written while holding the stream state's lock, so they cannot interleave
            // with other writers to that state.
            synchronized((value as ClientStream).state.lock) {
                StreamState.writeHeaders((value as ClientStream).state, headers, str)
            }
        } catch (th: Throwable) {
            // Any throwable from the trace lookup is attached as suppressed, so the original
            // failure is the one rethrown.
            try {
                TraceTask.instance!!
            } catch (th2: Throwable) {
                th.addSuppressed(th2)
            }
            throw th
        }
        // Reached only when nothing was thrown above.
        TraceTask.instance!!
    }

    /**
     * Only kind 13 reacts to an error, by setting the fragment's loading state to false; kind 14
     * and every other kind ignore it.
     */
    override fun onResponse(response: ApiError) {
        when (this.kind) {
            13 -> {
                (value as CollectionFragment).loading.update(false)
            }

            14 -> {
            }

            else -> {
            }
        }
    }

    override fun cleanup() {}

    /**
     * Routes a successful response by kind. Kind 13 stores a category list in a
     * CollectionFragment, kind 14 appends a wallpaper page in a WallpaperListFragment, and every
     * other kind appends a page in a CollectionActivity.
     */
    override fun onSuccess(response: Any) {
        when (this.kind) {
            13 -> {
                val fragment = (value as CollectionFragment)
                fragment.loading.update(false)
                // The cast requires a CategoryResponse; any other response type throws
                // ClassCastException here.
                fragment.categoryResponse = response as CategoryResponse
                // Some categories are removed before the response is cached and shown, so both the
                // stored JSON and the list leave them out.
                if (CategoryRules(fragment.requireContext())
                        .shouldFilter()
                ) {
                    fragment.categoryResponse.data.removeIf(CategoryFilter())
                }
                val sharedPreferences =
                    fragment.requireContext().getSharedPreferences("RENRITEC_PREF", 0)
                WallpaperResponse()
                CategoryResponse()
                User()
                // apply() writes the preferences asynchronously, so the UI thread is not blocked.
                sharedPreferences.edit().putString("categoryResponse", Gson().toJson(fragment.categoryResponse)).apply()
                val data = fragment.categoryResponse.data
                fragment.collectionAdapter.differ.submit(data, null)
                // Stops the pull-to-refresh spinner once the new data has been submitted.
                fragment.binding.swipeRefresh.isRefreshing = false
            }

            14 -> {
                val response = response as WallpaperResponse
                val fragment = value as WallpaperListFragment
                fragment.wallpaperResponse = response
                val data: List<Wallpaper> = response.data
                // A fresh list holding the current items followed by the new page lets the list
                // diffing see a new instance.
                val arrayList: MutableList<Wallpaper> = ArrayList<Wallpaper>()
                arrayList.addAll(
                    fragment.wallpaperAdapter.currentItems()
                )
                arrayList.addAll(data)
                // In this branch isLoading is cleared before the list update; the activity branch
                // clears it after submitting.
                fragment.isLoading = false
                WallpaperListFragment.updateList(fragment, arrayList)
            }

            else -> {
                // Every kind other than 13 and 14 lands here, so a Holder of the wrong kind fails
                // at these casts.
                val response = response as WallpaperResponse
                val activity = value as CollectionActivity
                activity.wallpaperResponse = response
                val data: List<Wallpaper> = response.data
                val arrayList: MutableList<Wallpaper> = ArrayList<Wallpaper>()
                arrayList.addAll(
                    activity.wallpaperAdapter.currentItems()
                )
                arrayList.addAll(data)
                activity.wallpaperAdapter.submitList(arrayList)
                activity.isLoading = false
            }
        }
    }

    /**
     * Creates the update manager from the context held by the module's context provider.
     */
    override fun createUpdateManager(): Any {
        return com.google.android.play.core.appupdate.c_2(
            ((value as ProviderModule).contextProvider as ContextProvider).context
        )
    }

    /**
     * Evaluates expr with this instance passed in. An EvaluationException passes through
     * unchanged, and any other exception is wrapped, with an empty message when it has none.
     */
    fun evaluate(expr: Expression): Any? {
        try {
            return expr.evaluate(this)
        } catch (l: EvaluationException) {
            throw l
        } catch (e: Exception) {
            throw EvaluationException(
                e.message ?: "", e
            )
        }
    }

    /**
     * value must be the prefix string from the tag constructor; 3 is Log.DEBUG.
     */
    fun logDebug(message: String, vararg args: Any?) {
        // Each log call checks Log.isLoggable for the "PlayCore" tag first, so when logging is off
        // no formatting work is done.
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", formatMessage(value as String, message, *args))
        }
    }

    /**
     * 6 is Log.ERROR; the exception goes to Log.e so its stack trace is logged with the line.
     */
    fun logError(e: RemoteException, message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage(value as String, message, *args), e)
        }
    }

    /**
     * 4 is Log.INFO; value must be the prefix string, as in logDebug.
     */
    fun logInfo(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(value as String, message, *args))
        }
    }
}
