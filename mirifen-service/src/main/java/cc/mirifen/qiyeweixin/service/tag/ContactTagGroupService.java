/*
 * Stores WeChat Work contact tag groups and reads them back: a paged listing through PageHelper,
 * an insert-or-update of a tag group from the weixin-popular API keyed by its WeChat group id, and
 * a lookup by that id. The save and the lookup both query the mapper by wxGroupId alone. Lookup
 * results are cached for 10800 seconds (three hours), and save does not touch that cache, so a
 * cached entry can lag behind a save.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagGroupMapper;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupQueryVo;
import cc.mirifen.qiyeweixin.iservice.tag.ContactTagGroupInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import weixin.popular.bean.qy.tag.TagGroupResult;

@Service
public class ContactTagGroupService  extends BaseService<ContactTagGroupEntity,Integer> implements ContactTagGroupInterface {

    @Resource
    private ContactTagGroupMapper contactTagGroupMapper;

    @Override
    public PageInfo<ContactTagGroupEntity> getTagGroupList( int pageNum, int pageSize) {

        // startPage applies paging to the next query run on this thread, so it must come right
        // before getList; that query fills the returned Page (e.g. pageNum 2, pageSize 10 gives
        // rows 11 to 20).
        Page<ContactTagGroupEntity> page = PageHelper.startPage(pageNum, pageSize);
        ContactTagGroupEntity query = new ContactTagGroupEntity();
        contactTagGroupMapper.getList(query);
        PageInfo pg = page.toPageInfo();
        return  pg;
    }

    @Override
    public PageInfo<ContactTagGroupEntity> getTagGroupList(ContactTagGroupQueryVo contactTagGroupQueryVo) {
        // Only the current page and the page size are taken from the query object.
        return getTagGroupList(contactTagGroupQueryVo.getCurrentPage(),contactTagGroupQueryVo.getPageSize());
    }

    @Override
    public BaseJsonVo save(TagGroupResult.TagGroup tagGroup) {
        ContactTagGroupEntity query = new ContactTagGroupEntity();
        query.setWxGroupId(tagGroup.getGroupId());
        // An existing row with the same WeChat group id decides whether this is an update or an
        // insert.
        ContactTagGroupEntity contactTagGroupEntity = this.contactTagGroupMapper.getSingle(query);
        logger.info("标签组{}", JsonUtils.toJson(tagGroup,false));
        if(contactTagGroupEntity!=null){
            // A deleted group gets status 0 and any other group gets status 1; a missing order
            // becomes sort 0.
            contactTagGroupEntity.setStatus(tagGroup.isDeleted()?0:1);
            contactTagGroupEntity.setGroupName(tagGroup.getGroupName());
            contactTagGroupEntity.setSort(tagGroup.getOrder()==null?0:tagGroup.getOrder());
            // WeChat gives the create time in seconds and Date needs milliseconds, so 1600000000
            // becomes 1600000000000; the 1000L keeps the product in long arithmetic.
            long time = tagGroup.getCreateTime()*1000L;
            contactTagGroupEntity.setCreateTime(new Date(time));
            // Success means at least one row changed; both outcomes carry an empty message.
            return  contactTagGroupMapper.updateByPrimaryKeySelective(contactTagGroupEntity)>0?BaseJsonVo.success(""):BaseJsonVo.error("");
        }else{
            ContactTagGroupEntity newItemGroup = new ContactTagGroupEntity();
            newItemGroup.setWxGroupId(tagGroup.getGroupId());
            newItemGroup.setSort(tagGroup.getOrder()==null?0:tagGroup.getOrder());
            newItemGroup.setGroupName(tagGroup.getGroupName());
            newItemGroup.setStatus(tagGroup.isDeleted()?0:1);
            logger.info("创建时间{}",tagGroup.getCreateTime());
            Long time = new Long(tagGroup.getCreateTime())*1000L;
            newItemGroup.setCreateTime(new Date(time));
            // Only the insert path sets the update time and a corp id of 0.
            newItemGroup.setUpdateTime(DateUtils.now());
            newItemGroup.setCorpId(0);
            return  contactTagGroupMapper.insertSelective(newItemGroup)>0?BaseJsonVo.success(""):BaseJsonVo.error("");
        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "ContactTagGroupService.getTagGroup", expiration = 10800 )
    public ContactTagGroupEntity getTagGroup(@ParameterValueKeyProvider String wxGroupId) {
        ContactTagGroupEntity contactTagGroupEntity =new ContactTagGroupEntity();
        contactTagGroupEntity.setWxGroupId(wxGroupId);
        return this.contactTagGroupMapper.getSingle(contactTagGroupEntity);
    }
}
