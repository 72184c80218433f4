/*
 * Describes an ad network entry by network name and label, and builds adapter identifiers from a
 * format and, for banners, a size. Two entries are equal when name and label match; adType and
 * settingsText do not count. The settings text is parsed lazily and cached.
 */
package com.velvovik.internal.mediation

import ads.AdSize
import com.velvovik.mediation.AdUnitJson
import com.velvovik.mediation.AdapterInfo
import org.json.JSONException

internal class NetworkInfo2(
    val adType: Int,
    val net: String,
    val label: String,
    val settingsText: String
) : AdapterInfo {

    constructor(
        net: String = "",
        label: String = ""
    ) : this(0, net, label, "")

    @Transient
    var settingsCache: AdUnitJson? = null

    /**
     * For example, net "x" with label "a" gives "x_a"; an empty label gives just "x".
     */
    val key: String
        get() = if (label.isEmpty()) net else "${net}_$label"

    /**
     * For banners the size chooses the suffix in order: MREC for height 250 or more, LEAD for
     * height 90 or more with width at least 728, plain for height 50 or more, otherwise null.
     */
    fun getNetAdapterId(id: String, type: Int, size: AdSize?, useMrec: Boolean, useLeader: Boolean): String? {
        if (type == 1) {
            if (size != null) {
                val height = size.height
                return if (useMrec && height > 249) {
                    "banner_${id}MREC"
                } else if (useLeader && height > 89 && size.width >= 728) {
                    "banner_${id}LEAD"
                } else if (height > 49) {
                    "banner_$id"
                } else null
            }
            return null
        }
        // The last branch matches only type 9, because bit 8 must be set and all other bits must
        // equal 1.
        val prefix = when (type) {
            2 -> "inter_"
            4 -> "reward_"
            8 -> "native_"
            64 -> "openapp_"
            else -> if ((type and 8) == 8 && (type and 8.inv()) == 1) "banner_native_" else null
        }
        return prefix?.plus(id)
    }

    val settingsJson: AdUnitJson
        /**
         * A parse failure throws and leaves the cache empty, so the next read parses again.
         */
        @Throws(JSONException::class)
        get() = settingsCache ?: AdUnitJson(settingsText).also {
            settingsCache = it
        }

    override fun equals(other: Any?): Boolean {
        return other is NetworkInfo2 && net == other.net && label == other.label
    }

    override fun hashCode(): Int = net.hashCode() * 31 + label.hashCode()

    override fun toString(): String = key
}
