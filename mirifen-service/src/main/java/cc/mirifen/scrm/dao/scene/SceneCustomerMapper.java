/*
 * MyBatis mapper for scene customer entities that declares nothing beyond the BaseDao operations
 * it inherits.
 */
package cc.mirifen.scrm.dao.scene;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.scene.SceneCustomerEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SceneCustomerMapper extends BaseDao<SceneCustomerEntity, Integer> {


}
