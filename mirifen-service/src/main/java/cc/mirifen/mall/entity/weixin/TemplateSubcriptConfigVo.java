/*
 * Declares a serializable type that adds no fields or methods.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Template subcript config vo.
 */
public class TemplateSubcriptConfigVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
