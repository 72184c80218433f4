/*
 * Gives script code task control: each public entry point takes an ActivityTracker, an argument
 * list and a CallContext, resolves a Task2 through createTask and hands it to TaskExecutor to
 * start, schedule, cancel or stop it. createTask either reuses a Task2 passed at index 0 or builds
 * a new one from a ChainLink at index 0 and a list at index 2 or 1. getIntArgumentOrZero supplies
 * the delay for scheduleTaskAfter and startTaskDelayed. The entry points also step the static
 * counters callCounter and tempIndex modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;

import java.util.List;

public final class ScriptBridgeFunctions extends ArgumentReader {

    /**
     * Returns null as its script-visible result once the task is handed to TaskExecutor.start.
     */
    public final Object startTask(final ActivityTracker activityTracker, final List<Object> list,
                                  final CallContext callContext) {
        int i = callCounter + 117;
        tempIndex = i % 128;
        if (i % 2 != 0) {
            TaskExecutor.start(createTask(activityTracker, list, callContext));
            throw null;
        }
        TaskExecutor.start(createTask(activityTracker, list, callContext));
        callCounter = (tempIndex + 61) % 128;
        return null;
    }

    private static int callCounter = 1;
    /**
     * Together with useFirstTable this picks which input decodeScrambledString reads: bytes when
     * useFirstTable is set, else chars when this is set, else the int codes.
     */
    private static boolean useSecondTable = true;
    private static boolean useFirstTable = true;
    private static char[] charTable = {};
    private static int tempIndex;
    /**
     * Subtracted from every character looked up in charTable by decodeScrambledString.
     */
    private static int maxArgIndex = 15;

    /**
     * Java evaluates arguments left to right, so createTask runs, and logs any failure, before the
     * delay is read from the list.
     */
    public final Object scheduleTaskAfter(final ActivityTracker activityTracker, final List<Object> list,
                                          final CallContext callContext) {
        callCounter = (tempIndex + 111) % 128;
        if (callCounter % 2 == 0) {
            TaskExecutor.schedule(createTask(activityTracker, list, callContext), getIntArgumentOrZero(list));
            throw null;
        } else {
            TaskExecutor.schedule(createTask(activityTracker, list, callContext), getIntArgumentOrZero(list));
            callCounter = (tempIndex + 19) % 128;
        }
        return null;
    }

    public final Object cancelTask(final ActivityTracker activityTracker, final List<Object> list,
                                   final CallContext callContext) {
        tempIndex = (callCounter + 47) % 128;
        if (tempIndex % 2 != 0) {
            TaskExecutor.cancel(createTask(activityTracker, list, callContext));
            throw null;
        } else {
            TaskExecutor.cancel(createTask(activityTracker, list, callContext));
        }
        callCounter = (tempIndex + 93) % 128;
        return null;
    }

    // Builds a string by looking up each code, read back to front, in the character table.
    private static String decodeScrambledString(String source, int[] codes, int i, String byteSource) {
        try {
            byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteSource);
            char[] chars = (char[]) (source != null ? source.toCharArray() : source);
            // Index and length sit in shared static DecodeState2 fields, so the lock keeps
            // concurrent decodes from corrupting each other's loop.
            synchronized (DecodeState2.lock) {
                char[] map = charTable;
                int maxPing = maxArgIndex;
                char[] buf;
                int i2;
                if (useFirstTable) {
                    // Output position k takes input element length-1-k, so the input is read back
                    // to front; each element plus i indexes the table, and maxArgIndex is
                    // subtracted from the char found there.
                    buf = new char[DecodeState2.length = bytes.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        i2 = DecodeState2.index;
                        int len = DecodeState2.length - 1;
                        int idx = DecodeState2.index;
                        buf[i2] = (char) (map[bytes[len - idx] + i] - maxPing);
                        DecodeState2.index = idx + 1;
                    }
                    return new String(buf);
                } else if (useSecondTable) {
                    buf = new char[DecodeState2.length = chars.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        i2 = DecodeState2.index;
                        int len = DecodeState2.length - 1;
                        int idx = DecodeState2.index;
                        // This branch and the int-code branch subtract i from each element, unlike
                        // the byte branch, which adds it.
                        buf[i2] = (char) (map[chars[len - idx] - i] - maxPing);
                        DecodeState2.index = idx + 1;
                    }
                    return new String(buf);
                } else {
                    buf = new char[DecodeState2.length = codes.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        i2 = DecodeState2.index;
                        int len = DecodeState2.length - 1;
                        int idx = DecodeState2.index;
                        buf[i2] = (char) (map[codes[len - idx] - i] - maxPing);
                        DecodeState2.index = idx + 1;
                    }
                    return new String(buf);
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Takes an Integer at index 1 when present, else the element at index 2 when the list has more
     * than two entries, else 0; for example [link, 500] gives 500, [link, list, 300] gives 300 if
     * index 1 holds no Integer, and [link, list] gives 0.
     */
    private static long getIntArgumentOrZero(List<Object> list) {
        int i = tempIndex + 99;
        callCounter = i % 128;
        if (i % 2 == 0 ? list.size() > 0 : list.size() > 1) {
            tempIndex = (callCounter + 27) % 128;
            if (hasArgument(list, 1, Integer.class)) {
                return getArgument(list, 1, Integer.class).intValue();
            }
        }
        // Two or fewer entries with no Integer at index 1 mean a zero delay.
        if (list.size() <= 2) {
            return 0L;
        }
        tempIndex = (callCounter + 19) % 128;
        return getArgument(list, 2, Integer.class).intValue();
    }

    public final Object startTaskDelayed(final ActivityTracker activityTracker, final List<Object> list,
                                         final CallContext callContext) {
        tempIndex = (callCounter + 19) % 128;
        TaskExecutor.start(createTask(activityTracker, list, callContext), getIntArgumentOrZero(list));
        callCounter = (tempIndex + 121) % 128;
        return null;
    }

    public final Object stopTask(final ActivityTracker activityTracker, final List<Object> list,
                                 final CallContext callContext) {
        callCounter = (tempIndex + 51) % 128;
        TaskExecutor.stop(createTask(activityTracker, list, callContext));
        tempIndex = (callCounter + 31) % 128;
        if (tempIndex % 2 != 0) {
            throw null;
        }
        return null;
    }

    public final Object scheduleTask(final ActivityTracker activityTracker, final List<Object> list,
                                     final CallContext callContext) {
        callCounter = (tempIndex + 117) % 128;
        TaskExecutor.schedule(createTask(activityTracker, list, callContext));
        callCounter = (tempIndex + 39) % 128;
        if (callCounter % 2 == 0) {
            int i = 52 / 0;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    // Uses a task passed as the first argument, or builds one from a chain link and its argument list.
    public final Task2 createTask(final ActivityTracker activityTracker, final List<Object> list,
                                  final CallContext callContext) {
        try {
            // A Task2 at index 0 is returned unchanged instead of building a new one, so
            // cancelTask and stopTask receive that same instance.
            if (hasArgument(list, 0, Task2.class)) {
                callCounter = (tempIndex + 89) % 128;
                Task2 argument;
                try {
                    if (callCounter % 2 == 0) {
                        argument = getArgument(list, 0, Task2.class);
                    } else {
                        argument = getArgument(list, 0, Task2.class);
                    }
                } catch (final Exception e) {
                    // A failed read is logged under the script's name and yields a null task.
                    SdkLogger.logError(activityTracker.getScriptName(), decodeScrambledString(null, null, 128 - (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), "").intern(), e);
                    argument = null;
                }
                return argument;
            }
            Task2 task2;
            ChainLink chainLink = getArgument(list, 0, ChainLink.class);
            // With three or more arguments the list sits at index 2, leaving index 1 for the delay
            // that getIntArgumentOrZero reads; with fewer, the list sits at index 1.
            if (list.size() > 2) {
                tempIndex = (callCounter + 67) % 128;
                task2 = new Task2(getList(list, 2), chainLink, callContext, activityTracker);
            } else {
                task2 = new Task2(getList(list, 1), chainLink, callContext, activityTracker);
            }
            return task2;
        } catch (final Exception e2) {
            SdkLogger.logError(activityTracker.getScriptName(), decodeScrambledString(null, null, 128 - (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), "").intern(), e2);
            return null;
        }
    }
}
