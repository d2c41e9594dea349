/*
 * Applies MQTT messages to the robot list held by a RobotListFragment, acting as a lifecycle
 * observer. The constructor fixes an event type from 0 to 4 and the target fragment. onChanged
 * parses the message body as JSON into the bean for that type, finds list entries with the same
 * robot serial number and changes them in place. It then notifies the adapter for single rows,
 * calls the fragment's updateRobotList, or asks the view model to reload the project's robots.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.robot.appa.robot.bean.Battery;
import com.robot.appa.robot.bean.RealTimeTaskInfo;
import com.robot.appa.robot.bean.RobotException;
import com.robot.appa.robot.bean.RobotExceptionCodes;
import com.robot.appa.robot.bean.RobotOnline;
import com.robot.appa.robot.bean.RobotStatusInfo;
import com.robot.appa.robot.view.RobotListFragment;

import app.robot.model.RobotStatus;
import app.mqtt.client.message.MqttMessage;
import app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw Observer, so onChanged receives Object and every case casts the value to
 * MqttMessage itself; a value of any other type fails with ClassCastException.
 */
public final class RobotEventObserver<T> implements Observer {

    // Selects which kind of message this observer handles.
    public final int eventType;

    /**
     * Held as Object and cast to RobotListFragment on each access, so anything else passed here
     * fails at the first cast in onChanged.
     */
    public final Object fragment;

    public RobotEventObserver(int eventType, Object fragment) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Assigned only inside the status lookup of case 2, on each matching entry, before it is
        // compared.
        int statusCode;
        // Used by case 0 to keep a warning in place when a robot goes offline, and by case 3 to
        // mark a robot that reported an exception.
        RobotStatus warningStatus = RobotStatus.WARNING;
        // Shared loop counter for cases 0 and 4; each call starts it at 0, and only one case runs
        // per call.
        int index = 0;
        // Cases handle, in order: online state, real-time task, status details, a new exception,
        // and removal of exception codes.
        switch (this.eventType) {
            case 0:
                MqttMessage onlineMessage = (MqttMessage) value;
                RobotOnline online = JsonHelper.factory.create().fromJson(onlineMessage.body, RobotOnline.class);
                int size = ((RobotListFragment) this.fragment).robotList.size();
                int cameOnline = 0;
                int matched = 0;
                // The loop does not stop at the first match, so every entry carrying the same
                // serial number is updated.
                while (index < size) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(online.getRobotSn(), ((RobotListFragment) this.fragment).robotList.get(index).getRobotSn())) {
                        ((RobotListFragment) this.fragment).robotList.get(index).setOnline(String.valueOf(online.getOnline()));
                        if (online.getOnline()) {
                            cameOnline = 1;
                        } else if (((RobotListFragment) this.fragment).robotList.get(index).getRobotStatus() != warningStatus.code) {
                            ((RobotListFragment) this.fragment).robotList.get(index).setRobotStatus(RobotStatus.OFFLINE.code);
                        }
                        matched = 1;
                    }
                    index++;
                }
                // Coming online reloads everything from projectId instead of refreshing the
                // list locally. A message that reaches no entry changes nothing.
                if (cameOnline != 0) {
                    ((RobotListFragment) this.fragment).getViewModel().getProjectRobotListDetails(((RobotListFragment) this.fragment).projectId);
                    return;
                } else if (matched != 0) {
                    RobotListFragment.updateRobotList((RobotListFragment) this.fragment);
                    return;
                } else {
                    return;
                }
            case 1:
                MqttMessage taskMessage = (MqttMessage) value;
                RealTimeTaskInfo taskInfo = JsonHelper.factory.create().fromJson(taskMessage.body, RealTimeTaskInfo.class);
                int taskSize = ((RobotListFragment) this.fragment).robotList.size();
                // Each matching row gets its own notifyItemChanged; there is no full list refresh
                // in this case.
                for (int position = 0; position < taskSize; position++) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(taskInfo.getRobotSn(), ((RobotListFragment) this.fragment).robotList.get(position).getRobotSn())) {
                        String mapName = taskInfo.getMapName();
                        // An empty or null map name clears the task; a task is stored only when it
                        // has a map name and status RUNNING.
                        if (mapName == null || mapName.length() == 0) {
                            ((RobotListFragment) this.fragment).robotList.get(position).setRealTimeTaskInfo(null);
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(taskInfo.getStatus(), "RUNNING")) {
                            ((RobotListFragment) this.fragment).robotList.get(position).setRealTimeTaskInfo(taskInfo);
                        } else {
                            // Any other status leaves the stored task as it was and skips the row
                            // notification below.
                            continue;
                        }
                        ((RobotListFragment) this.fragment).getAdapter().notifyItemChanged(position);
                    }
                }
                return;
            case 2:
                MqttMessage statusMessage = (MqttMessage) value;
                RobotStatusInfo statusInfo = JsonHelper.factory.create().fromJson(statusMessage.body, RobotStatusInfo.class);
                int statusSize = ((RobotListFragment) this.fragment).robotList.size();
                boolean updated = false;
                for (int position = 0; position < statusSize; position++) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(statusInfo.getRobotSn(), ((RobotListFragment) this.fragment).robotList.get(position).getRobotSn())) {
                        Integer cleanWater = statusInfo.getCleanWater();
                        // A missing value becomes "0", and values are compared as text, so a
                        // stored "0" plus a null clean water causes no change.
                        String cleanWaterText = String.valueOf(cleanWater != null ? cleanWater.intValue() : 0);
                        // Each of the three fields notifies the row on its own, so one message can
                        // notify the same row up to three times.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(((RobotListFragment) this.fragment).robotList.get(position).getCleanWater(), cleanWaterText)) {
                            ((RobotListFragment) this.fragment).robotList.get(position).setCleanWater(cleanWaterText);
                            ((RobotListFragment) this.fragment).getAdapter().notifyItemChanged(position);
                        }
                        Battery battery = statusInfo.getBattery();
                        String batteryText = String.valueOf(battery != null ? battery.getBattery() : 0);
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(((RobotListFragment) this.fragment).robotList.get(position).getBattery(), batteryText)) {
                            ((RobotListFragment) this.fragment).robotList.get(position).setBattery(batteryText);
                            ((RobotListFragment) this.fragment).getAdapter().notifyItemChanged(position);
                        }
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(((RobotListFragment) this.fragment).robotList.get(position).getRobotSubStatus(), statusInfo.getSubStatus())) {
                            ((RobotListFragment) this.fragment).robotList.get(position).setRobotSubStatus(statusInfo.getSubStatus());
                            ((RobotListFragment) this.fragment).getAdapter().notifyItemChanged(position);
                        }
                        String state = statusInfo.getStatus();
                        // Throws if the message has no status, before the lookup runs.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
                        // Linear search of RobotStatus by key; the first constant whose key equals
                        // the state gives the code.
                        int length = RobotStatus.values().length;
                        int statusIndex = 0;
                        while (true) {
                            if (statusIndex >= length) {
                                // Unknown states fall back to code 3.
                                statusCode = 3;
                                break;
                            }
                            RobotStatus robotStatus = RobotStatus.values()[statusIndex];
                            if (kotlin.jvm.internal.Intrinsics.areEqual(state, robotStatus.key)) {
                                statusCode = robotStatus.code;
                                break;
                            } else {
                                statusIndex++;
                            }
                        }
                        // Only a status code change sets updated; the field changes above never
                        // trigger updateRobotList.
                        if (((RobotListFragment) this.fragment).robotList.get(position).getRobotStatus() != statusCode) {
                            ((RobotListFragment) this.fragment).robotList.get(position).setRobotStatus(statusCode);
                            updated = true;
                        }
                    }
                }
                // updateRobotList runs once after the loop, however many entries changed.
                if (updated) {
                    RobotListFragment.updateRobotList((RobotListFragment) this.fragment);
                    return;
                }
                return;
            case 3:
                MqttMessage exceptionMessage = (MqttMessage) value;
                RobotException exception = JsonHelper.factory.create().fromJson(exceptionMessage.body, RobotException.class);
                int exceptionSize = ((RobotListFragment) this.fragment).robotList.size();
                boolean needsUpdate = false;
                int robotIndex = 0;
                // Unlike the other cases, this loop breaks at the first matching entry, so
                // duplicates of a serial number get the exception only once.
                while (robotIndex < exceptionSize) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(exception.getRobotSn(), ((RobotListFragment) this.fragment).robotList.get(robotIndex).getRobotSn())) {
                        // A null error list is replaced with an empty one so the exception can
                        // always be added.
                        if (((RobotListFragment) this.fragment).robotList.get(robotIndex).getErrorList() == null) {
                            ((RobotListFragment) this.fragment).robotList.get(robotIndex).setErrorList(new ArrayList<>());
                        }
                        List<RobotException> errorList = ((RobotListFragment) this.fragment).robotList.get(robotIndex).getErrorList();
                        if (errorList != null) {
                            // Inserted at position 0, so the error list keeps the newest exception
                            // first.
                            errorList.add(0, exception);
                        }
                        ((RobotListFragment) this.fragment).robotList.get(robotIndex).setRobotStatus(warningStatus.code);
                        needsUpdate = true;
                        break;
                    }
                    robotIndex++;
                }
                if (needsUpdate) {
                    RobotListFragment.updateRobotList((RobotListFragment) this.fragment);
                    return;
                }
                return;
            case 4:
                MqttMessage codesMessage = (MqttMessage) value;
                RobotExceptionCodes codes = JsonHelper.factory.create().fromJson(codesMessage.body, RobotExceptionCodes.class);
                int codesSize = ((RobotListFragment) this.fragment).robotList.size();
                // Removes from each matching entry's error list every exception whose error code
                // appears in the message; the robot status is left unchanged.
                while (index < codesSize) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(codes.getRobotSn(), ((RobotListFragment) this.fragment).robotList.get(index).getRobotSn())) {
                        List<RobotException> robotErrors = ((RobotListFragment) this.fragment).robotList.get(index).getErrorList();
                        if (robotErrors != null) {
                            // Iterate over a copy so matching errors can be removed from the list.
                            for (RobotException robotException : new ArrayList<>(robotErrors)) {
                                // If a code appears twice in the message, remove is called twice;
                                // the second call finds nothing, but the row is still notified
                                // again.
                                for (String code : codes.getCodes()) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(code, robotException.getErrorCode())) {
                                        List<RobotException> latestErrors = ((RobotListFragment) this.fragment).robotList.get(index).getErrorList();
                                        if (latestErrors != null) {
                                            // Removal matches by the list's equals check on the
                                            // copied element, which came from this same list.
                                            latestErrors.remove(robotException);
                                        }
                                        ((RobotListFragment) this.fragment).getAdapter().notifyItemChanged(index);
                                    }
                                }
                            }
                        }
                    }
                    index++;
                }
                return;
            default:
                // Any event type outside 0 to 4 ends in a NullPointerException, because throwing
                // null raises one.
                throw null;
        }
    }
}
