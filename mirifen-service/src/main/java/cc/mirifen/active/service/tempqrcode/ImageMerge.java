/*
 * Builds a poster image. The poster base and the qrcode are read from the addresses that
 * ossService resolves for their paths, and the qrcode is drawn onto the poster at (x, y). The
 * result is encoded as PNG in memory and uploaded to the temp image folder, and the method returns
 * the address of the uploaded file.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 海报合成：把二维码画到海报底图的指定位置，合成图上传OSS
 */
@Component
public class ImageMerge {

    @Autowired
    private OssService ossService;

    /**
     * @param posterPath 海报底图OSS路径
     * @param qrcodePath 二维码图片OSS路径
     * @param fileName   合成海报的文件名
     * @param x          二维码左上角横坐标
     * @param y          二维码左上角纵坐标
     * @return 合成海报的访问地址
     */
    public String composePic(String posterPath, String qrcodePath, String fileName, int x, int y) throws IOException {
        BufferedImage poster = ImageIO.read(new URL(ossService.getImageResoure(posterPath)));
        BufferedImage qrcode = ImageIO.read(new URL(ossService.getImageResoure(qrcodePath)));
        Graphics2D graphics = poster.createGraphics();
        // The qrcode is drawn at its own pixel size with its top-left corner at (x, y). Any part
        // that falls outside the poster is clipped.
        graphics.drawImage(qrcode, x, y, null);
        // The graphics context is released before the poster is encoded.
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(poster, "png", out);
        // uploadFile returns a storage path, and getImageResoure turns that path into the address
        // the caller receives.
        return ossService.getImageResoure(ossService.uploadFile(AliyunOSSDir.TEMP_IMG_STORAGE, fileName, out.toByteArray()));
    }
}
