/*
 * Carries the values for sending tickets to a customer: customer, ticket batch, how many, activity
 * number, bind code, a version detail id and whether to send a message.
 */
package cc.mirifen.mall.entity.cashticket;

import cc.mirifen.common.vo.BaseMessageVo;

import java.io.Serializable;

public class CashSendVo extends BaseMessageVo implements Serializable {


    private static final long serialVersionUID = 1L;

    private String customerId;//用户ID
    private String ticketBatchId;//批次ID
    private int count;//数量
    private String activeNo;//活动ID
    private String bindCode;//绑定码
    private String versionDetailId;
    /**
     * Exposed through getSendMessage and setSendMessage, so bean tools see a property named
     * sendMessage rather than isSendMessage.
     */
    private boolean isSendMessage;

    /**
     * This is the only constructor, so each instance is built with all seven values given; the
     * setters can change them later.
     */
    public CashSendVo(String customerId, String ticketBatchId, int count, String activeNo, String bindCode, String versionDetailId,
                      boolean isSendMessage) {
        this.customerId = customerId;
        this.ticketBatchId = ticketBatchId;
        this.count = count;
        this.activeNo = activeNo;
        this.bindCode = bindCode;
        this.versionDetailId = versionDetailId;
        this.isSendMessage = isSendMessage;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    /**
     * Boolean getter named get rather than is, matching setSendMessage.
     */
    public boolean getSendMessage() {
        return this.isSendMessage;
    }

    public void setSendMessage(boolean sendMessage) {
        isSendMessage = sendMessage;
    }
}
