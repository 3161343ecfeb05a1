/*
 * MyBatis mapper for shopping-rule rows on BaseDao with an Integer key.
 */
package cc.mirifen.mall.dao.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingRuleListVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallShoppingRuleMapper extends BaseDao<MallShoppingRuleEntity,Integer>{
    /**
     * Takes the entity itself as the parameter object, so the mapped SQL reads its property values
     * by name.
     */
    List<MallShoppingRuleListVo> getShoppingRuleList(MallShoppingRuleEntity rule);
}
