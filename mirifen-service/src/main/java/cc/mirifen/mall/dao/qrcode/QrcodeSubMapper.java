/*
 * MyBatis mapper for QrcodeSubEntity that adds to BaseDao a lookup by qrId and id, and a call
 * keyed by qrcodeSubId.
 */
package cc.mirifen.mall.dao.qrcode;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QrcodeSubMapper extends BaseDao<QrcodeSubEntity, Integer> {
    /**
     * The result is a single row, so it is null when no row matches.
     */
    QrcodeSubEntity getNext(@Param("qrId") Integer qrId, @Param("id") Integer id);

    int incrementScanCount(@Param("qrcodeSubId") Integer qrcodeSubId);

}
