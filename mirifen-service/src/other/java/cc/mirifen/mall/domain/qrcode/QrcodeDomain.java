/*
 * Manages parent codes and their sub codes: paged listing, creation and editing, deletion,
 * enabling or disabling, and export rows. The Redis set "Avilable_QR_IDS" holds the ids of enabled
 * parents and is kept in step by addOrEditQr, delQr and onoff. The key "CURRENT_QRCODE_<qrId>"
 * caches one sub entity per parent, and "CURRENT_QRCODEVO_<subId>" is a per-sub key; edits and
 * deletes of subs refresh or drop both. Creating a parent inserts a row with blank link fields
 * first, then builds the link, short link and image and writes them back in the same transaction.
 */
package cc.mirifen.mall.domain.qrcode;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.qrcode.QrcodeMapper;
import cc.mirifen.mall.dao.qrcode.QrcodeSubMapper;
import cc.mirifen.mall.entity.qrcode.QrExportVO;
import cc.mirifen.mall.entity.qrcode.QrcodeEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeScanEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubVO;
import cc.mirifen.mall.entity.qrcode.QrcodeVO;
import cc.mirifen.mall.entity.qrcode.SubQrCodeExportVO;
import cc.mirifen.mall.entity.qrcode.SubQrLinkExportVO;
import cc.mirifen.mall.idomain.qrcode.IQrcodeDomain;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.qrcode.QrcodeInterface;
import cc.mirifen.mall.iservice.qrcode.QrcodeScanInterface;
import cc.mirifen.mall.iservice.qrcode.QrcodeSubInterface;
import cc.mirifen.mall.iservice.weixin.WeixinLongUrl2ShortInterface;
import cc.mirifen.utils.QRCodeUtils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class QrcodeDomain implements IQrcodeDomain {

    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    QrcodeInterface qrcodeService;
    @Autowired
    QrcodeSubInterface qrcodeSubService;
    @Autowired
    QrcodeScanInterface qrcodeScanService;
    @Autowired
    QrcodeMapper qrcodeMapper;
    @Autowired
    QrcodeSubMapper qrcodeSubMapper;
    @Autowired
    WeixinLongUrl2ShortInterface weixinLongUrl2ShortInterface;
    @Autowired
    DictionaryInterface dictionaryService;
    @Autowired
    OssService ossService;
    @Autowired
    RedisService redisService;

    @Override
    public PageInfo<QrcodeVO> findQrList(PageForm pageForm, String qrName, Integer qrStatus) {
        // PageHelper.startPage pages the next mapper query on this thread, so the query must
        // follow it directly; its return value is ignored because the results are collected into
        // page.
        Page<QrcodeVO> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        qrcodeMapper.findQrList(qrName, qrStatus);
        PageInfo<QrcodeVO> rs = page.toPageInfo();
        // Stored image values are turned into resource URLs through ossService.getImageResoure for
        // display.
        rs.getList().forEach(e -> e.setQrImg(ossService.getImageResoure(e.getQrImg())));
        return rs;
    }

    @Override
    public PageInfo<QrcodeSubEntity> findQrSubList(PageForm pageForm, Integer qrId, String subQrName) {
        Page<QrcodeSubVO> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        qrcodeSubMapper.getPageList(qrId, subQrName);
        // A raw PageInfo is used so the QrcodeSubVO rows can be returned under the QrcodeSubEntity
        // element type; each row is cast back to QrcodeSubVO to rewrite its image.
        PageInfo rs = page.toPageInfo();
        rs.getList().forEach(e -> ((QrcodeSubVO) e).setSubQrImg(ossService.getImageResoure(((QrcodeSubVO) e).getSubQrImg())));
        return rs;
    }


    @Override
    @Transactional
    public BaseJsonVo addOrEditQr(QrcodeEntity qr) {
        Boolean add = false;
        // An id above zero means edit: only the non-null fields are updated and the method returns
        // at once, so an edit never touches the Redis set or the links.
        if (qr.getId() != null && qr.getId() > 0) {
            qrcodeService.updateByPrimaryKeySelective(qr);
            return BaseJsonVo.success("修改成功");

        } else {
            BaseJsonVo jsonVo = qrcodeService.validateRepeat(qr, "qrName", "活码名称");
            if (!jsonVo.isSuccess()) return jsonVo;
            add = true;

        }
        // New rows start enabled with empty link and image fields, because the link needs the row
        // id, which is only used after the insert.
        qr.setQrStatus(1);
        qr.setQrShortLink("");
        qr.setQrFullLink("");
        qr.setQrImg("");
        int insertResult = qrcodeService.insert(qr);
        if (insertResult <= 0) {
            return BaseJsonVo.error("添加失败");
        }

        if (add) {

            String url = "";
            // Type 1 takes the dictionary entry LINK_URL and type 2 takes WECHAT_URL; any other
            // type leaves url empty and fails below.
            if (qr.getQrType() == 1) {
                url = dictionaryService.getDictionary(1000, 59, "LINK_URL").getDictionaryName();
            } else if (qr.getQrType() == 2) {
                url = dictionaryService.getDictionary(1000, 59, "WECHAT_URL").getDictionaryName();
            }

            if (StringUtils.isEmpty(url)) {
                // Marking the transaction rollback-only undoes the insert while still returning a
                // normal error result.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("生成二维码失败:跳转地址未在字典中配置");
            }

            // The row id is appended as a query parameter, e.g. id 42 adds "&qrcodeId=42", so the
            // dictionary URL is expected to already carry a query string.
            url += "&qrcodeId=" + qr.getId();

            //获取短链接
            String shotUrl = "";
            BaseJsonVo shotUrlBaseJson = weixinLongUrl2ShortInterface.long2short(url);
            if (!shotUrlBaseJson.isSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return shotUrlBaseJson;
            }
            shotUrl = (String) shotUrlBaseJson.getValue();

            String qrImgUrl = "";
            //生成二维码图片
            BufferedImage bi = null;
            try {
                // The QR image encodes the short link, not the full URL.
                bi = QRCodeUtils.createImage(shotUrl, null, false);
            } catch (Exception e) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("生成二维码失败:创建二维码图片失败");
            }

            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                ImageOutputStream imOut = null;

                imOut = ImageIO.createImageOutputStream(bs);

                // The image is encoded as JPEG in memory and uploaded as "<id>.jpg", e.g.
                // "42.jpg", under the QR image directory; the returned value becomes qrImg.
                ImageIO.write(bi, "jpg", imOut);
                imOut.close();
                InputStream is = new ByteArrayInputStream(bs.toByteArray());
                qrImgUrl = ossService.uploadFile(AliyunOSSDir.QRCODE_IMG_ROOT_STORAGE, String.valueOf(qr.getId()) + ".jpg", is);
            } catch (IOException e) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("生成二维码失败:二维码图片上传OSS失败");
            }

            qr.setQrShortLink(shotUrl);
            qr.setQrFullLink(url);
            qr.setQrImg(qrImgUrl);
            // A full-row update writes the three generated fields onto the row inserted above.
            qrcodeService.updateByPrimaryKey(qr);
        }
        // Only reached after a successful create, which puts the new id in the enabled set.
        redisService.sadd("Avilable_QR_IDS", qr.getId());
        return BaseJsonVo.success(qr);
    }

    @Override
    public BaseJsonVo addOrEditQrSub(QrcodeSubEntity qrSub) {
        if (qrSub == null) return BaseJsonVo.error("对象不存在");

        if (StringUtils.isEmpty(qrSub.getSubQrName())) return BaseJsonVo.error("请填写名称");

        if (qrSub.getQrSwitchNum() == null) {
            qrSub.setQrSwitchNum(0);
        }

        int insertOrUpdateResult = 0;
        // The incoming image value is passed through removeUrlDomain before it is saved, so a
        // value shown by findQrSubList can be sent back unchanged.
        qrSub.setSubQrImg(ossService.removeUrlDomain(qrSub.getSubQrImg()));
        // Unlike addOrEditQr, a sub counts as new only when its id is null.
        Boolean add = qrSub.getId() == null;
        if (add) {
            BaseJsonVo jsonVo = qrcodeSubService.validateRepeat(qrSub, "subQrName", "二维码名称");
            if (!jsonVo.isSuccess()) return jsonVo;

            // New subs start with zero scans, status 1 and the current time.
            qrSub.setQrScanNum(0);
            qrSub.setSubStatus(1);
            qrSub.setCreateTime(DateUtils.now());
            insertOrUpdateResult = qrcodeSubService.insert(qrSub);
        } else {
            insertOrUpdateResult = qrcodeSubService.updateByPrimaryKeySelective(qrSub);
        }

        QrcodeSubEntity current = (QrcodeSubEntity) redisService.get("CURRENT_QRCODE_" + qrSub.getQrId());
        //如果是修改并且修改成功,当前启用的二维码id也是正在修改的那个,那么修改redis中的信息
        if (!add && insertOrUpdateResult > 0 && current != null && current.getId().intValue() == qrSub.getId().intValue()) {
            redisService.save("CURRENT_QRCODE_" + qrSub.getQrId(), qrSub);
            String redisKey = "CURRENT_QRCODEVO_" + qrSub.getId();
            redisService.delete(redisKey);
            return BaseJsonVo.success("保存成功");
        }

        return insertOrUpdateResult > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo delQr(Integer qrId) {
        //活码下无子码时直接删除，有子码时只改为停用状态
        redisService.sremove("Avilable_QR_IDS", qrId);


        QrcodeSubEntity subParam = new QrcodeSubEntity();
        subParam.setQrId(qrId);

        List<QrcodeSubEntity> subList = qrcodeSubService.getList(subParam);
        // With no subs the row is removed; otherwise status 2 is set, the same status onoff uses
        // when disabling.
        if (subList == null || subList.size() == 0) {
            qrcodeService.deleteByPrimaryKey(qrId);
            return BaseJsonVo.success("删除成功");
        } else {
            QrcodeEntity param = new QrcodeEntity();
            param.setId(qrId);
            param.setQrStatus(2);

            qrcodeService.updateByPrimaryKeySelective(param);

            BaseJsonVo succ = BaseJsonVo.success(null);
            succ.setMessage("有关联子码，停用成功");
            return succ;
        }
    }

    @Override
    public BaseJsonVo delQrSub(Integer qrSubId) {
        QrcodeSubEntity qrSub = qrcodeSubService.selectByPrimaryKey(qrSubId);
        // The parent's cached current sub is dropped whichever sub it holds, along with this sub's
        // own cache key.
        redisService.delete("CURRENT_QRCODE_" + qrSub.getQrId());
        String redisKey = "CURRENT_QRCODEVO_" + qrSub.getId();
        redisService.delete(redisKey);

        QrcodeScanEntity scanParam = new QrcodeScanEntity();
        scanParam.setSubQrId(qrSubId);

        List<QrcodeScanEntity> scanList = qrcodeScanService.getList(scanParam);
        //子码下无扫码记录，硬删除
        if (scanList == null || scanList.size() == 0) {
            qrcodeSubService.deleteByPrimaryKey(qrSubId);
            return BaseJsonVo.success("删除成功");
        }
        //子码下有扫码记录，软删除
        else {
            QrcodeSubEntity param = new QrcodeSubEntity();
            param.setId(qrSubId);
            param.setSubStatus(0);

            qrcodeSubService.updateByPrimaryKeySelective(param);

            BaseJsonVo succ = BaseJsonVo.success(null);
            succ.setMessage("标记为删除状态成功");
            return succ;
        }
    }

    @Override
    public BaseJsonVo onoff(Integer qrId) {
        String succStr = "启用成功";
        QrcodeEntity qrcodeEntity = qrcodeService.selectByPrimaryKey(qrId);

        // Status 0 and 2 both move to 1 and join the enabled set; 1 moves to 2 and leaves it. Any
        // other status is written back unchanged and still reports "启用成功".
        if (qrcodeEntity.getQrStatus() == 0) {
            redisService.sadd("Avilable_QR_IDS", qrId);
            qrcodeEntity.setQrStatus(1);
        } else if (qrcodeEntity.getQrStatus() == 1) {
            redisService.sremove("Avilable_QR_IDS", qrId);
            qrcodeEntity.setQrStatus(2);
            succStr = "停用成功";
        } else if (qrcodeEntity.getQrStatus() == 2) {
            redisService.sadd("Avilable_QR_IDS", qrId);
            qrcodeEntity.setQrStatus(1);
        }

        // updateByPrimaryKey writes the whole entity as read, with only the status changed.
        qrcodeService.updateByPrimaryKey(qrcodeEntity);
        return BaseJsonVo.success(succStr);
    }

    @Override
    public BaseJsonVo downloadQR(QrcodeEntity qr) {
        List<QrExportVO> data = qrcodeMapper.downloadQR(qr.getId());
        // A null or empty result gives an error with no message.
        return (data != null && data.size() > 0) ? BaseJsonVo.success(data) : BaseJsonVo.error();
    }

    @Override
    public BaseJsonVo downloadSubQR(QrcodeSubEntity qrSub) {
        QrcodeEntity qr = qrcodeService.selectByPrimaryKey(qrSub.getQrId());
        // Parent type 1 exports sub links; every other type exports sub QR codes.
        if (qr.getQrType() == 1) {
            List<SubQrLinkExportVO> data = qrcodeMapper.downloadSubLink(qrSub.getId());
            return (data != null && data.size() > 0) ? BaseJsonVo.success(data) : BaseJsonVo.error();
        } else {
            List<SubQrCodeExportVO> data = qrcodeMapper.downloadSubQrcode(qrSub.getId());
            return (data != null && data.size() > 0) ? BaseJsonVo.success(data) : BaseJsonVo.error();
        }
    }
}
