/*
 * Reads and writes platform records through PlatFormMapper and keeps four memcached namespaces in
 * step with them: PlatForm and PlatFormAndGroup keyed by platform id, and PlatFormList and
 * ValidPlatFormList keyed by platform group id. Single-platform and per-group list reads are
 * cached for 7200 seconds, either by the read-through annotation or by explicit get and set calls.
 * Each write path ends in removeCache, so the next read of those keys goes back to the database.
 * Reads and writes are routed to separate data sources by annotation.
 */
package cc.mirifen.mall.service.platform;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.platform.PlatFormMapper;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntityVo;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 平台信息
 */
@Service
public class PlatFormService implements PlatFormInterface {

    private static final Logger log = LoggerFactory.getLogger(PlatFormService.class);

    @Autowired
    private PlatFormMapper platFormMapper;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    @WriteDataSource
    public PlatFormEntity savePlatForm(PlatFormEntity platFormEntity) {
        platFormEntity.setCreateTime(DateUtils.now());
        platFormMapper.insertSelective(platFormEntity);
        removeCache(platFormEntity.getPlatformId(), platFormEntity.getPlatformGroupId());
        return platFormEntity;
    }

    @Override
    @WriteDataSource
    public PlatFormEntity updatePlatForm(PlatFormEntity platFormEntity) {
        // This read must run before the update; a read made afterwards would return the new group
        // id, and the old group's cached lists would stay stale.
        PlatFormEntity previous = platFormMapper.selectByPrimaryKey(platFormEntity.getPlatformId());
        platFormMapper.updateByPrimaryKeySelective(platFormEntity);
        // The list caches of both the passed group id and the group stored before the update are
        // evicted.
        removeCache(platFormEntity.getPlatformId(), platFormEntity.getPlatformGroupId());
        if (previous != null) {
            removeCache(platFormEntity.getPlatformId(), previous.getPlatformGroupId());
        }
        return platFormEntity;
    }

    @Override
    @WriteDataSource
    public void deletePlatForm(int platformId) {
        // This direct call does not pass through the Spring proxy, so the cached copy is bypassed
        // and the row comes from the mapper; a missing platform makes the next line throw
        // NullPointerException.
        PlatFormEntity platFormEntity = getPlatForm(platformId);
        // Deletion is a soft delete: status -1 is written back and the row stays in the table.
        platFormEntity.setStatus(-1);
        platFormMapper.updateByPrimaryKeySelective(platFormEntity);
        removeCache(platformId, platFormEntity.getPlatformGroupId());
    }

    @Override
    @ReadThroughSingleCache(namespace = "PlatForm", expiration = 7200)
    @ReadDataSource
    public PlatFormEntity getPlatForm(@ParameterValueKeyProvider int platformId) {
        return platFormMapper.selectByPrimaryKey(platformId);
    }

    @Override
    public int getPlatFormGroupId(int platformId) {
        // 通过代理调用，使缓存注解生效
        PlatFormService service = (PlatFormService) AopContext.currentProxy();
        PlatFormEntity platFormEntity = service.getPlatForm(platformId);
        if (platFormEntity != null) {
            return platFormEntity.getPlatformGroupId();
        }
        // 0 is returned for an unknown platform id.
        return 0;
    }

    @Override //memcached
    @ReadDataSource
    public PlatFormAndGroupVo getPlatFormAndGroup(int platformId) {
        log.info("getPlatFormAndGroup,platformId:" + platformId);

        try {
            // Cache-aside by hand: a miss loads the row from the mapper and stores it for 7200
            // seconds under the key that removeCache clears.
            Object obj = memcachedService.get("PlatFormAndGroup", String.valueOf(platformId));
            if (obj == null) {
                PlatFormAndGroupVo vo = platFormMapper.getPlatFormAndGroup(platformId);
                memcachedService.set("PlatFormAndGroup", String.valueOf(platformId), vo, 7200);
                return vo;
            }
            return (PlatFormAndGroupVo) obj;
        } catch (Exception e) {
            log.error("getPlatFormAndGroup ERROR", e);
            return platFormMapper.getPlatFormAndGroup(platformId);
        }
    }

    @Override
    @ReadDataSource
    public PlatFormAndGroupVo getPlatFormAndGroup(int platformId, String uid) {
        log.info("getPlatFormAndGroup,platformId:" + platformId + ",uid=" + uid);

        try {
            Object obj = memcachedService.get("PlatFormAndGroup", String.valueOf(platformId));
            if (obj == null) {
                PlatFormAndGroupVo vo = platFormMapper.getPlatFormAndGroup(platformId);
                memcachedService.set("PlatFormAndGroup", String.valueOf(platformId), vo, 7200);
                return vo;
            }
            return (PlatFormAndGroupVo) obj;
        } catch (Exception e) {
            log.error("getPlatFormAndGroup ERROR", e);
            return platFormMapper.getPlatFormAndGroup(platformId);
        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "ValidPlatFormList", expiration = 7200)
    @ReadDataSource
    public List<PlatFormEntity> getValidPlatFormList(@ParameterValueKeyProvider int platformGroupId) {
        PlatFormEntity platFormEntity = new PlatFormEntity();
        // Status 1 on the probe entity limits the query to valid platforms; the result is cached
        // per group in ValidPlatFormList.
        platFormEntity.setStatus(1);
        platFormEntity.setPlatformGroupId(platformGroupId);
        return platFormMapper.getList(platFormEntity);
    }

    @Override
    @ReadThroughSingleCache(namespace = "PlatFormList", expiration = 7200)
    @ReadDataSource
    public List<PlatFormEntity> getPlatFormList(@ParameterValueKeyProvider int platformGroupId) {
        PlatFormEntity platFormEntity = new PlatFormEntity();
        // Only the group id is set on the probe, so this method adds no status filter; the result
        // is cached per group in PlatFormList.
        platFormEntity.setPlatformGroupId(platformGroupId);
        return platFormMapper.getList(platFormEntity);
    }

    @Override
    public List<PlatFormEntity> getPlatFormList() {
        // Neither of the two whole-table reads is cached, so they see writes at once.
        return platFormMapper.getList(new PlatFormEntity());
    }

    @Override
    public List<PlatFormEntity> getValidPlatFormList4All() {
        PlatFormEntity platFormEntity = new PlatFormEntity();
        platFormEntity.setStatus(1);
        return platFormMapper.getList(platFormEntity);
    }

    /**
     * 分页数据
     *
     * @param pageNum       页数
     * @param pageSize      每页记录数
     * @param platformGroupId 平台分组id
     * @return
     */
    @Override
    public PageInfo<PlatFormEntityVo> getPlatFormList(int pageNum, int pageSize, int platformGroupId) {
        // startPage binds paging to the next query on this thread, so it must come directly before
        // the mapper call. The mapper's return value is ignored because the Page object collects
        // the rows and totals.
        Page<PlatFormEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        platFormMapper.getPlatFormList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        return pg;
    }


    /**
     * Evicts the two per-platform entries by platform id and the two per-group lists by group id.
     */
    private void removeCache(Integer platformId, Integer platformGroupId) {
        memcachedService.delete("PlatForm", platformId + "");
        memcachedService.delete("PlatFormAndGroup", platformId + "");
        memcachedService.delete("PlatFormList", platformGroupId + "");
        memcachedService.delete("ValidPlatFormList", platformGroupId + "");
    }

}
