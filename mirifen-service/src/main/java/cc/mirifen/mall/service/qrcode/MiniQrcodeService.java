/*
 * Returns the stored image URL of a mini-program code for a customer, bind code and page. The
 * first time, it generates the code through the WeChat wxacode API and uploads it to OSS. A
 * database row per customer, bind code and page holds the scene id sent to WeChat and the stored
 * path, so later calls reuse the image. The shorter overloads fill in a fixed recover page, a
 * query string and a default width of 280.
 */
package cc.mirifen.mall.service.qrcode;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.qrcode.MiniQrcodeMapper;
import cc.mirifen.mall.entity.qrcode.MiniQrcodeEntity;
import cc.mirifen.mall.iservice.qrcode.MiniQrcodeInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import weixin.popular.api.WxaAPI;
import weixin.popular.bean.wxa.Getwxacodeunlimit;

@Service
public class MiniQrcodeService extends BaseService<MiniQrcodeEntity, Integer> implements MiniQrcodeInterface {

    @Resource
    private MiniQrcodeMapper miniQrcodeMapper;

    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    @Autowired
    private OssService ossService;

    @Value("${mirifen.environment}")
    private String environment;

    /**
     * The row is inserted before the WeChat call. If generation or upload then fails, the row
     * stays without a path, and the next call takes the else branch and retries with the same
     * scene id.
     */
    @Override
    public String getQrcodePath(Integer platformId, String customerId, String bindCode, String page, String toPage, String queryPara, Integer width) {
        MiniQrcodeEntity miniQrcodeEntity = new MiniQrcodeEntity();
        miniQrcodeEntity.setBindCode(bindCode);
        miniQrcodeEntity.setCustomerId(customerId);
        miniQrcodeEntity.setPage(page);
        MiniQrcodeEntity single = miniQrcodeMapper.getSingle(miniQrcodeEntity);
        // A missing row and a row with an empty path both lead to generation. Only a row with a
        // stored path skips to the final return.
        if (single == null || !StringUtils.isNotEmpty(single.getQrcodePath())) {
            if (single == null) {
                miniQrcodeEntity.setQueryPara(queryPara);
                miniQrcodeEntity.setCreateTime(DateUtils.now());
                miniQrcodeEntity.setToPage(toPage);
                miniQrcodeMapper.insert(miniQrcodeEntity);
            } else {
                // A row left without a path keeps its sence id and gets a new code.
                miniQrcodeEntity = single;
            }
            String accessToken = weiXinBaseInterface.getAccessTokenValueByPlatformId(platformId);
            Getwxacodeunlimit miniQrcode = new Getwxacodeunlimit();
            miniQrcode.setPage(page);
            miniQrcode.setWidth(width);
            // The scene is the row's sence id, read from the entity after the insert for a new
            // row. The code carries only that id, while the query parameters and the target page
            // stay in the row.
            miniQrcode.setScene(miniQrcodeEntity.getSenceId().toString());
            try {
                BufferedImage bufferedImage = WxaAPI.getwxacodeunlimit(accessToken, miniQrcode);
                if (bufferedImage != null) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    ImageIO.write(bufferedImage, "png", os);
                    InputStream is = new ByteArrayInputStream(os.toByteArray());

                    // The object key is the QR code storage directory, with its $date placeholder
                    // replaced by today's date in yyyyMMdd form, plus a random 32-character hex
                    // name ending in .png.
                    String fileName = java.util.UUID.randomUUID().toString().replace("-", "") + ".png";
                    String qrcodeImageUrl = AliyunOSSDir.QRCODE_IMG_STORAGE.getPath()
                            .replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;
                    ossService.uploadFile(qrcodeImageUrl, is);
                    MiniQrcodeEntity update = new MiniQrcodeEntity();
                    update.setSenceId(miniQrcodeEntity.getSenceId());
                    update.setQrcodePath(qrcodeImageUrl);
                    miniQrcodeEntity.setQrcodePath(qrcodeImageUrl);
                    // The whole entity, now carrying the new path, is written back by primary key.
                    // The returned value is the OSS resource URL for that path.
                    int result = miniQrcodeMapper.updateByPrimaryKey(miniQrcodeEntity);
                    logger.info("更新:{}",result);
                    return StringUtils.isNotEmpty(qrcodeImageUrl) ? ossService.getImageResoure(qrcodeImageUrl) : "";
                } else {
                    // A null image from WeChat and an IOException while encoding both surface as a
                    // runtime exception, and no path is stored.
                    throw new RuntimeException("小程序码生成失败");
                }
            } catch (IOException e) {
                throw new RuntimeException("小程序码生成失败", e);
            }
        }
        // An existing row with a stored path is reused.
        return StringUtils.isNotEmpty(single.getQrcodePath()) ? ossService.getImageResoure(single.getQrcodePath()) : "";
    }


    @Override
    public String getQrcodePath(Integer platformId, String customerId, String bindCode, Integer width) {
        // The generated code's page and the stored target page are both the recover index page.
        // The query string carries the bind code, and the customer as inviteId.
        String page = "active1/pages/recover_index/index";
        String toPage = "active1/pages/recover_index/index";
        String queryPara = "bindCode=" + bindCode + "&inviteId=" + customerId;
        return this.getQrcodePath(platformId, customerId, bindCode, page, toPage, queryPara, width);
    }

    /**
     * Uses the default width of 280 and the fixed recover page settings.
     */
    @Override
    public String getQrcodePath(Integer platformId, String customerId, String bindCode) {
        return this.getQrcodePath(platformId, customerId, bindCode, 280);
    }
}
