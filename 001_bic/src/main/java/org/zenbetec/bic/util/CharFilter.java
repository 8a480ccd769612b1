/*
 * Escapes text for HTML output and partly reverses that escaping. filter replaces characters
 * outside the ASCII letter, digit, punctuation and whitespace classes with spaces, escapes &, <
 * and >, normalizes line endings and then trims. unfilter decodes only the three entities, so
 * replaced characters, changed line endings and trimmed spaces are not restored.
 */
package org.zenbetec.bic.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prevents XSS Scripting by filtering out characters
 */
public class CharFilter { 
    private static final char lessThan = '<';
    private static final Pattern lessThanPattern = Pattern.compile("\\" + lessThan);
    private static final String lessThanHTML = "&lt;";
    private static final Pattern lessThanHTMLPattern =
      Pattern.compile(lessThanHTML);

    private static final char greaterThan = '>';
    private static final Pattern greaterThanPattern =
      Pattern.compile("\\" + greaterThan);
    private static final String greaterThanHTML = "&gt;";
    private static final Pattern greaterThanHTMLPattern =
      Pattern.compile(greaterThanHTML);

    private static final char ampersand = '&';
    private static final Pattern ampersandPattern =
      Pattern.compile("\\" + ampersand);
    private static final String ampersandHTML = "&amp;";
    private static final Pattern ampersandHTMLPattern =
      Pattern.compile(ampersandHTML);

    private static final Pattern endLinePattern = Pattern.compile("\r\n?");
    private static final String endLine = "\n";

    /**
     * The POSIX classes match US-ASCII only, so for example "café" becomes "caf " and, after the
     * final trim, "caf".
     */
    private static final Pattern notAllowed =
      Pattern.compile("[^\\p{Alnum}|\\p{Punct}|\\p{Space}]");

    /**
     * Null input returns null. Order matters: ampersands are escaped first, so the "&" inside
     * "&lt;" and "&gt;" is not escaped again. For example, "a & <b>" becomes "a &amp; &lt;b&gt;".
     */
    public static String filter(String input) {
        String val = input;
        if (val != null) {
            Matcher nonASCIIMatcher = notAllowed.matcher(val);
            val = nonASCIIMatcher.replaceAll(" ");
            Matcher matcher = ampersandPattern.matcher(val);
            val = matcher.replaceAll(ampersandHTML);
            matcher = lessThanPattern.matcher(val);
            val = matcher.replaceAll(lessThanHTML);
            matcher = greaterThanPattern.matcher(val);
            val = matcher.replaceAll(greaterThanHTML);
            // Both CR LF and a lone CR become LF: "a\r\nb\rc" turns into "a\nb\nc".
            matcher = endLinePattern.matcher(val);
            val = matcher.replaceAll(endLine);
            // Trimming runs last, so spaces produced by replaced characters at either end are
            // dropped as well.
            val = val.trim();
        }
        return val;
    }

    public static String unfilter(String input) {
        String val = input;
        if (input != null) {
            Matcher matcher = lessThanHTMLPattern.matcher(val);
            val = matcher.replaceAll("<");

            matcher = greaterThanHTMLPattern.matcher(val);
            val = matcher.replaceAll(">");

            // ampersands last, so an escaped "&amp;lt;" is not decoded twice
            matcher = ampersandHTMLPattern.matcher(val);
            val = matcher.replaceAll("&");
        }
        return val;
    }
}
