/*
 * Pairs two integers with one target whose type depends on the constructor: a sample table buffer,
 * a view padded for insets, a worm dots indicator, or an empty list. readNextSampleSize serves a
 * fixed size or reads one per sample, onApplyInsets adds the top inset to both numbers, and
 * onPageScrolled animates the indicator and then stores the current and next pages. Each method
 * casts target, so it needs the matching constructor.
 */
package app.ui

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.SparseArray
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import boxes.LeafBox
import boxes.SampleSizeBox
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import format.TrackFormat
import media.BufferHolder
import media.MediaLog
import media.MediaUtil
import ranges.IndexIterator
import ranges.IndexProgression
import utils.RangeUtils
import views.InsetsListener
import views.InsetsSnapshot

class ViewStateHolder : InsetsListener, SampleSizeBox {

    /**
     * Fixed sample size, or -1 when sizes vary; other constructors keep a height, a resource id or
     * the last page here.
     */
    private var sampleSize: Int
    private var sampleCount: Int

    private val target: Any?

    private var constraints: ConstraintSnapshot? = null

    constructor(
        sampleSize: Int,
        sampleCount: Int,
        sparseArray: SparseArray<*>
    ) {
        this.sampleSize = sampleSize
        this.sampleCount = sampleCount
        this.target = sparseArray
    }

    /**
     * Reads attribute 0 as a resource id into sampleSize and attribute 1 into sampleCount. When
     * attribute 1 names a layout, that layout is inflated and its constraints are copied.
     */
    constructor(context: Context, parser: XmlResourceParser) {
        val resId = Xml.asAttributeSet(parser)
        val attrs = context.obtainStyledAttributes(
            resId,
            StyleableAttrs.stateAttrs
        )

        val count = attrs.indexCount
        sampleSize = 0
        sampleCount = -1
        target = ArrayList<Any>()
        var i = 0
        while (i < count) {
            val index = attrs.getIndex(i)
            if (index == 0) {
                sampleSize = attrs.getResourceId(index, sampleSize)
            } else if (index == 1) {
                sampleCount = attrs.getResourceId(index, sampleCount)
                val type = context.resources.getResourceTypeName(sampleCount)
                context.resources.getResourceName(sampleCount)
                if ("layout" == type) {
                    val constraintSet = ConstraintSnapshot()
                    val inflater = LayoutInflater.from(context)
                    // Inflated without a parent, only to copy its constraints; the cast throws
                    // unless the layout's root is a ConstraintLayout.
                    val view = inflater.inflate(sampleCount, null)
                    constraintSet.copyFrom(view as ConstraintLayout)
                    constraints = constraintSet
                }
            }

            i++
        }
        attrs.recycle()
    }

    constructor(indicator: WormDotsIndicator) {
        target = indicator
        sampleSize = -1
        sampleCount = -1
    }

    constructor(box: LeafBox, format: TrackFormat) {
        target = box.data
        (target as BufferHolder).seek(12)
        // Reads from offset 12 of the box data. The count follows the size, which leaves the
        // buffer at the first per-sample entry.
        var w = (target as BufferHolder).readUnsignedInt()
        val audioOpaque = "audio/raw" == format.mimeType
        if (audioOpaque) {
            val bytesPerFrame = MediaUtil.frameSize(
                format.encoding,
                format.channelCount
            )
            // Raw audio samples must be whole frames: with a frame size of 4, a stored size of 6
            // leaves remainder 2, so 4 is used and a warning is logged.
            if (w == 0 || w % bytesPerFrame != 0) {
                MediaLog.warn(
                    "AtomParsers",
                    "Audio sample size mismatch. stsd sample size: " + bytesPerFrame + ", stsz sample size: " + w
                )
                w = bytesPerFrame
            }
        }
        // A size of 0 means each sample's size is read later from the buffer.
        sampleSize = if (w == 0) -1 else w
        sampleCount = (target as BufferHolder).readUnsignedInt()
    }

    constructor(
        flags: ByteArray,
        start: Int,
        end: Int
    ) {
        target = flags
        sampleSize = start
        sampleCount = end
    }

    constructor(
        sampleSize: Int,
        sampleCount: Int,
        view: View
    ) {
        this.sampleSize = sampleSize
        this.target = view
        this.sampleCount = sampleCount
    }

    constructor(sampleSize: Int, flags: Int) {
        target = null
        this.sampleSize = sampleSize
        // The low three bits give the count; zero stands for eight
        sampleCount = flags and 7
        if (sampleCount == 0) sampleCount = 8
    }

    constructor() {
        target = arrayOfNulls<ViewStateHolder>(256)
        sampleSize = 0
        sampleCount = 0
    }

    /**
     * Example: sampleSize 56 and a top inset of 24 give a height of 80; top padding becomes
     * sampleCount plus 24, and the other padding is unchanged.
     */
    public override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val i = insets.impl.insetsOf(7).top
        val v = target as View
        val can = sampleSize >= 0
        if (can) {
            v.layoutParams.height = sampleSize + i
            v.layoutParams = v.layoutParams
        }
        v.setPadding(
            v.paddingLeft, sampleCount + i, v.paddingRight, v.paddingBottom
        )
        return insets
    }

    override fun readNextSampleSize(): Int {
        // -1 means the samples have no fixed size, so each one is read
        val readValue =
            sampleSize
        if (readValue == -1) {
            // Each call advances the buffer by one entry, so calls must follow sample order.
            return (target as BufferHolder).readUnsignedInt()
        }
        return sampleSize
    }

    override fun getSampleCount(): Int = sampleCount
    override fun getSampleSize(): Int = sampleSize

    public fun onPageScrolled(positionOffset: Float, positionOffsetPixels: Int) {
        val target = this.target as WormDotsIndicator

        val lastIndex = (target.b.size - 1).toFloat()
        // Sums the page index and the fraction; for example, 2 and 0.3 give 2.3, read as dot 2 at
        // offset 0.3.
        val scrollPosition = (positionOffsetPixels + positionOffset).let {
            // Pulling the last index back slightly keeps its integer part one below, so a next dot
            // still exists.
            if (it == lastIndex) {     // constrain
                it - 0.0001F
            } else {
                it
            }
        }
        val position = scrollPosition.toInt().let {
            // Returns without animating or storing state when no next dot exists or the position
            // is negative.
            if (it + 1 > lastIndex || it < 0) return else it
        }
        val positionOffsetRelative = scrollPosition % 1

        val divisionPivot = 0.1F
        var distance = ((target.b[position] as ImageView).parent as ViewGroup).left.toFloat()
        val nextDistance = if (position + 1 == -1) {
            ((target.b[position] as ImageView).parent as ViewGroup)
                .left.toFloat()
        } else {
            ((target.b[position + 1] as ImageView).parent as ViewGroup)
                .left.toFloat()
        }
        // Up to 0.1 the worm is one dot wide, up to 0.9 it stretches to the next dot, and beyond
        // that it moves there. For example, dots at left 0 and 40 with size 16 and offset 0.5 give
        // width 56 at 0.
        val actualSize =
            if (positionOffsetRelative in 0F..divisionPivot) {
                target.getDotsSize()
            } else if (positionOffsetRelative in divisionPivot..0.9F) {
                target.getDotsSize() + (nextDistance - distance)
            } else {
                distance = nextDistance
                target.getDotsSize()
            }
        target.o?.animateTo(distance)
        target.p?.animateTo(actualSize)

        val f = this.sampleSize
        // A value of -1, as set by the indicator constructor, skips the catch-up loops on the
        // first scroll.
        if (f != -1) {
            // Steps over the indices skipped since the last scroll
            if (position > f) {
                val iterator = RangeUtils.exclusiveRange(f, position).iterator()
                while (iterator.hasNext()) {
                    (iterator as IndexIterator).nextIndex()
                }
            }

            if ((position + 1) < this.sampleCount) {
                val iterator = IndexProgression(position + 2, this.sampleCount, 1).iterator()
                while (iterator.hasNext()) {
                    (iterator as IndexIterator).nextIndex()
                }
            }
        }

        // Stores this page and the next for comparison on the following call.
        this.sampleSize = position
        this.sampleCount = position + 1
    }
}
