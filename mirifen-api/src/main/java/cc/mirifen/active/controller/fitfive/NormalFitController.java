/*
 * Exposes HTTP endpoints under /fit for an activity identified by a bind code: its picture list,
 * an eligibility check, invitation details, a prize draw and sharing. Most handlers first resolve
 * the logged-in customer through CustomerLoginService and pass its id, and sometimes its open id
 * or platform id, to FitInterface, returning that service's BaseJsonVo unchanged. getActiveInvite
 * is the handler that enriches a successful result, adding the customer's nickname, avatar and the
 * activity's coupon rules. Sharing is handed over entirely to the shared ActiveCommonController.
 */
package cc.mirifen.active.controller.fitfive;

import cc.mirifen.active.controller.common.ActiveCommonController;
import cc.mirifen.active.entity.active.PrizeCouponVo;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.fit.FitInterface;
import cc.mirifen.active.vo.FitActiveInviteResultVo;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.customer.CustomerAdCookieInterface;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Handler arguments are bound from request parameters by name through Spring; a missing parameter
 * arrives as null and is passed on without a check here.
 */
@RestController
@RequestMapping("/fit")
public class NormalFitController {
    @Autowired
    private CustomerLoginService customerLoginService;
    @Autowired
    private FitInterface fitInterface;
    @Autowired
    private CustomerAdCookieInterface customerAdCookieInterface;
    @Autowired
    private ActiveCommonController activeCommonController;
    @Autowired
    private ActiveCommonInterface activeCommonInterface;

    @RequestMapping(value = "/getActivePicList")
    public BaseJsonVo getActivePicList(String bindCode)throws AuthorizeException {
        // The returned customer is discarded, so the call serves only as the login check that can
        // raise AuthorizeException.
        customerLoginService.getCustomer(true);
        return BaseJsonVo.success(this.activeCommonInterface.getActivePicListByBindCode(bindCode));
    }

    @RequestMapping(value = "/isJoinActive")
    public BaseJsonVo canJoinActive(String bindCode,String source)throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // The customer id comes from the session rather than from the request, so callers check
        // only their own eligibility.
        return this.fitInterface.canJoinActive(customer.getCustomerId(), bindCode,source);
    }

    //测试是否可以参加活动
    @RequestMapping(value = "/testcanJoinActive")
    public BaseJsonVo testcanJoinActive(String bindCode,String source)throws AuthorizeException {
        return this.fitInterface.canJoinActive("3068386641843735195", bindCode,source);
    }

    @RequestMapping(value = "/getActiveInvite")
    public BaseJsonVo getActiveInvite(String bindCode)throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        BaseJsonVo baseJsonVo= this.fitInterface.getActiveInvite(bindCode, customer.getCustomerId(),customer.getOpenId(),customer.getPlatformId());
        // Enrichment runs only on success; a failed result from the service is returned as it is.
        if(baseJsonVo.isSuccess()){
            // Relies on the service putting a FitActiveInviteResultVo in the value whenever it
            // reports success; any other type would raise ClassCastException.
            FitActiveInviteResultVo resultValue = (FitActiveInviteResultVo)baseJsonVo.getValue();
            // A missing nickname or avatar becomes an empty string, so the client receives a
            // string in both fields.
            resultValue.setNickName(StringUtils.isNotEmpty(customer.getNickName())?customer.getNickName():"");
            resultValue.setHeadImg(StringUtils.isNotEmpty(customer.getHeadImageUrl())?customer.getHeadImageUrl():"");
            List<PrizeCouponVo> couponList=this.fitInterface.getActiveRuleList(bindCode);
            // A null rule list is replaced with an empty list, so the client can iterate
            // couponList without a null check.
            resultValue.setCouponList(couponList==null?new ArrayList<>():couponList);
        }

        return baseJsonVo;
    }

    @RequestMapping(value = "/prizeActive")
    public BaseJsonVo prizeActive(String bindCode)throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        return this.fitInterface.prizeActive(bindCode, customer.getCustomerId(),customer.getPlatformId());
    }
    //测试抽奖
    @RequestMapping(value = "/testprizeActive")
    public BaseJsonVo testprizeActive(String bindCode)throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        return this.fitInterface.prizeActive(bindCode, customer.getCustomerId(),customer.getPlatformId());
    }

    /**
     * 分享
     * */
    @RequestMapping(value = "/getShare")
    public BaseJsonVo getShare(HttpServletRequest request, HttpServletResponse response,
                         String bindCode, String productId,Integer groupType, String adCookie , String gdt_vid, String dataSource,
                         Integer itemType, String itemId,String referer,String orderNo, Integer orderSource, String ncp_bat) throws AuthorizeException {
        //获取请求URl
        String origin=request.getHeader("referer");
        System.out.println(origin);

        // The request, the response and every share parameter are forwarded unchanged; the referer
        // passed on is the request parameter, not the header read above.
        return activeCommonController.getShareByBindCode(request,response,bindCode,productId,groupType,adCookie,gdt_vid,dataSource,itemType,itemId,referer,orderNo,orderSource,ncp_bat);
    }

}
