/*
 * Hashes strings with SHA-1, SHA-256, SHA-384 or SHA-512 through Commons Codec DigestUtils,
 * returning the digest as hex or as Base64 text produced by EncodeUtils.
 */
package cc.mirifen.utils.sign;

import cc.mirifen.framework.common.utils.sign.EncodeUtils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * DigestUtils hashes the UTF-8 bytes of the input. Hex output is lowercase: 40, 64, 96 or 128
 * characters for SHA-1, 256, 384 and 512.
 */
public class SHA {
    public static final String sha1ToHex(String input) {
        return DigestUtils.sha1Hex(input);
    }

    public static final String sha256ToHex(String input) {
        return DigestUtils.sha256Hex(input);
    }

    public static final String sha384ToHex(String input) {
        return DigestUtils.sha384Hex(input);
    }

    public static final String sha512ToHex(String input) {
        return DigestUtils.sha512Hex(input);
    }

    /**
     * Encodes the raw 20-byte SHA-1 digest rather than its hex text, so the result is shorter than
     * sha1ToHex for the same input.
     */
    public static final String sha1ToBase64(String input) {
        return EncodeUtils.base64Encode(DigestUtils.sha1(input));
    }

    /**
     * Uses the same SHA-1 digest as sha1ToBase64, differing only in the EncodeUtils encoding
     * applied.
     */
    public static final String sha1ToBase64UrlSafe(String input) {
        return EncodeUtils.base64UrlSafeEncode(DigestUtils.sha1(input));
    }

    /**
     * Prints the three SHA-1 forms of one sample input for side-by-side comparison.
     */
    public static void main(String[] str) {
        System.out.println(sha1ToHex("123121123"));
        System.out.println(sha1ToBase64("123121123"));
        System.out.println(sha1ToBase64UrlSafe("123121123"));
    }
}
