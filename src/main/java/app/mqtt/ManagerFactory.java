/*
 * Zero-argument function object that builds a new MqttConnector each time it is invoked;
 * MqttManager hands its shared INSTANCE to a lazy delegate.
 */
package app.mqtt;

import app.mqtt.client.MqttConnector;

import kotlin.jvm.internal.Lambda;

public final class ManagerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final ManagerFactory INSTANCE = new ManagerFactory();

        public ManagerFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new MqttConnector();
        }
    }
