/*
 * Exposes Android platform operations to a caller that passes arguments as a List<Object>. Each
 * method that takes a list reads typed values by position with the inherited getArgument. It then
 * hands them to TouchHelper, ReceiverHelper or CryptoHelper, or reads a Pair field directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class AndroidBridgeFunctions extends ArgumentReader {
    public static Object getVideoViewInfo(List<Object> params) {
        return TouchHelper.getVideoViewInfo(getArgument(params, 0, VideoView.class));
    }

    public static Object registerReceiver(List<Object> params) {
        Context context = getArgument(params, 0, Context.class);
        BroadcastReceiver receiver = getArgument(params, 1, BroadcastReceiver.class);
        // The broadcast manager is looked up from the supplied context on every call rather than
        // cached, and the receiver is then registered on it without a filter.
        ReceiverHelper.registerReceiver(ReceiverHelper.getBroadcastManager(context), receiver);
        return null;
    }

    public static Object registerReceiverWithFilter(List<Object> params) {
        Context baseContext = getArgument(params, 0, Context.class);
        BroadcastReceiver receiver = getArgument(params, 1, BroadcastReceiver.class);
        IntentFilter intentFilter = getArgument(params, 2, IntentFilter.class);
        // Works like registerReceiver, but the IntentFilter from the third slot limits which
        // broadcasts reach the receiver.
        ReceiverHelper.registerReceiverWithFilter(ReceiverHelper.getBroadcastManager(baseContext), receiver,
                intentFilter);
        return null;
    }

    public static Object getBroadcastManager(List<Object> input) {
        return ReceiverHelper.getBroadcastManager(getArgument(input, 0, Context.class));
    }

    public static long getElapsedTime() {
        return CryptoHelper.getElapsedTime();
    }

    public static Object getPairSecond(List<Object> input) {
        return getArgument(input, 0, Pair.class).second;
    }

    public static Object getPairFirst(List<Object> input) {
        return getArgument(input, 0, Pair.class).first;
    }
}
