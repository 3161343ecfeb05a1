/*
 * Serves a platform's home navigation entries from IndexNavMapper, caching results in memcached
 * for 3600 seconds through read-through annotations keyed by platform id or nav id.
 * getEnableIndexNavList filters the sorted list from getIndexNavList down to shown entries and
 * caches the result under its own namespace. saveIndexNav inserts or updates a row and then calls
 * removeCache. The namespace strings in removeCache repeat the ones on the cached getters, so the
 * single entry and that platform's two lists are dropped.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.IndexNavMapper;
import cc.mirifen.mall.entity.item.IndexNavEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.item.MallBuildPageInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.item.MallIndexNavInterface;
import cc.mirifen.mall.iservice.item.MallPageConfigInterface;
import cc.mirifen.mall.iservice.platform.PlatFormGroupInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * Reads home navigation entries per platform through memcached and clears those entries on change.
 */
@Service
public class MallIndexNavService extends BaseService implements MallIndexNavInterface {
    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private IndexNavMapper indexNavMapper;

    @Autowired
    private PlatFormGroupInterface platFormGroupInterface;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    private MallIndexItemInterface indexItemInterface;

    @Autowired
    private MallBuildPageInterface buildPageInterface;

    @Autowired
    private MallPageConfigInterface pageConfigInterface;

    /**
     * 获取首页导航列表，按序号排序
     * @param platformId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "IndexNavList",  expiration = 3600)
    public List<IndexNavEntity> getIndexNavList(@ParameterValueKeyProvider Integer platformId) {
        // Only platformId is set on the probe entity handed to getList.
        IndexNavEntity indexNavEntity = new IndexNavEntity();
        indexNavEntity.setPlatformId(platformId);
        List<IndexNavEntity> indexNavEntities =  indexNavMapper.getList(indexNavEntity);
        // A null or empty result skips sorting and is returned as it is; otherwise every entry
        // needs a non-null navSn, since compareTo is called on it. Example: navSn values 3, 1, 2
        // come back as 1, 2, 3.
        if(indexNavEntities !=null && indexNavEntities.size() > 0){
            // Sorted by navSn ascending before caching, so cached lists keep this order.
            indexNavEntities.sort((f1, f2) -> f1.getNavSn().compareTo(f2.getNavSn()));
        }
        return indexNavEntities;
    }

    @Override
    @ReadThroughSingleCache(namespace = "IndexNavEntity",  expiration = 3600)
    public IndexNavEntity getIndexNav(@ParameterValueKeyProvider String navId) {

        return indexNavMapper.selectByPrimaryKey(navId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "IndexEnableNavList",  expiration = 3600)
    public List<IndexNavEntity> getEnableIndexNavList(@ParameterValueKeyProvider Integer platformId) {
        // Takes the full list already sorted by navSn, so the filtered list keeps that order.
        List<IndexNavEntity> indexItemEntities = getIndexNavList(platformId);
        if(indexItemEntities != null && indexItemEntities.size() > 0){
            // Keeps entries whose isShow is 1, and every entry needs a non-null isShow. Example:
            // isShow values 1, 0, 1 keep the first and third entries. An empty list is returned
            // unchanged.
            return indexItemEntities.stream().filter(c->c.getIsShow().intValue() == 1).collect(Collectors.toList());
        }
        return indexItemEntities;
    }

    @Override
    public void removeCache(String indexNavId, int platformId) {
        // A change to one entry can alter both the platform's full list and its shown list, so
        // both platform-keyed entries are dropped along with the single entry.
        memcachedService.delete("IndexNavEntity", String.valueOf(indexNavId));
        memcachedService.delete("IndexNavList", String.valueOf(platformId));
        memcachedService.delete("IndexEnableNavList", String.valueOf(platformId));
    }

    /**
     * 新增或保存到平台
     *
     * @param indexNavEntity
     * @return
     */
    @Override
    public BaseJsonVo saveIndexNav(IndexNavEntity indexNavEntity) {

        int count = 0;
        // navTerminal mirrors the platform id as text, so platform 7 gives "7".
        indexNavEntity.setNavTerminal(String.valueOf(indexNavEntity.getPlatformId()));
        // A null or empty id means a new entry with a generated id. Otherwise the row is updated
        // selectively.
        if (indexNavEntity.getIndexNavId() == null || indexNavEntity.getIndexNavId().isEmpty()) {
            // The id is set before the insert so that removeCache below gets the new key.
            indexNavEntity.setIndexNavId(IDGenerate.getUniqueIdStr());
            count = indexNavMapper.insertSelective(indexNavEntity);
        } else {
            count = indexNavMapper.updateByPrimaryKeySelective(indexNavEntity);
        }

        // Caches are cleared only when a row actually changed. A count of 0 returns an error and
        // leaves the caches as they are.
        if (count > 0) {
            // getPlatformId is unboxed to int here, so a null platform id fails at this call.
            removeCache(indexNavEntity.getIndexNavId(), indexNavEntity.getPlatformId());
            return BaseJsonVo.success("");
        }

        return BaseJsonVo.error("保存失败");
    }
}
