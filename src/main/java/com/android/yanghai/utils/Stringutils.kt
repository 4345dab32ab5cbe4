package com.android.yanghai.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * String helpers. The *IgnoreCase checks take the second argument as a regular expression, matched
 * without regard to case, so callers can pass alternatives ("PDF|DWG|MP4") or escaped brackets
 * ("\\[Tuserid]"); a '?' is always a literal one, as in the URLs callers pass ("WAP_YW.ASPX?TUSERID");
 * text that is no valid pattern is matched literally.
 */
object Stringutils {

    @JvmStatic
    fun containsIgnoreCase(str: String?, regex: String?): Boolean {
        if (str == null || regex == null) return false
        return compile(regex, "(?:", ")").matcher(str).find()
    }

    @JvmStatic
    fun startsWithIgnoreCase(str: String?, regex: String?): Boolean {
        if (str == null || regex == null) return false
        return compile(regex, "^(?:", ")").matcher(str).find()
    }

    @JvmStatic
    fun endsWithIgnoreCase(str: String?, regex: String?): Boolean {
        if (str == null || regex == null) return false
        return compile(regex, "(?:", ")$").matcher(str).find()
    }

    private fun compile(regex: String, prefix: String, suffix: String): Pattern {
        return try {
            Pattern.compile(prefix + regex.replace("?", "\\?") + suffix, Pattern.CASE_INSENSITIVE)
        } catch (e: PatternSyntaxException) {
            Pattern.compile(prefix + Pattern.quote(regex) + suffix, Pattern.CASE_INSENSITIVE)
        }
    }

    /**
     * The web service answers JSON wrapped in XML (&lt;string&gt;{...}&lt;/string&gt;); returns the
     * part from the first '{' to the last '}', or null when there is none.
     */
    @JvmStatic
    fun getJsonObjectString(str: String?): String? {
        if (str == null) return null
        val start = str.indexOf('{')
        val end = str.lastIndexOf('}')
        if (start < 0 || end < start) return null
        return str.substring(start, end + 1)
    }

    /**
     * Returns the part from the first '[' to the last ']', or null when there is none.
     */
    @JvmStatic
    fun getJsonArrayString(str: String?): String? {
        if (str == null) return null
        val start = str.indexOf('[')
        val end = str.lastIndexOf(']')
        if (start < 0 || end < start) return null
        return str.substring(start, end + 1)
    }

    /**
     * A coordinate with six decimals, e.g. 121.4737012345 gives "121.473701".
     */
    @JvmStatic
    fun getLocationFormat(value: Double): String {
        return DecimalFormat("0.000000", DecimalFormatSymbols(Locale.US)).format(value)
    }

    /**
     * Drops Chinese characters, e.g. from file names sent in multipart headers.
     */
    @JvmStatic
    fun removeChineseCharacters(str: String?): String {
        if (str == null) return ""
        return str.replace("[\\u4e00-\\u9fa5]".toRegex(), "")
    }
}
