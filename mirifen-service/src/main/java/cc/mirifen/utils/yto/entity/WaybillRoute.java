/*
 * A serializable bean for one trace node of a YTO trace reply, built by fastjson from the JSON
 * array in YtoUtils.trace.
 */
package cc.mirifen.utils.yto.entity;

import java.io.Serializable;

/**
 * 圆通物流轨迹节点
 */
public class WaybillRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as hyphenated text. Unlike the SF routes, it is not rewritten with slashes.
     */
    private String upload_Time;   //操作时间 yyyy-MM-dd HH:mm:ss
    private String processInfo;   //轨迹描述
    private String infoContent;   //状态，如 SIGNED

    public String getUpload_Time() {
        return upload_Time;
    }

    public void setUpload_Time(String upload_Time) {
        this.upload_Time = upload_Time;
    }

    public String getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(String processInfo) {
        this.processInfo = processInfo;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }
}
