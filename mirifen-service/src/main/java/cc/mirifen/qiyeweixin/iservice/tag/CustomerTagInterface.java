/*
 * Declares customer-tag reads, saves, marks and removals on top of BaseInterface. The
 * removeUserTag and markTag overloads differ by argument types, and only some return a BaseResult,
 * so callers that need the outcome must pick one of those.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntityVo;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagDo;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagCustomerQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.FollowUserTag;
import weixin.popular.bean.qy.tag.UserTagInfo;

public interface CustomerTagInterface extends BaseInterface<CustomerTagEntity, Integer> {

    void addUserTag(String qiWeiId, String customerId);

    List<CustomerTagEntity> getCustomerTagList(String userId, String externalUserId, String[] tagIds);

    /**
     * Takes raw FollowUserTag beans plus three String ids, whereas the overload below takes a
     * contact entity and a ContactTagEntity list.
     */
    void saveUserTag(List<FollowUserTag> userTagList, String qiWeiId, String customerId, String quitWeChatId);

    void saveUserTag(DistributorQiyeweixinExternalContactEntity br, List<ContactTagEntity> sysTagList);

    void markTagAndSave(DistributorQiyeweixinExternalContactEntity externalContactEntity, List<ContactTagEntity> contactTagEntities);

    void testGetUserList(String qiWeiId);

    void testRemoveTag(String qiWeiId);

    int getCustomerNum(String qiWeiId);

    void removeUserTag(DistributorQiyeweixinExternalContactEntity contact, ContactTagEntity tagEntity, CustomerTagEntity customerTagEntity);

    /**
     * The two-argument removeUserTag overloads that start with a contact differ only in the second
     * type (ContactTagEntity, CustomerTagEntity, Integer, List), so a bare null there will not
     * compile.
     */
    BaseResult removeUserTag(DistributorQiyeweixinExternalContactEntity br, ContactTagEntity ct);

    void removeUserTagByTagId(DistributorQiyeweixinExternalContactEntity br, Integer tagId);

    void removeUserTag(DistributorQiyeweixinExternalContactEntity br, CustomerTagEntity customerTagEntity);

    BaseResult removeUserTag(DistributorQiyeweixinExternalContactEntity br, Integer qiyeweiTagId);

    void removeUserTag(DistributorQiyeweixinExternalContactEntity br, List<CustomerTagEntity> ctList);

    /**
     * Takes the list first and the qiWeiId second, and returns a BaseResult, unlike the void list
     * overload above.
     */
    BaseResult removeUserTag(List<CustomerTagEntity> ctList, String qiWeiId);

    BaseResult removeUserTagBatch(DistributorQiyeweixinExternalContactEntity br, List<ContactTagEntity> removeContactTagList);

    void removeUserTag(String qiWeiId, Integer customerId);

    void removeUserTag(Integer qiyeweiTagId, Integer customerId);

    void markTag(DistributorQiyeweixinExternalContactEntity customerId, ContactTagEntity wxTagId, String qiWeiId);

    /**
     * Returns a BaseResult, whereas the three-argument forms that add a qiWeiId return nothing.
     */
    BaseResult markTag(DistributorQiyeweixinExternalContactEntity customerId, ContactTagEntity wxTagId);

    void markTag(DistributorQiyeweixinExternalContactEntity customerId, Integer wxTagId, String qiWeiId);

    void markTag(DistributorQiyeweixinExternalContactEntity br, List<ContactTagEntity> contactTagList);

    BaseResult markTag(UserTagInfo userTagInfo);

    void markTag(UserTagInfo userTagInfo, List<ContactTagEntity> contactTagList, DistributorQiyeweixinExternalContactEntity br);

    /**
     * customerId is a primitive int, so passing a null Integer throws NullPointerException on
     * unboxing before the call.
     */
    void markTag(Integer wxTagId, int customerId, String qiWeiId);

    void markTag(Integer wxTagId, List<Integer> customerIds, String qiWeiId);

    void markTag(List<CustomerTagDo> customerTagDos, String qiWeiId);

    void markTag(TagOfCustomerDo tagOfCustomerDo);

    /**
     * wxTagIds is a single String here. A bare null first argument is ambiguous between this
     * overload and markTag(Integer, int, String).
     */
    void markTag(String qiWeiId, int customerId, String wxTagIds);

    void markTagByPhone(String phone, int qiyeweiTag);

    /**
     * Returns a raw PageInfo, so the signature does not fix the element type and callers must
     * cast.
     */
    PageInfo getTagCustomerList(TagCustomerQueryVo vo);

    /**
     * Takes contacts, ContactTagEntityVo tags and a separate ContactTagEntity list in one call,
     * and returns one BaseResult for them all.
     */
    BaseResult markUserWeixinTag(List<DistributorQiyeweixinExternalContactEntity> customerId, List<ContactTagEntityVo> qiyeweixinTagList, List<ContactTagEntity> noChangeContactTagIdList);
}
