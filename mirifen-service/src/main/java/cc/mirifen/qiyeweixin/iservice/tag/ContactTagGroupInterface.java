/*
 * Declares tag-group queries and saving on top of BaseInterface, with paged results wrapped in
 * PageHelper's PageInfo.
 */
package cc.mirifen.qiyeweixin.iservice.tag;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupQueryVo;

import com.github.pagehelper.PageInfo;

import weixin.popular.bean.qy.tag.TagGroupResult;

public interface ContactTagGroupInterface extends BaseInterface<ContactTagGroupEntity, Integer> {

    /**
     * Overloaded with the pageNum/pageSize form, which takes primitive ints, so a null Integer
     * passed there fails on unboxing.
     */
    PageInfo<ContactTagGroupEntity> getTagGroupList(ContactTagGroupQueryVo vo);

    PageInfo<ContactTagGroupEntity> getTagGroupList(int pageNum, int pageSize);

    /**
     * Takes a TagGroupResult.TagGroup bean rather than a ContactTagGroupEntity, and reports
     * through a BaseJsonVo.
     */
    BaseJsonVo save(TagGroupResult.TagGroup tagGroup);

    //根据groupId获取ContactTagGroupEntity数据
    ContactTagGroupEntity getTagGroup(String groupId);
}
