/*
 * Stores and reads dictionary entries, each found by platform group, type id and key, with
 * memcached read-through caches in front of the mapper. Writes go to the mapper first and then
 * clear cached lookups through removeCache. removeCache deletes the "dictionary" entry by id, and
 * the "dictionary_key" and "ValidDictionaryListNew" entries for every platform group plus group 0.
 * The typed getters fetch an entry through AopContext.currentProxy(), so the cached
 * getDictionary(int,int,String) is used, and then turn its name into a String, Integer, int or
 * double. AopContext only works when Spring exposes the proxy; otherwise currentProxy() throws
 * IllegalStateException.
 */
package cc.mirifen.mall.service.dictionary;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.dictionary.DictionaryMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.platform.PlatFormGroupService;

import com.github.pagehelper.util.StringUtil;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictionaryService implements DictionaryInterface {

    private static final Logger log = LoggerFactory.getLogger(DictionaryService.class);

    @Autowired
    private DictionaryMapper dictionaryMapper;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    private PlatFormGroupService platFormGroupService;

    /**
     * Goes straight to the mapper with no cache, unlike the getDictionary overloads.
     */
    @Override
    public DictionaryEntity getSingle(DictionaryEntity dictionaryEntity) {
        return dictionaryMapper.getSingle(dictionaryEntity);
    }

    /**
     * Builds an enabled entry (status 1), inserts it, then clears every cached lookup for the same
     * type id and key.
     */
    @WriteDataSource
    @Override
    public DictionaryEntity saveDictionary(int platformGroupId, int dictionaryTypeId, String dictionaryKey, String dictionaryName, int sort, String remark) {
        DictionaryEntity dictionaryEntity = new DictionaryEntity();
        dictionaryEntity.setPlatformGroupId(platformGroupId);
        dictionaryEntity.setDictionaryKey(dictionaryKey);
        dictionaryEntity.setDictionaryName(dictionaryName);
        dictionaryEntity.setDictionaryTypeId(dictionaryTypeId);
        dictionaryEntity.setStatus((short) 1);
        // Narrowing to short wraps values outside -32768..32767, e.g. a sort of 40000 is stored as
        // -25536.
        dictionaryEntity.setSort((short) sort);
        dictionaryEntity.setRemark(remark);
        dictionaryMapper.saveDictionary(dictionaryEntity);
        // Runs after the insert, so the id passed is whatever the entity carries once the mapper
        // returns; removeCache clears every platform group, not only platformGroupId.
        removeCache(platformGroupId, dictionaryEntity.getDictionaryId(), dictionaryEntity.getDictionaryTypeId(), dictionaryEntity.getDictionaryKey());
        return dictionaryEntity;
    }

    @WriteDataSource
    @Override
    public DictionaryEntity updateDictionary(int dictionaryId, String dictionaryKey, String dictionaryName, int sort, String remark) {
        // A direct self-call bypasses the Spring proxy, so this reads the mapper rather than the
        // "dictionary" cache. An id that does not exist gives null.
        DictionaryEntity dictionaryEntity = getDictionary(dictionaryId);
        if (dictionaryEntity == null) return null;
        // Clears the caches with the stored type id and the old key before the key is overwritten;
        // doing it after the setters would delete entries for the new key and leave the old key's
        // entry cached for up to two hours.
        removeCache(dictionaryEntity.getPlatformGroupId(), dictionaryEntity.getDictionaryId(), dictionaryEntity.getDictionaryTypeId(), dictionaryEntity.getDictionaryKey());
        dictionaryEntity.setDictionaryKey(dictionaryKey);
        dictionaryEntity.setDictionaryName(dictionaryName);
        dictionaryEntity.setSort((short) sort);
        dictionaryEntity.setRemark(remark);
        dictionaryMapper.updateByPrimaryKeySelective(dictionaryEntity);
        return dictionaryEntity;
    }

    /**
     * Read-through cached by id in namespace "dictionary" for 7200 seconds; removeCache deletes
     * this entry by the id as a string, e.g. id 15 under "15".
     */
    @Override
    @ReadThroughSingleCache(namespace = "dictionary", expiration = 60 * 120)
    @ReadDataSource
    public DictionaryEntity getDictionary(@ParameterValueKeyProvider int dictionaryId) {
        return dictionaryMapper.selectByPrimaryKey(dictionaryId);
    }

    /**
     * Cached per platform group, type id and key, in that order, for 7200 seconds; removeCache
     * deletes the same three parts for each listed platform group and for group 0.
     */
    @Override
    @ReadThroughSingleCache(namespace = "dictionary_key", expiration = 60 * 120)
    @ReadDataSource
    public DictionaryEntity getDictionary(@ParameterValueKeyProvider(order = 0) int platformGroupId, @ParameterValueKeyProvider(order = 1) int dictionaryTypeId, @ParameterValueKeyProvider(order = 2) String dictionaryKey) {
        List<DictionaryEntity> ls = dictionaryMapper.getDictionary(platformGroupId, dictionaryTypeId, dictionaryKey);
        // The mapper can return several rows; only the first is kept, and a null or empty list
        // gives null.
        if (ls != null && ls.size() > 0) {
            return ls.get(0);
        }
        return null;
    }

    /**
     * Gives "" both when no entry exists and when the entry's name is null.
     */
    @Override
    public String getDictionaryToString(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        DictionaryEntity dictionaryEntity;
        // Calling through the proxy makes the "dictionary_key" cache apply; a plain
        // this.getDictionary call would query the mapper every time.
        dictionaryEntity = ((DictionaryService) AopContext.currentProxy()).getDictionary(platformGroupId, dictionaryTypeId, dictionaryKey);
        return dictionaryEntity == null ? "" : dictionaryEntity.getDictionaryName() == null ? "" : dictionaryEntity.getDictionaryName();
    }

    /**
     * Gives null for a missing entry, an empty name or a name that is not an integer; e.g. "12"
     * gives 12, while "12.5" is logged and gives null.
     */
    @Override
    public Integer getDictionaryToInteger(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        Integer value = null;
        DictionaryEntity dictionaryEntity = ((DictionaryService) AopContext.currentProxy()).getDictionary(platformGroupId, dictionaryTypeId, dictionaryKey);
        if (dictionaryEntity != null) {
            if (!StringUtil.isEmpty(dictionaryEntity.getDictionaryName())) {
                try {
                    value = Integer.valueOf(dictionaryEntity.getDictionaryName());
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        }
        return value;
    }

    /**
     * Parses like getDictionaryToInteger but gives 0 for every failure case, so a stored "0" and a
     * missing entry return the same. The int result is itself cached under "getDictionaryToInt"
     * for 7200 seconds, a namespace removeCache does not delete.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getDictionaryToInt", expiration = 60 * 120)
    public int getDictionaryToInt(@ParameterValueKeyProvider(order = 0) int platformGroupId, @ParameterValueKeyProvider(order = 1) int dictionaryTypeId, @ParameterValueKeyProvider(order = 2) String dictionaryKey) {
        int value = 0;
        DictionaryEntity dictionaryEntity = ((DictionaryService) AopContext.currentProxy()).getDictionary(platformGroupId, dictionaryTypeId, dictionaryKey);
        if (dictionaryEntity != null) {
            if (!StringUtil.isEmpty(dictionaryEntity.getDictionaryName())) {
                try {
                    value = Integer.parseInt(dictionaryEntity.getDictionaryName());
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        }
        return value;
    }

    /**
     * Not cached itself. Gives 0.0 for a missing entry, an empty name or an unparsable name; e.g.
     * "1.5" gives 1.5.
     */
    @Override
    public double getDictionaryToDouble(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        double value = 0d;
        DictionaryEntity dictionaryEntity = ((DictionaryService) AopContext.currentProxy()).getDictionary(platformGroupId, dictionaryTypeId, dictionaryKey);
        if (dictionaryEntity != null) {
            if (!StringUtil.isEmpty(dictionaryEntity.getDictionaryName())) {
                try {
                    value = Double.parseDouble(dictionaryEntity.getDictionaryName());
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        }
        return value;
    }


    /**
     * Cached for 240 seconds per group and type; removeCache deletes this namespace for each
     * listed platform group and for group 0.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ValidDictionaryListNew", expiration = 240)
    public List<DictionaryEntity> getValidDictionaryList(@ParameterValueKeyProvider(order = 0) Integer platformGroupId, @ParameterValueKeyProvider(order = 1) Integer dictionaryTypeId) {
        return dictionaryMapper.getValidDictionaryList(platformGroupId, dictionaryTypeId);
    }



    /**
     * Runs the same mapper query as getValidDictionaryList(Integer, Integer) but caches under its
     * own namespace for 7200 seconds, which removeCache does not delete.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getSaleOutDaysList", expiration = 60 * 120)
    public List<DictionaryEntity> getSaleOutDaysList(@ParameterValueKeyProvider(order = 0) Integer platformGroupId, @ParameterValueKeyProvider(order = 1) Integer dictionaryTypeId) {
        return dictionaryMapper.getValidDictionaryList(platformGroupId, dictionaryTypeId);
    }

    /**
     * Lists by type id alone through a different mapper query, cached for 60 seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "dictionaryService.getValidDictionaryList", expiration = 1 * 60)
    public List<DictionaryEntity> getValidDictionaryList(@ParameterValueKeyProvider Integer dictionaryTypeId) {

        return dictionaryMapper.getValidDictionaryList4DictionaryTypeId(dictionaryTypeId);
    }

    /**
     * Deletes by namespace and key parts; each array follows the order of the
     * ParameterValueKeyProvider parameters on the matching cached read. The group list comes from
     * platFormGroupService, and when it is null or empty only group 0 is cleared besides the id
     * entry.
     */
    private void removeCache(Integer platformGroupId, Integer dictionaryId, Integer dictionaryTypeId, String dictionaryKey) {
        memcachedService.delete("dictionary", dictionaryId + "");
        List<PlatFormGroupEntity> ls = platFormGroupService.getPlatFormGroupList();
        if (ls != null && ls.size() > 0) {
            ls.forEach(platFormGroupEntity -> {
                memcachedService.delete("dictionary_key", new String[]{platFormGroupEntity.getPlatformGroupId() + "", dictionaryTypeId + "", dictionaryKey});
                memcachedService.delete("ValidDictionaryListNew", new String[]{platFormGroupEntity.getPlatformGroupId() + "", dictionaryTypeId + ""});
            });
        }

        // Group 0 is always cleared, whether or not the group list contains it.
        memcachedService.delete("dictionary_key", new String[]{"0", dictionaryTypeId + "", dictionaryKey});
        memcachedService.delete("ValidDictionaryListNew", new String[]{"0", dictionaryTypeId + ""});
    }

    /**
     * Same as the six-argument save, except that status comes from the caller and is narrowed to
     * short like sort.
     */
    @Override
    public DictionaryEntity saveDictionary(int platformGroupId, int dictionaryTypeId, String dictionaryKey, String dictionaryName, int sort, String remark, int status) {
        DictionaryEntity dictionaryEntity = new DictionaryEntity();
        dictionaryEntity.setPlatformGroupId(platformGroupId);
        dictionaryEntity.setDictionaryKey(dictionaryKey);
        dictionaryEntity.setDictionaryName(dictionaryName);
        dictionaryEntity.setDictionaryTypeId(dictionaryTypeId);
        dictionaryEntity.setStatus((short)status);
        dictionaryEntity.setSort((short)sort);
        dictionaryEntity.setRemark(remark);
        dictionaryMapper.saveDictionary(dictionaryEntity);
        removeCache(platformGroupId,dictionaryEntity.getDictionaryId(),dictionaryEntity.getDictionaryTypeId(),dictionaryEntity.getDictionaryKey());
        return dictionaryEntity;
    }
}
