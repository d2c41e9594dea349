package app.mqtt;

import f.c.a.m.i;
import f.g.a.a.c.r_2;
import f.g.a.a.c.z.m.h;

import app.mqtt.client.MqttConnector;

import t.d;
import t.q.c.f_2;

public final class MqttManager extends MqttConnectionState {

    /**
     * getManager casts whatever this holds to MqttConnector; ManagerFactory.INSTANCE supplies it.
     */
    public final d lazyManager;

    public static volatile MqttManager instance;

    public static final Companion Companion = new Companion(null);

    public MqttManager() {
       lazyManager = i.L0(ManagerFactory.INSTANCE);
    }

    /**
     * Sends a Disconnect on the client built by connect(). Every exception from here on is printed
     * and swallowed, so callers never see a failure.
     */
    public void disconnect() {
        MqttConnector mqttConnector = getManager();
        if (mqttConnector == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        try {
            f.g.a.b.m.b client = mqttConnector.mqtt5Client;
            if (client == null) {
                // the client is created by connect(); failures below are only printed
                throw new IllegalStateException("mqtt5Client");
            }
            f.g.a.a.c.i clientImpl = (f.g.a.a.c.i) client;
            f.g.a.a.c.c0.g.a disconnectMessage = f.g.a.a.c.c0.g.a.g;
            i.b1(disconnectMessage, "Disconnect");
            i.Z0(disconnectMessage, f.g.a.a.c.c0.g.a.class, "Disconnect");
            try {
                r_2 config = clientImpl.a_4;
                new h(config.a, disconnectMessage).a();
            } catch (RuntimeException e) {
                throw f.g.a.a.f.a.b(e);
            }
            // Reached only if sending the Disconnect did not throw.
            mqttConnector.setState("disconnected");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MqttConnector getManager() {
        return (MqttConnector) lazyManager.getValue();
    }

    public static final class Companion {

        public Companion(f_2 marker) {
        }

        /**
         * Double-checked locking. It relies on instance being volatile, so a thread never sees a
         * partly built MqttManager.
         */
        public final MqttManager getInstance() {
            MqttManager mqttManager = instance;
            if (mqttManager == null) {
                synchronized (this) {
                    // Read again under the lock because another thread may have created the
                    // instance while this one waited.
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
