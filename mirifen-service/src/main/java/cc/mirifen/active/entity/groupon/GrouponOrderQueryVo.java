/*
 * Declares no query fields; only its fixed serialVersionUID is present.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 团购订单查询条件
 */
public class GrouponOrderQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
