/*
 * Bundles many unrelated roles into one holder, where the kind tag decides what the value and
 * extra slots hold, and each secondary constructor fixes the kind and fills both slots.
 * Page-handle methods drive a ViewPager2 (kind 0) or a ViewPager (any other kind) kept in extra.
 * Variable methods delegate to a controller in value. Media methods parse transport-stream program
 * tables, scan program-stream packs for a seek time and create asynchronous codec adapters. Other
 * methods rewrite asset URLs, load extractor constructors, escape names as JSON byte strings or
 * set card padding. No method checks that it matches the kind, so each must be called only on a
 * holder whose slots hold the types it casts to.
 */
package app.pager

import adapters.ImageLoaderAdapter

import android.media.MediaCodec
import android.os.HandlerThread
import android.view.KeyEvent
import android.widget.EditText

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import assets.AssetUrlReplacer

import asynccodec.AsyncCodecAdapter

import bindings.Binding

import bits.BitReader

import bytes.ByteOptions
import bytes.ByteSequence
import bytes.ByteSink

import callbacks.PageCallback

import cards.CardHost

import codec.CodecAdapterFactory
import codec.CodecConfig
import codec.HandlerThreadSupplier

import com.airbnb.lottie.G_2
import com.yandex.mobile.ads.impl.uz

import disposables.Disposable

import emoji.EditTextWatcher
import emoji.WatcherEditableFactory

import extract.Extractor
import app.validation.ExtractorInput
import extract.ExtractorOutput
import extract.ListFactory
import extract.TimestampSearchResult
import extract.TimestampSeeker

import frames.FrameInfo

import handlers.ValueResolver

import images.ImageCallback
import images.ImageLoader
import images.LoadReference

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import json.JsonEscapes

import listeners.VariableListener

import loaders.ExtensionLoader

import media.ByteReader
import media.Bytes
import media.ProgramMapReader
import media.TimestampAdjuster
import media.TraceSections

import pairs.StringPair

import paging.PagerHandle

import ps.StartCodes

import solver.SolverVariable

import sources.SourceScope

import tabs.PageListener

import tracks.TrackIdGenerator

import ts.PackHeaders
import ts.SectionPayloadReader
import ts.SectionReader
import ts.TsStreamExtractor

import values.Variable

import variables.VariableController
import variables.VariableSource

/**
 * Only the pager methods (kind 0 against all others), equals and hashCode (kind 6) and toString
 * (kinds 6 and 20) branch on the kind. Every other method just casts value or extra and fails at
 * the cast when the holder was built for another role.
 */
open class TypedHolder(val kind: Int, var value: Any?, var extra: Any?) :
    PagerHandle,
    VariableController,
    ImageLoader,
    TimestampSeeker,
    SectionPayloadReader,
    CodecAdapterFactory {

    /**
     * The marker is never read and only selects this overload. Kind 15 gets a fresh FrameInfo,
     * kind 19 gets synchronized insertion-ordered maps in both slots, and any other kind gets a
     * plain HashMap with no extra.
     */
    constructor(marker: Byte, kind: Int) : this(
        kind,
        when (kind) {
            15 -> FrameInfo()
            19 -> Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
            else -> HashMap<Any?, Any?>()
        },
        if (kind == 19) Collections.synchronizedMap(LinkedHashMap<Any?, Any?>()) else null,
    )

    /**
     * Codec holder (kind 21). The two suppliers, built from the same track type with indices 0 and
     * 1, later give the two handler threads that createAdapter hands to each adapter.
     */
    constructor(trackType: Int) : this(
        21,
        HandlerThreadSupplier(trackType, 0),
        HandlerThreadSupplier(trackType, 1),
    )

    /**
     * The char marker is never read; this overload only gives a holder with both slots empty.
     */
    constructor(kind: Int, marker: Char) : this(kind, null, null)

    /**
     * Stream type and language are accepted but not stored. Kind 18 keeps only the entry list,
     * wrapped read-only or replaced by an empty list when null, and the raw descriptor bytes.
     */
    constructor(
        streamType: Int,
        language: String?,
        entries: ArrayList<*>?,
        descriptorBytes: ByteArray?,
    ) : this(
        18,
        if (entries == null) Collections.emptyList<Any>() else Collections.unmodifiableList(entries),
        descriptorBytes,
    )

    constructor(source: Binding) : this(22, null, source)

    /**
     * Seek-scan holder (kind 16): value adjusts raw times, and extra is the reusable scratch
     * buffer that searchForTimestamp fills and onSeekFinished empties.
     */
    constructor(timestampAdjuster: TimestampAdjuster) : this(16, timestampAdjuster, ByteReader())

    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(2, cryptoInfo, MediaCodec.CryptoInfo.Pattern(0, 0))

    /**
     * Kind 3 registers the watcher held in extra as a text listener on the field, and then
     * switches the field to the shared editable factory.
     */
    constructor(editText: EditText) : this(3, editText, EditTextWatcher(editText)) {
        editText.addTextChangedListener(extra as EditTextWatcher)
        // The shared editable factory is created once, guarded by its lock.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    // A failed class lookup is swallowed and leaves the watcher class unset. The
                    // factory is still published, so the lookup is never tried again.
                    try {
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader,
                        )
                    } catch (e: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every wrapped field gets the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Kind 15 pairs a fresh FrameInfo, filled later by applyParams, with the object that
     * resolveLoader returns.
     */
    constructor(callbackValue: G_2) : this(15, FrameInfo(), callbackValue)

    /**
     * Image holder (kind 12): loads go through the adapter in value, and extra is a one-element
     * replacer list that resolveAssetUrl walks.
     */
    constructor(providedImageLoader: uz) : this(
        12,
        ImageLoaderAdapter(providedImageLoader),
        ListFactory.of(AssetUrlReplacer()),
    )

    /**
     * Kind 4: the flag starts false, and createExtractor sets it for good once the extension class
     * cannot be found.
     */
    constructor(loader: ExtensionLoader) : this(4, loader, AtomicBoolean(false))

    constructor(value: Any?) : this(22, value, null)

    /**
     * The argument order is (extra, kind), the reverse of the primary constructor.
     * PagerAdapterAttacher uses it to put the pager in extra with kind 0 or 1.
     */
    constructor(extra: Any?, kind: Int) : this(kind, null, extra)

    /**
     * The 4-byte BitReader in value is the scratch window that consume reuses for each table
     * entry. Extra is the extractor whose reader map it updates.
     */
    constructor(extractor: TsStreamExtractor) : this(17, BitReader(ByteArray(4), 4), extractor)

    override fun initialize(
        stream: TimestampAdjuster,
        output: ExtractorOutput,
        trackIdGenerator: TrackIdGenerator,
    ) {
    }

    // Adds a section reader for every program id listed in the section.
    override fun consume(payload: ByteReader) {
        // A first byte other than 0 is not a program association table, so the payload is ignored.
        if (payload.readUnsignedByte() != 0) {
            return
        }
        // The top bit of the next byte, the section syntax indicator, must be set; otherwise the
        // section is dropped.
        if ((payload.readUnsignedByte() and 0x80) == 0) {
            return
        }

        // Skips the rest of the header up to the first program entry. Each remaining 4 bytes is
        // one entry, so 12 bytes left gives 3 iterations.
        payload.skipBytes(6)
        val sectionCount = payload.bytesLeft() / 4
        for (index in 0 until sectionCount) {
            val data = value as BitReader
            // Copies one entry into the BitReader's array and rewinds it, so the bit reads below
            // see only these 4 bytes.
            payload.readBytes(data.bytes, 0, 4)
            data.setPosition(0)
            // An entry is 16 bits of program number, 3 reserved bits and a 13-bit id. Program
            // number 0 has no program map, so its id is skipped.
            val first = data.readBits(16)
            data.skipBits(3)
            if (first == 0) {
                data.skipBits(13)
            } else {
                val id = data.readBits(13)
                // An id already in the map is left alone, so a repeated entry neither replaces a
                // reader nor counts toward remainingPmts twice.
                if ((extra as TsStreamExtractor).payloadReaders.get(id) == null) {
                    val pid = id
                    (extra as TsStreamExtractor).payloadReaders.put(
                        id,
                        SectionReader(ProgramMapReader(extra as TsStreamExtractor, pid)),
                    )
                    (extra as TsStreamExtractor).remainingPmts++
                }
            }
        }

        (extra as TsStreamExtractor).payloadReaders.remove(0)
    }

    /**
     * A match in the source held in extra wins; only a null result falls back to the controller in
     * value.
     */
    override fun getVariable(name: String): Variable? =
        (extra as VariableSource).findVariable(name) ?: (value as VariableController).getVariable(name)

    override fun addObserver(callback: VariableListener) {
        (value as VariableController).addObserver(callback)
    }

    override fun subscribe(
        name: String,
        variableSource: SourceScope,
        resolver: ValueResolver,
    ): Disposable =
        (value as VariableController).subscribe(name, variableSource, resolver)

    /**
     * For kind 6, equality is checked against a StringPair with equal first and second (null
     * matches null), not against another holder. Other kinds keep identity equality.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            6 -> other is StringPair && other.first == value as String? && other.second == extra as String?
            else -> super.equals(other)
        }

    /**
     * The wrapper is saved in value so that removePageChangeListener can later unregister that
     * same object.
     */
    override fun addPageChangeListener(listener: PageListener) {
        when (kind) {
            0 -> {
                value = PageCallback(listener, 3).also { (extra as ViewPager2).registerOnPageChangeCallback(it) }
            }

            else -> {
                value = PageChangeForwarder(listener).also { (extra as ViewPager).addOnPageChangeListener(it) }
            }
        }
    }

    override fun getCurrentPage(): Int =
        when (kind) {
            0 -> (extra as ViewPager2).currentItem
            else -> (extra as ViewPager).currentItem
        }

    /**
     * With no adapter, the count is 0 rather than an error.
     */
    override val count: Int
        get() =
            when (kind) {
                0 -> (extra as ViewPager2).adapter?.itemCount ?: 0
                else -> (extra as ViewPager).adapter?.count ?: 0
            }

    /**
     * Both pager types move with smooth scrolling.
     */
    override fun setCurrentPage(index: Int) {
        when (kind) {
            0 -> (extra as ViewPager2).setCurrentItem(index, true)
            else -> (extra as ViewPager).setCurrentItem(index, true)
        }
    }

    /**
     * The kind 6 hash XORs the two strings' hashes, with a null string counting as 0, so swapping
     * first and second gives the same hash.
     */
    override fun hashCode(): Int =
        when (kind) {
            6 -> (value as String?).hashCode() xor (extra as String?).hashCode()
            else -> super.hashCode()
        }

    override fun declare(variable: Variable) {
        (value as VariableController).declare(variable)
    }

    /**
     * Unlike hasPages, a missing pager or adapter yields false here, because null is not equal to
     * 0. Only an attached adapter with zero items counts as empty.
     */
    override fun isEmpty(): Boolean =
        when (kind) {
            0 -> (extra as ViewPager2?)?.adapter?.itemCount == 0
            else -> (extra as ViewPager?)?.adapter?.count == 0
        }

    /**
     * With no adapter, the count defaults to 0, so the result is false.
     */
    override fun hasPages(): Boolean =
        when (kind) {
            0 -> ((extra as ViewPager2).adapter?.itemCount ?: 0) > 0
            else -> ((extra as ViewPager).adapter?.count ?: 0) > 0
        }

    override fun cleanup() {
        (value as VariableController).cleanup()
    }

    /**
     * Does nothing if no listener was added. The stored wrapper stays in value after it is
     * removed.
     */
    override fun removePageChangeListener() {
        when (kind) {
            0 -> {
                if (value as PageCallback? != null) {
                    (extra as ViewPager2).unregisterOnPageChangeCallback(value as PageCallback)
                }
            }

            else -> {
                if (value as PageChangeForwarder? != null) {
                    (extra as ViewPager).removeOnPageChangeListener(value as PageChangeForwarder)
                }
            }
        }
    }

    /**
     * The URL passes through resolveAssetUrl before the adapter in value receives it.
     */
    override fun loadImage(
        imageUrl: String,
        imageLoadCallback: ImageCallback,
    ): LoadReference =
        (value as ImageLoaderAdapter).loadImage(resolveAssetUrl(imageUrl), imageLoadCallback)

    /**
     * Same URL rewriting as loadImage, applied to byte loads.
     */
    override fun loadImageBytes(
        imageUrl: String,
        imageLoadCallback: ImageCallback,
    ): LoadReference =
        (value as ImageLoaderAdapter).loadImageBytes(resolveAssetUrl(imageUrl), imageLoadCallback)

    // Walks the peeked pack headers and reports where the target time lies relative to them.
    @Throws(IOException::class)
    override fun searchForTimestamp(
        input: ExtractorInput,
        timeUs: Long,
    ): TimestampSearchResult {
        // Offsets found below are relative to this position, and the peek does not consume any
        // input.
        val startPosition = input.position
        // At most 20,000 bytes are scanned, fewer near the end: 7,500 bytes remaining gives a
        // 7,500-byte window.
        val maxScanBytes = minOf(20_000L, input.length - startPosition).toInt()
        val scanBuffer = extra as ByteReader
        scanBuffer.reset(maxScanBytes)
        input.peekFully(scanBuffer.data, 0, maxScanBytes, false)

        // A value of -1 and the long sentinel below mean no pack has been seen yet.
        var lastPackEndOffset = -1
        var lastPacketOffset = -1
        // This is the no-time value, compared against both readScr results and lastScrTimeUs.
        var lastScrTimeUs = -9_223_372_036_854_775_807L
        while (scanBuffer.bytesLeft() >= 4) {
            val startCode = StartCodes.peekInt(scanBuffer.position, scanBuffer.data)
            // Advances one byte at a time until the four bytes at the position form a pack start
            // code.
            if (startCode != 0x1BA) {
                scanBuffer.skipBytes(1)
                continue
            }

            scanBuffer.skipBytes(4)
            val currentScrTimeUs = PackHeaders.readScr(scanBuffer)
            // A pack whose clock reference could not be read takes no part in the comparison, but
            // its headers are still walked below.
            if (currentScrTimeUs != -9_223_372_036_854_775_807L) {
                val currentTimeUs = (value as TimestampAdjuster).adjustTimestamp(currentScrTimeUs)
                // If the first timed pack is already past the target, the result is -1 with that
                // pack's time. Otherwise the result is 0 at the last pack that was not past the
                // target.
                if (currentTimeUs > timeUs) {
                    if (lastScrTimeUs == -9_223_372_036_854_775_807L) {
                        return TimestampSearchResult(-1, currentTimeUs, startPosition)
                    }
                    return TimestampSearchResult(0, -9_223_372_036_854_775_807L, startPosition + lastPacketOffset)
                }
                // A pack within 100,000 µs before the target counts as a hit. For example, target
                // 5,000,000 and pack time 4,950,000 give 5,050,000, which exceeds 5,000,000, so
                // the current position is returned.
                if (currentTimeUs + 100_000L > timeUs) {
                    return TimestampSearchResult(
                        0,
                        -9_223_372_036_854_775_807L,
                        startPosition + scanBuffer.position,
                    )
                }

                // Remembers this pack as the latest one at or before the target, for the overshoot
                // case above.
                lastPacketOffset = scanBuffer.position
                lastScrTimeUs = currentTimeUs
            }

            // This holds the window's limit. Setting the position there ends the outer loop, which
            // is how each truncated header below is handled.
            val packetHeaderStart = scanBuffer.limit
            var skipped = false
            if (scanBuffer.bytesLeft() < 10) {
                scanBuffer.setPosition(packetHeaderStart)
            } else {
                // Skips 9 bytes and reads the byte whose low three bits give the stuffing length:
                // 0xFA gives 2 stuffing bytes.
                scanBuffer.skipBytes(9)
                val header = scanBuffer.readUnsignedByte()
                val stuffingLength = header and 0x07
                if (scanBuffer.bytesLeft() < stuffingLength) {
                    scanBuffer.setPosition(packetHeaderStart)
                } else {
                    scanBuffer.skipBytes(stuffingLength)
                    if (scanBuffer.bytesLeft() >= 4) {
                        val systemHeader = StartCodes.peekInt(scanBuffer.position, scanBuffer.data)
                        // An optional system header is skipped by its 16-bit length. If that
                        // length runs past the window, the scan ends.
                        if (systemHeader == 0x1BB) {
                            scanBuffer.skipBytes(4)
                            val systemHeaderSize = scanBuffer.readUnsignedShort()
                            if (scanBuffer.bytesLeft() < systemHeaderSize) {
                                scanBuffer.setPosition(packetHeaderStart)
                                skipped = true
                            } else {
                                scanBuffer.skipBytes(systemHeaderSize)
                            }
                        }

                        // Skips the following packets by their 16-bit lengths, clamped to the
                        // window. It stops at the next pack, at an end code, or at any four bytes
                        // that do not begin with the 00 00 01 prefix.
                        while (!skipped && scanBuffer.bytesLeft() >= 4) {
                            val nextStartCode = StartCodes.peekInt(scanBuffer.position, scanBuffer.data)
                            if (nextStartCode == 0x1BA || nextStartCode == 0x1B9) {
                                break
                            }
                            if ((nextStartCode ushr 8) != 1) {
                                break
                            }
                            scanBuffer.skipBytes(4)
                            if (scanBuffer.bytesLeft() < 2) {
                                scanBuffer.setPosition(packetHeaderStart)
                                skipped = true
                            } else {
                                val payloadSize = scanBuffer.readUnsignedShort()
                                scanBuffer.setPosition(minOf(scanBuffer.limit, scanBuffer.position + payloadSize))
                            }
                        }
                    } else {
                        scanBuffer.setPosition(packetHeaderStart)
                    }
                }
            }
            // Records where this pack's data ended, which is the position reported when the target
            // lies past every pack seen.
            lastPackEndOffset = scanBuffer.position
        }

        // When every timed pack was more than 100,000 µs before the target, the result is -2 with
        // the last pack time and the end of the last walked pack. With no timed pack at all, there
        // is no result.
        return if (lastScrTimeUs != -9_223_372_036_854_775_807L) {
            TimestampSearchResult(-2, lastScrTimeUs, startPosition + lastPackEndOffset)
        } else {
            TimestampSearchResult.NO_RESULT
        }
    }

    override fun restore() {
        (value as VariableController).restore()
    }

    /**
     * Points the scan buffer at the shared empty array, dropping the data from the last search.
     */
    override fun onSeekFinished() {
        val result = Bytes.EMPTY
        val buffer = extra as ByteReader
        buffer.replaceData(result, result.size)
    }

    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfig): AsyncCodecAdapter {
        var codec: MediaCodec? = null
        var adapter: AsyncCodecAdapter? = null
        return try {
            // The trace section covers only creating the codec and the adapter; configuring
            // happens after it is closed.
            TraceSections.beginSection("createCodec:${config.codecInfo.name}")
            codec = MediaCodec.createByCodecName(config.codecInfo.name)
            // The two suppliers from the track-type constructor each provide a HandlerThread for
            // the adapter.
            adapter = AsyncCodecAdapter(
                codec,
                (value as HandlerThreadSupplier).get() as HandlerThread,
                (extra as HandlerThreadSupplier).get() as HandlerThread,
            )
            TraceSections.endSection()
            AsyncCodecAdapter.configure(adapter, config.mediaFormat, config.surface, config.crypto)
            adapter
        } catch (t: Exception) {
            // The bare codec is released if wrapping never finished, otherwise the adapter is; the
            // original exception is then rethrown.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw t
        }
    }

    fun onBackKey(event: KeyEvent?): Boolean? {
        // Reacts only to a back key release (KEYCODE_BACK is 4, ACTION_UP is 1). Anything else,
        // including null, returns null rather than false.
        if (event == null || event.keyCode != 4 || event.action != 1) {
            return null
        }
        // If extra holds a listener, it is clicked with the view in value and true is returned; if
        // not, false is returned.
        val onClickListener = extra as android.view.View.OnClickListener?
        return if (onClickListener != null) {
            onClickListener.onClick(value as android.view.ViewGroup)
            java.lang.Boolean.TRUE
        } else {
            java.lang.Boolean.FALSE
        }
    }

    fun createExtractor(vararg args: Any?): Extractor? {
        // The AtomicBoolean in extra is both the lock and a flag. Once the extension class is
        // missing, the flag stays set and every later call returns null without trying again.
        val constructor: Constructor<*>? = synchronized(extra as AtomicBoolean) {
            if ((extra as AtomicBoolean).get()) {
                null
            } else {
                // While the flag is clear, the constructor is looked up again on each call. Other
                // load errors propagate wrapped and leave the flag unset.
                try {
                    (value as ExtensionLoader).loadConstructor()
                } catch (e: ClassNotFoundException) {
                    (extra as AtomicBoolean).set(true)
                    null
                } catch (t: Exception) {
                    throw RuntimeException("Error instantiating extension", t)
                }
            }
        }

        if (constructor == null) {
            return null
        }

        // Instantiation runs outside the lock with the caller's arguments. Any failure, including
        // a wrong argument list, becomes an IllegalStateException.
        return try {
            constructor.newInstance(*args) as Extractor
        } catch (t: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", t)
        }
    }

    /**
     * Applies the asset-scheme rewrite once per entry in extra. Only the first pass can match,
     * because the rewritten URL no longer starts with the scheme. An empty list returns the URL
     * unchanged.
     */
    fun resolveAssetUrl(imageUrl: String): String {
        var resolvedUrl = imageUrl
        for (urlReplacement in extra as List<AssetUrlReplacer>) {
            if (resolvedUrl.startsWith("divkit-asset", false)) {
                resolvedUrl = "file:///android_asset/divkit/" + resolvedUrl.removePrefix("divkit-asset://")
            }
        }
        return resolvedUrl
    }

    /**
     * Kind 6 prints both strings inside Pair braces. Kind 20 prints nine weights and then the
     * variable, or "[ ] null" when value is null.
     */
    override fun toString(): String =
        when (kind) {
            6 -> "Pair{${value as String?} ${extra as String?}}"
            20 -> {
                var text = "[ "
                if (value as SolverVariable? != null) {
                    for (index in 0 until 9) {
                        text = "$text${(value as SolverVariable).weights[index]} "
                    }
                }
                "$text] ${value as SolverVariable?}"
            }

            else -> super.toString()
        }

    /**
     * The params argument is ignored; the object stored in extra at construction is returned.
     */
    fun resolveLoader(params: FrameInfo): Any? =
        extra as G_2

    fun applyParams(
        minRetryDelayMs: Float,
        flightRetryDelayMs: Float,
        proxySelectAttempts: Any?,
        proxyRetryStrategy: Any?,
        keepAliveMs: Float,
        relayMs: Float,
        pingDelayMs: Float,
    ): Any? {
        // Writes the seven arguments in order into the same FrameInfo each time, overwriting the
        // previous call's values, then returns resolveLoader's result.
        val params = value as FrameInfo
        params.startFrame = minRetryDelayMs
        params.endFrame = flightRetryDelayMs
        params.startValue = proxySelectAttempts
        params.endValue = proxyRetryStrategy
        params.linearProgress = keepAliveMs
        params.interpolatedProgress = relayMs
        params.overallProgress = pingDelayMs
        return resolveLoader(params)
    }

    /**
     * Stores the bounds as the shadow bounds, then pads each side by its bound plus its inset:
     * left 4 with inset 2 gives padding 6.
     */
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        val binder = extra as CardHost
        binder.shadowBounds.set(left, top, right, bottom)
        CardHost.applyPadding(
            binder,
            left + binder.insets.left,
            top + binder.insets.top,
            right + binder.insets.right,
            bottom + binder.insets.bottom,
        )
    }

    companion object {
        // Writes each name as a quoted JSON string and collects the resulting byte strings.
        @JvmStatic
        fun of(vararg names: String): TypedHolder {
            try {
                // One entry per name, in the same order, paired with the names in the returned
                // kind 13 holder.
                val strings = arrayOfNulls<ByteSequence>(names.size)
                val buffer = ByteSink()
                for (index in names.indices) {
                    val name = names[index]
                    val replacements = JsonEscapes.REPLACEMENT_CHARS
                    // 34 is the double quote that opens the JSON string.
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (i in 0 until length) {
                        val ch = name[i]
                        val replacement: String
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Unescaped runs are copied in one write: for a"b, this writes a, then the
                        // escape, then b.
                        if (last < i) {
                            buffer.writeUtf8Range(last, i, name)
                        }
                        buffer.writeUtf8(replacement)
                        last = i + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8Range(last, length, name)
                    }
                    buffer.writeByte(34)
                    // Drops the opening quote, so each stored byte string is the escaped name plus
                    // the closing quote (ab gives ab"). Reading the full size also empties the
                    // buffer for the next name.
                    buffer.readByte()
                    strings[index] = buffer.readByteString(buffer.size)
                }
                return TypedHolder(13, names.clone(), ByteOptions.of(strings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

}
