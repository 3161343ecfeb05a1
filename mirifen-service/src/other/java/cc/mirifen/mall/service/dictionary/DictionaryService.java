/*
 * Serves dictionary entries, which are name values grouped by platform group, dictionary type and
 * key, and keeps their caches in step with changes. Save, update and delete each call removeCache,
 * which evicts the id entry and the key and list entries for every platform group plus group 0,
 * along with one fixed Redis key. Typed readers fetch an entry through the Spring proxy and parse
 * its name as int, Integer or double. Each reader falls back to a default when the entry is
 * missing or the name does not parse. Paged listing relies on PageHelper's thread-bound
 * pagination.
 */
package cc.mirifen.mall.service.dictionary;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.dictionary.DictionaryMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntityVo;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.platform.PlatFormGroupService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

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

    @Autowired
    private RedisService redisService;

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
        // Eviction runs after the insert and uses the id read back from the entity once the mapper
        // call has run.
        removeCache(platformGroupId,dictionaryEntity.getDictionaryId(),dictionaryEntity.getDictionaryTypeId(),dictionaryEntity.getDictionaryKey());
        return dictionaryEntity;
    }

    @Override
    public DictionaryEntity updateDictionary(int dictionaryId, String dictionaryKey, String dictionaryName, int sort, String remark, int status) {
        DictionaryEntity dictionaryEntity = this.getDictionary(dictionaryId);
        if(dictionaryEntity == null) return null;
        // Eviction uses the stored key before it is overwritten, so entries cached under the old
        // key are removed even when the key changes.
        removeCache(dictionaryEntity.getPlatformGroupId(),dictionaryEntity.getDictionaryId(),dictionaryEntity.getDictionaryTypeId(),dictionaryEntity.getDictionaryKey());
        dictionaryEntity.setDictionaryKey(dictionaryKey);
        dictionaryEntity.setDictionaryName(dictionaryName);
        dictionaryEntity.setSort((short)sort);
        dictionaryEntity.setRemark(remark);
        dictionaryEntity.setStatus((short)status);
        // Selective update writes only non-null fields, so a null name or remark leaves the stored
        // value in place.
        dictionaryMapper.updateByPrimaryKeySelective(dictionaryEntity);
        return dictionaryEntity;
    }

    @Override
    public BaseJsonVo deleteDictionary(int dictionaryId, int userPlatformGroupId) {
        DictionaryEntity dictionaryEntity = this.getDictionary(dictionaryId);
        if(dictionaryEntity == null) return BaseJsonVo.error("删除失败");
        // Cache entries are removed while the row is still known, because its type and key are
        // needed to build the cache keys.
        removeCache(dictionaryEntity.getPlatformGroupId(),dictionaryEntity.getDictionaryId(),dictionaryEntity.getDictionaryTypeId(),dictionaryEntity.getDictionaryKey());
        dictionaryMapper.deleteByPrimaryKey(dictionaryId);
        return BaseJsonVo.success("删除成功");
    }

    @Override
    public DictionaryEntity getDictionary(int dictionaryId) {
        return dictionaryMapper.selectByPrimaryKey(dictionaryId);
    }

    /**
     * 获取字典, 如果存在多条则取第一条
     */
    @Override
    public DictionaryEntity getDictionary(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        List<DictionaryEntity> ls = dictionaryMapper.getDictionary(platformGroupId,dictionaryTypeId,dictionaryKey);
        if(ls != null && ls.size() > 0)
            return ls.get(0);
        return null;
    }

    @Override
    public String getDictionaryToString(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        // Calling through the current proxy, not this, lets any proxy-applied advice on
        // getDictionary run; AopContext.currentProxy throws IllegalStateException unless proxy
        // exposure is enabled.
        DictionaryEntity dictionaryEntity = ((DictionaryService)AopContext.currentProxy()).getDictionary(platformGroupId,dictionaryTypeId,dictionaryKey);
        // Returns an empty string both when no entry matches and when the matched entry has a null
        // name.
        return dictionaryEntity == null ? "" : dictionaryEntity.getDictionaryName() == null?"":dictionaryEntity.getDictionaryName();
    }

    @Override
    public Integer getDictionaryToInteger(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        Integer value = null;
        DictionaryEntity dictionaryEntity = ((DictionaryService)AopContext.currentProxy()).getDictionary(platformGroupId,dictionaryTypeId,dictionaryKey);
        if(dictionaryEntity != null
                && !StringUtil.isEmpty(dictionaryEntity.getDictionaryName())) {
            try{
                // Unlike getDictionaryToInt, a missing entry or an unparseable name such as "12a"
                // leaves the result null, so callers can tell "absent" apart from zero.
                value = Integer.valueOf(dictionaryEntity.getDictionaryName());
            }catch (Exception e){
                log.error("",e);
            }

        }
        return value;
    }

    @Override
    public int getDictionaryToInt(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        int value = 0;
        DictionaryEntity dictionaryEntity = ((DictionaryService)AopContext.currentProxy()).getDictionary(platformGroupId,dictionaryTypeId,dictionaryKey);
        if(dictionaryEntity != null
                && !StringUtil.isEmpty(dictionaryEntity.getDictionaryName())) {
            try{
                // A missing entry, an empty name or a parse failure all give 0, including values
                // outside int range such as "3000000000".
                value = Integer.parseInt(dictionaryEntity.getDictionaryName());
            }catch (Exception e){
                log.error("",e);
            }

        }
        return value;
    }

    @Override
    public double getDictionaryToDouble(int platformGroupId, int dictionaryTypeId, String dictionaryKey) {
        double value = 0.0D;
        DictionaryEntity dictionaryEntity = ((DictionaryService)AopContext.currentProxy()).getDictionary(platformGroupId,dictionaryTypeId,dictionaryKey);
        if(dictionaryEntity != null
                && !StringUtil.isEmpty(dictionaryEntity.getDictionaryName())) {
            try{
                // Parses names such as "3.5" to 3.5; a missing entry or a parse failure gives 0.0
                // after logging.
                value = Double.parseDouble(dictionaryEntity.getDictionaryName());
            }catch (Exception e){
                log.error("",e);
            }
        }
        return value;
    }

    @Override
    public List<DictionaryEntity> getValidDictionaryList(Integer platformGroupId, Integer dictionaryTypeId) {
        return dictionaryMapper.getValidDictionaryList(platformGroupId,dictionaryTypeId);
    }

    @Override
    public PageInfo getDictionaryList(int pageNum,int pageSize,int platformGroupId,int dictionaryTypeId) {
        // startPage binds pagination to the current thread and applies it to the next query only,
        // so the mapper call must follow it directly. The mapper's return is ignored because the
        // rows are collected into page; e.g. pageNum 2 with pageSize 10 yields rows 11 to 20.
        Page<DictionaryEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        dictionaryMapper.getDictionaryList(platformGroupId,dictionaryTypeId);
        PageInfo pg = page.toPageInfo();
        return  pg;
    }



    private void removeCache(Integer platformGroupId, Integer dictionaryId, Integer dictionaryTypeId, String dictionaryKey){
        // A single Redis key is dropped on every dictionary change, whatever entry changed.
        redisService.delete("LOGIN_WHITE_IP_LIST_35");

        memcachedService.delete("dictionary",dictionaryId+"");

        List<PlatFormGroupEntity> ls = platFormGroupService.getPlatFormGroupList();
        if(ls != null && ls.size() > 0) {
            // Key and list entries are evicted under every platform group id, not only the entry's
            // own, because cached lookups for the same type and key may exist under any group.
            // With groups 1 and 2, the key entries removed are [1,t,k] and [2,t,k], and the lines
            // below also remove [0,t,k].
            ls.forEach(platFormGroupEntity -> {
                memcachedService.delete("dictionary_key",new String[]{platFormGroupEntity.getPlatformGroupId()+"",dictionaryTypeId+"",dictionaryKey});
                memcachedService.delete("ValidDictionaryListNew",new String[]{platFormGroupEntity.getPlatformGroupId()+"",dictionaryTypeId+""});
            });
        }
        // Group 0 is evicted separately so its entries are cleared even when the group list is
        // empty or null.
        memcachedService.delete("dictionary_key",new String[]{"0",dictionaryTypeId+"",dictionaryKey});
        memcachedService.delete("ValidDictionaryListNew",new String[]{"0",dictionaryTypeId+""});
    }

    @Override
    public DictionaryEntity getSingle(DictionaryEntity searchDic) {
        // Matching is left to the mapper's query for the fields set on searchDic.
        return dictionaryMapper.getSingle(searchDic);
    }
}
