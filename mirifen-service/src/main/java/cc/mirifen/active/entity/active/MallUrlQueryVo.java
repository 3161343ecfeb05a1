/*
 * Empty serializable short-link query condition holding only a serial version id.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 短链接查询条件
 */
public class MallUrlQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
