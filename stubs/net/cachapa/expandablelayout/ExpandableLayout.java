// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not on Maven Central): a FrameLayout
// that shows its content after expand() and hides it after collapse(), without animation. It starts
// collapsed unless the layout sets app:el_expanded="true" (declared in res/values/attrs.xml).
package net.cachapa.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean expanded = false;
        int attr = context.getResources().getIdentifier("el_expanded", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
            expanded = values.getBoolean(0, false);
            values.recycle();
        }
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void expand() {
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        setVisibility(View.GONE);
    }
}
