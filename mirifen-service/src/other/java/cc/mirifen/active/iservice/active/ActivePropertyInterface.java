/*
 * Declares the activity property service, on top of BaseInterface keyed by Integer. It covers
 * saving, listing, paging, single lookup, copying and deleting properties, mostly returning
 * BaseJsonVo.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

import java.io.UnsupportedEncodingException;

public interface ActivePropertyInterface extends BaseInterface<ActivePropertyEntity,Integer> {

    /**
     * Callers must catch or declare UnsupportedEncodingException, which is the only checked
     * exception in this interface.
     */
    public BaseJsonVo saveReunionActiveProperty(String activeNo, Integer itemId) throws UnsupportedEncodingException;

    /**
     * 保存活动属性
     * @param activeProperty
     * @return
     */
    public BaseJsonVo saveActiveProperty(ActivePropertyEntity activeProperty);

    /**
     * 获取图片属性列表
     * @param query
     * @return
     */
    public BaseJsonVo getPicPropertyList(ActivePropertyQueryVo query);

    /**
     * Unlike getPicPropertyList and getActiveProperty, which wrap their results in BaseJsonVo,
     * this returns a typed PageInfo of entities.
     */
    public PageInfo<ActivePropertyEntity> getActivePropertyList(ActivePropertyQueryVo query);

    public BaseJsonVo getActiveProperty(ActivePropertyQueryVo query);

    /**
     * Copies from a source activity entity to a target that is named only by its activity number.
     */
    public BaseJsonVo copyActiveProperty(ActiveEntity source, String targetActiveNo);

	public BaseJsonVo deleteActiveProperty(ActivePropertyEntity activeItem);

}
