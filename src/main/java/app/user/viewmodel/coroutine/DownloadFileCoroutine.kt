/*
 * Downloads a URL into a fixed file in external storage while reporting progress.
 * launchDownloadFile runs the work on the IO dispatcher in viewModelScope. The copy loop switches
 * to the main thread for each listener call, and finally closes both streams whether the copy ends
 * or throws.
 */
package app.user.viewmodel.coroutine

import android.os.Environment
import androidx.lifecycle.viewModelScope
import com.robot.appa.my.viewmodel.UserViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class DownloadFileCoroutine(private val userViewModel: UserViewModel, private val url: String, private val callback: UserViewModel.ProgressListener) :
    suspend () -> Unit {
    override suspend operator fun invoke() {
        var sum: Long = 0
        var total: Long = 0
        var inputStream: InputStream? = null
        var fos: OutputStream? = null
        try {
            val response: ResponseBody = userViewModel.userRepository.getApi().fetchUrl(url)
            // OkHttp returns -1 here when the length is unknown, so in that case the listener
            // receives a negative total.
            total = response.contentLength()

            inputStream = response.byteStream()
            val file = File(Environment.getExternalStorageDirectory(), "ExampleApp.apk")
            fos = FileOutputStream(file)

            // 创建一个byteArray ，长度为1024
            val b = ByteArray(1024)
            var len: Int
            while (inputStream.read(b).also { len = it } != -1) {
                fos.write(b, 0, len)
                sum += len.toLong()
                // For a 3000-byte body where every read fills the buffer, the listener sees 1024,
                // 2048 and then 3000 against the total.
                withContext(Dispatchers.Main) { callback.onProgress(sum, total) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the listener still gets one last call with the bytes counted so far.
            withContext(Dispatchers.Main) { callback.onProgress(sum, total) }
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
            fos?.close()
        }
    }

}

fun UserViewModel.launchDownloadFile(url: String, callback: UserViewModel.ProgressListener) =
    viewModelScope.launch(Dispatchers.IO) { DownloadFileCoroutine(this@launchDownloadFile, url, callback)() }
