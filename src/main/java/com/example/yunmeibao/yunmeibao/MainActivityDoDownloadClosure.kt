package com.example.yunmeibao.yunmeibao

import android.util.Log

import com.example.yunmeibao.yunmeibao.utils.DownloadUtil

/**
 * Views are updated only through runOnUiThread, so these callbacks may be invoked from any thread.
 */
class MainActivityDoDownloadClosure(val activity:MainActivity) : DownloadUtil.OnDownloadListener {
    override fun onDownloadSuccess() {
        Log.d(activity.TAG, "doDownload download success")
        activity.runOnUiThread {
            activity.llprogress.visibility = activity.GONE
            activity.llreset.visibility = activity.VISIBLE
        }
        // Runs on the callback thread, outside the posted block, so installation can start before
        // the progress row is hidden.
        activity.installApk()
    }
    override fun onDownloading(progress: Int) {
        activity.runOnUiThread {
            activity.progressbar.progress = progress
            activity.tvprogress.text = "$progress%"
        }
        Log.d(activity.TAG, "doDownload download:$progress%")
    }
    override fun onDownloadFailed() {
        Log.d(activity.TAG, "doDownload download fail")
        activity.runOnUiThread {
            activity.llprogress.visibility = activity.GONE
            activity.llreset.visibility = activity.VISIBLE
            // The reset row replaces the progress row on both success and failure. Only failure
            // changes its label.
            activity.tv_reset.text = "下载失败，点击重新下载"
        }
    }
}
