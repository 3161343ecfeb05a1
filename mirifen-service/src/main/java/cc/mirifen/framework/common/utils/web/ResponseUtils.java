package cc.mirifen.framework.common.utils.web;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 响应输出
 */
public class ResponseUtils {

    /** 输出 JSON，允许请求来源跨域（带凭证） */
    public static void writeCorsJsonDate(HttpServletRequest request, HttpServletResponse response, BaseJsonVo vo) throws IOException {
        String origin = request.getHeader("Origin");
        if (origin != null) {
            response.setHeader("Access-Control-Allow-Origin", origin);
            response.setHeader("Access-Control-Allow-Credentials", "true");
        }
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JsonUtils.toJson(vo, false));
    }
}
