/*
 * Builds customer message text from a format template and base URLs from configuration. Spring
 * creates the bean and calls the annotated setters, which copy the values into static fields for
 * the static builder. If the builder runs before that, it sees a null URL and puts the text "null"
 * into the link.
 */
package cc.mirifen.common.constants.message;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("CustomerMessageConstantsMall") 
public class CustomerMessageConstants {

    private static String wechatWebUrl;
    private static String mobileWebUrl;

    /**
     * The first %s takes the WeChat web base URL, so it must end with a slash. The second takes
     * the order number: base "w/" and order "A1" give
     * "w/active/pleaseYogurt/goPay.html?orderno=A1".
     */
    private static final String orderPlanPaySuccess = "您请的酸奶已支付成功，<a href='%sactive/pleaseYogurt/goPay.html?orderno=%s'>请点击送TA</a>吧";

    // Spring 不会注入静态字段，通过实例 setter 赋值
    @Value("${mirifen.wechatweb.url}")
    public void setWechatWebUrl(String wechatWebUrl) {
        CustomerMessageConstants.wechatWebUrl = wechatWebUrl;
    }

    @Value("${mirifen.mobileweb.url}")
    public void setMobileWebUrl(String mobileWebUrl) {
        CustomerMessageConstants.mobileWebUrl = mobileWebUrl;
    }

    /**
     * 请酸奶订单支付成功
     *
     * @param orderMainNo
     * @param platformId
     * @return
     */
    public static String getOrderPlanPaySuccessContent(String orderMainNo, int platformId) {
        return String.format(orderPlanPaySuccess, wechatWebUrl, orderMainNo);
    }
}
