/* Stand-in for XPopup 2.x's PartShadowPopupView (not served by the registry): a full-width popup opened below its anchor view. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        super.placeWindow(lp);
        lp.x = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
