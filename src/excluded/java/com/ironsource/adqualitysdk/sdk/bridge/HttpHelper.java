/*
 * Sends HTTP requests through HttpURLConnection and wraps each reply in an HttpResponse holding
 * the body, status code, status message and elapsed time. postJson opens a POST connection, builds
 * the body from the JSON, gzips it when the text is longer than 256 characters, writes it, then
 * reads the reply. sendGet reads the reply without sending a body. The request method, header
 * names and values, and log texts come from the two decrypt helpers, which hold static locks
 * because they write shared static state. Any failure in either request path is logged and gives a
 * null result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** HTTP-клиент: отправка JSON (gzip для длинных тел) и чтение ответа. */
public final class HttpHelper {

    // таблица символов и смещение для decrypt(String, int[], int, String)
    private static char[] charTable = {};
    /**
     * Subtracted from every table entry read by the four-argument decrypt, so a stored value v
     * yields the character v - charBase.
     */
    private static int charBase = 292;
    // выбор источника индексов: байты строки или её символы
    private static boolean useBytes = true;
    /**
     * Checked only when useBytes is false; it chooses the char source over the int array. Nothing
     * in this class assigns either flag, so the byte branch is the one that runs.
     */
    private static boolean useChars = true;
    // ключ для decrypt(String, int)
    private static long seed = -969344515158747502L;

    /**
     * The timer starts after the body is built and compressed. The elapsed time therefore covers
     * connecting, writing and reading the reply, but not body preparation. Any Throwable,
     * including the RuntimeException gzipCompress throws, is logged and null is returned.
     */
    public static HttpResponse postJson(JSONObject json, String urlString) {
        try {

HttpURLConnection connection = openPostConnection(urlString);
byte[] body = prepareBody(connection, json);
long start = CryptoHelper.elapsedRealtime();
writeBody(connection, body);

            // The reply is read before the status is queried. For 4xx and 5xx codes,
            // getInputStream throws, so readResponse logs the error and the payload is null while
            // the code is still reported.
            String payload = readResponse(connection);
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();

            // Only error statuses drop the connection here. Successful ones leave it to
            // HttpURLConnection's own reuse.
            if (code >= 400) {

connection.disconnect();

            }

            long elapsed = CryptoHelper.elapsedRealtime() - start;
            return new HttpResponse(payload, code, message, elapsed);

        } catch (Throwable e) {
            final String tag = decrypt(null, null, 127, "").intern();
            final String message = decrypt("", 0).intern() + e.getLocalizedMessage();
            Logger2.error(tag, message, e);
        }
        return null;
    }

    /**
     * Lets callers take the body without checking for the null that the request methods return on
     * failure.
     */
    public static String bodyOf(HttpResponse response) {
        return response == null ? null : response.getBody();
    }

    /**
     * Joins lines with a single '\r' and drops the original terminators, so "a\nb\n" becomes
     * "a\rb". Returns null if the stream cannot be opened or read.
     */
    private static String readResponse(HttpURLConnection connection) {
        InputStream input = null;
        BufferedReader reader = null;
        String result = null;
        String line;

        try {
            input = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();

            while ((line = reader.readLine()) != null) {
                if (buffer.length() > 0) {
                    buffer.append('\r');
                }
                buffer.append(line);
            }
            result = buffer.toString();

        } catch (Throwable e) {
            final String tag = decrypt(null, null, 127, "").intern();
            final String message = decrypt(null, null, 127, "").intern();
            Logger2.error(tag, message, e);
        } finally {
            // The input is closed before the reader wrapping it. closeQuietly ignores the second
            // close or any failure, and skips nulls left by an early exception.
            closeQuietly(input);
            closeQuietly(reader);
        }

        return result;
    }

    private static HttpURLConnection openGetConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // No connect call is made here. The request is sent when readResponse calls
        // getInputStream.
        String methodName = decrypt(null, null, 127, "").intern();
        connection.setRequestMethod(methodName);

        return connection;
    }

    private static HttpURLConnection openPostConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        final String method = decrypt("", 0).intern();
        connection.setRequestMethod(method);

        final String headerName = decrypt("", 0).intern();
        final String headerValue = decrypt(null, null, 127, "").intern();
        connection.setRequestProperty(headerName, headerValue);

        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // Connect and read timeouts are each 60 * 1000 = 60000 ms.
        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);

        return connection;
    }

    public static HttpResponse sendGet(String urlString) {
        try {

HttpURLConnection connection = openGetConnection(urlString);
long start = CryptoHelper.elapsedRealtime();

            String payload = readResponse(connection);
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();

            if (code >= 400) {

connection.disconnect();

            }

            long elapsed = CryptoHelper.elapsedRealtime() - start;
            return new HttpResponse(payload, code, message, elapsed);

        } catch (Throwable e) {
            final String tag = decrypt(null, null, 127, "").intern();
            final String message = decrypt(null, null, 127, "").intern() + e.getLocalizedMessage();
            Logger2.error(tag, message, e);
        }
        return null;
    }

    /**
     * The prefix is the JSON text without its final '}'. An escaped copy of the whole JSON is
     * appended after a decoded separator, and the result is passed with a second decoded string to
     * g_2.k.
     */
    private static String buildPayload(JSONObject json) {
        String raw = json.toString();
        String escaped = StringEscaper.escape(raw);
        String prefix = raw.substring(0, raw.lastIndexOf('}'));
        return com.velvovik.adapters.exchange.api.rendering.g_2.k(
                strings.Builders.create(prefix)
                        .append(decrypt(null, null, 127, "").intern()).append(escaped),
                decrypt("", 0));
    }

    private static void writeBody(HttpURLConnection connection, byte[] data) throws IOException {
        // The output stream must be written after connect and before readResponse asks for the
        // reply. Write failures propagate, but close failures are ignored.
        connection.connect();
        DataOutputStream output = new DataOutputStream(connection.getOutputStream());
        output.write(data);
        output.flush();
        closeQuietly(output);
    }

    private static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;

        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
            // Closing writes the gzip trailer before the bytes are taken. Without it the array
            // would hold an incomplete stream. The second close in finally has no further effect.
            gzip.close();
            return bos.toByteArray();
        } catch (Exception e) {
            // Wrapped as unchecked, so prepareBody needs no extra throws clause and postJson's
            // catch handles it.
            throw new RuntimeException(e);
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Runs scramble under LockState.lock because position and lastIndex are shared static fields.
     * The first four output chars act as the key: for i from 4 up, char i is XORed with char i % 4
     * and with (i - 4) * seed. The returned string leaves those four out.
     */
    private static String decrypt(String encoded, int shift) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output;
        synchronized (LockState.lock) {
            output = LockState.scramble(seed, input, shift);
            int i = 4;
            LockState.position = i;
            while (i < output.length) {
                LockState.lastIndex = i - 4;
                output[i] ^= output[i % 4] ^ (LockState.lastIndex * seed);
                i++;
                LockState.position = i;
            }
            return new String(output, 4, output.length - 4);
        }
    }

    /**
     * Fills the result from the end of the chosen source. For a source of length 3, result[0]
     * comes from source[2] and result[2] from source[0]. Each value is shifted by offset to index
     * the table: added for bytes, subtracted for chars or ints.
     */
    private static String decrypt(String chars, int[] codes, int offset, String bytesSource) {
        try {
            byte[] sourceBytes = bytesSource != null ? bytesSource.getBytes("") : null;
            char[] cipher = chars != null ? chars.toCharArray() : null;
            char[] result;

            synchronized (CharDecodeState.lock) {
                char[] table = charTable;
                int base = charBase;

                if (useBytes) {
                    // индексы берутся из байтов строки в обратном порядке
                    result = new char[CharDecodeState.length = sourceBytes.length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < CharDecodeState.length) {
                        int position = CharDecodeState.index;
                        int source = CharDecodeState.length - 1 - CharDecodeState.index;
                        result[position] = (char) (table[sourceBytes[source] + offset] - base);
                        CharDecodeState.index++;
                    }
                } else {
                    // индексы берутся из символов строки в обратном порядке
                    if (useChars) {
                        result = new char[CharDecodeState.length = cipher.length];
                        CharDecodeState.index = 0;
                        while (CharDecodeState.index < CharDecodeState.length) {
                            int position = CharDecodeState.index;
                            int source = CharDecodeState.length - 1 - CharDecodeState.index;
                            result[position] = (char) (table[cipher[source] - offset] - base);
                            CharDecodeState.index++;
                        }
                    } else {
                        result = new char[CharDecodeState.length = codes.length];
                        CharDecodeState.index = 0;
                        while (CharDecodeState.index < CharDecodeState.length) {
                            int position = CharDecodeState.index;
                            int source = CharDecodeState.length - 1 - CharDecodeState.index;
                            result[position] = (char) (table[codes[source] - offset] - base);
                            CharDecodeState.index++;
                        }
                    }
                }

                return new String(result);
            }

        } catch (UnsupportedEncodingException e) {
            // Rethrows the checked exception without declaring it, so callers see no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    private static void closeQuietly(Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Counts characters, not encoded bytes. A 257-character payload is compressed, and one of 256
     * is not.
     */
    private static boolean isOversized(String data) {
        return data.length() > 256;
    }

    private static byte[] prepareBody(HttpURLConnection connection, JSONObject json)
            throws JSONException, UnsupportedEncodingException {
        String payload = buildPayload(json);
        byte[] bytes = payload.getBytes(decrypt(null, null, 127, "").intern());

        if (isOversized(payload)) {
            // The extra header is set only on the compressed path. A plain body carries just the
            // headers from openPostConnection.
            connection.setRequestProperty(decrypt("", 0).intern(), decrypt(null, null, 127, "").intern());
            bytes = gzipCompress(bytes);
        }
        return bytes;
    }

    // пробрасывает проверяемое исключение без объявления в сигнатуре
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
