package app.mqtt;

import app.mqtt.client.MqttConnector;

import t.q.c.l;

public final class ManagerFactory extends l implements t.q.b.a {
        public static final ManagerFactory INSTANCE = new ManagerFactory();

        public ManagerFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Each call returns a new MqttConnector. Callers that need one shared connector must
            // keep the result.
            return new MqttConnector();
        }
    }
