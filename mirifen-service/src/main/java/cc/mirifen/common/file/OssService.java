/*
 * Uploads content to an Aliyun OSS bucket and converts between relative object keys and public
 * URLs. Both higher-level upload methods build a key and pass it to uploadFile(key, in). That
 * method opens a client from the injected endpoint and credentials for the one call and shuts it
 * down afterwards. Keys are stored without a leading slash. getImageResoure and removeUrlDomain
 * share the configured domain, always ending in a slash, as the prefix between a key and its URL.
 */
package cc.mirifen.common.file;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 阿里云 OSS：上传文件，相对路径与访问地址互转。
 */
@Service
public class OssService {
    private static final Logger log = LoggerFactory.getLogger(OssService.class);

    /**
     * Each property defaults to an empty string when missing, so the bean still starts without OSS
     * settings.
     */
    @Value("${aliyun.oss.endpoint:}")
    private String endpoint;
    @Value("${aliyun.oss.access-key-id:}")
    private String accessKeyId;
    @Value("${aliyun.oss.access-key-secret:}")
    private String accessKeySecret;
    @Value("${aliyun.oss.bucket:}")
    private String bucket;
    /** 文件访问地址前缀，如 https://bucket.endpoint/ */
    @Value("${aliyun.oss.domain:}")
    private String domain;

    /** 上传到 key 路径 */
    public void uploadFile(String key, InputStream in) {
        // The finally block shuts the client down even when putObject throws.
        OSS client = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        try {
            client.putObject(bucket, trimSlash(key), in);
        } finally {
            client.shutdown();
        }
    }

    /**
     * 上传到目录 dir（$date 替换为当天 yyyyMMdd）下的 fileName，content 为 InputStream、byte[] 或文本（UTF-8）。
     * 成功返回相对路径，失败返回空串。
     */
    public String uploadFile(AliyunOSSDir dir, String fileName, Object content) {
        // The "$date" text becomes today's yyyyMMdd, and fileName is appended with no separator,
        // so the dir path must supply one. Content that is not a stream or a byte array goes
        // through String.valueOf, so a null content uploads the text "null".
        String key = dir.getPath().replace("$date", new SimpleDateFormat("yyyyMMdd").format(new Date())) + fileName;
        try {
            InputStream in;
            if (content instanceof InputStream) {
                in = (InputStream) content;
            } else if (content instanceof byte[]) {
                in = new ByteArrayInputStream((byte[]) content);
            } else {
                in = new ByteArrayInputStream(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            }
            // The key is returned as built, before trimSlash. A RuntimeException is logged and
            // turned into an empty string.
            uploadFile(key, in);
            return key;
        } catch (RuntimeException e) {
            log.error("上传OSS失败:{}", key, e);
            return "";
        }
    }

    /** 上传到 root/typeId/yyyyMMdd/随机目录/fileName，成功时 value 为相对路径 */
    public BaseJsonVo uploadFileNew(int root, Integer typeId, String fileName, InputStream in) {
        // Example: root 1, typeId 5 and "a.png" give "1/5/yyyyMMdd/<32 hex chars>/a.png". A null
        // typeId puts "null" in the path.
        String key = root + "/" + typeId + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + "/" + fileName;
        try {
            uploadFile(key, in);
            return BaseJsonVo.success(key);
        } catch (RuntimeException e) {
            log.error("上传OSS失败:{}", key, e);
            return BaseJsonVo.error("上传失败");
        }
    }

    /** 访问地址前缀（以 / 结尾） */
    public String getImageResoure() {
        // Example: domain "d" gives "d/", and an empty domain gives "/".
        return domain.endsWith("/") ? domain : domain + "/";
    }

    /** 相对路径的访问地址 */
    public String getImageResoure(String key) {
        return key == null ? null : getImageResoure() + trimSlash(key);
    }

    /** 去掉访问地址前缀，得到相对路径 */
    public String removeUrlDomain(String url) {
        // Example: with prefix "d/", "d/1/a.png" becomes "1/a.png". A null url or one without the
        // prefix is returned unchanged.
        if (url != null && url.startsWith(getImageResoure())) {
            return url.substring(getImageResoure().length());
        }
        return url;
    }

    /**
     * Only one leading slash is removed, so "//a" becomes "/a".
     */
    private static String trimSlash(String key) {
        return key.startsWith("/") ? key.substring(1) : key;
    }
}
