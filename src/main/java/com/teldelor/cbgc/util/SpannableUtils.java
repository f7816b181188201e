/*
 * Colours each case-insensitive match of a keyword within a text and returns the styled builder
 * for a TextView.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.teldelor.cbgc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    /**
     * The text with every occurrence of keyword, ignoring case, in the theme's accent colour
     * (r1). An empty keyword leaves the text plain.
     */
    public static SpannableStringBuilder highlightKeyword(Context context, String text, String keyword) {
        // A null text becomes an empty builder, so callers always get a non-null result.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return builder;
        }
        int color = ThemeUtils2.getThemeData(context, R.attr.r1);
        // Pattern.quote makes the keyword literal, so "a.b" matches only that text and not "axb";
        // UNICODE_CASE extends case folding beyond ASCII.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword),
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        while (matcher.find()) {
            // A new span for each match, since setting the same span object again would only move
            // it; matcher and builder share the text, so their offsets agree.
            builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
