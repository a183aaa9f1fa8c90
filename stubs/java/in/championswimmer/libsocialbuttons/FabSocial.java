// Stand-in for the libsocialbuttons FabSocial: a plain clickable button; its word comes from
// android:text in the layout.
package in.championswimmer.libsocialbuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FabSocial extends Button {
    public FabSocial(Context context) {
        super(context);
    }

    public FabSocial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
