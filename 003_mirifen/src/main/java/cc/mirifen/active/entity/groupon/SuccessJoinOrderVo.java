package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 成团订单
 */
public class SuccessJoinOrderVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
