/*
 * Defines one row of an EasyExcel export with two columns: a scan date string in column 0 and an
 * integer scan count in column 1.
 */
package cc.mirifen.mall.entity.qrcode;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

import java.io.Serializable;

public class QrExportVO extends BaseRowModel implements Serializable {
    /**
     * The index fixes the column position, so column order does not depend on the order of field
     * declarations.
     */
    @ExcelProperty(value = "日期", index = 0)
    protected String  scanDate;
    @ExcelProperty(value = "数量", index = 1)
    protected Integer   scanNum;

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public Integer getScanNum() {
        return scanNum;
    }

    public void setScanNum(Integer scanNum) {
        this.scanNum = scanNum;
    }
}
