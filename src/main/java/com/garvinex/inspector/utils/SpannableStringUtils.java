/*
 * Builds a SpannableStringBuilder by appending segments and styling the most recent one; mStart
 * remembers where that segment begins, so each setter styles from mStart to the current end.
 * Builder also exposes the text as Spanned by delegating every interface call to the inner
 * builder.
 */
package com.garvinex.inspector.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text segment by segment; setters style the last appended segment.
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * Also a Spanned CharSequence (of the text built so far), so it can be handed to anything that
     * takes a CharSequence (e.g. a dialog message) without create().
     */
    public static class Builder implements Spanned {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start of the last appended segment. getBuilder("Read the ").append("terms") sets it to
         * 9, so a following style covers 9 to 14.
         */
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            // Null is appended as nothing, leaving a zero-length last segment that later setters
            // style as an empty range.
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        public Builder setClickSpan(ClickableSpan span) {
            return setSpan(span);
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        private Builder setSpan(Object span) {
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later. Several
            // setters after one append stack styles on the same range.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the inner builder itself, so later appends on this Builder change it too.
            return mBuilder;
        }

        @Override
        public int length() {
            return mBuilder.length();
        }

        @Override
        public char charAt(int index) {
            return mBuilder.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mBuilder.subSequence(start, end);
        }

        @Override
        public String toString() {
            return mBuilder.toString();
        }

        @Override
        public <T> T[] getSpans(int start, int end, Class<T> type) {
            return mBuilder.getSpans(start, end, type);
        }

        @Override
        public int getSpanStart(Object tag) {
            return mBuilder.getSpanStart(tag);
        }

        @Override
        public int getSpanEnd(Object tag) {
            return mBuilder.getSpanEnd(tag);
        }

        @Override
        public int getSpanFlags(Object tag) {
            return mBuilder.getSpanFlags(tag);
        }

        @Override
        public int nextSpanTransition(int start, int limit, Class type) {
            return mBuilder.nextSpanTransition(start, limit, type);
        }
    }
}
