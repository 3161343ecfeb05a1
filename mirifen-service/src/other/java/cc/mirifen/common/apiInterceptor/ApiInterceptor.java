/*
 * Gates API requests by sending their parameters to an external signature-check service before the
 * handler runs. preHandle puts each parameter's non-empty first value into a key-sorted map and
 * adds sign. It serializes the map to JSON, posts it to edb2.signUrl, and lets the request through
 * only on status "200". Otherwise it writes an error body itself and stops the chain.
 */
package cc.mirifen.common.apiInterceptor;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;

import com.alibaba.druid.support.json.JSONUtils;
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

public class ApiInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(ApiInterceptor.class);

    /**
     * Address of the signature-check service, read from the edb2.signUrl property; every
     * allow-or-reject decision in preHandle depends on its reply.
     */
    @Value("${edb2.signUrl}")
    private String signUrl;

    @Override
    public boolean preHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object obj)
            throws Exception {

    	// These are set before getWriter is called, because a servlet response ignores a character
    	// encoding set afterwards; this keeps the Chinese error text written below readable.
    	httpServletResponse.setCharacterEncoding("utf-8");  
        httpServletResponse.setContentType("text/html; charset=utf-8");  

        Enumeration<String> paramNames = httpServletRequest.getParameterNames();
        String sign = httpServletRequest.getParameter("sign");
        SortedMap<String, String> paramsMap = new TreeMap<>();

        //传过来的参数封装进treemap
        while (paramNames.hasMoreElements()) {
            String paramName = paramNames.nextElement();

            String[] paramValues = httpServletRequest.getParameterValues(paramName);
            if (paramValues.length > 0) {
                String paramValue = paramValues[0];
                // Only the first value of a repeated parameter is kept, and a parameter whose
                // first value is empty is dropped; for example ?a=1&a=2&b= yields {a=1}.
                if (paramValue.length() != 0) {
                    paramsMap.put(paramName, paramValue);
                }
            }
        }

        // sign is put back unconditionally, so it appears in the map even when it is empty or
        // absent (with a null value in that case).
        paramsMap.put("sign",sign);

        // 记录拦截器接口名  接口参数
        MallOrderSyncInfoEntity mallOrderSyncInfoEntity = new MallOrderSyncInfoEntity();
        mallOrderSyncInfoEntity.setApiName(httpServletRequest.getRequestURI());
        mallOrderSyncInfoEntity.setApiParam(JsonUtils.toJson(paramsMap,false));
        mallOrderSyncInfoEntity.setDirection(1);
        mallOrderSyncInfoEntity.setCreateTime(DateUtils.now());
        mallOrderSyncInfoEntity.setSyncName("EDB");


        String paramString = JsonUtils.toJson(paramsMap,false);       //将map转换为json

        logger.info("********拦截器ApiInterceptor接口参数值******map={},signUrl={}",JSON.toJSONString(paramsMap),signUrl);

        String signResult="";

        // The JSON is URL-encoded and sent as the single form field paramString; only the reply
        // text decides the outcome.
        signResult = HttpRequest.post(signUrl,"paramString="+ URLEncoder.encode(paramString, "UTF-8"));

        // 记录拦截器接口返回
        mallOrderSyncInfoEntity.setApiReturn(signResult);
        mallOrderSyncInfoEntity.setWarnLevel(5);


        logger.info("********拦截器ApiInterceptor接口验签返回结果******signResult={}",signResult);

        //验签结果验证
        if(StringUtils.isNotBlank(signResult)){
            JSONObject signJson = JSON.parseObject(signResult);

            logger.info("********拦截器ApiInterceptor接口验签返回结果******signJson={}",signJson);

            String signStatus = signJson.getString("status");
            // Only the string status "200" lets the handler run; any other reply, for example
            // {"status":"401",...}, is echoed to the client unchanged and the chain stops.
            if("200".equals(signStatus)){
                // 继续执行后面的代码
                return true;
            }else {
               //验签错误返回错误信息json
                PrintWriter pw = httpServletResponse.getWriter();

                String signError = signResult;
                pw.print(signError);
                pw.flush();
                pw.close();
                return false;
            }
        }else {
            //验签错误返回错误信息json
            PrintWriter pw = httpServletResponse.getWriter();

            // A blank reply from the signing service is treated as a bad signature and answered
            // with a generic error object.
            String signError = JSONUtils.toJSONString(BaseJsonVo.error("签名不正确"));
            pw.print(signError);
            pw.flush();
            pw.close();
            return false;
        }

    }

    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object obj, ModelAndView modelAndView)
            throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object obj, Exception e)
            throws Exception {

    }
}
