/*
 * MyBatis mapper for MaterialEntity that adds a search returning detail rows.
 */
package cc.mirifen.scrm.dao.material;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.material.MaterialDetailEntity;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialEntitySearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialMapper extends BaseDao<MaterialEntity,Integer> {
    /**
     * The result type is MaterialDetailEntity, not MaterialEntity, and the search object's
     * properties are read by name in the SQL.
     */
    List<MaterialDetailEntity> getMaterialList(MaterialEntitySearchVo vo);
}
