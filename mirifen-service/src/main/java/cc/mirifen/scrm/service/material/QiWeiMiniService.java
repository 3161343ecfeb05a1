/*
 * Manages mini-program link materials that staff attach to messages. It saves and deletes media
 * rows, including each user's collected and recently used items, and builds paged lists for the
 * admin screen and for the sender. Rows come from MediaInterface. The list methods start a
 * PageHelper page just before the media query, then enrich each row with the product, promotion or
 * activity that its itemId and type point to. getMiniMediaList also builds the mini-program page
 * path with a share code, and for some activities with a one-time code from getCashTakeCode, which
 * hashes a random string through encrypt16.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.scrm.entity.material.MediaEntity;
import cc.mirifen.scrm.entity.material.MediaTypeEnum;
import cc.mirifen.scrm.entity.material.MiniMedia;
import cc.mirifen.scrm.entity.material.MiniMediaManaData;
import cc.mirifen.scrm.entity.material.SaleItem;
import cc.mirifen.scrm.iservice.material.MediaInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 发消息加链接获取小程序信息
 */
@Service
public class QiWeiMiniService {
    @Autowired
    private MediaInterface mediaInterface;//媒体统一接口
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;//微信小程序的token服务
    @Autowired
    private DistributorInterface distributorInterface;//分销
    @Autowired
    private MallProductInterface productInterface;//商品
    @Autowired
    private MallPromotionInterface promotionInterface;//促销
    @Autowired
    private ActiveInterface activeInterface;//活动素材
    @Autowired
    private MallProductPicInterface picService;//图片
    @Autowired
    private SysUserInterface mallUserService;//前台用户服务
    @Autowired
    MiniSchemeInterface miniSchemeInterface;
    /**
     * Read only by getCashTakeCode, to fetch an activity's properties by bind code.
     */
    @Resource
    private ActivePropertyMapper activePropertyMapper;


    /**
     * 保存素材
     *
     * @param mediaEntity 媒体对象
     * @return 保存结果
     */
    public BaseJsonVo saveQiWeiMini(MediaEntity mediaEntity) {
        // Both checks come first because itemId and type are part of the key of the existing-row
        // lookup below.
        if (StringUtils.isEmpty(mediaEntity.getItemId())) {
            return BaseJsonVo.error("促销、单品、活动id 不能为空");
        }
        if (mediaEntity.getType() == null) {
            return BaseJsonVo.error("对象类型不能为空");
        }

        //根据素材类型id 查询数据表中是否有记录
        MediaEntity query = new MediaEntity();
        query.setItemId(mediaEntity.getItemId());
        query.setType(mediaEntity.getType());
        query.setMediaType(mediaEntity.getMediaType());
        //收藏的创建人与前台登录的用户一致
        if (Objects.equals(MediaTypeEnum.recently.getValue(), mediaEntity.getMediaType()) || Objects.equals(MediaTypeEnum.collect.getValue(), mediaEntity.getMediaType())) {
            // For collections and recently-used rows the creator is part of the key, so each
            // user keeps a separate row for the same item.
            query.setCreateUserid(mediaEntity.getCreateUserid());
        }
        // This lookup decides between insert and update. Saving the same item again under the same
        // key does not add a second row; it rewrites the found one.
        MediaEntity result = mediaInterface.getSingle(query, 0L);
        if (result == null) {
            mediaEntity.setCreateTime(new Date());
            if (Objects.equals(mediaEntity.getMediaType(), MediaTypeEnum.recently.getValue()) || Objects.equals(mediaEntity.getMediaType(), MediaTypeEnum.collect.getValue())) {
                // New collect and recently-used rows start with num 0; other media types keep
                // whatever num was supplied.
                mediaEntity.setNum(0);
            }
            mediaInterface.insertSelective(mediaEntity);
            return BaseJsonVo.success("保存成功");
        } else {
            // Copying the found id makes the update hit the existing row, and updateNum then runs
            // for that same id.
            mediaEntity.setMediaId(result.getMediaId());
            mediaInterface.updateByPrimaryKeySelective(mediaEntity);
            mediaInterface.updateNum(mediaEntity.getMediaId());
            return BaseJsonVo.success("保存成功");
        }
    }

    /**
     * 删除该用户对此素材的收藏记录
     *
     * @param mediaId 媒体id
     * @param userId  用户id
     * @return 删除结果
     */
    public BaseJsonVo deleteMedia(Integer mediaId, String userId) {
        // A null id counts as nothing to delete and still reports success, with an empty message.
        if (mediaId == null) {
            return BaseJsonVo.success("");
        }
        // The given row is read only to learn its type and itemId. The row deleted is this user's
        // collect row for the same item, which can differ from mediaId, for example when mediaId
        // is a recently used entry.
        MediaEntity mediaEntity = mediaInterface.selectByPrimaryKey(mediaId, 0L);
        if (mediaEntity != null) {
            //找到对应的收藏存储的记录
            MediaEntity query = new MediaEntity();
            query.setMediaType(MediaTypeEnum.collect.getValue());
            query.setType(mediaEntity.getType());
            query.setCreateUserid(userId);
            query.setItemId(mediaEntity.getItemId());
            MediaEntity result = mediaInterface.getSingle(query, 0L);
            if (result != null) {
                mediaInterface.deleteByPrimaryKey(result.getMediaId());
            }
        }
        // Success is returned even when neither the row nor a matching collect record was found.
        return BaseJsonVo.success("删除成功");
    }

    /**
     * 删除素材
     *
     * @param mediaId 媒体id
     * @return 删除结果
     */
    public BaseJsonVo deleteMedia(Integer mediaId) {
        // Deletes by id and reports success once the call returns, without looking at the row
        // count.
        mediaInterface.deleteByPrimaryKey(mediaId);
        return BaseJsonVo.success("删除成功");
    }


    /**
     * 获取发消息加链接小程序素材管理数据
     *
     * @param currentPage 页码
     * @param pageSize    页大小
     * @param mediaType   媒体类型 见MediaTypeEnum
     * @return 分页的素材管理数据
     */
    public PageInfo<MiniMediaManaData> getMiniMediaManaDataList(int currentPage, int pageSize, Integer mediaType) {
        //分页
        Page<MediaEntity> page = PageHelper.startPage(currentPage, pageSize);
        // PageHelper pages only the next query on this thread, so getList below must stay the
        // first query after startPage; the per-row lookups inside the map run unpaged.
        page.setOrderBy(" CREATE_TIME desc ");
        MediaEntity query = new MediaEntity();
        query.setMediaType(mediaType);
        List<MediaEntity> list = mediaInterface.getList(query, 0L);
        List<MiniMediaManaData> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            result = list.stream().map(item -> {
                MiniMediaManaData miniMediaManaData = new MiniMediaManaData();
                // Matching properties are copied from the media row first. The display fields are
                // filled after: the media type name, the creator nickname when the user exists,
                // and the item name and type name by sale type.
                BeanUtils.copyProperties(item, miniMediaManaData);
                MallUserEntity userEntity = mallUserService.getMallUser(item.getCreateUserid());
                miniMediaManaData.setMediaTypeName(MediaTypeEnum.getName(item.getMediaType()));
                if (userEntity != null) {
                    miniMediaManaData.setCreator(userEntity.getUserNick());
                }
                String shortLink = "-";
                if (Objects.equals(item.getType(), SalesTypeEnum.SALES_PRODUCT.getValue())) {
                    //单品
                    MallProductEntity productEntity = productInterface.getProduct(item.getItemId());
                    // A missing product leaves itemName unset, whereas a missing promotion or
                    // activity below shows "-".
                    if (productEntity!=null){
                        miniMediaManaData.setItemName(productEntity.getProName());
                    }
                    miniMediaManaData.setTypeName(SalesTypeEnum.SALES_PRODUCT.getName());
                } else if (Objects.equals(item.getType(), SalesTypeEnum.SALES_PROMOTION.getValue())) {
                    //促销
                    MallPromotionEntity promotionEntity = promotionInterface.getPromotion(item.getItemId());
                    if (promotionEntity != null) {
                        miniMediaManaData.setItemName(promotionEntity.getPromotionName());
                    } else {
                        System.out.printf("促销:" + item.getItemId() + "不存在");
                        miniMediaManaData.setItemName("-");
                    }
                    miniMediaManaData.setTypeName(SalesTypeEnum.SALES_PROMOTION.getName());
                } else if (Objects.equals(item.getType(), SalesTypeEnum.SALES_ACTIVE.getValue())) {
                    //活动页
                    ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(item.getItemId());
                    if (activeEntity != null) {
                        miniMediaManaData.setItemName(activeEntity.getActiveName());
                    } else {
                        miniMediaManaData.setItemName("-");
                    }
                    miniMediaManaData.setTypeName(SalesTypeEnum.SALES_ACTIVE.getName());
                }else if(Objects.equals(item.getType(), SalesTypeEnum.SALES_GROUP.getValue())){
                    //拼团
                }
                return miniMediaManaData;
            }).collect(Collectors.toList());
        }

        // The PageInfo built from the paged query keeps the total and page numbers; its list is
        // swapped for the converted rows through the raw type.
        PageInfo pg = page.toPageInfo();
        pg.setList(result);
        return pg;
    }

    /**
     * 查询素材列表信息
     *
     * @param currentPage     页码
     * @param pageSize        页大小
     * @param userId          用户id
     * @param qyWeixinUserid  业务员的企业微信id
     * @param nickName        昵称
     * @param itemId          主键id
     * @param mediaType       媒体类型 见MediaTypeEnum
     * @param saleType        类型 见SalesTypeEnum
     * @return 分页的小程序素材
     */
    public PageInfo<MiniMedia> getMiniMediaList(int currentPage, int pageSize, Integer mediaType, String userId, String qyWeixinUserid, String nickName, String itemId, Integer saleType) {
        //查询appid
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseAccessToken.getAccessTokenByPlatformId(4);
        // collectionList stays empty unless mediaType is below the collect value. In that case it
        // holds collect rows, limited to this user when userId is given and otherwise from all
        // users.
        List<MediaEntity> collectionList = new ArrayList<>();
        if (mediaType < MediaTypeEnum.collect.getValue()) {
            //如果不是查询收藏匹配一下收藏
            MediaEntity query = new MediaEntity();
            query.setMediaType(MediaTypeEnum.collect.getValue());
            if (StringUtils.isNotEmpty(userId)){
                query.setCreateUserid(userId);
            }
            // This query runs before startPage, so it is not paginated and loads every matching
            // collect row.
            collectionList = mediaInterface.getList(query, 0L);
        }
        // A final copy is needed because the lambda below reads it.
        final List<MediaEntity> tempList = collectionList;
        //分页
        Page<MediaEntity> page = PageHelper.startPage(currentPage, pageSize);
        page.setOrderBy(" CREATE_TIME desc ");
        MediaEntity query = new MediaEntity();
        query.setMediaType(mediaType);
        // Only non-empty filters are set, so an empty userId or itemId lists rows from every
        // creator or item.
        if (StringUtils.isNotEmpty(userId)) {
            query.setCreateUserid(userId);
        }
        if (StringUtils.isNotEmpty(itemId)) {
            query.setItemId(itemId);
        }
        if (saleType != null) {
            query.setType(saleType);
        }
        List<MediaEntity> list = mediaInterface.getList(query, 0L);
        List<MiniMedia> miniMediaList = new ArrayList<>();
        String shareCode = "";
        // Without a qyWeixinUserid, or when the distributor call fails, the share code stays empty
        // and page paths end with ncp_bat=.
        if (StringUtils.isNotEmpty(qyWeixinUserid)) {
            BaseJsonVo<String> codeBaseJsonVo = distributorInterface.getQiyeWeixinShareCode(qyWeixinUserid);
            if (codeBaseJsonVo.isSuccess()) {
                shareCode = codeBaseJsonVo.getValue();
            }
        }
        if (CollectionUtils.isNotEmpty(list)) {
            final String code = shareCode;
            miniMediaList = list.stream().map(item -> {
                MiniMedia miniMedia = new MiniMedia();
                miniMedia.setMediaId(item.getMediaId());
                miniMedia.setAppid(weiXinBaseEntity.getAppid());
                miniMedia.setQiWeiName(nickName);
                miniMedia.setItemId(item.getItemId());
                miniMedia.setType(item.getType());
                // Status starts at 1, and only the promotion and activity checks below set it to
                // 0.
                miniMedia.setStatus(1);
                miniMedia.setShareCode(code);
                // collectStatus is 1 when the list itself is collect rows or when a collect row
                // has the same itemId and type. For example, a recently used product 42 that the
                // user also collected shows as collected.
                miniMedia.setCollectStatus(Objects.equals(mediaType, MediaTypeEnum.collect.getValue()) ? 1 : 0);
                if (CollectionUtils.isNotEmpty(tempList)) {
                    if (tempList.stream().anyMatch(c -> Objects.equals(c.getItemId(), item.getItemId()) && Objects.equals(c.getType(), item.getType()))) {
                        miniMedia.setCollectStatus(1);
                    }
                }
                if (Objects.equals(item.getType(), SalesTypeEnum.SALES_PRODUCT.getValue())) {
                    //单品
                    MallProductEntity productEntity = productInterface.getProduct(item.getItemId());
                    if (productEntity != null) {
                        miniMedia.setPage("pages/product_detail/index.html?productId=" + productEntity.getProId() + "&productType=4&ncp_bat=" + code);
                        miniMedia.setTitle(productEntity.getProName());
                        // The image is the first URL under the small-picture key of the item's
                        // picture map.
                        miniMedia.setImgUrl(picService.getProductPicUrlMap(productEntity.getProId(), SalesTypeEnum.SALES_PRODUCT.getValue()).get(ProductPicTypeEnum.PRO_SAMLL.getName()).get(0));
                    }
                } else if (Objects.equals(item.getType(), SalesTypeEnum.SALES_PROMOTION.getValue())) {
                    //促销
                    MallPromotionEntity promotionEntity = promotionInterface.getPromotion(item.getItemId());
                    if (promotionEntity != null) {
                        //当促销状态为无效 或不在生命周期时 该素材状态为失效
                        if (promotionEntity.getStatus() == 0 || (promotionEntity.getBeginTime().after(new Date()) || (promotionEntity.getEndTime() != null && promotionEntity.getEndTime().before(new Date())))) {
                            miniMedia.setStatus(0);
                        }
                        miniMedia.setPage("pages/product_detail/index.html?productId=" + promotionEntity.getPromotionId() + "&productType=1&ncp_bat=" + code);
                        miniMedia.setTitle(promotionEntity.getPromotionName());
                        miniMedia.setImgUrl(picService.getProductPicUrlMap(promotionEntity.getPromotionId(), SalesTypeEnum.SALES_PROMOTION.getValue()).get(ProductPicTypeEnum.PROMO_SAMLL.getName()).get(0));
                    }
                } else if (Objects.equals(item.getType(), SalesTypeEnum.SALES_ACTIVE.getValue())) {
                    //活动页
                    ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(item.getItemId());
                    //当活动状态为无效 或不在生命周期时 素材失效
                    if (activeEntity.getStatus().intValue() == 0 || activeEntity.getBeginTime().after(new Date()) || activeEntity.getEndTime().before(new Date())) {
                        miniMedia.setStatus(0);
                    }
                    // The page URL comes from the activity service, and any code parameter is
                    // appended before the .html step below.
                    String activeUrl = activeInterface.getActivePageUrl(item.getItemId());
                    //活动类型为15时按活动属性追加随机码
                    if (Objects.equals(activeEntity.getActiveType(), 15)) {
                        activeUrl = getCashTakeCode(activeEntity, activeUrl);
                    }
                    // Inserts .html before any query string and appends the share code. With code
                    // ab, pages/act/index?id=7 becomes pages/act/index.html?id=7&ncp_bat=ab, and
                    // pages/act/index becomes pages/act/index.html?ncp_bat=ab.
                    miniMedia.setPage(activeUrl.contains("?") ? activeUrl.substring(0, activeUrl.indexOf("?")) + ".html" + activeUrl.substring(activeUrl.indexOf("?")) + "&ncp_bat=" + code : activeUrl + ".html?ncp_bat=" + code);
                    miniMedia.setTitle(activeEntity.getActiveName());
                    // The activity picture is keyed by activeNo, not by itemId.
                    miniMedia.setImgUrl(picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()).get(ProductPicTypeEnum.ACT_SAMLL.getName()).get(0));
                }else if(Objects.equals(item.getType(), SalesTypeEnum.SALES_GROUP.getValue())){
                    //拼团
                }
                return miniMedia;
            }).collect(Collectors.toList());
        }
        // Page totals come from the paged media query, while the list holds one MiniMedia per
        // media row, in the same order.
        PageInfo pg = page.toPageInfo();
        pg.setList(miniMediaList);
        return pg;
    }

    /**
     * Appends a code parameter only when some property under the activity's bind code has
     * cashTakeType set to 仅一次; otherwise the URL comes back unchanged.
     */
    private String getCashTakeCode(ActiveEntity activeEntity, String activeUrl) {
        String result = activeUrl;
        if (Objects.equals(activeEntity.getActiveType(), 15)) {
            ActivePropertyEntity query = new ActivePropertyEntity();
            query.setBindCode(activeEntity.getBindCode());
            List<ActivePropertyEntity> propertyEntities = activePropertyMapper.getList(query);
            if (CollectionUtils.isNotEmpty(propertyEntities)) {
                if (propertyEntities.stream().anyMatch(p -> Objects.equals(p.getPropertyKey(), "cashTakeType") && Objects.equals(p.getPropertyValue(), "仅一次"))) {
                    // The 8-character random string is hashed with encrypt16 into 16 hex
                    // characters. For example, act/p?id=3 becomes act/p?id=3&code= followed by
                    // those characters, and act/p gets ?code= instead.
                    String code = RandomUtils.generateString(8);
                    code = this.encrypt16(code);
                    result = activeUrl + (activeUrl.contains("?") ? "&code=" : "?code=") + code;
                }
            }
        }
        return result;
    }

    public  String encrypt32(String encryptStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on servers with other defaults.
            byte[] md5Bytes = md5.digest(encryptStr.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255. Values below 16 get a
                // leading zero, so byte 0x0a gives 0a rather than a, and the result is always 32
                // lowercase hex characters.
                int val = md5Bytes[i] & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            encryptStr = hexValue.toString();
            return encryptStr;
        } catch (Exception e) {
            // The checked exception from getInstance is rethrown unchecked, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }


    /**
     * MD5 16位加密 截取32位中间16位
     */
    public  String encrypt16(String encryptStr) {
        // substring(8, 24) keeps indexes 8 through 23 of the 32-character hex string, which are
        // the hex digits of digest bytes 4 to 11.
        return encrypt32(encryptStr).substring(8, 24);
    }

    public PageInfo<SaleItem> getSaleItemList(int currentPage, int pageSize, String itemName) {
        // Passes the page number, page size and name filter unchanged to the product service and
        // returns its page as is.
        return   productInterface.getSaleItemList(currentPage,pageSize,itemName);
    }
}
