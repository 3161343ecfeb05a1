/*
 * MyBatis mapper for MallScrollPicEntity with Integer keys, listing MallScrollPicVo rows by
 * platform ids and scroll name.
 */
package cc.mirifen.mall.dao.scrollpic;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallScrollPicMapper extends BaseDao<MallScrollPicEntity, Integer> {
	/**
	 * platformIds is passed as one String, and the mapped SQL decides how it is matched.
	 */
	public List<MallScrollPicVo> getMallScrollPicList(@Param("platformIds") String platformIds, @Param("scrollName") String scrollName);
}
