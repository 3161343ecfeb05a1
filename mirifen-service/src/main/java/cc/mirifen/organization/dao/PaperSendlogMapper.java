/*
 * MyBatis mapper for PaperSendlogEntity that relies only on the inherited BaseDao operations.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.PaperSendlogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PaperSendlogMapper extends BaseDao<PaperSendlogEntity, Integer> {
}
