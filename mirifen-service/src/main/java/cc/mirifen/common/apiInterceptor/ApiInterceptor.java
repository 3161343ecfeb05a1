/*
 * Checks each request's signature before its handler runs by sending the request's parameters to a
 * remote verification service at edb2.signUrl. preHandle collects the first non-empty value of
 * every parameter into a key-sorted map, adds the sign parameter, and posts the map as JSON. The
 * request goes on only when the reply's status is "200"; otherwise preHandle writes a reply to the
 * client itself and stops the chain. postHandle and afterCompletion do nothing.
 */
package cc.mirifen.common.apiInterceptor;

import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * API的拦截，校验签名是否正确
 */
public class ApiInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(ApiInterceptor.class);

    @Value("${edb2.signUrl}")
    private String signUrl;


    @Override
    public boolean preHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o) throws Exception {
        // Set first so the rejection bodies written below, including the Chinese error text, go
        // out as UTF-8.
        httpServletResponse.setCharacterEncoding("utf-8");
        httpServletResponse.setContentType("text/html; charset=utf-8");

        Enumeration<String> paramNames = httpServletRequest.getParameterNames();
        String sign = httpServletRequest.getParameter("sign");

        // TreeMap keeps keys in alphabetical order, so the JSON sent for verification always lists
        // fields in the same order.
        SortedMap<String, String> paramsMap = new TreeMap<String, String>();

        while (paramNames.hasMoreElements()) {
            String paramName = paramNames.nextElement();
            String[] paramValues = httpServletRequest.getParameterValues(paramName);
            if (paramValues.length > 0) {
                String paramValue = paramValues[0];
                // Empty values are dropped, so a=1&b=&sign=x yields {a=1, sign=x}.
                if (paramValue.length() != 0) {
                    paramsMap.put(paramName, paramValue);
                }
            }
        }

        // Puts sign back in the map even when its value was empty, and maps it to null when the
        // parameter is missing.
        paramsMap.put("sign",sign);
        String paramString = JsonUtils.toJson(paramsMap, false);

        logger.info("********拦截器ApiInterceptor接口参数值******map={},signUrl={}", JSON.toJSONString(paramsMap),signUrl);

        String signResult = "";
        //调edb2签名校验
        signResult = HttpRequest.post(signUrl, "paramString=" + URLEncoder.encode(paramString, "UTF-8"));
        logger.info("********拦截器ApiInterceptor接口验签返回结果******signResult={}", signResult);

        if(StringUtils.isNotBlank(signResult)){
            JSONObject signJson = JSON.parseObject(signResult);
            logger.info("********拦截器ApiInterceptor接口验签返回结果******signJson={}", signJson);
            String signStatus = signJson.getString("status");
            // The status is read as a string, so a reply with a numeric 200 also matches.
            if("200".equals(signStatus)){
                return true;
            }else{
                // On a failed check, the verifier's own reply is passed back to the client
                // unchanged.
                PrintWriter pw = httpServletResponse.getWriter();
                //校验签名不正确
                pw.print(signResult);
                pw.flush();
                pw.close();
                return false;
            }
        }else{
            // A blank reply from the verifier is treated as a bad signature, and a generic error
            // is sent instead.
            PrintWriter pw = httpServletResponse.getWriter();
            //校验签名不正确
            pw.print(JsonUtils.toJson(BaseJsonVo.error("签名不正确"), false));
            pw.flush();
            pw.close();
            return false;
        }
    }

    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, ModelAndView modelAndView) throws Exception {
    }

    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, Exception e) throws Exception {

    }
}
