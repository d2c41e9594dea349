package app.mqtt.client;

import app.mqtt.MqttConnectionState;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.hivemq.client.mqtt.MqttClient;
import com.hivemq.client.mqtt.lifecycle.MqttClientConnectedContext;
import com.hivemq.client.mqtt.lifecycle.MqttClientConnectedListener;
import com.hivemq.client.mqtt.lifecycle.MqttClientDisconnectedContext;
import com.hivemq.client.mqtt.lifecycle.MqttClientDisconnectedListener;
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient;
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;

public final class MqttConnector extends MqttConnectionState {

    public Mqtt5BlockingClient mqtt5Client;

    public Mqtt5AsyncClient asyncClient;

    public String host = System.getProperty("robot.mqtt.host", "mqtt.example");

    /*
     * Builds a blocking MQTT 5 client with simple authentication, TLS, automatic reconnect
     * (3 s initial, 10 s maximum delay) and listeners that publish the connection state.
     */
    public final void connect(String clientId, String userName, String userToken) {
        // The builder chain sets the client id, user name and token password, then host:28883, TLS
        // with the default trust store and the reconnect delays, then adds the disconnect and
        // connect listeners.
        // The token is sent as the bytes of this encoding.
        byte[] bytes = userToken.getBytes(kotlin.text.Charsets.UTF_8);
        Mqtt5BlockingClient blocking = MqttClient.builder().useMqttVersion5().identifier(clientId)
                .simpleAuth().username(userName).password(bytes).applySimpleAuth()
                .serverHost(this.host).serverPort(Integer.getInteger("robot.mqtt.port", 28883))
                .sslConfig().trustManagerFactory(defaultTrustManagerFactory()).applySslConfig()
                .automaticReconnect().initialDelay(3L, TimeUnit.SECONDS).maxDelay(10L, TimeUnit.SECONDS).applyAutomaticReconnect()
                .addDisconnectedListener(new MqttClientDisconnectedListener() {
                    @Override
                    public final void onDisconnected(MqttClientDisconnectedContext it) {
                        String message = "服务器mqtt断开连接" + it.getCause();
                        MqttConnector.this.setState("disconnected");
                        // postValue can be called from a non-main thread, which these listener
                        // callbacks may run on.
                        MqttConnector.this.stateLiveData.postValue("disconnected");
                        // Subscribers to "mqtt_connect" get FALSE on every disconnect and TRUE on
                        // every connect.
                        LiveEventBus.get("mqtt_connect").post(Boolean.FALSE);
                    }
                }).addConnectedListener(new MqttClientConnectedListener() {
                    @Override
                    public final void onConnected(MqttClientConnectedContext it) {
                        MqttConnector.this.setState("connected");
                        MqttConnector.this.stateLiveData.postValue("connected");
                        LiveEventBus.get("mqtt_connect").post(Boolean.TRUE);
                    }
                }).buildBlocking();
        // Each call replaces both client fields. The previous clients are not disconnected here.
        this.mqtt5Client = blocking;
        this.asyncClient = blocking.toAsync();
    }

    private static TrustManagerFactory defaultTrustManagerFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            factory.init((KeyStore) null);
            return factory;
        } catch (GeneralSecurityException e) {
            // Wrapped so connect() needs no checked-exception handling.
            throw new IllegalStateException(e);
        }
    }
}
