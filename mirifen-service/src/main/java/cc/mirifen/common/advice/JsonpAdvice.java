/*
 * Wraps JSON response bodies as JSONP when the request has a "callback" or "jsonp" parameter.
 */
package cc.mirifen.common.advice;

import org.springframework.web.servlet.mvc.method.annotation.AbstractJsonpResponseBodyAdvice;

/**
 * 返回jsonp调用配置.
 */
public class JsonpAdvice extends AbstractJsonpResponseBodyAdvice {

    public JsonpAdvice() {
        super("callback", "jsonp");
    }
}
