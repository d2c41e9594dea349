/*
 * Connects the shared MQTT client on an IntentService worker thread, using the "clientId", "phone"
 * and "password" extras, each replaced by an empty string when absent. It fetches the connector
 * from MqttManager and returns early when its state is "connected". Otherwise it prepares the
 * connector, opens the connection, marks it connected and starts an MqttServiceReceiver on it. Any
 * exception in either stage sets the state to "disconnected".
 */
package com.robot.appa.network.mqtt.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.mqtt.MqttManager;
import app.mqtt.client.MqttConnector;
import app.mqtt.router.MqttServiceReceiver;

import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient;

import kotlin.jvm.internal.Intrinsics;

public final class MqttService extends IntentService {

    @Override
    public void onHandleIntent(Intent intent) {
        String clientId = intent != null ? intent.getStringExtra("clientId") : null;
        if (clientId == null) {
            clientId = "";
        }
        String username = intent != null ? intent.getStringExtra("phone") : null;
        if (username == null) {
            username = "";
        }
        String password = intent != null ? intent.getStringExtra("password") : null;
        if (password == null) {
            password = "";
        }
        MqttConnector connector = MqttManager.Companion.getInstance().getManager();
        Mqtt5BlockingClient client;
        try {
            // Nothing to do while a connection is already up.
            if (Intrinsics.areEqual(connector.state, "connected")) {
                return;
            }
            // This call must leave mqtt5Client set; if it is null, the throw below is caught as a
            // failure.
            connector.connect(clientId, username, password);
            client = connector.mqtt5Client;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mqtt5Client");
            }
        } catch (Exception e) {
            connector.setState("disconnected");
            e.getMessage();
            return;
        }
        try {
            client.connect();
            // The state changes only after the blocking connect returns, so a later intent handled
            // after that returns early.
            connector.setState("connected");
            new MqttServiceReceiver(connector).start();
        } catch (Exception e) {
            connector.setState("disconnected");
            Log.e("MqttService", "MQTT connect failed", e);
        }
    }

    public MqttService() {
        // The name labels the worker thread that runs onHandleIntent.
        super("mqtt");
    }
}
