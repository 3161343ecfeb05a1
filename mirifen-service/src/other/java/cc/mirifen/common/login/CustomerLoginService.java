/*
 * Issues the login cookie and works out which platform the current request belongs to. login
 * writes the caller's sign under the configured cookie name and top-level domain, and getCookie
 * reads back a cookie by that same name. getPlatFormId takes an id from request parameters or a
 * fixed default, and getPlatFormAndGroup hands that id to the platform service.
 */
package cc.mirifen.common.login;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.CookieUtils;
import cc.mirifen.framework.common.utils.web.RequestDetail;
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

    @Value("${shiro.cookie.name}")
    private String cookie_name;

    /**
     * Falls back to mall.example when the topdomain property is not set.
     */
    @Value("${topdomain:mall.example}")
    private String topdomain;

    public void login(HttpServletResponse response, HttpServletRequest request, String sign) {
        // The lifetime argument is 60*60*24 = 86400, one day counted in seconds.
        CookieUtils.addCookie(response, topdomain, cookie_name, sign, 60 * 60 * 24);
    }

    public int getPlatFormId(){
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        String value = request.getParameter("platformIdKey");
        // Parameters are tried in the order platformIdKey, userTerminal, platFormId, and the first
        // non-empty one wins; for example, no platformIdKey and userTerminal=3 yields 3.
        if(StringUtils.isEmpty(value)) {
            value = request.getParameter("userTerminal");
            if(StringUtils.isEmpty(value)){
                value = request.getParameter("platFormId");
                if(StringUtils.isEmpty(value)){
                    return PlatFormEnum.YUANQI_WECHAT_MALL.getValue();
                }
            }
        }
        // A non-numeric value makes Integer.parseInt throw NumberFormatException, which reaches
        // the caller.
        return Integer.parseInt(value);
    }
    public PlatFormAndGroupVo getPlatFormAndGroup(){
        return platFormInterface.getPlatFormAndGroup(getPlatFormId());
    }


    private Cookie getCookie(HttpServletRequest request) {
        return CookieUtils.getCookie(request, cookie_name);
    }
}
