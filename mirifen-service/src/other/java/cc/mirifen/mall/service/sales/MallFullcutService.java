/*
 * Looks up, validates and stores spend-threshold discount rules, each linked to an active record
 * through its activeNo bind code and optionally to a free-shipping dictionary entry of type 104.
 * Cart code finds the current rule by bind code in getEnableFullcut, then checkFullcut tags
 * matching cart products with that rule and sums their quantity or amount against fullNumber.
 * Admin saves go through saveOrUpdateFullCutList, which creates or updates the linked active and
 * then calls saveFreeFreight to sync the shipping entry. List and detail reads derive
 * isFreeFreight from those same type 104 entries. The product rows of a rule are held by
 * MallFullcutDetailService, which the bulk add and delete helpers and check all use.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.dictionary.DictionaryMapper;
import cc.mirifen.mall.dao.sales.MallFullcutMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.FullCutTypeEnum;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallFullcutEntityExtend;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class MallFullcutService extends BaseService implements MallFullcutInterface {

    /**
     * Maps bind codes to active numbers, checks that an active is enabled, and saves the active
     * record that accompanies each rule.
     */
    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private MallFullcutMapper fullcutMapper;

    /**
     * Stores the per-rule detail rows, each either a single product (groupType 4) or some other
     * group type.
     */
    @Autowired
    private MallFullcutDetailService mallFullcutDetailService;

    @Autowired
    private MallProductInterface productService;

    /**
     * Used only to read the free-shipping entries of type 104; all writes to them go through
     * dictionaryInterface.
     */
    @Autowired
    private DictionaryMapper dictionaryMapper;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * 获取满减规则
     *
     * @param fullcutId 满减id
     * @return 返回满减实体
     */
    public MallFullcutEntity getFullcutEntity(String fullcutId) {
        // Plain primary-key read, the same query as getFullCutEntity.
        return fullcutMapper.selectByPrimaryKey(fullcutId);
    }

    @Override
    public BaseJsonVo getEnableFullcut(MallShoppingcartVO cart) {
        // Only the cart's bind code is used; the cart contents play no part in picking the rule.
        return getEnableFullcut(cart.getBindCode());
    }

    @Override
    public BaseJsonVo getEnableFullcut(String bindCode) {

        //获取购物车内商品的满减信息
        if (bindCode == null || bindCode.isEmpty()) {
            return BaseJsonVo.paramError("绑定码不存在");
        }
        // The active behind the bind code must pass checkActiveEnable, or the call fails before
        // any rule is queried.
        String activeNo = activeInterface.getActiveNoByBindCode(bindCode);
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeNo);
        if (!baseJsonVo.isSuccess()) {
            return BaseJsonVo.paramError("活动已过期");
        }
        // First looks for a rule valid at the current time, keyed by the active number. If none is
        // found, it retries the same query with the raw bind code as the key.
        MallFullcutVo fullcutVo = fullcutMapper.getSingleEntityByTime(activeNo, DateUtils.now("yyyy-MM-dd HH:mm:ss"));
        if (fullcutVo == null) {
            fullcutVo = fullcutMapper.getSingleEntityByTime(bindCode, DateUtils.now("yyyy-MM-dd HH:mm:ss"));
            if (fullcutVo == null) {
                return BaseJsonVo.paramError("活动暂时无法参与");
            }
        }
        // Splits the seconds left until the end time into parts. For example, 7385 seconds gives
        // hour 2, minute 3 (7385 % 3600 = 185, and 185 / 60 = 3) and second 5. Hours are not
        // capped at 24.
        long seconds = DateUtils.getDateDiffSecond(DateUtils.now(), fullcutVo.getEndTime());
        fullcutVo.setSeconds(seconds);
        fullcutVo.setHour(seconds / 3600);
        fullcutVo.setMinute(seconds % 3600 / 60);
        fullcutVo.setSecond(seconds % 3600 % 60);
        return BaseJsonVo.success(fullcutVo);
    }

    /**
     * 检测是否可用
     */
    @Override
    public boolean checkFullcut(MallFullcutVo fullcutVo, List<MallFullcutDetailEntity> detailEntities, MallShoppingcartVO shoppingcartVO) {

        // Single-element array, so the lambda below can replace the running total.
        final BigDecimal[] count = {BigDecimal.valueOf(0)};

        List<MallProductVO> productVOs = shoppingcartVO.getProducts();
        detailEntities.forEach(
                f -> {
                    // Finds the cart products whose proId equals the detail's productId. Only the
                    // first match is used.
                    List<MallProductVO> list=productVOs.stream().filter(c -> c.getProId().equals(f.getProductId())).collect(Collectors.toList());
                    if(list!=null&&list.size()>0){
                        MallProductVO productVO=list.get(0);
                        // Products already tagged with a rule id are skipped, so a product counts
                        // toward only the first rule that claims it. The tagging changes the
                        // cart's own product objects, and those changes remain even when the
                        // threshold is not reached.
                        if (productVO != null&& StringUtils.isEmpty(productVO.getFullCutId())) {
                            productVO.setFullCutId(fullcutVo.getFullCutId());
                            productVO.setUseCoupon(fullcutVo.getEnableUseCoupon());
                            // Type 1 sums quantities; every other type sums factPrice times count.
                            // For example, 3 items at 10.00 plus 1 item at 25.50 give 4 under type
                            // 1 and 55.50 otherwise.
                            if (fullcutVo.getType() == 1) {
                                count[0] = PriceUtils.add(count[0],BigDecimal.valueOf(productVO.getCount()));
                            } else {
                                count[0] = PriceUtils.add(count[0],productVO.getFactPrice().multiply(BigDecimal.valueOf(productVO.getCount())));
                            }
                        }
                    }
                }
        );

        // The total is compared as a double against fullNumber, inclusive of equality.
        if (count[0].doubleValue() >= fullcutVo.getFullNumber()) {//满足条件
            return true;
        }
        return false;
    }

    @Override
    @Transactional
    public BaseJsonVo saveOrUpdateFullCutList(MallFullcutEntity mallFullcutEntity, Integer isFreeFreight, String userId) {

        // Validation runs before any write, and each failure returns a paramError.
        if (mallFullcutEntity.getBeginTime() == null || mallFullcutEntity.getEndTime() == null) {
            return BaseJsonVo.paramError("起始时间不能为空");
        }
        if (mallFullcutEntity.getBeginTime().after(mallFullcutEntity.getEndTime())) {
            return BaseJsonVo.paramError("起始时间不能大于结束时间");
        }
        if (StringUtils.isEmpty(mallFullcutEntity.getCutRuleName())) {
            return BaseJsonVo.paramError("名称不能为空");
        }
        // A rule with fullClass 1 must have type 2 (by amount). Type 2 in turn cannot use cutRule
        // 4.
        if (mallFullcutEntity.getType() != 2 && mallFullcutEntity.getFullClass() == 1) {
            return BaseJsonVo.paramError("全局满减只支持按金额减");
        }
        if (mallFullcutEntity.getType() == 2 && mallFullcutEntity.getCutRule() == 4) {
            return BaseJsonVo.paramError("满减类型为金额时，满减规则不支持按商品减");
        }
        // fullNumber must be at least cutNumber, so equal values pass.
        if (mallFullcutEntity.getFullNumber() < mallFullcutEntity.getCutNumber()) {
            return BaseJsonVo.paramError("暂不支持满[" + mallFullcutEntity.getFullNumber() + "]减[" + mallFullcutEntity.getCutNumber() + "]");
        }
        if (mallFullcutEntity.getType() == FullCutTypeEnum.amount_and_num.getValue()) {
            //按金额数量时，满数量为购买数量
            mallFullcutEntity.setFullNumber(mallFullcutEntity.getLimitCount());

        }
        // An empty id means create. The rule gets a new id and create time, and a companion active
        // record is built from the rule's dates, status and platform group.
        if (StringUtils.isEmpty(mallFullcutEntity.getFullCutId())) {
            mallFullcutEntity.setFullCutId(IDGenerate.getUniqueID() + "");
            mallFullcutEntity.setCreateTime(DateUtils.now());
            //如果是新建的就帮忙建立活动
            ActiveEntity activeEntity = new ActiveEntity();
            activeEntity.setPayamount(new BigDecimal(0));
            activeEntity.setActiveName(mallFullcutEntity.getFullCutName() + "活动");
            activeEntity.setActiveType(11);
            activeEntity.setBeginTime(mallFullcutEntity.getBeginTime());
            activeEntity.setEndTime(mallFullcutEntity.getEndTime());
            activeEntity.setCityId(0);
            activeEntity.setCreateTime(DateUtils.now());
            activeEntity.setDeptId(9);
            activeEntity.setInviteNum(0);
            activeEntity.setJoinNum(0);
            activeEntity.setKeywordId(0);
            activeEntity.setPayKeywordId(0);
            activeEntity.setPlatformId(1);
            // This fresh unique string becomes the rule's activeNo, which links the rule to the
            // active. Later updates find the active again through getActiveEntityByQrcode with
            // that value.
            activeEntity.setBindCode(IDGenerate.getUniqueIdStr());
            activeEntity.setPlatformGroupId(mallFullcutEntity.getPlatformGroupId());
            activeEntity.setStatus(mallFullcutEntity.getStatus());//与活动状态一致
            activeEntity.setTjType(1);
            activeEntity.setUseCoupon(1);
            activeEntity.setCreateUserid(userId);
            // The active is saved before the rule row, so a failure here returns before anything
            // is written for the rule.
            BaseJsonVo baseJsonVo = activeInterface.saveActive(activeEntity, null);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            mallFullcutEntity.setActiveNo(activeEntity.getBindCode());

            fullcutMapper.insertSelective(mallFullcutEntity);

            // Needs activeNo, which is set just above, because the shipping entry is keyed by it.
            saveFreeFreight(mallFullcutEntity, isFreeFreight);
        } else {
            // Switching to cutRule 4 is allowed only when every existing detail row has groupType
            // 4.
            if (mallFullcutEntity.getCutRule() == 4) {
                //判断是否有非商品的
                List<MallFullcutDetailEntity> fullcutDetails = mallFullcutDetailService.getFullcutDetails(mallFullcutEntity.getFullCutId());
                if (fullcutDetails.size() > 0 && fullcutDetails.stream().filter(c -> c.getGroupType() != 4).count() > 0) {
                    return BaseJsonVo.paramError("满减中存在套装，满减规则不支持按商品减");
                }
            }

            // The group check on the existing details must succeed before the rule row is updated.
            BaseJsonVo baseJsonVo= mallFullcutDetailService.checkGroup(mallFullcutEntity.getFullCutId());
            if(!baseJsonVo.isSuccess()){
                return baseJsonVo;
            }

            // Writes the rule, then the shipping entry, then the linked active's dates and status.
            fullcutMapper.updateByPrimaryKeySelective(mallFullcutEntity);

            saveFreeFreight(mallFullcutEntity, isFreeFreight);

            //找到关联的活动，对日期和状态进行更新
            ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mallFullcutEntity.getActiveNo());
            // If no active matches activeNo, dates and status are not copied over, and the save
            // still succeeds.
            if (activeEntity != null) {
                activeEntity.setBeginTime(mallFullcutEntity.getBeginTime());
                activeEntity.setEndTime(mallFullcutEntity.getEndTime());
                activeEntity.setStatus(mallFullcutEntity.getStatus());
                baseJsonVo = activeInterface.saveActive(activeEntity, null);
                if (!baseJsonVo.isSuccess()) {
                    // Marks the transaction rollback-only, so the rule update and shipping entry
                    // changes made above are undone even though the method returns normally
                    // instead of throwing.
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return baseJsonVo;
                }
            }

        }

        // Returns the rule id, whether it was just generated or came in with the entity.
        return BaseJsonVo.success(mallFullcutEntity.getFullCutId());
    }

    /**
     * An active entry of type 104 with status 1, whose name equals activeNo, marks the rule as
     * free-shipping. isFreeFreight 1 creates or updates that entry; any other value, null
     * included, deletes it if present.
     */
    private void saveFreeFreight(MallFullcutEntity mallFullcutEntity, Integer isFreeFreight) {
        //查询已有的包邮配置
        DictionaryEntity search = new DictionaryEntity();
        search.setDictionaryName(mallFullcutEntity.getActiveNo());
        search.setDictionaryTypeId(104);
        search.setStatus(Short.parseShort("1"));
        // search now holds the matching entry, or null when there is none.
        search = dictionaryMapper.getSingle(search);
        if (Objects.equals(isFreeFreight, 1)) {
            if (search == null) {
                // Both the name and the value are set to activeNo, and the label is the prefix
                // plus the rule name.
                dictionaryInterface.saveDictionary(mallFullcutEntity.getPlatformGroupId(), 104, mallFullcutEntity.getActiveNo(), mallFullcutEntity.getActiveNo(), 1, "满减：" + mallFullcutEntity.getFullCutName(), 1);
            } else {
                dictionaryInterface.updateDictionary(search.getDictionaryId(), mallFullcutEntity.getActiveNo(), mallFullcutEntity.getActiveNo(), 1, "满减：" + mallFullcutEntity.getFullCutName(), 1);
            }
        } else {
            if (search != null) {
                dictionaryInterface.deleteDictionary(search.getDictionaryId(), mallFullcutEntity.getPlatformGroupId());
            }
        }
    }

    @Override
    public PageInfo getFullCutList(int pageNum, int pageSize, int platformGroupId, String fullCutName, Integer fullClass, Integer status) {
        MallFullcutEntity mallFullcutEntity = new MallFullcutEntity();
        mallFullcutEntity.setPlatformGroupId(platformGroupId);
        // The name filter is wrapped by SqlUtils.sqlLike with sqlLike_All before being used as a
        // query value.
        if (!StringUtils.isEmpty(fullCutName)) {
            mallFullcutEntity.setFullCutName(SqlUtils.sqlLike(fullCutName, SqlLikeEnum.sqlLike_All));
        }
        mallFullcutEntity.setFullClass(fullClass);
        // A status of -1 means no status filter.
        if (!Integer.valueOf(-1).equals(status)) {
            mallFullcutEntity.setStatus(status);
        }
        DictionaryEntity search = new DictionaryEntity();
        search.setDictionaryTypeId(104);
        search.setStatus(Short.parseShort("1"));
        // The dictionary read happens before PageHelper.startPage, because PageHelper pages the
        // first query run after startPage. Here that is fullcutMapper.getList, not this read.
        List<DictionaryEntity> dics = dictionaryMapper.getList(search);
        Page<MallFullcutEntity> page = PageHelper.startPage(pageNum, pageSize);
        // Newest rules come first.
        page.setOrderBy("CREATE_TIME desc ");
        List<MallFullcutEntity> list = fullcutMapper.getList(mallFullcutEntity);
        List<MallFullcutEntityExtend> result = list.stream().map(f -> {
            MallFullcutEntityExtend mallFullcutEntityExtend = new MallFullcutEntityExtend();
            BeanUtils.copyProperties(f, mallFullcutEntityExtend);
            mallFullcutEntityExtend.setIsFreeFreight(0);;
            if (CollectionUtils.isNotEmpty(dics)) {
                for(DictionaryEntity d: dics){
                    // Here a rule is flagged when its activeNo contains an entry name as a
                    // substring, unlike the exact name match in saveFreeFreight and
                    // getMallFullcutEntityExtend. Empty names are skipped, since every string
                    // contains the empty string.
                    if(d.getDictionaryName()!=null&&!d.getDictionaryName().isEmpty() &&  f.getActiveNo().contains(d.getDictionaryName())) {
                        mallFullcutEntityExtend.setIsFreeFreight(1);
                    }
                }
            }
            return mallFullcutEntityExtend;
        }).collect(Collectors.toList());
        PageInfo<MallFullcutEntityExtend> pageInfo = new PageInfo<>();
        // Copies the page totals from the PageHelper Page into the PageInfo, then swaps in the
        // extended rows.
        BeanUtils.copyProperties(page, pageInfo);
        pageInfo.setList(result);
        return pageInfo;
    }

    @Override
    public MallFullcutEntity getFullCutEntity(String fullCutid) {
        // Same primary-key read as getFullcutEntity.
        return fullcutMapper.selectByPrimaryKey(fullCutid);
    }

    @Override
    public MallFullcutEntityExtend getMallFullcutEntityExtend(String fullCutid) {
        MallFullcutEntity mallFullcutEntity= fullcutMapper.selectByPrimaryKey(fullCutid);
        MallFullcutEntityExtend mallFullcutEntityExtend=new MallFullcutEntityExtend();
        BeanUtils.copyProperties(mallFullcutEntity,mallFullcutEntityExtend);
        DictionaryEntity search =new DictionaryEntity();
        search.setDictionaryName(mallFullcutEntity.getActiveNo());
        search.setDictionaryTypeId(104);
        search.setStatus(Short.parseShort("1"));
        search = dictionaryMapper.getSingle(search);
        // The flag is 1 only when an active type 104 entry has a name exactly equal to activeNo.
        mallFullcutEntityExtend.setIsFreeFreight(search!=null?1:0);
        return mallFullcutEntityExtend;
    }

    @Override
    public BaseJsonVo addFullCutAllColdProducts(String fullCutId,int transPort){
        if(StringUtils.isEmpty(fullCutId))
        {
            return BaseJsonVo.error("请选择满减活动");
        }
        // Products from getOnProductList(1000) are narrowed to those whose transportType equals
        // transPort.
        List<MallProductEntity> productEntities=productService.getOnProductList(1000);
        productEntities=productEntities.stream().filter(c->c.getTransportType()==transPort).collect(Collectors.toList());
        List<MallFullcutDetailEntity> detailEntities=mallFullcutDetailService.getFullcutDetails(fullCutId);
        //只保留商品类型的明细，用于判断商品是否已添加
        detailEntities=detailEntities.stream().filter(c->c.getGroupType()==4).collect(Collectors.toList());
        for (MallProductEntity p:productEntities){
            // A product gets a new groupType 4 detail row only when no existing product row has
            // its proId, so repeating the call adds no duplicates for rows that already exist.
            if(detailEntities.stream().filter(c->p.getProId().equals(c.getProductId())).count()==0){
                MallFullcutDetailEntity detailEntity=new MallFullcutDetailEntity();
                detailEntity.setFullCutId(fullCutId);
                detailEntity.setGroupType(4);
                detailEntity.setProductId(p.getProId());
                detailEntity.setFullCutDetailId(IDGenerate.getUniqueIdStr());
                mallFullcutDetailService.saveMallFullcutDetail(detailEntity);
            }
        }
        // Succeeds even if no rows were added.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo delFullCutAllProducts(String fullCutId){
        if(StringUtils.isEmpty(fullCutId))
        {
            return BaseJsonVo.error("请选择满减活动");
        }
        // Deletes every detail row of the rule one at a time, whatever its groupType.
        List<MallFullcutDetailEntity> detailEntities=mallFullcutDetailService.getFullcutDetails(fullCutId);
        for (MallFullcutDetailEntity d:detailEntities) {
            mallFullcutDetailService.deleteMallFullcutDetail(d.getFullCutDetailId());
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo check(MallFullcutEntity entity)
    {
        // Status must be exactly 1; null fails. The checks then run in order: not yet begun,
        // already ended, and no detail rows. A begin time equal to now passes.
        if(!Integer.valueOf(1).equals(entity.getStatus()))
        {
            return BaseJsonVo.error("满减已禁用");
        }
        if(entity.getBeginTime().after(DateUtils.now()))
        {
            return BaseJsonVo.error("满减未开始.");
        }
        if(entity.getEndTime().before(DateUtils.now()))
        {
            return BaseJsonVo.error("满减已结束");
        }
        if(!mallFullcutDetailService.isExistsDetail(entity.getFullCutId()))
        {
            return BaseJsonVo.error("满减未配置产品");
        }
        return BaseJsonVo.success("");
    }
}
