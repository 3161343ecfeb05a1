/*
 * MyBatis mapper for chat data held as maps: raw message inserts, failed raw data, the highest
 * stored sequence, per-customer chat counts, and media rows tracked from download through upload
 * success or failure.
 */
package cc.mirifen.qiyeweixin.dao.chatdata;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ChatDataMapper {
    /**
     * The map's keys must match the names the mapped SQL binds; the int is the inserted row count.
     */
    int insert(Map<String,Object> data);

    int insertFailedData(String failedData);

    /**
     * With no stored rows the result is null, not zero.
     */
    Integer getMaxSeq();

    //顾客沟通总群数和天数
    Map<String,Object> getCustomerChatNum(@Param("day") int day,@Param("date") String date,@Param("externalUserid") String externalUserid);

    List<Map<String,Object>> getChatMediaList();

    /**
     * One call records both outcomes of a download: state with fileName on success, or
     * downloadErrMsg on failure.
     */
    void insertLocalMedia( @Param("msgid") String msgid,@Param("state") Integer state,@Param("fileName") String fileName,@Param("downloadErrMsg") String downloadErrMsg);

    List<Map<String,Object>>  getUnUploadMedia ();

    void  updateUploadMediaSucc(@Param("msgid") String msgid,@Param("uploadFileName") String uploadFileName);

    void  updateUploadMediaFail(@Param("msgid") String msgid,@Param("errMsg") String errMsg);
}
