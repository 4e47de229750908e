/*
 * Produces request signatures: httParameterMd5 picks a random index, prefixes it to the values
 * joined in order, and hashes that text with md5 into lowercase hex. Both strings go back in a
 * ParameterVerifyBean.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.model.ParameterVerifyBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

public class EncryptionUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Signs request values: a random index, and the MD5 hex digest of that index followed by the
     * values in their order.
     */
    public static ParameterVerifyBean httParameterMd5(List<String> values) {
        ParameterVerifyBean bean = new ParameterVerifyBean();
        // nextInt(size) gives 0 to size-1, and it throws IllegalArgumentException for an empty
        // list, so at least one value is needed.
        bean.randomIndexString = String.valueOf(RANDOM.nextInt(values.size()));
        StringBuilder text = new StringBuilder(bean.randomIndexString);
        for (String value : values) {
            text.append(value);
        }
        // For example, values ["ab", "c"] with index 1 hash the text "1abc".
        bean.md5VerifyString = md5(text.toString());
        return bean;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two lowercase hex digits, so the result is always 32
                // characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only wraps a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
