/*
 * Validates and stores role records and returns paged role lists through the role mapper. Save and
 * update run the same check and write only when it passes, returning the check's result. Listing
 * opens a PageHelper page just before the mapper query, so the query is paginated and its rows are
 * collected into that page.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.user.MallRoleMapper;
import cc.mirifen.mall.entity.user.MallRoleEntity;
import cc.mirifen.mall.entity.user.MallRoleEntityVo;
import cc.mirifen.mall.iservice.user.SysRoleInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色服务
 */
@Service
public class SysRoleService implements SysRoleInterface {

    /**
     * This mapper is the only state the service holds, so its methods do not depend on being
     * called in any order.
     */
    @Autowired
    private MallRoleMapper mallRoleMapper;
    /**
     * 获取角色实体
     * @param roleId
     * @return
     */
    @Override
    public MallRoleEntity getMallRole(int roleId) {
        return mallRoleMapper.selectByPrimaryKey(roleId);
    }
    /**
     * 保存角色信息
     * @param mallRoleEntity
     * @return
     */
    @Override
    public BaseJsonVo saveMallRole(MallRoleEntity mallRoleEntity){
        BaseJsonVo rs = validRole(mallRoleEntity);
        if(!rs.isSuccess()){
            return rs;
        }
        // This is reached only after validation; the insert's return value is ignored, and the
        // caller receives the success result from validRole.
        mallRoleMapper.insertSelective(mallRoleEntity);
        return rs;
    }
    @Override
    public BaseJsonVo updateMallRole(MallRoleEntity mallRoleEntity) {
        BaseJsonVo rs = validRole(mallRoleEntity);
        if(!rs.isSuccess()){
            return rs;
        }
        mallRoleMapper.updateByPrimaryKeySelective(mallRoleEntity);
        return rs;
    }

    private BaseJsonVo validRole(MallRoleEntity mallRoleEntity){
        // isEmpty rejects both null and "". The name is checked before the company, so an entity
        // missing both gets only the name error.
        if(StringUtil.isEmpty(mallRoleEntity.getRoleName())){
            return BaseJsonVo.paramError("请输入角色名称");
        }
        if(mallRoleEntity.getPlatformGroupId()==null){
            return BaseJsonVo.paramError("请选择所属公司");
        }
        return BaseJsonVo.success("");
    }

    /**
     * 角色列表
     * @param roleName
     * @return
     */
    @Override
    public PageInfo getMallRoleList(int pageNum, int pageSize, String roleName, int platformGroupId, String userId) {
        // startPage binds to the next query on this thread, so it must directly precede the mapper
        // call. The mapper's returned list is dropped because the rows land in page.
        Page<MallRoleEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        mallRoleMapper.getMallRoleList(roleName, platformGroupId, userId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }
}
