/*
 * Adds no fields: it inherits both properties from JoinOrderVo and declares its own
 * serialVersionUID.
 */
package cc.mirifen.active.entity.groupon;

/**
 * 成团订单
 */
public class SuccessJoinOrderVo extends JoinOrderVo {
    private static final long serialVersionUID = 1L;
}
