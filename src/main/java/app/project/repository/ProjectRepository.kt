/*
 * Keeps one repository for the whole process, and its network API is built lazily from
 * RepositoryFactory on first use. Lambda classes reach the API through the companion's
 * getApiService. getCleanTaskData builds a JSON request and passes its outcome to a StateLiveData
 * through executeResp.
 */
package app.project.repository

import app.base.BaseRepository
import app.network.client.RobotApi
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.project.bean.TaskData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ProjectRepository private constructor() : BaseRepository() {

    //网络接口
    private val apiService: Lazy<RobotApi> = lazy {
        // Runs once, on the first read of value; the factory result must be a RobotApi, or the
        // cast throws.
        RepositoryFactory.INSTANCE.invoke() as RobotApi
    }

    fun getApiService(): RobotApi = apiService.value

    companion object {
        // @Volatile 注解，保证多个线程下的 可见性
        @Volatile
        private var INSTANCE: ProjectRepository? = null

        // 如果该对象被实例化了就返回，如果没被实例化就加锁实例化
        fun getInstance(): ProjectRepository =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                INSTANCE ?: ProjectRepository().also {
                    INSTANCE = it
                }
            }

        /**
         * Reads the private lazy field, so the lambda classes can share the one API instance.
         */
        fun getApiService(repository: ProjectRepository): RobotApi {
            return repository.apiService.value
        }
    }

    /**
     * 根据时间段获取清扫数据
     */
    suspend fun getCleanTaskData(
        projectId: Long,
        startDate: String,
        timeParticle: String,
        data: StateLiveData<TaskData>
    ) {
        val parame = JSONObject().run {
            put("projectId", projectId)
            put("startDate", startDate)
            put("timeParticle", timeParticle)
            // For example, projectId 5 gives a JSON object with projectId, startDate and
            // timeParticle keys, sent as application/json.
            toString().toRequestBody("application/json".toMediaTypeOrNull())
        }
        executeResp(
            {
                apiService.value.getCleanDataByTime(
                    parame
                )
            }, data
        )
    }

}
