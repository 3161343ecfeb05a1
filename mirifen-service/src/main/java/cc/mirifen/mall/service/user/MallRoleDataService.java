/*
 * Manages role data-permission records: it saves and deletes rows through the mapper, pages them
 * by role and data type through the inherited getPageList, and hands the lookup of a user's
 * permitted data for a page route to SysUserInterface.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.apiinvoke.sales.ClueCleanInvoke;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.user.MallRoleDataMapper;
import cc.mirifen.mall.entity.user.MallRoleDataEntity;
import cc.mirifen.mall.iservice.user.MallRoleDataInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallRoleDataService extends BaseService<MallRoleDataEntity,Long> implements MallRoleDataInterface {

    @Resource
    private MallRoleDataMapper mallRoleDataMapper;

    @Autowired
    private ClueCleanInvoke clueCleanInvoke;
    @Autowired
    SysUserInterface sysUserInterface;

    @Override
    public void saveRoleData(MallRoleDataEntity roleDataEntity) {
        // insertSelective writes only the entity's non-null fields, so columns left null keep
        // their database defaults.
        mallRoleDataMapper.insertSelective(roleDataEntity);
    }

    @Override
    public void deleteRoleData(long id) {
        mallRoleDataMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageInfo getMallRoleDataList(int pageNum, int pageSize, Integer roleId, int dataType) {
        PageInfo pageInfo = null;
        if(dataType == 0){
            pageInfo = new PageInfo();
        }

        MallRoleDataEntity search = new MallRoleDataEntity();
        search.setDataType(dataType);
        search.setRoleId(roleId);
        // The returned page always comes from getPageList, filtered on both the data type and the
        // role id set above.
        pageInfo = getPageList(pageNum,pageSize,search);
        return pageInfo;
    }

    @Override
    public List<String> getRoleDataRight(String userId, String pageRouterUrl, Integer dataType) {
        // The arguments pass through unchanged, and the strings come entirely from
        // SysUserInterface.
        return  sysUserInterface.getRoleDataRight(
        userId,pageRouterUrl,dataType
        );
    }


}
