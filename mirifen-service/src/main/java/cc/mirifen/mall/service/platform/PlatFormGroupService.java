/*
 * Reads platform groups from the read data source with memcached read-through caching for 7200
 * seconds. It soft-deletes a group by setting its status to -1 and then evicting the cached
 * entries. Single groups are cached by id in namespace PlatFormGroup, and the full and valid lists
 * are each cached under key "list".
 */
package cc.mirifen.mall.service.platform;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.platform.PlatFormGroupMapper;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;
import cc.mirifen.mall.iservice.platform.PlatFormGroupInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 平台组
 * <p/>
 */
@Service
public class PlatFormGroupService implements PlatFormGroupInterface {
    private static final Logger log = LoggerFactory.getLogger(PlatFormGroupService.class);

    @Autowired
    private PlatFormGroupMapper platFormGroupMapper;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    @WriteDataSource
    public void deletePlatFormGroup(int platformGroupId) {
        // A missing id yields null here, and the next line then throws NullPointerException.
        PlatFormGroupEntity drug = this.getPlatFormGroup(platformGroupId);
        drug.setStatus(-1);
        // Only the status changes; the row is kept rather than deleted.
        platFormGroupMapper.updateByPrimaryKeySelective(drug);
        // Eviction comes after the update so the next reads reload the changed row and both lists.
        removeCache(platformGroupId);
    }

    @Override
    @ReadDataSource
    @ReadThroughSingleCache(namespace = "PlatFormGroup", expiration = 7200)
    public PlatFormGroupEntity getPlatFormGroup(@ParameterValueKeyProvider int platformGroupId) {
        return platFormGroupMapper.selectByPrimaryKey(platformGroupId);
    }

    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "ValidPlatFormGroupList", expiration = 7200)
    @ReadDataSource
    public List<PlatFormGroupEntity> getValidPlatFormGroupList() {
        PlatFormGroupEntity param = new PlatFormGroupEntity();
        // Status 1 marks a valid group; deleted groups carry -1.
        param.setStatus(1);
        return platFormGroupMapper.getList(param);
    }

    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "PlatFormGroupList", expiration = 7200)
    @ReadDataSource
    public List<PlatFormGroupEntity> getPlatFormGroupList() {
        // An empty entity carries no status, unlike the valid list's status 1 filter.
        return platFormGroupMapper.getList(new PlatFormGroupEntity());
    }

    private void removeCache(Integer platformGroupId) {
        // The namespaces and keys match the cache annotations above, so each delete clears what a
        // read-through stored.
        memcachedService.delete("PlatFormGroup", platformGroupId + "");
        memcachedService.delete("PlatFormGroupList", "list");
        memcachedService.delete("ValidPlatFormGroupList", "list");
    }

}
