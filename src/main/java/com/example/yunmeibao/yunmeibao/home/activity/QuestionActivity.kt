/*
 * Shows a quiz of safety-notice questions for one vendor and lets the user move on only after
 * every question is answered correctly. initData takes the vendor name from the launching intent
 * according to its "type" extra. loadBillList then fetches random questions through
 * SafeClassViewMoudel and marks each one unanswered. Tapping one of three answer views marks the
 * item answered only if that answer matches rightAnswers. The confirm button then returns
 * RESULT_OK or opens the appointment-unloading screen, depending on type.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.QuestionAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyData
import com.example.yunmeibao.yunmeibao.home.moudel.QuestionMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class QuestionActivity : BaseActivity<SafeClassViewMoudel>() {
    private val comAdapter : QuestionAdapter by lazy { QuestionAdapter() }
    private var questionListA = ArrayList<QuestionMoudel>()
    private var questionListB = ArrayList<QuestionMoudel>()
    /**
     * Filled in initData before loadBillList sends it as the "venderName" request parameter; stays
     * empty if type matches no case.
     */
    var venderName : String = ""
    override fun layoutResId(): Int {
        return R.layout.activity_question
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("安全告知考试题")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
    }

    private fun initEvent(){
        // Registering these view ids is what makes the child-click listener below fire for them.
        comAdapter.addChildClickViewIds(R.id.question_answer1)
        comAdapter.addChildClickViewIds(R.id.question_answer2)
        comAdapter.addChildClickViewIds(R.id.question_answer3)
        comAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.question_answer1 ->{
                    // Answers are compared by value. A wrong tap only shows a toast and leaves
                    // isTrue unchanged, so the user can retry. An item already at "1" stays "1"
                    // even if a wrong answer is tapped later.
                    if(comAdapter.data[position].rightAnswers == comAdapter.data[position].answer1){
                        comAdapter.data[position].isTrue = "1"
                        comAdapter.notifyDataSetChanged()
                    }else{
                        Utils.ToastNewShort("答案错误 请重新答题")
                    }
                }
                R.id.question_answer2 ->{
                    if(comAdapter.data[position].rightAnswers == comAdapter.data[position].answer2){
                        comAdapter.data[position].isTrue = "1"
                        comAdapter.notifyDataSetChanged()
                    }else{
                        Utils.ToastNewShort("答案错误 请重新答题")
                    }
                }
                R.id.question_answer3 ->{
                    if(comAdapter.data[position].rightAnswers == comAdapter.data[position].answer3){
                        comAdapter.data[position].isTrue = "1"
                        comAdapter.notifyDataSetChanged()
                    }else{
                        Utils.ToastNewShort("答案错误 请重新答题")
                    }
                }
            }
        }
        // Items are checked in order and the first one still at "0" is reported one-based, so
        // index 2 gives question 3. With an empty list the loop never runs and the success path
        // follows.
        findViewById<QMUIRoundButton>(R.id.btn_sure).setOnClickListener {
            for (index in 0 until comAdapter.data.size){
                if(comAdapter.data[index].isTrue == "0"){
                    Utils.ToastNewShort("第${index + 1}道题还未作答")
                    return@setOnClickListener
                }
            }
            Utils.ToastNewShort("恭喜您全部答对了")

            // If type is missing or not "0", "1" or "2", the success toast still shows but the
            // activity stays open.
            when(intent.getStringExtra("type")){
                "0" ->{
                    // This local intent hides the activity's own intent and carries no extras back
                    // to the caller.
                    val intent = Intent()
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
                "1" ->{
                    // Passes on the content and signaturePic extras this activity was launched
                    // with.
                    ARouter.getInstance()
                        .build("/UI/AppointmentUnloadingActivity")
                        .withString("content",intent.getStringExtra("content"))
                        .withString("signaturePic",intent.getStringExtra("signaturePic"))
                        .navigation()
                    finish()
                }
                "2" ->{
                    //跳转至预约卸货
                    ARouter.getInstance()
                        .build("/UI/AppointmentUnloadingActivity")
                        .withSerializable("OneKeyData",intent.getSerializableExtra("OneKeyData"))
                        .withString("code",intent.getStringExtra("code"))
                        .withString("signaturePic",intent.getStringExtra("signaturePic"))
                        .navigation()
                    finish()
                }
            }
        }
    }

    override fun providerVMClass(): Class<SafeClassViewMoudel> {
        return SafeClassViewMoudel::class.java
    }

    override fun initData() {
        val reyView = findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(this)
        reyView.adapter = comAdapter

        // For type "1", the first two characters of content are dropped and the text up to the
        // first semicolon is kept, so "XYvendor;rest" gives "vendor". Content shorter than two
        // characters throws.
        when(intent.getStringExtra("type")){
            "0" ->{
                // The !! throws if the caller did not supply venderName.
                venderName = intent.getStringExtra("venderName")!!

            }
            "1" ->{
                // 取去掉前两位后首个分号前的内容
                venderName = intent.getStringExtra("content")!!.substring(2).split(";")[0]
            }
            "2" ->{
                // The cast throws if the extra is absent or of another type.
                val oneKeyData = intent.getSerializableExtra("OneKeyData") as OneKeyData
                venderName = oneKeyData.vendername
            }
        }
        // Must run after venderName is set, because the request map reads it.
        loadBillList()
    }
    private fun loadBillList(){
        val map = hashMapOf<String,String>()
        map["venderName"] = venderName
        // A failed request leaves the adapter with whatever it already held; on first load that is
        // an empty list, so the confirm check passes at once.
        viewModel.appointmentRandomQues(map,object :AndCallBackImp<SafeListMoudel>(){
            override fun onSuccess(data: SafeListMoudel) {
                data.data.let {
                    for (i in 0 until it.size){
                        // Every fetched item is reset to "0", so the confirm check treats all
                        // questions as unanswered whatever the server sent.
                        it[i].isTrue = "0"
                    }
                    // Replaces the adapter's whole list with a new mutable list holding these
                    // items.
                    comAdapter.setNewData(it.toMutableList())
                }
            }

            override fun onError(data: SafeListMoudel) {
            }

        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
