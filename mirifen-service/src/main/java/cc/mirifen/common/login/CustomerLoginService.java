/*
 * Finds the customer behind the current request and writes the cookies tied to that customer,
 * always on the topdomain cookie domain. A sign comes from the sign cookie or, when that cookie is
 * absent, from the userTicket parameter. customerService resolves the sign using the platform id
 * that getPlatFormId reads from request parameters. Most methods take the request and response
 * from RequestDetail rather than from arguments. LoginInterceptor calls getCustomerIdFromCookie,
 * getCustomer and setSensorCookie to keep the "cusId" cookie holding "customerId|orderCount".
 */
package cc.mirifen.common.login;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.customer.UserInfoStatusEnum;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.ids.UuidUtil;
import cc.mirifen.framework.common.utils.log.AccessLogEntity;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.CookieUtils;
import cc.mirifen.framework.common.utils.web.RequestDetail;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CustomerLoginService {

    private static final Logger log = LoggerFactory.getLogger(CustomerLoginService.class);


    @Autowired
    CustomerInterface customerService;

    @Autowired
    private PlatFormInterface platFormInterface;

    /**
     * Name of the sign cookie: login writes it, getCookie reads it, and getCustomer deletes it
     * when the sign no longer resolves.
     */
    @Value("${shiro.cookie.name}")
    private String cookie_name;

    /**
     * Cookie domain used by every cookie this class adds or deletes. It defaults to "mall.example"
     * when the property is absent.
     */
    @Value("${topdomain:mall.example}")
    private String topdomain;
    //定义广告生成的cookie名称
    @Value("${ad.cookie.name}")
    private String ad_cookie_name;

    //神策所需cookie的key
    private String sensorCookieKey = "cusId";

    @Autowired
    private RedisService redisService;

    /**
     * The sign is stored as given for 86400 seconds (24*60*60). The request argument is not read.
     */
    public void login(HttpServletResponse response, HttpServletRequest request, String sign) {
        CookieUtils.addCookie(response, topdomain, cookie_name, sign, 24 * 60 * 60);
    }

    /**
     * 添加广告cookie
     * @param response
     * @param request
     * @return
     */
    public String addAdCookie(HttpServletResponse response, HttpServletRequest request){
        // Ad cookie value is a 32-character id with any dashes removed, kept for 604800 seconds (7
        // days). It is returned so the caller can record it.
        String cookieValue = UuidUtil.get32UUID().replace("-","");
        CookieUtils.addCookie(response, topdomain, ad_cookie_name, cookieValue, 7 * 24 * 60 * 60);
        return cookieValue;
    }

    /**
     * 获取当前客户的详细信息
     *
     * @param needTicket
     * @return
     * @throws AuthorizeException
     */
    public CustomerDetailVo getCustomer(boolean needTicket) throws AuthorizeException {
        // The sign cookie wins over the userTicket parameter even when both are present. A missing
        // or empty parameter leaves the sign empty.
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        Cookie cookie = getCookie(request);

        String sign = "";
        if (cookie == null){
            String userTicket = request.getParameter("userTicket");
            if(userTicket==null || userTicket.isEmpty())
                sign="";
            else
                sign=userTicket;
        }
        else {
            sign = cookie.getValue();
        }
        //用户已登录
        if (sign != null&& !sign.isEmpty()) {
            // The platform id comes from request parameters, falling back to the default platform
            // when none is usable.
            int platFormId=getPlatFormId();
            CustomerDetailVo customerDetail =customerService.getCustomerDetailBySign(sign, platFormId);
            // A found customer's open id is written to the access log entity stored under request
            // attribute "mirifen.api.log". A sign that finds no customer has its cookie deleted.
            if (null != customerDetail) {
                AccessLogEntity log = (AccessLogEntity) request.getAttribute("mirifen.api.log");
                log.setCustomerId(customerDetail.getCustomerOpenId());
                return customerDetail;
            }else //清除sign
                CookieUtils.delCookie(RequestDetail.getCurrentRequest(), RequestDetail.getCurrentResponse(), topdomain, cookie_name);
        }
        // An empty or unresolved sign throws only when needTicket is true; otherwise the method
        // returns null.
        if(needTicket)//需要sign
            throw new AuthorizeException("用户未登陆");

        return null;
    }


    /**
     * 获取当前客户的详细信息
     *
     * @param needTicket
     * @return
     * @throws AuthorizeException
     */
    public CustomerDetailVo getCustomer(boolean needTicket,boolean needNickName) throws AuthorizeException {
        // Runs the same sign lookup, logging and cookie clearing as getCustomer(boolean).
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        Cookie cookie = getCookie(request);

        String sign = "";
        if (cookie == null){
            String userTicket = request.getParameter("userTicket");
            if(userTicket==null || userTicket.isEmpty())
                sign="";
            else
                sign=userTicket;
        }
        else {
            sign = cookie.getValue();
        }
        //用户已登录
        if (sign != null&& !sign.isEmpty()) {
            int platFormId=getPlatFormId();
            CustomerDetailVo customerDetail =customerService.getCustomerDetailBySign(sign, platFormId);
            if (null != customerDetail) {
                AccessLogEntity log = (AccessLogEntity) request.getAttribute("mirifen.api.log");
                log.setCustomerId(customerDetail.getCustomerOpenId());
                return customerDetail;
            }else //清除sign
                CookieUtils.delCookie(RequestDetail.getCurrentRequest(), RequestDetail.getCurrentResponse(), topdomain, cookie_name);
        }
        if(needTicket)//需要sign
            throw new AuthorizeException("用户未登陆");

        return null;
    }

    /**
     * 登陆用户信息状态(UserInfoStatusEnum)
     */
    public int getUserInfoStatus(CustomerDetailVo customerDetailVo) {
        // Checks emptiness through StringUtils.isEmpty, so the argument must not be null. Example:
        // nickname "a" with an empty mobile returns Nedd_Mobile, and both empty returns
        // Nedd_Mobile_AND_NickName.
        boolean noNickName = StringUtils.isEmpty(customerDetailVo.getNickName());
        boolean noMobile = StringUtils.isEmpty(customerDetailVo.getMobile());
        if (noNickName && noMobile) {
            return UserInfoStatusEnum.Nedd_Mobile_AND_NickName.getValue();
        }
        if (noNickName) {
            return UserInfoStatusEnum.Nedd_NikcName.getValue();
        }
        return noMobile ? UserInfoStatusEnum.Nedd_Mobile.getValue() : UserInfoStatusEnum.No_need.getValue();
    }

    /**
     * 获取平台ID
     *
     * @return
     */
    public int getPlatFormId() {
        // Takes the first non-empty of platFormId, userTerminal and platformIdKey. Example:
        // platFormId empty and userTerminal "abc" gives the default, because the parse fails and
        // platformIdKey is never read.
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        String value = request.getParameter("platFormId");
        if (StringUtils.isEmpty(value)) {
            value = request.getParameter("userTerminal");
            if (StringUtils.isEmpty(value)) {
                value = request.getParameter("platformIdKey");
                if (StringUtils.isEmpty(value)) {
                    return PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue();
                }
            }
        }
        try {

            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue();
        }
    }


    /**
     * 获取当前平台及平台组
     *
     * @return
     */
    public PlatFormAndGroupVo getPlatFormAndGroup() {
        // Looks up platform and group through platFormInterface using the id from getPlatFormId.
        return platFormInterface.getPlatFormAndGroup(getPlatFormId());
    }


    private Cookie getCookie(HttpServletRequest request) {
        return CookieUtils.getCookie(request, cookie_name);
    }
    /**
     * 设置神策所需的客户cookie
     *
     * @param customerId
     * @param currentOrderCount
     */
    public void setSensorCookie(String customerId, Integer currentOrderCount) {
        // Cookie value is "customerId|orderCount", e.g. "c1|3". A null count gives "c1|null". It
        // lasts 86400 seconds.
        CookieUtils.addCookie(RequestDetail.getCurrentResponse(), topdomain, sensorCookieKey, customerId + "|" + currentOrderCount, 24 * 60 * 60);
    }

    /**
     * With a "cusId" cookie present, the part before the first '|' is returned. Otherwise
     * userTicket is resolved to a customer id, not an open id.
     */
    public String getCustomerIdFromCookie() {
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        Cookie cookie = CookieUtils.getCookie(RequestDetail.getCurrentRequest(), sensorCookieKey);
        if (null != cookie) {
            String cusId = cookie.getValue();
            // Example: "c1|3" gives "c1". "|3" gives an empty id, so null is returned without
            // trying userTicket.
            String customerId = cusId.split("\\|")[0];
            if (StringUtils.isNotEmpty(customerId)) {
                return customerId;
            }
        } else {
            String userTicket = request.getParameter("userTicket");
            if (StringUtils.isNotEmpty(userTicket)) {
                Integer platformId = 4;
                try {
                    // Unlike getPlatFormId, only platFormId is read here, and it defaults to 4
                    // when absent or not numeric.
                    platformId = StringUtils.isEmpty(request.getParameter("platFormId")) ? 4 : Integer.parseInt(request.getParameter("platFormId"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    platformId = 4;
                }
                CustomerDetailVo customerDetail = customerService.getCustomerDetailBySign(userTicket, platformId);
                if (null != customerDetail) {
                    return customerDetail.getCustomerId();
                }
            }

        }
        return null;
    }



}
