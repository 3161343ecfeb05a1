/*
 * Looks up the pay type configuration for one platform id and pay sub-type id, in two forms: an
 * entity through getList and a DTO through getListByCsms. Each method returns the first match, or
 * null when there is none. Both ids are marked with @ParameterValueKeyProvider, which Simple
 * Spring Memcached uses to build cache keys from parameters.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.cms.dto.MallPlatformPayTypeDto;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallPlatformPayTypeMapper;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPlatformPayTypeService extends BaseService implements MallPlatformPayTypeInterface {

    @Autowired
    private MallPlatformPayTypeMapper mallPlatformPayTypeMapper;

    @Override
    public MallPlatformPayTypeEntity getEntityByPlatIdAndPayTypeSubId(@ParameterValueKeyProvider  int platformId,@ParameterValueKeyProvider  int payTypeSubId) {
        // The entity is only a query filter carrying the two ids.
        MallPlatformPayTypeEntity mallPlatformPayTypeEntity =new MallPlatformPayTypeEntity();
        mallPlatformPayTypeEntity.setPlatformId(platformId);
        mallPlatformPayTypeEntity.setPaytypeSubId(payTypeSubId);

        List<MallPlatformPayTypeEntity> mallPlatformPayTypeEntityList = mallPlatformPayTypeMapper.getList(mallPlatformPayTypeEntity);
        // A null or empty result gives null, so callers must check for it. With several matches,
        // the first in the mapper's order wins.
        if (null == mallPlatformPayTypeEntityList || mallPlatformPayTypeEntityList.size()==0) {
            return null;
        }
        return mallPlatformPayTypeEntityList.get(0);
    }

    @Override
    public MallPlatformPayTypeDto getEntityByPlatIdAndPayTypeSubIdByCsms(@ParameterValueKeyProvider  int platformId, @ParameterValueKeyProvider  int payTypeSubId) {
        // Same filter-and-first-match steps as above, but against getListByCsms, returning the DTO
        // type.
        MallPlatformPayTypeDto mallPlatformPayTypeEntity =new MallPlatformPayTypeDto();
        mallPlatformPayTypeEntity.setPlatformId(platformId);
        mallPlatformPayTypeEntity.setPaytypeSubId(payTypeSubId);

        List<MallPlatformPayTypeDto> mallPlatformPayTypeEntityList = mallPlatformPayTypeMapper.getListByCsms(mallPlatformPayTypeEntity);
        if (null == mallPlatformPayTypeEntityList || mallPlatformPayTypeEntityList.size()==0) {
            return null;
        }

        return mallPlatformPayTypeEntityList.get(0);
    }
}
