/*
 * Manages prepaid card batches and the cards issued under them: paged listing, creating or
 * updating a batch, issuing more cards to an existing batch, deletion and several lookups. A
 * batch's bind code is resolved as an activity QR code to a promotion through ActiveInterface and
 * MallPromotionInterface. A newly inserted batch immediately gets totalCount cards. Card passwords
 * are kept unique with the Redis set PREPAY_CARD_KEY: each generating method first seeds it with
 * the passwords that prepayCardInterface.getPwds returns, and getPassword then adds each new
 * password to it.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardBatchMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 储值卡批次表
 */
@Service
public class PrepayCardBatchService extends BaseService<PrepayCardBatchEntity,Integer> implements PrepayCardBatchInterface {
    @Resource
    PrepayCardBatchMapper prepayCardBatchMapper;
    @Autowired
    PrepayCardInterface prepayCardInterface;
    @Autowired
    private RedisService redisService;
    @Autowired
    private MallPromotionInterface  promotionInterface;
    @Autowired
    private ActiveInterface activeInterface;


    @Override
    public PageInfo cardBatchesByPage(PageForm pageForm, PrepayCardBatchEntity cardBatchEntity){
        // 过滤条件
        String batchName =null;
        Integer batchType = null;
        // startPage applies to the first mapper query that follows on this thread, whichever
        // branch runs; the Page then carries the rows and totals returned by toPageInfo.
        Page<Map<String, Object>> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        if(cardBatchEntity !=null){
            if (StringUtils.isNotEmpty(cardBatchEntity.getBatchName())) {
                batchName = cardBatchEntity.getBatchName();
            }
            if (cardBatchEntity.getBatchType()!=null) {
                batchType = cardBatchEntity.getBatchType();
            }
        }
        // With a batch type given, only the name filter reaches getNumCardList; without one,
        // getPageList receives the name and a null type.
        if(batchType != null){
            prepayCardBatchMapper.getNumCardList(batchName);
        }else {
            prepayCardBatchMapper.getPageList(batchName,batchType);
        }
        logger.info("batchName={},batchType={}",batchName,batchType);
        return page.toPageInfo();
    }

    @Override
    @Transactional
    public BaseJsonVo addBatch(PrepayCardBatchEntity batchEntity) {
        logger.info("addBatch-3");
       // A bind code may belong to at most one batch. Any other batch already holding it causes a
       // rejection, and a new batch with a null id never matches the holder's id, so a new batch
       // with a used code is refused while an update of the holding batch passes.
       if(StringUtils.isNotEmpty(batchEntity.getBindCode())) {
           PrepayCardBatchEntity entity = new PrepayCardBatchEntity();
           entity.setBindCode(batchEntity.getBindCode());
           entity = prepayCardBatchMapper.getSingle(entity);
           if (entity != null && !entity.getBatchId().equals(batchEntity.getBatchId())) {
               return BaseJsonVo.error("一个活动只能绑定到一个批次，请重新建立活动绑定");
           }
           // When both the activity and its promotion exist, the promotion id becomes the batch's
           // card promotion; otherwise the submitted value is kept.
           ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(batchEntity.getBindCode());
           if (activeEntity != null) {
               MallPromotionEntity  promotionEntity = promotionInterface.getMallPromotionEntityByActiveNo(activeEntity.getActiveNo());
               if(promotionEntity != null){
                   batchEntity.setCardPromotionId(promotionEntity.getPromotionId());
               }
           }
       }
        logger.info("addBatch-4");
        // batchType must be non-null here, because the comparison with 2 unboxes it. For type 2
        // the rate is recomputed as saleValue / cardPrice to six decimals: saleValue 100 and
        // cardPrice 80 give 1.250000. compareTo ignores scale, so a submitted 1.25 counts as
        // equal. A cardPrice of zero makes divide throw ArithmeticException.
        if(batchEntity.getBatchType()==2){
            BigDecimal rate = batchEntity.getSaleValue().divide(batchEntity.getCardPrice(), 6, RoundingMode.HALF_UP).setScale(6,RoundingMode.HALF_UP);
            if(batchEntity.getRate().compareTo(rate)!=0)
            batchEntity.setRate(rate);
        }
        logger.info("addBatch-5");
        // A null or 0 id means insert; any other id updates the row with that primary key.
        boolean isNew = batchEntity.getBatchId() == null || batchEntity.getBatchId() == 0;
        if (isNew) {
            logger.info("addBatch-6");
            int rtn=prepayCardBatchMapper.insert(batchEntity);
            System.out.println(rtn);
        } else {
            logger.info("addBatch-7");
            // On update, a batch with a non-empty card promotion and order source 26 resolves the
            // promotion again from its bind code; orderSource must then be non-null.
            if (StringUtils.isNotEmpty(batchEntity.getCardPromotionId())&& batchEntity.getOrderSource()==26) {
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(batchEntity.getBindCode());
                if (activeEntity != null) {
                    MallPromotionEntity  promotionEntity = promotionInterface.getMallPromotionEntityByActiveNo(activeEntity.getActiveNo());
                    if(promotionEntity != null){
                        batchEntity.setCardPromotionId(promotionEntity.getPromotionId());
                    }
                }
            }
            prepayCardBatchMapper.updateByPrimaryKey(batchEntity);
        }
        logger.info("addBatch-8");
        // totalCount new cards are created only when a new batch is inserted.
        if (isNew && batchEntity.getTotalCount() > 0) {
            Date createTime = DateUtils.now();
            PrepayCardEntity entity;
            List<PrepayCardEntity> list = new ArrayList<>();
            // Existing card passwords go into the Redis set before any new one is drawn, so
            // getPassword rejects clashes with stored cards as well as with cards made earlier in
            // this loop.
            List<String> pwds =  prepayCardInterface.getPwds();
            pwds.forEach(pwd-> redisService.sadd("PREPAY_CARD_KEY",pwd));
            redisService.setExpire("PREPAY_CARD_KEY",2L, TimeUnit.MINUTES );
            for (int i = 0; i < batchEntity.getTotalCount(); i++) {
                 entity = new PrepayCardEntity();
                 entity.setCardId(IDGenerate.getUniqueIdStr().toUpperCase());
                 entity.setCardPassword(getPassword(12));
                 entity.setBuyerCustomerId("");
                 entity.setBelongCustomerId(entity.getBuyerCustomerId());
                 entity.setBatchId(batchEntity.getBatchId());
                 entity.setOrderMainNo("");
                 // Each card's total and remaining counts start at the batch's deliverCount, not
                 // at the number of cards in the batch.
                 entity.setTotalCount(batchEntity.getDeliverCount());
                 entity.setRemainCount(entity.getTotalCount());
                 entity.setStatus(0);
                 entity.setOrderSource(batchEntity.getOrderSource());
                 entity.setCreateTime(createTime);
                 entity.setRelateCardNo("");
                 entity.setBatchType(batchEntity.getBatchType());
                 entity.setCardType(batchEntity.getCardType());
                 entity.setBindCode(batchEntity.getBindCode());
                 entity.setCardPrice(batchEntity.getCardPrice());
                 entity.setSaleValue(batchEntity.getSaleValue());
                 entity.setRate(batchEntity.getRate());
                list.add(entity);
            }
            // All cards go to prepayCardInterface in one batchInsert after the loop, so none is
            // written if generation fails partway through.
            prepayCardInterface.batchInsert(list);
            logger.info("addBatch-9");

        }
        return BaseJsonVo.success("");
    }
    @Override
    public BaseJsonVo addBatchCards(Integer batchId, Integer addCount){
        // The batch must exist and addCount must be non-null; a missing batch leads to a
        // NullPointerException below.
        PrepayCardBatchEntity batchEntity = prepayCardBatchMapper.selectByPrimaryKey(batchId);
        PrepayCardEntity entity;
        List<PrepayCardEntity> list = new ArrayList<>();
        List<String> pwds =  prepayCardInterface.getPwds();
        // Seeds the password set as addBatch does but sets no expiry here; getPassword sets it
        // once it adds the first new password.
        pwds.forEach(pwd-> redisService.sadd("PREPAY_CARD_KEY",pwd));
        for (int i = 0; i < addCount; i++) {
             entity = new PrepayCardEntity();
             entity.setCardId(IDGenerate.getUniqueIdStr().toUpperCase());
             entity.setCardPassword(getPassword(12));
             entity.setBuyerCustomerId("");
             entity.setBelongCustomerId(entity.getBuyerCustomerId());
             entity.setBatchId(batchId);
             entity.setOrderMainNo("");
             entity.setTotalCount(batchEntity.getDeliverCount());
             entity.setRemainCount(entity.getTotalCount());
             entity.setStatus(0);
             entity.setOrderSource(batchEntity.getOrderSource());
             entity.setCreateTime(DateUtils.now());
             entity.setRelateCardNo("");
             entity.setBatchType(batchEntity.getBatchType());
             entity.setCardType(batchEntity.getCardType());
             entity.setBindCode(batchEntity.getBindCode());
             entity.setCardPrice(batchEntity.getCardPrice());
             entity.setSaleValue(batchEntity.getSaleValue());
             entity.setRate(batchEntity.getRate());
            list.add(entity);
        }
        prepayCardInterface.batchInsert(list);
        // The batch's totalCount grows by the number added, so 100 plus 20 gives 120; the batch
        // row is written only after the cards.
        batchEntity.setTotalCount(batchEntity.getTotalCount()+addCount);
        prepayCardBatchMapper.updateByPrimaryKey(batchEntity);
        return BaseJsonVo.success("成功");
    }

    // 生成未被占用的卡密码，已存在则重新生成
    private String getPassword(int length) {
        // Draws a random string of uppercase letters and digits. On a hit in the set it calls
        // itself to draw again. On a miss it records the password and restarts the two-minute
        // expiry, so later cards can't reuse it while the set exists.
        String pwd = RandomUtils.generateUpperStringWithNum(length);
        if(redisService.sIsMember("PREPAY_CARD_KEY",pwd)){
            return getPassword(length);
        }else {
            redisService.sadd("PREPAY_CARD_KEY",pwd);
            redisService.setExpire("PREPAY_CARD_KEY",2L, TimeUnit.MINUTES );
        }
        return pwd;
    }


    @Override
    public BaseJsonVo delBatch(Integer batchId) {
        // A delete count of 0 means there was no such batch and returns an error with a null
        // message.
        return prepayCardBatchMapper.deleteByPrimaryKey(batchId)==0 ? BaseJsonVo.error(null):BaseJsonVo.success("删除成功");
    }

    @Override
    public Boolean promotionIsUsed(String promotionId) {
        PrepayCardBatchEntity param1 = new PrepayCardBatchEntity();
        param1.setProductPromotionId(promotionId);
      List<PrepayCardBatchEntity> list1 =  prepayCardBatchMapper.getList(param1);
        PrepayCardBatchEntity param2 = new PrepayCardBatchEntity();
        param2.setCardPromotionId(promotionId);
        List<PrepayCardBatchEntity> list2 =  prepayCardBatchMapper.getList(param2);
        // True when any batch uses the id as its product promotion or as its card promotion; null
        // lists count as not in use.
        return (list1 !=null && list1.size()>0)||(list2 !=null && list2.size()>0);
    }

    @Override
    public PrepayCardBatchEntity getRecommendCardBatch(String orderMainNo) {
        // A null or empty order number returns a new empty entity instead of querying, so the
        // caller gets a non-null object.
        if(StringUtils.isEmpty(orderMainNo)){
            return new PrepayCardBatchEntity();
        }
        return prepayCardBatchMapper.getRecommendCardBatch(orderMainNo);
    }

    @Override
    public List<Map<String, String>> getCardBatchHaveFree(String customerId) {
        return prepayCardBatchMapper.getCardBatchHaveFree(customerId);
    }

    @Override
    public List<PrepayCardBatchEntity> getCardBatchIdList(Integer cardType,String itemId,Integer itemType){
        return prepayCardBatchMapper.getCardBatchIdList(cardType,itemId,itemType);
    }
}
