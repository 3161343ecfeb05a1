/*
 * An empty Serializable result type that declares only serialVersionUID.
 */
package cc.mirifen.active.vo;

import java.io.Serializable;

/**
 * 红包结果
 */
public class RedpackageResultVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
