package com.ericsson.workflow.webservice.ffmpeg.message.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/** Builds an SSL socket factory from the local client keystore and truststore */
public class SSLUtil {

    public static final String SSL_FINGERPRINT_HEADER = "X-SSL-Client-FINGERPRINT";
    private static Logger logger = Logger.getLogger(SSLUtil.class);
    private static final String SECURITY_DIR="/var/lib/nobody";
    private static final String  KEYSTORE_FILE=SECURITY_DIR + "/client_auth_keystore.jks";
    private static final String  TRUSTSTORE_FILE=SECURITY_DIR +"/cms_truststore.jks";
    private static final String  KEYSTORE_PASSWORD_FILE=SECURITY_DIR +"/keystore.pass";
    private static final String TRUST_INSTANCE_SUN_X509 = "SunX509";
    private static final String SSL_INSTANCE_TLS = "TLS";
    private static final String STORE_FORMAT_JKS = "JKS";
    private static SSLUtil instance = null;
    private String password = "";
    private SSLSocketFactory sslSocketFactory;

    private SSLUtil() {
        try {
            sslSocketFactory = createSocketFactory();
        } catch (Exception e) {
            logger.warn("Cannot initialize SSLUtil", e);
        }
    }

    public static synchronized SSLUtil getInstance() {
        if (instance == null) {
            instance = new SSLUtil();
        }
        return instance;
    }

    /**
     * Loads a {@link KeyStore} from a file using file password
     * @param storeFormat the keystore format
     * @param filePath the file path
     * @param password the file password
     * @return a {@link KeyStore} object
     * @throws Exception
     */
    public KeyStore loadKeyStore(String storeFormat, String filePath, final String password) throws Exception {
    KeyStore keyStore = KeyStore.getInstance(storeFormat);
    try (FileInputStream fs = new FileInputStream(filePath)) {
        keyStore.load(fs, password.toCharArray());
    }
    
    return keyStore;
    }

    /**
     * Create a {@link KeyManagerFactory} from a file using file password
     * @param storeFormat the keystore format
     * @param filePath the file path
     * @param password the file password
     * @return a {@link KeyManagerFactory} object
     * @throws Exception
     */
    public KeyManagerFactory createKeyManagerFactory(String storeFormat, String filePath, final String password)
            throws Exception {
        KeyStore keyStore = loadKeyStore(storeFormat, filePath, password);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(TRUST_INSTANCE_SUN_X509);
        keyManagerFactory.init(keyStore, password.toCharArray());
        return keyManagerFactory;
    }

    /**
     * Create a {@link TrustManagerFactory} from a file using file password
     * @param storeFormat the keystore format
     * @param filePath the file path
     * @param password the file password
     * @return a {@link TrustManagerFactory} object
     * @throws Exception
     */
    public TrustManagerFactory createTrustManagerFactory(String storeFormat, String filePath, final String password)
            throws Exception {
        KeyStore keyStore = loadKeyStore(storeFormat, filePath, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TRUST_INSTANCE_SUN_X509);
        trustManagerFactory.init(keyStore);
        return trustManagerFactory;
    }

    /**
     * Create a {@link SSLSocketFactory} from CMS configurations
     *
     * @return SSLSocketFactory
     * @throws Exception
     */
    public SSLSocketFactory createSocketFactory() throws Exception {
        KeyManagerFactory kmf = createKeyManagerFactory(STORE_FORMAT_JKS, KEYSTORE_FILE, getKeystorePassword());
        TrustManagerFactory tmf = createTrustManagerFactory(STORE_FORMAT_JKS, TRUSTSTORE_FILE, getKeystorePassword());
        SSLContext context = SSLContext.getInstance(SSL_INSTANCE_TLS);
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
        return context.getSocketFactory();
    }

    private String getKeystorePassword() {
        if (password.isEmpty()) {
            try {
                password = FileUtils.readFileToString(new File(KEYSTORE_PASSWORD_FILE)).trim();
            } catch (IOException e) {
                logger.warn("Cannot find password for keystore on the system", e);
            }
        }
        return password;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public static boolean hasSSLFingerPrint(HttpServletRequest request) {
        String fingerPrint = request == null ? null : request.getHeader(SSL_FINGERPRINT_HEADER);
        return fingerPrint != null && !"".equals(fingerPrint.trim());
    }
}
