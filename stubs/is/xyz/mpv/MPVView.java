// Stand-in for mpv-android's MPVView (a SurfaceView that libmpv, a native video engine not to be had
// here, renders into): the view itself, which the player layout holds.
package is.xyz.mpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MPVView extends SurfaceView {
    public MPVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
