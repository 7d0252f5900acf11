package com.example.yunmeibao.yunmeibao.home.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.weight.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists factory names and maps index-bar letters to row positions.
 */
public class UnloadFactoryAdapter extends RecyclerView.Adapter<UnloadFactoryAdapter.MyViewHolder> {
    private onItemViewClickListener mListener;
    private List<ItemBean> mDataList = new ArrayList<>();//内容

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_unload_factory, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_factory_name.setText(mDataList.get(position).getName());
        // The listener is optional. A click reports the position and name captured when the row
        // was bound.
        holder.ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null){
                    mListener.onClick(position, mDataList.get(position).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void addData(List<ItemBean> list) {
        // Replaces the contents rather than appending. Copies the given items into the adapter's
        // own list, and an empty list leaves the adapter empty.
        if (mDataList.size() != 0) {
            mDataList.clear();
        }
        mDataList.addAll(list);
            notifyDataSetChanged();
    }

    /**
     * 获取传过来的position，查看数据源对应的position
     *
     * @param position
     * @return
     */
    public int getPositionForSection(int position) {
        // Compares the uppercased first character of each letters string with the character code.
        // For example, 65 ('A') returns the first item whose letters start with "a" or "A", and no
        // match returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mDataList.get(i).getLetters();
            Log.i("TAG", "->>" + sortStr);
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == position) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取index位置的item的首字母是否与相邻item不同，不同的话就返回首字母，相同返回空串，和indexbar搭配使用
     *
     * @param index
     * @param itemCount
     * @param isForeach
     * @return
     */
    public String getCurrentLetter(int index, int itemCount, boolean isForeach) {
        // Returns "" when index is outside the list, or when itemCount is not in the range 0 to
        // size - 1.
        if (mDataList == null || index < 0 || index >= mDataList.size()
                || itemCount < 0 || itemCount >= mDataList.size()) {
            return "";
        }

        String currentLetter;

        //顺序遍历
        if (isForeach) {
            // In forward order, an item's letters are returned only when they differ from the
            // previous item's, so only the first item of a group gets a header. For letters A, A,
            // B, index 1 gives "" and index 2 gives "B".
            if (index == 0) {
                currentLetter = mDataList.get(0).getLetters();
            } else {
                String currentLetterSortKey = mDataList.get(index).getLetters();
                String lastLetterSortKey = mDataList.get(index - 1).getLetters();
                if (currentLetterSortKey.equals(lastLetterSortKey)) {
                    return "";
                } else {
                    currentLetter = mDataList.get(index).getLetters();
                }
            }
        } else {

            //逆序遍历
            if (index + 1 >= mDataList.size()) {
                currentLetter = mDataList.get(index).getLetters();
            } else {
                String currentLetterSortKey = mDataList.get(index).getLetters();
                String lastLetterSortKey = mDataList.get(index + 1).getLetters();
                if (currentLetterSortKey.equals(lastLetterSortKey)) {
                    return "";
                } else {
                    currentLetter = mDataList.get(index).getLetters();
                }
            }
        }
        return currentLetter;
    }

    public void setOnItemViewClickListener(onItemViewClickListener listener) {
        this.mListener = listener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_factory_name;
        LinearLayout ll_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_factory_name = (TextView) itemView.findViewById(R.id.tv_factory_name);
            ll_count = (LinearLayout) itemView.findViewById(R.id.ll_count);
        }
    }

    public interface onItemViewClickListener {
        void onClick(int position, String factoryName);
    }

}
