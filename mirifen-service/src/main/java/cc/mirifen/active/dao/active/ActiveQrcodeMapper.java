/*
 * MyBatis mapper for activity QR-code entities. It adds lookups by bind code, by activity number
 * and by an example entity, plus a query that returns a WeiXinMediaEntity for a bind code.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveQrcodeMapper extends BaseDao<ActiveQrcodeEntity, Integer> {

    /**
     * Single-row result, so it is null when nothing matches and throws if the statement returns
     * several rows.
     */
    ActiveQrcodeEntity getActiveQrcodeByQrBindCode(@Param("bindCode") String bindCode);

    List<ActiveQrcodeEntity> getActiveQrcodeList(ActiveQrcodeEntity activeQrcodeEntity);

    List<ActiveQrcodeEntity> getActiveQrcodeListByCode(@Param("bindCode") String bindCode);

    List<ActiveQrcodeEntity> getActiveQrCodeByActiveNo(@Param("activeNo") String activeNo);

    /**
     * The result type is WeiXinMediaEntity rather than a QR-code entity.
     */
    WeiXinMediaEntity getShareParam4Acitve(@Param("bindCode") String bindCode);
}
