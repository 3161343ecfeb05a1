/*
 * Hashes passwords with PBKDF2 and a random 16-byte salt, and checks candidates against stored
 * strings. The stored form carries its own iteration count, so validation also works for hashes
 * made with a count other than ITERATIONS.
 */
package cc.mirifen.framework.common.utils.sign;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * 密码哈希：PBKDF2WithHmacSHA1，存为 "迭代次数:盐:哈希"（十六进制）。
 */
public class PasswordUtils {
    private static final int ITERATIONS = 1300000;

    public static String generateStorngPasswordHash(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // A 64-byte derived key gives 128 hex characters; the salt gives 32.
        byte[] hash = pbkdf2(password, salt, ITERATIONS, 64);
        // For example, the result is "1300000:" followed by 32 hex characters, ":" and 128 hex
        // characters.
        return ITERATIONS + ":" + Hex.encodeHexString(salt) + ":" + Hex.encodeHexString(hash);
    }

    public static boolean validatePassword(String password, String storedPassword) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (password == null || storedPassword == null) {
            return false;
        }
        // Hex never contains ":", so a well-formed value splits into exactly three parts. Any
        // other shape returns false instead of throwing.
        String[] parts = storedPassword.split(":");
        if (parts.length != 3) {
            return false;
        }
        try {
            byte[] salt = Hex.decodeHex(parts[1].toCharArray());
            byte[] hash = Hex.decodeHex(parts[2].toCharArray());
            // The derived length is taken from the stored hash, so the two arrays line up for
            // comparison.
            byte[] test = pbkdf2(password, salt, Integer.parseInt(parts[0]), hash.length);
            // The comparison does not stop at the first differing byte.
            return MessageDigest.isEqual(hash, test);
        } catch (DecoderException | NumberFormatException e) {
            // Malformed hex or a non-numeric count is treated as a mismatch, while algorithm
            // exceptions still reach the caller.
            return false;
        }
    }

    private static byte[] pbkdf2(String password, byte[] salt, int iterations, int bytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // PBEKeySpec takes the key length in bits, hence bytes * 8.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, bytes * 8);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }
}
