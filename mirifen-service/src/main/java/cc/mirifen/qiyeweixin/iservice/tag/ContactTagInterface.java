/*
 * Declares lookups, saves and deletes of contact tags on top of BaseInterface. It also declares
 * conversions from lists of tag ids to maps or entity lists.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntityVo;
import cc.mirifen.qiyeweixin.entity.tag.CorpTagQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.NewTagItemVo;
import cc.mirifen.qiyeweixin.entity.tag.TagItemVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import weixin.popular.bean.qy.tag.TagGroupResult;

public interface ContactTagInterface extends BaseInterface<ContactTagEntity, Integer> {
    void testMarkTag(Integer customerId);

    BaseJsonVo saveTagItem(NewTagItemVo tag);

    /**
     * Overloaded with deleteTag(String), so a bare null argument matches both and will not
     * compile.
     */
    BaseJsonVo deleteTag(Integer id);

    BaseJsonVo deleteTag(String tagIds);

    BaseJsonVo saveTag(String tagId);

    /**
     * Differs from saveTagItem(NewTagItemVo) by taking the tag and its group as two separate
     * beans.
     */
    BaseJsonVo saveTagItem(TagGroupResult.TagGroup.Tag tag, TagGroupResult.TagGroup tagGroup);


    PageInfo<TagItemVo> getTagList(CorpTagQueryVo vo);

    PageInfo<ContactTagEntity> getContactTagEntityList(CorpTagQueryVo vo);

    //根据分组id获取企微标签表
    List<ContactTagEntity> getContactTagList(Integer groupId);

    //根据微信标签ID获取ContactTagEntity数据集合
    List<ContactTagEntity> getContactTagList(String wxTagId);

    //根据分组id和标签id获取
    List<ContactTagEntity> getContactTagList(Integer groupId, Integer tagId);

    /**
     * Takes Integer ids, while getContactTagId takes String ids; both return a String-to-Integer
     * map.
     */
    Map<String, Integer> getContactTagIds(List<Integer> tagIds);

    //根据标签id集合查询
    List<ContactTagEntity> getWxContactTagList(List<Integer> tagIds);

    /**
     * Cannot share the name getWxContactTagList, since List<Integer> and List<String> erase to the
     * same parameter type.
     */
    List<ContactTagEntity> getWxContactTagListByWxTagList(List<String> wxTagIds);

    Map<String, Integer> getContactTagId(List<String> tagIds);

    List<String> getWxContactTagId(List<Integer> tagIds);

    List<ContactTagEntityVo> getUserHaveTages(String[] phones);
}
