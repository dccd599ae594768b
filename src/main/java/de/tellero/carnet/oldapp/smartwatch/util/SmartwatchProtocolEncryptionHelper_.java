/*
 * Supplies one process-wide instance of SmartwatchProtocolEncryptionHelper and copies its stored
 * context into the parent's context field. getInstance_ creates the instance on the first call and
 * returns that same object on every later call, whatever context or root fragment is passed.
 */
package de.tellero.carnet.oldapp.smartwatch.util;

import android.content.Context;
import android.util.Base64;
import de.tellero.carnet.oldapp.utils.L;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import javax.crypto.Cipher;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.util.AttributeSet;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import com.qualatra.vw.R;

/**
 * Wires SmartwatchProtocolEncryptionHelper as its annotations asked: context and managers.
 */
public final class SmartwatchProtocolEncryptionHelper_ extends SmartwatchProtocolEncryptionHelper {

    private Context context_;
    private Object rootFragment_;
    /**
     * Static, so every caller shares it, and this class never resets it once set.
     */
    private static SmartwatchProtocolEncryptionHelper_ instance_;

    private SmartwatchProtocolEncryptionHelper_(Context context) {
        context_ = context;
    }

    private SmartwatchProtocolEncryptionHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SmartwatchProtocolEncryptionHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current OnViewChangedNotifier is swapped for null while the instance is built
            // and initialised, and the previous one is put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the one passed in, so the singleton
            // does not hold on to an Activity or other short-lived context.
            instance_ = new SmartwatchProtocolEncryptionHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    public static SmartwatchProtocolEncryptionHelper_ getInstance_(Context context, Object rootFragment) {
        // The root fragment is ignored, and this overload returns the same singleton as the
        // one-argument form.
        return getInstance_(context);
    }

    private void init_() {
        // Copies the stored context into the parent's context field. Nothing else of the parent is
        // set here.
        context = context_;
    }
}
