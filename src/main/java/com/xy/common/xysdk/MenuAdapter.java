/*
 * SimpleAdapter for menu rows. After the base binding it loads each row's icon by name, and it
 * shows a red-dot marker only on the item tagged 3 while StringUtils.tips is set. Every item map
 * needs an Integer under "tag" and a String under "icon".
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;

import java.util.List;
import java.util.Map;

public class MenuAdapter extends SimpleAdapter {

    private Context context;
    private List<Map<String, Object>> items;

    public MenuAdapter(Context context, List<Map<String, Object>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The cast unboxes the value, so a missing or non-Integer "tag" throws here.
        int tag = (int) items.get(position).get("tag");
        ImageView status = (ImageView) view.findViewById(ResourceHelper.lookupResId(context, "id", "iv_menu_codered"));
        ImageView icon = (ImageView) view.findViewById(ResourceHelper.lookupResId(context, "id", "iv_menu_icon"));
        String iconname = (String) items.get(position).get("icon");

        ViewStyleUtils.loadIcon(context, icon, iconname, false);

        // Example: tag 3 with tips true gives VISIBLE. Tag 3 with tips false, or any other tag,
        // gives INVISIBLE.
        if (tag == 3&&StringUtils.tips) {
            status.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility because a recycled convertView may still carry the
            // last row's state. INVISIBLE keeps the marker's space, so the row layout does not
            // shift.
            status.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
