/*
 * Contract over platforms and their groups: single lookups by id, a combined platform-and-group
 * view for a customer, platform lists per group or across all groups, and a paged listing
 * restricted to one platform group.
 */
package cc.mirifen.mall.iservice.platform;

import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;

import java.util.List;
import com.github.pagehelper.PageInfo;
import cc.mirifen.mall.entity.platform.PlatFormEntityVo;

public interface PlatFormInterface {

    PlatFormEntity getPlatForm(int id);

    int getPlatFormGroupId(int id);

    /**
     * The overload below adds an openId alongside the int customer id.
     */
    PlatFormAndGroupVo getPlatFormAndGroup(int customerId);

    PlatFormAndGroupVo getPlatFormAndGroup(int customerId,String openId);

    List<PlatFormEntity> getValidPlatFormList(int groupId);

    List<PlatFormEntity> getValidPlatFormList4All();

    /**
     * Returns a PageHelper PageInfo built from the page number and page size.
     */
    PageInfo<PlatFormEntityVo> getPlatFormList(int pageNum, int pageSize, int platformGroupId);
}
