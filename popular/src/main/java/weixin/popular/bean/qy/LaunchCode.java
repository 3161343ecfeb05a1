/*
 * Request for a session launch code: the operating member's userid plus a SingleChat naming the
 * userid to chat with. Both classes are Serializable and share the same serialVersionUID value, so
 * changing their field layout while keeping that value can break reading of older serialized
 * forms.
 */
package weixin.popular.bean.qy;

import java.io.Serializable;

/**
 * 获取会话启动码请求
 */
public class LaunchCode implements Serializable {

    private static final long serialVersionUID = 1607024355L;

    private String operator_userid;//执行操作的成员userid

    private SingleChat single_chat;

    public String getOperator_userid() {
        return operator_userid;
    }

    public void setOperator_userid(String operator_userid) {
        this.operator_userid = operator_userid;
    }

    public SingleChat getSingle_chat() {
        return single_chat;
    }

    public void setSingle_chat(SingleChat single_chat) {
        this.single_chat = single_chat;
    }

    /**
     * Must also be Serializable, because LaunchCode holds it in a non-transient field; otherwise
     * serializing a LaunchCode with single_chat set would throw NotSerializableException.
     */
    public static class SingleChat implements Serializable {
        private static final long serialVersionUID = 1607024355L;

        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String toString() {
            return "SingleChat{" +
                    "userid='" + userid + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LaunchCode{" +
                "operator_userid='" + operator_userid + '\'' +
                ", single_chat=" + single_chat +
                '}';
    }
}
