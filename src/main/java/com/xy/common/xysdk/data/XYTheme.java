/*
 * Keeps the SDK's default UI theme as public static fields, with colours as hex strings and with
 * heights, widths, corner radii, font sizes and floating-window values as ints. None of the fields
 * is final, so none is a compile-time constant. Code such as the gift adapters reads them on each
 * bind, so any assignment made at runtime reaches every read that follows.
 */
package com.xy.common.xysdk.data;

/**
 * All state is static, so one assignment changes the value for every screen that reads it
 * afterwards. Colour strings use the #RRGGBB form, or #AARRGGBB when an alpha byte leads, as in
 * transparent and tipDialogColor.
 */
public class XYTheme {

    //默认主题色
    public static String mainColor = "#ff5d13";
    //浅色
    public static String highlightColor = "#7ff4ff";
    //深色，一级字体
    public static String primaryColor = "#333333";
    //次灰色，二级字体
    public static String secondaryColor = "#666666";
    //浅灰色，三级字体
    public static String supportColor = "#777777";
    //无色
    public static String transparent = "#00000000";
    //分割线颜色
    public static String theDividerColor = "#3a4c6e";
    //通用按钮色
    public static String buttonColor = "#ffffff";
    //通用背景色
    public static String backgroundColor = "#ffffff";
    //等级颜色
    public static String lowLevelColor = "#a3d1ff";
    /**
     * The middle and high tiers belong to the level-colour group that lowLevelColor starts. Like
     * it, they are six-digit strings with no alpha byte.
     */
    public static String middleLevelColor = "#6babef";
    public static String highLevelColor = "#1589ff";
    //高亮文字颜色
    public static String highlightTextColor = "#5eb2f8";
    //注册登录-注册字体颜色
    public static String enterTextColor = "#76bdfa";
    //提示框颜色
    public static String tipDialogColor = "#b3000000";
    //选择项背景色
    public static String selectorbackgroundColor = "#FFFAF7";
    //UID区域背景颜色
    public static String uidbgColor = "#f4f5fa";
    //标题颜色
    public static String titleColor = "#ffffff";
    //辅助主题色
    public static String thematicAuxiliaryColor = "#fdb697";
    //悬浮窗透明度大于4的
    public static int floatRadioMoreThan4 = 20;
    //悬浮窗透明度小于等于4的
    public static int floatRadioLessThan4 = 50;
    //悬浮窗背景颜色
    public static String floatBacKColor = "#b3544838";


    /*------------------高度------------------*/
    //系统消息对话框高度
    public static int systemHeight = 140;
    //礼包信息高度
    public static int giftHeight = 15;
    //标题高度
    public static int titleHeight = 30;
    //按钮高度
    public static int buttonHeight = 34;
    //输入框高度
    public static int inputHeight = 30;
    //XY2.UI高度
    public static int UIHeight = 225;
    //对话框高度
    public static int dialogHeight = 170;
    //验证码图片高度
    public static int verifyHeight = 27;
    //支付功能的高度
    public static int payHeight = 34;


    /*------------------宽度------------------*/
    //通用按钮宽度
    public static int buttonWidth = 142;
    //通用输入框宽度
    public static int inputWidth = 260;
    //XY2.UI宽度
    public static int UIWidth = 300;
    //支付方式的宽度
    public static int payWidth = 142;
    //系统消息对话框的宽度
    public static int systemWidth = 250;
    //对话框边框宽度
    public static int dialogWidth = 300;
    //礼包信息宽度
    public static int giftWidth = 40;
    //大的底板
    public static int bigdialogbackgroundColorWidth = 326;
    //对话框内小的底板
    public static int littledialogbackgroundColorWidth = 326;
    //大的底板高度
    public static int bigdialogbackgroundColorHeight = 252;
    //小的底板高度
    public static int littledialogbackgroundColorHeight = 188;
    //验证码图片宽度
    public static int verifyWidth = 44;

    /*------------------圆角半径------------------*/
    //通用按钮圆角半径
    public static int buttonRadius = 10;
    //支付方式圆角半径
    public static int payRadius = 10;
    //输入框圆角半径
    public static int inputRadius = 5;
    //XY2.UI圆角半径
    public static int UIRadius = 10;


    /*--------------------字体大小------------------*/
    //账号字体大小
    public static int accountSize = 14;
    //通用按钮字体
    public static int buttonSize = 13;
    //礼包字体大小
    public static int giftSize = 10;
    //登录提示字体大小
    public static int loginTipSize = 18;
}
