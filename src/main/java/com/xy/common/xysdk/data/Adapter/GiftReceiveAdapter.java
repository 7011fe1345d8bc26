/*
 * Fills list-view rows with received-gift entries using the same row layout, ViewHolder tag
 * recycling and XYTheme styling as GiftBagAdapter, and posts a message to the shared
 * MessageHandler when a row's button is tapped. It never looks up the layout's red-dot view, so
 * that dot keeps whatever visibility the layout gives it. The constructor's type becomes the
 * message's what code, and the gift travels in the bundle under the key "bundle" rather than
 * "gift".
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
import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.MessageHandler;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.TestView;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.RoundedCornerTransformAlt;

import java.util.List;

public class GiftReceiveAdapter extends BaseAdapter {

    /**
     * Kept by reference and must be non-null, since getCount, getItem and getView all read it
     * directly; positions index it as given.
     */
    private final List<GiftReceiveListBean.Gift> mList;
    final int mType;
    /**
     * Overwritten on every getView call, so it only points at the row currently being bound.
     */
    ViewHolder holder = null;
    private Context mContext;

    public GiftReceiveAdapter(Context context, List<GiftReceiveListBean.Gift> list, int type) {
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
        final GiftReceiveListBean.Gift gift = mList.get(position);
        // Child views are looked up by name through ResourceHelper only when a row is inflated;
        // recycled rows take the holder back from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(ResourceHelper.lookupResId(mContext,"layout","xyyou_item_gift_tail"), null);
            holder.gameName = (TextView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_tv_game_name"));
            holder.giftName = (TextView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_tv_giftbag_name"));
            holder.giftCode = (TestView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","tv_giftbag"));
            holder.icon = (ImageView) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_iv_goftbag_icon"));
            holder.isRedemption = (Button) convertView.findViewById(ResourceHelper.lookupResId(mContext,"id","xy_bt_giftbag_state"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.gameName.setText(gift.gameName);
        holder.giftName.setText(gift.giftName);
        holder.giftCode.setText(gift.giftCode);
        holder.isRedemption.setText(gift.isRedemption);
        ViewStyleUtils.setTextStyle(holder.gameName,XYTheme.buttonSize,XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(holder.giftName, XYTheme.buttonSize ,XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(holder.giftCode, XYTheme.giftSize ,XYTheme.secondaryColor);
        // The button's text colour is taken per gift rather than from the theme, so each entry can
        // tint its own button.
        ViewStyleUtils.setTextStyle(holder.isRedemption, XYTheme.buttonSize ,gift.btTextColor);
        ViewStyleUtils.setTextStyle(holder.isRedemption, XYTheme.buttonSize ,gift.btTextColor);

        holder.isRedemption.setBackground(ViewStyleUtils.createButtonBackground(mContext,holder.isRedemption,90,35,1,
                XYTheme.mainColor,XYTheme.transparent,5.0F,5.0F,5.0F,5.0F));
        ImageLoader.with(mContext)
                .load(gift.icon)
                .apply(ImageOptions.bitmapTransform(new RoundedCornerTransformAlt(mContext, 10)))
                .into(holder.icon);
        // Set on every bind so a recycled row's old listener is replaced and the captured gift
        // matches this position.
        holder.isRedemption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // Receivers must read this entry under the key "bundle"; GiftReceiveListBean.Gift
                // must be Serializable for the call to compile.
                bundle.putSerializable("bundle",gift);
                msg.what = mType;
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
    }
}
