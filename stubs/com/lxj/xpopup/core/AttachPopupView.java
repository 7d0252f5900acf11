/* Stand-in for XPopup 2.x's AttachPopupView (not served by the registry): a popup opened just below the view given to XPopup.Builder.atView,
   no taller than the screen below it. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        lp.gravity = Gravity.TOP | Gravity.START;
        int x = location[0];
        if (popupInfo.isCenterHorizontal && popupInfo.popupWidth > 0) {
            x += (anchor.getWidth() - popupInfo.popupWidth) / 2;
        }
        lp.x = Math.max(0, x);
        lp.y = location[1] + anchor.getHeight();
        room = getResources().getDisplayMetrics().heightPixels - lp.y;
    }
}
