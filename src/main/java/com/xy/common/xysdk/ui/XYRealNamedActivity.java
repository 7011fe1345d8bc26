/*
 * Shows the real name and ID number stored in StringUtils by the verification screen, each in
 * masked form, with a close button. Either field is filled only when its stored value is
 * non-empty; otherwise the layout's default text stays.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;

public class XYRealNamedActivity extends BaseControlActivity{



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.lookupResId(this, "layout",
				"xyyou_dialog_identitycard"));
		// 点击X事件
		ImageView closeImage = (ImageView) findViewById(ResourceHelper
				.lookupResId(this, "id", "xyyou_iv_close"));

		
		 TextView nameText = (TextView) getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_identitycard_name"));
		 
		 TextView idText = (TextView) getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_identitycard_id"));
		 
		 if(!TextUtils.isEmpty(StringUtils.realname)) {
			 
			 nameText.setText(StringUtils.stringName(StringUtils.realname));
			 
		 }
		 

		 if(!TextUtils.isEmpty(StringUtils.realcard)) {
			 
			 // An 18-character number gets a 14-asterisk mask, and any other length gets an
			 // 11-asterisk mask. 14 is 18 minus 2 and 2, and 11 is 15 minus 2 and 2, the two
			 // counts passed with the mask.
			 if(StringUtils.realcard.length() == 18) {
				 
				 idText.setText(StringUtils.getString(StringUtils.realcard, "**************", 2, 2));
				 
			 }else {
				 
				 idText.setText(StringUtils.getString(StringUtils.realcard, "***********", 2, 2));
				 
			 }
		 }
		 

		closeImage.setOnClickListener(new RealNamedCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
    

}
