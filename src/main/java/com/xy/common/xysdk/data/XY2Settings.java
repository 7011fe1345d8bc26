/*
 * Holds the SDK's remote settings as deserialized by Gson, with each field bound to its JSON key
 * by @SerializedName. Keys missing from the JSON leave their fields null, since the class sets no
 * defaults. Every field other than the two lists, flags included, is a String, while trigger and
 * floatSwitchSet are string lists. Three risk-control fields are read through RawJsonTypeAdapter
 * instead of Gson's default String handling.
 */
package com.xy.common.xysdk.data;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.xy.common.xysdk.RawJsonTypeAdapter;

import java.util.List;

public class XY2Settings {
    @SerializedName("agreementUrl")
    public String agreementUrl;
    @SerializedName("agreementVersion")
    public String agreementVersion;
    @SerializedName("agreementSet")
    public String agreementSet;
    @SerializedName("serviceUrl")
    public String serviceUrl;
    @SerializedName("privacyUrl")
    public String privacyUrl;
    @SerializedName("typrivacyUrl")
    public String typrivacyUrl;
    @SerializedName("logoIconSet")
    public String logoIconSet;
    @SerializedName("floatIconSet")
    public String floatIconSet;
    @SerializedName("guideUrl")
    public String guideUrl;
    @SerializedName("newnoticeUrl")
    public String newnoticeUrl;
    @SerializedName("vAppResetPwd")
    public String vAppResetPwd;
    @SerializedName("autologin")
    public String autologin;
    @SerializedName("game_age_notice")
    public String game_age_notice;
    @SerializedName("notice_show")
    public String notice_show;
    @SerializedName("notice_style")
    public String notice_style;
    /**
     * A JSON array is expected here; an absent key leaves the list null rather than empty.
     */
    @SerializedName("trigger")
    public List<String> trigger;
    @SerializedName("floatSwitchSet")
    public List<String> floatSwitchSet;
    @SerializedName("risk_control_status")
    public String risk_control_status;
    @SerializedName("risk_control_plat")
    public String risk_control_plat;
    @JsonAdapter(RawJsonTypeAdapter.class)
    @SerializedName("risk_control_ext")
    public String risk_control_ext;
    @JsonAdapter(RawJsonTypeAdapter.class)
    @SerializedName("risk_control_app_ext")
    public String risk_control_app_ext;
    @JsonAdapter(RawJsonTypeAdapter.class)
    @SerializedName("risk_control_select")
    public String risk_control_select;
    @SerializedName("realname_auth_content")
    public String realname_auth_content;
    @SerializedName("realname_auth_font_color")
    public String realname_auth_font_color;
    @SerializedName("realname_auth_icon")
    public String realname_auth_icon;
    @SerializedName("realname_auth_close_icon")
    public String realname_auth_close_icon;
    @SerializedName("realname_auth_confirm_icon")
    public String realname_auth_confirm_icon;
    @SerializedName("realname_auth_input_icon")
    public String realname_auth_input_icon;
    @SerializedName("cancel_account_url")
    public String cancel_account_url;
    @SerializedName("adUrl")
    public String adUrl;
    @SerializedName("adPic")
    public String adPic;
    @SerializedName("config_id")
    public String config_id;
    /**
     * The JSON key publicity_show is stored in a field named public_show, so Java code must use
     * the field name while the JSON keeps the key.
     */
    @SerializedName("publicity_show")
    public String public_show;
    @SerializedName("fcmurl")
    public String fcmurl;
    @SerializedName("cashier_type")
    public String cashier_type;
    @SerializedName("alipay_angle_mark")
    public String alipay_angle_mark;
    @SerializedName("alipay_guide_title")
    public String alipay_guide_title;
    @SerializedName("wechat_angle_mark")
    public String wechat_angle_mark;
    @SerializedName("wchat_guide_title")
    public String wchat_guide_title;
    /**
     * Inside this class the simple name XYTheme means this String field, which obscures the
     * XYTheme class of the same package; refer to that class by its fully qualified name here.
     */
    @SerializedName("XYTheme")
    public String XYTheme;
    @SerializedName("ball_show")
    public String ball_show;
    @SerializedName("nonage_limit_login")
    public String nonage_limit_login;
    @SerializedName("nonage_limit_pay")
    public String nonage_limit_pay;

    @SerializedName("pay_smz")
    public String pay_smz;

    @SerializedName("notice_url")
    public String notice_url;

    @SerializedName("notice_content")
    public String notice_content;

    /**
     * Held as one String, not a list, so whatever order it carries is left to the code that reads
     * it.
     */
    @SerializedName("pay_type_show_sort")
    public String pay_type_show_sort;
    @SerializedName("pay_recommend_type")
    public String pay_recommend_type;
    @SerializedName("sdk_reg_fk")
    public String sdk_reg_fk;
}
