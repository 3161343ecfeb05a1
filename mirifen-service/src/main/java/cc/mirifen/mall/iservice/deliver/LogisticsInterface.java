/*
 * Declares a two-filter logistics list query and a save over LogisticsEntity records keyed by
 * String, on top of the shared base operations.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.deliver.LogisticsEntity;

/**
 * 物流展示查询
 *
 */
public interface LogisticsInterface extends BaseInterface<LogisticsEntity, String> {

    /**
     * Both filters are boxed Integer, so null compiles as an argument.
     */
    BaseJsonVo getList(Integer soutceTye, Integer delType);
    
    BaseJsonVo save(LogisticsEntity logistics);
}
