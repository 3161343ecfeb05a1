/*
 * Writes a BaseJsonVo as JSON, adding credentialed CORS headers only when the Origin header
 * matches a domain list read from Redis.
 */
package cc.mirifen.framework.common.utils.web;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.constants.cache.RedisConstants;
import cc.mirifen.common.login.LoginInterceptor;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.database.util.SpringContextUtil;

/**
 * 响应输出
 */
public class ResponseUtils {

    /** 输出 JSON，请求来源为LoginInterceptor放行的来源域名（字典37）时允许跨域（带凭证） */
    public static void writeCorsJsonDate(HttpServletRequest request, HttpServletResponse response, BaseJsonVo vo) throws IOException {
        String origin = request.getHeader("Origin");
        // The list is looked up on every call; a null list skips the CORS headers.
        List<String> domains = (List<String>) SpringContextUtil.getBean(RedisService.class).get(RedisConstants.LOGIN_WHITE_IP_LIST_37);
        if (origin != null && domains != null && LoginInterceptor.isDomainHost(origin, domains)) {
            // The exact origin is echoed rather than "*", because browsers reject a wildcard
            // origin when credentials are allowed.
            response.setHeader("Access-Control-Allow-Origin", origin);
            response.setHeader("Access-Control-Allow-Credentials", "true");
        }
        // The content type must be set before getWriter is called, so that the writer uses UTF-8.
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JsonUtils.toJson(vo, false));
    }
}
