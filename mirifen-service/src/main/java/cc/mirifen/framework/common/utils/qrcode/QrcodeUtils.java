/*
 * Renders text as a QR code image in memory and returns it as a readable stream. Nothing is
 * written to path; only its extension is read, to pick the image format.
 */
package cc.mirifen.framework.common.utils.qrcode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码图片（zxing）
 */
public class QrcodeUtils {

    /**
     * 生成二维码图片。path 为图片的存放路径，按其扩展名（jpg/png，默认 png）编码。
     */
    public static InputStream gen(String content, String path, int width, int height) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module keeps only a thin blank border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The image takes the matrix's own size, which can exceed width and height when these are
        // too small for the code.
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set modules become black pixels and clear modules white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        String lower = path == null ? "" : path.toLowerCase();
        // For example, "a/b.JPEG" lowercases to ".jpeg" and gives jpg, while null or any other
        // extension gives png.
        String format = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "jpg" : "png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
