/*
 * Declares chat-data sync and media operations, each returning a BaseJsonVo; the media fetch and
 * upload methods take proxy and password strings as plain parameters.
 */
package cc.mirifen.qiyeweixin.iservice.chatdata;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ChatDataInterface {
    BaseJsonVo batchSyncChatData();

    BaseJsonVo syncChatData(Integer seq, Integer limit);

    BaseJsonVo syncChatDataMedia();

    BaseJsonVo getChatDataMedia(String sdkfileid,String msgid,Integer isindex,String filename,String proxy,String password);

    BaseJsonVo syncUploadChatDataMedia();

    BaseJsonVo uploadChatDataMedia(String proxy,String password);
}
