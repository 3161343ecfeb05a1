/*
 * Maintains roles: it reads a role by id, saves and updates roles after validRole checks, and
 * lists roles either paged through PageHelper or all at once. Saves and updates return validRole's
 * result, so a failed check skips the database write.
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

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleService implements SysRoleInterface {

    @Autowired
    private MallRoleMapper mallRoleMapper;

    @Override
    public MallRoleEntity getMallRole(int roleId) {
        return mallRoleMapper.selectByPrimaryKey(roleId);
    }

    @Override
    public BaseJsonVo saveMallRole(MallRoleEntity mallRoleEntity) {
        BaseJsonVo rs = validRole(mallRoleEntity);
        if (!rs.isSuccess())
            return rs;
        // insertSelective writes only the role's non-null fields.
        mallRoleMapper.insertSelective(mallRoleEntity);
        return rs;
    }

    @Override
    public BaseJsonVo updateMallRole(MallRoleEntity mallRoleEntity) {
        BaseJsonVo rs = validRole(mallRoleEntity);
        if (!rs.isSuccess())
            return rs;
        // The selective update changes only the non-null fields, so omitted fields keep their
        // stored values.
        mallRoleMapper.updateByPrimaryKeySelective(mallRoleEntity);
        return rs;
    }

    private BaseJsonVo validRole(MallRoleEntity mallRoleEntity) {
        // The name is checked before the company, so an empty name returns the name message even
        // when the platform group is also missing.
        if (StringUtil.isEmpty(mallRoleEntity.getRoleName())) {
            return BaseJsonVo.paramError("请输入角色名称");
        }
        if (mallRoleEntity.getPlatformGroupId() == null) {
            return BaseJsonVo.paramError("请选择所属公司");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public PageInfo getMallRoleList(int pageNum, int pageSize, String roleName, int platformGroupId, String userId) {
        // startPage applies to the next query on this thread, so the mapper call must follow
        // directly; its rows end up in page.
        Page<MallRoleEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        mallRoleMapper.getMallRoleList(roleName, platformGroupId, userId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public List<MallRoleEntity> getAllRoles() {
        // The blank entity passes no filter values to getList.
        return mallRoleMapper.getList(new MallRoleEntity());
    }
}
