/*
 * MyBatis mapper for PaperReadEntity that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.PaperReadEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PaperReadMapper extends BaseDao<PaperReadEntity,Integer> {
}
