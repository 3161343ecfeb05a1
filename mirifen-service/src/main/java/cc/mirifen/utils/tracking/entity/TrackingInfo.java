/*
 * Plain bean for one tracking checkpoint. TrackingUtils.trace builds a list of these with
 * JsonUtils.getListByArray from the trackinfo array, sorts them by checkpoint date, and returns
 * them to its callers. toString prints all five fields.
 */
package cc.mirifen.utils.tracking.entity;

import java.util.Date;

public class TrackingInfo {

    /**
     * trace sorts on this value, newest first; one null date makes that sort throw, and trace then
     * returns an empty list.
     */
    private Date checkpoint_date;
    private String tracking_detail;
    private String checkpoint_delivery_status;
    private String location;
    private String checkpoint_delivery_substatus;

    public Date getCheckpoint_date() {
        return checkpoint_date;
    }

    public void setCheckpoint_date(Date checkpoint_date) {
        this.checkpoint_date = checkpoint_date;
    }

    public String getTracking_detail() {
        return tracking_detail;
    }

    public void setTracking_detail(String tracking_detail) {
        this.tracking_detail = tracking_detail;
    }

    public String getCheckpoint_delivery_status() {
        return checkpoint_delivery_status;
    }

    public void setCheckpoint_delivery_status(String checkpoint_delivery_status) {
        this.checkpoint_delivery_status = checkpoint_delivery_status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCheckpoint_delivery_substatus() {
        return checkpoint_delivery_substatus;
    }

    public void setCheckpoint_delivery_substatus(String checkpoint_delivery_substatus) {
        this.checkpoint_delivery_substatus = checkpoint_delivery_substatus;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, while string fields are wrapped in single quotes, so
        // a null string field appears as 'null'.
        return "TrackingInfo{" +
                "checkpoint_date=" + checkpoint_date +
                ", tracking_detail='" + tracking_detail + '\'' +
                ", checkpoint_delivery_status='" + checkpoint_delivery_status + '\'' +
                ", location='" + location + '\'' +
                ", checkpoint_delivery_substatus='" + checkpoint_delivery_substatus + '\'' +
                '}';
    }
}
