/*
 * Turns HTML strings into styled text, and applies a repeating-key XOR to strings.
 */
package com.belrerix.mcq.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {

    public static Spanned toSpanned(String str) {
        // API 24 and later need a flags argument, and legacy mode matches the older one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(str);
        }
    }

    public static String applyXorKey(String encrypted, String key) {
        // Null or empty text, and a null or empty key, both return the input unchanged.
        if (encrypted == null || encrypted.isEmpty()) {
            return encrypted;
        }

        if (key == null || key.isEmpty()) {
            return encrypted;
        }

        return xorWithKey(encrypted, key);
    }

    private static String xorWithKey(String encryptedText, String key) {
        char[] encryptedArr = encryptedText.toCharArray();
        char[] keyArr = key.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < encryptedArr.length; i++) {
            // The key repeats: with a three-character key, index 4 uses key character 1. Running
            // the result through again with the same key restores the input.
            int keyIndex = i % keyArr.length;
            stringBuilder.append((char) (encryptedArr[i] ^ keyArr[keyIndex]));
        }

        return stringBuilder.toString();
    }
}
