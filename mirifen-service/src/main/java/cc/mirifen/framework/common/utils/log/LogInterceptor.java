/*
 * Spring MVC interceptor that brackets each handled request. preHandle stores a new
 * AccessLogEntity as a request attribute under LoggerUtil.ACCESS_LOG, and handlers can reach and
 * extend it through LoggerUtil. afterCompletion then fills in the duration and logs the whole
 * entity as one JSON line.
 */
package cc.mirifen.framework.common.utils.log;

import com.alibaba.fastjson.JSON;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 访问日志：请求开始时创建 AccessLogEntity（登录后会填入 customerId），结束时记下耗时并写日志。
 */
public class LogInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(LogInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        AccessLogEntity entity = new AccessLogEntity();
        entity.setUri(request.getRequestURI());
        // The parameter map holds String arrays, so each parameter appears as a JSON array even
        // when it has a single value.
        entity.setParams(JSON.toJSONString(request.getParameterMap()));
        // The address of the direct peer, which is a proxy's address when the request comes
        // through one.
        entity.setIp(request.getRemoteAddr());
        entity.setBeginTime(System.currentTimeMillis());
        request.setAttribute(LoggerUtil.ACCESS_LOG, entity);
        // Never blocks a request; logging only observes.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        AccessLogEntity entity = LoggerUtil.getAccessLog(request);
        // Guards against requests where preHandle did not run or the attribute was replaced with
        // null.
        if (entity != null) {
            // Wall-clock milliseconds, including view rendering, since afterCompletion runs after
            // it.
            entity.setCostTime(System.currentTimeMillis() - entity.getBeginTime());
            log.info(JSON.toJSONString(entity));
        }
    }
}
