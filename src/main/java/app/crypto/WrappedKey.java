/*
 * Pairs a secret session key with the encrypted form of its encoded bytes.
 */
package app.crypto;

import javax.crypto.SecretKey;

public final class WrappedKey {
    public byte[] encryptedKey;
    public SecretKey secretKey;

    WrappedKey(SecretKey secretKey, byte[] encryptedKey) {
        this.secretKey = secretKey;
        this.encryptedKey = encryptedKey;
    }
}
