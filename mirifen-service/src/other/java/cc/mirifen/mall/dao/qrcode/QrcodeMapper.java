/*
 * MyBatis mapper for QrcodeEntity keyed by Integer; it adds a filtered list query and three export
 * reads that each take the same id and return their own row type.
 */
package cc.mirifen.mall.dao.qrcode;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.qrcode.QrExportVO;
import cc.mirifen.mall.entity.qrcode.QrcodeEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeVO;
import cc.mirifen.mall.entity.qrcode.SubQrCodeExportVO;
import cc.mirifen.mall.entity.qrcode.SubQrLinkExportVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QrcodeMapper extends BaseDao<QrcodeEntity,Integer> {

    /**
     * qrStatus is a boxed Integer, so callers can pass null; how a null filter is treated is
     * decided by the mapped SQL.
     */
    List<QrcodeVO> findQrList(@Param("qrName") String qrName, @Param("qrStatus") Integer qrStatus);

    List<QrExportVO> downloadQR(@Param("id") Integer id);

    List<SubQrLinkExportVO> downloadSubLink(@Param("id") Integer id);

    List<SubQrCodeExportVO> downloadSubQrcode(@Param("id") Integer id);
}
