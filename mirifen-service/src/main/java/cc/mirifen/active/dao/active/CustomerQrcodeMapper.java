/*
 * MyBatis mapper for customer QR-code entities that adds two single-row lookups.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerQrcodeMapper extends BaseDao<CustomerQrcodeEntity, Integer> {

    /**
     * Uses the fields set on the passed entity as query parameters and returns one row, or null
     * when nothing matches.
     */
    CustomerQrcodeEntity getCustomerQrcode(CustomerQrcodeEntity customerQrcodeEntity);
    //获取未使用的二维码
    CustomerQrcodeEntity getCustomerQrcode4notUsed(@Param("keywordId") int keywordId);
}
