/*
 * Builds a TrustManagerFactory whose behavior comes entirely from the nested TrustAllSpi. Its init
 * calls are ignored, and each getTrustManagers call returns a fresh array holding one
 * X509TrustManager whose check methods return normally.
 */
package app.mqtt;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager factory whose trust managers accept every certificate chain.
 */
public class TrustAllManagerFactory extends TrustManagerFactory {
    /**
     * Provider's constructor is protected, so an anonymous subclass is needed to create the
     * provider object the factory constructor requires.
     */
    public static final Provider PROVIDER = new Provider("", 1.0, "") {
        public static final long serialVersionUID = -2226165055935321223L;
    };

    public TrustAllManagerFactory() {
        super(new TrustAllSpi(), PROVIDER, "");
    }

    public static final class TrustAllSpi extends TrustManagerFactorySpi {

        @Override
        public TrustManager[] engineGetTrustManagers() {
            // Under the X509TrustManager contract a check rejects a chain only by throwing
            // CertificateException, so returning normally passes it.
            return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }
                }
            };
        }

        /**
         * Both init overloads ignore their argument, so no key store or parameters change the
         * managers returned.
         */
        @Override
        public void engineInit(KeyStore keystore) throws KeyStoreException {
        }

        @Override
        public void engineInit(ManagerFactoryParameters managerFactoryParameters) throws InvalidAlgorithmParameterException {
        }
    }
}
