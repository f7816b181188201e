/*
 * TextView that shows text with bracketed emotion tags in two forms. One form is trimmed to
 * trimLength counted units followed by a "全文" (full text) link. The other is the full text
 * followed by a "收起" (collapse) link when it is longer than trimLength chars. setText converts the
 * tags with EmotionUtils, precomputes the trimmed form and stores both; applyText chooses between
 * them by the expanded flag, and each link's span negates the flag and reapplies. A custom
 * movement method routes taps to the spans.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.EmotionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoreTextView extends TextView {
    private static final int DEFAULT_TRIM_LENGTH = 100;

    private CharSequence originalText;
    private CharSequence displayText;
    private BufferType bufferType;
    /**
     * While true, getDisplayableText returns the trimmed displayText. Each toggle span negates it,
     * so the first tap shows the full text.
     */
    private boolean expanded = true;
    private int trimLength;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoreTextView);
        // Index 0 of the MoreTextView styleable gives the trim length, falling back to 100 when
        // unset.
        trimLength = typedArray.getInt(0, DEFAULT_TRIM_LENGTH);
        typedArray.recycle();

        // Setting a movement method makes a TextView focusable and clickable. The calls after it
        // turn those back off, so only taps on the spans are handled.
        setMovementMethod(new ClickableMovementMethod());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    /**
     * Reuses the buffer type saved by the last setText call.
     */
    private void applyText() {
        super.setText(getDisplayableText(), bufferType);
    }

    /**
     * Rebuilds the full form on every call. The "收起" span starts one past the original length,
     * skipping the newline, so only the word is tappable. Example: 120 chars with trimLength 100
     * gives 123 chars with the span over 121..123. Text of trimLength chars or fewer gets no link.
     */
    private CharSequence getDisplayableText() {
        SpannableStringBuilder workingText = new SpannableStringBuilder(this.originalText);
        if (workingText.length() > this.trimLength) {
            // Add "收起" text to the end of string
            workingText.append("\n收起");
            workingText.setSpan(
                    new ToggleSpan(getContext()) {
                        @Override
                        public void onClick(View widget) {
                            expanded = !expanded;
                            applyText();
                        }
                    },
                    originalText.length() + 1,
                    workingText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return expanded ? displayText : workingText;
    }


    /**
     * Walks the text counting units. Each tag or emoji-range match advances index to the match end
     * and counts as one unit; any other char counts as one. Example: "ab[smile]cd" with trim 3
     * counts a, b, [smile], then stops at index 9 with trimmed true. Text that runs out exactly at
     * trim units gets no link, and empty text returns "".
     */
    public final CharSequence buildTrimmedText(final Context context, final String text, final int trim) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");
        Matcher matcher = pattern.matcher(text);
        // The second pattern matches code points in two surrogate-pair blocks and BMP chars U+2600
        // to U+27FF.
        Pattern patternAll = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcherAll = patternAll.matcher(text);
        // a bracketed emotion tag or an emoji counts as one character
        int index = 0, offset = 0, emotionStart = -1, emotionTxt = -1;
        boolean trimmed;
        while (true) {
            if (index >= text.length()) {
                trimmed = false;
                break;
            }
            if (offset >= trim) {
                trimmed = true;
                break;
            }
            if (emotionStart == -1 && matcher.find()) {
                emotionStart = matcher.start();
            }
            if (emotionTxt == -1 && matcherAll.find()) {
                emotionTxt = matcherAll.start();
            }
            // The tag check comes first, so a tag wins when both matches start at index. A match
            // that starts behind index is dropped, index still moves one char, and the next find
            // supplies a new match.
            if (index >= emotionStart && emotionStart != -1) {
                if (index == emotionStart) {
                    index = matcher.end();
                } else {
                    index++;
                }
                emotionStart = -1;
            } else if (index >= emotionTxt && emotionTxt != -1) {
                if (index == emotionTxt) {
                    index = matcherAll.end();
                } else {
                    index++;
                }
                emotionTxt = -1;
            } else {
                index++;
            }
            offset++;
        }
        // Emotion spans are applied only to the kept prefix. The "全文" span starts after the added
        // newline.
        final String trim2 = text.substring(0, index);
        CharSequence charSequence = EmotionUtils.addEmotionSpans(getContext(), trim2, getLineHeight());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        if (trimmed) {
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append("全文");
            spannableStringBuilder.setSpan(new ToggleSpan(context) {

                @Override
                public void onClick(View widget) {
                    expanded = !expanded;
                    applyText();
                }
            }, start + 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public CharSequence getOriginalText() {
        return this.originalText;
    }

    public int getTrimLength() {
        return this.trimLength;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // displayText is built from the plain string of the converted text, so the trimmed prefix
        // gets its own emotion spans.
        originalText = EmotionUtils.addEmotionSpans(getContext(), text, getLineHeight());
        displayText = buildTrimmedText(getContext(), originalText.toString(), trimLength);
        bufferType = type;
        applyText();
    }

    /**
     * Depends on originalText having been set by setText.
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        displayText = buildTrimmedText(getContext(), originalText.toString(), trimLength);
        applyText();
    }

    /**
     * Handles only down and up events. Touch coordinates are shifted by padding and scroll into
     * layout space to find the char offset. Down selects the first span there for highlight, and
     * up calls that span's onClick. Touches outside any span clear the selection and return false,
     * as do all other actions.
     */
    public static class ClickableMovementMethod extends BaseMovementMethod {

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            Selection.removeSelection(text);
        }

        @Override
        public boolean onTouchEvent(TextView widget,
                                    Spannable spannable, MotionEvent event) {
            boolean handled = false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    final ClickableSpan[] span = spannable.getSpans(off, off, ClickableSpan.class);
                    if (span.length > 0) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            span[0].onClick(widget);
                        } else {
                            Selection.setSelection(spannable, spannable.getSpanStart(span[0]),
                                    spannable.getSpanEnd(span[0]));
                        }
                        handled = true;
                    } else {
                        Selection.removeSelection(spannable);
                        return false;
                    }
                    break;
            }
            return handled;
        }

    }


    /**
     * onClick does nothing here, and both uses in this class override it. Drawing removes the
     * underline and takes color and text size from resources.
     */
    public static class ToggleSpan extends ClickableSpan {

        private Context context;

        public ToggleSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(R.color.textview_more));
            ds.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.S));
        }

    }

}
