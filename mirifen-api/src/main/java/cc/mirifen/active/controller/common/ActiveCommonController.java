/*
 * Builds an activity's share content for the logged-in customer. It first resolves the customer,
 * then takes the page URL from the referer argument or else the request's Referer header. It
 * passes these, with the bind code, invite code, product and order, to
 * ActiveCommonInterface.getActiveShare and returns that result as is.
 */
package cc.mirifen.active.controller.common;

import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 活动公共处理，供各活动 controller 调用。
 */
@RestController
public class ActiveCommonController {

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private ActiveCommonInterface activeCommonInterface;

    /**
     * 按活动绑定码取分享内容（标题、摘要、链接、图片、ncp_bat）；分享页为 referer，邀请码为 ncp_bat。
     */
    public BaseJsonVo getShareByBindCode(HttpServletRequest request, HttpServletResponse response,
                                         String bindCode, String productId, Integer groupType, String adCookie, String gdt_vid, String dataSource,
                                         Integer itemType, String itemId, String referer, String orderNo, Integer orderSource, String ncp_bat) throws AuthorizeException {
        // The customer's id and nick name are passed on below, so this lookup must come first.
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // An explicit referer argument wins over the header even when it is an empty string.
        String pageUrl = referer != null ? referer : request.getHeader("referer");
        // With neither source present, an empty string is passed on instead of null.
        if (pageUrl == null) {
            pageUrl = "";
        }
        return activeCommonInterface.getActiveShare(pageUrl, bindCode, ncp_bat, customer.getCustomerId(), customer.getNickName(), productId, orderNo);
    }
}
