package app.login.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;


/**
 * Computes a short hash value that identifies the app package.
 */
public class PkgHashHelper extends ContextWrapper {
    /**
     * Nothing here uses the wrapped context; computeHash is static and needs no instance.
     */
    public PkgHashHelper(Context baseContext) {
        super(baseContext);
    }

    /**
     * The helper to compute the pkg hash value of the app.
     *
     * @param packageName, the package name
     * @param packageSign, the value hashed together with the package name
     * @return the hash value encoded from pkg, or null if SHA-256 is not available.
     */
    public static String computeHash(String packageName, String packageSign) {
        // The digest input is the package name, one space, then packageSign, as UTF-8 bytes.
        // Changing the separator changes every hash.
        String appInfo = packageName + " " + packageSign;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated into 9 bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);

            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // Nine bytes encode to exactly 12 Base64 characters with no padding. Only the first 11
            // are kept, which is 66 bits.
            base64Hash = base64Hash.substring(0, 11);

            Log.d("MainActivity", String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e("MainActivity", "hash:NoSuchAlgorithm", e);
        }
        // Reached only when SHA-256 is unavailable, so callers get null rather than a string.
        return null;
    }
}
