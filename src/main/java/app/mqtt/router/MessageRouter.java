/*
 * Dispatches an incoming MqttMessage onto a LiveEventBus channel, posting the message object
 * itself. The channel name comes from the topic and, for group topics, from the cmd number in the
 * JSON body.
 */
package app.mqtt.router;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

import app.mqtt.client.message.MqttMessage;

import kotlin.text.StringsKt;

public final class MessageRouter {

    /**
     * Posts the message to the event bus channel chosen by its topic and, for group topics, its "cmd" value.
     */
    public final void route(MqttMessage mqttMessage) throws JSONException {
        String event = "";
        // Session is tested first, so a topic containing both words goes to robot_session.
        // Messages with an empty body, or with a topic matching neither word, are dropped without
        // posting.
        if (StringsKt.contains(mqttMessage.topic, "session", false) && (mqttMessage.body.length() > 0)) {
            event = "robot_session";
        } else if (StringsKt.contains(mqttMessage.topic, "group", false) && (mqttMessage.body.length() > 0)) {
            // A body that is not a JSON object throws JSONException to the caller. A missing or
            // non-numeric cmd reads as 0 and so falls to remote_control.
            int cmd = new JSONObject(mqttMessage.body).optInt("cmd");
            switch (cmd) {
                case 2:
                    event = "robot_online";
                    break;
                case 10031:
                    event = "realtime_path";
                    break;
                case 20022:
                    event = "robot_exception";
                    break;
                case 20023:
                    event = "remove_robot_exception";
                    break;
                case 20010:
                    event = "robot_status";
                    break;
                case 20011:
                    event = "robot_position";
                    break;
                case 20012:
                    event = "robot_task";
                    break;
                default:
                    event = "remote_control";
                    break;
            }
        } else {
            return;
        }

        LiveEventBus.get(event).post(mqttMessage);
    }
}
