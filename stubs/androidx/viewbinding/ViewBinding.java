// Stand-in for androidx.viewbinding (Android's view-binding runtime, served only by Google's repository, not here):
// the interface the written-out binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
