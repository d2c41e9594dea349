/*
 * Keeps one shared repository whose API service is created lazily on the first getApi call, and
 * the action classes reach their endpoints through that service. initXingePush builds a JSON
 * registration body from device and caller values. It sends that body through executeResp, which
 * reports to the given StateLiveData, and does so only once per instance.
 */
package app.user.repository

import android.os.Build
import app.base.BaseRepository
import app.network.client.ApiClient
import app.network.client.RobotApi
import com.robot.appa.network.http.net.StateLiveData
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UserRepository: BaseRepository() {

    object ApiServiceProvider: () -> RobotApi {
        override fun invoke() = ApiClient.getApiService()
    }

    private val apiLazy = lazy(ApiServiceProvider)

    companion object{
        @Volatile
        private var instance: UserRepository? = null

        // The volatile read skips the lock once an instance exists, and the second check inside
        // synchronized stops two racing threads from each creating an instance.
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: UserRepository().also { instance = it }
        }
    }

    fun getApi(): RobotApi = apiLazy.value

    //信鸽推送
    private var xingePushPending = true

    /**
     * The pending flag is cleared before the request is made, so every later call returns without
     * sending, even if this first request fails.
     */
    suspend fun initXingePush(clientId: String,
                              phoneNo: String,
                              sl: StateLiveData<String>) {
        // 检查是否处于待处理状态（确保仅在第一次调用时执行）
        if (xingePushPending) {
            // 标记为已处理，防止后续调用重复执行
            xingePushPending = false

            // 创建JSON对象并填充数据
            val jsonBody = JSONObject().apply {
                put("appOs", "ANDROID")
                put("appOsVer", Build.VERSION.RELEASE)
                put("appVer", "2.9.3")
                put("clientId", clientId)
                put("phoneNo", phoneNo)
                put("appCode", "YOUR_APP_CODE")
            }

            // 将JSON对象转换为字符串
            val jsonString = jsonBody.toString()

            // 构建HTTP请求体
            val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            // 执行HTTP请求
            executeResp({ getApi().initXingePush(requestBody) }, sl)
        }
    }
}
