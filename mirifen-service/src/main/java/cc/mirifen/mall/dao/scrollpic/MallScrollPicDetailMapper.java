/*
 * MyBatis mapper for scroll-picture detail rows that extends BaseDao with an Integer key and adds
 * two reads: one by platform and picture type, whose arguments are bound as platformId and
 * picType, and one by scroll id.
 */
package cc.mirifen.mall.dao.scrollpic;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntity;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallScrollPicDetailMapper extends BaseDao<MallScrollPicDetailEntity,Integer>{

    /**
     * 查询有效的滚动图片
     * @param platformGroupId  平台组ID
     * @param scrollType 滚动图片类型
     * @return
     */
    List<MallScrollPicDetailEntity> getVailMallScrollPicDetail(@Param("platformId") int platformGroupId, @Param("picType")int scrollType);


    /**
     * Binds the id as scrollId and returns view objects rather than entities.
     */
    List<MallScrollPicDetailEntityVo> getMallScrollPicDetailList(@Param("scrollId") int scrollId);

}
