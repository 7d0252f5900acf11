/* Stand-in for BasePopup 2.x's BasePopupWindow (not served by the registry): a PopupWindow whose content is the view the subclass creates. */
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    private final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // No dimmed backdrop here; BasePopup by default dims the screen behind the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(onCreateContentView());
    }

    /** The view the popup shows; called once, from the constructor. */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }
}
