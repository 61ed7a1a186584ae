package rentebex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class ViewGroup {
    /**
     * @return a new RelativeLayout tagged with name, laid over the whole of the activity's content
     */
    public static RelativeLayout getContainer(Context context, String name) {
        RelativeLayout container = new RelativeLayout(context);
        container.setTag(name);
        ((Activity) context).addContentView(container, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return container;
    }
}
