/*
 * Exposes a fixed set of classes and accessor calls from the imported ad SDK to the AdapterBase
 * framework. forName resolves a requested name to one SDK class: it switches on the name's hash
 * code, confirms with equals against a decoded string, then maps the resulting index to a class.
 * buildFunctionMap registers six callbacks keyed by decoded names; each casts its first argument
 * and forwards to a public static accessor, which delegates to a private one that calls the SDK
 * object. Key strings come from decodeString and decryptString, which share static key material
 * and lock their working state on CipherState and CipherState2.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final adapter whose class lookup and callback table are built from the shared decoders and the
 * static fields below; it keeps no per-instance state beyond what AdapterBase holds.
 */
public final class GdtBridge extends AdapterBase {
    /**
     * opCounter and opCursor are static counters that most methods rewrite; each update reduces a
     * sum modulo 128, so both stay within 0..127 (opCounter starts at 0, opCursor at 1).
     */
    private static int opCounter;
    private static int opCursor = 1;
    /**
     * Square substitution table read by decodeString; a cell is addressed as row * modulus +
     * column, so a lookup needs the table to hold at least modulus * modulus entries.
     */
    private static char[] keyTable = {};
    /**
     * Key mixed into every character by decryptString as offset * xorKey; only the low 16 bits of
     * that product survive the cast to char.
     */
    private static long xorKey = -3803664466256467573L;
    /**
     * Side length of the key table: decodeString splits each character c into row c / modulus and
     * column c % modulus.
     */
    private static char modulus = 6;

    /**
     * Passes the adapter name straight to AdapterBase; no other setup happens here.
     */
    public GdtBridge(String name) {
        super(name);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.AdapterBase
    public final String getSdkVersion() {
        // The result comes only from SDKStatus.getIntegrationSDKVersion(); the counter updates
        // around the call do not change what is returned.
        opCursor = (opCounter + 37) % 128;
        String integrationSDKVersion = SDKStatus.getIntegrationSDKVersion();
        opCounter = (opCursor + 93) % 128;
        return integrationSDKVersion;
    }

    // Resolves GDT SDK classes from their encoded names
    @Override // com.ironsource.adqualitysdk.sdk.bridge.AdapterBase
    public final Class forName(String name) {
        opCursor = (opCounter + 109) % 128;
        // Switching on hashCode first means at most one equals comparison against a decoded string
        // runs; a name whose hash matches a case but whose text differs gets -1, and an unknown
        // hash reaches default with -1, so both return null.
        int hashCode = name.hashCode();
        int classIndex = 0;
        switch (hashCode) {
            // Worked case: a name hashing to -1950656211 that equals the decoded string sets
            // classIndex 5, and the second switch returns LandscapeADActivity.class.
            case -1950656211:
                if (name.equals(decodeString((android.os.Process.myPid() >> 22) + 19,
                        (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 120),
                        "")
                        .intern())) {
                    classIndex = 5;
                    break;
                }
                classIndex = -1;
                break;
            case -1537668511:
                if (name.equals(decodeString(ExpandableListView.getPackedPositionChild(0L) + 22,
                        (byte) (TextUtils.getCapsMode("", 0, 0) + 57),
                        "")
                        .intern())) {
                    classIndex = 13;
                    break;
                }
                classIndex = -1;
                break;
            case -1192770783:
                if (name.equals(decryptString("",
                        KeyEvent.keyCodeFromString("") + 1).intern())) {
                    opCursor = (opCounter + 117) % 128;
                    classIndex = 9;
                    break;
                }
                classIndex = -1;
                break;
            case -1125491209:
                if (name.equals(decodeString(TextUtils.getCapsMode("", 0, 0) + 10, (byte) (TextUtils.indexOf("", "") + 41),
                        "").intern())) {
                    classIndex = 25;
                    break;
                }
                classIndex = -1;
                break;
            case -1040623465:
                {
                    // PointF.length(0, 0) is 0, so the sign term is 0 and the requested decode
                    // length is 14.
                    float length = PointF.length(0.0F, 0.0F);
                    if (name.equals(decodeString(14 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 93),
                            "").intern())) {
                        opCursor = (opCounter + 49) % 128;
                        classIndex = 3;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -839956733:
                {
                    byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                    // Unlike the other cases, the index is set before the comparison and reset to
                    // -1 on a mismatch, so a match leaves 18, which selects
                    // UnifiedBannerView.class.
                    classIndex = 18;
                    if (name.equals(decodeString(metaMask + 18, (byte) (116 - TextUtils.indexOf("", "")),
                            "")
                            .intern())) {
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -570955421:
                if (name.equals(decryptString("",
                        Color.blue(0) + 1).intern())) {
                    classIndex = 16;
                    break;
                }
                classIndex = -1;
                break;
            case -427681737:
                if (name.equals(decryptString("",
                        1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                    opCounter = (opCursor + 33) % 128;
                    classIndex = 20;
                    break;
                }
                classIndex = -1;
                break;
            case -358530385:
                if (name.equals(decryptString("",
                        1 - View.MeasureSpec.getSize(0)).intern())) {
                    classIndex = 17;
                    break;
                }
                classIndex = -1;
                break;
            case -311779863:
                if (name.equals(decryptString("",
                        -TextUtils.indexOf("", '0', 0)).intern())) {
                    classIndex = 10;
                    break;
                }
                classIndex = -1;
                break;
            case -301299368:
                if (name.equals(decodeString(17 - View.combineMeasuredStates(0, 0), (byte) (TextUtils.indexOf("", '0', 0, 0) + 80),
                        "")
                        .intern())) {
                    classIndex = 22;
                    break;
                }
                classIndex = -1;
                break;
            case -287046183:
                if (name.equals(decryptString("",
                        -TextUtils.indexOf("", '0', 0)).intern())) {
                    classIndex = 11;
                    break;
                }
                classIndex = -1;
                break;
            case -207731435:
                if (name.equals(decryptString("",
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1).intern())) {
                    opCounter = (opCursor + 105) % 128;
                    classIndex = 8;
                    break;
                }
                classIndex = -1;
                break;
            case 2003474:
                {
                    // The sign of the process CPU time becomes the seed passed to decryptString,
                    // so the seed depends on the runtime value.
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (name.equals(decryptString("",
                            elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern())) {
                        classIndex = 23;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 167349330:
                if (name.equals(decryptString("",
                        KeyEvent.keyCodeFromString("") + 1).intern())) {
                    classIndex = 1;
                    break;
                }
                classIndex = -1;
                break;
            case 555831221:
                {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // Both sign terms feed the decode parameters: the length is 24 minus the sign
                    // of the timeout and the shift is 15 plus the sign of the scroll friction.
                    if (name.equals(decodeString(24 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15),
                            "")
                            .intern())) {
                        opCursor = (opCounter + 23) % 128;
                        classIndex = 19;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 796884557:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (name.equals(decodeString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17,
                            (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 55),
                            "")
                            .intern())) {
                        classIndex = 7;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 814717722:
                if (name.equals(decodeString(23 - Color.red(0), (byte) (77 - ExpandableListView.getPackedPositionGroup(0L)),
                        "")
                        .intern())) {
                    opCounter = (opCursor + 1) % 128;
                    classIndex = 2;
                    break;
                }
                classIndex = -1;
                break;
            case 937653587:
                {
                    int length = 9 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (name.equals(decodeString(length, (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 37),
                            "").intern())) {
                        classIndex = 21;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1265986405:
                if (name.equals(decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 32,
                        (byte) (41 - ExpandableListView.getPackedPositionType(0L)),
                        "")
                        .intern())) {
                    classIndex = 6;
                    break;
                }
                classIndex = -1;
                break;
            case 1305853839:
                if (name.equals(decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 14, (byte) (Color.red(0) + 48),
                        "").intern())) {
                    classIndex = 15;
                    break;
                }
                classIndex = -1;
                break;
            case 1336889139:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (name.equals(decryptString("",
                            scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1).intern())) {
                        classIndex = 24;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1773421109:
                if (name.equals(decryptString("",
                        1 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    classIndex = 14;
                    break;
                }
                classIndex = -1;
                break;
            case 1874129984:
                // On a match this case assigns nothing, so classIndex keeps its initial 0 and the
                // second switch returns GDTAdSdk.class.
                if (name.equals(decodeString(8 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (byte) (View.resolveSize(0, 0) + 92), "").intern())) {
                    break;
                }
                classIndex = -1;
                break;
            case 1958130193:
                if (name.equals(decodeString(42 - View.resolveSize(0, 0), (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 24),
                        "")
                        .intern())) {
                    classIndex = 12;
                    break;
                }
                classIndex = -1;
                break;
            case 2111488863:
                if (name.equals(decryptString("",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 1).intern())) {
                    opCounter = (opCursor + 43) % 128;
                    classIndex = 4;
                    break;
                }
                classIndex = -1;
                break;
            default:
                classIndex = -1;
                break;
        }
        // Indices are mapped to classes; each activity class is reachable from two indices (1 and
        // 2, 3 and 4, through 11 and 12), so two different names resolve to the same class, while
        // -1 or any unlisted index returns null.
        switch (classIndex) {
            case 0:
                return GDTAdSdk.class;
            case 1:
            case 2:
                return ADActivity.class;
            case 3:
            case 4:
                return DialogActivity.class;
            case 5:
            case 6:
                return LandscapeADActivity.class;
            case 7:
            case 8:
                return PortraitADActivity.class;
            case 9:
            case 10:
                return RewardvideoLandscapeADActivity.class;
            case 11:
            case 12:
                return RewardvideoPortraitADActivity.class;
            case 13:
                return UnifiedInterstitialAD.class;
            case 14:
                return UnifiedInterstitialADListener.class;
            case 15:
                return RewardVideoAD.class;
            case 16:
                return RewardVideoADListener.class;
            case 17:
                return LoadAdParams.class;
            case 18:
                return UnifiedBannerView.class;
            case 19:
                return UnifiedBannerADListener.class;
            case 20:
                return ADEvent.class;
            case 21:
                return APPStatus.class;
            case 22:
                return RewardVideoAD.ADListenerAdapter.class;
            case 23:
                return ACTD.class;
            case 24:
                return LiteAbstractAD.class;
            case 25:
                return ADListener.class;
            default:
                return null;
        }
    }

    // Decodes character pairs by substitution through the square key table
    private static String decodeString(int length, byte shift, String input) {
        // A null input leaves source null, so the first character read below throws; the output
        // size comes only from length, not from the input's length, so the input must have at
        // least length characters.
        char[] source = (char[]) (input != null ? input.toCharArray() : input);
        String result;
        // The lock is held for the whole decode because the loop index, the current pair and their
        // rows and columns live in shared static fields of CipherState, which concurrent callers
        // would otherwise overwrite.
        synchronized (CipherState.lock) {
            char[] table = keyTable;
            char size = modulus;
            char[] output = new char[length];
            // An odd length leaves one unpaired last character, which is only shifted down by
            // shift and then excluded from the pair loop; e.g. length 19 decodes nine pairs at
            // positions 0..17 and shifts position 18 alone.
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (source[length] - shift);
            }
            // With length 0 or 1 after the odd adjustment, no pairs are processed and the output
            // is just the zero-filled array plus any shifted last character.
            if (length > 1) {
                CipherState.index = 0;
                while (true) {
                    int position = CipherState.index;
                    if (position >= length) {
                        break;
                    }
                    CipherState.first = source[position];
                    CipherState.second = source[CipherState.index + 1];
                    // Two identical characters in a pair skip the table entirely and are each
                    // shifted down by shift.
                    if (CipherState.first == CipherState.second) {
                        output[CipherState.index] = (char) (CipherState.first - shift);
                        output[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.row1 = CipherState.first / size;
                        CipherState.col1 = CipherState.first % size;
                        CipherState.row2 = CipherState.second / size;
                        CipherState.col2 = CipherState.second % size;
                        // Same column: both rows are replaced by
                        // CipherSupport.MathUtils.wrapIndex(row, size, 1, size) and each cell is
                        // then read at row * size + column.
                        if (CipherState.col1 == CipherState.col2) {
                            CipherState.row1 = CipherSupport.MathUtils.wrapIndex(CipherState.row1, size, 1, size);
                            CipherState.row2 = CipherSupport.MathUtils.wrapIndex(CipherState.row2, size, 1, size);
                            int firstCell = CipherState.row1 * size + CipherState.col1;
                            int secondCell = CipherState.row2 * size + CipherState.col2;
                            int target = CipherState.index;
                            output[target] = table[firstCell];
                            output[target + 1] = table[secondCell];
                        } else if (CipherState.row1 == CipherState.row2) {
                            CipherState.col1 = CipherSupport.MathUtils.wrapIndex(CipherState.col1, size, 1, size);
                            CipherState.col2 = CipherSupport.MathUtils.wrapIndex(CipherState.col2, size, 1, size);
                            int firstCell = CipherState.row1 * size + CipherState.col1;
                            int secondCell = CipherState.row2 * size + CipherState.col2;
                            int target = CipherState.index;
                            output[target] = table[firstCell];
                            output[target + 1] = table[secondCell];
                        } else {
                            int firstCell = CipherState.row1 * size + CipherState.col2;
                            int secondCell = CipherState.row2 * size + CipherState.col1;
                            int target = CipherState.index;
                            output[target] = table[firstCell];
                            output[target + 1] = table[secondCell];
                        }
                    }
                    // Pairs never overlap because the index moves two characters at a time; the
                    // loop ends once it reaches the even length.
                    CipherState.index += 2;
                }
            }
            // The String is built inside the lock, so the result always reflects one complete
            // decode of this call.
            result = new String(output);
        }
        return result;
    }

    // The first four characters are a header that is mixed into every following character
    private static String decryptString(String input, int seed) {
        // A null input is handed on as a null array to CipherState2.transform; what happens then
        // depends on that method.
        char[] source = (char[]) (input != null ? input.toCharArray() : input);
        synchronized (CipherState2.lock) {
            // transform produces the working buffer from xorKey, the source and seed; the loop
            // below treats its first four characters as a header and leaves them unchanged.
            char[] temp = CipherState2.transform(xorKey, source, seed);
            // CipherState2.index and offset are shared static fields, which is why the whole pass
            // runs under CipherState2.lock.
            CipherState2.index = 4;
            while (true) {
                int position = CipherState2.index;
                if (position >= temp.length) {
                    // Only the characters after the four-character header are returned; a buffer
                    // shorter than four makes the String constructor throw because the count would
                    // be negative.
                    return new String(temp, 4, temp.length - 4);
                }
                // The offset counts from zero at the first character after the header.
                int offset = CipherState2.offset = position - 4;
                // Each character is XORed with header character position % 4 and with the low 16
                // bits of offset * xorKey; e.g. position 5 uses header character 1 and offset 1,
                // so the key itself.
                temp[position] = (char) (int) (temp[position] ^ temp[position % 4] ^ offset * xorKey);
                position++;
                CipherState2.index = position;
            }
        }
    }

    private static IGDTAdManager fetchAdManager() {
        int next = opCounter + 83;
        opCursor = next % 128;
        if (next % 2 == 0) {
            GDTAdSdk.getGDTAdManger();
            throw null;
        }
        // The manager comes directly from GDTAdSdk.getGDTAdManger(); this class does not cache it.
        IGDTAdManager gdtAdManger = GDTAdSdk.getGDTAdManger();
        int after = opCounter + 111;
        opCursor = after % 128;
        if (after % 2 == 0) {
            int unused = 38 / 0;
        }
        return gdtAdManger;
    }

    /**
     * Public entry used by the manager callback; it forwards to fetchAdManager.
     */
    public static IGDTAdManager getAdManager() {
        int next = opCounter + 83;
        opCursor = next % 128;
        if (next % 2 == 0) {
            fetchAdManager();
            throw null;
        }
        return fetchAdManager();
    }

    /**
     * Public entry used by the app-id callback; the value comes from fetchAppId.
     */
    public static String getAppId(APPStatus appStatus) {
        int next = opCounter + 31;
        opCursor = next % 128;
        if (next % 2 == 0) {
            fetchAppId(appStatus);
            throw null;
        }
        String appid = fetchAppId(appStatus);
        int after = opCursor + 39;
        opCounter = after % 128;
        if (after % 2 != 0) {
            int unused = 41 / 0;
        }
        return appid;
    }

    private static String fetchAppId(APPStatus appStatus) {
        int next = opCursor + 49;
        opCounter = next % 128;
        int parity = next % 2;
        // The id is read from the passed APPStatus on every call, so a null appStatus throws a
        // NullPointerException here.
        String appid = appStatus.getAPPID();
        if (parity != 0) {
            int unused = 72 / 0;
        }
        opCursor = (opCounter + 119) % 128;
        return appid;
    }

    /**
     * Public entry used by the extra-info callback; it forwards to fetchExtraInfo with the same ad
     * object.
     */
    public static Map getExtraInfo(LiteAbstractAD liteAbstractAD) {
        int next = opCursor + 81;
        opCounter = next % 128;
        int parity = next % 2;
        Map<String, Object> extraInfo = fetchExtraInfo(liteAbstractAD);
        if (parity != 0) {
            int unused = 99 / 0;
        }
        return extraInfo;
    }

    private static Map<String, Object> fetchExtraInfo(LiteAbstractAD liteAbstractAD) {
        int next = opCounter + 27;
        opCursor = next % 128;
        int parity = next % 2;
        // The SDK returns a raw Map that is passed back unchecked as Map<String, Object>; entry
        // types are not verified here.
        Map extraInfo = liteAbstractAD.getExtraInfo();
        if (parity == 0) {
            int unused = 55 / 0;
        }
        int after = opCursor + 19;
        opCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return extraInfo;
    }

    /**
     * Public entry for the reward-type callback; the int comes from getRewardAdType on the same ad
     * object.
     */
    public static int getRewardType(RewardVideoAD rewardVideoAD) {
        opCounter = (opCursor + 61) % 128;
        int rewardAdType = getRewardAdType(rewardVideoAD);
        int after = opCounter + 5;
        opCursor = after % 128;
        if (after % 2 == 0) {
            int unused = 90 / 0;
        }
        return rewardAdType;
    }

    /**
     * Public entry for the reward-extras callback; the map comes from getExts.
     */
    public static Map getRewardExtras(RewardVideoAD rewardVideoAD) {
        opCursor = (opCounter + 19) % 128;
        Map<String, String> exts = getExts(rewardVideoAD);
        opCursor = (opCounter + 21) % 128;
        return exts;
    }

    /**
     * Public entry for the interstitial callback; the map comes from getExt.
     */
    public static Map getInterstitialExt(UnifiedInterstitialAD unifiedInterstitialAD) {
        opCursor = (opCounter + 37) % 128;
        Map ext = getExt(unifiedInterstitialAD);
        int after = opCounter + 123;
        opCursor = after % 128;
        if (after % 2 == 0) {
            int unused = 22 / 0;
        }
        return ext;
    }

    private static Map<String, String> getExts(RewardVideoAD rewardVideoAD) {
        opCounter = (opCursor + 95) % 128;
        // The SDK map is returned as Map<String, String> without checking entry types.
        Map exts = rewardVideoAD.getExts();
        opCursor = (opCounter + 33) % 128;
        return exts;
    }

    private static int getRewardAdType(RewardVideoAD rewardVideoAD) {
        opCounter = (opCursor + 45) % 128;
        // Reads the reward type directly from the SDK object; a null argument throws a
        // NullPointerException.
        int rewardAdType = rewardVideoAD.getRewardAdType();
        int after = opCursor + 81;
        opCounter = after % 128;
        if (after % 2 != 0) {
            int unused = 22 / 0;
        }
        return rewardAdType;
    }

    private static Map getExt(UnifiedInterstitialAD unifiedInterstitialAD) {
        int next = opCursor + 9;
        opCounter = next % 128;
        int parity = next % 2;
        // Reads the interstitial's ext map directly from the SDK object and returns it as a raw
        // Map.
        Map ext = unifiedInterstitialAD.getExt();
        if (parity != 0) {
            int unused = 14 / 0;
        }
        return ext;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.AdapterBase
    public final Map<String, AdapterBase.Callback> buildFunctionMap() {
        // A new HashMap is built on each call, so every caller gets its own table; a later put
        // with an equal key would replace the earlier callback.
        HashMap<String, AdapterBase.Callback> hashMap = new HashMap<>();
        // The manager callback ignores its argument list and invocation context.
        hashMap.put(decryptString("",
                (android.os.Process.myTid() >> 22) + 1).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                return GdtBridge.getAdManager();
            }
        });
        // appIdLength is the output length passed to decodeString for the app-id key.
        int appIdLength = 8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        hashMap.put(decodeString(appIdLength, (byte) (77 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                "").intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                // The callback expects an APPStatus at index 0; an empty list throws from get and
                // another type throws from the cast.
                return GdtBridge.getAppId((APPStatus) list.get(0));
            }
        });
        // extraInfoLength sets the decoded key's length; the shift is 79 minus the sign of the
        // scroll friction.
        int extraInfoLength = KeyEvent.getDeadChar(0, 0) + 12;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        hashMap.put(decodeString(extraInfoLength, (byte) (79 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                "").intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                // The first argument must be a LiteAbstractAD; the map it returns comes from
                // getExtraInfo.
                return GdtBridge.getExtraInfo((LiteAbstractAD) list.get(0));
            }
        });
        // The key length is 15 minus View.MeasureSpec.getSize(0), and the shift is 95 minus
        // MotionEvent.axisFromString("").
        hashMap.put(decodeString(15 - View.MeasureSpec.getSize(0), (byte) (95 - MotionEvent.axisFromString("")),
                "").intern(),
                new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                // The first argument must be a RewardVideoAD; the int is boxed as the callback's
                // Object result.
                return GdtBridge.getRewardType((RewardVideoAD) list.get(0));
            }
        });
        hashMap.put(decryptString("",
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                // The same RewardVideoAD argument type as the reward-type callback, but this one
                // returns the ad's extras map.
                return GdtBridge.getRewardExtras((RewardVideoAD) list.get(0));
            }
        });
        hashMap.put(decryptString("",
                View.MeasureSpec.getMode(0) + 1).intern(), new AdapterBase.Callback() {
            @Override
            public final Object call(List<Object> list, InvocationContext invocationContext) {
                // The first argument must be a UnifiedInterstitialAD; its ext map is returned as
                // is.
                return GdtBridge.getInterstitialExt((UnifiedInterstitialAD) list.get(0));
            }
        });
        int after = opCounter + 123;
        opCursor = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        // The table holds six entries when the six decoded keys are distinct.
        return hashMap;
    }
}
