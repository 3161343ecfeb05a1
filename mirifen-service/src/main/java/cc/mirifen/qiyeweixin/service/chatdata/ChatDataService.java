/*
 * Pulls chat records in batches through FinanceUtil, converts each one with the ChatDataHandle
 * registered for its msgtype, stores it through ChatDataMapper, and handles attached media files.
 * batchSyncChatData calls syncChatData repeatedly, and syncChatData resumes from the highest
 * stored seq. For image, voice, video, emotion and file messages, a background thread calls
 * getChatDataMedia, which downloads the file locally and passes it to uploadChatDataMedia for OSS.
 * syncChatDataMedia and syncUploadChatDataMedia replay the download and upload steps for rows the
 * mapper returns. Each download and upload outcome is written back through the mapper.
 */
package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.qiyeweixin.dao.chatdata.ChatDataMapper;
import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;
import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataInterface;
import cc.mirifen.qiyeweixin.util.FinanceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChatDataService implements ChatDataInterface {

    private static final Logger logger = LoggerFactory.getLogger(ChatDataService.class);

    @Autowired
    private ChatDataMapper chatDataMapper;

    @Autowired
    OssService ossService;

    /**
     * Keyed by Spring bean name, which for each handler is the msgtype it serves (text, video,
     * vote and so on); syncChatData looks up each record's msgtype here.
     */
    private Map<String,ChatDataHandle> chatDataHandleMap = new HashMap<>();
    @Autowired
    public void setChatDataHandleMap(Map<String, ChatDataHandle> chatDataHandleMap) {
        // Clearing first makes a repeated injection replace the entries rather than merge with
        // them; Spring supplies every ChatDataHandle bean keyed by its bean name.
        this.chatDataHandleMap.clear();
        chatDataHandleMap.forEach((k,v) -> this.chatDataHandleMap.put(k,v));
    }

    @Override
    public BaseJsonVo batchSyncChatData() {
        int i = 0;
        Date start = DateUtils.now();
        logger.info("批量同步聊天记录，开始时间:{}",DateUtils.formatDate(start,""));
        // Keeps calling while each batch succeeds and reports at least 1000 records, and stops at
        // the first smaller or failed batch or after 100 calls. Example: batches of 1000 and then
        // 300 break at i = 1, so 1 is returned.
        for (; i < 100; i++) {
            BaseJsonVo baseJsonVo = syncChatData(null,null);
            if (baseJsonVo.isSuccess() && (int)baseJsonVo.getValue() >= 1000) {
                continue;
            } else {
                break;
            }
        }
        Date end = DateUtils.now();
        logger.info("批量同步聊天记录，结束时间:{}",DateUtils.formatDate(end,""));
        logger.info("批量同步聊天记录，同步了{}次，耗时{}秒",i+1,DateUtils.getDateDiffSecond(start,end));
        return BaseJsonVo.success(i);
    }

    @Override
    public BaseJsonVo syncChatData(Integer seq, Integer limit) {
        //查询最大seq，如果传过来的seq有值，则由传过来的seq开始
        if (seq == null) {
            // With no seq given, syncing starts from the highest stored seq; an empty table yields
            // null, which becomes 0 so syncing starts from the beginning.
            seq = chatDataMapper.getMaxSeq();
            seq = seq == null ? 0 : seq;
        }
        BaseJsonVo dataRst = FinanceUtil.getChatData(seq,limit);
        if (!dataRst.isSuccess()) {
            return dataRst;
        }
        // The success value is a map holding successResult (records as JSONObject) and failedSeq
        // (seqs already marked failed); failedSeq is appended to below, so it must be mutable.
        Map<String, Object> map = (Map<String, Object>)dataRst.getValue();
        List<JSONObject> successResult = (List<JSONObject>)map.get("successResult");
        List<Integer> failedSeq = (List<Integer>)map.get("failedSeq");
        successResult.forEach(chatDataJsonObject -> {
            logger.info("同步企微聊天记录，保存对象：{}",chatDataJsonObject.toString());
            // Records with no action, or whose action is switch, are neither stored nor marked
            // failed, but they still count toward the returned total.
            if (chatDataJsonObject.get("action") != null && !"switch".equals(chatDataJsonObject.get("action"))) {
                String msgType = (String)chatDataJsonObject.get("msgtype");
                if (chatDataHandleMap.containsKey(msgType)) {
                    try {
                        // A missing JSON field makes the handler throw; the catch below then marks
                        // the seq failed.
                        Map<String, Object> transform = chatDataHandleMap.get(msgType).transform(chatDataJsonObject);
                        logger.info("同步企微聊天记录，保存对象转化后：{}", JsonUtils.toJson(transform,false));
                        int i = chatDataMapper.insert(transform);
                        logger.info("同步企微聊天记录，保存对象到数据库：{}",i);
                        if(transform.containsKey("speak_type")){
                        }
                        // The media download runs on its own thread so the batch loop is not held
                        // up; errors there are only logged and do not mark the seq failed.
                        new Thread(() -> {
                            try {
                                if ("image".equals(msgType) || "voice".equals(msgType) || "video".equals(msgType) || "emotion".equals(msgType) || "file".equals(msgType)) {
                                    // Each optional argument is null when the transformed map
                                    // lacks its key; the fileext and sdkfileid keys carry the
                                    // msgtype as a prefix, e.g. video_sdkfileid.
                                    getChatDataMedia((String)transform.get("msgid"),(String) transform.get("msgtype"),transform.containsKey("emotion_type") ? (Integer)transform.get("emotion_type") : null,transform.containsKey(msgType + "_fileext") ? (String)transform.get(msgType + "_fileext") : null,transform.containsKey(msgType + "_sdkfileid") ? (String)transform.get(msgType + "_sdkfileid") : null,null);
                                }
                            } catch (Exception e1) {
                                logger.error("{}同步聊天记录时下载附件失败",transform.get("msgid"),e1);
                            }
                        }).start();
                    } catch (Exception e) {
                        logger.error("[seq={}]同步企微聊天记录，保存时发生错误",chatDataJsonObject.getInt("seq"),e);
                        failedSeq.add(chatDataJsonObject.getInt("seq"));
                    }
                } else {
                    // No handler is registered for this msgtype, so the seq is recorded as failed.
                    failedSeq.add(chatDataJsonObject.getInt("seq"));
                }
            }
        });
        if (failedSeq.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Builds a multi-row value list such as (5),(9) for seqs 5 and 9; deleteCharAt drops
            // the trailing comma, which is why this runs only when the list is non-empty.
            failedSeq.forEach(failSeq -> sb.append("(").append(failSeq).append("),"));
            chatDataMapper.insertFailedData(sb.deleteCharAt(sb.length() - 1).toString());
        }
        // The total counts skipped and failed records as well; batchSyncChatData compares it with
        // 1000.
        return BaseJsonVo.success(successResult.size() + failedSeq.size());
    }

    @Override
    public BaseJsonVo syncChatDataMedia() {
        List<Map<String, Object>> medias = chatDataMapper.getChatMediaList();
        // Re-downloads each media row from the mapper, reading its upper-case column names;
        // per-item results are ignored and the method returns success regardless.
        medias.forEach(media -> getChatDataMedia((String) media.get("MSGID"),(String) media.get("MSGTYPE"),(Integer) media.get("EMOTION_TYPE"),(String) media.get("FILE_FILEEXT"),(String) media.get("SDKFILEID"),null));
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo getChatDataMedia(String msgid, String msgtype, Integer emotionType, String fileext, String sdkfileid, String mixed) {
        // pullMediaFiles returns either the local file name or a message that starts with the
        // failure prefix checked below; an empty result is also treated as a failure.
        String fileName = FinanceUtil.pullMediaFiles(msgid,msgtype,emotionType,fileext,sdkfileid,mixed);
        if (StringUtils.isNotEmpty(fileName) && !fileName.startsWith("失败：")) {

            //在这里插入一条本地文件已下载成功的记录
            chatDataMapper.insertLocalMedia(msgid,1,fileName,null);
            //上传到OSS
            uploadChatDataMedia(msgid,fileName);
        } else {
            logger.error("msgid:{},文件下载失败，原因：{}",msgid,fileName);
            // Status 0 stores the failure message in place of a file name.
            chatDataMapper.insertLocalMedia(msgid,0,null,fileName);
            return BaseJsonVo.error(fileName);
        }
        // Reached only after a successful download; the outcome of the upload does not change this
        // result.
        return BaseJsonVo.success(null);
    }

    @Override
    public BaseJsonVo syncUploadChatDataMedia() {
        List<Map<String, Object>> medias = chatDataMapper.getUnUploadMedia();
        medias.forEach(media -> uploadChatDataMedia((String)media.get("MSGID"), (String)media.get("FILE_NAME")));
        return BaseJsonVo.success("上传完成");
    }

    @Override
    public BaseJsonVo uploadChatDataMedia(String msgId, String fileName) {
        // The local path is this fixed directory plus the file name recorded at download time.
        String fullFileName = "/var/mirifen/cms/chat-media/" + fileName;
        String errMsg = null;
        try {
            String uploadFileName;
            // try-with-resources closes the stream before the local file is deleted below.
            try (FileInputStream is = new FileInputStream(fullFileName)) {
                uploadFileName = ossService.uploadFile(AliyunOSSDir.QW_CHAT_MEDIA, fileName, is);
            }
            // An empty name from ossService counts as a failed upload and sets the failure reason
            // below.
            if (StringUtils.isNotEmpty(uploadFileName)) {
                //上传成功后更改相应数据，并删除本地文件
                chatDataMapper.updateUploadMediaSucc(msgId,uploadFileName);
                File file = new File(fullFileName);
                if (file.exists()) {
                    file.delete();
                }
                return BaseJsonVo.success(null);
            } else {
                errMsg = "上传OSS失败";
            }
        } catch (FileNotFoundException e) {
            // A missing local file is taken to mean the file sits on another machine, so no
            // failure is recorded and an error is returned.
            logger.info("不在这台机器上");
            return BaseJsonVo.error();
        } catch (Exception e) {
            logger.error("{}企微聊天附件上传失败",msgId,e);
            errMsg = e.getMessage();
        }
        //记录上传文件失败，原因
        chatDataMapper.updateUploadMediaFail(msgId,errMsg);
        // Failures whose reason has been recorded still return success.
        return BaseJsonVo.success(null);
    }
}
