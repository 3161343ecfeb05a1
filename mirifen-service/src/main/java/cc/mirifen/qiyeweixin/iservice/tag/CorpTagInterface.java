/*
 * Declares corp-tag operations, made up of tag group, launch-code and customer tag queries plus
 * many void markTag, markChatTag, removeTag and getUserTag overloads. Callers of those void
 * methods get no result back.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagGroupVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import weixin.popular.bean.qy.LaunchCode;

public interface CorpTagInterface {

    BaseJsonVo getLaunchCode(LaunchCode launchCode);

    List<TagGroupVo> getTagGroupVoList();

    BaseJsonVo getCustomerQiWeiTagVoList(String qiWeiId, String customerId);

    void markTag(DistributorQiyeweixinExternalContactEntity br);

    void markTag(String qiWeiId, Integer customerId);

    void markTag(Integer customerId);

    /**
     * This Date-first overload and the three-String overload below both accept a null first
     * argument, so a bare null there is ambiguous and will not compile.
     */
    void markTag(Date startTime, String oneId, String fourId);

    void markTag(String oneId, String twoId, String threeId);

    void markChatTag(String qiWeiId);

    void markChatTag(Integer qiyeweixinTagId, List<DistributorQiyeweixinExternalContactEntity> externalContactEntities);

    void removeTag(String qiWeiId, String customerId, Integer tagId);

    /**
     * Takes the tag id first, unlike removeTag(String, String, Integer), which puts it last.
     */
    void removeTag(Integer qyWeiXinTagId, Integer customerId);

    void getUserTag(String qiWeiId, Integer customerId);

    void getUserTag(DistributorQiyeweixinExternalContactEntity br);

    /**
     * Together with the Integer[] overload, a bare null third argument is ambiguous, so pass a
     * typed null or an array.
     */
    void markTag(String qiWeiId, Integer customerId, Integer wxTagId);

    void markTag4CallBack(String openKid ,String unionId); //回调函数打标

    void markTag(String qiWeiId, DistributorQiyeweixinExternalContactEntity customerId, Integer wxTagId);

    void markTag(String qiWeiId, Integer customerId, Integer[] wxTagIds);

    void markTag(TagOfCustomerDo tagOfCustomerDo);

    BaseJsonVo pullTag();

    BaseJsonVo deleteTag(String tagIds);

    void markTag4FirstOrder(DistributorQiyeweixinExternalContactEntity contact);

    /**
     * This signature fixes neither the Map keys nor the format of the String tagId.
     */
    void marKTag4Province(Map<String,Object> choseTypeFrpProvince,String tagId,DistributorQiyeweixinExternalContactEntity internalContact);

    void markTagNew(String externalUserId, Integer tagId);

    BaseJsonVo setBiTags(String tagNewIds);
}
