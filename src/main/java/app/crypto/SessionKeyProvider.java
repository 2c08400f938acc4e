/*
 * Hands out AES-128 session keys, each paired with its encoded bytes encrypted under an RSA public
 * key that is built from a fixed hex-encoded X.509 string. One key is cached and reused until it
 * is 1200 seconds old or has served 1000 calls, and then it is replaced. A static lock guards the
 * cache fields, while key generation and encryption run outside it.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class SessionKeyProvider {
    /**
     * Static, so all provider instances share this one lock.
     */
    private static final Object LOCK = new Object();
    private static final String MODULUS = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
    private WrappedKey cachedKey;
    /**
     * Epoch seconds when cachedKey was set; starting at 0 makes the first getKey call generate a
     * key.
     */
    private long generatedAt;
    private KeyGenerator keyGenerator;
    private PublicKey publicKey;
    /**
     * Number of times cachedKey has been returned since it was stored.
     */
    private int useCount;

    private SessionKeyProvider() throws GeneralSecurityException {
        SecureRandom secureRandom = new SecureRandom();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        this.publicKey = keyFactory.generatePublic(buildPublicKeySpec());
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        this.keyGenerator = generator;
        generator.init(128, secureRandom);
        this.useCount = 0;
        this.generatedAt = 0;
    }

    static SessionKeyProvider create() throws GeneralSecurityException {
        return new SessionKeyProvider();
    }

    // Decodes the hex-encoded X.509 public key.
    private static X509EncodedKeySpec buildPublicKeySpec() {
        // Each pair of hex digits becomes one byte, high digit shifted left four bits: "af" gives
        // 10*16+15=175, which is -81 as a signed byte.
        byte[] keyBytes = new byte[(MODULUS.length() / 2)];
        for (int i = 0; i < MODULUS.length(); i += 2) {
            keyBytes[i / 2] = (byte) ((Character.digit(MODULUS.charAt(i), 16) << 4) + Character.digit(MODULUS.charAt(i + 1), 16));
        }
        return new X509EncodedKeySpec(keyBytes);
    }

    public static int getVersion() {
        return 1;
    }

    // A key is reused for at most 1200 seconds and 1000 uses.
    public final WrappedKey getKey() throws GeneralSecurityException {
        // Whole seconds, the same unit as generatedAt. Example: a key set at 5000 is reused at
        // 6199 (gap 1199) and replaced at 6200.
        long nowSeconds = System.currentTimeMillis() / 1000;
        synchronized (LOCK) {
            if (nowSeconds - this.generatedAt < 1200 && this.useCount < 1000) {
                this.useCount++;
                WrappedKey wrappedKey = this.cachedKey;
                return wrappedKey;
            }
        }
        // Done outside the lock so the RSA work does not block other callers, which means several
        // threads may generate keys at once.
        SecretKey secretKey = this.keyGenerator.generateKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE, so the raw key bytes are encrypted with the public key
        // using OAEP and SHA-256.
        cipher.init(1, this.publicKey);
        WrappedKey newKey = new WrappedKey(secretKey, cipher.doFinal(secretKey.getEncoded()));
        synchronized (LOCK) {
            // Rechecks expiry because another thread may already have stored a fresh key; in that
            // case this thread's key is dropped and the shared one is returned.
            if (nowSeconds - this.generatedAt >= 1200 || this.useCount >= 1000) {
                this.cachedKey = newKey;
                this.generatedAt = nowSeconds;
                this.useCount = 0;
            }
            // Counts this call, so a new key starts at 1 and serves 1000 calls in total.
            this.useCount++;
            return this.cachedKey;
        }
    }
}
