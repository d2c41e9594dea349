/*
 * Routes MQTT messages delivered through LiveData to a RobotOverviewFragment host, with eventType
 * fixing which kind of message an instance handles: online state, status, task, position, path
 * batch, command replies, new exceptions or cleared exceptions. Cases 0 to 6 act only when the
 * topic equals one string built from the host's robotSn and AppConfig.language, while case 7
 * matches the serial carried in the body. Each body is parsed with the shared JsonHelper into a
 * bean, which then updates host views or host state such as robotStatusCode, robotState,
 * taskStatus, the exceptions list, pathLayer and confirmDialog. Status, exception and recovery
 * messages cooperate through robotStatusCode, which decides when the warning background is
 * redrawn.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.robot.appa.R;
import com.robot.appa.robot.bean.Battery;
import com.robot.appa.robot.bean.RealTimePath;
import com.robot.appa.robot.bean.RealTimeTaskInfo;
import com.robot.appa.robot.bean.RemoteControlCmd;
import com.robot.appa.robot.bean.RobotException;
import com.robot.appa.robot.bean.RobotExceptionCodes;
import com.robot.appa.robot.bean.RobotMapPosition;
import com.robot.appa.robot.bean.RobotOnline;
import com.robot.appa.robot.bean.RobotStatusInfo;
import com.robot.appa.robot.view.RobotOverviewFragment;

import app.util.JsonHelper;
import app.util.ToastHolder;
import app.controller.CommonDialog;
import app.robot.listener.ConfirmDeleteListener;
import app.robot.listener.DismissClickListener;
import app.chart.AppConfig;
import app.chart.Role;
import app.robot.model.RobotStatus;
import app.robot.model.TaskCommand;
import app.robot.model.WorkState;
import app.map.layer.RealTimePathOverlay;
import app.base.MapLabelPainter;
import app.mqtt.client.message.MqttMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * onChanged takes a raw Object and casts it to MqttMessage, so the observed LiveData must emit
 * MqttMessage values.
 */
public final class RobotEventObserver2<T> implements Observer {
    /**
     * Selects the branch in onChanged; only the values 0 to 7 have handlers.
     */
    public final int eventType;
    /**
     * Cast to RobotOverviewFragment on every message, so it must be one.
     */
    public final Object host;

    public RobotEventObserver2(int eventType, Object host) {
        this.eventType = eventType;
        this.host = host;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.eventType) {
            case 0:
                // 在线消息
                MqttMessage onlineMessage = (MqttMessage) t;
                // The topic must match exactly, so messages for another robot serial or another
                // language are ignored.
                if (Intrinsics.areEqual(onlineMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    // The parsed online flag reaches the host in its string form.
                    RobotOnline online = JsonHelper.instance.fromJson(onlineMessage.body, RobotOnline.class);
                    ((RobotOverviewFragment) this.host).updateRobotStatus(String.valueOf(online.getOnline()));
                }
                return;
            case 1:
                MqttMessage statusMessage = (MqttMessage) t;
                if (Intrinsics.areEqual(statusMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    RobotStatusInfo statusInfo = JsonHelper.instance.fromJson(statusMessage.body, RobotStatusInfo.class);
                    // The background is recomputed only when the status string differs from the
                    // last one stored, so repeated identical status messages do not redraw it.
                    if (!Intrinsics.areEqual(((RobotOverviewFragment) this.host).robotStatusCode, statusInfo.getStatus())) {
                        ((RobotOverviewFragment) this.host).robotStatusCode = statusInfo.getStatus();
                        String status = statusInfo.getStatus();
                        // 未匹配到的状态按 3 处理
                        int statusCode = RobotStatus.IDLE.code;
                        // Walks RobotStatus in declaration order and takes the code of the first
                        // entry whose key equals the status.
                        for (RobotStatus robotStatus : RobotStatus.values()) {
                            if (Intrinsics.areEqual(status, robotStatus.key)) {
                                statusCode = robotStatus.code;
                                break;
                            }
                        }
                        ((RobotOverviewFragment) this.host).updateWarningBackground(statusCode);
                    }
                    // A missing clean water value is shown as "0". The same fallback applies when
                    // the battery object is missing.
                    Integer cleanWater = statusInfo.getCleanWater();
                    ((RobotOverviewFragment) this.host).updateWaterLevel(String.valueOf(cleanWater != null ? cleanWater.intValue() : 0));
                    Battery level = statusInfo.getBattery();
                    ((RobotOverviewFragment) this.host).updateBattery(String.valueOf(level != null ? level.getBattery() : 0));
                    String subStatus = statusInfo.getSubStatus();
                    // Stays empty when the sub-status matches no WorkState key, so robotState
                    // becomes "" rather than null. robotState is then read below to detect manual
                    // control.
                    String stateKey = "";
                    for (WorkState workState : WorkState.values()) {
                        if (Intrinsics.areEqual(subStatus, workState.key)) {
                            stateKey = workState.key;
                            break;
                        }
                    }
                    ((RobotOverviewFragment) this.host).robotState = stateKey;
                    TextView textView = (TextView) ((RobotOverviewFragment) this.host).findCachedView(R.id.tv_robot_status);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_robot_status");
                    String subStatusForText = statusInfo.getSubStatus();
                    // English shows displayName and every other language shows label. An unmatched
                    // sub-status sets the text to empty.
                    String stateText = "";
                    for (WorkState workState : WorkState.values()) {
                        if (Intrinsics.areEqual(subStatusForText, workState.key)) {
                            stateText = Intrinsics.areEqual(AppConfig.language, "en") ? workState.displayName : workState.label;
                            break;
                        }
                    }
                    textView.setText(stateText);
                    //正在手动控制时，主动隐藏任务小窗口
                    if (Intrinsics.areEqual(((RobotOverviewFragment) this.host).robotState, WorkState.MANUAL_CONTROL.key)) {
                        // The more-tasks label and the task data panel are each hidden only if
                        // currently visible; nothing here shows them again.
                        TextView tv_task_more = (TextView) ((RobotOverviewFragment) this.host).findCachedView(R.id.tv_task_more);
                        Intrinsics.checkNotNullExpressionValue(tv_task_more, "tv_task_more");
                        if (tv_task_more.getVisibility() == View.VISIBLE)
                            ((RobotOverviewFragment) this.host).findCachedView(R.id.tv_task_more).setVisibility(View.GONE);
                        ConstraintLayout cl_task_data = (ConstraintLayout) ((RobotOverviewFragment) this.host).findCachedView(R.id.cl_task_data);
                        Intrinsics.checkNotNullExpressionValue(cl_task_data, "cl_task_data");
                        if (cl_task_data.getVisibility() == View.VISIBLE)
                            ((RobotOverviewFragment) this.host).findCachedView(R.id.cl_task_data).setVisibility(View.GONE);
                    }
                }
                return;
            case 2:
                // 任务消息
                MqttMessage taskMessage = (MqttMessage) t;
                if (Intrinsics.areEqual(taskMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    // The task info is parsed before the map name decides whether a task is
                    // running.
                    RealTimeTaskInfo taskInfo = JsonHelper.instance.fromJson(taskMessage.body, RealTimeTaskInfo.class);
                    String mapName = taskInfo.getMapName();
                    // A non-empty map name means a task is running, so real-time updates are
                    // enabled and the task info is shown. A null or empty name is treated as no
                    // task: taskStatus, the drawn paths and the task panel are cleared, and
                    // real-time updates are turned off.
                    if (mapName != null && mapName.length() != 0) {
                        ((RobotOverviewFragment) this.host).getViewModel().setRealTimeEnabled(true);
                        ((RobotOverviewFragment) this.host).updateTaskInfo(taskInfo);
                        // A map name different from currentMapName triggers a reload of the
                        // robot's project details, for example after the robot moves to another
                        // map during a task.
                        if (!Intrinsics.areEqual(taskInfo.getMapName(), ((RobotOverviewFragment) this.host).currentMapName))
                            ((RobotOverviewFragment) this.host).getViewModel().getProjectRobotDetails(((RobotOverviewFragment) this.host).robotSn);
                    } else {
                        ((RobotOverviewFragment) this.host).taskStatus = "";
                        RealTimePathOverlay pathLayer = ((RobotOverviewFragment) this.host).pathLayer;
                        if (pathLayer != null)
                            pathLayer.clearPaths();
                        ConstraintLayout cl_task_data = (ConstraintLayout) ((RobotOverviewFragment) this.host).findCachedView(R.id.cl_task_data);
                        Intrinsics.checkNotNullExpressionValue(cl_task_data, "cl_task_data");
                        cl_task_data.setVisibility(View.GONE);
                        ((RobotOverviewFragment) this.host).getViewModel().setRealTimeEnabled(false);
                    }
                }
                return;
            case 3:
                MqttMessage positionMessage = (MqttMessage) t;
                if (Intrinsics.areEqual(positionMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    // Empty bodies are skipped before parsing.
                    if (positionMessage.body.length() > 0) {
                        // Real-time coverage data is requested for the reported clean task on
                        // every non-empty position message.
                        RobotMapPosition mapPosition = JsonHelper.instance.fromJson(positionMessage.body, RobotMapPosition.class);
                        ((RobotOverviewFragment) this.host).getViewModel().getTaskRealTimeCpp(mapPosition.getCleanTaskId(), ((RobotOverviewFragment) this.host).robotSn);
                        Integer num = mapPosition.getCleanStatusCode();
                        // Written as an inverted test: the empty branch covers every code other
                        // than 3 and 14, including null. So a path point is added only while the
                        // clean status code is 3 or 14.
                        if ((num == null || num.intValue() != 3) && ((num = mapPosition.getCleanStatusCode()) == null || num.intValue() != 14)) {
                        } else {
                            Integer areaIndex = mapPosition.getAreaIndex();
                            RealTimePathOverlay pathLayer = ((RobotOverviewFragment) this.host).pathLayer;
                            // A missing area index files the point under area 0.
                            if (pathLayer != null)
                                pathLayer.addPoint(areaIndex != null ? areaIndex.intValue() : 0, (float) mapPosition.getAxisX(), (float) mapPosition.getAxisY());
                        }
                        // The robot marker moves on every position message, whatever the clean
                        // status, unlike the path points above.
                        MapLabelPainter mapLabelPainter = ((RobotOverviewFragment) this.host).pathLayer;
                        if (mapLabelPainter != null)
                            mapLabelPainter.updateLocation((float) mapPosition.getAxisX(), (float) mapPosition.getAxisY(), mapPosition.getAngle());
                    }
                }
                return;
            case 4:
                MqttMessage pathMessage = (MqttMessage) t;
                if (Intrinsics.areEqual(pathMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    if (pathMessage.body.length() > 0) {
                        RealTimePath batchPath = JsonHelper.instance.fromJson(pathMessage.body, RealTimePath.class);
                        RealTimePathOverlay pathLayer = ((RobotOverviewFragment) this.host).pathLayer;
                        if (pathLayer != null) {
                            // A whole path batch is handed to pathLayer to parse; it is dropped
                            // when no layer exists yet.
                            pathLayer.parsePath(batchPath);
                        }
                    }
                }
                return;
            case 5:
                MqttMessage commandMessage = (MqttMessage) t;
                // The dialogs below appear only when the second pager page is showing and the
                // current role is not ROLE_NORMAL.
                Role role = Role.ROLE_NORMAL;
                if (Intrinsics.areEqual(commandMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    // Any non-empty command reply clears the subscribed flag before the command is
                    // inspected.
                    if (commandMessage.body.length() > 0) {
                        ((RobotOverviewFragment) this.host).getViewModel().setSubscribed(false);
                        RemoteControlCmd remoteCmd = JsonHelper.instance.fromJson(commandMessage.body, RemoteControlCmd.class);
                        int cmd = remoteCmd.getCmd();
                        // Replies are told apart by cmd. Codes that match none of the four
                        // TaskCommand entries change nothing beyond the subscribed flag.
                        if (cmd == TaskCommand.ROBOT_RECEIVE_TASK.code) {
                            // Only a successful receipt (failCode 0) closes the supply controller,
                            // wipes old paths and shows the centred success toast. A failed
                            // receipt shows nothing here.
                            if (remoteCmd.getFailCode() == 0) {
                                ((RobotOverviewFragment) this.host).getSupplyController().close();
                                RealTimePathOverlay pathLayer = ((RobotOverviewFragment) this.host).pathLayer;
                                if (pathLayer != null) {
                                    pathLayer.clearPaths();
                                }
                                String message = ((RobotOverviewFragment) this.host).getString(R.string.toast_start_task_success);
                                Toast toast = Toast.makeText(ToastHolder.context, message, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                // The toast reuses the shared ToastHolder text view, so its text
                                // is set before it is attached as the toast's view.
                                ToastHolder.toastTextView.setText(message);
                                toast.setView(ToastHolder.toastTextView);
                                toast.show();
                            }
                        } else if (cmd == TaskCommand.ROBOT_DEAL_OLD_TASK.code) {
                            if (((RobotOverviewFragment) this.host).getViewPager().getCurrentItem() == 1 && AppConfig.currentRole != role) {
                                // Any dialog already held in confirmDialog is dismissed first, so
                                // an earlier prompt does not stay open beneath the new one.
                                Dialog dialog = ((RobotOverviewFragment) this.host).confirmDialog;
                                if (dialog != null)
                                    dialog.dismiss();
                                Context requireContext = ((RobotOverviewFragment) this.host).requireContext();
                                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                                String switchTitle = ((RobotOverviewFragment) this.host).getString(R.string.robot_tx_task_switch);
                                Intrinsics.checkNotNullExpressionValue(switchTitle, "getString(R.string.robot_tx_task_switch)");
                                String resumeFormat = ((RobotOverviewFragment) this.host).getString(R.string.robot_tx_task_resume);
                                Intrinsics.checkNotNullExpressionValue(resumeFormat, "getString(R.string.robot_tx_task_resume)");
                                // The action name from the reply fills the single format argument
                                // of the resume message.
                                String resumeText = String.format(resumeFormat, Arrays.copyOf(new Object[]{remoteCmd.getActionName()}, 1));
                                Intrinsics.checkNotNullExpressionValue(resumeText, "java.lang.String.format(format, *args)");
                                String resumeOldLabel = ((RobotOverviewFragment) this.host).getString(R.string.resume_old_task);
                                Intrinsics.checkNotNullExpressionValue(resumeOldLabel, "getString(R.string.resume_old_task)");
                                String startNewLabel = ((RobotOverviewFragment) this.host).getString(R.string.start_new_task);
                                Intrinsics.checkNotNullExpressionValue(startNewLabel, "getString(R.string.start_new_task)");
                                // The listener receives the host, so the button choices can act on
                                // the fragment.
                                ConfirmDeleteListener switchListener = new ConfirmDeleteListener(((RobotOverviewFragment) this.host));
                                // 2131886314: 对话框样式
                                CommonDialog switchDialog = new CommonDialog(requireContext, 2131886314);
                                TextView titleView = switchDialog.titleView;
                                if (titleView != null) {
                                    titleView.setText(switchTitle);
                                }
                                switchDialog.setCanceledOnTouchOutside(false);
                                TextView contentView = switchDialog.messageView;
                                if (contentView != null) {
                                    contentView.setText(resumeText);
                                }
                                // The positive button is labelled to start a new task and the
                                // negative one to resume the old task.
                                TextView positiveView = switchDialog.positiveButton;
                                if (positiveView != null) {
                                    positiveView.setText(startNewLabel);
                                }
                                TextView negativeView = switchDialog.negativeButton;
                                if (negativeView != null) {
                                    negativeView.setText(resumeOldLabel);
                                }
                                switchDialog.setListener(switchListener);
                                ((RobotOverviewFragment) this.host).confirmDialog = switchDialog;
                                // The dialog was stored in confirmDialog just before showing, so a
                                // later old-task prompt or failure report dismisses it.
                                switchDialog.show();
                            }
                        } else if (cmd == TaskCommand.UPLOAD_FINAL_RESULT.code) {
                            if (remoteCmd.getFailCode() != 0) {
                                String failReason = remoteCmd.getFailReason();
                                // A failure dialog is shown only for a non-zero failCode with a
                                // non-empty reason, while on the second page with a non-normal
                                // role.
                                if (((RobotOverviewFragment) this.host).getViewPager().getCurrentItem() == 1 && AppConfig.currentRole != role
                                            && failReason.length() != 0) {
                                    ((RobotOverviewFragment) this.host).getSupplyController().close();
                                    // The loading dialog and any open confirmation are both
                                    // dismissed before the failure is shown.
                                    Dialog dialog2 = ((RobotOverviewFragment) this.host).loadingDialog;
                                    if (dialog2 != null)
                                        dialog2.dismiss();
                                    Dialog dialog3 = ((RobotOverviewFragment) this.host).confirmDialog;
                                    if (dialog3 != null)
                                        dialog3.dismiss();
                                    Context context = ((RobotOverviewFragment) this.host).requireContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                    String tipTitle = ((RobotOverviewFragment) this.host).getString(R.string.robot_tx_task_tip);
                                    Intrinsics.checkNotNullExpressionValue(tipTitle, "getString(R.string.robot_tx_task_tip)");
                                    String confirmLabel = ((RobotOverviewFragment) this.host).getString(R.string.dialog_confirm);
                                    Intrinsics.checkNotNullExpressionValue(confirmLabel, "getString(R.string.dialog_confirm)");
                                    String closeLabel = ((RobotOverviewFragment) this.host).getString(R.string.dialog_close);
                                    Intrinsics.checkNotNullExpressionValue(closeLabel, "getString(R.string.dialog_close)");
                                    DismissClickListener dismissListener = new DismissClickListener();
                                    // 2131886314: 对话框样式
                                    CommonDialog infoDialog = new CommonDialog(context, 2131886314);
                                    TextView titleView = infoDialog.titleView;
                                    if (titleView != null) {
                                        titleView.setText(tipTitle);
                                    }
                                    infoDialog.setCanceledOnTouchOutside(false);
                                    TextView contentView = infoDialog.messageView;
                                    if (contentView != null) {
                                        contentView.setText(failReason);
                                    }
                                    TextView positiveView = infoDialog.positiveButton;
                                    if (positiveView != null) {
                                        positiveView.setText(closeLabel);
                                    }
                                    TextView negativeView = infoDialog.negativeButton;
                                    if (negativeView != null) {
                                        negativeView.setText(confirmLabel);
                                    }
                                    // Stored in confirmDialog like the switch dialog, so the next
                                    // prompt dismisses it before showing its own.
                                    infoDialog.setListener(dismissListener);
                                    ((RobotOverviewFragment) this.host).confirmDialog = infoDialog;
                                    infoDialog.show();
                                }
                            }
                        } else if (cmd == TaskCommand.REMOTE_TASK_STATUS.code) {
                            ((RobotOverviewFragment) this.host).updateTaskState(remoteCmd.getStatusCode(), remoteCmd.getStatusType());
                        }
                    }
                }
                return;
            case 6:
                MqttMessage exceptionMessage = (MqttMessage) t;
                if (Intrinsics.areEqual(exceptionMessage.topic, "robot/group/RS:" + ((RobotOverviewFragment) this.host).robotSn + "/" + AppConfig.language)) {
                    // The parsed exception is inserted at index 0, so the host list stays newest
                    // first.
                    RobotException robotException = JsonHelper.instance.fromJson(exceptionMessage.body, RobotException.class);
                    ((RobotOverviewFragment) this.host).exceptions.add(0, robotException);
                    // Storing the WARNING key means the next status message with a different
                    // status redraws the background again.
                    RobotStatus warning = RobotStatus.WARNING;
                    ((RobotOverviewFragment) this.host).robotStatusCode = warning.key;
                    ((RobotOverviewFragment) this.host).updateWarningBackground(warning.code);
                    ((RobotOverviewFragment) this.host).updateExceptionView();
                }
                return;
            case 7:
                MqttMessage recoverMessage = (MqttMessage) t;
                // No topic check here; the robot serial inside the body decides whether the
                // message applies.
                RobotExceptionCodes exception = JsonHelper.instance.fromJson(recoverMessage.body, RobotExceptionCodes.class);
                if (Intrinsics.areEqual(exception.getRobotSn(), ((RobotOverviewFragment) this.host).robotSn)) {
                    // Iterating over a copy lets matching entries be removed from the host list
                    // without a ConcurrentModificationException.
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(((RobotOverviewFragment) this.host).exceptions);
                    Iterator heldIterator = arrayList.iterator();
                    while (heldIterator.hasNext()) {
                        RobotException heldException = (RobotException) heldIterator.next();
                        // Each held exception is compared with every cleared code. For example,
                        // held codes [E1, E2] and cleared codes [E1] leave only the E2 entry.
                        Iterator codeIterator = exception.getCodes().iterator();
                        while (codeIterator.hasNext()) {
                            if (Intrinsics.areEqual((String) codeIterator.next(), heldException.getErrorCode())) {
                                ((RobotOverviewFragment) this.host).exceptions.remove(heldException);
                            }
                        }
                    }
                    ((RobotOverviewFragment) this.host).updateExceptionView();
                    // Once no exceptions remain, robotStatusCode is reset to "", so the next
                    // non-empty status message differs from it and recomputes the warning
                    // background.
                    if (((RobotOverviewFragment) this.host).exceptions.isEmpty()) {
                        ((RobotOverviewFragment) this.host).robotStatusCode = "";
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
