/*
 * Background task that gives a config object the core's current token, starts loading its config
 * with the given context and map, and registers a completion callback with the core singleton.
 * When the core signals completion, the callback copies the token again and writes a log entry
 * whose tag and message come from a local decode routine. It then tells the config object that its
 * config is loaded. The callback's static counters advance modulo 128 on each completion but do
 * not affect what it does.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Map;

final class ConfigData$18 extends Task2 {
    /**
     * Config object that both the task and its callback act on. It is not private, so the
     * anonymous callback can reach it through owner.
     */
    final ConfigData configData;

    private Context context;
    private Map map;

    public ConfigData$18(ConfigData configData, Context context, Map map) {
        super();
        this.configData = configData;
        this.context = context;
        this.map = map;
    }

    @Override
    public final void run() {
        // The token is copied before loading starts and copied again in onComplete, so the config
        // object holds the core's latest token both during loading and after completion.
        ConfigData.setToken(this.configData, SdkCore.getInstance().getToken());

        // ConfigData$18$4 receives this task as its owner. How the load result is handled is
        // defined in that class.
        ConfigData.loadConfig(this.configData, this.context, this.map, new ConfigData$18$4(this));

        // onConfigLoaded is called from this callback's onComplete, not from run itself.
        SdkCore.getInstance().registerCallback(new Callback() {
            private static short[] shortTable;
            private static int stateIndex = 1;
            private static int stateCounter;
            private static int keyOffset = -694916673;
            private static int charBase = 1376236128;
            private static int shiftBase = 35;
            private static byte[] byteTable = {};
            private ConfigData$18 owner;

            {
                // Instance initializer binds owner to the enclosing task so onComplete can reach
                // configData.
                owner = ConfigData$18.this;
            }

            // Decodes an obfuscated string constant from the byte or short table.
            private static String decode(int charOffset, int index, int lengthOffset, short delta, byte mask) {
                String result;
                synchronized (StringDecoder.lock) {
                    StringBuilder builder = new StringBuilder();
                    int base = shiftBase;
                    // The requested length is lengthOffset plus shiftBase. A sum of -1 means the
                    // length is read from the byte table instead, or from the short table when the
                    // byte table is null, at keyOffset + index, and marker records this.
                    int length = lengthOffset + base;
                    int marker = 0;
                    if (length == -1) {
                        marker = 1;
                    }
                    if (marker != 0) {
                        byte[] bytes = byteTable;
                        if (bytes != null) {
                            length = (byte) (bytes[keyOffset + index] + base);
                        } else {
                            length = (short) (shortTable[keyOffset + index] + base);
                        }
                    }
                    // A length of zero or less skips the loop and yields an empty string.
                    if (length > 0) {
                        // Reading starts at index + length - 2 + keyOffset + marker and moves
                        // backward. The first char is charOffset + charBase. Each later char is
                        // the previous char plus the delta-shifted table value XOR mask, so every
                        // char depends on all the chars before it.
                        StringDecoder.pos = index + length - 2 + keyOffset + marker;
                        StringDecoder.mask = mask;
                        builder.append(StringDecoder.current = (char) (charOffset + charBase));
                        StringDecoder.previous = StringDecoder.current;
                        StringDecoder.count = 1;
                        while (StringDecoder.count < length) {
                            byte[] bytes = byteTable;
                            if (bytes != null) {
                                byte value = bytes[StringDecoder.pos--];
                                StringDecoder.current = (char) (StringDecoder.previous + ((byte) (value + delta) ^ StringDecoder.mask));
                            } else {
                                short value = shortTable[StringDecoder.pos--];
                                StringDecoder.current = (char) (StringDecoder.previous + ((short) (value + delta) ^ StringDecoder.mask));
                            }
                            builder.append(StringDecoder.current);
                            StringDecoder.previous = StringDecoder.current;
                            StringDecoder.count++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

            @Override
            public final void onComplete() {
                stateCounter = (stateIndex + 125) % 128;
                ConfigData.setToken(owner.configData, SdkCore.getInstance().getToken());
                // Each decode argument mixes a constant with a platform call. The nested ternaries
                // map a long or float to -1, 0 or 1 by sign before it is added.
                int firstOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1376236061;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float length = PointF.length(0.0F, 0.0F);
                String tag = decode(firstOffset, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 694916673,
                        -19 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (short) (Color.blue(0) - 67),
                        (byte) (76 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern();
                int secondOffset = -1376236060 - View.MeasureSpec.getSize(0);
                long uptimeMillis = SystemClock.uptimeMillis();
                AdMobHelper.log(tag,
                        decode(secondOffset, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 694916687,
                        -3 - KeyEvent.keyCodeFromString(""), (short) (-23 - Color.red(0)), (byte) (Color.red(0) + 33))
                        .intern());
                // The config is reported loaded only after the token copy and the log, so
                // onConfigLoaded sees the refreshed token.
                ConfigData.onConfigLoaded(owner.configData);
                stateIndex = (stateCounter + 121) % 128;
            }
        });
    }
}
