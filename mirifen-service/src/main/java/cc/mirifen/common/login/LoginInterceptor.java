/*
 * Spring MVC interceptor that checks each request before its handler runs and also records
 * customer and invite data. Apart from "index/health", it sets response headers and, outside the
 * local environment, lets a path through when it is in a cached dictionary list. Any other path
 * needs a referer whose host matches a cached domain list, unless the request's testId equals the
 * one held in Redis. It then refreshes the customer sensor cookie through CustomerLoginService,
 * caching the order count in Redis. On share URLs it records a distribution invite. Any exception
 * ends the request with an error JSON body.
 */
package cc.mirifen.common.login;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.common.enums.common.ServerEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.utils.web.ResponseUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import java.net.InetAddress;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class LoginInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(LoginInterceptor.class);

    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private PlatFormInterface platFormInterface;
    @Autowired
    DistributionInviteInterface inviteInterface;
    @Autowired
    private CustomerLoginService customerLoginService;
    @Autowired
    private RedisService redisService;
    /**
     * A value equal to EnvironmentEnum.LOCAL makes preHandle stop checking once the headers are
     * set.
     */
    @Value("${mirifen.environment}")
    private String environment;

    @Override
    public boolean preHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o) throws Exception {
        // Only urlPrint is assigned here; url is set later. Example: "/active/getShare" becomes
        // "active/getShare".
        String url, urlPrint = httpServletRequest.getRequestURI().substring(1);

        // The health path returns before any header or Redis call.
        if ("index/health".equals(urlPrint)) {
            return true;
        }

        try {
            httpServletResponse.setHeader("X-Application-Context", "application");
            // The "lc" header is set only when a LAN address was found, from that address's host
            // name.
            InetAddress address = IpUtil.getLocalHostLANAddress();
            if (address != null) {
                String lc = ServerEnum.getServerTag(address.getHostName());
                httpServletResponse.setHeader("lc", lc);
            }

            if (EnvironmentEnum.LOCAL.getValue().equals(environment)) { // 开发者，本地不验证
                return true;
            }

            url = httpServletRequest.getRequestURI().substring(1);
            PlatFormAndGroupVo platFormAndGroupVo = new PlatFormAndGroupVo();
            List<String> ls = null;
            // Only the platform group id of this object is used below. When the Redis entry is
            // absent, a fixed default with group id 1000 is built and cached for 1800 seconds
            // (30*60).
            if (redisService.get("LOGIN_PLATFROMGROUPVO") != null) {
                platFormAndGroupVo = (PlatFormAndGroupVo) redisService.get("LOGIN_PLATFROMGROUPVO");
            } else {
                platFormAndGroupVo.setPlatformId(1);
                platFormAndGroupVo.setPlatformName("示例微信商城");
                platFormAndGroupVo.setPlatformDesc("示例微信商城");
                platFormAndGroupVo.setPlatformType(1);
                platFormAndGroupVo.setPlatformGroupId(1000);
                platFormAndGroupVo.setStatus(1);
                platFormAndGroupVo.setCreateTime(DateUtils.StrToDate("2018-01-12 14:49:57", ""));
                platFormAndGroupVo.setApiPath("");
                platFormAndGroupVo.setWebPath("/home/shop/web/wechatweb/");
                platFormAndGroupVo.setDomainPage("https://wx.shop.example");
                platFormAndGroupVo.setDomainServer("https://mallapi.shop.example/");
                platFormAndGroupVo.setPlatformGroupName("示例");
                platFormAndGroupVo.setPlatformGroupDesc("示例酸奶");
                platFormAndGroupVo.setGroupStatus(1);

                redisService.save("LOGIN_PLATFROMGROUPVO", platFormAndGroupVo, 30 * 60);
            }

            // Dictionary type 35 names form the exempt path list, cached for 30 minutes. They are
            // matched exactly against the path without its leading slash; getRequestURI carries no
            // query string.
            if (redisService.get("LOGIN_WHITE_IP_LIST_35") != null) {
                ls =  (List<String>) redisService.get("LOGIN_WHITE_IP_LIST_35");
            }else{
                 ls = dictionaryInterface.getValidDictionaryList(platFormAndGroupVo.getPlatformGroupId(), 35).stream()
                        .map(dictionaryEntity -> dictionaryEntity.getDictionaryName()).collect(Collectors.toList());
                redisService.save("LOGIN_WHITE_IP_LIST_35", ls, 30 * 60);
            }

            if (!ls.contains(url)) {
                // The referer check is skipped only when Redis holds a testId and the request's
                // testId parameter equals it. Otherwise a missing or empty referer gets code
                // 40001.
                String testId = (String) redisService.get("mirifen_testId");
                //非测试用法
                if (testId == null || !testId.equals(httpServletRequest.getParameter("testId"))) {

                    String rurl = httpServletRequest.getHeader("referer");
                    if (rurl == null || rurl.isEmpty()) {
                        ResponseUtils.writeCorsJsonDate(httpServletRequest, httpServletResponse, new BaseJsonVo(40001, "验证失败！"));
                        return false;
                    }
                    // ls is reused to hold dictionary type 37 names, the allowed referer domains,
                    // with the same 30-minute cache.
                    if (redisService.get("LOGIN_WHITE_IP_LIST_37") != null) {
                        ls =  (List<String>) redisService.get("LOGIN_WHITE_IP_LIST_37");
                    }else{
                        ls = dictionaryInterface.getValidDictionaryList(platFormAndGroupVo.getPlatformGroupId(), 37).stream()
                                .map(dictionaryEntity -> dictionaryEntity.getDictionaryName()).collect(Collectors.toList());
                        redisService.save("LOGIN_WHITE_IP_LIST_37", ls, 30 * 60);
                    }
                    if (!isDomainHost(rurl, ls)) {
                        ResponseUtils.writeCorsJsonDate(httpServletRequest, httpServletResponse, new BaseJsonVo(40001, "验证失败！"));
                        return false;
                    }
                }
            }


            /** 会员访问记录 */
            Boolean hasSet = false;
            // A non-null id from the cookie or userTicket plus a cached "customerVo:<id>" count
            // re-sets the sensor cookie without loading the customer.
            String customerId = customerLoginService.getCustomerIdFromCookie();
            if (customerId != null && StringUtils.isNotEmpty(customerId)) {
                Object currentOrderCount = redisService.get("customerVo:" + customerId);
                if (currentOrderCount != null) {
                    customerLoginService.setSensorCookie(customerId, (Integer) currentOrderCount);
                    hasSet = true;
                }
            }
            // getCustomer(true) throws AuthorizeException when there is no valid sign. It is only
            // logged, so requests from users who are not logged in still pass. The order count is
            // cached for 3600 seconds.
            if (!hasSet) {
                try {
                    CustomerDetailVo customerVo = customerLoginService.getCustomer(true);
                    if (customerVo != null && StringUtils.isNotEmpty(customerVo.getCustomerId())) {
                        customerLoginService.setSensorCookie(customerVo.getCustomerId(), customerVo.getCurrentOrderCount());
                        redisService.save("customerVo:" + customerVo.getCustomerId(), customerVo.getCurrentOrderCount(), 60 * 60);
                    }
                } catch (AuthorizeException e) {
                    logger.info("当前未登陆，不拦截");
                }
            }

            String ref = httpServletRequest.getHeader("referer");
            //platFormId为4时，用referer参数来传递
            if ("4".equals(httpServletRequest.getParameter("platFormId"))) {
                ref = httpServletRequest.getParameter("referer");
            }

            logger.info("分销记录ref：" + httpServletRequest.getParameter("platFormId") + "," + ref);
            /**分销邀请*/
            if ("active/getShare".equalsIgnoreCase(urlPrint) || "fit/getShare".equalsIgnoreCase(urlPrint)) {
                String distributorRelationCode = httpServletRequest.getParameter("ncp_bat");
                if (StringUtils.isNotEmpty(distributorRelationCode)) {
                    CustomerDetailVo inviteCustomer = customerLoginService.getCustomer(false);
                    String inviteCustomerId = inviteCustomer == null ? null : inviteCustomer.getCustomerId();
                    inviteInterface.invite(distributorRelationCode, inviteCustomerId, ref, 1);
                }
            }

        } catch (Exception e) {
            // The unique id ties the log entry to this failure. The client gets BaseJsonVo.error()
            // and the handler is not run.
            String uid = IDGenerate.getUniqueIdStr();
            logger.error("拦截请求验证失败1:" + urlPrint + ";uid=" + uid + ";", e);
            ResponseUtils.writeCorsJsonDate(httpServletRequest, httpServletResponse, BaseJsonVo.error());
            return false;
        }
        return true;
    }

    /**
     * 地址的主机是否为所列域名之一或其子域名
     */
    public static boolean isDomainHost(String url, List<String> domains) {
        String urlHost = hostOf(url);
        for (String str : domains) {
            String host = hostOf(str);
            if (!host.isEmpty() && (urlHost.equals(host) || urlHost.endsWith("." + host))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取地址中的主机名（小写）
     */
    private static String hostOf(String s) {
        String t = s.trim();
        int i = t.indexOf("://");
        if (i >= 0) {
            t = t.substring(i + 3);
        }
        int end = t.length();
        for (char c : "/?#".toCharArray()) {
            int j = t.indexOf(c);
            if (j >= 0 && j < end) {
                end = j;
            }
        }
        t = t.substring(0, end);
        t = t.substring(t.lastIndexOf('@') + 1);
        int colon = t.startsWith("[") ? t.indexOf(']') + 1 : t.indexOf(':');
        if (colon > 0) {
            t = t.substring(0, colon);
        }
        return t.toLowerCase(Locale.ROOT);
    }

    /**
     * Nothing is done after the handler runs.
     */
    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, ModelAndView modelAndView) throws Exception {

    }

    /**
     * Nothing is done when the request completes.
     */
    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, Exception e) throws Exception {

    }
}
