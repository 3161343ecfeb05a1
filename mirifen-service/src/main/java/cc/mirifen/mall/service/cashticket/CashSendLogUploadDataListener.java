/*
 * Buffers rows parsed from an EasyExcel sheet and passes them to the import service in batches of
 * up to 2000, so the whole sheet is never held in memory. invoke fills the buffer and flushes it
 * when it is full, and doAfterAllAnalysed flushes the remainder after the last row. When the
 * import service reports failure, an IllegalStateException leaves the listener and ends the read.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.mall.entity.cashticket.CashticketSendImportVo;
import cc.mirifen.mall.iservice.cashticket.CashticketSendLogInterface;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 优惠券发放记录导入的数据监听器，通过构造方法传入存储服务
 *
 */
public class CashSendLogUploadDataListener extends AnalysisEventListener<CashticketSendImportVo> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CashSendLogUploadDataListener.class);

    /**
     * 每2000条保存一次数据
     */
    private static final int BATCH_COUNT = 2000;

    /**
     * 缓存的数据
     */
    List<CashticketSendImportVo> list = new ArrayList<>();

    /**
     * Receives each buffered batch; it is set once by the constructor and shared by every flush of
     * this listener.
     */
    CashticketSendLogInterface cashticketSendLogInterface;

    public CashSendLogUploadDataListener(CashticketSendLogInterface cashticketSendLogInterface) {
        this.cashticketSendLogInterface = cashticketSendLogInterface;
    }

    /**
     * 每解析一行数据都会调用
     *
     * @param data     one row value
     */
    @Override
    public void invoke(CashticketSendImportVo data, AnalysisContext context) {
        LOGGER.info("\u89e3\u6790\u5230\u4e00\u6761\u6570\u636e:{}", JSON.toJSONString(data));
        // With 4500 rows, flushes happen at rows 2000 and 4000, and the last 500 are saved by
        // doAfterAllAnalysed.
        list.add(data);
        // 达到BATCH_COUNT条就存储一次，防止数据过多占用内存
        if (list.size() >= BATCH_COUNT) {
            saveData();
            // 存储完成清理list
            list.clear();
        }
    }

    /**
     * 所有数据解析完成后调用
     *
     * @param context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 存储剩余的数据
        saveData();
        LOGGER.info("\u6240\u6709\u6570\u636e\u89e3\u6790\u5b8c\u6210\uff01");
    }

    /**
     * 存储数据库
     */
    private void saveData() {
        // An empty sheet, or a row count that is an exact multiple of 2000, leaves nothing for the
        // final flush, so the import service is not called with an empty list.
        if (list.isEmpty()) {
            return;
        }
        LOGGER.info("{}\u6761\u6570\u636e\uff0c\u5f00\u59cb\u5b58\u50a8\u6570\u636e\u5e93\uff01", list.size());
        // A failed import throws, so the read stops and the caller sees the failure.
        boolean result = cashticketSendLogInterface.importCashSendLog(list);
        LOGGER.info("\u5b58\u50a8\u6570\u636e\u5e93{}\uff01", result);
        if (!result) {
            // The buffer is not cleared on this path, so the rows of the failed batch stay in the
            // list when the exception propagates.
            throw new IllegalStateException("Import of " + list.size() + " cash send log rows failed");
        }
    }
}
