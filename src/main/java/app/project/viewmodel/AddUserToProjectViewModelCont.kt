/*
 * Sends a request to add a user to a project. The phone number, project id, role type and user id
 * go into a JSON body. The call runs through the project repository's executeResp, with the view
 * model's operationResult as the state holder.
 */
package app.project.viewmodel

import app.project.repository.AddUserToProjectLambda
import com.robot.appa.project.viewmodel.ProjectViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AddUserToProjectViewModelCont(private val viewModel: ProjectViewModel,
                                    private val userId: Long,
                                    private val projectId: Long,
                                    private val roleType: Int,
                                    private val phoneNo: String, ) {
    suspend operator fun invoke() = viewModel.let { viewModel->
        viewModel.projectRepository.executeResp({ AddUserToProjectLambda(viewModel.projectRepository,
            JSONObject().apply {
                // The body is built inside the block given to executeResp, so it is created each
                // time that block runs, and is sent with an application/json media type.
                put("phoneNo", phoneNo)
                put("projectId", projectId)
                put("roleType", roleType)
                put("userId", userId)
            }.toString().toRequestBody("application/json".toMediaType())
        )() }, viewModel.operationResult)
    }
}
