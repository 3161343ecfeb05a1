/*
 * Adds no fields to PageForm; every property it has comes from that superclass.
 */
package cc.mirifen.mall.entity.weixin;

import cc.mirifen.framework.common.utils.page.PageForm;
import java.io.Serializable;

/**
 * Mini card query vo.
 */
public class MiniCardQueryVo extends PageForm implements Serializable {

    private static final long serialVersionUID = 1L;
}
