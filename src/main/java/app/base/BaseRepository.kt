/*
 * Runs a suspend network call and turns its BaseResp into a state-tagged result posted to a
 * StateLiveData. Status 200 gives success, or empty for an empty list payload, any other status
 * gives failed, and a thrown exception gives error with the exception attached. It also turns a
 * JSONObject into a JSON request body.
 */
package app.base

import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.network.http.net.StateLiveData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

open class BaseRepository {
    suspend fun <T> executeResp(
        block: suspend () -> BaseResp<T>,
        result: StateLiveData<T>
    ) {
        // This placeholder is the object posted if block throws, so the error state and exception
        // land on it.
        var respData: BaseResp<T> = BaseResp<T>()
        try {
            respData.dataState = DataState.STATE_LOADING
            respData = block()
            // Status 200 with data emptyList() gives STATE_EMPTY; 200 with null, a non-list or a
            // non-empty list gives STATE_SUCCESS; 404 gives STATE_FAILED.
            val dataState = if (respData.status == 200) {
                // 解析数据
                if (respData.data != null && respData.data is List<*>) {
                    if ((respData.data as List<*>).isEmpty())
                        DataState.STATE_EMPTY
                    else
                        DataState.STATE_SUCCESS
                } else {
                    DataState.STATE_SUCCESS
                }
            } else {
                DataState.STATE_FAILED
            }
            respData.dataState = dataState
        } catch (e: Exception) {
            respData.dataState = DataState.STATE_ERROR
            respData.error = e
            e.printStackTrace()
        } finally {
            // Posting in finally means one value reaches observers per call, on success or
            // failure.
            result.postValue(respData)
            // 状态此时必须已设置
            respData.dataState!!.name
        }
    }

    fun JSONObject.toRequestBody() =
        toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}
