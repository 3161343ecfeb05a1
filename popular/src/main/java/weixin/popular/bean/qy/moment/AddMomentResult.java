/*
 * Carries a reply whose only own field is a jobid string read from the jobid key, next to the
 * errcode and errmsg of BaseResult.
 */
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import weixin.popular.bean.BaseResult;

public class AddMomentResult extends BaseResult {

    @JSONField(name = "jobid")
    String jobid;

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }
}
