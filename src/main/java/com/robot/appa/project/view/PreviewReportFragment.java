/*
 * Shows a report image received through the sticky LiveEventBus key "bitmap", and lets the user
 * save or share it. The download and share buttons go through PreviewActionListener to saveReport
 * and shareBitmap. Each first checks the external storage write permission, and if it is missing,
 * requests it with request code 2 or 3. onRequestPermissionsResult then resumes the matching
 * action. Saving writes on the background executor, while sharing writes a JPEG named after the
 * title argument, which onDestroy deletes along with recycling the bitmap.
 */
package com.robot.appa.project.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.robot.appa.R;
import com.robot.appa.common.base.BaseFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.project.listener.SaveBitmapTask;
import kotlin.LazyKt;
import app.util.AppExecutors;
import app.util.ToastHolder;
import app.util2.ChartViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class PreviewReportFragment extends BaseFragment {

    /**
     * 报表预览图
     */
    public Bitmap previewBitmap;

    /**
     * Inflated once per fragment instance and returned again on later onCreateView calls.
     */
    public View contentView;

    /**
     * Maps view ids to found views; cleared in onDestroyView and onDestroyCleanup.
     */
    public HashMap viewCache;

    public final Lazy title = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // The title is null when there are no arguments or no "title" key, and callers then
            // use "title" instead.
            Bundle arguments = getArguments();
            String str = null;
            if (arguments != null) {
                str = arguments.getString("title");
            }

            return str;
        }
    });

    /**
     * 获取报表标题
     *
     * @return 标题字符串
     */
    public final String getTitle() {
        return (String) title.getValue();
    }

    /**
     * WeChat API 的延迟创建，结果未保存
     */
    {
        LazyKt.lazy(new Function0<IWXAPI>() {
            @Override
            public IWXAPI invoke() {
                return WXAPIFactory.createWXAPI(requireContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
            }
        });
    }

    /**
     * 保存报告
     */
    public static final void saveReport(PreviewReportFragment previewReportFragment) {
        // A result of 0 is PERMISSION_GRANTED. Request code 2 routes the user's answer to case 2
        // of onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(previewReportFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            previewReportFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        } else {
            ((Executor) AppExecutors.backgroundExecutor.getValue()).execute(new SaveBitmapTask(previewReportFragment));
            String string = previewReportFragment.getString(R.string.toast_save_success);
            Toast toast = Toast.makeText(ToastHolder.context, string, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastHolder.toastTextView.setText(string);
            toast.setView(ToastHolder.toastTextView);
            toast.show();
        }
    }

    /**
     * 分享位图
     *
     * @param bitmap 需要分享的位图对象，可空类型
     */
    public final void shareBitmap(Bitmap bitmap) {
        try {
            // A null bitmap returns before any permission request or file write.
            if (bitmap == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("image/jpeg");
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                // Request code 3 brings the answer to onRequestPermissionsResult, which calls
                // shareBitmap again with previewBitmap once permission is granted.
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);

            } else {
                Context requireContext = requireContext();
                String title = getTitle();
                if (title == null) {
                    title = "title";
                }
                // For example, title "Weekly" gives Weekly.jpeg in robotapp_avatars, and sharing
                // again with the same title overwrites that file.
                String stringBuilder = title + ".jpeg";
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                String concatStrings = externalStorageDirectory.getAbsolutePath() + "/robotapp_avatars/";
                File file = new File(concatStrings);
                if (!file.exists()) {
                    // mkdirs also creates any missing parent directories. If the directory is
                    // still absent, the FileOutputStream constructor throws, and the catch below
                    // rethrows the exception.
                    file.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(ChartViewUtils.concatStrings(concatStrings, stringBuilder));
                try {
                    // JPEG at quality 50. The finally closes the stream even when compress or
                    // flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                File file2 = new File(ChartViewUtils.concatStrings(concatStrings, stringBuilder));
                Uri fromFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(requireContext, "com.robot.appa.fileprovider", file2) : Uri.fromFile(file2);
                intent.putExtra("android.intent.extra.STREAM", fromFile);
                // The chooser title comes from getTitle and may be null.
                startActivity(Intent.createChooser(intent, getTitle()));
            }
        } catch (Throwable th) {
            // The original throwable is rethrown unchanged, so a checked IOException escapes
            // without a throws clause.
            throw sneakyThrow(th);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing contentView keeps the image already set on iv_preview when the view is
        // recreated.
        View view = contentView;
        if (view == null) {
            View inflate = inflater.inflate(2131558510, container, false);
            contentView = inflate;
            view = inflate;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(PreviewNavigateUpListener.INSTANCE);
        // A sticky observer also receives the last value posted before it subscribed. It is bound
        // to the view lifecycle, so each recreated view registers a new one.
        LiveEventBus.get("bitmap").observeSticky(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                Bitmap bitmap = (Bitmap) obj;
                // Only the first non-null, non-recycled bitmap is kept and shown; later posts are
                // ignored while previewBitmap is set.
                if (previewBitmap == null && bitmap != null && !bitmap.isRecycled()) {
                    previewBitmap = bitmap;
                    ((ImageView) findCachedView(R.id.iv_preview)).setImageBitmap(bitmap);
                }
            }
        });
        ((ImageView) findCachedView(R.id.iv_download)).setOnClickListener(new PreviewActionListener(0, this));
        ((ImageView) findCachedView(R.id.iv_share)).setOnClickListener(new PreviewActionListener(1, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // An empty result array counts as denied, the same as a non-zero first result.
                if (grantResults.length != 0 && grantResults[0] == 0) {
                    ((Executor) AppExecutors.backgroundExecutor.getValue()).execute(new Runnable() {
                        @Override
                        public final void run() {
                            // This runs on the background executor: it saves previewBitmap
                            // losslessly as a PNG in the RobotApp directory, named from
                            // System.currentTimeMillis() so each save makes a new file.
                            Context requireContext = requireContext();
                            Bitmap bitmap = previewBitmap;
                            if (bitmap != null) {
                                File file = new File(Environment.getExternalStorageDirectory(), "RobotApp");
                                if (!file.exists()) {
                                    // mkdir creates only the last directory level under external
                                    // storage.
                                    file.mkdir();
                                }
                                String stringBuilder = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".png").toString();
                                File file2 = new File(file, stringBuilder);
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                                    try {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        fileOutputStream.flush();
                                    } finally {
                                        fileOutputStream.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                                // Asks the media scanner to index the new file so other apps can
                                // list it.
                                MediaScannerConnection.scanFile(requireContext, new String[]{file2.getAbsolutePath()}, null, null);
                            }
                        }
                    });
                    // Shown as soon as the task is queued, before the file is written.
                    String string2 = getString(R.string.toast_save_success);
                    Toast toast = Toast.makeText(ToastHolder.context, string2, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastHolder.toastTextView.setText(string2);
                    toast.setView(ToastHolder.toastTextView);
                    toast.show();
                } else {
                    // The denial toast uses the same toast_write_permission_granted string in case
                    // 2 and case 3.
                    String string = getString(R.string.toast_write_permission_granted);
                    Toast toast = Toast.makeText(ToastHolder.context, string, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastHolder.toastTextView.setText(string);
                    toast.setView(ToastHolder.toastTextView);
                    toast.show();
                }
                break;
            case 3:
                if (grantResults.length != 0 && grantResults[0] == 0) {
                    // Runs the share again now that the permission is granted, using the stored
                    // preview bitmap.
                    shareBitmap(previewBitmap);
                } else {
                    String string = getString(R.string.toast_write_permission_granted);
                    Toast toast = Toast.makeText(ToastHolder.context, string, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastHolder.toastTextView.setText(string);
                    toast.setView(ToastHolder.toastTextView);
                    toast.show();
                }
                break;
        }
    }

    /**
     * 销毁视图时，清除缓存的视图数据。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * 销毁 Fragment 时，回收位图并删除分享用的图片文件。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled, but previewBitmap still points at it afterwards.
        Bitmap bitmap = previewBitmap;
        if (bitmap != null) {
            // 回收 Bitmap 对象所占用的资源
            bitmap.recycle();
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The path is rebuilt from the same directory, "title" fallback and .jpeg suffix that
        // shareBitmap uses, so the shared file is removed when the fragment is destroyed.
        StringBuilder stringBuilder = ChartViewUtils.newBuilderFromString(externalStorageDirectory.getAbsolutePath() + "/robotapp_avatars/");
        String title = getTitle();
        StringBuilder append = stringBuilder.append(title != null ? title : "title");
        String concatStrings = ChartViewUtils.concatStrings(append.toString(), ".jpeg");
        File file = new File(concatStrings);
        // 如果文件存在，删除它
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 清除缓存的视图。
     */
    @Override
    public void onDestroyCleanup() {
        // Same clearing as onDestroyView, so the cache never outlives the view.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks a view up once per id and then returns it from viewCache. It returns null, and caches
     * nothing, when getView is null.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, and T is inferred as RuntimeException at the call site. The
        // return type lets callers write "throw sneakyThrow(th)", so the compiler sees that the
        // call never completes normally.
        throw (T) thrown;
    }
}
