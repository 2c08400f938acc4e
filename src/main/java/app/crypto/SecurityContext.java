/*
 * Provides one process-wide holder of a SecureRandom and a SessionKeyProvider, built when Holder
 * is first used, through JVM class initialization. If the provider cannot be set up, the exception
 * is stored in initError instead of thrown, and keyProvider stays null.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class SecurityContext {
    public GeneralSecurityException initError;
    public SecureRandom random;
    public SessionKeyProvider keyProvider;

    private SecurityContext() {
        this.initError = null;
        this.random = new SecureRandom();
        try {
            this.keyProvider = SessionKeyProvider.create();
        } catch (GeneralSecurityException e) {
            this.initError = e;
        }
    }

    SecurityContext(byte ignored) {
        this();
    }

    public static final class Holder {
        private static final SecurityContext INSTANCE = new SecurityContext((byte) 0);

        public static SecurityContext getInstance() {
            return INSTANCE;
        }
    }
}
