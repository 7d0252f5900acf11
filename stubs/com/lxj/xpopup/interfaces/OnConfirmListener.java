/* Stand-in for XPopup 2.x's OnConfirmListener (not served by the registry): called when a confirm dialog's confirm button is pressed. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
