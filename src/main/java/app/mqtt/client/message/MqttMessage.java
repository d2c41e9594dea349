/*
 * Value type for one MQTT message: topic, text body, QoS level and retain flag. Messages are
 * compared, hashed and printed field by field.
 */
package app.mqtt.client.message;

import com.hivemq.client.mqtt.datatypes.MqttQos;

import java.util.Objects;

public final class MqttMessage {

    public String topic;
    public String body;
    public MqttQos qos;
    public boolean retain;

    /**
     * Bit 4 of {@code defaults} selects the default qos, bit 8 the default retain flag.
     */
    public MqttMessage(String str, String str2, MqttQos aVar, boolean z, int defaults) {
        // The masks combine: defaults = 12 forces AT_MOST_ONCE and retain false whatever was
        // passed, defaults = 0 keeps both arguments, and other bits are ignored.
        if ((defaults & 4) != 0) {
            aVar = MqttQos.AT_MOST_ONCE;
        }
        boolean retainValue = (defaults & 8) != 0 ? false : z;
        this.topic = str;
        this.body = str2;
        this.qos = aVar;
        this.retain = retainValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MqttMessage)) {
            return false;
        }
        MqttMessage mqttMessage = (MqttMessage) obj;
        // Null fields compare equal to null, matching hashCode, which counts a null field as 0.
        return Objects.equals(this.topic, mqttMessage.topic) && Objects.equals(this.body, mqttMessage.body) && Objects.equals(this.qos, mqttMessage.qos) && this.retain == mqttMessage.retain;
    }

    @Override
    public int hashCode() {
        String str = this.topic;
        // Each field is folded in with the usual multiply-by-31 step, topic first, so field order
        // matters for the result.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.body;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        MqttQos aVar = this.qos;
        int hashCode3 = (hashCode2 + (aVar != null ? aVar.hashCode() : 0)) * 31;
        int retainValue = this.retain ? 1 : 0;
        // Retain adds 1 when true and 0 when false, so two messages differing only in retain hash
        // one apart.
        return hashCode3 + (retainValue != 0 ? 1 : retainValue);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MqttMessage(topic=");
        builder.append(this.topic);
        builder.append(", body=");
        builder.append(this.body);
        builder.append(", qos=");
        builder.append(this.qos);
        builder.append(", retain=");
        builder.append(this.retain);
        builder.append(")");
        return builder.toString();
    }
}
