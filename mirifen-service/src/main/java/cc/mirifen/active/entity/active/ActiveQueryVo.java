/*
 * Activity query condition that adds nothing to QueryVo except its own serial version id.
 */
package cc.mirifen.active.entity.active;

import cc.mirifen.active.vo.QueryVo;

import java.io.Serializable;

/**
 * 活动查询条件
 */
public class ActiveQueryVo extends QueryVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
