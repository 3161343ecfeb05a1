/*
 * Manages the WeChat message contents attached to a keyword. getList loads the content rows for a
 * keyword id and turns each one into a view object that also carries the keyword text and readable
 * labels for exec type and status. getKeywordMessageContent fills a view object from the keyword
 * entity alone. Saving stamps the create time and hands the entity to the mapper's insertOrUpdate,
 * then reports the outcome as a BaseJsonVo.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinKeywordContentMapper;
import cc.mirifen.mall.dao.weixin.WeiXinKeywordMapper;
import cc.mirifen.mall.entity.weixin.TemplateExecTypeEnum;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordContentInterface;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 关键词对应微信消息内容
 */
@Service
public class WeiXinKeywordContentService extends BaseService<WeiXinKeywordContentEntity,Integer> implements WeiXinKeywordContentInterface {

    @Resource
    private WeiXinKeywordContentMapper weiXinKeywordContentMapper;

    @Autowired
    private WeiXinKeywordMapper weiXinKeywordInterface;
    /**
     * 根据关键词主键获取消息内容列表
     * @param keyworldId
     * @return
     */
    @Override
    public List<WeiXinKeywordContentVo> getList(Integer keyworldId) {
        // A blank entity with only the keyword id set serves as the query filter.
        WeiXinKeywordContentEntity weiXinKeywordContentEntity = new WeiXinKeywordContentEntity();
        weiXinKeywordContentEntity.setKeyworldId(keyworldId);

        List<WeiXinKeywordContentEntity> list = weiXinKeywordContentMapper.getList(weiXinKeywordContentEntity);


        List<WeiXinKeywordContentVo> result = new ArrayList<>();

        // The keyword is loaded once, before the loop, and shared by every content row; it is read
        // even when the list is empty.
        WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordInterface.selectByPrimaryKey(keyworldId);

        // A null or empty list gives an empty result list, never null.
        if(CollectionUtils.isNotEmpty(list)) {
            list.forEach(keywordContent -> {
                WeiXinKeywordContentVo weiXinKeywordContentVo = new WeiXinKeywordContentVo();
                BeanUtils.copyProperties(keywordContent, weiXinKeywordContentVo);

                weiXinKeywordContentVo.setKeyword(weiXinKeywordEntity.getKeyword());
                // The exec type code is turned into its display name through TemplateExecTypeEnum.
                weiXinKeywordContentVo.setExecTypeName(TemplateExecTypeEnum.getName(keywordContent.getExecType()));
                // Status 1 maps to the enabled label and any other value maps to the disabled
                // label.
                weiXinKeywordContentVo.setStatusName(keywordContent.getStatus() == 1 ? "可用" : "禁用");

                result.add(weiXinKeywordContentVo);
            });
        }



        return result;
    }

    /**
     * 根据主键获取微信关键词消息
     * @param keyworldId
     * @return
     */
    @Override
    public WeiXinKeywordContentVo getKeywordMessageContent(Integer keyworldId) {

        WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordInterface.selectByPrimaryKey(keyworldId);


        WeiXinKeywordContentVo weiXinKeywordContentVo = new WeiXinKeywordContentVo();

        // Only properties whose names match are copied from the keyword entity; fields specific to
        // content keep their default values.
        BeanUtils.copyProperties(weiXinKeywordEntity,weiXinKeywordContentVo);

        weiXinKeywordContentVo.setKeyworldId(keyworldId);

        return weiXinKeywordContentVo;
    }

    /**
     * 保存微信关键字消息内容
     * @param weiXinKeywordContentEntity
     * @return
     */
    @Override
    public BaseJsonVo saveKeywordMessageContent(WeiXinKeywordContentEntity weiXinKeywordContentEntity) {
        // The create time is reset to now on every save, whether the mapper inserts or updates.
        weiXinKeywordContentEntity.setCreateTime(DateUtils.now());

        // Any affected count of 1 or more is reported as success, and 0 as failure.
        return weiXinKeywordContentMapper.insertOrUpdate(weiXinKeywordContentEntity) >=1 ?
                BaseJsonVo.success("保存成功") :
                BaseJsonVo.error("保存失败");
    }
}
