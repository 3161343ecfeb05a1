/*
 * MyBatis mapper for QrcodeScanEntity, adding no methods beyond those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.qrcode;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.qrcode.QrcodeScanEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QrcodeScanMapper extends BaseDao<QrcodeScanEntity, Integer> {
}
