/*
 * Pages message reminders, newest first, and marks a single reminder as pushed by setting its
 * status to 2.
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
 * 消息提醒
 */
@Service
public class MessageRemainService extends BaseService<MessageRemainEntity, Integer> implements MessageRemainInterface {

	@Resource
	private MessageRemainMapper messageRemainMapper;

	@Override
	public PageInfo<MessageRemainEntity> getDateList(MessageRemainEntity messageRemainEntity, int currentPage, int pageSize) {
		Page<MessageRemainEntity> page = PageHelper.startPage(currentPage, pageSize);
		page.setOrderBy("CREATE_TIME desc");
		// The return value is not needed, because PageHelper fills the started page with the rows
		// and toPageInfo wraps them.
		messageRemainMapper.getList(messageRemainEntity);
		return page.toPageInfo();
	}

	@Override
	public Integer setPushStatus(MessageRemainEntity messageRemainEntity) {
		// Only the id and status are set on the fresh entity, so the selective update changes the
		// status alone. Any other fields on the incoming entity are ignored.
		MessageRemainEntity update = new MessageRemainEntity();
		update.setId(messageRemainEntity.getId());
		update.setStatus(2);
		return messageRemainMapper.updateByPrimaryKeySelective(update);
	}
}
