/* Stand-in for XPopup 2.x's PopupPosition (not served by the registry): where an attached popup opens relative to its anchor. */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
