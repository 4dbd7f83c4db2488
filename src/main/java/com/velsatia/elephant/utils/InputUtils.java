/*
 * Attaches input rules to EditText fields. TextWatchers rewrite the text after each change and
 * move the caret to the end, and an InputFilter caps the input length. filterLen provides the
 * length count used by both MaxLengthFilter and the on-screen counters.
 */
package com.velsatia.elephant.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框工具: password and price input rules, and the length count used by the "n/200" counters.
 */
public class InputUtils {

    /**
     * 密码输入: drops spaces and any character that is not plain ASCII, e.g. Chinese characters.
     */
    public static void StringWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Keeps only 0x21–0x7E, the printable ASCII range. This removes the space (0x20),
                // control characters and everything non-ASCII.
                String filtered = str.replaceAll("[^\\x21-\\x7E]", "");
                if (!str.equals(filtered)) {
                    // setText fires afterTextChanged again, but the second pass finds nothing to
                    // remove, so it does not loop.
                    editText.setText(filtered);
                    editText.setSelection(filtered.length());
                }
            }
        });
    }

    /**
     * 金额输入: at most two decimals; a leading "." becomes "0.", and "0" can only be followed by ".".
     */
    public static void checkPriceNumber(EditText... editTexts) {
        for (final EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    String fixed = str;
                    // ".5" becomes "0.5".
                    if (fixed.startsWith(".")) {
                        fixed = "0" + fixed;
                    }
                    // Only one leading zero is removed per pass. "005" becomes "05", and the
                    // setText below triggers another pass that turns it into "5". "0.5" is left
                    // alone.
                    if (fixed.startsWith("0") && fixed.length() > 1 && fixed.charAt(1) != '.') {
                        fixed = fixed.substring(1);
                    }
                    int dot = fixed.indexOf(".");
                    if (dot != -1 && fixed.length() - dot - 1 > 2) {
                        // Cuts to two decimals, so "1.234" becomes "1.23".
                        fixed = fixed.substring(0, dot + 3);
                    }
                    // Rewriting only when the text changed stops setText from recursing without
                    // end.
                    if (!fixed.equals(str)) {
                        editText.setText(fixed);
                        editText.setSelection(fixed.length());
                    }
                }
            });
        }
    }

    /**
     * 输入字数: one per character, e.g. "abc" and "好评啊" both count 3.
     */
    public static int filterLen(String str) {
        // Counts UTF-16 char units, so a character outside the Basic Multilingual Plane, such as
        // most emoji, counts 2.
        return str == null ? 0 : str.length();
    }

    /**
     * Caps the input at max characters, counted as filterLen counts them.
     */
    public static class MaxLengthFilter implements InputFilter {
        private int max;

        public MaxLengthFilter(int max) {
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is taken out. With max 200 and 198
            // characters present, pasting 5 gives keep 2, so only the first two are inserted.
            int keep = max - (filterLen(dest.toString()) - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the source unchanged.
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
