/*
 * Thin service over MessageRemainMapper for bulk upkeep of message reminder rows: clearing the
 * table, batch inserting entities and batch inserting from an SQL string. Each method forwards its
 * argument directly and adds no checks of its own.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageRemainMapper;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.iservice.weixin.MallMessageRemainInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息提醒数据
 */
@Service
public class MallMessageRemainService extends BaseService implements MallMessageRemainInterface {

	@Autowired
	private MessageRemainMapper messageRemainMapper;

	/**
	 * 清空表数据
	 * @return 删除的条数
	 */
	@Override
	public int deleteAll() {
		// Returns the mapper's deleted-row count unchanged.
		return messageRemainMapper.deleteAll();
	}

	@Override
	public void insertMessageRemainBatch(List<MessageRemainEntity> messageRemainEntityList) {
		messageRemainMapper.insertMessageRemainBatch(messageRemainEntityList);
	}

	@Override
	public void insertMessageRemainBatchBySql(String sqlStr) {
		// The string goes to the mapper exactly as given. Building it is the caller's job.
		messageRemainMapper.insertMessageRemainBatchBySql( sqlStr);
	}
}
