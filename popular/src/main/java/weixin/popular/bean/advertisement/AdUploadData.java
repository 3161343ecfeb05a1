/*
 * Pairs an Integer data source id with one UploadActions record; the setters store whatever they
 * are given, including null. toString embeds the nested record through that record's own toString.
 */
package weixin.popular.bean.advertisement;

public class AdUploadData {
    /**
     * 上传数据源ID
     */
    private Integer user_action_set_id;

    /**
     * A single UploadActions object, not a list, so each AdUploadData carries exactly one action.
     */
    private UploadActions uploadActions;

    public Integer getUser_action_set_id() {
        return user_action_set_id;
    }

    public void setUser_action_set_id(Integer user_action_set_id) {
        this.user_action_set_id = user_action_set_id;
    }

    public UploadActions getUploadActions() {
        return uploadActions;
    }

    public void setUploadActions(UploadActions uploadActions) {
        this.uploadActions = uploadActions;
    }

    @Override
    public String toString() {
        return "AdUploadData{" +
                "user_action_set_id=" + user_action_set_id +
                ", uploadActions=" + uploadActions +
                '}';
    }
}
