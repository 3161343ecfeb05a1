/*
 * Keeps one love account per customer id, holding a remaining balance and a share balance, and
 * credits the share balance when an invited customer is recorded. customerLove creates a zeroed
 * account on first use, and increaseByShare calls it before crediting. increaseByShare first
 * writes one history row per inviter, invited customer and bind code, and that row also blocks
 * duplicate credits; only then does it change the balance. shareData and progressBarInfo build
 * display data from the reunion info, the history counts, the invite list and a dictionary entry.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionCustomerLoveMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;
import cc.mirifen.mall.entity.reunion.ReunionInfoVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveHistoryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReunionCustomerLoveService extends BaseService<ReunionCustomerLoveEntity, String>
        implements ReunionCustomerLoveInterface {

    /**
     * Account mapper keyed by the customer id string.
     */
    @Resource
    private ReunionCustomerLoveMapper reunionCustomerLoveMapper;
    /**
     * Used for the duplicate check and history insert in increaseByShare, and for the share counts
     * in shareData.
     */
    @Autowired
    private ReunionCustomerLoveHistoryInterface reunionCustomerLoveHistoryInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private ReunionInterface reunionInterface;

    @Autowired
    private ActiveInviteInterface activeInviteInterface;


    /**
     * Returns the stored account, or inserts and returns a new one with both balances at zero. A
     * second call for the same id finds the row and inserts nothing.
     */
    @Override
    public BaseJsonVo customerLove(String customerId) {
        //账户是否存在
        ReunionCustomerLoveEntity reunionCustomerLoveEntity = reunionCustomerLoveMapper.selectByPrimaryKey(customerId);
        //账户不存在，初始化账户
        if (reunionCustomerLoveEntity == null) {
            //初始化
            reunionCustomerLoveEntity = new ReunionCustomerLoveEntity();
            reunionCustomerLoveEntity.setCustomerId(customerId);
            reunionCustomerLoveEntity.setLoveRemain(BigDecimal.ZERO);
            reunionCustomerLoveEntity.setLoveShare(BigDecimal.ZERO);

            reunionCustomerLoveMapper.insert(reunionCustomerLoveEntity);
        }
        return BaseJsonVo.success(reunionCustomerLoveEntity);
    }

    /**
     * Total love is the remaining balance plus the share balance, so 3 remaining and 5 shared
     * gives 8. A customer with no row gets zero, and unlike customerLove no row is created.
     */
    @Override
    public BigDecimal getCustomerLoveAmount(String customerId) {
        ReunionCustomerLoveEntity reunionCustomerLoveEntity = reunionCustomerLoveMapper.selectByPrimaryKey(customerId);

        if (reunionCustomerLoveEntity == null) {
            return BigDecimal.ZERO;
        }

        return reunionCustomerLoveEntity.getLoveRemain().add(reunionCustomerLoveEntity.getLoveShare());
    }

    @Override
    public BaseJsonVo shareData(String customerId, String bindCode) {
        ReunionInfoVo reunionInfoVo = reunionInterface.getReunionInfoVo(bindCode);
        Map<String, Object> rtnMap = new HashMap<>();
        Map<String, BigDecimal> loveCount = reunionCustomerLoveHistoryInterface.countShareLove(customerId, bindCode);
        rtnMap.put("shareCount", loveCount.get("shareCount"));
        // A null sum is replaced by the integer 0, so this value is either a BigDecimal or an
        // Integer.
        rtnMap.put("shareLoveSum", loveCount.get("shareLoveSum") == null ? 0 : loveCount.get("shareLoveSum"));
        rtnMap.put("maxInviteNum", reunionInfoVo.getInviteNum());
        // Progress text such as 2/5, with the share count on the left and the reunion's invite
        // limit on the right.
        rtnMap.put("midStr", loveCount.get("shareCount") + "/" + reunionInfoVo.getInviteNum());
        rtnMap.put("lovePrice", reunionInfoVo.getSharePrice());
        rtnMap.put("inviteList", activeInviteInterface.getInviteCustomerNickVoList(customerId, bindCode));
        rtnMap.put("inviteTitle", reunionInfoVo.getInviteTitle());
        rtnMap.put("inviteDesc", reunionInfoVo.getInviteDesc());
        rtnMap.put("exchangeScoreLevel", reunionInfoVo.getExchangeRewardInfoVo());

        return BaseJsonVo.success(rtnMap);
    }

    @Override
    public  BaseJsonVo progressBarInfo(String bindCode){
        // The map comes from a fixed dictionary entry looked up by 1000, 60 and PROGRESS_BAR_INFO.
        // The entry's name field holds JSON, which is parsed into a HashMap.
        DictionaryEntity share_price = dictionaryInterface.getDictionary(1000, 60, "PROGRESS_BAR_INFO");
        String json = share_price.getDictionaryName();
        HashMap hashMap =null;
        try{
            hashMap = JsonUtils.fromJson(json,HashMap.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success(hashMap);
    }

    /**
     * MANDATORY propagation makes Spring throw if no transaction is active, so callers must
     * already be inside one. The history insert and the balance credit then commit or roll back
     * together with the caller's work.
     */
    @Override
    @Transactional(propagation = Propagation.MANDATORY)
    public BaseJsonVo increaseByShare(String increaseCustomerId, String bindCode, Integer orderId, String invitedCustomerId) {
        //拼团信息，拿到每次分享增加的爱心值
        ReunionInfoVo reunionInfoVo = reunionInterface.getReunionInfoVo(bindCode);

        logger.info("reeeeeeeeeee0-1,reunionInfoVo={}", JsonUtils.toJson(reunionInfoVo, false));

        //1、增加历史变更数据
        ReunionCustomerLoveHistoryEntity queryHistory = new ReunionCustomerLoveHistoryEntity();
        queryHistory.setCustomerId(increaseCustomerId);
        queryHistory.setShareCustomerId(invitedCustomerId);
        queryHistory.setBindCode(bindCode);
        logger.info("reeeeeeeeeee0-2,queryHistory={}", JsonUtils.toJson(queryHistory, false));
        //分享的用户只能增加一次
        if (reunionCustomerLoveHistoryInterface.existsByEntity(queryHistory, (long) 0) < 1) {
            logger.info("reeeeeeeeeee0-3");
            ReunionCustomerLoveHistoryEntity history =
                    new ReunionCustomerLoveHistoryEntity();
            history.setCustomerId(increaseCustomerId);
            history.setBindCode(bindCode);
            history.setHitstoryType(4);
            history.setOrderId(orderId);
            history.setShareCustomerId(invitedCustomerId);
            history.setCreateTime(DateUtils.now());
            // The history row stores the share price read at this moment.
            history.setLovePrice(reunionInfoVo.getSharePrice());
            reunionCustomerLoveHistoryInterface.insert(history);
            logger.info("reeeeeeeeeee0-4");
        } else {
            return BaseJsonVo.success("账户增加成功");
        }

        //2、初始化爱心余额记录，防止爱心余额不存在
        customerLove(increaseCustomerId);
        logger.info("reeeeeeeeeee0-5");
        //3、增加爱心值
        ReunionCustomerLoveEntity reunionCustomerLoveEntity = new ReunionCustomerLoveEntity();
        reunionCustomerLoveEntity.setCustomerId(increaseCustomerId);
        logger.info("reeeeeeeeeee0-6");
        // customerLove has just ensured the row exists, so the entity passed on carries only the
        // customer id and the per-share amount.
        if (reunionCustomerLoveMapper.existsByEntity(reunionCustomerLoveEntity) >= 1) {
            logger.info("reeeeeeeeeee0-7");
            // The reunion's share price is the amount added for each new share.
            reunionCustomerLoveEntity.setLoveShare(reunionInfoVo.getSharePrice());
            reunionCustomerLoveMapper.increaseShareLove(reunionCustomerLoveEntity);
        } else {
            logger.info("reeeeeeeeeee0-8");
            // This branch writes the share price as the whole share balance, with a remaining
            // balance of zero, through insertOrUpdate.
            reunionCustomerLoveEntity.setLoveShare(reunionInfoVo.getSharePrice());
            reunionCustomerLoveEntity.setLoveRemain(new BigDecimal(0));
            reunionCustomerLoveMapper.insertOrUpdate(reunionCustomerLoveEntity);
        }

        return BaseJsonVo.success("账户增加成功");
    }

    @Override
    public BaseJsonVo tempIncreaseByShare(String increaseCustomerId, String bindCode, Integer orderId, String invitedCustomerId) {
        // Passes the same arguments straight on and adds no checks or transaction settings of its
        // own.
        return this.increaseByShare(increaseCustomerId, bindCode, orderId, invitedCustomerId);
    }

}
