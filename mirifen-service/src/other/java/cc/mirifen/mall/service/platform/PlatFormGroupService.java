/*
 * Creates, updates, soft-deletes and reads platform groups through PlatFormGroupMapper, sending
 * writes and reads to separate data sources by annotation. Single-group reads and both full lists
 * are cached in memcached for 7200 seconds, under namespace "PlatFormGroup" keyed by id and under
 * "PlatFormGroupList" and "ValidPlatFormGroupList" with key "list". Every write ends in
 * removeCache, which clears that id's entry and both list entries so the next read reloads them.
 * The paged list has no cache annotation and always queries the mapper.
 */
package cc.mirifen.mall.service.platform;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.platform.PlatFormGroupMapper;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;
import cc.mirifen.mall.iservice.platform.PlatFormGroupInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PlatFormGroupService implements PlatFormGroupInterface {
    private static final Logger log = LoggerFactory.getLogger(PlatFormGroupService.class);

    @Autowired
    private PlatFormGroupMapper platFormGroupMapper;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    @WriteDataSource
    public PlatFormGroupEntity savePlatFormGroup(PlatFormGroupEntity platFormGroupEntity) {
        // The creation time is set here, not by the caller, before the selective insert writes the
        // row.
        platFormGroupEntity.setCreateTime(DateUtils.now());
        platFormGroupMapper.insertSelective(platFormGroupEntity);
        removeCache(platFormGroupEntity.getPlatformGroupId());
        return platFormGroupEntity;
    }

    @Override
    @WriteDataSource
    public PlatFormGroupEntity updatePlatFormGroup(PlatFormGroupEntity platFormGroupEntity) {
        platFormGroupMapper.updateByPrimaryKeySelective(platFormGroupEntity);
        removeCache(platFormGroupEntity.getPlatformGroupId());
        return platFormGroupEntity;
    }

    @Override
    @WriteDataSource
    public void deletePlatFormGroup(int platformGroupId) {
        // The entity is loaded first so only its status changes, then the full loaded entity is
        // written back selectively.
        PlatFormGroupEntity platFormGroup = getPlatFormGroup(platformGroupId);
        // Status -1 is a soft delete: the row stays and still shows in getPlatFormGroupList, but
        // drops out of the status-1 list.
        platFormGroup.setStatus(-1);
        platFormGroupMapper.updateByPrimaryKeySelective(platFormGroup);
        removeCache(platformGroupId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "PlatFormGroup", expiration = 7200)
    @ReadDataSource
    public PlatFormGroupEntity getPlatFormGroup(@ParameterValueKeyProvider int platformGroupId) {
        return platFormGroupMapper.selectByPrimaryKey(platformGroupId);
    }

    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "ValidPlatFormGroupList", expiration = 7200)
    @ReadDataSource
    public List<PlatFormGroupEntity> getValidPlatFormGroupList() {
        PlatFormGroupEntity platFormGroupEntity = new PlatFormGroupEntity();
        // Only status 1 rows form the valid list, so soft-deleted groups (status -1) are left out.
        platFormGroupEntity.setStatus(1);
        return platFormGroupMapper.getList(platFormGroupEntity);
    }

    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "PlatFormGroupList", expiration = 7200)
    @ReadDataSource
    public List<PlatFormGroupEntity> getPlatFormGroupList() {
        return platFormGroupMapper.getList(new PlatFormGroupEntity());
    }

    @Override
    public PageInfo getPlatFormGroupList(int pageNum, int pageSize) {
        // startPage applies to the next mapper query on this thread, and the returned page
        // collects its rows and total, so the getList return value is not needed.
        Page<PlatFormGroupEntity> page = PageHelper.startPage(pageNum, pageSize);
        platFormGroupMapper.getList(new PlatFormGroupEntity());
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    private void removeCache(Integer platformGroupId) {
        // These namespace and key pairs must match the read annotations, since the per-id key is
        // the id as text, e.g. 5 becomes "5".
        memcachedService.delete("PlatFormGroup", platformGroupId + "");
        memcachedService.delete("PlatFormGroupList", "list");
        memcachedService.delete("ValidPlatFormGroupList", "list");
    }


}
