/*
 * Wraps a KeyValueStore with synchronous accessors and asynchronous variants that post the same
 * work onto one background Handler shared by every instance, then pass any completion callback to
 * ScriptInvoker.post. A timestamped write stores the value under its key and the current time in
 * milliseconds, as a decimal string, under a second key derived by buildKey. The handler thread is
 * created on the first getHandler call and reused afterwards. The static counters are shared by
 * all instances and change as a side effect of most calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewConfiguration;

import java.util.HashMap;

public class AsyncStorage {
    // rolling counters behind the parity checks
    private static int rollingCounter = 1;
    private static int rollingCheck;
    private static long seedKey = 6456033239502888262L;

    /**
     * Backing store that every read, write and removal in this class delegates to; set once in the
     * constructor.
     */
    private KeyValueStore storage;

    public AsyncStorage(Context context, String settingsKey, String filename) {
        this.storage = new KeyValueStore(context, settingsKey, filename);
    }

    /**
     * Derives the companion key that holds a value's timestamp by combining the key passed through
     * TextUtil.BufferBuilder.build with a string from unscramble. The salt is the upper 16 bits of
     * the jump-tap timeout, so any timeout below 65536 ms gives a salt of 0.
     */
    private static String buildKey(String key) {
        String builtKey;
        int jumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
        int salt = (jumpTapTimeout >> 16);

        builtKey = com.velvovik.adapters.exchange.api.rendering.g_2.k(TextUtil.BufferBuilder.build(key), unscramble("", salt));

        int check = rollingCounter + 81;
        rollingCheck = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return builtKey;
    }

    /**
     * Shared by all instances; stays null until getHandler first runs.
     */
    private static Handler handler;

    /**
     * A null callback is skipped; otherwise it is wrapped in JeClosure3 and handed to
     * ScriptInvoker.post rather than being called on the storage thread.
     */
    private void notifyDone(DoneCallback callback) {
        if (callback != null) {
            ScriptInvoker.post(new JeClosure3(callback));
            rollingCheck = (rollingCounter + 11) % 128;
        }
        int check = rollingCounter + 101;
        rollingCheck = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
    }

    /**
     * Static route that the posted runnables use to reach notifyDone on the instance that did the
     * write.
     */
    public static void dispatchDone(AsyncStorage target, DoneCallback callback) {
        rollingCounter = (rollingCheck + 69) % 128;
        target.notifyDone(callback);
        int check = rollingCheck + 71;
        rollingCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    /**
     * Holding the class lock means concurrent first calls start only one HandlerThread, and every
     * later call returns the same Handler.
     */
    public static Handler getHandler() {
        // Late initialization of singleton handler looper thread
        synchronized (AsyncStorage.class) {
            if (handler == null) {
                int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
                int salt = (keyRepeatTimeout >> 16);

                HandlerThread th = new HandlerThread(unscramble("", salt).intern());
                // The thread must be started before getLooper, which returns null for a thread
                // that is not alive.
                th.start();
                handler = new Handler(th.getLooper());
            }
            return handler;
        }
    }

    public interface DoneCallback {
        void onDone();
    }

    /**
     * Returns at once. The value and its timestamp are written later on the shared handler thread,
     * and the callback is dispatched only after both writes.
     */
    public final void storeWithTimestamp(String key, String value, DoneCallback callback) {
        final AsyncStorage tracker = this;

        getHandler().post(new ScriptObject() {
            @Override
            public final void runSafely() {
                // store the value together with its timestamp
                tracker.storeWithTimestamp(key, value);

                // notify completion
                AsyncStorage.dispatchDone(tracker, callback);
            }
        });
        rollingCheck = (rollingCounter + 103) % 128;
    }


    /**
     * Delegates to the store; how keys are counted is defined there.
     */
    public final int getCount(String key) {
        rollingCounter = (rollingCheck + 61) % 128;
        int count = this.storage.getCount(key);
        int check = rollingCounter + 7;
        rollingCheck = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return count;
    }

    /**
     * Writes the value first and then the timestamp under buildKey(key). For example, a clock
     * reading of 12345 is stored as the string "12345".
     */
    public final void storeWithTimestamp(String key, String value) {
        rollingCheck = (rollingCounter + 25) % 128;
        this.putValue(key, value);
        this.putValue(buildKey(key), Long.toString(ValueProvider.currentTimeMillis()));
        rollingCheck = (rollingCounter + 9) % 128;
    }


    /**
     * Removes only the given key; a companion timestamp key written by storeWithTimestamp stays in
     * the store.
     */
    public final void removeValue(String key) {
        int check = rollingCounter + 91;
        rollingCheck = check % 128;
        if (check % 2 != 0) {
            this.storage.removeValue(key);
            int unused = 80 / 0;
        } else {
            this.storage.removeValue(key);
        }
    }

    /**
     * Synchronous read that runs on the caller's thread, bypassing the handler.
     */
    public final String getStoredValue(String key) {
        rollingCounter = (rollingCheck + 101) % 128;
        String value = this.storage.getStoredValue(key);
        int check = rollingCheck + 17;
        rollingCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * The lookup and delivery of its result to the callback both happen inside JeClosure4, which
     * runs on the shared handler thread.
     */
    public final void getStoredValue(String key, StringCallback callback) {
        getHandler().post(new JeClosure4(this, key, callback));
        int check = rollingCheck + 111;
        rollingCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the store's map for the given prefix filter and limit; the filtering rules live in
     * KeyValueStore.
     */
    public final HashMap<String, String> getValues(String prefixFilter, int limit) {
        rollingCounter = (rollingCheck + 39) % 128;
        HashMap<String, String> values = this.storage.getValues(prefixFilter, limit);
        int check = rollingCheck + 73;
        rollingCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return values;
    }

    /**
     * Asynchronous counterpart of putValue(key, value); the callback runs only after the write has
     * been made on the handler thread.
     */
    public final void putValue(String key, String value, DoneCallback callback) {
        final AsyncStorage tracker = this;

        getHandler().post(new ScriptObject() {
            @Override
            public final void runSafely() {
                // save key-value
                tracker.putValue(key, value);

                // notify completion
                AsyncStorage.dispatchDone(tracker, callback);
            }
        });
        int check = rollingCheck + 49;
        rollingCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    /**
     * Synchronous write to the store on the caller's thread.
     */
    public final void putValue(String key, String value) {
        int check = rollingCounter + 95;
        rollingCheck = check % 128;
        if (check % 2 != 0) {
            this.storage.putValue(key, value);
            int unused = 27 / 0;
        } else {
            this.storage.putValue(key, value);
        }
    }

    public interface StringCallback {
        void onResult(String result);
    }


    /**
     * Converts the input to chars and transforms them with LockState.transform using seedKey and
     * the salt. From index 4 onward, each char is XORed with the char at index % 4 and with (index
     * - 4) * seedKey, and the first four chars are dropped from the result. The lock keeps the
     * shared LockState cursor and offset consistent when several threads call at once.
     */
    private static String unscramble(String encoded, int salt) {
        char[] charArr = encoded != null ? encoded.toCharArray() : null;

        synchronized (LockState.lock) {
            char[] transformed = LockState.transform(seedKey, charArr, salt);
            // start after the first 4 characters
            LockState.cursor = 4;
            while (true) {
                int index = LockState.cursor;
                if (index >= transformed.length) {
                    return new String(transformed, 4, transformed.length - 4);
                }
                int offset = LockState.offset = index - 4;
                transformed[index] = (char) (transformed[index] ^ transformed[index % 4] ^ offset * seedKey);
                index++;
                LockState.cursor = index;
            }
        }
    }
}
