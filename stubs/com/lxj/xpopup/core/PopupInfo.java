/* Stand-in for XPopup 2.x's PopupInfo (not served by the registry): the options XPopup.Builder collects for one popup. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    public int popupWidth;
    public int popupHeight;
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public float borderRadius;
    public boolean isCenterHorizontal;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
}
