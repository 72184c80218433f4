package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

public final class ConfigFetcher {

    private static int sequence = 1;
    private static int phase = 0;
    private final int timeout;
    private final EventTracker handler;
    private final String baseUrl;
    private final String tag;

    public ConfigFetcher(String tag, String baseUrl, EventTracker handler) {
        this.tag = tag;
        this.timeout = 10000;
        this.baseUrl = baseUrl;
        this.handler = handler;
    }

    private String buildUrl() {
        String resolved = com.velvovik.adapters.exchange.api.rendering.g_2.k(new StringBuilder()
                .append(decodeChars("", true, new int[]{}).intern()).append(tag),
                decodeChars(null, true, new int[]{}));

        int step = sequence + 47;
        phase = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return resolved;
    }

    private String joinWithBase(String id) {
        String resolved = baseUrl + id;

        int step = phase + 117;
        sequence = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return resolved;
    }

    private String encodePayload(SessionPayload payload) {
        String resolved;

        int step = phase + 57;
        sequence = step % 128;
        if (step % 2 == 0) {
            resolved = joinWithBase(payload.getId());
            throw null;
        }

        resolved = joinWithBase(payload.getId());

        int step2 = phase + 19;
        sequence = step2 % 128;


        return resolved;
    }

    public static SessionPayload fromJson(JSONObject data) {
        SessionPayload payload = new SessionPayload(data);

        int step = phase + 25;
        sequence = step % 128;
        if (step % 2 == 0) {
            int x = 46 / 0;
        }

        return payload;
    }

    public static int getTimeout(ConfigFetcher instance) {

        int step = sequence + 27;
        phase = step % 128;
        int value = step % 2 != 0 ? 11378 : 10000;

        int step2 = phase + 27;
        sequence = step2 % 128;
        return value;
    }

    public static String resolveUrl(ConfigFetcher instance) {
        int step = phase + 59;
        sequence = step % 128;
        String resolved;
        if (step % 2 == 0) {
            instance.buildUrl();
            throw null;
        }

        resolved = instance.buildUrl();

        int step2 = sequence + 93;
        phase = step2 % 128;
        if (step2 % 2 != 0) {
            throw null;
        }

        return resolved;
    }

    public static String buildPayload(ConfigFetcher instance, SessionPayload payload) {

        sequence = (phase + 79) % 128;

        String resolved = instance.encodePayload(payload);

        int step2 = sequence + 3;
        phase = step2 % 128;
        if (step2 % 2 != 0) {
            throw null;
        }
        return resolved;
    }

    public static EventTracker getHandler(ConfigFetcher instance) {
        int step = phase;
        sequence = (step + 45) % 128;
        EventTracker resolved = instance.handler;

        int step2 = step + 25;
        sequence = step2 % 128;
        return resolved;
    }

    public static String appendBase(ConfigFetcher instance, String id) {

        sequence = (phase + 117) % 128;
        String resolved = instance.joinWithBase(id);

        int step2 = sequence + 91;
        phase = step2 % 128;

        return resolved;
    }

    public final void requestCount(final CountCallback callback) {

        EventTracker.getThreadHandler().post(new IyClosure3(this, callback));
        phase = (sequence + 83) % 128;
    }

    public final void sendPayload(final SessionPayload payload) {

        final ConfigFetcher fetcher = this;
        EventTracker.getThreadHandler().post(new Task2() {
            @Override
            public final void execute() {
                getHandler(fetcher).removeValue(buildPayload(fetcher, payload));
            }
        });
        phase = (sequence + 71) % 128;
    }

    public final void sendPayloadThen(final SessionPayload payload, final Task2 extra) {

        EventTracker.getThreadHandler().post(new IyClosure2(this, payload, extra));

        int step = sequence + 119;
        phase = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public final void requestList(final int maxCount, final ListCallback callback) {

        EventTracker.getThreadHandler().post(new IyClosure(this, maxCount, callback));

        int step = sequence + 95;
        phase = step % 128;
        if (step % 2 != 0) {
            int x = 54 / 0;
        }
    }

    private static char[] alphabet = {};

    private static String decodeChars(String raw, boolean flag, int[] counts) {
        try {
            byte[] byteData = raw != null ? raw.getBytes("ISO-8859-1") : null;
            synchronized (DecodeState.lock) {
                int offset = counts[0];
                int length = counts[1];
                int shiftA = counts[2];
                int shiftB = counts[3];
                char[] table = alphabet;
                char[] result = new char[length];
                System.arraycopy(table, offset, result, 0, length);
                int index;
                char prev;
                if (byteData != null) {
                    char[] stage = new char[length];
                    DecodeState.position = 0;
                    prev = '\u0000';
                    while (true) {
                        index = DecodeState.position;
                        if (index >= length) {
                            break;
                        }
                        if (byteData[index] == 1) {
                            stage[index] = (char) (((result[index] << 1) + 1) - prev);
                        } else {
                            stage[index] = (char) ((result[index] << 1) - prev);
                        }
                        prev = stage[index];
                        DecodeState.position++;
                    }
                    result = stage;
                }
                if (shiftB > 0) {
                    char[] stage = new char[length];
                    System.arraycopy(result, 0, stage, 0, length);
                    int tail = length - shiftB;
                    System.arraycopy(stage, 0, result, tail, shiftB);
                    System.arraycopy(stage, shiftB, result, 0, tail);
                }
                if (flag) {
                    char[] stage = new char[length];
                    DecodeState.position = 0;
                    while (true) {
                        int fi = DecodeState.position;
                        if (fi >= length) {
                            break;
                        }
                        stage[fi] = result[(length - fi) - 1];
                        DecodeState.position++;
                    }
                    result = stage;
                }
                if (shiftA > 0) {
                    DecodeState.position = 0;
                    while (true) {
                        index = DecodeState.position;
                        if (index >= length) {
                            break;
                        }
                        result[index] = (char) (result[index] - counts[2]);
                        DecodeState.position++;
                    }
                }
                return new String(result);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public interface ListCallback {
        void onList(List<SessionPayload> result);
    }

    public interface CountCallback {
        void onCount(int count);

    }

}
