/*
 * Serves mall products: it reads products through the mapper, builds shopping-cart product views
 * with validity checks, and works out transport and self-operated modes for carts and orders. It
 * also saves, soft-deletes and automatically takes products off sale. Single-product reads go
 * through the injected productInterface, not a direct this-call, so they pass through the Spring
 * proxy. Writes clear the memcached entries for the product id under the namespaces
 * "MallProductService.getProduct" and "productInterface.buildIndexProductVo". Saves are also
 * pushed to the mini shop, only in the production environment, and to the YouShu SKU import. Each
 * paged query calls PageHelper.startPage right before its mapper query, because the page binds to
 * the next query on the thread.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.apiinvoke.mall.YouShuProductApiInvoke;
import cc.mirifen.apiinvoke.message.GroupRuleInvoke;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.enums.common.StatusEnum;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductLineMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.dao.sales.MallProductSalesMapper;
import cc.mirifen.mall.dao.sales.MallSaleRecommendMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductLineEntity;
import cc.mirifen.mall.entity.sales.MallProductSalesEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.entity.sales.ProductItemShowTypeEnum;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.service.minishop.MiniShopService;
import cc.mirifen.scrm.entity.material.SaleItem;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @描述：商品
 **/
@Service
public class MallProductService extends BaseService implements MallProductInterface {
    @Autowired
    private MallProductMapper productMapper;
    @Autowired
    private MallProductLineMapper productLineMapper;
    @Autowired
    private MallProductPicInterface picService;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    MallSaleRecommendMapper saleRecommendMapper;

    /**
     * Resolved lazily, on first use. It is used only to look up stock when an item is marked for
     * speed-up.
     */
    @Lazy
    @Autowired
    DeliverInterface deliverService;
    @Autowired
    private MallProductSalesMapper mallProductSalesMapper;
    @Autowired
    private MallProductSalesService mallProductSalesService;
    /**
     * This is the Spring proxy of this same service, so getProduct and getProductById calls made
     * through it go through the proxy's behavior.
     */
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private GroupRuleInvoke groupRuleInvoke;
    @Autowired
    private YouShuProductApiInvoke youShuProductApi;
    @Autowired
    private MiniShopService miniShopService;
    /**
     * Compared against EnvironmentEnum.PRODUCT. Only when it matches are saved products sent to
     * the mini shop.
     */
    @Value("${mirifen.environment}")
    private String environment;
    /**
     * A null or empty id returns null without a lookup. Otherwise the lookup goes through the
     * proxy to getProductById.
     */
    @Override
    public MallProductEntity getProduct(String productId){
        if (StringUtils.isNotEmpty(productId)) {
            return productInterface.getProductById(productId);
        }
         return null;
    }

    @Override
    public MallProductEntity getProductById(@ParameterValueKeyProvider String productId) {
        // This is a plain primary-key lookup. An empty id short-circuits to null.
        if (StringUtils.isNotEmpty(productId)) {
            return productMapper.selectByPrimaryKey(productId);
        }else{
            return null;
        }
    }

    /**
     * 获得全部可销售商品
     * @return
     */
    @Override
    public List<MallProductEntity> getAllProductList(Integer platformGroupId) {

        MallProductEntity searchParam = new MallProductEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        // Only state 1 is filtered here, so products in that state come back whether or not they
        // are shown. getOnAndShowProductList adds showState 1.
        searchParam.setProState(1);
        return productMapper.getList(searchParam);
    }

    @Override
    public List<MallProductEntity> getOnProductList(Integer platformGroupId) {
        return productMapper.getOnProductList(platformGroupId);
    }

    @Override
    public List<MallProductEntity> getOnAndShowProductList(Integer platformGroupId) {
        MallProductEntity searchParam = new MallProductEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setProState(1);
        searchParam.setShowState(1);
        return productMapper.getList(searchParam);
    }

    @Override
    public List<MallProductEntity> getList(MallProductEntity entity) {
        return productMapper.getList(entity);
    }

    @Override
    public PageInfo getProductList(int pageNum, int pageSize, MallProductEntity mallProductEntity) {
        // The page must be started before getCmsList runs, because PageHelper pages only the next
        // query on this thread.
        Page<MallProductEntity> page = PageHelper.startPage(pageNum, pageSize);
        page.setOrderBy(" CREATE_TIME desc ");
        String proName = mallProductEntity.getProName();
        Integer proState = 1;
        // A state of -1 means "any state" and becomes a null filter. Any other value, including
        // null, is passed through as is. For example, -1 lists all states and 1 lists only state
        // 1.
        if(Objects.equals(mallProductEntity.getProState(), -1))
            proState = null;
        else proState = mallProductEntity.getProState();
        String proType = mallProductEntity.getProType();
        Integer platformGroupId = mallProductEntity.getPlatformGroupId();
        String barCode=mallProductEntity.getBarCode();
        List<MallProductEntity> pros = productMapper.getCmsList(proName, proState, proType, platformGroupId, true, barCode);
        // Each product gets its first small picture URL as listTemplateFile. A product with no
        // pictures keeps whatever value it already had.
        for (MallProductEntity pro : pros) {
            List<String> pics = this.picService.getProductPicUrl(pro.getProId(), ProductPicTypeEnum.PRO_SAMLL.getValue() );
            if (pics != null && pics.size() > 0) {
                pro.setListTemplateFile(pics.get(0));
            }
        }
        // The page metadata comes from the Page, and the list is set back to the decorated
        // products so the caller sees the picture URLs.
        PageInfo pg = page.toPageInfo();
        pg.setList(pros);

        return pg;
    }

    /**
     * 输入参数productId 获得商品，图片列表，价格，库存，判断有效性
     * 输入的quanlitity参数有效的情况下转成 VO
     *
     * @param productId
     * @param quantity
     * @param groupId
     * @param promotionId
     * @return
     */
    @Override
    public BaseJsonVo buildProductVO(String productId, Integer quantity, String groupId, String promotionId, String fullCutId, String freeId, Boolean isRegular, Boolean checked, String speedUp, String customerId) {

        BaseJsonVo sr = new BaseJsonVo();
        MallProductVO vo = new MallProductVO();

        // A missing product ends the build with an error result, so no VO is produced.
        MallProductEntity entity = this.productInterface.getProduct(productId);
        if (entity == null) {
            sr.setError("不存在的商品ID");
            return sr;
        }
        try {
            // Copies every field of the entity into the VO subclass. A copy failure is logged and
            // reported as a product-info error.
            ObjectConvert.fatherConvertToChild(entity, vo);
        } catch (Exception e) {
            logger.error(e.getMessage());
            sr.setError("商品信息错误");
            return sr;
        }

        vo.setProductPic(picService.getProductPicUrlMap(entity.getProId(), SalesTypeEnum.SALES_PRODUCT.getValue()));
        // The VIP and actual prices both start as the formatted base price. Nothing in this method
        // applies a discount.
        vo.setVipPrice(PriceUtils.format(entity.getProPrice()));
        vo.setFactPrice(PriceUtils.format(entity.getProPrice()));
        vo.setCount(quantity);
        vo.setShort(false);
        vo.setSoldOut(false);

        vo.setGroupId(groupId);
        vo.setPromotionId(promotionId);
        vo.setFullCutId(fullCutId);
        vo.setFreeId(freeId);
        vo.setRegular(isRegular);
        vo.setShoppingcartCheck(checked);
        vo.setUseCoupon(1);//默认可用
        vo.setSpeedUp(speedUp);
        // Stock stays 0 unless the item is marked for speed-up, in which case it is filled in
        // below.
        vo.setStockCount(0);

        //设置单商品的有效性
        BaseJsonVo checkResult = checkProduct(vo, vo.getPromotionId(), vo.getGroupId(), vo.getCount());
        if (checkResult.isSuccess()) {
            vo.setValid(true);
        } else {
            vo.setValid(false);
            vo.setShoppingcartCheck(false);
            vo.setInvalidReason(checkResult.getError_msg());
        }

        // 加急时查询库存
        if ("1".equals(speedUp)) {
            vo.setStockCount(deliverService.getProductStock(customerId, productId));
        }
        sr.setValue(vo);
        return sr;
    }

    /**
     * 检查运输
     *
     * @param shoppingcartVO
     * @return
     */
    @Override
    public int getTransportType(MallShoppingcartVO shoppingcartVO) {

        // A null cart, or a cart with no customer, is treated as cold chain.
        if (shoppingcartVO == null) {
            return TransportTypeEnum.COLD_CHAIN.getValue();
        }

        if (shoppingcartVO.getCustomerId() == null) {
            return TransportTypeEnum.COLD_CHAIN.getValue();
        }

        // This holds the result while the three item collections are scanned. If no item is cold
        // chain, it ends as the transport type of the last item visited. With no items at all it
        // stays 2.
        int[] transportType = {2};
        if (shoppingcartVO != null && shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
            // Products are scanned first, then group products, then promotion products and
            // promotion group products. The first cold-chain item returns at once. For example,
            // with two non-cold-chain products and no groups or promotions, the second product's
            // type is returned.
            for (MallProductVO c : shoppingcartVO.getProducts()) {
                if (c.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()){
                    return TransportTypeEnum.COLD_CHAIN.getValue();
                  }

                transportType[0] = c.getTransportType();
            }

        }

        if (shoppingcartVO != null && shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
            for (MallGroupVO c : shoppingcartVO.getGroups()) {
                for (MallProductVO d : c.getProductList()) {

                    if (d.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                        return TransportTypeEnum.COLD_CHAIN.getValue();
                    }
                    transportType[0] = d.getTransportType();

                }
            }

        }

        if (shoppingcartVO != null && shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
            for (MallPromotionVO c : shoppingcartVO.getPromotions()) {
                if (c.getProduct() != null) {
                    if (c.getProduct().getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                        return TransportTypeEnum.COLD_CHAIN.getValue();
                    }
                    transportType[0] = c.getProduct().getTransportType();
                }
                // A promotion can carry both a single product and a group. Both are checked, the
                // product first.
                if (c.getGroup() != null) {
                    for (MallProductVO d : c.getGroup().getProductList()) {
                        if (d.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                            return TransportTypeEnum.COLD_CHAIN.getValue();
                        }
                        transportType[0] = d.getTransportType();
                    }
                }
            }

        }
        return transportType[0];

    }

    /**
     * 具体保存之间对SKU的限制
     *
     * @param productVO
     * @param promotionId
     * @param groupId
     * @param count
     * @return
     */
    @Override
    public BaseJsonVo checkProduct(MallProductEntity productVO, String promotionId, String groupId, int count) {

        if (productVO == null) {
            return BaseJsonVo.error("商品不存在");
        }

        // The purchase limit is skipped entirely when a promotion or group id is given. Otherwise
        // the count must not exceed limitBuyCount, and a limit of 0 means no limit. For example,
        // with limit 5 and no promotion or group, a count of 6 gets the over-limit error while 5
        // passes. A count of 6 with limit 0 passes.
        if ((promotionId != null && !promotionId.isEmpty()) || (groupId != null && !groupId.isEmpty()) || (count <= productVO.getLimitBuyCount() || productVO.getLimitBuyCount()==0)) {
            // Once the limit passes, the checks run in this order: deleted, state not 1, then
            // count ≤ 0. The first one that fails decides the message.
            if (productVO.getDeleteTime() != null) {
                return BaseJsonVo.error(String.format("商品%s,已删除", productVO.getProNameSx()).toString());
            }
            if (productVO.getProState() !=1) {
                return BaseJsonVo.error(String.format("商品%s,已下架", productVO.getProNameSx()).toString());
            }
            if (count <= 0) {
                return BaseJsonVo.error(String.format("商品%s数量不正确", productVO.getProName()));
            }

            //须整
            List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(productVO.getPlatformGroupId(), 16);
            if(dictionaryEntities!=null && dictionaryEntities.size()>0) {
                if (dictionaryEntities.get(0).getDictionaryName().contains(productVO.getProId())) {
                    if (count % Integer.parseInt(dictionaryEntities.get(0).getDictionaryKey()) != 0) {
                        return BaseJsonVo.error(String.format("商品%s,必须购买%s个及其倍数", productVO.getProNameSx(), dictionaryEntities.get(0).getDictionaryKey()).toString());
                    }
                }
            }

            return BaseJsonVo.success("");
        }else{
            return BaseJsonVo.error(String.format("商品%s,购买数%d，超过限购数%d", productVO.getProNameSx(),count,productVO.getLimitBuyCount()));
        }


    }

    /**
     * 核对购物车自营商品
     *
     * @param shoppingcartVO
     */
    @Override
    public int getSelfMode(MallShoppingcartVO shoppingcartVO) {
        // A null cart counts as mode 1.
        if (shoppingcartVO == null) {
            return 1;
        }
        int selfMode = 2;

        // The three sources are checked in order, and a later one is consulted only while the
        // result is still 2. Each helper returns 1 for a null list, so a cart whose products list
        // is null gives 1 at once. An empty list gives 2 and moves on to the next source.
        selfMode = getProductSelfMode(shoppingcartVO.getProducts());
        if (selfMode == 2) {
            selfMode = getGroupSelfMode(shoppingcartVO.getGroups());
        }
        if (selfMode == 2) {
            selfMode = getPromotionSelfMode(shoppingcartVO.getPromotions());
        }
        return selfMode;
    }

    /**
     * 获得商品自营信息
     *
     * @param productVos
     * @return
     */
    @Override
    public int getProductSelfMode(List<MallProductVO> productVos) {

        if (productVos == null) {
            return 1;
        }

        // The array lets the lambda set the result. It becomes 1 if any product has selfMadeType
        // 1, and stays 2 otherwise, including for an empty list.
        final int[] selfMode = {2};
        productVos.stream().forEach(c -> {

            if (c.getSelfMadeType() == 1) {
                selfMode[0] = 1;
            }
        });

        return selfMode[0];
    }

    /**
     * 团购的自营信息
     *
     * @param groupVos
     * @return
     */
    @Override
    public int getGroupSelfMode(List<MallGroupVO> groupVos) {

        if (groupVos == null) {
            return 1;
        }

        // Same rule as for products, applied to every product in every group. A single self-made
        // product makes the result 1.
        final int[] selfMode = {2};
        groupVos.stream().forEach(c -> {

            c.getProductList().stream().forEach(d -> {
                if (d.getSelfMadeType() == 1) {
                    selfMode[0] = 1;
                }
            });

        });

        return selfMode[0];
    }

    /**
     * 促销自营
     *
     * @param promotinVos
     * @return
     */
    @Override
    public int getPromotionSelfMode(List<MallPromotionVO> promotinVos) {
        if (promotinVos == null) {
            return 1;
        }

        // For each promotion, both its single product and its group's products are checked. Any
        // selfMadeType 1 among them gives 1.
        final int[] selfMode = {2};
        promotinVos.stream().forEach(c -> {

            if (c.getProduct() != null) {
                if (c.getProduct().getSelfMadeType() == 1) {
                    selfMode[0] = 1;
                }
            }

            if (c.getGroup() != null) {
                c.getGroup().getProductList().stream().forEach(d -> {
                    if (d.getSelfMadeType() == 1) {
                        selfMode[0] = 1;
                    }
                });
            }
        });

        return selfMode[0];
    }

    @Override
    public List<Map> findRecommendProducts(Integer platformGroupId) {
        // Recommendations for the platform group with status 1 and the product sale type are built
        // one by one, in the mapper's order.
        List<Map> rtnList = new ArrayList<>();
        MallSaleRecommendEntity searchParam = new MallSaleRecommendEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setStatus(1);
        searchParam.setSaleType(SalesTypeEnum.SALES_PRODUCT.getValue());
        List<MallSaleRecommendEntity> sales = saleRecommendMapper.getList(searchParam);
        sales.forEach(c -> {
            // Each product is built with quantity 1 and no promotion, group or speed-up, so only
            // the product's own state, purchase limit and multiple rule decide whether it is
            // valid.
            BaseJsonVo result = buildProductVO(c.getSaleId(), 1, null, null, null, null, false, false, null, null);
            if (result.isSuccess()) {
                // Missing products (error results) and invalid ones are dropped. Kept ones are
                // flattened, including superclass fields, into a map that also carries the
                // recommendation reason.
                if (((MallProductVO) result.getValue()).getValid()) {
                    Map pro = ObjectConvert.objectWithSuperConvertToObjectMap(result.getValue());
                    pro.put("recommendReason", c.getRecommendReason());
                    rtnList.add(pro);
                }
            }
        });
        return rtnList;
    }


    /**
     * @param mallProductEntity
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo delProduct(MallProductEntity mallProductEntity) {
        // A product id is required. Without one the method returns an error and writes nothing.
        if (mallProductEntity == null || !StringUtils.isNotEmpty(mallProductEntity.getProId())) {
            BaseJsonVo sr = new BaseJsonVo();
            sr.setError("内部错误");
            return sr;
        }
        // This is a soft delete: the row stays, gets a delete time, and from then on fails
        // checkProduct. Its sales records are removed, and its cache entries are cleared so later
        // reads do not serve the old row.
        mallProductEntity.setDeleteTime(DateUtils.now());

        productMapper.updateByPrimaryKeySelective(mallProductEntity);

        MallProductSalesEntity mallProductSalesEntity = new MallProductSalesEntity();
        mallProductSalesEntity.setProId(mallProductEntity.getProId());

        remoteCache(mallProductEntity);

        removeCache(mallProductEntity);

        mallProductSalesMapper.deleteProductSalesByProId(mallProductSalesEntity);

        return new BaseJsonVo();
    }


    @Override
    @Transactional
    public BaseJsonVo addProduct(MallProductEntity mallProductEntity) {
        BaseJsonVo sr = new BaseJsonVo();
        if (mallProductEntity == null) {
            sr.setError("参数错误");
            return sr;
        }

        //判断下架日期是否选择今天及以后的日期
        if (StringUtils.isNotEmpty(mallProductEntity.getDownDate())){
            // Now is formatted and parsed back, which drops milliseconds before the compare. A
            // down date later today still passes. An unparsable date is rejected and the save
            // stops.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dd = format.parse(mallProductEntity.getDownDate());
                int i = ((Date) dd).compareTo(format.parse(format.format(new Date())));
                if(i<0) {
                    sr.setError("下架日期请选择今天及以后的日期");
                    return sr;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                sr.setError("下架日期格式错误");
                return sr;
            }
        }

        // A barcode longer than 21 characters is rejected before anything is written.
        if (StringUtils.isNotEmpty(mallProductEntity.getBarCode()) && mallProductEntity.getBarCode().length() > 21) {
            sr.setError("条形码过长");
            return sr;
        }

        // With no id, the product is inserted. A new unique id is generated, and the proType text
        // is copied from the product line found by proTypeId, so proTypeId must be set and must
        // refer to an existing line.
        if (!StringUtils.isNotEmpty(mallProductEntity.getProId())) {
            String id = IDGenerate.getUniqueIdStr();
            mallProductEntity.setProId(id);
            mallProductEntity.setProTypeId(mallProductEntity.getProTypeId().intValue());
            mallProductEntity.setProType(productLineMapper.selectByPrimaryKey(mallProductEntity.getProTypeId()).getProType());
            mallProductEntity.setCreateTime(DateUtils.now());
            mallProductEntity.setLastUpdateTime(mallProductEntity.getCreateTime());
            // 默认排序为99
            mallProductEntity.setSort(99);
            mallProductEntity.setOnlineFlag(1);
            mallProductEntity.setOfflineFlag(1);
            mallProductEntity.setErpFlag(1);
            mallProductEntity.setErpSort(999);
            mallProductEntity.setErpShow(1);
            productMapper.insertSelective(mallProductEntity);
            // 插入之后 触发
            if(mallProductEntity.getProState() == 1 && EnvironmentEnum.PRODUCT.getValue().equals(this.environment)){
                //调用小程序方法保存
                miniShopService.saveProduct(4, mallProductEntity);
            }

            // Creates the sales record for the new id. The update path does not do this.
            mallProductSalesService.addProduct(id);
        } else {
            // For an existing id, the cache is cleared and the row is updated with a fresh
            // lastUpdateTime. In production it is sent to the mini shop only when proTypeId is
            // set.
            removeCache(mallProductEntity);
            mallProductEntity.setLastUpdateTime(DateUtils.now());
            productMapper.updateByPrimaryKeySelective(mallProductEntity);

            // 更新之后 触发
            if (EnvironmentEnum.PRODUCT.getValue().equals(this.environment)) {
                if(mallProductEntity.getProTypeId() != null){
                    //调用小程序方法保存
                    miniShopService.saveProduct(4, mallProductEntity);
                }
            }
        }
        // Clearing again after the write drops any entry cached from the old row between the first
        // clear and the update.
        removeCache(mallProductEntity);
        remoteCache(mallProductEntity.getProId());

        //新增SKU
        youShuProductApi.importSku(mallProductEntity.getProId());

        sr.setValue(mallProductEntity);
        return sr;
    }

    /**
     * 导入SKU到有数
     *
     * @param platformGroupId
     * @return
     */
    @Override
    public BaseJsonVo importProduct(Integer platformGroupId) {
        return youShuProductApi.importSkuToYouShu(platformGroupId);
    }

    /**
     * 内部网转发的化下拉列表用的
     *
     * @return
     */
    @Override
    public List<MallSelectDataVo> getOptionProductList(Integer platformGroupId) {
        return productMapper.getOptionProductList(platformGroupId);
    }

    /**
     * 内部网转发的化下拉列表用的.查询已下架的商品.
     *
     */
    @Override
    public List<MallSelectDataVo> getOptionProductList4OffSale(Integer platformGroupId){
        return productMapper.getOptionProductList4OffSale(platformGroupId);
    }

    @Override
    public List<MallProductLineEntity> getProductTypeList(Integer platFormGroupId) {
        MallProductLineEntity param = new MallProductLineEntity();
        param.setPlatformGroupId(platFormGroupId);
        return productLineMapper.getList(param);
    }

    /**
     * 获得单条产品线
     *
     * @param proTypeId
     * @return
     */
    @Override
    public MallProductLineEntity getProductType(Integer proTypeId) {
        return productLineMapper.selectByPrimaryKey(proTypeId);
    }

    /**
     * mall_order_groupProduct
     *
     * @param orderGroupProductEntities
     * @return
     */
    @Override
    public int getTransportType(List<MallOrderGroupProductEntity> orderGroupProductEntities) {
        // An empty or null order list counts as cold chain.
        if (orderGroupProductEntities == null || orderGroupProductEntities.size() == 0) {
            return TransportTypeEnum.COLD_CHAIN.getValue();
        }
        // Starts at 1. Each line's product is looked up through the proxy, and the result becomes
        // the normal-chain value as soon as any product uses normal-chain transport.
        final int[] transportType = {1};
        orderGroupProductEntities.stream().forEach(c -> {
            MallProductEntity productEntity = this.productInterface.getProduct(c.getProductId());
            if (productEntity.getTransportType() == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                transportType[0] = TransportTypeEnum.NORMAL_CHAIN.getValue();
            }
        });

        return transportType[0];
    }

    /**
     *
     * @param groupId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallProductService.getProductListByGroupId", expiration = 300)
    public List<MallProductEntity> getProductListByGroupId(@ParameterValueKeyProvider String groupId) {
        return productMapper.getProductListByGroupId(groupId);
    }

    /**
     * 按下架日期自动下架商品
     */
    @Override
    public void autoProductStateByDownDate() {

        List<MallProductEntity> mallProductEntityList=null;
        try {
            // The mapper supplies the candidate products that have down dates.
            mallProductEntityList = productMapper.getProductInfoByDownProduct();
            if ((mallProductEntityList != null) & (mallProductEntityList.size() > 0)) {

                List<MallProductEntity> updateProductList = new ArrayList<>();
                for (MallProductEntity mallProductEntity : mallProductEntityList) {

                    String downDate = mallProductEntity.getDownDate();

                    // A product goes off sale when the seconds difference between now and its down
                    // date is negative.
                    boolean isDownPro = DateUtils.getDateDiffSecond(DateUtils.now(""), downDate) < 0 ? true : false;


                    if (isDownPro) {
                        // Off-sale products get state 9 and are hidden. Their cache entries are
                        // cleared, and all of them are written in one batch update.
                        mallProductEntity.setProState(9);
                        mallProductEntity.setShowState(0);
                        updateProductList.add(mallProductEntity);
                        removeCache(mallProductEntity);
                    }
                }

                //查询需要更新的商品集合大于0
                if (updateProductList != null && updateProductList.size() > 0) {
                    productMapper.updateProductInfoByProId(updateProductList);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            logger.info("查询商品出错:{}",e.getMessage());
        }
    }

    @Override
    public List<MallProductEntity> getProductByProType(String proType){
        // An empty type returns null, not an empty list.
        if(StringUtils.isNotEmpty(proType)){
           return productMapper.getProductByProType(proType);
        }
        return null;
    }

    @Override
    public MallProductResInfoDto getProductInfoById(String proId){
        return productMapper.getProductInfoById(proId);
    }

    @Override
    public PageInfo<SaleItem> getSaleItemList(int currentPage,int pageSize, String itemName) {
        // Rows are ordered by item name. The mapper's return value is not needed because the Page
        // started here collects the rows of the next query.
        Page<SaleItem> page = PageHelper.startPage(currentPage, pageSize);
        page.setOrderBy(" itemName ");
        SaleItem query = new SaleItem();
        if(StringUtils.isNotEmpty(itemName))
            query.setItemName(SqlUtils.sqlLike(itemName, SqlLikeEnum.sqlLike_All));
        productMapper.getSaleItemList(query);
        return page.toPageInfo();
    }

    @Override
    public PageInfo getSaleItemList4Product(int currentPage, int pageSize, String proId, String name, Integer status) {
        Page<SaleItem> page = PageHelper.startPage(currentPage, pageSize);
        // Any status other than 1, including null, becomes null, so the query is not filtered by
        // status.
        if(!Objects.equals(status, 1)) status=null;
        List<Map<String,Object>> list = productMapper.getSaleItemList4Product(proId,name,status);
        for (Map<String, Object> map : list){
            // Only rows that have a type get display fields: the enum name of the type, and "有效"
            // or "无效" depending on whether status equals STATUS_OK. Such rows must also carry a
            // status. The maps are edited in place, so the page holds the changes.
            if(map.containsKey("type")){
                map.put("typeName", ProductItemShowTypeEnum.getName(Integer.valueOf(map.get("type").toString())));
                map.put("statusName", Objects.equals(Integer.valueOf(map.get("status").toString()), StatusEnum.STATUS_OK.getValue())?"有效":"无效");
            }
        }
        return page.toPageInfo();
    }

    /**
     * A null entity is ignored. Otherwise the product id's entries in both memcached namespaces
     * are deleted.
     */
    private void removeCache(MallProductEntity productEntity) {
        if (productEntity != null) {
            memcachedService.delete("MallProductService.getProduct",productEntity.getProId());
            memcachedService.delete("productInterface.buildIndexProductVo",productEntity.getProId());
        }
    }

    @Override
    public PageInfo<Map<String, Object>> getProductPriceList(String searchName, Integer currentPage, Integer pageSize) {
        // Works like getProductList: the first small picture, if the product has one, goes into
        // PIC_URL, and the list is set back on the page info.
        Page<Map<String,Object>> page = PageHelper.startPage(currentPage, pageSize);
        List<Map<String,Object>> pros = productMapper.getProductPriceList(searchName);
        for (Map<String, Object> pro : pros) {
            List<String> pics = this.picService.getProductPicUrl((String) pro.get("PRO_ID"), ProductPicTypeEnum.PRO_SAMLL.getValue());
            if (pics != null && !pics.isEmpty() ) {
                pro.put("PIC_URL",pics.get(0));
            }
        }
        PageInfo<Map<String, Object>> pg = page.toPageInfo();
        pg.setList(pros);

        return pg;
    }

    /**
     * 获得非免费商品列表
     * @return
     */
    @Override
    public List<MallProductEntity> getNotFreeProductList(){
        return this.productMapper.getNotFreeProductList();
    }

}
