/*
 * Rebuilds the real-name dialog layout on click in one of three modes chosen from shared
 * StringUtils flags: a pay-triggered check, a tourist countdown when isAminorID is set, or the
 * default entry screen. Each mode sets the visibility of the prompt texts, the name and card rows
 * and the buttons, plus the title on the static XYRealNameActivity.titleView. The default mode
 * also turns the tail of the agreement string into a link handled by AgreementLinkClickListener.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.LinkSpanHelper;

class RealNameButtonListener implements View.OnClickListener {

    /**
     * Package-visible so AgreementLinkClickListener can reach the activity through this listener
     * to start XYServiceActivity.
     */
    final XYRealNameActivity activity;

    RealNameButtonListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loaded = false;
        StringUtils.isrefreshUi = false;
        // isPayAction is checked first, so pay mode wins when isAminorID is also set.
        if (StringUtils.isPayAction) {
            activity.noTipsLayout.setVisibility(View.GONE);
            // With realnamerules non-zero, an empty realnameremindcopywriter leaves promptText
            // holding its previous text; rule 0 always uses the xyyou_agreement_dialog_pay string.
            if (StringUtils.realnamerules != 0) {
                if(!TextUtils.isEmpty(StringUtils.realnameremindcopywriter)){
                    activity.promptText.setText(StringUtils.realnameremindcopywriter);
                }
            } else {
                // The resource id is looked up by type and name at runtime, so a string with this
                // exact name must exist in the packaged resources.
                activity.promptText.setText(activity.getString(ResourceHelper.lookupResId(activity, "string", "xyyou_agreement_dialog_pay")));
            }

            activity.promptTwoText.setVisibility(View.GONE);
            activity.promptText.setVisibility(View.VISIBLE);
            activity.nameLayout.setVisibility(View.VISIBLE);
            activity.cardLayout.setVisibility(View.VISIBLE);
            activity.promptOneText.setVisibility(View.GONE);
            activity.okButton.setText("确定");
            XYRealNameActivity.titleView.setText(activity.getString(ResourceHelper.lookupResId(activity, "string", "xyyou_user_real")));
            activity.closeImage.setVisibility(View.VISIBLE);
            activity.queryBackImage.setVisibility(View.GONE);
            activity.okButton.setVisibility(View.VISIBLE);
            activity.closeRemindButton.setVisibility(View.GONE);
            activity.okNewButton.setVisibility(View.GONE);
        } else if (StringUtils.isAminorID) {
            activity.noTipsLayout.setVisibility(View.GONE);
            activity.promptTwoText.setVisibility(View.VISIBLE);
            activity.promptText.setVisibility(View.GONE);
            activity.nameLayout.setVisibility(View.VISIBLE);
            activity.cardLayout.setVisibility(View.VISIBLE);
            activity.promptOneText.setVisibility(View.GONE);
            activity.promptTwoText.setText("完成实名且年满" + 18 + "岁即可无限时间畅玩");
            activity.okButton.setText("立即实名");
            // Title is a fixed prefix followed by StringUtils.touristsTime and a fixed unit
            // suffix.
            XYRealNameActivity.titleView.setText("试玩倒计时：" + StringUtils.touristsTime + "分钟");
            activity.closeImage.setVisibility(View.VISIBLE);
            activity.queryBackImage.setVisibility(View.GONE);
            activity.okButton.setVisibility(View.GONE);
            activity.closeRemindButton.setVisibility(View.VISIBLE);
            activity.okNewButton.setVisibility(View.VISIBLE);
        } else {
            activity.okButton.setVisibility(View.VISIBLE);
            activity.closeRemindButton.setVisibility(View.GONE);
            activity.okNewButton.setVisibility(View.GONE);
            activity.noTipsLayout.setVisibility(View.GONE);
            activity.promptTwoText.setVisibility(View.GONE);
            activity.promptText.setVisibility(View.VISIBLE);
            activity.nameLayout.setVisibility(View.VISIBLE);
            activity.cardLayout.setVisibility(View.VISIBLE);
            activity.promptOneText.setVisibility(View.GONE);
            activity.okButton.setText("确定");
            XYRealNameActivity.titleView.setText(activity.getString(ResourceHelper.lookupResId(activity, "string", "xyyou_user_real")));
            activity.closeImage.setVisibility(View.VISIBLE);
            activity.queryBackImage.setVisibility(View.GONE);
            // The positions passed are length minus 4 and length; for a 20-character string that
            // is 16 and 20, covering its last four characters. A string shorter than four
            // characters would give a negative start.
            String privacyAgreement = activity.getString(ResourceHelper.lookupResId(activity, "string", "xyyou_agreement_realname"));
            LinkSpanHelper.setLinkSpan(activity, activity.promptText, privacyAgreement, true, XYTheme.highlightColor,
                    privacyAgreement.length() - 4, privacyAgreement.length(), 0, false,
                    0, 0, new AgreementLinkClickListener(this));
        }


    }

}
