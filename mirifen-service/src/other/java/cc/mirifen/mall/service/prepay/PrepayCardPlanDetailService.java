/*
 * Serves paged lists of prepaid card plan detail rows, each enriched with its delivery address,
 * promotion name and status and source labels. It also runs a consistency check on card status.
 * Listing relies on PageHelper: the page started first captures the next mapper query on the same
 * thread, so the mapper call must follow it directly. The check counts the rows the mapper reports
 * and sends an SMS alert when any exist.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.apiinvoke.message.SmsInvoke;
import cc.mirifen.framework.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardDetailMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailQueryVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailVo;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanStatusEnum;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardPlanDetailService extends BaseService<PrepayCardDetailEntity, Integer> implements PrepayCardPlanDetailInterface {

    /**
     * Accepts a comma-separated list of column names made of letters, digits, underscores and
     * dots, not starting with a digit, each optionally followed by asc or desc in any case. For
     * example, "create_time desc, t.id" matches, while text with quotes, semicolons or parentheses
     * does not.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?)*\\s*$",
            Pattern.CASE_INSENSITIVE);

    @Resource
    PrepayCardDetailMapper prepayCardDetailMapper;
    @Autowired
    private CustomerAddressInterface customerAddressInterface;

    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private SmsInvoke smsInvoke;

    @Override
    public PageInfo<PrepayCardDetailVo> getPrepayCardDetailVoList(PrepayCardDetailQueryVo prepayCardDetailQueryVo) {
        Page<PrepayCardDetailEntity> page = PageHelper.startPage(prepayCardDetailQueryVo.getCurrentPage(), prepayCardDetailQueryVo.getPageSize());
        // An orderBy that fails the pattern is ignored silently, and the query keeps its default
        // order.
        if(StringUtils.isNotEmpty(prepayCardDetailQueryVo.getOrderBy())
                && ORDER_BY_PATTERN.matcher(prepayCardDetailQueryVo.getOrderBy()).matches()){
            page.setOrderBy(prepayCardDetailQueryVo.getOrderBy());
        }
        // An orderSource of 0 and an empty cardId are normalized to null before the query, so the
        // mapper sees no value for them.
        if(prepayCardDetailQueryVo.getOrderSource() != null && prepayCardDetailQueryVo.getOrderSource() == 0){
            prepayCardDetailQueryVo.setOrderSource(null);
        }
        if(StringUtils.isEmpty(prepayCardDetailQueryVo.getCardId())){
            prepayCardDetailQueryVo.setCardId(null);
        }
        // The return value is unused; the rows are read from page, which PageHelper filled with
        // this query's result and total.
        prepayCardDetailMapper.getListByDate(prepayCardDetailQueryVo);
        List<PrepayCardDetailEntity> list = page.toPageInfo().getList();
        List<PrepayCardDetailVo> resultList = new ArrayList<>();
        list.forEach(c -> {
            PrepayCardDetailVo prepayCardDetailVo = new PrepayCardDetailVo();
            // Address properties are copied over the detail's, so fields with the same name could
            // be overwritten; status and createTime are set again from the detail row afterwards.
            BeanUtils.copyProperties(c, prepayCardDetailVo);
            prepayCardDetailVo.setOrderSourceName(OrderSourceEnum.getName(c.getOrderSource()));
            CustomerAddressEntity customerAddressEntity = customerAddressInterface.getCustomerAddress(c.getAddrId());
            BeanUtils.copyProperties(customerAddressEntity, prepayCardDetailVo);
            prepayCardDetailVo.setStatus(c.getStatus());
            prepayCardDetailVo.setStatusName(PrepayCardPlanStatusEnum.getName(c.getStatus()));
            prepayCardDetailVo.setCreateTime(c.getCreateTime());
            MallPromotionEntity promotionEntity = promotionInterface.getPromotion(c.getPromotionId());
            // A missing promotion gives an empty name.
            prepayCardDetailVo.setPromotionName(promotionEntity == null ? "" :  promotionEntity.getPromotionName());
            prepayCardDetailVo.setOrderSourceName(OrderSourceEnum.getName(c.getOrderSource()));
            resultList.add(prepayCardDetailVo);
        });

        // Only the list and total are set on the returned PageInfo; total comes from the Page
        // because resultList holds just the current page.
        PageInfo<PrepayCardDetailVo> pg2 = new PageInfo<>();
        pg2.setList(resultList);
        pg2.setTotal(page.getTotal());
        return pg2;
    }

    @Override
    public BaseJsonVo checkCardStatus() {
        // Each map is one card the mapper reports as inconsistent. An SMS with their count goes
        // out before the error result is returned, and a null or empty list yields success.
        List<Map<String, Object>> errorCards = prepayCardDetailMapper.checkCardStatus();
        if (errorCards != null && errorCards.size() > 0) {

            smsInvoke.send("10000000000", errorCards.size() + "张奶卡状态不一致");
            return BaseJsonVo.error("奶卡状态存在不一致的");

        }
        return BaseJsonVo.success("奶卡状态都一致", null);
    }
}
