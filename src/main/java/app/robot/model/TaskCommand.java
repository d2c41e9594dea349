/*
 * Remote task commands with codes between 10001 and 10021. Only code is stored; the description
 * and the position argument, which is 1 for every constant, are dropped. Codes do not follow
 * declaration order, so a lookup must match on code, not ordinal().
 */
package app.robot.model;

public enum TaskCommand {

    SEND_REMOTE_TASK(10001,"下发远程任务指令",1),

    ROBOT_RECEIVE_TASK(10020,"响应指令是否成功",1),

    ROBOT_DEAL_OLD_TASK(10023,"是否开启新任务",1),

    ROBOT_START_NEW_TASK(10004,"开始新任务",1),

    ROBOT_START_OLD_TASK(10005,"继续旧任务",1),

    PAUSE_RM_TASK(10008,"暂停远程任务",1),

    RESUME_RM_TASK(10009,"恢复远程任务",1),

    SKIP_CURRENT_AREA(10010,"跳过当前清洁区域",1),

    END_RM_TASK(10012,"直接结束此任务",1),

    RESTART_CLEAN_TASK(10015,"重新开始和上次一样的任务",1),

    REMOTE_TASK_STATUS(10018,"同步任务状态",1),

    SYNC_ROBOT_ACTION(10019,"同步机器行为",1),

    UPLOAD_FINAL_RESULT(10021,"回传最终作业结果",1);



    public int code;

    TaskCommand(int code, String name, int position) {
        this.code = code;
    }
}
