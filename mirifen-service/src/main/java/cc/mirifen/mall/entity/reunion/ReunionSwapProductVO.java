/*
 * Serializable type whose only field is serialVersionUID.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

/**
 * 代码只把它当作类型使用，没有读写任何字段
 */
public class ReunionSwapProductVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
