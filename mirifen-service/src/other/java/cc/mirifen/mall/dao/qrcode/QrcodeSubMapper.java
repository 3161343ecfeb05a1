/*
 * MyBatis mapper for QrcodeSubEntity keyed by Integer; it adds one list query returning
 * QrcodeSubVO rows for a parent qrId and a subQrName string, bound under those names.
 */
package cc.mirifen.mall.dao.qrcode;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QrcodeSubMapper extends BaseDao<QrcodeSubEntity,Integer> {

    List<QrcodeSubVO> getPageList(@Param("qrId") Integer qrId, @Param("subQrName") String subQrName);
}
