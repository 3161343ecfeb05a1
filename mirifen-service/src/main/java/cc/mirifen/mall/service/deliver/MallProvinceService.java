/*
 * Looks up one province record by its id through the injected mapper, caching each result per id
 * for a short time.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallProvinceMapper;
import cc.mirifen.mall.entity.deliver.MallProvinceEntity;
import cc.mirifen.mall.iservice.deliver.MallProvinceInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallProvinceService extends BaseService implements MallProvinceInterface {

    @Resource
    private MallProvinceMapper provinceMapper;

    /**
     * Results are cached under this namespace, keyed by provinceId, for 5*60 = 300 seconds, so
     * repeat calls within five minutes skip the mapper.
     */
    @ReadThroughSingleCache(namespace = "MallProvinceService.getProvince" , expiration = 5*60)
    @Override
    public MallProvinceEntity getProvince(@ParameterValueKeyProvider Integer provinceId) {
        // Reached only on a cache miss; the loaded entity then fills the cache.
        return provinceMapper.selectByPrimaryKey(provinceId);
    }
}
