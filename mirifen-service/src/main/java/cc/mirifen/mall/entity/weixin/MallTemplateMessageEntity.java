/*
 * Declares a serializable type that carries no state of its own.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Mall template message entity.
 */
public class MallTemplateMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
