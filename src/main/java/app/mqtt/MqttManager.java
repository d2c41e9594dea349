/*
 * Process-wide MQTT entry point: a singleton whose connector is created lazily, through
 * ManagerFactory, on the first getManager call. Its disconnect closes that connector's blocking
 * client and marks the connector disconnected.
 */
package app.mqtt;

import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient;

import app.mqtt.client.MqttConnector;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MqttManager extends MqttConnectionState {

    /**
     * Kotlin's lazy in its default mode synchronizes the first initialization, so concurrent
     * callers share one MqttConnector.
     */
    public final Lazy lazyManager;

    public static volatile MqttManager instance = new MqttManager();

    public static final Companion Companion = new Companion(null);

    public MqttManager() {
       lazyManager = LazyKt.lazy(ManagerFactory.INSTANCE);
    }

    public void disconnect() {
        MqttConnector mqttConnector = getManager();
        if (mqttConnector == null) {
            throw null;
        }
        try {
            Mqtt5BlockingClient client = mqttConnector.mqtt5Client;
            if (client == null) {
                // the client is created by connect(); failures below are only printed
                throw new IllegalStateException("mqtt5Client");
            }
            client.disconnect();
            // Only the connector's state field changes here; neither this manager's state nor any
            // stateLiveData is updated.
            mqttConnector.setState("disconnected");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MqttConnector getManager() {
        return (MqttConnector) lazyManager.getValue();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Double-checked lock on the volatile field. Since instance is set when the class loads,
         * the locked branch runs only after instance has been set to null.
         */
        public final MqttManager getInstance() {
            MqttManager mqttManager = instance;
            if (mqttManager == null) {
                synchronized (this) {
                    mqttManager = MqttManager.instance;
                    if (mqttManager == null) {
                        mqttManager = new MqttManager();
                        MqttManager.instance = mqttManager;
                    }
                }
            }
            return mqttManager;
        }
    }
}
