// Stand-in for the weixin-popular class weixin.popular.bean.qy.groupchat.GroupChatListResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.groupchat;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/groupchat/list.
 */
public class GroupChatListResult extends BaseResult {

    @JSONField(name = "group_chat_list")
    private List<GroupChat> groupChatList;

    @JSONField(name = "next_cursor")
    private String nextCursor;

    public List<GroupChat> getGroupChatList() {
        return groupChatList;
    }

    public void setGroupChatList(List<GroupChat> groupChatList) {
        this.groupChatList = groupChatList;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public static class GroupChat {

        @JSONField(name = "chat_id")
        private String chatId;

        private Integer status;

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
