package cc.mirifen.utils;

import java.io.InputStream;
import java.util.List;

import com.alibaba.excel.EasyExcel;

/**
 * Excel 读取（easyexcel）
 */
public class ExcelUtil {

    /** 读取第一个工作表，首行为表头，按 clazz 的 @ExcelProperty 映射 */
    public static <T> List<T> readExcel(InputStream in, Class<T> clazz) {
        return EasyExcel.read(in).head(clazz).sheet().doReadSync();
    }
}
