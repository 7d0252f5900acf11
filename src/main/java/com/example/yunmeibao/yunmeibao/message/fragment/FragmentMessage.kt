package com.example.yunmeibao.yunmeibao.message.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.message.adapter.MsgListAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.MsgListMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentMesaageMoudelView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class FragmentMessage : BaseFragment<FragmentMesaageMoudelView>() {
    private val msgListAdapter by lazy {
        MsgListAdapter()
    }
    val emptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_message
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<FragmentMesaageMoudelView> {
        return FragmentMesaageMoudelView::class.java
    }

    override fun initData() {
        view!!.findViewById<RecyclerView>(R.id.rey_view).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = msgListAdapter
        }

    }

    override fun initView() {
        removeAllBaseTopLayout()
        EventBus.getDefault().register(this)

        initEvent()
    }

    private fun initEvent() {
        msgListAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.gravity = Gravity.CENTER
            setEmptyView(emptyView)

            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/MsgListybActivity")
                    .withString("typeId", msgListAdapter.data[position].id)
                    .withString("title", msgListAdapter.data[position].title)
                    .navigation()
                redMsg(msgListAdapter.data[position].id)
            }
        }

    }

    private fun redMsg(typeId: String) {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        map["typeId"] = typeId
        viewModel.readMsg(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(emit: EmptyDataMoudel) {
                loadMsg()
                EventBus.getDefault().post("refreshMsg")
            }

            override fun onError(emit: EmptyDataMoudel) {

            }

        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadMsg()
        }
    }

    private fun loadMsg() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.loadMsgList(map, object : AndCallBackImp<MsgListMoudel>() {
            override fun onSuccess(emit: MsgListMoudel) {
                msgListAdapter.setNewData(emit.data.list)

            }

            override fun onError(emit: MsgListMoudel) {

            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        when (msg) {
            "Messages" -> {
                loadMsg()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun newInstance(): FragmentMessage {
            return FragmentMessage()
        }
    }
}
