/*
 * Shows a placeholder for empty lists. On construction it inflates list_empty_view, adds it at
 * full width and wrap-content height, and keeps its image and text views so that setText and
 * setImg can change them later.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;

public class ListEmptyView extends LinearLayout {
    private View viewListEmpty;
    private TextView tv_empty_view;
    private ImageView img_empty_view;

    public ListEmptyView(Context context) {
        super(context);
        init();
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // With no parent given, the root's XML layout params are not applied, so the params built
        // above set its size when it is added.
        viewListEmpty = layoutInflater.inflate(R.layout.list_empty_view, null);

        //绑定布局
        addView(viewListEmpty, params);

        // Both lookups need the inflated layout to contain these ids; setText and setImg use the
        // results without checking for null.
        img_empty_view = (ImageView) viewListEmpty.findViewById(R.id.img_empty_view);
        tv_empty_view = (TextView) viewListEmpty.findViewById(R.id.tv_empty_view);
    }

    public void setText(String emptyText){
        tv_empty_view.setText(emptyText);
    }

    /**
     * Takes a drawable resource id rather than a bitmap.
     */
    public void setImg(int src){
        img_empty_view.setImageResource(src);
    }
}
