/*
 * Produces request signatures and random numbers. sign builds a canonical string from the
 * parameters and returns its MD5 digest as 32 lowercase hex characters.
 */
package com.cloud.api.sign;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the pairs sorted by key, joined as k=v&..., with the app's package,
 * hashed with MD5.
 */
public class SignUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static int randomNumber() {
        // The result ranges from 0 to Integer.MAX_VALUE - 1 and is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static String sign(Context context, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the pairs by key, so the signature does not depend on the
        // caller's map order. For example, {b=2, a=1} becomes "a=1&b=2&app=<package>". A null key
        // makes the copy throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("app=").append(context.getPackageName());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte always gives two digits, even for a negative byte: -1 becomes
                // "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
