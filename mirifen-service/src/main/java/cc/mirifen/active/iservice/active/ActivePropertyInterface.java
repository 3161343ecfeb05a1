/*
 * Declares lookups and copying for per-activity property settings, on top of the generic
 * BaseInterface operations keyed by Integer.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.PicLinkVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;
import java.util.Map;

/**
 * 活动模块属性配置接口
 */
public interface ActivePropertyInterface extends BaseInterface<ActivePropertyEntity, Integer> {

    /**
     * 根据类型获取顾客分享图片
     * @param bindCode
     * @param propertyType
     * @return
     */
    Map<String, List<PicLinkVo>> getPicPropertyList(String bindCode, String propertyType);

    /**
     * Lists the properties stored for one activity number.
     */
    List<ActivePropertyEntity> getActivePropertyList(String activeNo);

    /**
     * Narrows the lookup to a single property of the given type.
     */
    ActivePropertyEntity getActiveProperty(String activeNo, String propertyType);

    /**
     * Copies properties from the source activity to the activity numbered targetActiveNo.
     */
    public BaseJsonVo copyActiveProperty(ActiveEntity source, String targetActiveNo);
}
