/*
 * Listens for activity resume and pause, and on each builds an app string with decode and passes
 * it to launch. When ActivityTracker.canLaunch approves the activity against the stored names,
 * launch joins a decoded prefix and the app string into a scheme. It then reports that scheme to
 * the tracker with the activity and hands follow-up work to TaskExecutor through CiClosure2x3.
 * Decoding shares static working state in FeistelCipherState, so decode calls are serialized on
 * its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

final class CiClosure2 implements ActivityLifecycleListener {
    // Counters that only steer the opaque branches below.
    private static int counter = 1;
    private static int lastIndex;
    private static int[] keySchedule = {};
    final ActivityTracker tracker;
    private List names;

    public CiClosure2(final ActivityTracker tracker, final List names) {
        this.tracker = tracker;
        this.names = names;
    }

    // Decrypts an embedded string with a 16-round Feistel cipher and keeps the first `length` chars.
    private static String decode(int[] data, int length) {
        // index, left and right are static fields used as working registers, so concurrent decodes
        // would corrupt each other without this lock.
        synchronized (FeistelCipherState.lock) {
            char[] block = new char[4];
            // Each int carries two chars, so the output has twice data.length slots, and length
            // must not exceed that.
            char[] output = new char[data.length << 1];
            // reverseKeys mutates the array, so a clone is used; reversing before and after each
            // block restores the original order for the next block.
            int[] keys = keySchedule.clone();
            FeistelCipherState.index = 0;
            // Consumes two ints per step and writes four chars starting at index times two, so
            // data must have an even length.
            while (FeistelCipherState.index < data.length) {
                int position = FeistelCipherState.index;
                int word = data[position];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[position + 1] >> 16);
                char c3 = block[3] = (char) data[position + 1];
                FeistelCipherState.left = (c0 << 16) + c1;
                FeistelCipherState.right = (c2 << 16) + c3;
                FeistelCipherState.reverseKeys(keys);
                for (int round = 0; round < 16; round++) {
                    int next = FeistelCipherState.roundFunction(FeistelCipherState.left ^= keys[round]) ^ FeistelCipherState.right;
                    FeistelCipherState.right = FeistelCipherState.left;
                    FeistelCipherState.left = next;
                }
                int left = FeistelCipherState.left;
                int right = FeistelCipherState.right;
                // Undo the last swap and apply the two output keys.
                FeistelCipherState.right = left ^ keys[16];
                FeistelCipherState.left = right ^ keys[17];
                block[0] = (char) (FeistelCipherState.left >>> 16);
                block[1] = (char) FeistelCipherState.left;
                block[2] = (char) (FeistelCipherState.right >>> 16);
                block[3] = (char) FeistelCipherState.right;
                FeistelCipherState.reverseKeys(keys);
                int offset = FeistelCipherState.index;
                output[offset << 1] = block[0];
                output[(offset << 1) + 1] = block[1];
                output[(offset << 1) + 2] = block[2];
                output[(offset << 1) + 3] = block[3];
                FeistelCipherState.index = offset + 2;
            }
            // Keeps only the first length chars, dropping padding from the last block.
            return new String(output, 0, length);
        }
    }

    /**
     * Does nothing unless canLaunch approves; the activity is passed to report as a one-element
     * list.
     */
    private void launch(final String app, Activity activity, List<String> names) {
        int i = counter + 37;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            ActivityTracker.canLaunch(activity, names);
            throw null;
        }
        if (ActivityTracker.canLaunch(activity, names)) {
            final String scheme = com.velvovik.adapters.exchange.api.rendering.g_2.l(new StringBuilder(),
                    decode(new int[]{}, Color.alpha(0) + 17), app);
            ActivityTracker.report(this.tracker, scheme, true, false, Collections.singletonList(activity));
            // The scheme and activity are captured for the task, which runs on TaskExecutor rather
            // than on the lifecycle callback's thread.
            TaskExecutor.execute(new CiClosure2x3(this, scheme, activity));
            lastIndex = (counter + 111) % 128;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int i = counter + 115;
        lastIndex = i % 128;
        int parity = i % 2;
        int[] data = {};
        // Both branches decode the same data and differ only in how many chars are kept; the
        // result is interned before it becomes the app string.
        launch((parity != 0 ? decode(data, 107 >> TextUtils.lastIndexOf("", 'z', 0))
                : decode(data, TextUtils.lastIndexOf("", '0', 0) + 16)).intern(), activity, this.names);
        int i2 = counter + 55;
        lastIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int crash = 17 / 0;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // counter is re-derived from lastIndex both before and after launch, because launch
        // rewrites lastIndex in between.
        counter = (lastIndex + 7) % 128;
        // Pause decodes its own app string but takes the same launch path as resume.
        final String app = decode(new int[]{}, 11 - TextUtils.getOffsetAfter("", 0)).intern();
        launch(app, activity, this.names);
        counter = (lastIndex + 7) % 128;
    }
}
