/*
 * Reads platforms and their group details, caching results in memcached for 7200 seconds. Single
 * platforms and the valid lists per group use annotation-driven read-through caching. The
 * platform-and-group view is cached by hand and falls back to the database when the cache fails.
 * getPlatFormGroupId reaches the cached getPlatForm through the current AOP proxy, and
 * getPlatFormList pages a mapper query with PageHelper.
 */
package cc.mirifen.mall.service.platform;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.mall.dao.platform.PlatFormMapper;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.mall.entity.platform.PlatFormEntityVo;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 平台
 * <p/>
 */
@Service
public class PlatFormService implements PlatFormInterface {
    private static final Logger log = LoggerFactory.getLogger(PlatFormService.class);

    @Autowired
    private PlatFormMapper platFormMapper;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    @ReadDataSource
    @ReadThroughSingleCache(namespace = "PlatForm", expiration = 7200)
    public PlatFormEntity getPlatForm(@ParameterValueKeyProvider int platformId) {
        return platFormMapper.selectByPrimaryKey(platformId);
    }

    @Override
    public int getPlatFormGroupId(int platformId) {
        // Calling through AopContext.currentProxy() instead of this lets the cache aspect on
        // getPlatForm run; the call throws IllegalStateException unless proxy exposure is enabled.
        PlatFormEntity platFormEntity = ((PlatFormService) AopContext.currentProxy()).getPlatForm(platformId);
        if (platFormEntity != null) {
            return platFormEntity.getPlatformGroupId();
        }
        // Returns 0 when no platform exists for the id.
        return 0;
    }

    @Override
    @ReadDataSource
    public PlatFormAndGroupVo getPlatFormAndGroup(int platformId) {
        log.info("getPlatFormAndGroup,platformId:" + platformId);
        try {

            // On a miss the view is loaded from the mapper and stored under the platform id for
            // 7200 seconds; on a hit the cached object is cast back to PlatFormAndGroupVo.
            Object obj = memcachedService.get("PlatFormAndGroup", String.valueOf(platformId));
            if (obj == null) {
                PlatFormAndGroupVo vo = platFormMapper.getPlatFormAndGroup(platformId);
                memcachedService.set("PlatFormAndGroup", String.valueOf(platformId), vo, 7200);
                return vo;
            }
            return (PlatFormAndGroupVo) obj;

        } catch (Exception e) {
            // Any cache or cast failure is logged and the view is read straight from the mapper,
            // so the call does not fail.
            log.error("getPlatFormAndGroup ERROR", e);
            return platFormMapper.getPlatFormAndGroup(platformId);
        }
    }

    @Override
    @ReadDataSource
    public PlatFormAndGroupVo getPlatFormAndGroup(int platformId, String uid) {
        // uid is only logged; lookup and caching match the one-argument overload and share its
        // cache entries.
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

    /**
     * Cached per group id in namespace ValidPlatFormList; the valid platforms are those with
     * status 1 in that group.
     */
    @Override
    @ReadDataSource
    @ReadThroughSingleCache(namespace = "ValidPlatFormList", expiration = 7200)
    public List<PlatFormEntity> getValidPlatFormList(@ParameterValueKeyProvider int platformGroupId) {
        PlatFormEntity param = new PlatFormEntity();
        param.setStatus(1);
        param.setPlatformGroupId(platformGroupId);
        return platFormMapper.getList(param);
    }

    /**
     * Applies the same status 1 filter across all groups, with no cache.
     */
    @Override
    public List<PlatFormEntity> getValidPlatFormList4All() {
        PlatFormEntity param = new PlatFormEntity();
        param.setStatus(1);
        return platFormMapper.getList(param);
    }

    /**
     * Platform entries are keyed by platform id and list entries by group id, so both ids are
     * needed.
     */
    private void removeCache(Integer platformId, Integer platformGroupId) {
        memcachedService.delete("PlatForm", platformId + "");
        memcachedService.delete("PlatFormAndGroup", platformId + "");
        memcachedService.delete("PlatFormList", platformGroupId + "");
        memcachedService.delete("ValidPlatFormList", platformGroupId + "");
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
        // startPage binds paging to the next mapper query on this thread, so the query must follow
        // directly. The query fills this same Page object, which is why its return value is not
        // kept. For example, pageNum 2 with pageSize 10 selects rows 11 to 20.
        Page<PlatFormEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        platFormMapper.getPlatFormList(platformGroupId);
        // toPageInfo adds the totals and page counts from the filled page.
        PageInfo pg = page.toPageInfo();
        return pg;
    }
}
