/*
 * MyBatis mapper for image types keyed by Integer, with only inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.image;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.image.ImageTypeEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ImageTypeMapper  extends BaseDao<ImageTypeEntity, Integer> {

}
