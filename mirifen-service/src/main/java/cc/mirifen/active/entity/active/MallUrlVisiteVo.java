/*
 * Empty serializable short-link visit statistics type holding only a serial version id.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 短链接访问统计
 */
public class MallUrlVisiteVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
