// Stand-in for the weixin-popular class weixin.popular.bean.qy.moment.MomentTaskResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/get_moment_task_result.
 */
public class MomentTaskResult extends BaseResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        @JSONField(name = "moment_id")
        private String momentId;

        public String getMomentId() {
            return momentId;
        }

        public void setMomentId(String momentId) {
            this.momentId = momentId;
        }
    }
}
