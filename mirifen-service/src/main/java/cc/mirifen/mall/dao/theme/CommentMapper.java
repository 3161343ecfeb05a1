/*
 * MyBatis mapper for CommentEntity with Integer keys, using only BaseDao's operations.
 */
package cc.mirifen.mall.dao.theme;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.theme.CommentEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommentMapper extends BaseDao<CommentEntity, Integer> {
}
