/*
 * An empty serializable placeholder for an order reply node; it declares no fields.
 */
package cc.mirifen.utils.shunfeng.entity;

import java.io.Serializable;

/**
 * 顺丰下单返回（Body 中的节点，未读取其内容）
 */
public class OrderResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
