/*
 * Checks each incoming request before its handler runs and returns false to stop it after writing
 * a JSON error body. The health URL always passes. Every other request gets its response headers
 * set, and, outside the local environment, a URL missing from a whitelist passes only with a
 * matching test id or a referer whose host is in a configured domain list. The platform group, the
 * URL whitelist and the domain list are read from Redis and rebuilt for 30 minutes when absent.
 * The post-handle and completion hooks do nothing.
 */
package cc.mirifen.common.login;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.common.enums.common.ServerEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.utils.web.ResponseUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.alibaba.fastjson.JSON;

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

/**
 * 登录平台验证拦截器
 */
public class LoginInterceptor implements HandlerInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(LoginInterceptor.class);
    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private PlatFormInterface platFormInterface;
    @Autowired
    private CustomerLoginService customerLoginService;
    @Autowired
    private RedisService redisService;
    @Value("${mirifen.environment}")
    private String environment;



    /**
     * 在请求处理之前验证，拦截服务暴露
     * true 放行
     * false 拦截
     * @param httpServletRequest
     * @param httpServletResponse
     * @param o
     * @return
     * @throws Exception
     */
    @Override
    public boolean preHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o) throws Exception {
        // Dropping the first character removes the leading slash, so "/index/health" becomes
        // "index/health". Both the health check and the whitelist compare paths in this form.
        String urlPrint = httpServletRequest.getRequestURI().substring(1);
        if("index/health".equals(urlPrint)){//监控检测不拦截
            return true;
        }
        //拦截请追踪id
        String uid = IDGenerate.getUniqueIdStr();
        // From here on, any exception in the checks is caught below, so an error blocks the
        // request rather than letting it through.
        try {
            httpServletResponse.setHeader("X-Application-Context", "application");
            //获取服务器名称标签
            InetAddress address = IpUtil.getLocalHostLANAddress();
            if (address != null) {
                // The host name of the local LAN address is mapped to a server tag and sent in the
                // "lc" header. If no address is found, the header is left unset.
                String lc = ServerEnum.getServerTag(address.getHostName());
                httpServletResponse.setHeader("lc", lc);  //设置lc头信息
            }
            //本地环境不需要验证
            if (!EnvironmentEnum.LOCAL.getValue().equals(environment)) {
                String url = httpServletRequest.getRequestURI().substring(1);
                //获取应用平台id
                int platformId = customerLoginService.getPlatFormId();
                logger.info("服务登陆验证cms,url={},platformId={}", url, platformId);
                PlatFormAndGroupVo platFormAndGroupVo = new PlatFormAndGroupVo();
                platformId = 1;
                // The platform group is cached under one shared key, so every request uses the
                // same group. When the key is missing, a fixed object with group id 1000 is built
                // and saved for 30 minutes.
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
                    platFormAndGroupVo.setWebPath("/home/mall/web/wechatweb/");
                    platFormAndGroupVo.setDomainPage("https://wx.mall.example");
                    platFormAndGroupVo.setDomainServer("https://mallapi.mall.example/");
                    platFormAndGroupVo.setPlatformGroupName("示例");
                    platFormAndGroupVo.setPlatformGroupDesc("示例酸奶");
                    platFormAndGroupVo.setGroupStatus(1);
                    //30分钟
                    redisService.save("LOGIN_PLATFROMGROUPVO", platFormAndGroupVo, 30 * 60L);
                }
                //获取字典表中配置的接口白名单
                List<String> ls = null;
                // The URL whitelist is dictionary type 35 of the group, reduced to the entry names
                // and cached for 30 minutes.
                if (redisService.get("LOGIN_WHITE_IP_LIST_35") != null) {
                    ls = (List<String>) redisService.get("LOGIN_WHITE_IP_LIST_35");
                } else {
                    //表单35
                    List<DictionaryEntity> dicList = dictionaryInterface.getValidDictionaryList(
                            platFormAndGroupVo.getPlatformGroupId(), 35);
                    ls = dicList.stream().map(u -> u.getDictionaryName()).collect(Collectors.toList());
                    redisService.save("LOGIN_WHITE_IP_LIST_35", ls, 30 * 60L);//30分钟
                }
                // This logs the whole whitelist on every request that reaches this point.
                logger.info("****preHandle********ls*************ls={},url={}", JSON.toJSONString(ls), url);
                //不在白名单中的接口需要验证来源
                if (!ls.contains(url)) {
                    // A test id stored in Redis lets a request skip the referer check when its
                    // "testId" parameter equals it exactly. If the key is absent, this bypass is
                    // off.
                    String testId = (String) redisService.get("mirifen_testId");
                    logger.info("****preHandle********testId*************testId={}", testId != null ? "***" : null);
                    if (testId != null && testId.equals(httpServletRequest.getParameter("testId"))) {
                        return true;
                    }

                    String rurl = httpServletRequest.getHeader("referer");
                    logger.info("****preHandle********rurl*************rurl={}", rurl);
                    // A missing or empty referer is rejected with code 40001.
                    if (rurl == null || rurl.isEmpty()) {
                        ResponseUtils.writeCorsJsonDate(httpServletRequest, httpServletResponse, new BaseJsonVo(40001, "验证失败！"));
                        return false;
                    } else {
                        // The allowed referer domains are dictionary type 37 of the same group,
                        // cached the same way. The list variable is reused, so it no longer holds
                        // the URL whitelist after this point.
                        if (redisService.get("LOGIN_WHITE_IP_LIST_37") != null) {
                            ls = (List<String>) redisService.get("LOGIN_WHITE_IP_LIST_37");
                        } else {
                            List<DictionaryEntity> dicList = dictionaryInterface.getValidDictionaryList(
                                    platFormAndGroupVo.getPlatformGroupId(), 37);
                            ls = dicList.stream().map(u -> u.getDictionaryName()).collect(Collectors.toList());
                            redisService.save("LOGIN_WHITE_IP_LIST_37", ls, 30 * 60L);//30分钟
                        }

                        // 对请求来源referer进行验证，是否存在于配置的表单中
                        boolean isExistsDomain = false;
                        String refHost = hostOf(rurl);
                        for (String str : ls) {
                            String host = hostOf(str);
                            if (!host.isEmpty() && (refHost.equals(host) || refHost.endsWith("." + host))) {
                                isExistsDomain = true;
                                break;
                            }
                        }

                        if (!isExistsDomain) {
                            ResponseUtils.writeCorsJsonDate(httpServletRequest, httpServletResponse, new BaseJsonVo(40001, "验证失败！"));
                            return false;
                        }
                    }

                }
            }
        } catch (Exception e) {
            //拦截请求异常不放行
            logger.error("拦截请求验证失败1:" + urlPrint + ";uid=" + uid + ";", e);
            // The exception is logged with the trace id made at the start of the request, and the
            // caller gets the generic error body.
            ResponseUtils.writeCorsJsonDate(httpServletRequest, httpServletResponse, BaseJsonVo.error());
            return false;
        }
        //放行
        return true;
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
        // The cut happens at the earliest of "/", "?" or "#", whichever appears first.
        for (char c : "/?#".toCharArray()) {
            int j = t.indexOf(c);
            if (j >= 0 && j < end) {
                end = j;
            }
        }
        t = t.substring(0, end);
        // When there is no "@", lastIndexOf gives -1, so the whole string is kept.
        t = t.substring(t.lastIndexOf('@') + 1);
        // A bracketed IPv6 host keeps its brackets, so "[::1]:80" gives "[::1]". Without a closing
        // bracket the index becomes 0, and the string is left as is.
        int colon = t.startsWith("[") ? t.indexOf(']') + 1 : t.indexOf(':');
        if (colon > 0) {
            t = t.substring(0, colon);
        }
        // Lowercasing with Locale.ROOT makes the comparison ignore case the same way in every
        // default locale.
        return t.toLowerCase(Locale.ROOT);
    }

    /**
     * 在请求处理之后
     * @param httpServletRequest
     * @param httpServletResponse
     * @param o
     * @param modelAndView
     * @throws Exception
     */
    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, ModelAndView modelAndView) throws Exception {

    }

    /**
     * 在请求完成之后
     * @param httpServletRequest
     * @param httpServletResponse
     * @param o
     * @param e
     * @throws Exception
     */
    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, Exception e) throws Exception {

    }
}
