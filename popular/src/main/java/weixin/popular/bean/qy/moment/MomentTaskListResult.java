/*
 * Holds one page of task entries from task_list, each pairing a userid with an integer
 * publish_status. It also carries the next_cursor for paging and the status fields of BaseResult.
 */
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import weixin.popular.bean.BaseResult;

public class MomentTaskListResult extends BaseResult implements Serializable {

    /**
     * Null when the reply carries no next_cursor key.
     */
    @JSONField(name = "next_cursor")
    private String nextCursor;

    @JSONField(name = "task_list")
    private List<MomentTask> taskList;

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<MomentTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<MomentTask> taskList) {
        this.taskList = taskList;
    }

    public static class MomentTask {

        @JSONField(name = "userid")
        private String userid;

        /**
         * Integer rather than int, so an entry without publish_status keeps null; compare with
         * equals, or unbox only after a null check.
         */
        @JSONField(name = "publish_status")
        private Integer publishStatus;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public Integer getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(Integer publishStatus) {
            this.publishStatus = publishStatus;
        }
    }
}
