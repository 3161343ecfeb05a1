package cc.mirifen.common.constants.message;

/**
 * WeChat message types, as used for keyword replies, group sends and materials.
 */
public class WechatMsgType {
    public static final String text = "text";
    public static final String image = "image";
    public static final String news = "news";
    public static final String miniCard = "miniprogrampage";
}
