/*
 * Spring service that pages message-remain records, newest first, through PageHelper, and sets a
 * single record's status to 2 by its id.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageRemainMapper;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.iservice.weixin.MessageRemainInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Pages the unpushed records and marks them pushed; the rest comes from BaseService with Integer keys.
 */
@Service
public class MessageRemainService extends BaseService<MessageRemainEntity, Integer> implements MessageRemainInterface {

    @Resource
    private MessageRemainMapper messageRemainMapper;

    @Override
    public PageInfo<MessageRemainEntity> getDateList(MessageRemainEntity messageRemainEntity, int currentPage, int pageSize) {
        // PageHelper pages only the next query run on this thread, so the mapper call must come
        // right after with no other query between.
        Page<MessageRemainEntity> page = PageHelper.startPage(currentPage, pageSize);
        page.setOrderBy("CREATE_TIME desc");
        // The returned list is ignored because the started page itself collects the rows and
        // totals.
        messageRemainMapper.getList(messageRemainEntity);
        return page.toPageInfo();
    }

    @Override
    public Integer setPushStatus(MessageRemainEntity messageRemainEntity) {
        // A fresh entity leaves every field but id and status null, so the selective update writes
        // only the status column.
        MessageRemainEntity update = new MessageRemainEntity();
        update.setId(messageRemainEntity.getId());
        update.setStatus(2);
        return messageRemainMapper.updateByPrimaryKeySelective(update);
    }
}
