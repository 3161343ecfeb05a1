/*
 * Manages reservation records for activities, promotions, groups and products through
 * ActiveReserveMapper. Reservations are filtered by type and item id, and are used to export
 * customers, send coupons to every reserver, list pages for display, and update send status.
 * Coupon sending goes through the lazily injected ActiveCashticketInterface asynchronously, so
 * this class only queues the sends. For activity reservations, the item id stored in a reservation
 * is the activity's bind code, not its activity number, which is why reserveList converts one into
 * the other.
 */
package cc.mirifen.active.service.reserve;

import cc.mirifen.active.dao.active.ActiveReserveMapper;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.active.entity.active.ActiveReserveQueryVo;
import cc.mirifen.active.entity.active.ActiveVo;
import cc.mirifen.active.entity.active.ReserveCustomerDo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.reserve.ReserveInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ReserveService extends BaseService implements ReserveInterface {
    @Autowired
    private ActiveReserveMapper reserveMapper;
    @Lazy
    @Autowired
    private ActiveCashticketInterface activeCashticketServcie;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Lazy
    @Autowired
    private ActiveInterface activeService;

    @Override public List<ReserveCustomerDo> exportCustomer(String proId, Integer status, String type) {
        ActiveReserveEntity activeReserveEntity = new ActiveReserveEntity();
        activeReserveEntity.setProType(type);
        activeReserveEntity.setProId(proId);
        // A status is passed in string form, for example 1 becomes "1", and a null status stays
        // null.
        activeReserveEntity.setIsSend(status == null ? null : String.valueOf(status));
        List<ActiveReserveEntity> list = reserveMapper.getList(activeReserveEntity);
        List<ReserveCustomerDo> result = new ArrayList<>();
        if (list.size() > 0) {
            list.forEach(t -> {
                ReserveCustomerDo reserveCustomerDo = new ReserveCustomerDo();
                BeanUtils.copyProperties(t, reserveCustomerDo);
                result.add(reserveCustomerDo);
            });
        }

        // Duplicates are removed through a HashSet, which depends on ReserveCustomerDo's equals
        // and hashCode and does not keep the mapper's order.
        Set<ReserveCustomerDo> set = new HashSet<>(result);
        return set.stream().collect(Collectors.toList());
    }

    @Override public BaseJsonVo sendReserveCoupon(String bindCode) {
        // Uses type "5" with the bind code as the item id, matching how activity reservations are
        // keyed.
        return sendReserveCoupon(bindCode, "5", bindCode);
    }

    @Override public BaseJsonVo sendReserveCoupon(String bindCode, String type, String proId) {
        ActiveReserveEntity activeReserveEntity = new ActiveReserveEntity();
        activeReserveEntity.setProType(type);
        activeReserveEntity.setProId(proId);
        List<ActiveReserveEntity> list = reserveMapper.getList(activeReserveEntity);
        if (list == null || list.size() == 0) {
            return BaseJsonVo.error("无预约用户");
        }

        for (ActiveReserveEntity r : list) {
            logger.info("预约用户:{}", r.toString());
            // Each send is asynchronous and one is queued per reservation row, so the success
            // message below means the sends were queued, not delivered.
            activeCashticketServcie.sendTicket4BaseAsynchronous(r.getCustomerId(), bindCode, "", r.getPlatformId(), true, false);
        }

        return BaseJsonVo.success("优惠券发送中...请稍后");
    }

    @Override public List<Map<String, Object>> findUnsend(String bindCode) {
        return reserveMapper.findUnsend(bindCode);
    }

    @Override public PageInfo reserveList(ActiveReserveQueryVo activeReserveQueryVo) {
        // The Page object from PageHelper supplies the paging totals, and its list is replaced
        // below by the enriched maps.
        Page<Map<String, Object>> page = PageHelper.startPage(activeReserveQueryVo.getCurrentPage(), activeReserveQueryVo.getPageSize());
        List<Map<String, Object>> list = new ArrayList<>();
        if (Integer.valueOf(activeReserveQueryVo.getProType()) == SalesTypeEnum.SALES_ACTIVE.getValue()) {
            // When an activity number is given for type "5", it is swapped for that activity's
            // bind code, or "" if no activity is found, before querying.
            if (StringUtils.isNotEmpty(activeReserveQueryVo.getProId()) && "5".equals(activeReserveQueryVo.getProType())) {//活动预约,单独处理
                ActiveVo activeEntity = activeService.getActiveEntityByActiveNo(activeReserveQueryVo.getProId());
                activeReserveQueryVo.setProId(activeEntity != null ? activeEntity.getBindCode() : "");
            }
            list = reserveMapper.getActiveReserveList(activeReserveQueryVo.getProId(), activeReserveQueryVo.getProType());
        } else if (Integer.valueOf(activeReserveQueryVo.getProType()) == SalesTypeEnum.SALES_PROMOTION.getValue()) {
            list = reserveMapper.getPromotionReserveList(activeReserveQueryVo.getProId(), activeReserveQueryVo.getProType());
        } else if (Integer.valueOf(activeReserveQueryVo.getProType()) == SalesTypeEnum.SALES_GROUP.getValue()) {
            list = reserveMapper.getGroupReserveList(activeReserveQueryVo.getProId(), activeReserveQueryVo.getProType());
        } else if (Integer.valueOf(activeReserveQueryVo.getProType()) == SalesTypeEnum.SALES_PRODUCT.getValue() || Integer.valueOf(activeReserveQueryVo.getProType()) == SalesTypeEnum.SALES_OFF_PRODUCT.getValue()) {
            list = reserveMapper.getProductReserveList(activeReserveQueryVo.getProId(), activeReserveQueryVo.getProType());
        }

        // A type that matches no branch leaves the list empty, so an empty page is returned.
        for (Map<String, Object> map : list) {
            map.put("AUTO_SEND", 0);
            // PRO_TYPE2 turns the row's type label into its numeric code, for example "单品" gives
            // "4", and is "" when the row has no PRO_ID.
            map.put("PRO_TYPE2", map.get("PRO_ID") != null ? getProType(map.get("PRO_TYPE").toString()) : "");
            // An activity row gets AUTO_SEND 1 only when the activity bound to its PRO_ID has a
            // property named "活动执行时间" with a non-null id.
            if (Integer.valueOf(activeReserveQueryVo.getProType()) == SalesTypeEnum.SALES_ACTIVE.getValue()) {//活动预约,单独处理
                ActivePropertyEntity q = new ActivePropertyEntity();
                q.setBindCode(map.get("PRO_ID").toString());
                q.setPropertyName("活动执行时间");
                ActivePropertyEntity activePropertyEntity = activePropertyInterface.getSingle(q, 0L);
                if (activePropertyEntity != null && activePropertyEntity.getPropertyId() != null) {
                    map.put("AUTO_SEND", 1);
                }
            }
        }
        PageInfo pg = page.toPageInfo();
        pg.setList(list);
        return pg;
    }

    /**
     * Maps a type label to its code string. Any label not listed, matched exactly, yields "类型错误".
     */
    private String getProType(String proType) {
        if (proType.equals("活动")) {
            return "5";
        }
        if (proType.equals("单品")) {
            return "4";
        }
        if (proType.equals("套装")) {
            return "2";
        }
        if (proType.equals("促销")) {
            return "1";
        }
        if (proType.equals("下架单品")) {
            return "6";
        }
        return "类型错误";
    }

    @Override public void setReserveStatus(ActiveReserveEntity activeReserveEntity) {
        // Without an id, the existing reservation is found by item id and customer id, the
        // incoming fields are copied onto it except id, and that record is updated. If none
        // matches, activeReserveEntity becomes null and nothing is updated.
        if (activeReserveEntity.getId() == null && StringUtils.isNotEmpty(activeReserveEntity.getCustomerId()) && StringUtils.isNotEmpty(activeReserveEntity.getProId())) {
            ActiveReserveEntity search = new ActiveReserveEntity();
            search.setProId(activeReserveEntity.getProId());
            search.setCustomerId(activeReserveEntity.getCustomerId());
            ActiveReserveEntity found = (ActiveReserveEntity) reserveMapper.getSingle(search);
            if (found != null) {
                BeanUtils.copyProperties(activeReserveEntity, found, "id");
            }
            activeReserveEntity = found;
        }

        if (activeReserveEntity != null) {
            int i = reserveMapper.updateByPrimaryKeySelective(activeReserveEntity);
            logger.info("更新发送状态:{}", i);
        }
    }
}
