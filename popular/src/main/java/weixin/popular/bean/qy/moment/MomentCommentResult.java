/*
 * Holds a reply listing comments and likes, each entry being an external user id with a
 * create_time value. Fastjson binds the two lists from comment_list and like_list, and the status
 * fields come from BaseResult. MomentComment and MomentLike have identical fields but stay
 * separate types, so each list keeps its own element class.
 */
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import weixin.popular.bean.BaseResult;

public class MomentCommentResult extends BaseResult implements Serializable {

    @JSONField(name = "comment_list")
    private List<MomentComment> commentList;

    /**
     * Left null when the reply has no like_list key, so callers cannot assume an empty list.
     */
    @JSONField(name = "like_list")
    private List<MomentLike> likeList;


    public List<MomentComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MomentComment> commentList) {
        this.commentList = commentList;
    }

    public List<MomentLike> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<MomentLike> likeList) {
        this.likeList = likeList;
    }

    public static class MomentComment {

        @JSONField(name = "external_userid")
        private String externalUserid;
        /**
         * Boxed Long, so a missing create_time key leaves null rather than 0; unboxing it without
         * a check would throw NullPointerException.
         */
        @JSONField(name = "create_time")
        private Long createTime;

        public String getExternalUserid() {
            return externalUserid;
        }

        public void setExternalUserid(String externalUserid) {
            this.externalUserid = externalUserid;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }

    public static class MomentLike {

        @JSONField(name = "external_userid")
        private String externalUserid;
        @JSONField(name = "create_time")
        private Long createTime;

        public String getExternalUserid() {
            return externalUserid;
        }

        public void setExternalUserid(String externalUserid) {
            this.externalUserid = externalUserid;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
