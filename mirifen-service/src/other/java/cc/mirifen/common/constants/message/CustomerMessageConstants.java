/*
 * Spring bean that copies configured web URLs into static fields so that static methods can build
 * WeChat message text from templates. Spring sets the URLs when it creates the bean, and they stay
 * null until then.
 */
package cc.mirifen.common.constants.message;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("CustomerMessageConstantsCMS")
public class CustomerMessageConstants {
    private static String wechatWebUrl;
    private static String mobileWebUrl;

    // Spring does not inject static fields directly, so the values are set through these setters
    @Value("${mirifen.wechatweb.url}")
    public void setWechatWebUrl(String wechatWebUrl) {
        CustomerMessageConstants.wechatWebUrl = wechatWebUrl;
    }

    @Value("${mirifen.mobileweb.url}")
    public void setMobileWebUrl(String mobileWebUrl) {
        CustomerMessageConstants.mobileWebUrl = mobileWebUrl;
    }

    //**************************************************微信公众号的消息模板***********************
    private final static String orderPlanPaySuccess = "您请的酸奶已支付成功，<a href='%sactive/pleaseYogurt/goPay.html?orderno=%s'>请点击送TA</a>吧";

    //请酸奶订单支付成功
    public static String getOrderPlanPaySuccessContent(String orderMainNo, int platformId) {
        // The first %s takes wechatWebUrl and the second the order number. The template's path
        // follows the URL directly, with no separator added.
        return String.format(orderPlanPaySuccess,  wechatWebUrl,orderMainNo);
    }

}
