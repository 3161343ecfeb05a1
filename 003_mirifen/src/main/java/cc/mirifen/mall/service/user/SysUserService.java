package cc.mirifen.mall.service.user;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.user.MallRoleResourceMapper;
import cc.mirifen.mall.dao.user.MallUserMapper;
import cc.mirifen.mall.dao.user.MallUserRoleMapper;
import cc.mirifen.mall.entity.user.MallRoleResourceEntity;
import cc.mirifen.mall.entity.user.MallRoleResourceEntityVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.entity.user.MallUserMenuRsVo;
import cc.mirifen.mall.entity.user.MallUserMenuVo;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;
import cc.mirifen.mall.entity.user.MallUserRoleEntityVo;
import cc.mirifen.mall.iservice.user.SysUserInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserService implements SysUserInterface {

    @Autowired
    MallUserMapper mallUserMapper;
    @Autowired
    MallUserRoleMapper mallUserRoleMapper;
    @Autowired
    MallRoleResourceMapper mallRoleResourceMapper;

    /**
     * 保存用户
     *
     * @param mallUserEntity
     * @return
     */
    @Override
    public BaseJsonVo saveMallUser(MallUserEntity mallUserEntity) {

        BaseJsonVo rs = validUser(mallUserEntity);
        if (!rs.isSuccess()) {
            return rs;
        }
        mallUserEntity.setUserId(IDGenerate.getUniqueID() + "");
        mallUserEntity.setCreateTime(DateUtils.now());
        mallUserEntity.setUserType(1);
        mallUserEntity.setPassword(MD5.sign("mirifen", mallUserEntity.getPassword()));
        mallUserMapper.insertSelective(mallUserEntity);
        return BaseJsonVo.success("");
    }

    /**
     * 更新用户
     *
     * @param mallUserEntity
     * @return
     */
    @Override
    public BaseJsonVo updateMallUser(MallUserEntity mallUserEntity) {
        BaseJsonVo rs = validUser(mallUserEntity);
        if (!rs.isSuccess()) {
            return rs;
        }
        if (!StringUtils.isEmpty(mallUserEntity.getPassword())) {
            mallUserEntity.setPassword(MD5.sign("mirifen", mallUserEntity.getPassword()));
        }
        mallUserMapper.updateByPrimaryKeySelective(mallUserEntity);
        return BaseJsonVo.success("");
    }

    private BaseJsonVo validUser(MallUserEntity mallUserEntity) {
        if (StringUtils.isEmpty(mallUserEntity.getUserName())) {
            return BaseJsonVo.paramError("登录名不能为空");
        }
        if (StringUtils.isEmpty(mallUserEntity.getUserNick())) {
            return BaseJsonVo.paramError("昵称不能为空");
        }
        if (StringUtils.isEmpty(mallUserEntity.getUserId())) {
            if (StringUtils.isEmpty(mallUserEntity.getPassword())) {
                return BaseJsonVo.paramError("密码不能为空");
            }
        }
        if (mallUserEntity.getPlatformGroupId() == null) {
            return BaseJsonVo.paramError("所属公司不能为空");
        }
        return BaseJsonVo.success("");
    }

    /**
     * 用户列表
     *
     * @param pageNum
     * @param pageSize
     * @param userName
     * @param userNick
     * @param platformGroupId
     * @return
     */
    @Override
    public PageInfo getMallUserList(int pageNum, int pageSize, String userName, String userNick, int platformGroupId) {
        Page<MallUserEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        mallUserMapper.getMallUserList(userName, userNick, platformGroupId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @ReadThroughSingleCache(namespace = "getMallUserNickName", expiration = 3600 * 2)
    @Override
    public String getMallUserNickName(@ParameterValueKeyProvider String user_id) {
        MallUserEntity mallUserEntity = getMallUser(user_id);
        return mallUserEntity == null ? "" : mallUserEntity.getUserNick();
    }

    @Override
    public MallUserEntity getMallUser(String user_id) {
        return mallUserMapper.selectByPrimaryKey(user_id);
    }

    @Override
    public MallUserEntity getSysUser4name(String user_name) {
        return mallUserMapper.getSysUser4name(user_name);
    }

    /**
     * 用户菜单：按父资源分组，组内与组间均按父资源顺序排序
     */
    @Override
    public List<MallUserMenuRsVo> getSysUserMenu(String user_id) {
        List<MallUserMenuVo> ls = mallUserMapper.getUserMenuList(user_id);
        List<MallUserMenuRsVo> rs = new ArrayList<>();
        Map<Long, List<MallUserMenuVo>> map = ls.stream().collect(Collectors.groupingBy(o -> o.getParentResourceId()));

        map.entrySet().forEach(longListEntry -> {
            MallUserMenuRsVo rsvo = new MallUserMenuRsVo();
            rsvo.setMenu_list(longListEntry.getValue());
            rsvo.setParentResourceId(longListEntry.getKey());
            rsvo.setParentResourceName(longListEntry.getValue().get(0).getParentResourceName());
            rsvo.setParentResourceIcon(longListEntry.getValue().get(0).getParentResourceIcon());
            rsvo.setParentResourceOrder(longListEntry.getValue().get(0).getParentResourceOrder());
            rsvo.getMenu_list().sort((o1, o2) -> o1.getParentResourceOrder() - o2.getParentResourceOrder());
            rs.add(rsvo);
        });
        rs.sort((o1, o2) -> o1.getParentResourceOrder() - o2.getParentResourceOrder());
        return rs;
    }

    @Override
    public List<Integer> getSysUserRoleList(String user_id) {
        return mallUserMapper.getSysUserRoleList(user_id);
    }

    @Override
    public List<String> getSysUserResourceList(String user_id) {
        return mallUserMapper.getSysUserResourceList(user_id);
    }

    @Override
    public PageInfo getMallUserRoleList(int pageNum, int pageSize, String userId) {
        Page<MallUserRoleEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        mallUserMapper.getMallUserRoleList(userId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public void saveUserRole(MallUserRoleEntity mallUserRoleEntity) {
        mallUserRoleMapper.insertSelective(mallUserRoleEntity);
    }

    @Override
    public void deleteUserRole(int id) {
        mallUserRoleMapper.deleteByPrimaryKey(id);
    }

    @Override
    public PageInfo getMallRoleResourceList(int pageNum, int pageSize, String roleId, int resourceType) {
        Page<MallRoleResourceEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        mallUserMapper.getMallRoleResourceList(roleId, resourceType);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public void saveRoleResource(MallRoleResourceEntity mallRoleResourceEntity) {
        mallRoleResourceMapper.insertSelective(mallRoleResourceEntity);
    }

    @Override
    public void deleteRoleResource(long id) {
        mallRoleResourceMapper.deleteByPrimaryKey(id);
    }
}
