/*
 * Plays one video, taken from the "url" intent extra, in a VideoView with standard media controls
 * under a title bar. A loading overlay stays up from the start call until the player reports that
 * the first video frame is rendering.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Message
import android.widget.MediaController
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_video.*

/**
 * 播放视频
 */
class VideoViewActivity : BaseActivity<EmptyDataViewModel>() {
    var url = ""
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("视频")
        base_title.setOnBack()
    }

    override fun initData() {
        // toString turns a missing extra into the text "null".
        url = intent.getStringExtra("url").toString()
        var uri = Uri.parse(url)
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(uri)
        videoView.requestFocus()
        // start runs before the source is prepared. VideoView defers playback until preparation
        // finishes.
        videoView.start()
        showLoadingUI("视频加载中...", true)
        videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
            override fun onPrepared(mp: MediaPlayer?) {
                // The info listener is attached only after preparation. It hides the overlay on
                // MEDIA_INFO_VIDEO_RENDERING_START and returns true to mark that event handled;
                // other events return false.
                mp?.setOnInfoListener(object : MediaPlayer.OnInfoListener{
                    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            hideLoadingUI()
                            return true
                        }

                        return false
                    }

                })
            }

        })

    }

    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_video
    override fun processHandlerMsg(msg: Message) {

    }
}
