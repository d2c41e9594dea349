/*
 * Shared base for connection status: a volatile state string set through setState, and a LiveData
 * to which MqttConnector posts the same status for observers.
 */
package app.mqtt;

import androidx.lifecycle.MutableLiveData;

public abstract class MqttConnectionState {

        public volatile String state = "disconnected";

        public MutableLiveData<String> stateLiveData;

        public MqttConnectionState() {
            // an extra instance is created here but never kept
            new MutableLiveData<>();
            stateLiveData = new MutableLiveData<>();
        }

        public final void setState(String str) {
            state = str;
        }
    }
