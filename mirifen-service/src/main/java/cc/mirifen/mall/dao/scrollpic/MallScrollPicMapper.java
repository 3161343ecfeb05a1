/*
 * MyBatis mapper for scroll-picture rows with one extra carousel list query.
 */
package cc.mirifen.mall.dao.scrollpic;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The single String argument is bound under the plural name platformIds, and the mapped SQL must
 * use that name.
 */
@Mapper
public interface MallScrollPicMapper extends BaseDao<MallScrollPicEntity,Integer>{
    /**
     * 查询图片轮播URL列表
     * @param platformGroupId 平台组ID
     */
    List<MallScrollPicVo> getMallScrollPicList(@Param("platformIds") String platformGroupId);
}
