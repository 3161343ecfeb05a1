/*
 * Manages dictionary types. Writes run on the write data source and then evict cached entries.
 * Reads run on the read data source through Simple Spring Memcached read-through caches. Save and
 * update both call removeCache, which drops the per-id entry and the shared list entry together,
 * so the next read reloads from the mapper.
 */
package cc.mirifen.mall.service.dictionary;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.dictionary.DictionaryTypeMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryTypeEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryTypeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictionaryTypeService implements DictionaryTypeInterface {
    private static final Logger log = LoggerFactory.getLogger(DictionaryTypeService.class);
    @Autowired
    private DictionaryTypeMapper dictionaryTypeMapper;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    @WriteDataSource
    public DictionaryTypeEntity saveDictionaryType(int dictionaryTypeId,String typeName,String remark) {
        DictionaryTypeEntity dictionaryTypeEntity=new DictionaryTypeEntity();
        dictionaryTypeEntity.setDictionaryTypeId(dictionaryTypeId);
        dictionaryTypeEntity.setTypeName(typeName);
        dictionaryTypeEntity.setRemark(remark);

        dictionaryTypeMapper.insert(dictionaryTypeEntity);

        // Evicts by the id passed in, so both the entry for that id and the whole cached list are
        // cleared after the insert.
        removeCache(dictionaryTypeId);

        return dictionaryTypeEntity;
    }

    @Override
    @WriteDataSource
    public DictionaryTypeEntity updateDictionaryType( int dictionaryTypeId,String typeName, String remark) {
        // Loads the stored row first so that fields other than name and remark keep their values;
        // an unknown id returns null and the setters below then throw.
        DictionaryTypeEntity dictionaryTypeEntity=getDictionaryType(dictionaryTypeId);
        dictionaryTypeEntity.setTypeName(typeName);
        dictionaryTypeEntity.setRemark(remark);

        // A selective update skips null fields, so passing a null name or remark leaves that
        // column unchanged.
        dictionaryTypeMapper.updateByPrimaryKeySelective(dictionaryTypeEntity);

        removeCache(dictionaryTypeId);

        return dictionaryTypeEntity;
    }

    @Override
    @ReadThroughSingleCache(namespace="dictionaryType",expiration = 60 * 60 * 2)
    @ReadDataSource
    public DictionaryTypeEntity getDictionaryType(@ParameterValueKeyProvider int dictionaryTypeId) {
        return dictionaryTypeMapper.selectByPrimaryKey(dictionaryTypeId);
    }

    @Override
    @ReadThroughAssignCache(assignedKey = "list",namespace = "dictionaryTypelist", expiration = 60 * 60 * 2)
    @ReadDataSource
    public List<DictionaryTypeEntity> getDictionaryTypeList() {
        return dictionaryTypeMapper.getList(new DictionaryTypeEntity());
    }


    /**
     * Namespaces and keys must match the cache annotations exactly; the id is turned into its
     * decimal string, so 5 becomes "5".
     */
    private void removeCache(Integer dictionaryTypeId) {
        memcachedService.delete("dictionaryType", dictionaryTypeId + "");
        memcachedService.delete("dictionaryTypelist", "list");
    }
}
