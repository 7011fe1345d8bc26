/*
 * SimpleAdapter for user-center rows. After the base binding it sets each row's text and icon from
 * its item map and styles the text with the theme button size and secondary color. Every item map
 * needs an Integer under "tag", plus Strings under "text" and "icon".
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.ViewStyleUtils;

import java.util.List;
import java.util.Map;

public class UserCenterAdapter extends SimpleAdapter {
    private Context context;
    private List<Map<String, Object>> items;
    public UserCenterAdapter(Context context, List<Map<String, Object>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.items=items;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The cast unboxes the value, so a missing or non-Integer "tag" throws here.
        int tag=(int) items.get(position).get("tag");
        ImageView icon=(ImageView) view.findViewById(ResourceHelper.lookupResId(context,"id","iv_usercener_icon"));
        TextView txt=(TextView) view.findViewById(ResourceHelper.lookupResId(context,"id","tv_usercener_txt"));
        String iconname=(String) items.get(position).get("icon");
        String text=(String) items.get(position).get("text");
        txt.setText(text);
        // Styling is reapplied on every call, so recycled rows get the same look as new ones.
        ViewStyleUtils.setTextStyle(txt, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.loadIcon(context,icon,iconname,false);
        return view;
    }
}
