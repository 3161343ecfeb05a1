/*
 * Collects the rows EasyExcel parses from an uploaded sheet as GroupDetailEntity objects, stamps
 * each with the constructor's group id, and stores them through TaskMessageInvoke.saveUserList in
 * batches. Rows build up in a shared list that is saved when it reaches BATCH_COUNT and once more
 * after the sheet ends. A missing group id or a failed save throws and stops parsing.
 */
package cc.mirifen.common.file;

import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.baseservice.model.sms.GroupDetailEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadDataListener extends AnalysisEventListener<GroupDetailEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(UploadDataListener.class);
    private static final int BATCH_COUNT = 3000;
    List<GroupDetailEntity> list = new ArrayList<GroupDetailEntity>();
    TaskMessageInvoke taskMessageInvoke;
    Integer groupId;
    public UploadDataListener(TaskMessageInvoke taskMessageInvoke,Integer groupId) {
        this.taskMessageInvoke = taskMessageInvoke;
        this.groupId = groupId;
    }
    @Override
    public void invoke(GroupDetailEntity data, AnalysisContext context) {
        LOGGER.info("解析到一条数据:{}", JSON.toJSONString(data));
        data.setGroupId(this.groupId);
        // The id was set on the line above, so this check fails only when the constructor received
        // a null groupId.
        if(data.getGroupId()==null){
            throw new RuntimeException("用户组没有录入");
        }
        list.add(data);
        if (list.size() >= BATCH_COUNT) {
            saveData();
            // Clearing after each save keeps rows from being sent twice. With 6500 rows, two
            // batches of 3000 are saved here and the last 500 in doAfterAllAnalysed.
            list.clear();
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        saveData();
        LOGGER.info("所有数据解析完成！");
    }

    private void saveData() {
        LOGGER.info("{}条数据，开始存储数据库！", list.size());
        BaseJsonVo baseJsonVo= taskMessageInvoke.saveUserList(list);
        if(!baseJsonVo.isSuccess()){
            throw new RuntimeException("存储数据库失败！");
        }
        LOGGER.info("存储数据库成功！"+baseJsonVo.isSuccess());
    }
}
