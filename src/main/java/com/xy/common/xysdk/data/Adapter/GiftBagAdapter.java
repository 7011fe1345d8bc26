/*
 * Binds a list of gift entries into list-view rows and turns a tap on a row's button into a
 * message for the shared MessageHandler. getView inflates the row layout only when no recycled
 * view is given, caches the row's children in a ViewHolder kept as the view's tag, and on every
 * bind refills the text, applies the current XYTheme sizes and colours, loads a rounded icon and
 * sets a new click listener. The type passed to the constructor becomes each message's what code,
 * so the handler can tell which screen sent it.
 */
package com.xy.common.xysdk.data.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ImageOptions;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.MessageHandler;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.TestView;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.RoundedCornerTransformAlt;

import java.util.List;

public class GiftBagAdapter extends BaseAdapter {

    private final List<GiftBean.Gift> mList;
    final int mType;
    /**
     * Shared by all getView calls and overwritten on each one, so it only refers to the row being
     * bound at that moment; the click listener captures the final gift instead of this field.
     */
    ViewHolder holder = null;
    private Context mContext;

    public GiftBagAdapter(Context context, List<GiftBean.Gift> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GiftBean.Gift gift = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(ResourceHelper.lookupResId(mContext,"layout","xyyou_item_gift_tail"), null);
            holder.gameName = (TextView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_tv_game_name"));
            holder.giftName = (TextView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_tv_giftbag_name"));
            holder.giftCode = (TestView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","tv_giftbag"));
            holder.icon = (ImageView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_iv_goftbag_icon"));
            /**
             * 礼包上的小红点提醒
             */
            holder.xygame_float_codered=(ImageView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xygame_float_codered"));
            holder.isRedemption = (Button) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_bt_giftbag_state"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches must run because a recycled row may still show the dot from its previous
        // item. The dot shows only when isMobileCdk is 1 and StringUtils.tips is true, so
        // isMobileCdk 1 with tips false hides it. INVISIBLE keeps the dot's space in the row.
        if (gift.isMobileCdk==1&&StringUtils.tips){
            holder.xygame_float_codered.setVisibility(View.VISIBLE);
        }else {
            holder.xygame_float_codered.setVisibility(View.INVISIBLE);
        }
        holder.gameName.setText(gift.gameName);
        holder.giftName.setText(gift.giftName);
        holder.giftCode.setText(gift.giftCode);
        holder.isRedemption.setText(gift.isRedemption);
        // Theme values are read on every bind, so changes to the static XYTheme fields reach rows
        // bound later; the button's text colour comes from the gift instead of the theme.
        ViewStyleUtils.setTextStyle(holder.gameName,  XYTheme.buttonSize , XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(holder.giftName,  XYTheme.buttonSize , XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(holder.giftCode,  XYTheme.giftSize , XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(holder.isRedemption,  XYTheme.buttonSize , gift.btTextColor);

        holder.isRedemption.setBackground(ViewStyleUtils.createButtonBackground(mContext,holder.isRedemption,90,35,1,
                XYTheme.mainColor,XYTheme.transparent,5.0F,5.0F,5.0F,5.0F));
        ImageLoader.with(mContext)
                .load(gift.icon)
                .apply(ImageOptions.bitmapTransform(new RoundedCornerTransformAlt(mContext, 10)))
                .into(holder.icon);
        // A new listener replaces the one left from the row's previous item, so a tap always sends
        // the gift at this position.
        holder.isRedemption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = mType;
                Bundle bundle = new Bundle();
                // Receivers read the gift under the key "gift"; GiftBean.Gift must be Serializable
                // for this call to compile.
                bundle.putSerializable("gift", gift);
                msg.setData(bundle);
                MessageHandler.getInstance().sendMessage(msg);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView gameName;
        TextView giftName;
        TestView giftCode;
        ImageView icon;
        Button isRedemption;
        ImageView xygame_float_codered;
    }
}
