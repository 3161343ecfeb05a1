/*
 * MyBatis mapper for URL visit records that declares nothing beyond BaseDao with an Integer key.
 */
package cc.mirifen.mall.dao.shortlink;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shortlink.UrlVisitEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UrlVisitMapper extends BaseDao<UrlVisitEntity, Integer> {

}
