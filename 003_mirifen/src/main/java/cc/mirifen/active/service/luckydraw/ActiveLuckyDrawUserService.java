package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawUserMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawUserInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reservations, results and prize claims for lucky draws. Each draw has at most one reservation
 * row per customer.
 */
@Service
public class ActiveLuckyDrawUserService extends BaseService<ActiveLuckyDrawUserEntity,Integer> implements ActiveLuckyDrawUserInterface {

    @Resource
    private ActiveLuckyDrawUserMapper activeLuckyDrawUserMapper;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ActiveLuckyDrawInterface drawInterface;
    @Autowired
    private MallProductPicInterface picInterface;
    @Autowired
    private ActiveLuckyDrawPrizeInterface prizeInterface;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private CustomerInterface customerInterface;

    @Override
    public BaseJsonVo getCurrentLucky(String bindCode, String customerId) {
        // With isReserve 0, checkLucky still succeeds when no draw is open or none exists. The
        // value can then be null, and only the activity picture map is returned.
        BaseJsonVo<ActiveLuckyDrawEntity> jsonVo=this.checkLucky(bindCode,0);
        if(jsonVo.isSuccess()){
            ActiveLuckyDrawEntity drawEntity=jsonVo.getValue();
            Map<String,Object> result=new HashedMap();
            if(drawEntity!=null){
                // The displayed count is the stored base plus the live reservations for this draw.
                // For example, base 100 with 37 reservations shows 137. A null base counts as 0,
                // and this method only changes the in-memory entity.
                Integer baseCount=drawEntity.getBaseCount()==null?0:drawEntity.getBaseCount();
                drawEntity.setBaseCount(baseCount+this.getCurrentSubscribeCount(drawEntity.getId()));
                result= ObjectConvert.beanToMap(drawEntity);
                Boolean b=this.isScribe(drawEntity.getId(),customerId);
                // Front end flag: 1 if this customer already reserved this draw, else 0.
                result.put("reserveStatus",b?1:0);
                List<Map<String,Object>> prizes=new ArrayList<>();
                List<ActiveLuckyDrawPrizeEntity> prizeList=prizeInterface.getDrawPrizeList(drawEntity.getId());
                for (ActiveLuckyDrawPrizeEntity p:prizeList ) {
                    Map<String,Object> map=new HashedMap();
                    map.put("prizeName",p.getPrizeName());
                    map.put("prizeDesc",p.getPrizeDesc());
                    map.put("prizeLevel",drawInterface.getDrawLevelName(p.getLevel()));
                    prizes.add(map);
                }
                result.put("prizes",prizes);
            }
            ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);
            if(activeEntity!=null){
               // Pictures are looked up by the activity number under the SALES_ACTIVE sales type.
               result.put("picMap",picInterface.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
                return BaseJsonVo.success(result);
            }
            return BaseJsonVo.error("活动不存在");
        }
        return jsonVo;
    }

    @Override
    public BaseJsonVo reserveLucky(String bindCode, String customerId,Integer subscribe) {
        // A blank bind code is rejected before any activity lookup.
        if(StringUtil.isEmpty(bindCode)){
            return BaseJsonVo.error("预约对象为空");
        }
        // isReserve 1 also requires the draw to exist, be inside its own time window and have
        // status 0.
        BaseJsonVo<ActiveLuckyDrawEntity> jsonVo=this.checkLucky(bindCode,1);
        if(jsonVo.isSuccess()){
            ActiveLuckyDrawEntity drawEntity=jsonVo.getValue();
            ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
            drawUserEntity.setBindCode(bindCode);
            drawUserEntity.setCreateTime(new Date());
            drawUserEntity.setCustomerId(customerId);
            drawUserEntity.setIsUsed(0);
            // A repeat reservation returns success without inserting a second row. This check must
            // run before the insert.
            if(isScribe(drawEntity.getId(),customerId)){
                return BaseJsonVo.success("已经预约，敬请等待开奖");
            }
            drawUserEntity.setLuckyDrawId(drawEntity.getId());
            //生成8位随机幸运号码
            drawUserEntity.setLuckyNumber(RandomUtils.generateRandomNumberString(8));
            drawUserEntity.setPrizeId(null);
            // The consecutive count always starts at 0 here.
            drawUserEntity.setSubscribeContinuousCount(0);//连续预约
            // The total counts this customer's rows for the same bind code across all periods,
            // plus this one. For example, 3 earlier reservations store 4.
            drawUserEntity.setSubscribeTotalCount(getSubscribeCount(bindCode,customerId)+1);//累计预约
            drawUserEntity.setUsedTime(null);
            drawUserEntity.setPeriod(drawEntity.getPeriod());
            // If subscribe is null, the field is left unset, so insertSelective omits that column.
            if (subscribe!=null){
                drawUserEntity.setSubscribe(subscribe);
            }
            activeLuckyDrawUserMapper.insertSelective(drawUserEntity);
            return BaseJsonVo.success("预约成功");
        }
        return BaseJsonVo.error("抽奖预约失败，不是抽奖活动");
    }

    @Override
    public BaseJsonVo getLuckyPrize(String luckyDrawId, String customerId) {
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        // Null when the customer never reserved this draw. Every later read of drawUserEntity is
        // guarded for that case.
        drawUserEntity=activeLuckyDrawUserMapper.getSingle(drawUserEntity);
        ActiveLuckyDrawEntity drawEntity=drawInterface.selectByPrimaryKey(luckyDrawId, 0L);
        if(drawEntity!=null){
            String prize="";
            Integer prizeType=0;
            String prizeDesc="";
            // Prize details are loaded only for a winning row (isUsed 1). Otherwise the name and
            // description stay "" and the type stays 0.
            if(drawUserEntity!=null&&Integer.valueOf(1).equals(drawUserEntity.getIsUsed())) {
                ActiveLuckyDrawPrizeEntity  prizeEntity=prizeInterface.selectByPrimaryKey(drawUserEntity.getPrizeId());
                if(prizeEntity!=null) {
                    prizeType=prizeEntity.getPrizeType();
                    prize = prizeEntity.getPrizeName();
                    prizeDesc=prizeEntity.getPrizeDesc();
                }
            }
            String drawResult="";
            String prizeLevel=drawInterface.getDrawLevelName(drawUserEntity!=null?drawUserEntity.getLevel():null);
            // Only draw status 2 counts as drawn. Any other status reports that the draw has not
            // been drawn yet, whatever the user row holds.
            if(!Integer.valueOf(2).equals(drawEntity.getStatus())){
                drawResult="暂未开奖";
            }else{
                if(drawUserEntity==null){
                    drawResult="您未预约本次抽奖";
                }else{
                    // A winner sees "level：prize name", for example "一等奖：…". A level outside 1 to
                    // 6 leaves only "：" before the name.
                    drawResult=(drawUserEntity.getIsUsed()==1?prizeLevel+"："+prize:"本次未中奖");
                }
            }
            Map<String,Object>  map=new HashedMap();
            map.put("bindCode",drawEntity.getBindCode());
            map.put("subscribeTime",drawUserEntity!=null?drawUserEntity.getCreateTime():null);
            map.put("subscribeTotalCount",drawUserEntity!=null?drawUserEntity.getSubscribeTotalCount().intValue():0);
            map.put("drawName",drawEntity.getLuckyDrawName());
            map.put("isDrawPrize",drawUserEntity!=null?drawUserEntity.getIsUsed().intValue():0);
            map.put("drawPrizeTime",drawUserEntity!=null?drawUserEntity.getUsedTime():null);
            map.put("prizeName",prize);
            map.put("prizeType",prizeType);
            map.put("prizeDesc",prizeDesc);
            map.put("prizeLevel",prizeLevel);
            map.put("period","第"+drawEntity.getPeriod()+"期");
            map.put("drawResult",drawResult);
            map.put("drawStatus",drawEntity.getStatus());
            // Shows a level-1 winner of this draw. With no such winner, both the caption and the
            // image are "".
            CustomerEntity customerEntity=this.drawOneLuckyCustomer(luckyDrawId);
            String drawFirstPrizeCustomer="";
            if(customerEntity!=null) {
                drawFirstPrizeCustomer = "本周免单用户：@" + customerEntity.getNickName();
                map.put("drawFirstPrizeCustomerImage", customerEntity.getHeadImageUrl());
            }else{
                map.put("drawFirstPrizeCustomerImage", "");
            }
            map.put("drawFirstPrize",drawFirstPrizeCustomer);

            // The same bind code's current draw, possibly a later period, is attached as the next
            // draw. If it fails, an empty map is returned instead and the whole response does not
            // fail.
            BaseJsonVo jsonVo=this.getCurrentLucky(drawEntity.getBindCode(),customerId);
            map.put("nextluckyDraw",jsonVo.isSuccess()?jsonVo.getValue():new HashedMap());
            ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(drawEntity.getBindCode());
            if(activeEntity!=null){
                map.put("picMap",picInterface.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
                return BaseJsonVo.success(map);
            }
            return BaseJsonVo.error("活动不存在");

        }
        return BaseJsonVo.error("抽奖不存在");
    }

    /**
     * A claim needs a reservation row marked as won and an existing prize. Only prize type 1 is
     * delivered online, as a cash ticket. Every other type is sent to customer service.
     */
    @Override
    public BaseJsonVo takeLuckyPrize(HttpServletRequest servletRequest, String luckyDrawId, CustomerDetailVo customerDetailVo) {
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerDetailVo.getCustomerId());
        drawUserEntity=activeLuckyDrawUserMapper.getSingle(drawUserEntity);
        if(drawUserEntity!=null){
            if(Integer.valueOf(1).equals(drawUserEntity.getIsUsed())){
                ActiveLuckyDrawPrizeEntity  prizeEntity=prizeInterface.selectByPrimaryKey(drawUserEntity.getPrizeId());
                if(prizeEntity==null){
                    return BaseJsonVo.error("您未中奖，再接再厉");
                }
                if(!Integer.valueOf(1).equals(prizeEntity.getPrizeType())){
                    return BaseJsonVo.success("请联系客服领奖");
                }
                // The ticket is sent only when isTake is exactly 0 and prizeData is not empty. A
                // null isTake or empty prizeData falls through to "already taken".
                if(Integer.valueOf(0).equals(drawUserEntity.getIsTake())&&StringUtil.isNotEmpty(prizeEntity.getPrizeData())) {
                    BaseJsonVo js = this.activeCashticketInterface.sendCashticket(servletRequest, customerDetailVo.getPlatformGroupId(), customerDetailVo.getPlatformId(),
                            customerDetailVo.getSubscribe(), prizeEntity.getPrizeData(), customerDetailVo.getCustomerId());
                    // The row is marked taken only after the ticket send succeeds, so a failed
                    // send leaves the claim open for retry.
                    if (js.isSuccess()) {
                        drawUserEntity.setTakeTime(new Date());
                        drawUserEntity.setIsTake(1);
                        // The take type records the channel and the claiming customer id.
                        drawUserEntity.setTakeType("线上自行领取:"+customerDetailVo.getCustomerId());
                        activeLuckyDrawUserMapper.updateByPrimaryKeySelective(drawUserEntity);
                        return BaseJsonVo.success("奖品领取成功");
                    } else {
                        logger.error("抽奖奖品领取："+js.getMessage());
                        return BaseJsonVo.error("奖品领取失败，请重试");
                    }

                }else{
                    return BaseJsonVo.success("奖品已领取，请在个人中心查看");
                }
            }
            return BaseJsonVo.error("您未中奖，再接再厉");
        }
        return BaseJsonVo.error("不能领取奖品，请联系客服");
    }

    /***
     * 检查抽奖当前是否可用
     * @param bindCode
     * @param isReserve
     * @return
     */
    public BaseJsonVo checkLucky(String bindCode, Integer isReserve){
        ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity==null){
            return BaseJsonVo.error("预约活动不存在");
        }
        if(activeEntity.getBeginTime().after( new Date())){
            return BaseJsonVo.error("活动尚未开始");
        }
        if(activeEntity.getEndTime().before( new Date())){
            return BaseJsonVo.error("活动已经结束");
        }
        if(activeEntity.getStatus()!=1){
            return BaseJsonVo.error("活动未上线");
        }
        if(Integer.valueOf(39).equals(activeEntity.getActiveType())){
            ActiveLuckyDrawEntity drawEntity=drawInterface.getCurrentLuckyDraw(bindCode);
            if(isReserve==0){
                return BaseJsonVo.success(drawEntity);
            }
            if(drawEntity==null){
                return BaseJsonVo.error("抽奖活动不存在");
            }
            if(drawEntity.getBeginTime().after( new Date())){
                return BaseJsonVo.error("抽奖活动尚未开始");
            }
            if(drawEntity.getEndTime().before( new Date())){
                return BaseJsonVo.error("抽奖活动已结束");
            }
            if(!Integer.valueOf(0).equals(drawEntity.getStatus())){
                return BaseJsonVo.error("抽奖活动不可用");
            }
            return BaseJsonVo.success(drawEntity);
        }else{
            return BaseJsonVo.error("非抽奖活动");
        }
    }

    /***
     * 绑定码累计预约统计
     * @param bindCode
     * @param customerId
     * @return
     */
    public Integer getSubscribeCount(String bindCode, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setBindCode(bindCode);
        drawUserEntity.setCustomerId(customerId);
        return this.existsByEntity(drawUserEntity);
    }


    /***
     * 统计当前期预约数量
     * @param luckyDrawId
     * @return
     */
    public Integer getCurrentSubscribeCount(String luckyDrawId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        return this.existsByEntity(drawUserEntity);
    }

    /***
     * 是否预约
     * @param luckyDrawId
     * @param customerId
     * @return
     */
    public Boolean isScribe(String luckyDrawId, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        return this.existsByEntity(drawUserEntity)>0;
    }

    /***
     * 判断是否是免单用户
     * @param bindCode
     * @param customerId
     * @return
     */
    public Boolean isDrawOneLucky( String bindCode, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setBindCode(bindCode);
        drawUserEntity.setCustomerId(customerId);
        drawUserEntity.setLevel(1);
        drawUserEntity.setIsUsed(1);
        return this.existsByEntity(drawUserEntity)>0;
    }

    /***
     * 获取中免单客户
     * @param luckyDrawId
     * @return
     */
    public CustomerEntity drawOneLuckyCustomer(String luckyDrawId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setLevel(1);
        drawUserEntity.setIsUsed(1);
        drawUserEntity=activeLuckyDrawUserMapper.getSingle(drawUserEntity);
        if(drawUserEntity!=null){
            return customerInterface.getCustomer(drawUserEntity.getCustomerId());
        }
        return null;
    }

    /***
     * 是否开奖，中奖
     * @param luckyDrawId
     * @param customerId
     * @return
     */
    public Boolean isDrawLucky(String luckyDrawId, String customerId){
        ActiveLuckyDrawUserEntity drawUserEntity=new ActiveLuckyDrawUserEntity();
        drawUserEntity.setLuckyDrawId(luckyDrawId);
        drawUserEntity.setCustomerId(customerId);
        drawUserEntity.setIsUsed(1);
        return this.existsByEntity(drawUserEntity)>0;
    }
}
