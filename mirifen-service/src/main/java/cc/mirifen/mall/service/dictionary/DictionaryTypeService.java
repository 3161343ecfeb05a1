/*
 * Reads a dictionary type by id from its mapper, with each result held in memcached under
 * namespace "dictionaryType" for 7200 seconds.
 */
package cc.mirifen.mall.service.dictionary;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.mall.dao.dictionary.DictionaryTypeMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryTypeEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryTypeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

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

    /**
     * Keyed on dictionaryTypeId alone. Nothing in this class deletes these entries, so a changed
     * type is served from cache until the two hours pass.
     */
    @Override
    @ReadThroughSingleCache(namespace = "dictionaryType", expiration = 60 * 120)
    @ReadDataSource
    public DictionaryTypeEntity getDictionaryType(@ParameterValueKeyProvider int dictionaryTypeId) {
        return dictionaryTypeMapper.selectByPrimaryKey(dictionaryTypeId);
    }


}
