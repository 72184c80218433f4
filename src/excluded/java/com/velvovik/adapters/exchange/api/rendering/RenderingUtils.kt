/*
 * Small inline helpers for ad SDK adapter code: string concatenation, forwarding messages to
 * several SDK loggers, turning integer codes into values or names, and reading a binder or
 * checking a tag in XML. Each helper is stateless and does its work in one expression or a couple
 * of statements. The code-mapping helpers share a pattern: a known code maps to a fixed result,
 * and most of them throw NullPointerException for any other code, so callers must pass only the
 * listed codes.
 */
package com.velvovik.adapters.exchange.api.rendering

import android.os.Bundle
import android.os.Parcel

import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdo
import com.google.android.gms.internal.ads.zzgww
import com.google.android.gms.internal.play_billing.zzby
import com.google.android.recaptcha.internal.zzjg
import com.ironsource.l9_2
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.sdk.utils.Logger
import com.mbridge.msdk.foundation.same.report.l_2
import com.mbridge.msdk.foundation.tools.o0_2
import com.mbridge.msdk.foundation.tools.t0_2
import com.mbridge.msdk.setting.g_2
import com.mbridge.msdk.setting.h_2

import java.io.IOException
import java.util.Locale
import java.util.UUID

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import r9.i

import app.reference.w_2

inline fun appendChar(str: String, c: Char): String = str + c

/**
 * The result is zzgww.zzD(a) plus b and c; the next two helpers have the same shape but call a
 * different function on a.
 */
inline fun combineSizes(a: Int, b: Int, c: Int) = zzgww.zzD(a) + b + c

inline fun combineSizesAlt(a: Int, b: Int, c: Int) = zzjg.zzx(a) + b + c

inline fun combineSizesByte(a: Int, b: Int, c: Int) = zzby.zzw(a) + b + c

/**
 * intern() gives the canonical instance of the string, and both appends change sb itself, so the
 * caller's builder keeps the added text.
 */
inline fun appendInternedAndString(sb: StringBuilder, internedStr: String, str: String): String {
    return sb.append(internedStr.intern()).append(str).toString()
}

/**
 * Integer division truncates toward zero, so 7.computeDoubleQuotient(2, 1) gives q = 3 and returns
 * 3 + 3 + 1 = 7, while -7 with divisor 2 gives q = -3.
 */
inline fun Int.computeDoubleQuotient(divisor: Int, direction: Int): Int {
    val q = this / divisor; return q + q + direction
}

/**
 * Each call returns a new random version-4 UUID string.
 */
inline fun generateUuid(dummy: String): String = UUID.randomUUID().toString()

/**
 * The builder is changed in place, so reusing it across calls makes later log lines include
 * earlier text.
 */
inline fun appendTwoAndLogVerbose(sb: StringBuilder, str1: String, str2: String, logger: IronLog) {
    logger.verbose(sb.append(str1).append(str2).toString())
}

inline fun appendAndLogVerbose(sb: StringBuilder, str: String, logger: IronLog) {
    logger.verbose(sb.append(str).toString())
}

inline fun singletonMap(key: String, value: String): Map<String?, String?> {
    return w_2.r(i(key, value))
}

/**
 * Code 1 maps to -1 and codes 2 to 5 map to themselves; any other code throws.
 */
inline fun mapOrientation(orientation: Int): Int = when (orientation) {
    1 -> -1
    2 -> 2
    3 -> 3
    4 -> 4
    5 -> 5
    else -> throw NullPointerException()
}

/**
 * Lowercasing follows the rules of the given locale, so the same text can lowercase differently
 * under different locales.
 */
inline fun toLowerCaseWithLocale(
    dummy1: Locale, tag: String, msg: String, locale: Locale, dummy2: String
) = msg.lowercase(locale)

/**
 * Code 1 maps to -1, code 2 to 0, and codes 3 to 6 shift up by one (4 gives 5); any other code
 * throws.
 */
inline fun mapPlaybackState(state: Int): Int = when (state) {
    1 -> -1
    2 -> 0
    3 -> 4
    4 -> 5
    5 -> 6
    6 -> 7
    else -> throw NullPointerException()
}

inline fun logVerbose(prefix: String, msg: String, logger: IronLog) {
    logger.verbose(prefix + msg)
}

inline fun logConcat(suffix: String, msg: String, tag: String) {
    zzdo.zzf(tag, msg + suffix)
}

/**
 * The exception is passed to l9_2.d().a first, then a new builder starting with tag is returned
 * for the caller to extend.
 */
inline fun logExceptionAndBuild(tag: String, exception: Throwable): StringBuilder {
    l9_2.d().a(exception)
    return StringBuilder(tag)
}

/**
 * Codes 1 to 30 give the size suffix of getAdSizeName for the same code, so 1 and 22 both give
 * "480x320" and 3 and 13 both give "768x1024".
 */
inline fun getAdSizeValue(sizeType: Int): String = when (sizeType) {
    1 -> "480x320"
    2 -> "480x360"
    3 -> "768x1024"
    4 -> "1024x768"
    5 -> "270x480"
    6 -> "300x1050"
    7 -> "320x480"
    8 -> "360x480"
    9 -> "360x540"
    10 -> "480x640"
    11 -> "576x1024"
    12 -> "720x1280"
    13 -> "768x1024"
    14 -> "960x1280"
    15 -> "1080x1920"
    16 -> "1440x1920"
    17 -> "300x200"
    18 -> "320x240"
    19 -> "400x225"
    20 -> "400x300"
    21 -> "480x270"
    22 -> "480x320"
    23 -> "640x360"
    24 -> "640x480"
    25 -> "1024x576"
    26 -> "1280x720"
    27 -> "1280x960"
    28 -> "1920x800"
    29 -> "1920x1080"
    30 -> "1920x1440"
    else -> throw NullPointerException()
}

inline fun logInfo(prefix: String, msg: String, suffix: String, tag: String) {
    Logger.i(tag, prefix + msg + suffix)
}

inline fun logInt(value: Int, msg: String, tag: String) {
    zzdo.zzf(tag, msg + value)
}

/**
 * Any value already stored under key is overwritten with the current milliseconds from zzv.zzC().
 */
inline fun putCurrentTime(bundle: Bundle, key: String) {
    bundle.putLong(key, zzv.zzC().currentTimeMillis())
}

inline fun logWarning(prefix: String, msg: String, tag: String) {
    o0_2.b(tag, prefix + msg)
}

inline fun logMessage(prefix: String, msg: String, tag: String) {
    o0_2.a(tag, prefix + msg)
}

inline fun dpToPx(dp: Float): Int = t0_2.a(com.mbridge.msdk.foundation.controller.c_2.n().d(), dp)

inline fun buildTracker(url: String): l_2 = l_2.b_2(url).a()

/**
 * The binder is read at the parcel's current position, and the parcel is recycled afterwards, so
 * callers must not touch it after this call.
 */
inline fun Parcel.unwrapObject(): IObjectWrapper =
    IObjectWrapper.Stub.asInterface(this.readStrongBinder()).also { this.recycle() }

@Throws(IOException::class, XmlPullParserException::class)
inline fun XmlPullParser.readList(type: Int, namespace: String?, name: String?): ArrayList<Any> {
    // require throws XmlPullParserException unless the current event has this type, namespace and
    // name; a null namespace or name matches any value.
    require(type, namespace, name)
    return ArrayList()
}

inline fun h_2.getSettings(): g_2 =
    d(com.mbridge.msdk.foundation.controller.c_2.n().b())

/**
 * Unlike the other mappings, an unknown code returns the text "null" instead of throwing.
 */
inline fun getPlaybackStateName(stateType: Int): String = when (stateType) {
    1 -> "UNDEFINED"
    2 -> "PLAYBACK_NOT_STARTED"
    3 -> "PLAYING"
    4 -> "PAUSED_BY_USER"
    5 -> "PAUSED_AUTO"
    6 -> "PLAYBACK_FINISHED"
    else -> "null"
}

/**
 * Returns the builder's whole content, not only the appended part.
 */
inline fun StringBuilder.appendInterned(internedStr: String): String {
    append(internedStr.intern())
    return toString()
}

/**
 * Codes 1 to 4 are LANDSCAPE, 5 to 16 VERTICAL and 17 to 30 ASPECT_RATIO; any other code throws.
 */
inline fun getAdSizeName(sizeType: Int): String = when (sizeType) {
    1 -> "LANDSCAPE_480x320"
    2 -> "LANDSCAPE_480x360"
    3 -> "LANDSCAPE_768x1024"
    4 -> "LANDSCAPE_1024x768"
    5 -> "VERTICAL_270x480"
    6 -> "VERTICAL_300x1050"
    7 -> "VERTICAL_320x480"
    8 -> "VERTICAL_360x480"
    9 -> "VERTICAL_360x540"
    10 -> "VERTICAL_480x640"
    11 -> "VERTICAL_576x1024"
    12 -> "VERTICAL_720x1280"
    13 -> "VERTICAL_768x1024"
    14 -> "VERTICAL_960x1280"
    15 -> "VERTICAL_1080x1920"
    16 -> "VERTICAL_1440x1920"
    17 -> "ASPECT_RATIO_300x200"
    18 -> "ASPECT_RATIO_320x240"
    19 -> "ASPECT_RATIO_400x225"
    20 -> "ASPECT_RATIO_400x300"
    21 -> "ASPECT_RATIO_480x270"
    22 -> "ASPECT_RATIO_480x320"
    23 -> "ASPECT_RATIO_640x360"
    24 -> "ASPECT_RATIO_640x480"
    25 -> "ASPECT_RATIO_1024x576"
    26 -> "ASPECT_RATIO_1280x720"
    27 -> "ASPECT_RATIO_1280x960"
    28 -> "ASPECT_RATIO_1920x800"
    29 -> "ASPECT_RATIO_1920x1080"
    30 -> "ASPECT_RATIO_1920x1440"
    else -> throw NullPointerException()
}
