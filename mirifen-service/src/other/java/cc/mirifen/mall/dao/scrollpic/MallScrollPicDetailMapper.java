/*
 * MyBatis mapper for MallScrollPicDetailEntity with Integer keys, adding queries by platform and
 * picture type and by scroll id and enabled flag.
 */
package cc.mirifen.mall.dao.scrollpic;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntity;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallScrollPicDetailMapper extends BaseDao<MallScrollPicDetailEntity, Integer> {
	/**
	 * Both arguments are primitives, so callers must always supply them.
	 */
	public List<MallScrollPicDetailEntity> getVailMallScrollPicDetail(@Param("platformId") int platformId, @Param("picType") int picType);
	
	List<MallScrollPicDetailEntityVo> getMallScrollPicDetailList(@Param("scrollId") int scrollId,@Param("enabled") int enabled);
}
