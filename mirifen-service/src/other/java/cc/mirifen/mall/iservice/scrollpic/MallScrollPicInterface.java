/*
 * Contract for scroll pictures: save, update, fetch by an int id, and a sorted, paged listing
 * filtered by an example entity.
 */
package cc.mirifen.mall.iservice.scrollpic;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;

import com.github.pagehelper.PageInfo;

public interface MallScrollPicInterface {

    public BaseJsonVo saveMallScrollPic(MallScrollPicEntity scrollPic);

    public BaseJsonVo updateMallScrollPic(MallScrollPicEntity scrollPic);

    public MallScrollPicEntity getMallScrollPic(int scrollId);

    /**
     * pageSize comes before pageNum here, the reverse of the detail listing.
     */
    public PageInfo getMallScrollPicList(int pageSize, int pageNum, String sortBy, MallScrollPicEntity scrollPic);

}
