/*
 * Manages product groups (sets of products sold together) and their member-product rows through
 * the two mappers, and builds a MallGroupVO for carts and recommendations by wrapping each
 * member's product view and running one validity check. Order handling uses
 * updateLimitCountByPrimaryKey once per group quantity in every sub-order. addGroup,
 * addGroupProduct and delGroupProduct each end by calling syncGroupToOMS. That call builds one
 * suit for platform 1 and one for platform 4, sends each to OMS and stores the cguid each returns
 * on the group row. syncGroups repeats that push for the groups the mapper reports as unsynced.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.apiinvoke.mall.YouShuProductApiInvoke;
import cc.mirifen.apiinvoke.oms.OmsOrderInvoke;
import cc.mirifen.bd.entity.SuitDetailEntity;
import cc.mirifen.bd.entity.SuitEntity;
import cc.mirifen.bd.entity.vo.SuitDetailBO;
import cc.mirifen.bd.entity.vo.SuitVO;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallGroupProductMapper;
import cc.mirifen.mall.dao.sales.MallProductGroupMapper;
import cc.mirifen.mall.dao.sales.MallSaleRecommendMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupProductEntityKey;
import cc.mirifen.mall.entity.sales.MallGroupProductVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless apart from injected collaborators; groupMapper holds group rows and groupProductMapper
 * holds member rows keyed by group id plus product id.
 */
@Service
public class MallGroupService extends BaseService implements MallGroupInterface {

    @Autowired
    MallProductGroupMapper groupMapper;
    @Autowired
    MallGroupProductMapper groupProductMapper;
    @Autowired
    MallProductInterface productService;
    @Autowired
    MallProductPicInterface picService;
    @Autowired
    MallSaleRecommendMapper saleRecommendMapper;
    @Autowired
    OmsOrderInvoke omsOrderInvoke;
    @Autowired
    private YouShuProductApiInvoke youShuProductApi;

    /**
     * Only status 1 is set on the search entity, and the mapper's list is wrapped as the value; no
     * error path exists here.
     */
    @Override
    public BaseJsonVo findEnnableGroup(Integer platformGroupId) {
        BaseJsonVo result = new BaseJsonVo();

        MallProductGroupEntity searchParam = new MallProductGroupEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setStatus(1);

        result.setValue(groupMapper.getList(searchParam));

        return result;
    }

    @Override
    public BaseJsonVo buildGroupVOFromProIDs(List<String> groupIDs) {
        return null;
    }

    /**
     * Builds the group view in stages: entity load and copy, defaults, one product view per member
     * row, then checkGroup, whose result decides the final valid flag and reason.
     */
    @Override
    public BaseJsonVo buildGroupVO(String groupId, Integer quantity, String promotionId, Boolean checked) {
        BaseJsonVo sr = new BaseJsonVo();
        MallGroupVO vo = new MallGroupVO();
        MallProductGroupEntity entity = groupMapper.selectByPrimaryKey(groupId);
        //检验是否存在
        if (entity == null) {
            sr.setError("不存在的套装ID");
            return sr;
        }
        //加载属性
        try {
            // Copies the stored group fields into the view; checkGroup later reads status,
            // deleteTime, limitBuyCount and balanceCount from these copied fields.
            ObjectConvert.fatherConvertToChild(entity, vo);
        } catch (Exception e) {
            logger.error(e.getMessage());
            sr.setError("商品信息错误");
            return sr;
        }

        //图片属性
        vo.setGroupPic(picService.getProductPicUrlMap(entity.getGroupId(), SalesTypeEnum.SALES_GROUP.getValue()));
        // The requested quantity is what checkGroup compares against the per-purchase limit and
        // the balance.
        vo.setCount(quantity);
        vo.setShort(false);
        vo.setSoldOut(false);
        vo.setGroupId(groupId);
        vo.setPromotionId(promotionId);

        vo.setShoppingcartCheck(checked);
        // The group's own sale price, formatted, is the price charged, independent of the member
        // products' prices.
        vo.setFactPrice(PriceUtils.format(entity.getSalePrice()));
        vo.setUseCoupon(0);

        List<MallProductVO> proList = new ArrayList<MallProductVO>();
        BaseJsonVo buildProductVOsr;
        List<MallGroupProductEntity> entities = groupProductMapper.getGroupProduct(groupId);
        for (MallGroupProductEntity mallGroupProductEntity : entities) {
            // Each member is built with its per-group count and this group id; checked is passed
            // through so members share the group's cart selection.
            buildProductVOsr = productService.buildProductVO(mallGroupProductEntity.getProId(), mallGroupProductEntity.getProCount(), groupId, null, null, null, false, checked, null, null);
            if (buildProductVOsr.isSuccess()) {
                MallProductVO proVo = (MallProductVO) buildProductVOsr.getValue();
                // In split price mode 1 each member shows the price stored on its group row
                // instead of its own product price.
                if(vo.getSplitPriceMode()==1){
                    proVo.setProPrice(PriceUtils.format(mallGroupProductEntity.getProPrice()).toString());
                }
                // An invalid member invalidates the whole group and unchecks it; checkGroup below
                // then replaces this reason with its own message.
                if (!proVo.getValid()) {
                    vo.setValid(false);
                    vo.setInvalidReason(proVo.getProName() + proVo.getInvalidReason());
                    vo.setShoppingcartCheck(false);
                }
                proList.add(proVo);
            } else
                return buildProductVOsr;
        }
        vo.setProductList(proList);
        vo.setSelfModeType(productService.getProductSelfMode(proList));

        //全部检验
        BaseJsonVo checkResult = checkGroup(vo);
        if (checkResult.isSuccess())
            vo.setValid(true);
        else {
            vo.setValid(false);
            vo.setInvalidReason(checkResult.getError_msg());
            vo.setShoppingcartCheck(false);
        }

        sr.setValue(vo);
        return sr;
    }

    /**
     * Uses the view's own quantity and member list, which buildGroupVO fills before calling this.
     */
    @Override
    public BaseJsonVo checkGroup(MallGroupVO groupVO) {
        return this.checkGroup(groupVO, groupVO.getCount(), groupVO.getProductList());
    }

    /**
     * Checks run in a fixed order and the first failure is returned: missing, status other than 1,
     * deleted, over the per-purchase limit, over the balance, then any invalid member.
     */
    private BaseJsonVo checkGroup(MallProductGroupEntity groupEntity, int buyCount, List<MallProductVO> productVOs) {
        if (groupEntity == null) {
            return BaseJsonVo.error(String.format("套装不存在"));
        }
        if (groupEntity.getStatus() != 1) {
            return BaseJsonVo.error(String.format("套装%s,已下架", groupEntity.getGroupName()).toString());
        }
        if (groupEntity.getDeleteTime() != null) {
            return BaseJsonVo.error(String.format("套装%s,已删除", groupEntity.getGroupName()).toString());
        }
        // A limitBuyCount of 0 means no per-purchase limit; with limit 2 and buyCount 3 this
        // branch fails, with limit 0 it is skipped and only the balance is checked.
        if (groupEntity.getLimitBuyCount() != 0 && buyCount > groupEntity.getLimitBuyCount()) {
            return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", groupEntity.getGroupName()).toString());
        }
        // Example: balance 1 and buyCount 2 fails with the same sold-out message as the limit
        // check, so the two causes cannot be told apart from the text.
        if (groupEntity.getBalanceCount() < buyCount) {
            return BaseJsonVo.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", groupEntity.getGroupName()).toString());
        }
        if (productVOs != null) {
            for (MallProductVO proVo : productVOs) {
                if (!proVo.getValid()) {
                    return BaseJsonVo.error(String.format("套装%s,%s", groupEntity.getGroupName(), proVo.getInvalidReason()));
                }
            }
        }
        // Success carries an empty string as value; callers only read isSuccess.
        return BaseJsonVo.success("");
    }

    @Override
    public int updateLimitCountByPrimaryKey(String groupId, int count) {
        // A null row count from the mapper is treated as 0, which callers read as failure.
        Integer i = groupMapper.updateLimitCountByPrimaryKey(groupId, count);
        return i == null ? 0 : i;
    }

    @Override
    public BaseJsonVo updateLimitCountByPrimaryKey(MallMainOrderVo mainOrderVo) {
        try {
            // The first group whose update changes no row ends the method with an error naming
            // that group.
            // Updates that already succeeded are not reverted here.
            int i = 1;
            String message = "";
            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                // Null or empty group lists are skipped, so an order with no groups succeeds
                // without touching the mapper.
                if (orderVo.getGroups() != null && orderVo.getGroups().size() > 0) {
                    for (MallGroupVO g : orderVo.getGroups()) {
                        i = updateLimitCountByPrimaryKey(g.getGroupId(), g.getCount());
                        if (i < 1) {
                            return BaseJsonVo.error(String.format("套装:%s,超过套装限购数量", g.getGroupName()));
                        }
                    }
                }
                if (orderVo.getPromotions() != null && orderVo.getPromotions().size() > 0) {
                    for (MallPromotionVO p : orderVo.getPromotions()) {
                        // Promotions without a group are skipped.
                        if (p.getGroup() != null) {
                            i = updateLimitCountByPrimaryKey(p.getGroup().getGroupId(), p.getGroup().getCount());
                            if (i < 1) {
                                return BaseJsonVo.error(String.format("套装:%s,超过套装限购数量", p.getGroup().getGroupName()));
                            }
                        }
                    }
                }
            }
            if (i < 1) {
                return BaseJsonVo.error(message);
            }
        } catch (Exception e) {
            // Any exception is logged and replaced by a RuntimeException carrying no message or
            // cause, so callers see only an unchecked failure.
            logger.error(e.toString());
            throw new RuntimeException();
        }

        return BaseJsonVo.success("");
    }

    @Override
    public List<Map> findRecommendGroups(Integer platformGroupId) {
        List<Map> rtnList = new ArrayList<>();


        MallSaleRecommendEntity searchParam = new MallSaleRecommendEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setStatus(1);
        // Only active recommendation rows of the group sale type for this platform are read.
        searchParam.setSaleType(SalesTypeEnum.SALES_GROUP.getValue());

        List<MallSaleRecommendEntity> sales = saleRecommendMapper.getList(searchParam);

        sales.forEach(entity -> {
            BaseJsonVo result = buildGroupVO(entity.getSaleId(), 1, null, false);
            // Groups that fail to build or fail checkGroup are silently dropped from the result.
            if (result.isSuccess() && ((MallGroupVO) result.getValue()).getValid()) {
                // The map includes inherited fields, so the stored group columns appear alongside
                // the view fields, plus the recommendation's reason.
                Map group = ObjectConvert.objectWithSuperConvertToObjectMap(result.getValue());
                group.put("recommendReason", entity.getRecommendReason());
                rtnList.add(group);

            }
        });

        return rtnList;
    }

    @Override
    public MallProductGroupEntity getGroup(String groupId) {
        // Plain primary-key read; status and deletion are not checked here.
        return groupMapper.selectByPrimaryKey(groupId);
    }

    @Override
    public MallProductGroupEntity getGroupByGroupId(String groupId) {
        // Queries the CMS list with an empty name, status 1, no platform and this id, returning
        // the first row or null when the list is empty.
        List<MallProductGroupEntity> groups = groupMapper.getCmsList("", 1, null, groupId);
        return groups.size() > 0 ? groups.get(0) : null;
    }

    @Override
    public PageInfo getGroupList(int pageNum, int pageSize, MallProductGroupEntity mallProductGroupEntity) {
        // PageHelper pages the next query run on this thread, so getCmsList must come directly
        // after startPage; the picture lookups below then run unpaged.
        Page<MallProductGroupEntity> page = PageHelper.startPage(pageNum, pageSize);
        String groupName = mallProductGroupEntity.getGroupName();
        Integer status = mallProductGroupEntity.getStatus();
        Integer platformGroupId = mallProductGroupEntity.getPlatformGroupId();
        List<MallProductGroupEntity> groups = groupMapper.getCmsList(groupName, status, platformGroupId, mallProductGroupEntity.getGroupId());
        for (MallProductGroupEntity group : groups) {
            // Each group's list image becomes the first small group picture, and is left unchanged
            // when there is none.
            List<String> pics = picService.getProductPicUrl(group.getGroupId(), ProductPicTypeEnum.GRO_SAMLL.getValue());
            if (pics != null && pics.size() > 0)
                group.setListTemplateFile(pics.get(0));
        }
        PageInfo pg = page.toPageInfo();
        // The page metadata comes from the paged query while the list is the same rows now
        // carrying their pictures.
        pg.setList(groups);
        return pg;
    }

    @Override
    public BaseJsonVo addGroup(MallProductGroupEntity mallProductGroupEntity) {
        BaseJsonVo sr = new BaseJsonVo();
        if (mallProductGroupEntity == null) {
            sr.setError("参数错误");
            return sr;
        }
        // An empty id means create: a new id, creation time, status 1, sort 0 and a starting
        // balance equal to limitCount.
        if (StringUtils.isEmpty(mallProductGroupEntity.getGroupId())) {
            mallProductGroupEntity.setGroupId(IDGenerate.getUniqueIdStr());
            mallProductGroupEntity.setCreateTime(DateUtils.now());
            mallProductGroupEntity.setStatus(1);
            mallProductGroupEntity.setBalanceCount(mallProductGroupEntity.getLimitCount());
            mallProductGroupEntity.setSort(0);
            groupMapper.insertSelective(mallProductGroupEntity);
        } else {
            // On update the incoming cguid is set to null before the selective update, and the OMS
            // cguids are then set by syncGroupToOMS.
            mallProductGroupEntity.setCguid(null);
            groupMapper.updateByPrimaryKeySelective(mallProductGroupEntity);
        }

        // Pushes the group to OMS before the result is returned, and the value is the entity with
        // its id filled in.
        syncGroupToOMS(mallProductGroupEntity.getGroupId());

        sr.setValue(mallProductGroupEntity);

        //同步套装到有数
        youShuProductApi.importSpu(mallProductGroupEntity.getGroupId());
        return sr;
    }

    @Override
    public BaseJsonVo importGroup(Integer platformGroupId){
        return youShuProductApi.importSpuToYouShu(platformGroupId);
    }

    @Override
    public BaseJsonVo delGroup(MallProductGroupEntity mallProductGroupEntity) {
        // Deletion needs a non-empty id; otherwise an error result is returned.
        if (mallProductGroupEntity == null || StringUtils.isEmpty(mallProductGroupEntity.getGroupId())) {
            BaseJsonVo sr = new BaseJsonVo();
            sr.setError("内部错误");
            return sr;
        }
        // Soft delete: only deleteTime is stamped, which makes checkGroup reject the group later;
        // no OMS sync follows.
        mallProductGroupEntity.setDeleteTime(DateUtils.now());
        groupMapper.updateByPrimaryKeySelective(mallProductGroupEntity);
        return new BaseJsonVo();
    }

    @Override
    public List<MallGroupProductEntity> getGroupProducts(String groupId) {
        return groupProductMapper.getListByParam(groupId);
    }

    @Override
    public List<MallGroupProductVo> getGroupProductList(String groupId) {
        List<MallGroupProductEntity> list = getGroupProducts(groupId);
        List<MallGroupProductVo> result = new ArrayList<MallGroupProductVo>();
        if (list != null && list.size() > 0) {
            result.addAll(list.stream().map(mallGroupProductEntity -> {
                MallGroupProductVo groupProductVo = new MallGroupProductVo();
                BeanUtils.copyProperties(mallGroupProductEntity, groupProductVo);
                if (StringUtils.isNotEmpty(mallGroupProductEntity.getProId())) {
                    MallProductEntity productEntity = productService.getProduct(mallGroupProductEntity.getProId());
                    groupProductVo.setProName((productEntity != null ? productEntity.getProName() : ""));
                }
                return groupProductVo;
            }).collect(Collectors.toList()));

        }

        return result;
    }

    @Override
    public BaseJsonVo addGroupProduct(MallGroupProductEntity mallGroupProductEntity) {
        MallGroupProductEntityKey searchParam = new MallGroupProductEntityKey();
        searchParam.setGroupId(mallGroupProductEntity.getGroupId());
        searchParam.setProId(mallGroupProductEntity.getProId());
        MallGroupProductEntity entity = groupProductMapper.selectByPrimaryKey(searchParam);
        if (entity != null) {
            // Example: an existing row with count 2 and an incoming count of 0 is deleted rather
            // than updated to zero.
            if (mallGroupProductEntity.getProCount() > 0) {
                entity.setProCount(mallGroupProductEntity.getProCount());
                entity.setProPrice(mallGroupProductEntity.getProPrice());
                groupProductMapper.updateByPrimaryKeySelective(entity);
            } else {
                groupProductMapper.delete(entity.getGroupId(), entity.getProId());
            }
        } else {
            if (mallGroupProductEntity.getProCount() > 0) {
                groupProductMapper.insert(mallGroupProductEntity);
            }
        }

        // The OMS push runs even when nothing was inserted, updated or deleted.
        syncGroupToOMS(mallGroupProductEntity.getGroupId());

        return new BaseJsonVo();
    }

    @Override
    public List<MallSelectDataVo> getOptionGroupList(Integer platformGroupId) {
        return groupMapper.getOptionGroupList(platformGroupId);
    }

    @Override
    public BaseJsonVo delGroupProduct(MallGroupProductEntity mallGroupProductEntity) {
        // Deletes the member row and then pushes the changed group to OMS.
        groupProductMapper.delete(mallGroupProductEntity.getGroupId(), mallGroupProductEntity.getProId());
        syncGroupToOMS(mallGroupProductEntity.getGroupId());
        return new BaseJsonVo();
    }

    @Override
    public List<MallProductGroupEntity> getList(MallProductGroupEntity entity) {
        return groupMapper.getList(entity);
    }

    @Override
    public List<MallProductGroupEntity> getOnProductGroupList() {
        return groupMapper.getOnProductGroupList();
    }


    /**
     * 同步套装到oms
     *
     * @param groupId  套装id
     */
    private BaseJsonVo syncGroupToOMS(String groupId) {
        //1，查询套装信息
        logger.info(groupId + "开始同步套装");
        // The group is loaded once; both cguids returned by OMS are set on this instance and
        // written back together at the end.
        MallProductGroupEntity groupEntity = groupMapper.selectByPrimaryKey(groupId);
        //2，组织VO
        SuitVO suitVO = buildSuitVo(groupId, 1);
        logger.info(groupId + "开始同步套装，好了VO");
        //3，调用oms接口
        if (suitVO.getSuitDetailEntities() != null && suitVO.getSuitDetailEntities().size() > 0) {
            BaseJsonVo baseJsonVo = omsOrderInvoke.saveSuit(suitVO);
            logger.info(groupId + "套装同步参数1：" + JsonUtils.toJson(suitVO, false));
            logger.info(groupId + "套装同步结果1：" + JsonUtils.toJson(baseJsonVo, false));
            //4，同步套装的cguid
            if (baseJsonVo.isSuccess()) {
                // A successful OMS response is read as a map, and its cguid becomes this group's
                // cguid for platform 1.
                LinkedHashMap<String, Object> suitEntity = (LinkedHashMap) baseJsonVo.getValue();
                //总店
                groupEntity.setCguid((String) suitEntity.get("cguid"));
            }
        }
        //5，小店同步
        SuitVO suitVO2 = buildSuitVo(groupId, 4);
        if (suitVO2.getSuitDetailEntities() != null && suitVO2.getSuitDetailEntities().size() > 0) {
            //3，调用oms接口
            BaseJsonVo baseJsonVo = omsOrderInvoke.saveSuit(suitVO2);
            logger.info("套装同步参数2：" + JsonUtils.toJson(suitVO2, false));
            logger.info("套装同步结果2：" + JsonUtils.toJson(baseJsonVo, false));
            //4，同步套装的cguid
            if (baseJsonVo.isSuccess()) {
                LinkedHashMap<String, Object> suitEntity = (LinkedHashMap) baseJsonVo.getValue();
                //小店
                groupEntity.setCguidMini((String) suitEntity.get("cguid"));
            }
        }

        //更新套装CGUID,小店CGUID
        groupMapper.updateByPrimaryKeySelective(groupEntity);

        // The result is success whatever OMS returned; failures show only in the logged responses.
        return BaseJsonVo.success(null);
    }

    /**
     * 组织套装同步的VO
     *
     * @param groupId  套装id
     * @param platform 平台
     */
    private SuitVO buildSuitVo(String groupId, Integer platform) {
        //1，查询套装
        MallProductGroupEntity group = groupMapper.selectByPrimaryKey(groupId);
        // Each call reloads the group by key, so one sync reads the same group row three times.
        return buildSuitVo(group, platform);
    }

    /**
     * Fills the suit header from the group, with shop id and existing cguid chosen by platform;
     * any platform other than 1 or 4 leaves both unset.
     */
    private SuitVO buildSuitVo(MallProductGroupEntity group, Integer platform) {
        SuitVO suitVO = new SuitVO();
        SuitEntity suitEntity = new SuitEntity();
        List<SuitDetailEntity> details = new ArrayList<SuitDetailEntity>();
        List<SuitDetailBO> bos = new ArrayList<SuitDetailBO>();

        if (platform == 1) {//总店
            suitEntity.setCguid(group.getCguid());
            suitEntity.setCshopid("1325743461067264000");
        } else if (platform == 4) {//小店
            suitEntity.setCguid(group.getCguidMini());
            suitEntity.setCshopid("1325743461067264001");
        }
        suitEntity.setCname(group.getGroupName());
        suitEntity.setDeffectdate(group.getCreateTime());
        // The expiry date is a fixed far-future constant, and the effective date is the group's
        // creation time.
        suitEntity.setDexpirydate(DateUtils.getDateFromString("2099-12-31 00:00:00"));
        suitEntity.setCdesc(group.getSummary());
        suitEntity.setCcode(group.getGroupId());
        // Status 1 maps to Y and any other status to N; the group id is sent as both code and
        // outer id.
        suitEntity.setCstatus(group.getStatus() == 1 ? "Y" : "N");
        suitEntity.setCprice(group.getSalePrice().toString());
        suitEntity.setCouterid(group.getGroupId());

        //详情
        suitVO.setSuitEntity(suitEntity);
        logger.info(group.getGroupId() + "组织VO中1");
        //套装组件
        List<MallGroupProductEntity> groupProduct = groupProductMapper.getGroupProduct(group.getGroupId());
        logger.info(group.getGroupId() + "组织VO中2：" + groupProduct.size());
        //计算分母
        BigDecimal denominator = groupProduct.stream().map(p -> ((p.getProPrice()==null?BigDecimal.ONE:p.getProPrice()).multiply(new BigDecimal(p.getProCount().toString())))).reduce(BigDecimal.ZERO, BigDecimal::add);
        logger.info(group.getGroupId() + "组织VO中3：" + denominator);
        groupProduct.forEach(pro -> {
            logger.info(group.getGroupId() + "组织VO中4循环里1");
            SuitDetailEntity entity = new SuitDetailEntity();
            entity.setCguid(IDGenerate.getUniqueIdStr());
            entity.setCsuitid(pro.getGroupId());
            entity.setCmatid(null);
            entity.setQuantity(pro.getProCount());
            // The same missing-price rule as the denominator keeps price, amount and percent
            // consistent with it.
            entity.setPrice((pro.getProPrice()==null?BigDecimal.ONE:pro.getProPrice()).doubleValue());
            entity.setStatus(Short.valueOf("1"));
            entity.setIamt((pro.getProPrice()==null?BigDecimal.ONE:pro.getProPrice()).multiply(new BigDecimal(pro.getProCount())).doubleValue());
            entity.setCname(pro.getProName());

            // Unit name and barcode come from the current product row, looked up separately for
            // each member.
            MallProductEntity product = productService.getProduct(pro.getProId());
            entity.setCunitname(product.getProDw());
            entity.setCbarcode(product.getBarCode());
            try {
                // Each member's share of the denominator, to 10 decimals with HALF_EVEN: prices 30
                // by 2 and 40 by 1 give 60/100 = 0.6 and 40/100 = 0.4.
                entity.setPercent((pro.getProPrice()==null?BigDecimal.ONE:pro.getProPrice()).multiply(new BigDecimal(pro.getProCount())).divide(denominator, 10, RoundingMode.HALF_EVEN));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every detail row is marked with isGift "1".
            entity.setIsGift("1");
            details.add(entity);
            logger.info(group.getGroupId() + "组织VO中4循环里2");
        });
        logger.info(group.getGroupId() + "组织VO中5：" + details.size());
        suitVO.setSuitDetailEntities(details);
        // The BO list is always sent empty.
        suitVO.setSuitDetailBOS(bos);
        return suitVO;
    }

    @Override
    public void syncGroups(){
        // Only groups returned by the mapper's unsynced query are pushed.
        List<MallProductGroupEntity> groups = groupMapper.findUnsyncGroups();
        logger.info( "to sync group count : " +groups.size());
        groups.forEach(group ->{
            try{
                // Each group is pushed on its own; an exception is printed and the loop continues
                // with the next group.
                syncGroupToOMS(group.getGroupId());
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }
}
