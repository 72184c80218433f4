/*
 * Packs several unrelated roles into one class whose three untyped slots, first, second and third,
 * hold whatever the chosen constructor stored, with kind recording which constructor ran. Each
 * method casts the slots back to the types its own role expects: a MediaCodec with cached buffer
 * arrays, a track format with time adjuster and output track, paint and rect for circles, timing
 * counters for a stats report, a callback registry, encoder maps, an SVG root with an id cache, or
 * a store with factory and extras. A method called on an instance built for another role fails on
 * those casts, and init must run before consume.
 */
package app.render2

import adapters.CodecAdapter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import androidx.lifecycle.U_2
import androidx.lifecycle.X_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.d0_2
import callbacks.RequestCallback
import codecs.FrameListenerAdapter
import codecs.SectionReader
import collection.SmallMap
import crypto.CryptoData
import drawers.ShapeDrawer
import encoders.ClassEncoder
import encoders.EncodeException
import encoders.Encoder
import encoding.EncoderContext
import extract.ExtractorSink
import extract.TrackSink
import extras.Extras
import extras.MutableExtras
import fallback.FallbackEncoder
import format.FormatBuilder
import format.TrackFormat
import mapviews.EntrySetView
import mediautil.ByteData
import mediautil.Checks
import mediautil.Platform
import mediautil.TimeAdjuster
import modelkeys.ModelKey
import numbers.Numbers
import requests.KeyedCallbacks
import shapes.CircleSize
import shapes.ItemSize
import shapes.ShapeParams
import stats.TimeCounter
import svg.SvgBox
import svg.SvgContainer
import svg.SvgElement
import svg.SvgNode
import svg.SvgParseException
import svg.SvgParser
import svg.RendererState
import svg.SvgRenderer
import svg.SvgRoot
import svg.SvgStyle
import text.Strings
import trackids.TrackIds
import video.FrameRenderedCallback
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.HashSet
import java.util.Stack
import java.util.zip.GZIPInputStream

class RenderHub : ShapeDrawer, CodecAdapter, SectionReader {

    /**
     * Only flush branches on this value: 1 selects the stats report and every other value forwards
     * to the codec; the kind-only constructor also treats 2 specially.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot whose content depends on the constructor, for example the MediaCodec, the track
     * format, the shape params, the SVG root or the store.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot, for example the cached input buffers, the time adjuster, the Paint, the
     * factory or a key string.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third untyped slot, for example the cached output buffers, the output track, the RectF, the
     * extras, the registry or the id cache.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kind 2 leaves all slots null; any other kind gets two fresh TimeCounters and an empty
     * SmallMap, which the kind 1 branch of flush reads as the total counter, the long-request
     * counter and the per-key counters.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                // Nothing to prepare for this kind.
            }
            else -> {
                first = TimeCounter()
                second = TimeCounter()
                third = SmallMap(0)
            }
        }
    }

    /**
     * Stores the slots as given; encode and resolveReference read slot types that no other
     * constructor here fills, so their instances come from this constructor or from direct field
     * assignment.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * On SDK 21 and later only the codec is kept and buffers are fetched per index; older
     * platforms cache the input array in second and the output array in third, and the buffer
     * getters index these arrays.
     */
    constructor(codec: MediaCodec) {
        kind = 9
        first = codec
        // Older platforms only expose the buffers as arrays.
        if (Platform.SDK_INT < 21) {
            second = codec.inputBuffers
            third = codec.outputBuffers
        }
    }

    /**
     * Keeps the store, factory and extras that getViewModel reads, in that slot order.
     */
    constructor(store: d0_2, factory: b0_2?, extras: Extras) {
        kind = 5
        first = store
        second = factory
        third = extras
    }

    /**
     * Must be called on a thread with a Looper, because the non-null assertion on
     * Looper.myLooper() throws otherwise; the handler is bound to that looper and second holds a
     * HubTask built around this instance.
     */
    constructor(host: HubHost) {
        kind = 0
        third = host
        first = Handler(Looper.myLooper()!!)
        second = HubTask(this)
    }

    /**
     * Only the format is prepared here; init later fills second with the time adjuster and third
     * with the output track.
     */
    constructor(mimeType: String) {
        kind = 7
        val builder = FormatBuilder()
        builder.mimeType = mimeType
        first = TrackFormat(builder)
    }

    /**
     * Allocates one Paint and one RectF that drawItem and drawSelected reuse on every call rather
     * than creating them per draw.
     */
    constructor(params: ShapeParams) {
        kind = 4
        first = params
        second = Paint()
        third = RectF()
    }

    /**
     * The manager argument is not kept and first and second stay null, so register does nothing
     * until both fields are assigned.
     */
    constructor(registry: KeyedCallbacks, manager: com.bumptech.glide.j) {
        kind = 6
        third = registry
    }

    /**
     * Must run before consume: it stores the adjuster, generates a fresh track id, obtains the
     * track for that id from the sink, keeps it in third and publishes the initial format to it.
     */
    override fun init(adjuster: TimeAdjuster, output: ExtractorSink, ids: TrackIds) {
        second = adjuster
        ids.generateNewId()
        ids.checkInitialized()
        val track = output.track(ids.trackId, 5)
        third = track
        track.setFormat(first as TrackFormat)
    }

    /**
     * Writes all remaining bytes of data as one sample; the checkState call fails fast when init
     * has not stored an adjuster.
     */
    override fun consume(data: ByteData) {
        Checks.checkStateNotNull(second as TimeAdjuster?)
        val adjuster = second as TimeAdjuster
        // Reads under the adjuster's lock; the timestamp is the last timestamp plus the offset,
        // e.g. last 1000 and offset 500 give 1500, or the first sample timestamp when last is
        // still the sentinel.
        val timestamp = synchronized(adjuster) {
            val last = adjuster.lastTimestampUs
            if (last != -9223372036854775807L) last + adjuster.offsetUs else adjuster.firstSampleTimestampUs()
        }
        val offsetAdjuster = second as TimeAdjuster
        val offset = synchronized(offsetAdjuster) {
            offsetAdjuster.offsetUs
        }
        // While either value equals the sentinel -9223372036854775807 the data is dropped, so
        // nothing reaches the track until the adjuster has a usable time and offset.
        if (timestamp != -9223372036854775807L && offset != -9223372036854775807L) {
            val format = first as TrackFormat
            // A changed offset is sent to the track as a rebuilt format before the sample and kept
            // in first, so later samples compare against it; an unchanged offset skips the format
            // update.
            if (offset != format.offsetUs) {
                val builder = format.buildUpon()
                builder.offsetUs = offset
                val updated = TrackFormat(builder)
                first = updated
                (third as TrackSink).setFormat(updated)
            }
            // The whole remaining payload is appended and then committed as one sample at the
            // computed timestamp with flag 1 and no crypto data.
            val size = data.bytesLeft()
            (third as TrackSink).appendData(size, data)
            (third as TrackSink).commitSample(timestamp, 1, size, 0, null)
        }
    }

    /**
     * The adapter receives this wrapper and the callback, so the codec's rendered-frame events
     * reach the callback on the given handler's thread.
     */
    override fun setOnFrameRenderedListener(callback: FrameRenderedCallback, handler: Handler) {
        val listener = FrameListenerAdapter(this, callback, 1)
        (first as MediaCodec).setOnFrameRenderedListener(listener, handler)
    }

    override fun getOutputFormat(): MediaFormat {
        return (first as MediaCodec).outputFormat
    }

    /**
     * Queues from offset 0 with flags 0, handing the codec the framework crypto info taken from
     * the crypto data.
     */
    override fun queueSecureInputBuffer(index: Int, crypto: CryptoData, presentationTimeUs: Long) {
        val info = crypto.frameworkInfo
        (first as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, 0)
    }

    /**
     * On SDK 21 and later the codec returns the buffer itself; older platforms index the input
     * array cached by the constructor.
     */
    override fun getInputBuffer(index: Int): ByteBuffer? {
        if (Platform.SDK_INT >= 21) {
            return (first as MediaCodec).getInputBuffer(index)
        }
        return (second as Array<ByteBuffer>)[index]
    }

    override fun flush() {
        when (kind) {
            // Kind 1 builds a map of timing statistics rather than touching a codec; every time
            // value is divided by 1000 to match the µs labels.
            1 -> {
                val map = HashMap<String, Any?>()
                val total = first as TimeCounter
                map.put("view obtaining - total count", total.count)
                map.put("view obtaining - total time (\u00b5s)", Numbers.wrap(total.totalTime / 1000L))
                val iterator = ((third as SmallMap).entries as EntrySetView).iterator()
                var time = 0L
                while (true) {
                    val hasNext = iterator.hasNext()
                    time = 0L
                    if (!hasNext) {
                        break
                    }
                    val entry = iterator.next() as Map.Entry<*, *>
                    val key = entry.key as String
                    val value = entry.value as TimeCounter
                    // Keys whose counter is zero are left out; for the rest the average is total
                    // time over count, e.g. 3 calls totalling 9,000,000 give 3,000,000, reported
                    // as 3000.
                    if (value.count > 0) {
                        map.put(Strings.concat("blocking view obtaining for ", key, " - count"), value.count)
                        val avgKey = "blocking view obtaining for " + key + " - avg time (\u00b5s)"
                        val count = value.count
                        if (count != 0) {
                            time = value.totalTime / count
                        }
                        map.put(avgKey, Numbers.wrap(time / 1000L))
                    }
                }
                val longRequests = second as TimeCounter
                val count = longRequests.count
                // Long-request figures are added only when at least one long request was counted.
                if (count > 0) {
                    map.put("long view requests - count", count)
                    val requestCount = longRequests.count
                    map.put(
                        "long view requests - avg time (\u00b5s)",
                        Numbers.wrap((if (requestCount != 0) longRequests.totalTime / requestCount else time) / 1000L)
                    )
                }
            }
            else -> (first as MediaCodec).flush()
        }
    }

    override fun setOutputSurface(surface: Surface) {
        (first as MediaCodec).setOutputSurface(surface)
    }

    override fun drawItem(
        canvas: Canvas,
        x: Float,
        y: Float,
        itemSize: ItemSize,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        // The size must be a CircleSize; the rect is the circle's bounding box centred on (x, y),
        // e.g. x 10, y 20 and radius 5 give left 5, right 15, top 15, bottom 25, so the circle is
        // drawn at (10, 20).
        val size = itemSize as CircleSize
        val paint = second as Paint
        paint.color = color
        val rect = third as RectF
        val radius = size.radius
        rect.left = x - radius
        rect.top = y - radius
        rect.right = x + radius
        rect.bottom = y + radius
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint)
    }

    /**
     * Draws a circle whose diameter is the rect's width, coloured from the params' active shape;
     * the shared paint is recoloured here, and drawItem sets its own colour again on its next
     * call.
     */
    override fun drawSelected(canvas: Canvas, rect: RectF) {
        val paint = second as Paint
        paint.color = (first as ShapeParams).activeShape.color()
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint)
    }

    override fun setParameters(bundle: Bundle) {
        (first as MediaCodec).setParameters(bundle)
    }

    /**
     * Renders the buffer at the given time in nanoseconds; the Boolean overload further down
     * renders or discards it at once.
     */
    override fun releaseOutputBuffer(index: Int, renderTimeNs: Long) {
        (first as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    /**
     * Uses a zero timeout, so it returns at once with a negative status instead of waiting when no
     * input buffer is free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (first as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Repeats the dequeue past each buffers-changed status, so callers never receive -3; other
     * statuses and real indices are returned unchanged.
     */
    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        do {
            val codec = first as MediaCodec
            index = codec.dequeueOutputBuffer(info, 0L)
            // -3 signals changed output buffers; refresh the cached array on old platforms.
            if (index == -3 && Platform.SDK_INT < 21) {
                third = codec.outputBuffers
            }
        } while (index == -3)
        return index
    }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        (first as MediaCodec).releaseOutputBuffer(index, render)
    }

    /**
     * Mirrors getInputBuffer, reading the output array that the constructor and
     * dequeueOutputBufferIndex keep in third on older platforms.
     */
    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (Platform.SDK_INT >= 21) {
            return (first as MediaCodec).getOutputBuffer(index)
        }
        return (third as Array<ByteBuffer>)[index]
    }

    /**
     * Data is always taken from offset 0, so size counts bytes from the buffer's start.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Adds the callback in first to the set kept under the key in second, creating the set on
     * first use; nothing happens when first is null or the key is null or empty. Holding the
     * registry map's lock keeps concurrent registrations for one key on the same set, and a
     * callback already present is not added again.
     */
    fun register() {
        if (first as RequestCallback? != null && !TextUtils.isEmpty(second as String?)) {
            synchronized((third as KeyedCallbacks).callbacksByKey) {
                val set: MutableSet<RequestCallback>
                if ((third as KeyedCallbacks).callbacksByKey.containsKey(second as String)) {
                    set = (third as KeyedCallbacks).callbacksByKey.get(second as String) as MutableSet<RequestCallback>
                } else {
                    set = HashSet()
                    (third as KeyedCallbacks).callbacksByKey.put(second as String, set)
                }
                if (!set.contains(first as RequestCallback)) {
                    set.add(first as RequestCallback)
                }
            }
        }
    }

    /**
     * The encoder is looked up by the value's exact runtime class, so a subclass without its own
     * entry throws EncodeException even when its parent has one; a null value writes nothing. The
     * context carries the stream, both maps and the fallback encoder.
     */
    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        val valueEncoders = second as HashMap<Class<*>, Any?>
        val objectEncoders = first as HashMap<Class<*>, Any?>
        val fallbackEncoder = third as FallbackEncoder
        val context = EncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder)
        if (value != null) {
            val encoder: Encoder? = objectEncoders.get(value.javaClass) as ClassEncoder?
            if (encoder == null) {
                val message = "No encoder for " + value.javaClass.toString()
                throw EncodeException(message)
            }
            encoder.encode(value, context)
        }
    }

    /**
     * Clears the cached buffer arrays before releasing the codec.
     */
    override fun release() {
        second = null
        third = null
        (first as MediaCodec).release()
    }

    /**
     * Returns a box at 0,0 with the root's absolute size, or all -1 when none can be found: a
     * missing or zero width, a zero height, or a width or height in units 9, 2 or 3.
     */
    fun getDocumentSize(): SvgBox {
        val root = first as SvgRoot
        val width = root.width
        val height = root.height
        if (width != null && !width.isZero()) {
            val unit = width.unit
            // Units 9, 2 and 3 depend on context and give no absolute size.
            if (unit != 9 && unit != 2 && unit != 3) {
                val widthValue = width.floatValue()
                val heightValue: Float
                if (height != null) {
                    if (height.isZero() || height.unit == 9 || height.unit == 2 || height.unit == 3) {
                        return SvgBox(-1.0f, -1.0f, -1.0f, -1.0f)
                    }
                    heightValue = height.floatValue()
                } else {
                    // With no height, the height follows the viewBox ratio, e.g. width 200 with
                    // viewBox 100 by 50 gives 100, or equals the width when there is no viewBox.
                    val viewBox = (first as SvgRoot).viewBox
                    heightValue = if (viewBox != null) viewBox.height * widthValue / viewBox.width else widthValue
                }
                return SvgBox(0.0f, 0.0f, widthValue, heightValue)
            }
        }
        return SvgBox(-1.0f, -1.0f, -1.0f, -1.0f)
    }

    override fun setVideoScalingMode(mode: Int) {
        (first as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * The entry stored under key is returned when modelClass.g accepts it; for an X_2 factory with
     * a non-null d, U_2.a first receives the entry, the factory's e and d.
     */
    fun getViewModel(key: String, modelClass: kotlin.jvm.internal.e_2): Z_2 {
        val store = first as d0_2
        val models = store.a
        val existing = models.get(key) as Z_2?
        val matches = modelClass.g(existing)
        val factory = second as b0_2
        if (matches) {
            if (factory is X_2) {
                val lifecycle = factory.d
                if (lifecycle != null) {
                    val registry = factory.e
                    U_2.a(existing!!, registry!!, lifecycle)
                }
            }
            return existing as Z_2
        }
        // Otherwise a MutableExtras built from the stored extras receives the key under ModelKey,
        // and the factory is asked through c, then a, then b, each later call made only when the
        // earlier one throws AbstractMethodError because the factory's class lacks that method.
        val extras = MutableExtras(third as Extras)
        val modelKey = ModelKey
        extras.map.put(modelKey, key)
        val viewModel: Z_2 = try {
            factory.c(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.a(androidx.appcompat.app.a_2.g0(modelClass), extras)
            } catch (e2: AbstractMethodError) {
                factory.b(androidx.appcompat.app.a_2.g0(modelClass))
            }
        }
        // The new entry replaces any previous one under the key, and the replaced entry's a() is
        // called.
        val previous = models.put(key, viewModel) as Z_2?
        if (previous != null) {
            previous.a()
        }
        return viewModel
    }

    /**
     * Width and height both present and not in unit 9 are used directly, rounded up. Otherwise a
     * width with a viewBox derives the height from the viewBox ratio, a height with a viewBox
     * derives the width, and with neither the picture is 512 by 512. E.g. width 100.2 with viewBox
     * 300 by 150 gives 101 by 51.
     */
    fun renderToPicture(): Picture {
        val root = first as SvgRoot
        val viewBox = root.viewBox
        val width = root.width
        if (width != null && width.unit != 9) {
            val height = root.height
            if (height != null && height.unit != 9) {
                val widthValue = width.floatValue()
                val heightValue = (first as SvgRoot).height!!.floatValue()
                return renderToPicture(
                    Math.ceil(widthValue.toDouble()).toInt(),
                    Math.ceil(heightValue.toDouble()).toInt()
                )
            }
        }
        val picture: Picture
        if (width != null && viewBox != null) {
            val widthValue = width.floatValue()
            val heightValue = viewBox.height * widthValue / viewBox.width
            picture = renderToPicture(
                Math.ceil(widthValue.toDouble()).toInt(),
                Math.ceil(heightValue.toDouble()).toInt()
            )
        } else {
            val height = root.height
            if (height != null && viewBox != null) {
                val heightValue = height.floatValue()
                picture = renderToPicture(
                    Math.ceil((viewBox.width * heightValue / viewBox.height).toDouble()).toInt(),
                    Math.ceil(heightValue.toDouble()).toInt()
                )
            } else {
                picture = renderToPicture(512, 512)
            }
        }
        return picture
    }

    /**
     * Records into a Picture of exactly the given size. The renderer starts from default style,
     * pushes a copy of that state as the base of its stack, converts the root's width and height
     * with toPixels against the requested size when set, and renders between saveState and
     * restoreState. An empty document is only logged, leaving a blank picture.
     */
    fun renderToPicture(width: Int, height: Int): Picture {
        val picture = Picture()
        val canvas = picture.beginRecording(width, height)
        val viewport = SvgBox(0.0f, 0.0f, width.toFloat(), height.toFloat())
        val renderer = SvgRenderer()
        renderer.canvas = canvas
        renderer.document = this
        val root = first as SvgRoot?
        if (root == null) {
            Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
        } else {
            val viewBox = root.viewBox
            val aspectRatio = root.aspectRatio
            renderer.state = RendererState()
            renderer.stateStack = Stack<Any>()
            renderer.resetState(renderer.state as RendererState, SvgStyle.defaults())
            val state = renderer.state as RendererState
            state.viewBox = null
            state.spacePreserve = false
            (renderer.stateStack as Stack<Any>).push(RendererState(state))
            renderer.layerStack = Stack<Any>()
            renderer.nodeStack = Stack<Any>()
            val spacePreserve = root.spacePreserve
            if (spacePreserve != null) {
                (renderer.state as RendererState).spacePreserve = spacePreserve
            }
            renderer.saveState()
            val box = SvgBox(viewport)
            val rootWidth = root.width
            if (rootWidth != null) {
                box.width = rootWidth.toPixels(renderer, box.width)
            }
            val rootHeight = root.height
            if (rootHeight != null) {
                box.height = rootHeight.toPixels(renderer, box.height)
            }
            renderer.renderRoot(root, box, viewBox, aspectRatio)
            renderer.restoreState()
        }
        picture.endRecording()
        return picture
    }

    /**
     * Strips one pair of matching outer quotes, unescaping the inner quote, drops
     * backslash-newline pairs and turns \A into a newline, then resolves the id after #. Anything
     * not starting with #, or # alone, gives null.
     */
    fun resolveReference(value: String?): SvgElement? {
        if (value == null) {
            return null
        }
        var reference: String = value
        if (reference.startsWith("\"") && reference.endsWith("\"")) {
            reference = reference.substring(1, reference.length - 1).replace("\\\"", "\"")
        } else if (reference.startsWith("'") && reference.endsWith("'")) {
            reference = reference.substring(1, reference.length - 1).replace("\\'", "'")
        }
        val cleaned = reference.replace("\\\n", "").replace("\\A", "\n")
        if (cleaned.length > 1 && cleaned.startsWith("#")) {
            val id = cleaned.substring(1)
            val element: SvgElement?
            if (id.length != 0) {
                // The root is matched by its own id; other ids go through the cache in third,
                // which also stores misses as null, so an unknown id is searched only once.
                if (id == (first as SvgRoot).id) {
                    element = first as SvgRoot
                } else {
                    val cache = third as HashMap<String, SvgElement?>
                    if (cache.containsKey(id)) {
                        element = cache.get(id)
                    } else {
                        element = findElementById(first as SvgRoot, id)
                        cache.put(id, element)
                    }
                }
            } else {
                element = null
            }
            return element
        }
        return null
    }

    companion object {

        /**
         * Searches depth-first in child order and returns the first match: the container itself,
         * then each element child's own id before descending into it; nodes that are not elements
         * are skipped.
         */
        @JvmStatic
        fun findElementById(container: SvgContainer, id: String): SvgElement? {
            val element = container as SvgElement
            if (id == element.id) {
                return element
            }
            for (node in container.getChildren() as List<SvgNode>) {
                if (node !is SvgElement) {
                    continue
                }
                if (id == node.id) {
                    return node
                }
                if (node is SvgContainer) {
                    val found = findElementById(node, id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        @Throws(SvgParseException::class)
        fun parseDocument(stream: ByteArrayInputStream): RenderHub? {
            var input: InputStream = stream
            val parser = SvgParser()
            parser.document = null
            parser.current = null
            parser.ignoring = false
            parser.inMetadata = false
            parser.metadataTag = null
            parser.metadataText = null
            parser.inStyle = false
            parser.styleText = null
            if (!stream.markSupported()) {
                input = BufferedInputStream(stream)
            }
            try {
                input.mark(3)
                val magic = input.read() + (input.read() shl 8)
                input.reset()
                // 35615 is the gzip magic number read little-endian.
                if (magic == 35615) {
                    input = BufferedInputStream(GZIPInputStream(input))
                }
            } catch (e: IOException) {
                // Not readable as gzip; parse the stream as it is.
            }
            // The stream is closed whatever parse does; a close failure is only logged, while
            // parse errors propagate as SvgParseException.
            try {
                input.mark(4096)
                parser.parse(input)
            } finally {
                try {
                    input.close()
                } catch (e: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            // Yields the document the parser built, or null when it set none, since the field was
            // cleared before parsing.
            return parser.document
        }
    }
}
