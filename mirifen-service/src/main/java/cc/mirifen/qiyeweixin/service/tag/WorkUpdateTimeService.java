/*
 * Writes and lists update log rows. logUserTag builds a WorkUpdateTimeEntity of the user-tag type
 * from whichever contact and tag objects are given and inserts it. getList2 pages over log rows,
 * newest id first, using the same entity both as the filter and as the source of currentPage and
 * pageSize.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.dao.tag.WorkUpdateTimeMapper;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.WorkLogTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.WorkUpdateTimeEntity;
import cc.mirifen.qiyeweixin.iservice.tag.WorkUpdateTimeInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WorkUpdateTimeService extends BaseService<WorkUpdateTimeEntity, Integer> implements WorkUpdateTimeInterface {
    @Resource
    private WorkUpdateTimeMapper workUpdateTimeMapper;

    /**
     * 记录一条用户标签日志
     */
    @Override
    public void logUserTag(DistributorQiyeweixinExternalContactEntity contactEntity, ContactTagEntity contactTagEntity, String msg) {
        WorkUpdateTimeEntity entity = new WorkUpdateTimeEntity();
        // The type is always USER_TAG here, whatever the message says.
        entity.setType(WorkLogTypeEnum.USER_TAG.getValue());
        // Both inputs are optional. For example, if contactTagEntity is null, the row is still
        // written with the customer fields and content, but with no tag id or name.
        if (contactEntity != null) {
            entity.setCustomerId(contactEntity.getCustomerId());
            entity.setExternalUserid(contactEntity.getExternalUserid());
        }
        if (contactTagEntity != null) {
            entity.setTagId(contactTagEntity.getId());
            entity.setTagName(contactTagEntity.getName());
        }
        entity.setContent(msg);
        entity.setCreateTime(DateUtils.now());
        // Only the fields set above are filled. id is left for the insert to assign.
        workUpdateTimeMapper.insertSelective(entity);
    }

    /**
     * 分页查询，按 id 倒序
     */
    @Override
    public PageInfo<WorkUpdateTimeEntity> getList2(WorkUpdateTimeEntity vo) {
        // The page number and size come from the QueryVo fields that vo inherits, so they must be
        // set before this call.
        Page<WorkUpdateTimeEntity> page = PageHelper.startPage(vo.getCurrentPage(), vo.getPageSize());
        page.setOrderBy(" id DESC");
        // The returned list is ignored on purpose. PageHelper collects the rows into page, and
        // toPageInfo then builds the result from page.
        workUpdateTimeMapper.getList(vo);
        return page.toPageInfo();
    }
}
