package cc.mirifen.mall.idomain.qrcode;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.qrcode.QrcodeEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeVO;

import com.github.pagehelper.PageInfo;

/**
 * Each action comes in two forms, one for a QR code and one for its sub codes. No method declares
 * a checked exception, and results come back wrapped in BaseJsonVo, so callers read the outcome
 * from the returned value.
 */
public interface IQrcodeDomain {

    /**
     * 查询二维码列表
     * @return
     */
    PageInfo<QrcodeVO> findQrList(PageForm pageForm, String startDate, Integer status);

    /**
     * 查询子二维码列表
     * @param pageForm
     * @param id
     * @param name
     * @return
     */
    PageInfo<QrcodeSubEntity> findQrSubList(PageForm pageForm, Integer id, String name);

    /**
     *  新增或修改二维码
     * @param qrcode
     * @return
     */
    BaseJsonVo addOrEditQr(QrcodeEntity qrcode);

    /**
     * 新增或修改子二维码
     * @param qrcodeSub
     * @return
     */
    BaseJsonVo addOrEditQrSub(QrcodeSubEntity qrcodeSub);

    /**
     *  删除二维码
     * @param id
     * @return
     */
    BaseJsonVo delQr(Integer id);

    /**
     * 删除子二维码
     * @param id
     * @return
     */
    BaseJsonVo delQrSub(Integer id);

    /**
     *  启用停用二维码
     * @param id
     * @return
     */
    BaseJsonVo onoff(Integer id);

    /**
     * 下载二维码
     * @param qrcode
     * @return
     */
    BaseJsonVo downloadQR(QrcodeEntity qrcode);

    /**
     * 下载子二维码
     * @param qrcodeSub
     * @return
     */
    BaseJsonVo downloadSubQR(QrcodeSubEntity qrcodeSub);

}
