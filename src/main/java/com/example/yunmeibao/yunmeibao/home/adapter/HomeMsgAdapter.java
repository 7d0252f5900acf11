/*
 * Shows home-screen message summaries, one row per item: parent type name, message text and time
 * since creation. A tap on a row posts the string "Messages" on the default EventBus if the text
 * contains either welcome phrase. Otherwise it routes through ARouter to the message list screen
 * with the type id and title. Rows are recycled, with a ViewHolder kept in each view's tag.
 */
package com.example.yunmeibao.yunmeibao.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgData;
import com.example.yunmeibao.yunmeibao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMsgAdapter extends BaseAdapter {

    private List<HomeMsgData> list = new ArrayList<>();

    //赋值
    public void setList(List<HomeMsgData> list) {
        // The list is kept by reference, so later changes to it show after the next refresh; null
        // would make getCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeMsgData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated and its holder tagged only when no recycled view is passed in;
        // otherwise the holder is read back from the tag.
        if (convertView==null){
        convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_msg, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh= (ViewHolder) convertView.getTag();
        }
        HomeMsgData item = getItem(position);
        vh.tv_home_msg_title.setText(item.getParentTypeName());
        vh.tv_home_msg_detail.setText(item.getMessages());
        vh.tv_home_msg_time.setText(Utils.getTimesToNow(item.getCreateDate()));
        // The listener is replaced on each bind, so a recycled row acts on its current item.
        vh.layout_to_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is by substring, so any message containing either phrase takes the
                // EventBus path.
                if (item.getMessages().contains("欢迎来到云到系统。云到，你的智能调度管家！")
                        ||item.getMessages().contains("拉煤卸货，调度有我。大宗商品物流行业领军者。")){
                    EventBus.getDefault().post("Messages");
                }else{ARouter.getInstance().build("/UI/MsgListybActivity")
                        .withString("typeId", item.getParentTypeId()).withString("title", item.getParentTypeName())
                        .navigation();}


            }
        });
            return convertView;
    }

    private static class ViewHolder {
        private TextView tv_home_msg_title, tv_home_msg_detail, tv_home_msg_time;
        private LinearLayout layout_to_msg;
        public ViewHolder(View view) {
            tv_home_msg_title = (TextView) view.findViewById(R.id.tv_home_msg_title);
            tv_home_msg_detail = (TextView) view.findViewById(R.id.tv_home_msg_detail);
            tv_home_msg_time = (TextView) view.findViewById(R.id.tv_home_msg_time);
            layout_to_msg = (LinearLayout) view.findViewById(R.id.layout_to_msg);
        }
    }
}
