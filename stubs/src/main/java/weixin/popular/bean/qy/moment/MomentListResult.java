// Stand-in for the weixin-popular class weixin.popular.bean.qy.moment.MomentListResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/get_moment_list.
 */
public class MomentListResult extends BaseResult {

    @JSONField(name = "next_cursor")
    private String nextCursor;

    @JSONField(name = "moment_list")
    private List<MomentInfo> momentList;

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<MomentInfo> getMomentList() {
        return momentList;
    }

    public void setMomentList(List<MomentInfo> momentList) {
        this.momentList = momentList;
    }

    public static class MomentInfo {

        @JSONField(name = "moment_id")
        private String momentId;

        private String creator;

        /** Seconds since the epoch. */
        @JSONField(name = "create_time")
        private String createTime;

        @JSONField(name = "create_type")
        private Integer createType;

        @JSONField(name = "visible_type")
        private Integer visibleType;

        private Text text;

        private List<Image> image;

        private Video video;

        private Link link;

        private Location location;

        public String getMomentId() {
            return momentId;
        }

        public void setMomentId(String momentId) {
            this.momentId = momentId;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Integer getCreateType() {
            return createType;
        }

        public void setCreateType(Integer createType) {
            this.createType = createType;
        }

        public Integer getVisibleType() {
            return visibleType;
        }

        public void setVisibleType(Integer visibleType) {
            this.visibleType = visibleType;
        }

        public Text getText() {
            return text;
        }

        public void setText(Text text) {
            this.text = text;
        }

        public List<Image> getImage() {
            return image;
        }

        public void setImage(List<Image> image) {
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

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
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

        @JSONField(name = "thumb_media_id")
        private String thumbMediaId;

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getThumbMediaId() {
            return thumbMediaId;
        }

        public void setThumbMediaId(String thumbMediaId) {
            this.thumbMediaId = thumbMediaId;
        }
    }

    public static class Link {

        private String title;

        private String url;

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
    }

    public static class Location {

        private String latitude;

        private String longitude;

        private String name;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
