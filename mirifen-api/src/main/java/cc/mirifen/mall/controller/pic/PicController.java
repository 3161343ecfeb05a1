/*
 * Accepts a multipart image upload, turns an integer directory type into a storage path template,
 * and checks that the bytes decode as an image with positive width and height. It then uploads the
 * file to OSS under a date-stamped key with a random prefix and returns the resulting URL. A null
 * type, an unknown type and an undecodable image each produce a distinct error response.
 */
package cc.mirifen.mall.controller.pic;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Describe 图片上传
 */
@RestController
@RequestMapping("pic")
public class PicController {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OssService ossService;

    @RequestMapping("uploadPic")
    public BaseJsonVo uploadPic(Integer picDirType, @RequestPart("file")MultipartFile file) throws IOException {
        if(picDirType == null)
            return BaseJsonVo.error("图片路径类型为空");
        // An empty path here means the directory type is not recognised.
        String path = AliyunOSSDir.getPath(picDirType);

        if(StringUtils.isEmpty(path))
            return BaseJsonVo.error("图片路径类型错误");
        BufferedImage bufferedImage;
        // ImageIO.read returns null when no installed reader recognises the data, which the null
        // check below treats as a format error. The stream is closed right after decoding.
        try (InputStream in = file.getInputStream()) {
            bufferedImage = ImageIO.read(in);
        }
        String fullPath = null;
        if(bufferedImage!= null && bufferedImage.getHeight() > 0 && bufferedImage.getWidth() > 0){
            String uploadPath = "";
            // The $date placeholder in the template is replaced with today's date in eight-digit
            // yyyyMMdd form.
            uploadPath = path.replace("$date", DateUtils.formatDate(new Date(),"yyyyMMdd"));

            // A 32-character dash-free UUID plus an underscore goes before the original base name,
            // so two uploads with the same file name get different keys. A null original name
            // concatenates as the text "null".
            uploadPath += UUID.randomUUID().toString().replace("-", "") + "_" + baseName(file.getOriginalFilename());
            // A second input stream is opened because the first was consumed and closed during
            // decoding.
            ossService.uploadFile(uploadPath,file.getInputStream());
            fullPath = ossService.getImageResoure(uploadPath);
            logger.info(fullPath);
        } else {
            return BaseJsonVo.error("图片格式错误");
        }
        return BaseJsonVo.success(fullPath);
    }

    /**
     * Keeps the text after the last slash or backslash, e.g. "a/b\c.png" gives "c.png". With no
     * separator, lastIndexOf returns -1, so the whole name is kept. The names "." and ".." become
     * empty.
     */
    private static String baseName(String name) {
        if (name == null)
            return null;
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

}
