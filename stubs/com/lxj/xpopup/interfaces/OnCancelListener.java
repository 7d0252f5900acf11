/* Stand-in for XPopup 2.x's OnCancelListener (not served by the registry): called when a confirm dialog's cancel button is pressed. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
