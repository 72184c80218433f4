/*
 * Exposes classes and calls of the maio SDK by name. findClass maps an incoming class name to one
 * of the SDK's classes, getHandlers registers a single callback that installs a listener, and
 * getSdkVersion reports the SDK's version. Every name is produced at call time by unscramble and
 * interned, so map keys and comparison strings are rebuilt on each call. The static counter fields
 * are shared by all instances, and every method rewrites them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdsAdapter extends AdapterBase {
    // Counters that only steer the opaque branches below.
    private static int counter = 1;
    private static int lastIndex;
    // Key words of the embedded string decryption.
    private static char key0 = '\ub73c';
    private static char key2 = '\u00c9';
    private static char key3 = '\uc6d4';
    private static char key1 = '\ufad5';

    public MaioAdsAdapter(String name) {
        super(name);
    }

    /**
     * Entry point for the handler callback; the listener is forwarded unchanged to applyListener.
     */
    public static void setListener(final MaioAdsListenerInterface listener) {
        int i = counter + 117;
        lastIndex = i % 128;
        int parity = i % 2;
        applyListener(listener);
        if (parity != 0) {
            int crash = 7 / 0;
        }
        counter = (lastIndex + 81) % 128;
    }

    private static void applyListener(final MaioAdsListenerInterface listener) {
        counter = (lastIndex + 107) % 128;
        // Passes the listener straight to the SDK's static setter with no null check, so whatever
        // the callback supplies is installed.
        MaioAds.setMaioAdsListener(listener);
        int i = counter + 117;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    // Decrypts an embedded string, two chars per block, and keeps the first `length` chars.
    private static String unscramble(String source, int length) {
        char[] input = source != null ? source.toCharArray() : null;
        // Holds the TeaCipherState lock because the block position lives in its static index
        // field.
        synchronized (TeaCipherState.lock) {
            char[] output = new char[input.length];
            TeaCipherState.index = 0;
            char[] block = new char[2];
            // Reads two chars per step, so the input must have an even length.
            while (TeaCipherState.index < input.length) {
                block[0] = input[TeaCipherState.index];
                block[1] = input[TeaCipherState.index + 1];
                // The sum starts at a fixed value and drops by a fixed step each round, and both
                // halves are updated by subtraction, which undoes the matching forward rounds in
                // reverse order; char arithmetic wraps modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= ((block[0] << 4) + MaioAdsAdapter.key0) ^ (sum + block[0]) ^ ((block[0] >>> 5) + MaioAdsAdapter.key1);
                    block[0] -= ((block[1] << 4) + MaioAdsAdapter.key2) ^ (block[1] + sum) ^ ((block[1] >>> 5) + MaioAdsAdapter.key3);
                    sum -= 40503;
                }
                int offset = TeaCipherState.index;
                output[offset] = block[0];
                output[offset + 1] = block[1];
                TeaCipherState.index = offset + 2;
            }
            // Keeps only length chars, dropping padding from the final block.
            return new String(output, 0, length);
        }
    }

    @Override
    public final Map<String, AdapterBase.Callback> getHandlers() {
        // A new map is built on each call and holds one entry, keyed by an unscrambled name.
        HashMap<String, AdapterBase.Callback> handlers = new HashMap<>();
        final MaioAdsAdapter this_ = this;
        handlers.put(unscramble(
                "",
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 18
        ).intern(), new AdapterBase.Callback() {
            @Override
            public final Object invoke(List<Object> args, InvocationContext invocationContext) {
                // Casts the first argument, so an empty list throws IndexOutOfBoundsException and
                // an argument of another type throws ClassCastException.
                MaioAdsAdapter.setListener((MaioAdsListenerInterface) args.get(0));
                return null;
            }
        });
        int i = counter + 73;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            int crash = 16 / 0;
        }
        return handlers;
    }

    @Override
    public final Class findClass(final String name) {
        // Looks the name up in two stages. A switch on hashCode, backed by an equals check against
        // collisions, sets index, and a second switch turns index into a class. A hash match whose
        // name differs, or an unmatched hash, sets -1, which returns null.
        lastIndex = (counter + 125) % 128;
        int hash = name.hashCode();
        int index = 4;
        switch (hash) {
            case -1799290762:
                if (name.equals(unscramble(
                        "",
                        TextUtils.indexOf("", "") + 7
                ).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1455130644: {
                // The sign of the minimum volume, -1, 0 or 1, is added to 40 to give the kept
                // length.
                float minVolume = AudioTrack.getMinVolume();
                if (name.equals(unscramble(
                        "",
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 40
                ).intern())) {
                    lastIndex = (counter + 75) % 128;
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case -1303622385:
                if (name.equals(unscramble(
                        "",
                        24 - View.resolveSizeAndState(0, 0, 0)
                ).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -1069735125:
                if (name.equals(unscramble(
                        "",
                        15 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)
                ).intern())) {
                    int i1 = lastIndex + 83;
                    counter = i1 % 128;
                    if (i1 % 2 == 0) {
                        break;
                    }
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -278703286:
                if (name.equals(unscramble(
                        "",
                        TextUtils.indexOf("", '0', 0, 0) + 16
                ).intern())) {
                    counter = (lastIndex + 55) % 128;
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 357386522:
                if (name.equals(unscramble(
                        "",
                        18 - MotionEvent.axisFromString("")
                ).intern())) {
                    counter = (lastIndex + 97) % 128;
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1819361677:
                if (name.equals(unscramble(
                        "",
                        TextUtils.indexOf("", '0') + 21
                ).intern())) {
                    counter = (lastIndex + 121) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 1914325723:
                if (name.equals(unscramble(
                        "",
                        39 - Color.blue(0)
                ).intern())) {
                    // index starts at 4, which the second switch treats like 3, so this name
                    // returns HtmlBasedAdActivity whichever way the parity test goes.
                    int i1 = counter + 123;
                    lastIndex = i1 % 128;
                    if (i1 % 2 != 0) {
                        index = 3;
                    }
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indices 1 and 2 both lead to AdFullscreenActivity, and 3 and 4 both lead to
        // HtmlBasedAdActivity.
        switch (index) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2:
                return AdFullscreenActivity.class;
            case 3:
            case 4: {
                int i1 = lastIndex + 25;
                counter = i1 % 128;
                if (i1 % 2 == 0) {
                    int crash = 50 / 0;
                }
                return HtmlBasedAdActivity.class;
            }
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7: {
                int i1 = counter + 123;
                lastIndex = i1 % 128;
                if (i1 % 2 != 0) {
                    int crash = 7 / 0;
                }
                return MaioAdsListenerInterface.class;
            }
            default:
                // Reached for every unknown name, so callers must handle a null class.
                return null;
        }
    }

    @Override
    public final String getSdkVersion() {
        // The version is read from MaioAds.getSdkVersion on each call and is not cached.
        int i = lastIndex + 9;
        counter = i % 128;
        String str;
        if (i % 2 == 0) {
            str = MaioAds.getSdkVersion();
            int crash = 43 / 0;
        } else {
            str = MaioAds.getSdkVersion();
        }
        lastIndex = (counter + 99) % 128;
        return str;
    }
}
