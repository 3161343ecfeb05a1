/*
 * Sends URL-encoded form POSTs with Apache HttpClient. The shared post helper builds the request,
 * and one overload returns the response body as text while the other writes it to a file under the
 * working directory.
 */
package cc.mirifen.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 表单 POST
 */
public class HttpClientUtil {

    /** POST 表单，返回响应体 */
    public static String sendHttp(String url, Map<String, String> params, String charset) throws IOException {
        // A new client is opened for each call and closed together with the response by
        // try-with-resources.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post(url, params, charset))) {
            // The same charset encodes the form and decodes the reply. The status code is not
            // checked, so any response body is returned.
            return EntityUtils.toString(response.getEntity(), charset);
        }
    }

    /** POST 表单，响应体存为工作目录（user.dir）下的 fileName，返回文件路径 */
    public static String sendHttp(String url, Map<String, String> params, String charset, String fileName) throws IOException {
        // Resolved against user.dir. A fileName with subfolders needs them to exist already, or
        // Files.copy throws.
        File file = new File(System.getProperty("user.dir"), fileName);
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post(url, params, charset));
             InputStream in = response.getEntity().getContent()) {
            // REPLACE_EXISTING overwrites an earlier file with the same name.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /**
     * Each map entry becomes one form pair, so {a: "1 2"} encodes as a=1+2. A null map throws
     * NullPointerException.
     */
    private static HttpPost post(String url, Map<String, String> params, String charset) throws IOException {
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(pairs, charset));
        return post;
    }
}
