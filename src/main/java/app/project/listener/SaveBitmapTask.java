/*
 * A Runnable that writes the fragment's previewBitmap as a PNG into a CleanerApp folder under
 * external storage and then asks the media scanner to index the file. Nothing happens when
 * previewBitmap is null.
 */
package app.project.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.robot.appa.project.view.PreviewReportFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveBitmapTask implements Runnable {
    @Override
    public final void run() {
        Context context = this.fragment.requireContext();
        Bitmap bitmap = this.fragment.previewBitmap;
        if (bitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "CleanerApp");
            if (!dir.exists()) {
                dir.mkdir();
            }

            // Naming the file by the current milliseconds makes each save a new file instead of
            // overwriting an earlier one.
            File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");

            try {
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    stream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This runs after the try block whether or not writing succeeded, because both catch
            // blocks only print the stack trace.
            String path = file.getAbsolutePath();
            // 通知媒体库扫描新保存的图片
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }

    }

    public SaveBitmapTask(PreviewReportFragment fragment) {
        this.fragment = fragment;
    }

    public final PreviewReportFragment fragment;
}
