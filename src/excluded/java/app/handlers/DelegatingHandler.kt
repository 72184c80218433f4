/*
 * A single class that plays many unrelated callback roles: the kind fixed at construction picks
 * the role, and payload holds the object that role works on. Each interface method casts payload
 * to the type its role needs, so a method only works on an instance built for that role. Examples
 * are a ContentInfo builder for kind 13, a BufferHolder scratch for ID3 reading, an array of
 * loaders for the buffered-loading methods, Resources, an executor, a linked BridgeHandler chain,
 * a coordinator layout and UI screens for network results. Some methods, such as onError and
 * onSuccess, also branch on kind. After construction, moveToFront is the one method here that
 * replaces payload.
 */
package app.handlers

import android.content.ClipData
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.K_2
import androidx.appcompat.widget.p_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.ContentInfoAdapter
import ads.bridge.BridgeHandler
import bytes.BufferHolder
import bytes.Checks
import callbacks.Function1
import captions.CryptoState
import com.velvovik.adapters.exchange.rendering.loading.b_2
import com.velvovik.adapters.exchange.rendering.mraid.handler.a_2
import com.velvovik.adapters.exchange.rendering.video.i
import com.velvovik.adapters.exchange.rendering.views.webview.h_2
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.renritec.wallpapers.data.models.Category
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.SearchActivity
import connectivity.NetworkChecker
import contentcompat.ContentInfoApi
import coordinator.ChildLayoutParams
import divview.CapturingCallback
import divview.ImageLoadCallback
import drawables.LazyDrawableResource
import app.validation.ExtractorInput
import fonts.TypefaceProvider
import app.wallpaper.ui.CollectionFragment
import id3.FramePredicate
import id3.Id3Decoder
import images.LoadableImage
import imageviews.AsyncImageView
import java.io.EOFException
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ExecutorService
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import logging.AnalyticsLogger
import media.BufferedLoader
import menu.MenuCallback
import menu.MenuModel
import net.XteaCipher
import neterrors.NetworkError
import network.NetworkCallback
import options.TransformOptions
import org.json.JSONException
import org.json.JSONObject
import pages.PageLoadCallback
import reflect.Allocator
import reflect.InstanceFactory
import resource.Resource
import results.Completion
import rewards.RewardedAdLoader
import strings.Concat
import tasks.HostListener
import tasks.ImageLoadTask
import tasks.ToggleHost
import textutil.TextFormat
import textwatch.EditTextHelper
import transcode.Transcoder
import viewcompat.ContentPayload
import viewcompat.InsetsListener
import viewcompat.ScriptInvoker
import viewcompat.WindowInsetsState
import views.ImageReference
import views.ResizeHandler

/** Multi-purpose callback whose behavior is selected by [kind] and [payload].  */
public class DelegatingHandler : ScriptInvoker, BufferedLoader, HostListener, CryptoState , LoaderFactory, Transcoder, InstanceFactory, InsetsListener, NetworkCallback , NetworkChecker ,  MenuCallback,p_2 ,
    a_2 , b_2 , OnUserEarnedRewardListener {
    /**
     * Only kind 10 reacts to a failed request, by logging the error between banner lines; every
     * other kind ignores it.
     */
    override fun onError(anError: NetworkError) {
        when (kind) {
            10 -> {
                Log.i("AFN", "------------------------")
                Log.i("AFN", "----------ERROR---------")
                Log.i("AFN", "------------------------")
                Log.i("AFN", "---------" + anError + "-------") // Log the error
            }
        }
    }

    /**
     * Hands a failure while fetching resize properties to the helper, together with a message
     * prefix and the Resize tag.
     */
    override fun a(e: Exception?) {
        com.applovin.exoplayer2.common.base.e_2.v(e, StringBuilder("executeGetResizeProperties failed: "), "Resize")
    }

    /**
     * Reads the resize request from the JSON string argument, with payload as the ResizeHandler it
     * applies to; missing keys fall back to width and height 0, offsets 0 and allowOffscreen true.
     */
    override fun a(url: String?) {
        val e = payload as ResizeHandler

        var newWidth = 0
        var newHeight = 0
        var offsetX = 0
        var offsetY = 0
        var allowOffscreen = true

        var exception: JSONException? = null

        run {
            val jsonObject: JSONObject
            try {
                jsonObject = JSONObject(url)
                newWidth = jsonObject.optInt("width", 0)
                newHeight = jsonObject.optInt("height", 0)
                offsetX = jsonObject.optInt("offsetX", 0)
                offsetY = jsonObject.optInt("offsetY", 0)
                allowOffscreen = jsonObject.optBoolean("allowOffscreen", true)
            } catch (e: JSONException) {
                exception = e
            }
        }

        // If the string was not valid JSON, the same defaults are forced and a warning with the
        // stack trace is logged, and the resize still goes ahead with zero size.
        if (exception != null) {
            // Handle the error case
            newWidth = 0
            newHeight = 0
            offsetX = 0
            offsetY = 0
            allowOffscreen = true

            AnalyticsLogger.warn(
                "Resize",
                "Failed to get resize values from JSON for MRAID: " + Log.getStackTraceString(
                    exception
                )
            )
        }

        AnalyticsLogger.log(
            Log.DEBUG, "Resize",
            TextFormat.joinPair(offsetX, offsetY, "resize: x, y, width, height: ", " ", " ")
                .append(newWidth).append(" ").append(newHeight).toString()
        )

        // The mraid view's i_3 is saved as lastState before the resize is queued.
        e.lastState = (e.mraidView as d_2).i_3

        // The resize is not run here; it is built as a runnable holding the parsed values and
        // handed to the ad view's post.
        val runnable = com.velvovik.adapters.exchange.rendering.mraid.methods.c_2(
            e, newWidth, newHeight, offsetX, offsetY, allowOffscreen
        )
        (e.adView as h_2).post(runnable)
    }

    /**
     * payload holds the video creative weakly; if it has already been collected, only a warning is
     * logged, otherwise the preload failure with str is reported through f.j.
     */
    override fun b(str: String?) {
        val videoCreative   = (payload as WeakReference<i>).get()
        if (videoCreative == null) {
            AnalyticsLogger.log(5, "g", "VideoCreative is null")
        } else {
            videoCreative.f.j(
                com.velvovik.adapters.exchange.api.exceptions.a_2(
                    "SDK internal error", Concat.join("Preloading failed: ", str)
                )
            )
        }
    }

    /**
     * On a successful preload the uri is stored in both n and k.m before w runs; if w throws, the
     * exception goes to f.j and neither i nor f.a is touched.
     */
    override fun c(uri: String?) {
        val videoCreative   = (payload as WeakReference<i>).get()

        if (videoCreative == null) {
            AnalyticsLogger.log(5, "g", "VideoCreative is null")
        } else {
            videoCreative.n = uri
            videoCreative.k.m = uri

            try {
                videoCreative.w()
            } catch (exception: com.velvovik.adapters.exchange.api.exceptions.a_2) {
                videoCreative.f.j(exception)
                return
            }

            videoCreative.i = videoCreative.l
            videoCreative.f.a()
        }
    }
    /**
     * Role selector fixed at construction; the methods that branch on it compare against the
     * literal kinds used in the constructors.
     */
    val kind: Int
    /**
     * The object the current role works on, cast on each use to the type that role needs.
     */
    var payload: Any? = null

    /**
     * Default payloads: kind 9 gets a PageLoadCallback, kind 27 a 10-byte BufferHolder sized for
     * the header that readId3Metadata peeks into, and every other kind an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (this.kind) {
            9 -> this.payload = PageLoadCallback(8)
            27 -> this.payload = BufferHolder(10)
            else -> this.payload = HashSet<Any>()
        }
    }

    /**
     * Leaves payload null.
     */
    constructor(kind: Int, isMessageEvent: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the header's names and values flattened into one array, which toString reads back in
     * pairs.
     */
    constructor(messageHeader: XteaCipher) {
        this.kind = 8
        this.payload = (messageHeader.namesAndValues as List<String?>).toTypedArray()
    }

    /**
     * Kind 13 wraps a ContentInfo builder for the clip; build and the three setters below all cast
     * payload back to that builder.
     */
    constructor(clipData: ClipData, source: Int) {
        this.kind = 13
        this.payload = ContentInfoApi.createBuilder(clipData, source)
    }

    constructor(editView: EditText) {
        this.kind = 26
        this.payload = EditTextHelper(editView)
    }

    constructor(typefaceProvider: TypefaceProvider) {
        this.kind = 29
        this.payload = typefaceProvider
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    public override fun build(): ContentPayload {
        return ContentPayload(PageLoadCallback((payload as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(payload as ContentInfo.Builder, uri)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(payload as ContentInfo.Builder, flags)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras(payload as ContentInfo.Builder, bundle)
    }

    /**
     * Forwards the position to every child loader in the payload array.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        val loaders = payload as Array<BufferedLoader>
        for (loader in loaders) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    override fun isLoading(): Boolean {
        return (payload as Array<BufferedLoader>).any { it.isLoading() }
    }

    /**
     * Returns the earliest next load position among the children, skipping those that report
     * Long.MIN_VALUE; for example children at 500, MIN_VALUE and 300 give 300, while all MIN_VALUE
     * or no children give MIN_VALUE.
     */
    override fun getNextLoadPositionUs(): Long {
        var minNextLoadPosition = Long.MAX_VALUE
        for (child in payload as Array<BufferedLoader>) {
            val childNextLoadPosition = child.getNextLoadPositionUs()
            if (childNextLoadPosition != Long.MIN_VALUE) {
                minNextLoadPosition = minOf(minNextLoadPosition, childNextLoadPosition)
            }
        }
        return if (minNextLoadPosition == Long.MAX_VALUE) Long.MIN_VALUE else minNextLoadPosition
    }

    /**
     * Repeats passes until one makes no progress. In each pass a child may load if it sits at the
     * overall earliest next position, or if its next position is at or before positionUs; for
     * example, with positionUs 400 and children at 300 and 600, only the first loads. Positions
     * are read again each pass because loading moves them.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            val loaders = payload as Array<BufferedLoader>
            madeProgressThisIteration = false
            for (loader in loaders) {
                val childNextLoadPositionUs = loader.getNextLoadPositionUs()
                if (childNextLoadPositionUs == nextLoadPositionUs
                    || childNextLoadPositionUs != Long.MIN_VALUE && childNextLoadPositionUs <= positionUs) {
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    /**
     * The buffered position is the minimum over children that did not report MIN_VALUE, and
     * MIN_VALUE when none did, so the slowest child decides.
     */
    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE

        for (mediaPeriod in payload as Array<BufferedLoader>) {
            val childBufferedPositionUs = mediaPeriod.getBufferedPositionUs()
            if (childBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = minOf(bufferedPositionUs, childBufferedPositionUs)
            }
        }

        return if (bufferedPositionUs == Long.MAX_VALUE) {
            Long.MIN_VALUE
        } else {
            bufferedPositionUs
        }
    }

    /**
     * Exposes exactly one event, at time 0.
     */
    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun getEventTime(index: Int): Long {
        Checks.checkArgument(index == 0)
        return 0
    }

    /**
     * Returns index 0 for any time before 0, and -1 from 0 onward, since no event follows.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return if (timeUs < 0) 0 else -1
    }

    /**
     * The whole payload list is returned from time 0 onward, and nothing before it.
     */
    override fun getCues(timeUs: Long): MutableList<*> {
        if (timeUs >= 0) {
            return payload as MutableList<*>
        } else {
            return Collections.emptyList<Any>()
        }
    }

    /**
     * Reads consecutive ID3 tags at the input's peek position, decoding only the first and
     * skipping the rest, then leaves the peek position just past all of them. Reading stops at end
     * of input, or when the next 10 bytes do not begin with ID3_TAG.
     */
    @Throws(IOException::class)
    fun readId3Metadata(input: ExtractorInput, id3FramePredicate: FramePredicate?): Metadata? {
        var totalMetadataSize = 0
        var metadata: Metadata? = null
        val scratch = payload as BufferHolder
        while (true) {
            try {
                input.peekFully(
                    scratch.data, 0, ID3_HEADER_LENGTH,  false
                )
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            val id = scratch.readInt24()
            if (id != ID3_TAG) {
                break
            }

            // The header layout used here is a 3-byte id, 3 skipped bytes, then the frames size
            // from readSize; the whole tag is 10 header bytes plus that size, so 100 frame bytes
            // give 110.
            scratch.skipBytes(ID3_TAG_LENGTH_OFFSET)
            val framesSize = scratch.readSize()
            val tagSize = ID3_HEADER_LENGTH + framesSize
            // Only the first tag is copied whole, its already peeked header plus the frames peeked
            // after it, and then decoded; later tags are only skipped over.
            if (metadata == null) {
                val id3Data = ByteArray(tagSize)
                System.arraycopy(scratch.data, 0, id3Data, 0, ID3_HEADER_LENGTH)
                input.peekFully(
                    id3Data,
                    ID3_HEADER_LENGTH,
                    framesSize,
                     false
                )
                metadata = Id3Decoder(id3FramePredicate).decode(tagSize, id3Data)
            } else {
                input.advancePeekPosition(framesSize,  false)
            }
            totalMetadataSize += tagSize
        }
        // Peeking is rewound and then advanced by the sum of all tag sizes; for example, tags of
        // 110 and 60 bytes leave the peek position at 170, so the caller starts after the
        // metadata.
        input.peekPosition = 0
        input.advancePeekPosition(totalMetadataSize, false)
        return metadata
    }

    /**
     * Null input gives null; otherwise the resource is wrapped lazily with the Resources in
     * payload, and options are not consulted.
     */
    override  fun	transcode(resource: Resource?, options: TransformOptions?): Resource? {
        return if (resource == null) null else LazyDrawableResource(payload as Resources, resource)
    }

    /**
     * Treats payload as the head of a singly linked BridgeHandler chain. The first node whose
     * value equals listener is unlinked, and a new node for listener is always pushed at the head.
     * So A, B, C with B gives B, A, C, and an absent listener is simply added in front.
     */
    public fun moveToFront(listener: Any?) {
        var previous: BridgeHandler? = null
        var entry = payload as BridgeHandler?
        while (entry != null) {
            if (entry.value != listener) {
                val next = entry.next as BridgeHandler?
                previous = entry
                entry = next
                continue
            }
            if (previous == null) {
                payload = entry.next as BridgeHandler?
            } else {
                previous.next = entry.next as BridgeHandler?
            }
            break
        }

        payload = BridgeHandler(listener, payload as BridgeHandler?, false, 12)

    }

    /**
     * With a null source nothing is loaded, and onResult gets a ColorDrawable of placeholderColor
     * at once. Otherwise any task still attached to the view is cancelled first, and the result
     * reaches onResult or onFailure through ImageLoadCallback.
     */
    fun loadImage(
        imageView: LoadableImage,
        reference: ImageReference,
        source: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onResult: Function1,
        onFailure: Function1
    ) {
        var task: Any? = null
        if (source != null) {
            val callback = ImageLoadCallback(reference, onResult, this, placeholderColor, onFailure)
            val target = imageView as AsyncImageView
            val loadingTask = target.getLoadingTask()
            if (loadingTask != null) {
                loadingTask.cancel(true)
            }
            val completion = CapturingCallback(1, callback, target)
            val loadTask = ImageLoadTask(source, synchronous, completion)
            // Synchronous loads run on the calling thread, others go to the executor.
            if (synchronous) {
                loadTask.run()
            } else {
                task = (payload as ExecutorService).submit(loadTask)
            }
            // The submitted future is kept on the view's tags under a fixed id; a synchronous load
            // has already finished by this point and stores nothing.
            if (task != null) {
                target.setTag(2131362056, task)
            }
            // Marks the request as handled, so the placeholder fallback below runs only for a null
            // source.
            task = Completion.INSTANCE
        }
        if (task == null) {
            onResult.invoke(ColorDrawable(placeholderColor))
        }
    }

    /**
     * payload is a ToggleHost; its toggler applies the visibility to its target.
     */
    public fun setVisible(visible: Boolean) {
        val host = payload as ToggleHost
        host.toggler.setState(host.target, visible)
    }

    /**
     * When actionBar.a.a.p() is false, the panel is prepared and, if that is accepted, reported as
     * opened; when it is true, the panel is reported closed. Both cases use id 108 and the given
     * menu.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val actionBar = payload as K_2

        val a: Boolean = actionBar.a.a.p()
        val callback = actionBar.b
        if (!a) {
            if (callback.onPreparePanel(0, null, menu)) {
                callback.onMenuOpened(108, menu)
            }
        } else {
            callback.onPanelClosed(108, menu)
        }
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        return  false
    }

    /**
     * payload is the CoordinatorLayout receiving the insets; insets equal to those already in
     * layout.q change nothing and are returned as they are.
     */
    override public fun	onApplyInsets(v: View?, insets: WindowInsetsState): WindowInsetsState {
        val layout = payload as CoordinatorLayout

        var insets = insets
        if (!Objects.equals(layout.q, insets)) {
            layout.q = insets
            // r records whether there is a top inset; drawing is disabled only when there is
            // neither a top inset nor a background.
            val drawTopInset = insets.getTopInset() > 0
            layout.r = drawTopInset
            layout.setWillNotDraw(!drawTopInset && layout.getBackground() == null)
            // Unconsumed insets go, in child order, to each child that fits system windows and has
            // a behavior; each behavior may return new insets, and the loop stops at the first one
            // that consumes them, so later children get no turn.
            if (!insets.impl.isConsumed()) {
                val childCount = layout.getChildCount()

                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.getFitsSystemWindows()) {
                        val behavior = (child.getLayoutParams() as ChildLayoutParams).behavior
                        if (behavior != null) {
                            insets = behavior.onApplyWindowInsets(layout, child, insets)
                            if (insets.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }

            }

            layout.requestLayout()
        }

        // The result is whatever the last behavior returned, consumed or not, or the input when no
        // behavior ran.
        return insets
    }

    /**
     * Logs the wallpaper response between banner lines, then hands it to the PageLoadCallback in
     * payload.
     */
    override fun onResponse(response: Any) {
        val wallpapers = response as WallpaperResponse
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------SUCCESS--------")
        Log.i("AFN", "------------------------")
        Log.i("AFN", "---------" + wallpapers + "-------")
        (payload as PageLoadCallback).onSuccess(wallpapers)
    }

    /**
     * Kind 15 appends a page of categories to a CollectionFragment; every other kind treats
     * payload as a SearchActivity that shows search results.
     */
    override fun onSuccess(response: Any) {
        when (kind) {
            15 -> {
                val categories = response as CategoryResponse
                val fragment = payload as CollectionFragment
                fragment.categoryResponse = categories
                val data: List<Category> = categories.data
                // A fresh list holding the current items followed by the new page is submitted, so
                // 20 shown plus 10 fetched gives 30; isLoading is cleared and the refresh spinner
                // stops.
                val list = ArrayList<Any?>()
                val currentList = fragment.collectionAdapter.differ.currentList
                list.addAll(currentList)
                list.addAll(data)
                fragment.isLoading = false
                fragment.collectionAdapter.differ.submitList(list, null)
                fragment.getBinding().swipeRefresh.setRefreshing(false)
            }
            else -> {
                // Hides the loader, keeps the response on the activity, then shows its data.
                val activity = payload as SearchActivity
                val loader = activity.getBinding().loader
                loader.setVisibility(View.GONE)
                val wallpapers = response as WallpaperResponse
                activity.wallpaperResponse = wallpapers
                SearchActivity.showWallpapers(activity, wallpapers.data)
            }
        }
    }

    /**
     * Forwards the reward to the listener of the RewardedAdLoader in payload, without the
     * RewardItem.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (payload as RewardedAdLoader).listener.onUserEarnedReward()
    }

    /**
     * Instantiates the Class in payload through Allocator; any failure is rethrown as a
     * RuntimeException that names the type and keeps the cause.
     */
    override public fun	construct(): Any? {
        val type = payload as Class<*>
        try {
                return Allocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException((("Unable to create instance of "  + type) + ". Registering an InstanceCreator") + " or a TypeAdapter for this type, or adding a no-args constructor " + "may fix this problem.",  e)
        }
    }



    /**
     * Builds a ContentInfoAdapter around payload, which must be a PageLoadCallback or null.
     */
    override fun createLoader(registry: LoaderRegistry): Loader {
        return ContentInfoAdapter(
            payload as PageLoadCallback?
        )
    }

    /**
     * For kind 8 the flattened array is printed as one name: value line per pair, so [a, 1, b, 2]
     * gives a: 1 and b: 2; an odd trailing element is dropped by size / 2. Other kinds use the
     * default toString.
     */
    override fun toString(): String {
        val builder = StringBuilder()

       if (kind == 8){
           val param = payload as Array<String?>
           val size = param.size
            val kCount = size / 2

           for (i in 0..<kCount) {
                val k = param[2*i]
                val v = param[2*i + 1]
                builder.append(k).append(": ").append(v).append("\n")
            }
           return builder.toString()
       }else{
           return super.toString()
       }
    }

    companion object {
        /**
         * Shared static slot; Volatile makes a write from one thread visible to reads on other
         * threads.
         */
        @Volatile
        @JvmField
        var instance: DelegatingHandler? = null

        /**
         * Size of the header peeked for every tag, and of the scratch buffer made for kind 27.
         */
        private const val ID3_HEADER_LENGTH = 10
        private const val ID3_TAG = 4801587
        private const val ID3_TAG_LENGTH_OFFSET = 3

        /**
         * Throws the error built by TextFormat.unexpectedElement when the list has any element; an
         * empty list returns normally.
         */
        @JvmStatic
        fun assertEmpty(list: List<*>) {
            val iterator = list.iterator()
            val invalidValue = iterator.hasNext()
            if (invalidValue) {
                throw TextFormat.unexpectedElement(iterator)
            } else {
                return
            }
        }

    }

}
