/*
 * Read access to a language and a time zone id, both returned as strings.
 */
package locale;

public interface LocaleInfo {

    String getLanguage();

    String getTimeZoneId();
}
