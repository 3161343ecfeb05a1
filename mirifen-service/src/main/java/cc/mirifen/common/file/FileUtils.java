/*
 * Downloads the content at a URL into a newly created temporary directory and returns the written
 * file.
 */
package cc.mirifen.common.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FileUtils {

    /** 下载 url 到临时目录（保留文件名）并返回该文件 */
    public static File getFile(String url) throws IOException {
        String path = new URL(url).getPath();
        // The last segment of the URL path becomes the file name, and the query string is
        // excluded; a path ending in a slash, such as /dir/, gives an empty segment, and the name
        // falls back to file.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Each call creates its own directory, so two downloads with the same file name don't
        // overwrite each other.
        File file = new File(Files.createTempDirectory("oss").toFile(), name.isEmpty() ? "file" : name);
        // The URL is parsed again to open the stream. Try-with-resources closes the stream even
        // when the copy throws.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
