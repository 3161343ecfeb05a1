/*
 * Receives rows parsed by an EasyExcel reader, buffers them, and sends each row's recovered-item
 * counts to the active-reunion API, keyed by waybill number. invoke adds each row to the shared
 * list and flushes it through saveData every 2000 rows. doAfterAllAnalysed flushes whatever is
 * left once the sheet ends. saveData returns the failure text for its batch, and that text is
 * appended to failures so that one summary covering the whole read can be logged at the end.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.apiinvoke.mall.ActiveReunionApiInvoke;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.reunion.OrderCoveryImportVo;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderRecoveryUploadListener extends AnalysisEventListener<OrderCoveryImportVo> {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderRecoveryUploadListener.class);
    /**
     * Rows held before a flush. With 4500 rows, invoke flushes at 2000 and again at 4000, and the
     * last 500 go out in doAfterAllAnalysed.
     */
    private static final int BATCH_COUNT = 2000;

    /**
     * The current batch. invoke clears it after each full-batch flush, so saveData only sees rows
     * that have not yet been sent.
     */
    List<OrderCoveryImportVo> list = new ArrayList<>();

    /**
     * Failure text from every saveData call in this read, stored as "[waybill]保存失败：reason;"
     * segments. It is never cleared.
     */
    StringBuilder failures = new StringBuilder();

    ActiveReunionApiInvoke activeReunionApiInvoke;

    public OrderRecoveryUploadListener(ActiveReunionApiInvoke activeReunionApiInvoke) {
        this.activeReunionApiInvoke = activeReunionApiInvoke;
    }

    @Override
    public void invoke(OrderCoveryImportVo data, AnalysisContext context) {
        LOGGER.info("解析到一条数据:{}", JSON.toJSONString(data));
        list.add(data);
        // Flushing inside invoke keeps memory to one batch. The clear must follow saveData,
        // because saveData reads the list.
        if (list.size() >= BATCH_COUNT) {
            failures.append(saveData());
            list.clear();
        }
    }


    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // Sends the rows left over after the last full batch. Failures from earlier full batches are
        // included; an empty result is logged as full success.
        String rst = failures.append(saveData()).toString();
        if (StringUtils.isEmpty(rst)) {
            LOGGER.info("回收品导入完成，全部成功");
        } else {
            LOGGER.info("回收品导入完成，导入失败的有：{}", rst);
        }
    }

    /**
     * Sends the buffered rows one by one and returns their failure segments joined together. It
     * returns an empty string when every row succeeds or the list is empty.
     */
    private String saveData() {
        LOGGER.info("{}条数据，开始存储数据库！", list.size());
        StringBuilder sb = new StringBuilder();
        list.forEach(vo -> {
            // Keeps only the text before the first "-", so "A100-2" is sent as "A100". The row is
            // changed in place, so later logs and failure segments also show the shortened number.
            if (vo.getWaybillNo().contains("-")) {
                vo.setWaybillNo(vo.getWaybillNo().split("-")[0]);
            }

            // Each row becomes three entries with fixed product ids 96, 126 and 97, holding the
            // bowl, bottle and others columns. A blank or non-numeric cell marks the row as failed
            // and it is not sent.
            Integer bowl;
            Integer bottle;
            Integer others;
            try {
                bowl = Integer.valueOf(vo.getBowl());
                bottle = Integer.valueOf(vo.getBottle());
                others = Integer.valueOf(vo.getOthers());
            } catch (NumberFormatException e) {
                sb.append("[").append(vo.getWaybillNo()).append("]保存失败：").append(e.getMessage()).append(";");
                LOGGER.error("{}回收品保存失败：{}", vo.getWaybillNo(), e.getMessage());
                // Returning ends only this row's lambda, and forEach goes on with the next row.
                return;
            }
            List<ReunionProductVO> recovery = new ArrayList<>();
            ReunionProductVO reunionProductVO1 = new ReunionProductVO();
            reunionProductVO1.setProductId(96);
            reunionProductVO1.setOrderCount(bowl);

            ReunionProductVO reunionProductVO2 = new ReunionProductVO();
            reunionProductVO2.setProductId(126);
            reunionProductVO2.setOrderCount(bottle);

            ReunionProductVO reunionProductVO3 = new ReunionProductVO();
            reunionProductVO3.setProductId(97);
            reunionProductVO3.setOrderCount(others);

            recovery.add(reunionProductVO1);
            recovery.add(reunionProductVO2);
            recovery.add(reunionProductVO3);

            // One remote call per row, with the three entries serialized as a JSON array.
            BaseJsonVo baseJsonVo = activeReunionApiInvoke.importOrderRecoveryProducts(vo.getWaybillNo(), JsonUtils.toJson(recovery, false));

            if (baseJsonVo.isSuccess()) {
                LOGGER.info("{}回收品保存成功！参数：{}", vo.getWaybillNo(), JsonUtils.toJson(recovery, false));
            } else {
                // A rejected row is recorded with the message from the response, and the loop
                // continues either way.
                sb.append("[").append(vo.getWaybillNo()).append("]保存失败：").append(baseJsonVo.getMessage()).append(";");
                LOGGER.error("{}回收品保存失败[{}]：{}", vo.getWaybillNo(), JsonUtils.toJson(recovery, false), baseJsonVo.getMessage());
            }

        });
        return sb.toString();
    }
}
