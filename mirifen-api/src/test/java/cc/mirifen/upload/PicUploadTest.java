/*
 * Uploads a multipart file to /pic/uploadPic with a directory type, each time as a newly logged-in
 * customer. A valid PNG must come back as an address whose content, fetched over its URL, is byte
 * for byte the uploaded picture. An empty or unknown directory type, or content that is not a
 * picture, is refused, each with its own error text.
 */
package cc.mirifen.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.StreamUtils;

/** Picture upload: the directory type is checked, only pictures go on to OSS (the outside stand-in here). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class PicUploadTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;

    /**
     * The file part is always named a.png and has no content type set, so the check below can only
     * go by the bytes themselves.
     */
    private Map<?, ?> upload(String picDirType, byte[] content) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        HttpHeaders part = new HttpHeaders();
        part.set(HttpHeaders.CONTENT_DISPOSITION, "form-data; name=\"file\"; filename=\"a.png\"");
        form.add("file", new HttpEntity<>(content, part));
        form.add("picDirType", picDirType);
        return rest.postForObject("/pic/uploadPic", new HttpEntity<>(form, new LoggedInCustomer(ctx, null).headers), Map.class);
    }

    @Test
    public void pictureIsStoredInOssAndServedAtTheAddressAnswered() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 2 by 2 RGB image as PNG in memory; these are the exact bytes the stored copy
        // must match.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<?, ?> sent = upload("1", png.toByteArray());
        assertEquals(sent.toString(), 200, sent.get("status"));
        // The answer's value is a URL; reading it back and comparing every byte shows the stored
        // copy was not altered.
        try (InputStream in = new URL((String) sent.get("value")).openStream()) {
            assertArrayEquals(png.toByteArray(), StreamUtils.copyToByteArray(in));
        }
    }

    @Test
    public void wrongDirectoryOrNoPicture() {
        // The directory type is checked before the content: the single byte 1 is not a picture,
        // yet the first two calls fail on the type. Only with type 1 does the text content reach
        // the picture-format check.
        assertEquals("图片路径类型为空", upload("", new byte[] {1}).get("error"));
        assertEquals("图片路径类型错误", upload("99", new byte[] {1}).get("error"));
        assertEquals("图片格式错误", upload("1", "text".getBytes()).get("error"));
    }
}
