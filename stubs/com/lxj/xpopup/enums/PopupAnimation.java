/* Stand-in for XPopup 2.x's PopupAnimation (not served by the registry): the popup animations the app asks for. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
