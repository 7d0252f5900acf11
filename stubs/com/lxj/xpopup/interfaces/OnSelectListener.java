/* Stand-in for XPopup 2.x's OnSelectListener (not served by the registry): called with the position and text of the list item picked. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
