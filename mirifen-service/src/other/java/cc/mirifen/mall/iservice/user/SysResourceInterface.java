/*
 * Declares mall resource management: save and update report through a BaseJsonVo. Two paged lists
 * cover parent resources, filtered by name, platform and status, and leaf resources under a parent
 * id.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallResourceEntity;

import com.github.pagehelper.PageInfo;

public interface SysResourceInterface {

    BaseJsonVo saveMallResource(MallResourceEntity mallResource);

    BaseJsonVo updateMallResource(MallResourceEntity mallResource);

    PageInfo getMallParentResourceList(int pageNum, int pageSize, String name, Integer platId, Integer status);

    /**
     * The status filter is a boxed Integer, so it can be passed as null, while parentId is a plain
     * int and always required.
     */
    PageInfo getMallleafResourceList(int pageNum, int pageSize, int parentId, Integer status);

}
