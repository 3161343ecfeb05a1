/*
 * Holds the guide_id that identifies a staff member for mobile shopping guidance; it does not
 * extend BaseResult, so it carries no error fields.
 */
package weixin.popular.bean.payservice;

/**
 * 移动导购
 */
public class StaffResult {

    private String guide_id;//移动导购ID 标识员工身份的id

    public String getGuide_id() {
        return guide_id;
    }

    public void setGuide_id(String guide_id) {
        this.guide_id = guide_id;
    }

    @Override
    public String toString() {
        return "StaffResult{" +
                "guide_id='" + guide_id + '\'' +
                '}';
    }
}
