/*
 * File attachment for a group send; the constructor presets msgtype to "file" so the type tag
 * matches the body held in the file field.
 */
package weixin.popular.bean.qy;

/**
 * 文件
 */
public class QySendMsgAttachmentsFile extends QySendMsgAttachments {

    public QySendMsgAttachmentsFile(){
        setMsgtype("file");
    }

    private QySendMsgAttachmentsFileBody file;

    public QySendMsgAttachmentsFileBody getFile() {
        return file;
    }

    public void setFile(QySendMsgAttachmentsFileBody file) {
        this.file = file;
    }
}
