// Stand-in for the weixin-popular class weixin.popular.bean.qy.moment.AddMoment, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Body of externalcontact/add_moment_task.
 */
public class AddMoment {

    private Text text;

    private List<Attachment> attachments;

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public static class Text {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class Attachment {

        private String msgtype;

        private Image image;

        private Video video;

        private Link link;

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }

        public static class Image {

            @JSONField(name = "media_id")
            private String mediaId;

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }
        }

        public static class Video {

            @JSONField(name = "media_id")
            private String mediaId;

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }
        }

        public static class Link {

            private String title;

            private String url;

            @JSONField(name = "media_id")
            private String mediaId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }
        }
    }

    public static class VisibleRange {

        @JSONField(name = "sender_list")
        private SenderList senderList;

        @JSONField(name = "external_contact_list")
        private ExternalContactList externalContactList;

        public SenderList getSenderList() {
            return senderList;
        }

        public void setSenderList(SenderList senderList) {
            this.senderList = senderList;
        }

        public ExternalContactList getExternalContactList() {
            return externalContactList;
        }

        public void setExternalContactList(ExternalContactList externalContactList) {
            this.externalContactList = externalContactList;
        }

        public static class SenderList {

            @JSONField(name = "user_list")
            private List<String> userList;

            @JSONField(name = "department_list")
            private List<Integer> departmentList;

            public List<String> getUserList() {
                return userList;
            }

            public void setUserList(List<String> userList) {
                this.userList = userList;
            }

            public List<Integer> getDepartmentList() {
                return departmentList;
            }

            public void setDepartmentList(List<Integer> departmentList) {
                this.departmentList = departmentList;
            }
        }

        public static class ExternalContactList {

            @JSONField(name = "tag_list")
            private List<String> tagList;

            public List<String> getTagList() {
                return tagList;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }
        }
    }
}
