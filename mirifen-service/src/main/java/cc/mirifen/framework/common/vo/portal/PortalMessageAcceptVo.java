/*
 * A serializable type that declares no fields of its own.
 */
package cc.mirifen.framework.common.vo.portal;

import java.io.Serializable;

/**
 * 门户消息接收参数（BaseServiceInvoke.acceptMessageApi 的请求体；仓库中无代码设置其内容）。
 */
public class PortalMessageAcceptVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
