/*
 * Reads tag rule groups in three ways: a cached list for one tag, a cached list of all groups, and
 * a paged admin listing. The admin listing adds each group's condition type name and tag name. The
 * cached reads go through Simple Spring Memcached with an expiration of 21600 seconds, six hours.
 * The paged read relies on PageHelper binding pagination to the next mapper query on the thread.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagMapper;
import cc.mirifen.qiyeweixin.dao.tag.TagRuleGroupMapper;
import cc.mirifen.qiyeweixin.entity.tag.ConditionTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupVo;
import cc.mirifen.qiyeweixin.iservice.tag.TagRuleGroupInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class TagRuleGroupService extends BaseService<TagRuleGroupEntity, Integer> implements TagRuleGroupInterface {
    @Resource
    private TagRuleGroupMapper tagRuleGroupMapper;
    @Resource
    ContactTagMapper contactTagMapper;


    /**
     * Cached per tagId; on a miss it passes an entity with only tagId set to the inherited
     * getList.
     */
    @Override
    @ReadThroughSingleCache(namespace = "TagRuleGroupService.getList", expiration = 21600)
    public List<TagRuleGroupEntity> getList(@ParameterValueKeyProvider Integer tagId){
        TagRuleGroupEntity ruleGroupQuery= new TagRuleGroupEntity();
        ruleGroupQuery.setTagId(tagId);
        return  getList(ruleGroupQuery);
    }


    /**
     * All groups are cached under the single assigned key list, so every caller shares one entry.
     */
    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "TagRuleGroupService.getTagRuleGroupList", expiration = 21600)
    public List<TagRuleGroupEntity> getTagRuleGroupList(){
        TagRuleGroupEntity ruleGroupQuery= new TagRuleGroupEntity();
        return  getList(ruleGroupQuery);
    }

    /**
     * 查询列表
     */
    @Override
    public PageInfo<TagRuleGroupVo> getList(TagRuleGroupQueryVo tagRuleGroupQueryVo) {
        // startPage must come right before tagRuleGroupMapper.getList, because PageHelper pages
        // the next query run on this thread; the contactTag lookups below run after it and are not
        // paged.
        Page<TagRuleGroupEntity> page = PageHelper.startPage(tagRuleGroupQueryVo.getCurrentPage(), tagRuleGroupQueryVo.getPageSize());
        page.setOrderBy(" id DESC");

        TagRuleGroupEntity query = new TagRuleGroupEntity();
        BeanUtils.copyProperties(tagRuleGroupQueryVo, query);

        // 模糊查询组名
        if( StringUtils.isNotEmpty(query.getGroupName()) ) {
            query.setGroupName(SqlUtils.sqlLike(query.getGroupName(), SqlLikeEnum.sqlLike_All));
        }else{
            // A blank name is set to null instead of being turned into a LIKE pattern.
            query.setGroupName(null);
        }
        List<TagRuleGroupEntity> list = tagRuleGroupMapper.getList(query);
        // Taken before mapping, so its totals and page numbers describe the entity query.
        PageInfo pg = page.toPageInfo();

        List<TagRuleGroupVo> result=new ArrayList<>();
        for (TagRuleGroupEntity tagRuleGroupEntity : list) {
            TagRuleGroupVo tagRuleGroupVo=new TagRuleGroupVo();
            BeanUtils.copyProperties(tagRuleGroupEntity, tagRuleGroupVo);

            tagRuleGroupVo.setConditionTypeName(ConditionTypeEnum.getName(tagRuleGroupEntity.getConditionType()));

            // 用户标签
            ContactTagEntity contactTagEntity = contactTagMapper.selectByPrimaryKey(tagRuleGroupEntity.getTagId());
            // One primary-key lookup runs per row; a group whose tag is not found shows an empty
            // tag name.
            tagRuleGroupVo.setTagName(contactTagEntity==null ? "" :contactTagEntity.getName());

            result.add(tagRuleGroupVo);
        }
        // The raw PageInfo's entity list is swapped for the VOs while its paging totals are kept.
        pg.setList(result);

        return pg;
    }

}
