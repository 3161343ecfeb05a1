// Stand-in for the weixin-popular class weixin.popular.bean.qy.groupchat.GroupChatInfoResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.groupchat;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/groupchat/get.
 */
public class GroupChatInfoResult extends BaseResult {

    @JSONField(name = "group_chat")
    private GroupChat groupChat;

    public GroupChat getGroupChat() {
        return groupChat;
    }

    public void setGroupChat(GroupChat groupChat) {
        this.groupChat = groupChat;
    }

    public static class GroupChat {

        private String name;

        private String owner;

        /** Seconds since the epoch. */
        @JSONField(name = "create_time")
        private Long createTime;

        private String notice;

        @JSONField(name = "member_list")
        private List<Member> memberList;

        @JSONField(name = "admin_list")
        private List<User> adminList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public List<Member> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<Member> memberList) {
            this.memberList = memberList;
        }

        public List<User> getAdminList() {
            return adminList;
        }

        public void setAdminList(List<User> adminList) {
            this.adminList = adminList;
        }
    }

    public static class Member {

        private String userid;

        private Integer type;

        @JSONField(name = "unionid")
        private String unionId;

        /** Seconds since the epoch. */
        @JSONField(name = "join_time")
        private Long joinTime;

        @JSONField(name = "join_scene")
        private Integer joinScene;

        private User invitor;

        @JSONField(name = "group_nickname")
        private String groupNickName;

        private String name;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public Long getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(Long joinTime) {
            this.joinTime = joinTime;
        }

        public Integer getJoinScene() {
            return joinScene;
        }

        public void setJoinScene(Integer joinScene) {
            this.joinScene = joinScene;
        }

        public User getInvitor() {
            return invitor;
        }

        public void setInvitor(User invitor) {
            this.invitor = invitor;
        }

        public String getGroupNickName() {
            return groupNickName;
        }

        public void setGroupNickName(String groupNickName) {
            this.groupNickName = groupNickName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class User {

        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
