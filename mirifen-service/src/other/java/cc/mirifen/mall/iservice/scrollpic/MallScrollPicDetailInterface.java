/*
 * Contract for scroll picture detail entries: save and update with BaseJsonVo results, fetch by an
 * int id, and list pages or valid entries under a scroll picture.
 */
package cc.mirifen.mall.iservice.scrollpic;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MallScrollPicDetailInterface {

    public BaseJsonVo saveMallScrollPicDetail(MallScrollPicDetailEntity scrollPicDetail);

    public BaseJsonVo updateMallScrollPicDetail(MallScrollPicDetailEntity scrollPicDetail);

    public MallScrollPicDetailEntity getMallScrollPicDetail(int detailId);

    /**
     * All ids here are primitive ints, so callers cannot pass null for any filter.
     */
    PageInfo getMallScrollPicDetailList(int pageNum, int pageSize, int picDetailId, int scrollPicId);

    List<MallScrollPicDetailEntity> getVailMallScrollPicDetailList(int scrollPicId, int detailId);
}
