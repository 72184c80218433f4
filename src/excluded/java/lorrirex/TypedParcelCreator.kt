/*
 * Rebuilds one of many library parcelable types from a Parcel, using the integer given at
 * construction to pick which type a single creator instance produces. Type values 0 through 28
 * each map to a fixed class, and any other value, negative ones included, falls through to
 * BadgeState.State. Most Firebase auth cases read the SafeParcelable layout through
 * SafeParcelReader, looping over id-tagged fields until the object's end position. The media,
 * sparse-array, activity-result and badge cases read raw values in a fixed order that has to match
 * how the matching writer put them. newArray repeats the same type mapping, so each creator hands
 * out arrays of the class it creates.
 */
package lorrirex

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

import resultreceiver.ResultReceiverBinder
import resultreceiver.ResultReceiverProxy
import resultreceiver.ResultReceiverStub

import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzahp
import com.google.android.gms.internal.firebase_auth_api.zzahr
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zzan
import com.google.firebase.auth.zze
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale

/**
 * Parcel creator shared by several parcelable types; [type] selects which one is read and created.
 */
class TypedParcelCreator(val type: Int): Parcelable.Creator<Any?> {

    /**
     * Reads the object for this creator's type from the parcel's current position and leaves the
     * parcel just after it. The result is nullable, and null comes back in case 7 when the
     * framework MediaDescription creator yields nothing. Read errors from Parcel or
     * SafeParcelReader are passed on to the caller and never caught here.
     */
    override fun createFromParcel(parcel: Parcel): Any? {

        // The type is fixed per instance, so each creator always takes the same branch; this
        // mapping has to stay in step with newArray below.
        return when (type) {
            0 -> com.google.android.exoplayer2.metadata.vorbis.VorbisComment(parcel)
            1 -> DownloadRequest(parcel)
            2 -> StreamKey(parcel)
            // The whole Requirements value is carried in one int, so exactly four bytes are read.
            3 -> Requirements(parcel.readInt())
            4 -> {
                var bundle: Bundle? = null
                // validateObjectHeader reads the object header and returns the absolute data
                // position where this object ends; the loop below consumes fields until the parcel
                // reaches that position.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    // Every field starts with a header holding its id and size, which lets unknown
                    // ids be skipped by size without knowing their content.
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Only field id 2 carries data here; if it is absent, bundle stays null
                        // and RemoteMessage is built with null.
                        2 -> bundle = SafeParcelReader.createBundle(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                // ensureAtEnd fails with a parse exception when the fields read past the end
                // position from the object header, so a malformed length stops here instead of
                // shifting every later read.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                RemoteMessage(bundle)
            }
            5 -> ParcelImpl(parcel)
            6 -> MediaBrowserCompat.MediaItem(parcel)
            7 -> {
                // If the framework creator yields null, the whole call returns null and no compat
                // object is built.
                val description = MediaDescription.CREATOR.createFromParcel(parcel) ?: return null
                val mediaId = android.support.v4.media.a_2.g(description)
                val title = android.support.v4.media.a_2.i(description)
                val subtitle = android.support.v4.media.a_2.h(description)
                val description1 = android.support.v4.media.a_2.c(description)
                val iconBmp = android.support.v4.media.a_2.e(description)
                val iconUri = android.support.v4.media.a_2.f(description)
                // Extras are read from the framework object and, when present, replaced by the
                // value that b_2.l0 returns for them; a null bundle skips that call.
                var extras: Bundle? = android.support.v4.media.a_2.d(description)
                if (extras != null) {
                    extras = android.support.v4.media.session.b_2.l0(extras)
                }
                // The media URI can only come from the extras bundle, so a null bundle means no
                // URI from this source.
                val mediaUri = if (extras != null) {
                    extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                } else null
                if (mediaUri != null) {
                    // The non-null assertion holds because mediaUri is non-null only when extras
                    // was non-null. When the bundle has the flag key and exactly two entries, for
                    // example {MEDIA_URI, NULL_BUNDLE_FLAG}, extras becomes null; a bundle such as
                    // {MEDIA_URI, "x"} instead keeps just "x" after both keys are removed.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // When the extras gave no URI, the media URI falls back to the value b_2.a returns
                // for the framework description.
                MediaDescriptionCompat(mediaId, title, subtitle, description1, iconBmp, iconUri, extras,
                        mediaUri ?: android.support.v4.media.b_2.a(description)).apply { k = description }
            }
            8 -> MediaMetadataCompat(parcel)
            // The int is read before the float, so the writer must put them in that same order.
            9 -> RatingCompat(parcel.readInt(), parcel.readFloat())
            10 -> {
                val receiver = ResultReceiver()
                // readStrongBinder can return null, and in that case the receiver is left with a
                // null binder reference.
                val binder: IBinder? = parcel.readStrongBinder()
                val transactionCode = ResultReceiverStub.TRANSACTION_CODE
                var remoteReceiver: ResultReceiverBinder? = null
                // A binder from this process is used directly, any other one is wrapped in a proxy.
                if (binder != null) {
                    // queryLocalInterface returns an object only when this process registered one
                    // under the same descriptor; the type check also guards against a local object
                    // of some other class.
                    val localInterface: IInterface? = binder.queryLocalInterface(ResultReceiverBinder.DESCRIPTOR)
                    if (localInterface != null && localInterface is ResultReceiverBinder) {
                        remoteReceiver = localInterface
                    } else {
                        val proxy = ResultReceiverProxy()
                        remoteReceiver = proxy
                        proxy.remote = binder
                    }
                }
                // The binder wrapper chosen above, or null, is stored on the receiver before it is
                // returned.
                receiver.b = remoteReceiver
                receiver
            }
            11 -> {
                // The element count comes first in the parcel, and both arrays are sized from it;
                // a negative count makes the array allocation throw.
                val size = parcel.readInt()
                val keys = IntArray(size)
                val values = BooleanArray(size)
                val result = ParcelableSparseBooleanArray(size)
                // Parcel.readIntArray and readBooleanArray fail if the length stored in the parcel
                // differs from the array passed in, so the writer's count and both array lengths
                // must agree.
                parcel.readIntArray(keys)
                parcel.readBooleanArray(values)
                // Pairs are inserted by index; with keys [3, 7] and values [true, false] the
                // result maps 3 to true and 7 to false, and a repeated key keeps the later value.
                for (i in 0 until size) result.put(keys.get(i), values.get(i))
                result
            }
            12 -> {
                // Same layout as case 11 (count, key array, value array), but the values are ints.
                val size = parcel.readInt()
                val keys = IntArray(size)
                val values = IntArray(size)
                val result = ParcelableSparseIntArray(size)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                for (i in 0 until size) result.put(keys.get(i), values.get(i))
                result
            }
            13 -> {
                var iOSBundle: String? = null
                var androidPackageName: String? = null
                var androidInstallApp = false
                var androidMinimumVersion: String? = null
                // Fields left out of the parcel keep the defaults set above: null strings, false
                // flags and a request type of 0.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var url: String? = null
                var iOSAppStoreId: String? = null
                var androidClearLoadingUrl = false
                var continueUrl: String? = null
                var requestType = 0
                var multiTenantId: String? = null
                var dynamicLinkDomain: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Field ids 1 to 11 each map to one local, and any other id is skipped by
                    // size.
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> url = SafeParcelReader.createString(parcel, readHeader)
                        2 -> continueUrl = SafeParcelReader.createString(parcel, readHeader)
                        3 -> iOSBundle = SafeParcelReader.createString(parcel, readHeader)
                        4 -> androidPackageName = SafeParcelReader.createString(parcel, readHeader)
                        5 -> androidInstallApp = SafeParcelReader.readBoolean(parcel, readHeader)
                        6 -> androidMinimumVersion = SafeParcelReader.createString(parcel, readHeader)
                        7 -> androidClearLoadingUrl = SafeParcelReader.readBoolean(parcel, readHeader)
                        8 -> iOSAppStoreId = SafeParcelReader.createString(parcel, readHeader)
                        9 -> requestType = SafeParcelReader.readInt(parcel, readHeader)
                        10 -> dynamicLinkDomain = SafeParcelReader.createString(parcel, readHeader)
                        11 -> multiTenantId = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Constructor arguments follow field-id order 1 to 11, not the order the locals
                // are declared in.
                ActionCodeSettings(url, continueUrl, iOSBundle, androidPackageName, androidInstallApp,
                        androidMinimumVersion, androidClearLoadingUrl, iOSAppStoreId, requestType,
                        dynamicLinkDomain, multiTenantId)
            }
            14 -> {
                var token: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Only field 1 is read; if it is missing, the credential gets a null
                        // token.
                        1 -> token = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                GithubAuthCredential(token)
            }
            15 -> {
                var idToken: String? = null
                var accessToken: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Field 1 goes to the first constructor argument and field 2 to the
                        // second; either may stay null.
                        1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                        2 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                GoogleAuthCredential(idToken, accessToken)
            }
            16 -> {
                var authorizationCode: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var idToken: String? = null
                var accessToken: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // The three string fields are passed to zzan in field-id order 1, 2, 3,
                        // and a missing one stays null.
                        1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                        2 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                        3 -> authorizationCode = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                zzan(idToken, accessToken, authorizationCode)
            }
            17 -> {
                var rawNonce: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var mfaEnrollmentId: String? = null
                var sessionInfo: String? = null
                var smsCode = false
                var verificationId: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Ids 1, 2, 4, 5 and 6 are read, and id 3 or any other unlisted id is skipped
                    // by size.
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> mfaEnrollmentId = SafeParcelReader.createString(parcel, readHeader)
                        2 -> verificationId = SafeParcelReader.createString(parcel, readHeader)
                        4 -> sessionInfo = SafeParcelReader.createString(parcel, readHeader)
                        // Field 5 is a boolean that defaults to false when absent.
                        5 -> smsCode = SafeParcelReader.readBoolean(parcel, readHeader)
                        6 -> rawNonce = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Constructor order is ids 1, 2, 4, 6, then the boolean from id 5, which differs
                // from the field-id order.
                PhoneAuthCredential(mfaEnrollmentId, verificationId, sessionInfo, rawNonce, smsCode)
            }
            18 -> {
                var displayName: String? = null
                var mfaEnrollmentId: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var phoneNumber: String? = null
                var enrollmentTimestamp = 0L
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> mfaEnrollmentId = SafeParcelReader.createString(parcel, readHeader)
                        2 -> phoneNumber = SafeParcelReader.createString(parcel, readHeader)
                        // The long from field 3 defaults to 0 when absent.
                        3 -> enrollmentTimestamp = SafeParcelReader.readLong(parcel, readHeader)
                        4 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Arguments are passed in field-id order 1 to 4.
                PhoneMultiFactorInfo(mfaEnrollmentId, phoneNumber, enrollmentTimestamp, displayName)
            }
            19 -> {
                var rawNonce: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // The single string from field 1 defaults to null.
                        1 -> rawNonce = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                PlayGamesAuthCredential(rawNonce)
            }
            20 -> {
                var displayName: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var mfaEnrollmentId: String? = null
                var totpInfo: zzahp? = null
                var enrollmentTimestamp = 0L
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> mfaEnrollmentId = SafeParcelReader.createString(parcel, readHeader)
                        2 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                        3 -> enrollmentTimestamp = SafeParcelReader.readLong(parcel, readHeader)
                        // Field 4 holds a nested parcelable, read through zzahp's own CREATOR
                        // inside this field's bounds.
                        4 -> totpInfo = SafeParcelReader.createParcelable(parcel, readHeader, com.google.android.gms.internal.firebase_auth_api.zzahp.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Arguments follow field-id order 1 to 4, with the nested object last and null
                // when absent.
                TotpMultiFactorInfo(mfaEnrollmentId, displayName, enrollmentTimestamp, totpInfo)
            }
            21 -> {
                var secret: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var idToken: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Field 1 is the first constructor argument and field 2 the second.
                        1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                        2 -> secret = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                TwitterAuthCredential(idToken, secret)
            }
            22 -> {
                var displayName: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var removePhotoUri = false
                var removeDisplayName = false
                var photoUrl: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Ids 2 to 5 are read; id 1 and any other id are skipped.
                        2 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                        3 -> photoUrl = SafeParcelReader.createString(parcel, readHeader)
                        4 -> removeDisplayName = SafeParcelReader.readBoolean(parcel, readHeader)
                        5 -> removePhotoUri = SafeParcelReader.readBoolean(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                val request = UserProfileChangeRequest()
                // The four parsed values are assigned straight onto the request after construction
                // rather than passed to a constructor.
                request.b = displayName
                request.c = photoUrl
                request.d = removeDisplayName
                request.f = removePhotoUri
                var photoUri: Uri? = null
                // TextUtils.isEmpty is true for both null and the empty string, so in those cases
                // the parsed Uri stays null; any other string is handed to Uri.parse.
                if (!TextUtils.isEmpty(photoUrl)) {
                    photoUri = Uri.parse(photoUrl)
                }
                request.g = photoUri
                request
            }
            23 -> {
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                /** every field is skipped; the token is created empty */
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    SafeParcelReader.getFieldId(readHeader)
                    SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // The token is built with its no-argument constructor, so nothing from the parcel
                // reaches it.
                PhoneAuthProvider.ForceResendingToken()
            }
            24 -> {
                var photoUri: String? = null
                var displayName: String? = null
                var localId: String? = null
                var authResponse: zzahr? = null
                var email: String? = null
                var displayName1: String? = null
                var tenantId: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Ids 1 to 7 map one-to-one to the seven constructor arguments of zze in
                        // id order, whatever the local names suggest.
                        1 -> localId = SafeParcelReader.createString(parcel, readHeader)
                        2 -> email = SafeParcelReader.createString(parcel, readHeader)
                        3 -> displayName1 = SafeParcelReader.createString(parcel, readHeader)
                        // Field 4 is a nested parcelable read through zzahr's CREATOR.
                        4 -> authResponse = SafeParcelReader.createParcelable(parcel, readHeader, com.google.android.gms.internal.firebase_auth_api.zzahr.CREATOR)
                        5 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                        6 -> tenantId = SafeParcelReader.createString(parcel, readHeader)
                        7 -> photoUri = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                zze(localId, email, displayName1, authResponse, displayName, tenantId, photoUri)
            }
            25 -> {
                var password: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var linkFlag = false
                var cachedState: String? = null
                var emailLink: String? = null
                var email: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> email = SafeParcelReader.createString(parcel, readHeader)
                        2 -> password = SafeParcelReader.createString(parcel, readHeader)
                        3 -> emailLink = SafeParcelReader.createString(parcel, readHeader)
                        4 -> cachedState = SafeParcelReader.createString(parcel, readHeader)
                        // Field 5 is the only boolean and defaults to false.
                        5 -> linkFlag = SafeParcelReader.readBoolean(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Constructor order matches field ids 1 to 5.
                EmailAuthCredential(email, password, emailLink, cachedState, linkFlag)
            }
            26 -> {
                var accessToken: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Only field 1 is read, defaulting to null.
                FacebookAuthCredential(accessToken)
            }
            27 -> {
                // The result code comes first and is followed by an int presence marker for the
                // Intent.
                val resultCode = parcel.readInt()
                var data: Intent? = null
                // Any non-zero marker means an Intent follows; a marker of 0 means nothing more is
                // read for it and data stays null.
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel)
                }
                ActivityResult(resultCode, data)
            }
            28 -> {
                // The sender must be present: a null read throws at the non-null assertion. Each
                // nested object is loaded with its own class's class loader.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val fillInIntent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // Kotlin evaluates arguments left to right, so the first readInt fills the third
                // constructor argument and the second readInt the fourth.
                IntentSenderRequest(sender, fillInIntent, parcel.readInt(), parcel.readInt())
            }
            else -> {
                // This branch handles every type outside 0 to 28. Defaults are set first, but k,
                // m, n, o and v are all overwritten by values read later in this block, so the
                // parcel's values win.
                BadgeState.State(0).apply {
                    k = 255
                    m = -2
                    n = -2
                    o = -2
                    v = true
                    // The read order below is the parcel layout itself; moving, adding or removing
                    // a read shifts every later field.
                    b = parcel.readInt()
                    // Each nullable Int was written as a Serializable; null stays null, and a
                    // non-Integer value throws ClassCastException at the cast.
                    c = parcel.readSerializable() as Int?
                    d = parcel.readSerializable() as Int?
                    f = parcel.readSerializable() as Int?
                    g = parcel.readSerializable() as Int?
                    h = parcel.readSerializable() as Int?
                    i = parcel.readSerializable() as Int?
                    j = parcel.readSerializable() as Int?
                    k = parcel.readInt()
                    // readString may return null, so these string fields can be null.
                    l = parcel.readString()
                    m = parcel.readInt()
                    n = parcel.readInt()
                    o = parcel.readInt()
                    q = parcel.readString()
                    r = parcel.readString()
                    s = parcel.readInt()
                    // From here on the reads are serialized Integer values, then two Booleans and
                    // a Locale, all nullable and all cast the same way.
                    u = parcel.readSerializable() as Int?
                    w = parcel.readSerializable() as Int?
                    x = parcel.readSerializable() as Int?
                    y = parcel.readSerializable() as Int?
                    z = parcel.readSerializable() as Int?
                    A = parcel.readSerializable() as Int?
                    B = parcel.readSerializable() as Int?
                    E = parcel.readSerializable() as Int?
                    C = parcel.readSerializable() as Int?
                    D = parcel.readSerializable() as Int?
                    v = parcel.readSerializable() as Boolean?
                    p = parcel.readSerializable() as Locale?
                    F = parcel.readSerializable() as Boolean?
                }
            }
        }
    }

    /**
     * Returns a null-filled array of the class that createFromParcel produces for the same type,
     * with type values outside 0 to 28 mapping to BadgeState.State as they do there.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<VorbisComment>(size)
            1 -> arrayOfNulls<DownloadRequest>(size)
            2 -> arrayOfNulls<StreamKey>(size)
            3 -> arrayOfNulls<Requirements>(size)
            4 -> arrayOfNulls<RemoteMessage>(size)
            5 -> arrayOfNulls<ParcelImpl>(size)
            6 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            7 -> arrayOfNulls<MediaDescriptionCompat>(size)
            8 -> arrayOfNulls<MediaMetadataCompat>(size)
            9 -> arrayOfNulls<RatingCompat>(size)
            10 -> arrayOfNulls<ResultReceiver>(size)
            11 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
            12 -> arrayOfNulls<ParcelableSparseIntArray>(size)
            13 -> arrayOfNulls<ActionCodeSettings>(size)
            14 -> arrayOfNulls<GithubAuthCredential>(size)
            15 -> arrayOfNulls<GoogleAuthCredential>(size)
            16 -> arrayOfNulls<zzan>(size)
            17 -> arrayOfNulls<PhoneAuthCredential>(size)
            18 -> arrayOfNulls<PhoneMultiFactorInfo>(size)
            19 -> arrayOfNulls<PlayGamesAuthCredential>(size)
            20 -> arrayOfNulls<TotpMultiFactorInfo>(size)
            21 -> arrayOfNulls<TwitterAuthCredential>(size)
            22 -> arrayOfNulls<UserProfileChangeRequest>(size)
            23 -> arrayOfNulls<PhoneAuthProvider.ForceResendingToken>(size)
            24 -> arrayOfNulls<zze>(size)
            25 -> arrayOfNulls<EmailAuthCredential>(size)
            26 -> arrayOfNulls<FacebookAuthCredential>(size)
            27 -> arrayOfNulls<ActivityResult>(size)
            // Both methods have to list the same type numbers, so that arrays hold what
            // createFromParcel returns for each one.
            28 -> arrayOfNulls<IntentSenderRequest>(size)
            else -> arrayOfNulls<BadgeState.State>(size)
        }
    }

}
