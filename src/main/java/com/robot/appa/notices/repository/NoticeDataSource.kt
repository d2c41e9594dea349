/*
 * Pages notices for a Paging pager, keyed by page number starting at 1. Each load builds a JSON
 * request whose startId is the msgId of the last notice loaded so far, so loads on the same
 * instance depend on the order they run in.
 */
package com.robot.appa.notices.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.notices.bean.NoticeDetail
import com.robot.appa.notices.bean.NoticeMessage

import org.json.JSONObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class NoticeDataSource : PagingSource<Int, NoticeDetail>() {
    /**
     * Cursor kept between loads: it is set to the msgId of the last notice of a non-empty page and
     * left unchanged after an empty one.
     */
    var lastNoticeId: String? = null
    var opCode: String? = null

    /**
     * Returning null makes a refresh load with a null key, which load treats as page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, NoticeDetail>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NoticeDetail> {
        return try {
            val pageNumber = params.key ?: 1
            // A null key or key 1 gives GET_LATEST; key 2 and up gives LOAD_MORE.
            opCode = if (pageNumber > 1) "LOAD_MORE" else "GET_LATEST"
            val json = JSONObject().apply {
                put("projectId", 0L)
                put("userId", 0L)
                put("fetchNum", 0)
                put("startId", lastNoticeId)
                put("opCode", opCode)
            }
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // no call sends the body, so no response arrives and the load ends with an error
            val response: BaseResp<NoticeMessage> = throw NullPointerException()
            val items = response.data
            if (items?.notices?.isNotEmpty() == true) {
                lastNoticeId = items.notices?.last()?.msgId
            }

            // For page 3 the keys are prev 2 and next 4; a null or empty notice list gives a null
            // nextKey, which stops further appends.
            LoadResult.Page(
                data = items?.notices ?: emptyList(),
                prevKey = if (pageNumber > 1) pageNumber - 1 else null,
                nextKey = if (items?.notices.isNullOrEmpty()) null else pageNumber + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
