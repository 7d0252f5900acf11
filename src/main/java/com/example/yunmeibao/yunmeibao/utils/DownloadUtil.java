/*
 * Downloads a URL to a file with the OkHttpClient shared through RxHttpPlugins and reports
 * progress, success and failure to an OnDownloadListener. download first rewrites the address with
 * RxHttp.serverUrl and then enqueues the call. The OkHttp callback streams the body to savePath on
 * a worker thread and posts each listener call to a Handler on the main looper. The singleton
 * holds only the client, so no per-download state is shared between calls.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;

/**
 * 文件下载（安装包更新）：OkHttp下载到savePath，进度、成功、失败都在主线程回调。
 * 地址同网络请求一样按yunmeibao.server设置改写（RxHttp.serverUrl）。
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    /**
     * Downloads go through whatever client RxHttp has been configured with.
     */
    private final OkHttpClient okHttpClient = RxHttpPlugins.getOkHttpClient();

    private DownloadUtil() {
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param savePath 保存的文件路径（含文件名）
     */
    public void download(String url, final String savePath, final OnDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // OkHttp's builder throws for a malformed or empty URL. That failure is still posted
            // to the main thread, like every other listener call.
            request = new Request.Builder().url(RxHttp.serverUrl(url)).build();
        } catch (RuntimeException e) { // 地址为空或不合法
            main.post(listener::onDownloadFailed);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(savePath);
                // try-with-resources closes the body on every path, including the early return for
                // a non-2xx response.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        main.post(listener::onDownloadFailed);
                        return;
                    }
                    File parent = file.getParentFile();
                    // Missing parent directories are created so that FileOutputStream can open the
                    // file.
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    // contentLength is -1 when the server sends no length. In that case the total
                    // > 0 check skips progress, and only success or failure is reported.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The product is computed as a long. Example: with total
                                // 1,000,000, after 62 chunks of 8192 bytes sum is 507,904, giving
                                // 50. A post happens only when the whole percent changes, so there
                                // are at most 101 progress posts rather than one per chunk.
                                final int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    main.post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                        os.flush();
                    }
                    // Success is posted after the inner try has closed both streams, so the file
                    // is complete when the listener runs.
                    main.post(listener::onDownloadSuccess);
                } catch (IOException e) {
                    // The partial file is removed so a truncated download is not left at savePath.
                    file.delete();
                    main.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public interface OnDownloadListener {
        /** 下载成功 */
        void onDownloadSuccess();

        /** 下载进度（0-100） */
        void onDownloading(int progress);

        /** 下载失败 */
        void onDownloadFailed();
    }
}
