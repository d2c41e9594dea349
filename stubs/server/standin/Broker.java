// Stand-in setup for the MQTT broker: runs Debian's mosquitto (MQTT 5, TLS) with a certificate made at run time by keytool.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;

import javax.net.ssl.TrustManagerFactory;

/**
 * The app connects with MQTT 5 over TLS, checking the server against the default trust store, user name = phone and
 * password = account password (any are accepted here). Moquette (0.17, the newest served) speaks MQTT 3.1.1 only, so
 * this starts mosquitto (apt-get install mosquitto) on a free port of 127.0.0.1.
 */
public final class Broker implements AutoCloseable {
    public static final String PASSWORD = "standin";

    public final Path dir;
    public final Path trustStore;
    public int port;
    private Process process;

    public Broker(Path dir) {
        this.dir = dir;
        this.trustStore = dir.resolve("mqtt-trust.p12");
    }

    public Broker start() throws Exception {
        Files.createDirectories(dir);
        makeCertificate();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Path conf = dir.resolve("mosquitto.conf");
        String abs = dir.toAbsolutePath().toString();
        Files.write(conf, ("per_listener_settings false\nallow_anonymous true\npersistence false\nuser root\n"
                + "listener " + port + " 127.0.0.1\ncertfile " + abs + "/mqtt-cert.pem\nkeyfile " + abs + "/mqtt-key.pem\n")
                .getBytes(StandardCharsets.UTF_8));
        String exe = Files.exists(Paths.get("/usr/sbin/mosquitto")) ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(exe, "-c", conf.toAbsolutePath().toString())
                .redirectErrorStream(true).redirectOutput(dir.resolve("mosquitto.log").toFile()).start();
        Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        for (int i = 0; i < 100; i++) {
            if (!process.isAlive()) {
                throw new IOException("mosquitto stopped: " + new String(Files.readAllBytes(dir.resolve("mosquitto.log")), StandardCharsets.UTF_8));
            }
            if (new String(Files.readAllBytes(dir.resolve("mosquitto.log")), StandardCharsets.UTF_8).contains(" running")) return this;
            Thread.sleep(50);
        }
        throw new IOException("mosquitto did not open port " + port);
    }

    /** A key pair for 127.0.0.1/localhost (keytool), exported as PEM for mosquitto, and a trust store of its certificate. */
    private void makeCertificate() throws Exception {
        Path keyStore = dir.resolve("mqtt-key.p12");
        if (Files.exists(trustStore) && Files.exists(dir.resolve("mqtt-key.pem"))) return;
        Files.deleteIfExists(keyStore);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "mqtt", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        Certificate cert = ks.getCertificate("mqtt");
        Files.write(dir.resolve("mqtt-cert.pem"), pem("CERTIFICATE", cert.getEncoded()));
        Files.write(dir.resolve("mqtt-key.pem"), pem("PRIVATE KEY", ks.getKey("mqtt", PASSWORD.toCharArray()).getEncoded()));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("mqtt", cert);
        try (OutputStream o = Files.newOutputStream(trustStore)) {
            trust.store(o, PASSWORD.toCharArray());
        }
    }

    private static byte[] pem(String type, byte[] der) {
        return ("-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
                + "\n-----END " + type + "-----\n").getBytes(StandardCharsets.US_ASCII);
    }

    /** A trust manager factory that trusts this broker's certificate (for the robot stand-in's client). */
    public TrustManagerFactory trustManagerFactory() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trustStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        return tmf;
    }

    /** Makes this JVM's default trust store (which the app's MqttConnector uses) the broker's certificate. */
    public void trustForApp() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override
    public void close() {
        if (process != null) process.destroy();
    }
}
