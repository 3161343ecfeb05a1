/*
 * Reads platform pay-type mapping rows through MallPlatformPayTypeMapper. Each lookup fills a
 * probe entity with only the fields to match, asks the mapper for a list and takes its first row.
 * A null or empty list gives null. Only getDefaultPayType carries a read-through cache annotation
 * in this class; the other two lookups query the mapper on every call.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.cms.dto.MallPlatformPayTypeDto;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallPlatformPayTypeMapper;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPlatformPayTypeService extends BaseService implements MallPlatformPayTypeInterface {

    @Autowired
    private MallPlatformPayTypeMapper mallPlatformPayTypeMapper;

    /**
     * Matches on platform and pay sub type together. If several rows match, the first one the
     * mapper returns is used; no match gives null.
     */
    @Override
    public MallPlatformPayTypeEntity getEntityByPlatIdAndPayTypeSubId(@ParameterValueKeyProvider int platformId, @ParameterValueKeyProvider int payTypeSubId) {
        MallPlatformPayTypeEntity mallPlatformPayTypeEntity = new MallPlatformPayTypeEntity();
        mallPlatformPayTypeEntity.setPlatformId(platformId);
        mallPlatformPayTypeEntity.setPaytypeSubId(payTypeSubId);
        // The row picked among several matches depends on the order in which getList returns them,
        // so two rows for the same platform and sub type make the result depend on the mapper
        // query.
        List<MallPlatformPayTypeEntity> mallPlatformPayTypeEntityList = mallPlatformPayTypeMapper.getList(mallPlatformPayTypeEntity);
        if (mallPlatformPayTypeEntityList == null || mallPlatformPayTypeEntityList.size() == 0) {
            return null;
        } else {
            return mallPlatformPayTypeEntityList.get(0);
        }
    }

    /**
     * Cached per platform for 7200 seconds (two hours). The default is the first row the mapper
     * returns with IsDefault set to 1.
     */
    @ReadThroughSingleCache(namespace = "getDefaultEntityByPlatId", expiration = 7200)
    @Override
    public MallPlatformPayTypeEntity getDefaultPayType(@ParameterValueKeyProvider int platFormId) {
        MallPlatformPayTypeEntity mallPlatformPayTypeEntity = new MallPlatformPayTypeEntity();
        mallPlatformPayTypeEntity.setPlatformId(platFormId);
        mallPlatformPayTypeEntity.setIsDefault(1);
        // The probe carries only platformId and isDefault 1, so several default rows for one
        // platform resolve to whichever the mapper lists first, and that row then stays cached for
        // the two hours.
        List<MallPlatformPayTypeEntity> mallPlatformPayTypeEntityList = mallPlatformPayTypeMapper.getList(mallPlatformPayTypeEntity);
        if (mallPlatformPayTypeEntityList == null || mallPlatformPayTypeEntityList.size() == 0) {
            return null;
        } else {
            return mallPlatformPayTypeEntityList.get(0);
        }
    }

    /**
     * Works like getEntityByPlatIdAndPayTypeSubId, but queries getListByCsms and returns the DTO
     * type, again taking the first row or null.
     */
    @Override
    public MallPlatformPayTypeDto getEntityByPlatIdAndPayTypeSubIdByCsms(@ParameterValueKeyProvider  int platformId, @ParameterValueKeyProvider  int payTypeSubId) {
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
