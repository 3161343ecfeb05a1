package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallMessageConfigMapper;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallMessageConfigService extends BaseService implements MallMessageConfigInterface {
	
	@Autowired
	private MallMessageConfigMapper messageConfigMapper ;
	
	@Autowired
	private WeiXinKeywordInterface keywordInterface;
	
	@Autowired
	private TemplateMessageInterface templateMessageInterface;

	@Override
	public List<MallMessageConfigEntity> getMessageConfigEntityList(Integer platformGroupId, String action) {
		MallMessageConfigEntity messageConfigEntity = new MallMessageConfigEntity();
		messageConfigEntity.setActionId(action);
		messageConfigEntity.setPlatformGroupId(platformGroupId);
		return messageConfigMapper.getList(messageConfigEntity);
	}
	
	/**
	 * Results are cached per messageConfigId for 600 seconds, so edits to a config row show up
	 * only after the entry expires.
	 */
	@ReadThroughSingleCache(namespace = "MallMessageConfigService.select", expiration = 600)
	@Override
	public MallMessageConfigEntity select(@ParameterValueKeyProvider int messageConfigId) {
		return messageConfigMapper.selectByPrimaryKey(messageConfigId);
	}

	@Override
	public BaseJsonVo getMessageConfig(Integer messageConfigId, Map<String, String> variable) {
		MallMessageConfigEntity configEntity=this.select(messageConfigId);
		Map<Integer, Object> map=new HashMap<Integer, Object>();
		// Custom and SMS types take keyword content. Template and MP-subscribe types take template
		// content. Any other type returns success with an empty map.
		if(MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue()==configEntity.getMessageType()||MessageTypeEnum.SMS_MESSAGE.getValue()==configEntity.getMessageType()){
			BaseJsonVo baseJsonVo=keywordInterface.getKeywordContent(configEntity.getMessageId(), variable);
			// A failed content lookup is passed back unchanged, not wrapped.
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			// The result map holds a single entry keyed by the message type.
			map.put(configEntity.getMessageType(), baseJsonVo.getValue());
		}else if(MessageTypeEnum.TEMPLATE_MESSAGE.getValue()==configEntity.getMessageType()||MessageTypeEnum.MP_SUBSCRIBE_MESSAGE.getValue()==configEntity.getMessageType()){
			BaseJsonVo baseJsonVo=templateMessageInterface.getTemplateMessageContent(configEntity.getMessageId(), variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(configEntity.getMessageType(), baseJsonVo.getValue());
		}
		return BaseJsonVo.success(map);
	}

	@Override
	public BaseJsonVo getMessageConfigByMessageType(int messageType, Integer messageId, Map<String, String> variable) {
		Map<Integer, Object> map=new HashMap<Integer, Object>();
		if(messageType==1||messageType==3){
			BaseJsonVo baseJsonVo=keywordInterface.getKeywordContent(messageId, variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(messageType, baseJsonVo.getValue());
		}else if(messageType==2){//新模板消息
			BaseJsonVo baseJsonVo=templateMessageInterface.getTemplateMessageContent(messageId, variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(messageType, baseJsonVo.getValue());
		}else if(messageType==4){ //公众号新模板消息
			BaseJsonVo baseJsonVo=templateMessageInterface.getTemplateMessageContent(messageId, variable);
			if(!baseJsonVo.isSuccess()){
				return baseJsonVo;
			}
			map.put(messageType, baseJsonVo.getValue());
		}
		return BaseJsonVo.success(map);
	}
}
