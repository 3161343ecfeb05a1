/*
 * Extends the shared BaseInterface with Long keys for role-data entities. It adds save, delete by
 * a primitive long id, a paged list, and a lookup of right strings for a user.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.user.MallRoleDataEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MallRoleDataInterface extends BaseInterface<MallRoleDataEntity, Long> {
    void saveRoleData(MallRoleDataEntity entity);

    void deleteRoleData(long id);

    /**
     * pageNum and pageSize produce a PageHelper PageInfo; the Integer id may be null, while type
     * is a primitive int.
     */
    PageInfo getMallRoleDataList(int pageNum, int pageSize, Integer id, int type);

    /**
     * type is a String here, unlike the int type in getMallRoleDataList, and busType is a boxed
     * Integer that may be null.
     */
    List<String> getRoleDataRight(String type, String userId, Integer busType);
}
