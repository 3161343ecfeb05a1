/*
 * Serializable record of one handled WeChat message: the event and XML message objects plus start
 * and end timestamps and the run time between them. The four-argument constructor is the only
 * place runTimes is derived; the setters store each value independently, so changing startDate or
 * endDate later leaves runTimes as it was.
 */
package cc.mirifen.common.vo.weixin;

import java.io.Serializable;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

public class MessageListenerResultVo implements Serializable{
    private static final long serialVersionUID = 1L;

    private EventMessage eventMessage;
    private XMLMessage xmlMessage;
    private long startDate;
    private long endDate;
    private long runTimes;

    public MessageListenerResultVo() {
    }

    public MessageListenerResultVo(EventMessage eventMessage, XMLMessage xmlMessage, long startDate, long endDate) {
        this.eventMessage = eventMessage;
        this.xmlMessage = xmlMessage;
        this.startDate = startDate;
        this.endDate = endDate;
        // Run time is plain subtraction of the two longs, in whatever unit the caller used: start
        // 1000 and end 1250 give 250, and an end earlier than the start gives a negative value.
        long err = endDate - startDate;
        this.runTimes = err;
    }

    public EventMessage getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(EventMessage eventMessage) {
        this.eventMessage = eventMessage;
    }

    public XMLMessage getXmlMessage() {
        return xmlMessage;
    }

    public void setXmlMessage(XMLMessage xmlMessage) {
        this.xmlMessage = xmlMessage;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(long runTimes) {
        this.runTimes = runTimes;
    }
}
