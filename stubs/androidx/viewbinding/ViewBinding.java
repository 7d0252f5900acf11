/* Stand-in for androidx.databinding:viewbinding's ViewBinding (served only by Google's repository, not by the
   registry): the interface that PermissionX's generated layout bindings implement. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
