package de.tellero.carnet.app.smartwatch;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.UnrecoverableEntryException;

import org.spongycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi;

/**
 * The device's "BKS" key store as the host has it: BouncyCastle's BKS store, but, as on the device, a key
 * entry is read with getEntry(alias, null) (the host's KeyStoreSpi asks a password for any key entry).
 * Insert it first (Security.insertProviderAt(new HostBksProvider(), 1)) before the code opens the store;
 * remove it by NAME after.
 */
public final class HostBksProvider extends Provider {

    public static final String NAME = "HostBKS";

    public HostBksProvider() {
        super(NAME, "1.0", "Host stand-in for the device's BKS key store");
        put("KeyStore.BKS", HostBksKeyStore.class.getName());
    }

    /** BouncyCastle's BKS store; an entry without protection is the key read with no password. */
    public static final class HostBksKeyStore extends BcKeyStoreSpi.Std {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
            if (protParam == null && engineIsKeyEntry(alias)) {
                Key key = engineGetKey(alias, null);
                if (key instanceof PrivateKey) {
                    return new KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
                }
            }
            return super.engineGetEntry(alias, protParam);
        }
    }
}
