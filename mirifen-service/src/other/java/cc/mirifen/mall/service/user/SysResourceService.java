/*
 * Validates and stores resource records and returns paged lists of parent resources, or of the
 * children under one parent, optionally filtered by role. Save and update share one check, which
 * needs a non-empty name and a non-zero type. They write through the mapper only when the check
 * passes. Each list method opens a PageHelper page right before its mapper query and returns that
 * page as a PageInfo.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.user.MallResourceMapper;
import cc.mirifen.mall.entity.user.MallResourceEntity;
import cc.mirifen.mall.iservice.user.SysResourceInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资源服务
 */
@Service
public class SysResourceService implements SysResourceInterface {

    /**
     * This is the only field; every write and list goes through this one mapper.
     */
    @Autowired
    private MallResourceMapper mallResourceMapper;
    /**
     * 保存资源
     * @param mallResourceEntity
     * @return
     */
    @Override
    public BaseJsonVo saveMallResource(MallResourceEntity mallResourceEntity){
        BaseJsonVo rs = valid(mallResourceEntity);
        if(!rs.isSuccess()){
            return rs;
        }
        // The write runs only after valid succeeds, and its result is not returned; the caller
        // gets the success value from valid.
        mallResourceMapper.insertSelective(mallResourceEntity);
        return rs;
    }

    /**
     * 更新资源
     * @param mallResourceEntity
     * @return
     */
    @Override
    public BaseJsonVo updateMallResource(MallResourceEntity mallResourceEntity){
        BaseJsonVo rs = valid(mallResourceEntity);
        if(!rs.isSuccess()){
            return rs;
        }
        mallResourceMapper.updateByPrimaryKeySelective(mallResourceEntity);
        return rs;
    }

    /**
     * 资源列表
     * @param pageNum
     * @param pageSize
     * @param resourceName
     * @param resourceType
     * @param roleId
     * @return
     */
    @Override
    public PageInfo getMallParentResourceList(int pageNum, int pageSize, String resourceName, Integer resourceType, Integer roleId) {

        // The page must be started immediately before the query, because PageHelper applies it to
        // the next query on the thread. The rows are read from page, not from the mapper's return
        // value.
        Page<MallResourceEntity> page = PageHelper.startPage(pageNum, pageSize);
        mallResourceMapper.getMallParentResourceList(resourceName, resourceType, roleId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    /**
     * 子资源
     * @param pageNum
     * @param pageSize
     * @param resourceParentId
     * @param roleId
     * @return
     */
    @Override
    public PageInfo getMallleafResourceList(int pageNum, int pageSize,int resourceParentId, Integer roleId) {

        Page<MallResourceEntity> page = PageHelper.startPage(pageNum, pageSize);
        // This uses the same pagination pattern, so resourceParentId selects whose children are
        // listed, while a null roleId is passed through unchanged.
        mallResourceMapper.getMallleafResourceList(resourceParentId, roleId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    private BaseJsonVo valid(MallResourceEntity mallResourceEntity){
        if(StringUtil.isEmpty(mallResourceEntity.getResourceName())){
            return BaseJsonVo.paramError("请输入资源名称");
        }
        // The null test must come first: with a null type, short-circuiting stops the unboxing in
        // the == 0 comparison, which would otherwise throw. A type of 0 is treated the same as a
        // missing type.
        if(mallResourceEntity.getResourceType()==null ||mallResourceEntity.getResourceType()==0){
            return BaseJsonVo.paramError("请输入资源类型");
        }
        return BaseJsonVo.success("");
    }
}
