/*
 * Reads and writes WeiXinBaseEntity rows, with memcached in front of reads. A single row read by
 * id goes through a read-through cache, and a save inserts or updates the row. Around each save,
 * entries in five cache namespaces keyed by id, app id or platform id are dropped. Lists are paged
 * with PageHelper.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinBaseMapper;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseVo;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.github.pagehelper.PageHelper;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class WeiXinBaseService  extends BaseService implements WeiXinBaseInterface {

    @Autowired
    private WeiXinBaseMapper weiXinBaseMapper;

    @Autowired
    private MemcachedService memcachedService;

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinBaseService.getWeiXinBase", expiration = 60 * 3)
    public WeiXinBaseEntity getWeiXinBase(@ParameterValueKeyProvider Integer id) {
        return weiXinBaseMapper.selectByPrimaryKey(id);
    }

    @Override
    public boolean saveWeiXinBase(WeiXinBaseEntity weiXinBaseEntity) {
        // Entries are dropped before and again after the write, so a read afterwards loads from the mapper.
        removCache(weiXinBaseEntity.getWeixinBaseId(), weiXinBaseEntity.getAppid(), weiXinBaseEntity.getPlatformId());

        // A null or zero id means insert, any other id means update; either way the save counts as
        // successful when at least one row is affected.
        boolean saved = (weiXinBaseEntity.getWeixinBaseId() == null || weiXinBaseEntity.getWeixinBaseId() == 0)?
                weiXinBaseMapper.insertSelective(weiXinBaseEntity) >= 1:
                weiXinBaseMapper.updateByPrimaryKeySelective(weiXinBaseEntity) >= 1;
        // This runs after the write, so it uses whatever id the entity holds at that point.
        removCache(weiXinBaseEntity.getWeixinBaseId(), weiXinBaseEntity.getAppid(), weiXinBaseEntity.getPlatformId());
        return saved;

    }

    @Override
    public List<WeiXinBaseVo> getWeiXinBaseList(Pageable pageable) {
        // Pageable counts pages from zero and PageHelper counts from one, so page 0 is requested
        // as page 1.
        return PageHelper.startPage(pageable.getPageNumber() + 1,pageable.getPageSize())
                .doSelectPage(() -> weiXinBaseMapper.getPageList( new WeiXinBaseEntity()));
    }

    /**
     * A null id is mapped to the key "0", and the platform id is turned into a string key.
     */
    private void removCache(Integer id, String appId, int platformId){
        memcachedService.delete("WeiXinBaseService.getWeiXinBase", id == null ? "0":String.valueOf(id));
        memcachedService.delete("WeiXinBaseService.getWeiXinBasefromAppId", appId);
        memcachedService.delete("WeiXinBaseService.getAccessToken", appId);
        memcachedService.delete("WeiXinBaseService.getAccessTokenByPlatformId", String.valueOf(platformId));
        memcachedService.delete("WeiXinBaseService.getWeixinBaseByFlatformId", String.valueOf(platformId));
    }

    @Override
    public WeiXinBaseEntity selectByPrimaryKey(Integer id) {
        return weiXinBaseMapper.selectByPrimaryKey(id);
    }
}
