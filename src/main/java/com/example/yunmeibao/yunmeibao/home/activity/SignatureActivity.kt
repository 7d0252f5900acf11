/*
 * Lets the driver draw a signature with a finger, renders it to a PNG in the cache directory,
 * uploads it through SignViewModel, and returns the reply's data field to the caller. initView
 * places one SignView inside fl_sign. initData wires the clear button to reset the drawing and the
 * confirm button to snapshot, save and upload it. SignView keeps all strokes in a single shared
 * Path, and the confirm handler checks that Path before it creates any bitmap.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Message
import android.view.MotionEvent
import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.customer.moudel.FeedBackModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SignViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_signature.*
import java.io.File
import java.io.FileOutputStream

/**
 * 司机签名：签名图片上传后把地址(signaturePic)返回给上一页
 */
class SignatureActivity : BaseActivity<SignViewModel>() {
    /**
     * Lazy, so the view is built with this activity as its context the first time initView touches
     * it. The click handlers later reuse that same instance.
     */
    private val signView by lazy { SignView(this) }

    override fun providerVMClass(): Class<SignViewModel>? = SignViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_signature

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("签名")
        base_title.setOnBack()
        fl_sign.addView(signView)
    }

    override fun initData() {
        tv_clear.setOnClickListener { signView.clear() }
        btn_sure.setOnClickListener {
            // Path.isEmpty is true before the first touch and after clear(), so a blank pad never
            // reaches the upload.
            if (signView.path.isEmpty) {
                Utils.ToastNewShort("请先签名")
                return@setOnClickListener
            }
            // The bitmap takes the view's current laid-out size, and draw() runs onDraw into it,
            // so the PNG holds the white background plus the black strokes.
            val bitmap = Bitmap.createBitmap(signView.width, signView.height, Bitmap.Config.ARGB_8888)
            signView.draw(Canvas(bitmap))
            // The file name is fixed, so each confirm overwrites the previous signature file in
            // cacheDir.
            val file = File(cacheDir, "signature.png")
            // use closes the stream once compress returns. The quality value 100 has no effect for
            // PNG, because PNG is lossless.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            viewModel.uploadImage(HashMap(), file, object : AndCallBackImp<FeedBackModel>() {
                override fun onSuccess(data: FeedBackModel) {
                    val intent = Intent()
                    // Only the reply's data field is passed back, under the key the calling page
                    // reads.
                    intent.putExtra("signaturePic", data.data)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onError(data: FeedBackModel) {
                }
            })
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /** 手写签名板 */
    class SignView(context: Context) : View(context) {
        /**
         * Public so the activity can test isEmpty. It holds every stroke drawn since the last
         * clear().
         */
        val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                // DOWN starts a new subpath at the touch point, so separate strokes are not
                // joined, and MOVE extends it. UP and other actions add nothing but still trigger
                // a redraw.
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            }
            invalidate()
            // Returning true claims the gesture, so MOVE events keep arriving after DOWN.
            return true
        }

        override fun onDraw(canvas: Canvas) {
            // The view is filled with white first, so the exported PNG has an opaque background
            // instead of a transparent one.
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
        }

        fun clear() {
            // reset() empties the path, which makes isEmpty true again and blocks upload until the
            // driver draws something new.
            path.reset()
            invalidate()
        }
    }
}
