/*
 * Turns exceptions thrown by Spring MVC handlers into JSON responses. Authorization failures get a
 * not-logged-in payload without logging; any other exception is logged together with the request's
 * access log and gets a generic error payload.
 */
package cc.mirifen.common.exception;

import cc.mirifen.framework.common.utils.log.AccessLogEntity;
import cc.mirifen.framework.common.utils.log.LoggerUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

public class MyExceptionHandler implements HandlerExceptionResolver {
    private final static Logger log = LoggerFactory.getLogger(MyExceptionHandler.class);

    @ResponseBody
    @Override
    public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        //未登录异常返回未登录结果，其它异常记录访问日志后统一返回错误结果
        ModelAndView mav = new ModelAndView(new MappingJackson2JsonView());

        // instanceof is already false for null, so a null ex goes to the else branch.
        if(ex!=null && ex instanceof AuthorizeException){
            BaseJsonVo.noLogin().addObject(mav);
        }else{
            // The request's access log is serialized next to the stack trace, so each failure can
            // be matched to its request.
            AccessLogEntity entity = LoggerUtil.getAccessLog(request);
            log.error(JSON.toJSONString(entity), ex);
            BaseJsonVo.error().addObject(mav);
        }
        // Returning a non-null ModelAndView tells Spring the exception is handled, so no later
        // resolver runs.
        return mav;
    }

}
