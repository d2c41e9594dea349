/*
 * Saves a bitmap as PNG into filesDir/avatars/, creating the folder if needed, and returns the
 * file path.
 */
package com.robot.appa.utils

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream

object FileUtils {
    fun saveBitmap(context: Context, fileName: String, bitmap: Bitmap?): String {
        var path = ""
        if (bitmap != null) {
            path = context.filesDir.toString() + "/avatars/"
            val dirFile = File(path)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val fos = FileOutputStream(path + fileName)
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            } finally {
                fos.close()
            }
        }
        // With a null bitmap nothing is written and path stays empty, so only fileName comes back,
        // e.g. "a.png".
        return path + fileName
    }
}
