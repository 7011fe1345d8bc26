/*
 * Maps each kind of request to its server path, which callers read from the path field. Several
 * constants share one path: /account/reg serves four kinds, and /account/mobLogin,
 * /account/findPassword and /account/boundMobile serve two each. So the path alone cannot tell
 * those requests apart. The two payment entries are query strings rather than paths, and
 * EVENT_GET_RESOURCE_ID ends with a slash.
 */
package com.xy.common.xysdk.util;

/**
 * 请求接口
 */
public enum EventPath {
    /**
     * 检查在线
     */
    EVENT_CHECK_LOGIN("/account/checkLogin"),
    /**
     * 账号登录
     */
    EVENT_LOGIN("/account/login"),
    /**
     * 验证手机号
     */
    EVENT_CHECK_MOBILE("/account/checkMobile"),
    /**
     * 手机登录获取验证码
     */
    EVENT_MOB_LOGIN_GET_CODE("/account/mobLogin"),
    /**
     * 手机登录
     */
    EVENT_MOB_LOGIN("/account/mobLogin"),
    /**
     * 手机注册获取验证码
     */
    EVENT_MOB_REG_GET_CODE("/account/reg"),
    /**
     * 绑定获取验证码
     */
    EVENT_GET_MOB_CODE("/account/getMobileCode"),
    /**
     * 手机注册
     */
    EVENT_MOB_REG("/account/reg"),
    /**
     * 手机注册
     */
    EVENT_NEW_MOB_REG("/account/reg"),
    /**
     * 账号注册
     */
    EVENT_PWD_REG("/account/reg"),
    /**
     * 获取随机登录
     */
    EVENT_GET_RANDOM_LOGIN("/account/getRandomLogin"),
    /**
     * 找回密码获取验证码
     */
    EVENT_FIND_PWD_GET_CODE("/account/findPassword"),
    /**
     * 重置密码
     */
    EVENT_FIND_PWD_RESET("/account/findPassword"),
    /**
     * 获取充值渠道
     */
    EVENT_GET_RESOURCE_ID("/inapi/gamePayInfo/"),
    /**
     * 获取sdk弹窗广告
     */
    EVENT_GET_SDK_AD_IMG("/inapi/getSdkAdImg"),
    /**
     * 更改昵称
     */
    EVENT_CHANGE_NICK("/account/changeNick"),
    /**
     * 获取用户信息
     */
    EVENT_GET_ACCOUNT_INFO("/account/getAccountInfo"),
    /**
     * 修改密码
     */
    EVENT_CHANGE_PWD("/account/changePassword"),
    /**
     * 绑定手机
     */
    EVENT_BOUND_MOBILE("/account/boundMobile"),
    /**
     * 绑定获取验证码
     */
    EVENT_BOUND_MOBILE_GET_CODE("/account/boundMobile"),
    /**
     * 支付宝支付
     */
    EVENT_ALIPAY("/?action=alipaymobile"),
    /**
     * 微信支付
     */
    EVENT_WEIXING_PAY("/?action=swiftpassmg"),
    /**
     * 实名认证
     */
    EVENT_BIND_IDCARD("/account/bindIDcard"),
    /*
    查询手机设备已绑定的用户
     */
    EVENT_GET_UNAME_BY_EQUIP("/account/getUnameByEquip"),
    /**
     * 悬浮窗显示
     */
    EVENT_FLOAT_WINDOW("/account/useFloatWindow");

    /**
     * Relative path or query string fixed for each constant at construction.
     */
    public final String path;

    EventPath(String path) {
        this.path = path;
    }
}
