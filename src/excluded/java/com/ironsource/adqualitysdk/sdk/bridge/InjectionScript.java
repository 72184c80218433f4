/*
 * Builds a JavaScript snippet from the template in the static ConfigParams and runs it for a
 * WebView through ScriptInvoker.execute wrapped in JlClosure5. buildScript fills the template with
 * regex replacements, in order: SDK version, settings name, settings value or nothing, and finally
 * this instance's url. The patterns and log texts come from decodeChars, which slices the shared
 * charTable. setSettings must run before any script is built, because buildScript dereferences
 * settings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.regex.Matcher;

public final class InjectionScript {
    // rolling counters behind the parity checks
    private static int rollingCounter = 1;
    /**
     * Shared by every instance; it supplies the template, name and value.
     */
    private static ConfigParams settings;
    private static int rollingCheck;
    /**
     * Every decodeChars result is a slice of this table, selected by the start and length
     * parameters.
     */
    private static char[] charTable = {};

    private final String url;
    /**
     * Decides whether the value placeholder receives settings.getValue() or is removed.
     */
    private final boolean enabled;


    public InjectionScript(String url, boolean enabled) {
        this.url = url;
        this.enabled = enabled;
    }

    public static void setSettings(ConfigParams internalSettings) {
        int check = rollingCounter + 25;
        rollingCheck = check % 128;
        int parity = check % 2;
        settings = internalSettings;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Static route into the private buildScript.
     */
    public static String getScript(InjectionScript instance) {
        rollingCheck = (rollingCounter + 57) % 128;
        String script = instance.buildScript();
        rollingCheck = (rollingCounter + 51) % 128;
        return script;
    }

    /**
     * Any Exception thrown by execute is logged with its localized message appended and is not
     * rethrown.
     */
    public final void injectInto(final WebView webView) {
        try {
            ScriptInvoker.execute(new JlClosure5(this, webView));
        } catch (Exception e) {

            AdMobHelper.log(decodeChars("", true, new int[]{}).intern(),
                    decodeChars("", true, new int[]{}).intern() + e.getLocalizedMessage());
            return;
        }
        rollingCheck = (rollingCounter + 125) % 128;
    }

    /**
     * Reads the version from SdkCore's config on each call.
     */
    private static String getVersionString() {
        int check = rollingCounter + 79;
        rollingCheck = check % 128;
        String version;
        if (check % 2 != 0) {
            version = SdkCore.getInstance().getConfig().getVersion();
            int unused = 53 / 0;
        } else {
            version = SdkCore.getInstance().getConfig().getVersion();
        }
        int next = rollingCheck + 15;
        rollingCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 72 / 0;
        }
        return version;
    }

    /**
     * Matcher.quoteReplacement makes "$" and "\" in the inserted text literal, so a name such as
     * "a$1" is inserted as is instead of being read as a group reference.
     */
    private String buildScript() {
        rollingCounter = (rollingCheck + 31) % 128;
        String result = settings.getType()
                .replaceAll(decodeChars("", true, new int[]{}).intern(), Matcher.quoteReplacement(getVersionString()))
                .replaceAll(decodeChars("", false, new int[]{}).intern(), Matcher.quoteReplacement(settings.getName()));

        if (enabled) {
            int check = rollingCheck + 75;
            rollingCounter = check % 128;
            result = result.replaceAll((check % 2 == 0
                    ? decodeChars("", false, new int[]{})
                    : decodeChars("", false, new int[]{})).intern(), Matcher.quoteReplacement(settings.getValue()));
        } else {
            // When disabled, the value placeholder is deleted rather than left in the script.
            result = result.replaceAll(decodeChars("", false, new int[]{}).intern(), "");
            rollingCheck = (rollingCounter + 9) % 128;
        }

        // The url goes in last, so text inserted in earlier steps that matches this pattern is
        // replaced as well, while text inside the url is never scanned again.
        return result.replaceAll(decodeChars("", true, new int[]{}).intern(), Matcher.quoteReplacement(url));
    }

    /**
     * params holds start, length, deduct and shift. The method copies length chars from charTable
     * starting at start. If flag text is given, each char becomes 2*c + flag - previous decoded
     * char; for example, 'A' (65) with flag 1 and previous 0 gives 131. It then rotates left by
     * shift, reverses if asked, and subtracts deduct from every char. Any throwable is rethrown
     * unchanged through sneakyThrow.
     */
    private static String decodeChars(String flagText, boolean reverse, int[] params) {
        try {
            byte[] flags = flagText != null ? flagText.getBytes("") : null;
            String decodedText;
            // DecodeState.index is the shared loop cursor, so the lock keeps concurrent calls from
            // stepping on each other.
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int deduct = params[2];
                int shift = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (flags != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        if (flags[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        DecodeState.index = index;
                    }
                    chars = decoded;
                }
                // rotate left by the shift amount
                if (shift > 0) {
                    // With length 5 and shift 2, "abcde" becomes "cdeab".
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - shift;
                    System.arraycopy(copy, 0, chars, rest, shift);
                    System.arraycopy(copy, shift, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeState.index = index;
                    }
                    chars = reversed;
                }
                if (deduct > 0) {
                    DecodeState.index = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        DecodeState.index = index;
                    }
                }
                decodedText = new String(chars);
            }
            return decodedText;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
