/*
 * Service contract for share records keyed by Integer, adding a save and a paged list.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.ShareEntity;

import com.github.pagehelper.PageInfo;

public interface ShareInterface extends BaseInterface<ShareEntity, Integer> {
    BaseJsonVo saveShare(ShareEntity share);

    /**
     * Page size precedes page number, and queryModel is a ShareEntity that holds the query values.
     */
    PageInfo<ShareEntity> getSharePageList(Integer pageSize, Integer pageNumber, ShareEntity queryModel);

}
