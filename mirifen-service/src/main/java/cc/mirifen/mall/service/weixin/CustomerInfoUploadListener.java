/*
 * Reads spreadsheet rows one at a time through EasyExcel's listener callbacks, buffers them in a
 * shared list and passes them in batches to MallImportExcelService.importCustomerInfoUrl, together
 * with the action id given at construction. invoke adds each row and flushes once 2000 rows are
 * buffered. doAfterAllAnalysed flushes whatever is left after the last row. Because the buffer
 * lives in the instance, one listener serves a single read.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.file.MallImportExcelService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.MessageRemainImportVo;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerInfoUploadListener extends AnalysisEventListener<MessageRemainImportVo> {
    // 日志
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomerInfoUploadListener.class);

    /**
     * Most rows kept in memory before a flush, so a large sheet is saved in chunks of this size.
     */
    private static final int BATCH_COUNT = 2000;

    List<MessageRemainImportVo> list = new ArrayList<MessageRemainImportVo>();

    MallImportExcelService mallImportExcelService;

    private String actionId;

    public CustomerInfoUploadListener(MallImportExcelService mallImportExcelService, String actionId) {
        this.actionId = actionId;
        this.mallImportExcelService = mallImportExcelService;
    }

    @Override
    public void invoke(MessageRemainImportVo data, AnalysisContext context) {
        LOGGER.info("解析到一条数据:{}", JSON.toJSONString(data));
        list.add(data);
        // 达到BATCH_COUNT了，需要去存储一次数据库，防止数据几万条数据在内存，容易OOM
        if (list.size() >= BATCH_COUNT) {
            saveData();
            // 存储完成清理 list
            list.clear();
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
        LOGGER.info("所有数据解析完成！");
    }

    /**
     * 存储当前批次数据到数据库
     */
    private void saveData() {
        // 没有遗留数据时无需存储
        if (list.isEmpty()) {
            return;
        }
        LOGGER.info("{}条数据，开始存储数据库！", list.size());
        // The import type is chosen from the first row of the batch only: a non-empty customerId
        // gives 2, otherwise a non-empty openId gives 1, otherwise 0. For example, a batch whose
        // first row has only an openId is sent as type 1, even if later rows carry customer ids.
        int type = StringUtils.isNotEmpty(list.get(0).getCustomerId()) ? 2 : (StringUtils.isNotEmpty(list.get(0).getOpenId()) ? 1 : 0);
        // invoke clears this same list right after the call returns, so the rows are only valid
        // for the duration of the call.
        BaseJsonVo result = mallImportExcelService.importCustomerInfoUrl(list,actionId,type);
        LOGGER.info("存储数据库{}！", result.isSuccess());
    }
}
