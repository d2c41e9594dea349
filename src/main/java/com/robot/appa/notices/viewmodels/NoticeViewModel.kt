/*
 * Prepares one NoticeModel for a first or a further page of notices, starts the load and forwards
 * status updates to that same model.
 */
package com.robot.appa.notices.viewmodels

import com.robot.appa.notices.models.NoticeModel
import com.robot.appa.viewmodel.baseView.BaseViewModel

class NoticeViewModel : BaseViewModel() {
    /**
     * Every call overwrites all four request fields on the reused model. For example,
     * loadData(true, 7, "m42") sets opCode LOAD_MORE, num 10 and startId "m42" before
     * super.loadData().
     */
    fun loadData(isLoadMore: Boolean, orgId: Long, startId: String) {
        if (baseModel == null) {
            baseModel = NoticeModel()
        }
        (baseModel as NoticeModel).orgId = orgId
        if (isLoadMore) {
            (baseModel as NoticeModel).opCode = "LOAD_MORE"
            (baseModel as NoticeModel).num = 10
        } else {
            (baseModel as NoticeModel).opCode = "GET_LATEST"
            (baseModel as NoticeModel).num = 20
        }
        (baseModel as NoticeModel).startId = startId
        super.loadData()
    }

    /**
     * Casts the model that loadData created, so loadData must have run first.
     */
    fun setMessageStatus(messageId: String, status: String) {
        (baseModel as NoticeModel).setMessageStatus(messageId, status)
    }

    fun setNoticeRead(orgId: Long, status: String) {
        (baseModel as NoticeModel).setNoticeRead(orgId, status)
    }

    override fun onSuccess(data: String) {
        super.onSuccess(data)
    }

    override fun onFailed(error: String) {
        super.onFailed(error)
    }
}
