/*
 * Declares property listing, saving and deletion. getPropertyList is overloaded: a PropertyEntity
 * gets a BaseJsonVo and a PropertyQueryVo gets a PageHelper PageInfo, so the argument's static
 * type picks the variant.
 */
package cc.mirifen.scrm.iservice.property;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.property.PropertyQueryVo;

import com.github.pagehelper.PageInfo;

public interface PropertyInterface extends BaseInterface<PropertyEntity, Integer> {
    BaseJsonVo getPropertyList(PropertyEntity property);

    PageInfo getPropertyList(PropertyQueryVo queryVo);

    BaseJsonVo saveProperty(PropertyEntity property);

    BaseJsonVo deleteProperty(Integer propertyId);
}
