/*
 * Manages marketing materials: saving, deleting and toggling them, building lookup maps, and
 * producing paged lists with delivery statistics, share codes and rewritten links. Every material
 * has a base row handled here and type-specific data that materialContext reads, saves, deletes or
 * re-uploads, always given the material type. getMaterialWithType merges both parts into one map,
 * shortens the href links in its push text, and caches the result; the list, lookup and
 * link-detail paths all read through it. The statistics methods run the per-material count queries
 * and store the totals on the base row, and the page list can show them. The last group scans HTML
 * text for links, reading chan_id values or swapping mini-program anchors for short links.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.apiinvoke.mall.ProductInvoke;
import cc.mirifen.cms.api.ShortLinkApi;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.shortlink.ShortLinkInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.mallapi.dto.product.ItemIndexScrmVo;
import cc.mirifen.scrm.dao.material.MaterialMapper;
import cc.mirifen.scrm.dao.route.RouteCustomerMapper;
import cc.mirifen.scrm.entity.material.MaterialDetailEntity;
import cc.mirifen.scrm.entity.material.MaterialDetailVo;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialEntitySearchVo;
import cc.mirifen.scrm.entity.material.MediaEntity;
import cc.mirifen.scrm.entity.material.MediaTypeEnum;
import cc.mirifen.scrm.entity.material.PushTypeEnum;
import cc.mirifen.scrm.entity.material.SopObject;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;
import cc.mirifen.scrm.entity.route.RouteSceneVo;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.material.MediaInterface;
import cc.mirifen.scrm.iservice.route.RouteInterface;
import cc.mirifen.scrm.iservice.route.RouteLinkInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class MaterialService extends BaseService<MaterialEntity, Integer> implements MaterialInterface {

    /**
     * Mapper for the base material rows; the inherited BaseService helpers work on the same table.
     */
    @Resource
    private MaterialMapper materialMapper;
    /**
     * Handles the type-specific part of each material; every call passes the material type so it
     * can choose the handler.
     */
    @Autowired
    private MaterialContext materialContext;

    /**
     * Creates short links for plain URLs found in push text.
     */
    @Autowired
    ShortLinkApi shortLinkApi;
    /**
     * Resolves a short-link code back to its full mall URL in getHrefLongUrlChanId.
     */
    @Autowired
    ShortLinkInterface shortLinkInterface;
    @Autowired
    RouteLinkInterface routeLinkInterface;

    /**
     * Looks up mini-program scheme records by page path when anchors are rewritten.
     */
    @Autowired
    private MiniSchemeInterface miniSchemeInterface;

    /**
     * Injected as a lazy proxy, so the bean is resolved on first call rather than when this
     * service is built.
     */
    @Lazy
    @Autowired
    RouteInterface routeInterface;

    @Lazy
    @Autowired
    SceneInterface sceneInterface;

    /**
     * Runs the per-material SOP counts: should-send, sent, replied, ordered and first send date.
     */
    @Resource
    RouteCustomerMapper routeCustomerMapper;

    /**
     * Supplies the WeChat app id attached to each index item.
     */
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;
    /**
     * Turns an enterprise WeChat user id into the share code placed in page links.
     */
    @Autowired
    private DistributorInterface distributorInterface;

    @Autowired
    ProductInvoke productInvoke;

    /**
     * Holds media records; the collect type marks items a user has saved.
     */
    @Autowired
    private MediaInterface mediaInterface;

    /**
     * Only renames the code of an existing material. The same code may not be used by another
     * material in the same app.
     */
    @Override
    public BaseJsonVo saveMaterialCode(MaterialEntity materialEntity) {
        // New materials must go through saveMaterial, so a call without an id is refused.
        if (materialEntity.getId() == null) {
            return BaseJsonVo.error("不支持新增");
        }
        MaterialEntity search = new MaterialEntity();
        search.setMaterialCode(materialEntity.getMaterialCode());
        search.setAppId(materialEntity.getAppId());
        List<MaterialEntity> lst = getList(search, 0L);
        // Any row other than the one being edited that already uses the code in this app blocks
        // the change.
        if (lst.stream().filter(c -> !c.getId().equals(materialEntity.getId())).count() > 0) {
            return BaseJsonVo.error("素材编码已存在，请更换");

        }
        // The search object is reused as a selective update, so only id, code and name are
        // written; the name is set to the new code.
        search.setId(materialEntity.getId());
        search.setMaterialName(search.getMaterialCode());
        updateByPrimaryKeySelective(search);
        return BaseJsonVo.success("修改成功");
    }

    /**
     * Writes the base row, then the type-specific data, inside one transaction; a failure in the
     * second step undoes the first.
     */
    @Override
    @Transactional
    public BaseJsonVo saveMaterial(MaterialEntity materialEntity, Map map) {
        // Copies the parent's code onto the entity when the parent exists; an unknown parent id is
        // kept without a code.
        if (materialEntity.getParentId() != null) {
            MaterialEntity parent = selectByPrimaryKey(materialEntity.getParentId());
            if (parent != null) {
                materialEntity.setParentMaterialCode(parent.getMaterialCode());
            }
        }
        // An id of null or 0 both mean a new material.
        if (materialEntity.getId() == null || materialEntity.getId() == 0) {
            MaterialEntity search = new MaterialEntity();
            search.setAppId(materialEntity.getAppId());
            search.setMaterialCode(materialEntity.getMaterialCode());
            search = getSingle(search);
            if (search != null) {
                return BaseJsonVo.error("素材编码已存在");
            }
            // A 0 id is cleared so it is not passed to the insert as a key.
            materialEntity.setId(null);
            materialEntity.setCreateTime(new Date());
            materialMapper.insert(materialEntity);
        } else {
            // Compares int values because the two Integer objects may differ as references even
            // when equal.
            if (materialEntity.getParentId() != null && materialEntity.getId().intValue() == materialEntity.getParentId().intValue()) {
                return BaseJsonVo.error("前置素材不能选择自己");
            }

            // Same duplicate-code check as saveMaterialCode: any other row in this app with the
            // code blocks the save.
            MaterialEntity search = new MaterialEntity();
            search.setMaterialCode(materialEntity.getMaterialCode());
            search.setAppId(materialEntity.getAppId());
            List<MaterialEntity> lst = getList(search, 0L);
            if (lst.stream().filter(c -> !c.getId().equals(materialEntity.getId())).count() > 0) {
                return BaseJsonVo.error("素材编码已存在，请更换");
            }

            // A full update, unlike the selective ones elsewhere, so fields left null on the
            // entity are written as null.
            updateByPrimaryKey(materialEntity);
        }
        // Runs after the base insert or update, inside the same transaction.
        boolean result = materialContext.save(materialEntity, map);
        if (result) {
            return BaseJsonVo.success("保存成功");
        } else {
            // Marks the transaction rollback-only so the base row change is undone while the
            // method still returns an error rather than throwing.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("保存失败");
        }

    }

    /**
     * Cached per id in the Spring cache named after the method; the shown save and update methods
     * do not evict it.
     */
    @Override
    @Cacheable(value = "MaterialService.getMaterial", key = "#id")
    public MaterialEntity getMaterial(Integer id) {
        return materialMapper.selectByPrimaryKey(id);
    }

    /**
     * Lists active (status 1) materials of one class in one app as value/label pairs, with the id
     * as value and the name as label.
     */
    @Override
    public BaseJsonVo getOptionList(Integer materialClass, Integer appId) {
        MaterialEntity search = new MaterialEntity();
        search.setStatus(1);
        search.setMaterialClass(materialClass);
        search.setAppId(appId);
        List<MaterialEntity> lst = getList(search, 0L);
        List<Map> results = new ArrayList<>();
        for (MaterialEntity m : lst) {
            Map map = new HashMap<>();
            map.put("value", m.getId());
            map.put("label", m.getMaterialName());
            results.add(map);
        }
        return BaseJsonVo.success(results);
    }

    /**
     * Results are cached per material id for 300 seconds, so the short-link calls below run only
     * on a cache miss.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MaterialService.getMaterialWithType", expiration = 300)
    public Map getMaterialWithType(@ParameterValueKeyProvider Integer materialId) {
        // A null id returns an empty map and looks up nothing.
        if (materialId == null) {
            return new HashMap<>();
        }

        MaterialEntity entity = selectByPrimaryKey(materialId, 0L);
        Map map = new HashMap<>();
        if (entity != null) {
            // The type-specific object is fetched with the material's type and flattened into the
            // map first.
            Object o = materialContext.getEntity(materialId, entity.getMaterialType());
            if (o != null) {
                map = BeanUtils.beanToMap(o);
            }
            // Base fields are added after, so where both objects have the same key the base row's
            // value wins.
            map.putAll(BeanUtils.beanToMap(entity));
            // Each href value in the push text is replaced with a short link; a null text stays
            // null.
            if (map.containsKey("pushText")) {
                map.put("pushText", replaceHrefLongUrl(map.get("pushText") == null ? null : map.get("pushText").toString()));
            }
            if (map.containsKey("pushTextPre")) {
                map.put("pushTextPre", replaceHrefLongUrl(map.get("pushTextPre") == null ? null : map.get("pushTextPre").toString()));
            }
            // An empty or missing pre-text falls back to the push text, so callers can always read
            // pushTextPre.
            if (map.get("pushTextPre") == null || StringUtils.isEmpty(map.get("pushTextPre").toString())) {
                map.put("pushTextPre", map.get("pushText"));
            }
            // Adds the readable name of the push type next to its code.
            map.put("pushTypeName", PushTypeEnum.getName(entity.getPushType()));
            return map;
        }
        return new HashMap<>();
    }

    /**
     * Passes the material's type to materialContext for the re-upload; an unknown id returns an
     * error with no call made.
     */
    @Override
    public BaseJsonVo<String> reUploadToQW(Integer materialId) {
        MaterialEntity entity = selectByPrimaryKey(materialId, 0L);
        if (entity != null) {
            return materialContext.reUploadToQW(materialId, entity.getMaterialType());
        }
        return BaseJsonVo.error("无效的素材");
    }

    /**
     * Shortens every href value in an HTML text and returns the changed text; empty or null text
     * comes back unchanged.
     */
    private String replaceHrefLongUrl(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        // Case-insensitive match for everything between href=" and the next quote, without the
        // quotes themselves.
        String regEx = "(?<=href\\=\\\").*?(?=\\\")";
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        // Matches are found in the original text while replacements build up in result, so later
        // matches are not affected by earlier ones.
        while (matcher.find()) {
            String href = text.substring(matcher.start(), matcher.end());

            // String.replace swaps every copy of the URL, so a link that appears twice is
            // shortened in both places.
            result = result.replace(href, getShortLink(href));
        }

        return result;
    }


    /**
     * Returns a short link for a URL, or the URL itself when it is empty, already on one of the
     * three hosts below, or the API reports failure.
     */
    private String getShortLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        // URLs on these hosts are left as they are, so links that are already short or CMS links
        // are not wrapped again.
        if (!url.contains("//t.brand.example") && !url.contains("//cms.brand.example") && !url.contains("//scms.brand.example")) {
            // The last argument is a label for the created link; the middle argument is passed
            // empty.
            BaseJsonVo jsonVo = shortLinkApi.getShortLink(url, "", "SCRM素材短链");
            if (jsonVo.isSuccess()) {
                return jsonVo.getValue().toString();
            }
        }
        return url;
    }


    /**
     * Deletes the type-specific data first and removes the base row only if that succeeds; an
     * unknown id reports failure.
     */
    @Override
    public BaseJsonVo deleteMaterial(Integer materialId) {
        boolean b = false;
        MaterialEntity entity = selectByPrimaryKey(materialId);
        if (entity != null) {
            // When this returns false nothing is deleted from the base table and the caller gets
            // an error.
            b = materialContext.delete(materialId, entity.getMaterialType());
            if (b) {
                materialMapper.deleteByPrimaryKey(materialId);
            }
        }
        return b ? BaseJsonVo.success("删除成功") : BaseJsonVo.error("删除失败");
    }

    /**
     * Serves a route link only when its material is of type text, returning the processed push
     * text; any other type is an error.
     */
    @Override
    public BaseJsonVo getMaterial(RouteLinkEntity linkEntity) {
        if (linkEntity == null || linkEntity.getActionDetailId() == null) {
            return BaseJsonVo.error("素材或场景为空");
        }
        Map map = getMaterialWithType(linkEntity.getActionDetailId());
        // The map comes through the cached getMaterialWithType, so the href links in the text are
        // already shortened.
        if ("text".equals(map.get("materialType"))) {
            return BaseJsonVo.success(map.get("pushText").toString());
        }
        return BaseJsonVo.error("没有对应的素材");
    }

    /**
     * Looks up the share code of the enterprise WeChat user, if one is given, and passes it to the
     * list builder; a failed lookup leaves it empty.
     */
    @Override
    public BaseJsonVo getMaterialPageList(int pageNum, int pageSize, MaterialEntitySearchVo materialEntity, String qyWeixinUserid, String nickName, String orderBy) {
        String shareCode = "";
        //通过企微分享获取推广码
        if (StringUtils.isNotEmpty(qyWeixinUserid)) {
            BaseJsonVo<String> codeBaseJsonVo = distributorInterface.getQiyeWeixinShareCode(qyWeixinUserid);
            if (codeBaseJsonVo.isSuccess()) {
                shareCode = codeBaseJsonVo.getValue();
            }

        }

        return getMaterialPageList2(pageNum, pageSize, materialEntity, shareCode, nickName, orderBy);
    }

    /**
     * Builds one page of materials, attaching route and scene names, SOP counts, reply and
     * conversion rates, enable state, link or mini-program details, and the user's share code.
     */
    private BaseJsonVo getMaterialPageList2(int pageNum, int pageSize, MaterialEntitySearchVo materialEntity, String shareCode, String nickName, String orderBy) {
        //获取所有场景行程信息
        List<RouteSceneVo> routeEntityList = routeInterface.getListByMaterail();
        // Stays null when no date range is given, which leaves the counts already on each row
        // untouched.
        List<Map> sopCountByDate = null;
        //根据日期区间查询sop生成与执行数

        if (StringUtils.isNotEmpty(materialEntity.getFirstSnedTime())) {
            // The first-send filter holds a start and an end date separated by a comma, e.g.
            // "2023-01-01,2023-01-31" gives sdate and edate.
            String sdate = materialEntity.getFirstSnedTime().split(",")[0];
            String edate = materialEntity.getFirstSnedTime().split(",")[1];
            // Each row of the result carries a materialId and its counts for the date range.
            sopCountByDate = routeCustomerMapper.getSopCountByDate(sdate, edate);
            // Cleared after use so the material query below does not also filter on this field.
            materialEntity.setFirstSnedTime(null);
        }

        // PageHelper pages the next mapper query, so getMaterialList must stay the first query
        // after this call; the steps between only change the search object.
        Page<MaterialDetailEntity> pages = PageHelper.startPage(pageNum, pageSize, "ID DESC");
        if (StringUtils.isNotEmpty(materialEntity.getMaterialCode())) {
            // Wraps the trimmed code for a LIKE search that matches anywhere in the stored code.
            materialEntity.setMaterialCode(SqlUtils.sqlLike(materialEntity.getMaterialCode().trim(), SqlLikeEnum.sqlLike_All));
        }
        // An empty type becomes null, so the type filter is skipped rather than matching an empty
        // value.
        if (StringUtils.isEmpty(materialEntity.getMaterialType())) {
            materialEntity.setMaterialType(null);
        }
        // The rows are read back from the Page object rather than from the return value.
        materialMapper.getMaterialList(materialEntity);
        // Copies the page metadata (total, pages, page number); its list of entities is replaced
        // by the VO list at the end.
        PageInfo<MaterialDetailEntity> pg = pages.toPageInfo();

        List<MaterialDetailVo> list = new ArrayList<>();
        PageInfo<MaterialDetailVo> result = new PageInfo<>();
        org.springframework.beans.BeanUtils.copyProperties(pg, result);
        // Each row is one MaterialDetailEntity converted to a MaterialDetailVo with derived
        // fields.
        for (MaterialDetailEntity item : pg.getList()) {
            // 筛选出符合数据设置场景行程信息
            List<RouteSceneVo> tempList = routeEntityList.stream().filter(r -> Objects.equals(item.getId(), r.getMaterailId())).collect(Collectors.toList());
            // Only materials linked to at least one route get route and scene lists; the rest keep
            // whatever the copied row holds.
            if (CollectionUtils.isNotEmpty(tempList)) {
                Map<String, List<SopObject>> sopObject = getTripList(tempList);
                if (sopObject != null) {
                    item.setSenceList(sopObject.get("senceList"));
                    item.setRouteList(sopObject.get("routeList"));
                }
            }
            //重新设置登陆用户的推广码
            MaterialDetailVo materialDetailVo = new MaterialDetailVo();
            org.springframework.beans.BeanUtils.copyProperties(item, materialDetailVo);
            // The row's ncp_bat value is overwritten only when a share code was found.
            if (StringUtils.isNotEmpty(shareCode)) {
                materialDetailVo.setNcp_bat(shareCode);
            }
            // 绑定查询sop生成及执行数据
            if (sopCountByDate != null) {
                // A material with no row in the date-range result gets zero for all four counts.
                Optional<Map> map = sopCountByDate.stream().filter(c -> c.get("materialId").equals(item.getId())).findFirst();
                // 生成数
                materialDetailVo.setShouldSendCount(map.isPresent() ? Integer.valueOf(map.get().get("shouldSendCount").toString()) : 0);
                // 发送数
                materialDetailVo.setSendCount(map.isPresent() ? Integer.valueOf(map.get().get("sendCount").toString()) : 0);
                // 回复数
                materialDetailVo.setReplyCount(map.isPresent() ? Integer.valueOf(map.get().get("repeatCount").toString()) : 0);
                // 下单人数
                materialDetailVo.setOrderCount(map.isPresent() ? Integer.valueOf(map.get().get("orderPersonCount").toString()) : 0);
            }
            // Rates need a positive send count, which also avoids dividing by zero; otherwise both
            // comparison flags are set to "-".
            if (materialDetailVo != null && materialDetailVo.getSendCount() != null && materialDetailVo.getSendCount() > 0) {
                //计算回复率
                Double replyRate = (double) materialDetailVo.getReplyCount() / (double) (materialDetailVo.getSendCount());
                // Rounds to four decimals by formatting and parsing, e.g. 3 replies over 8 sends
                // gives 0.375, then getDouble(37.5) shows "37.5%".
                replyRate = Double.valueOf(String.format("%.4f", replyRate));
                materialDetailVo.setReplyRateValue(replyRate);
                // 保留两位小数
                materialDetailVo.setReplyRate(getDouble(replyRate * 100) + "%");
                // The material's own reply-rate threshold is compared to the fraction, not the
                // percentage; the flag is set only when the rate is above it.
                if (item.getRepateRate() != null) {
                    if (replyRate > item.getRepateRate()) {
                        materialDetailVo.setMaxReplyRateDesc("是");
                    }
                }

                // 计算转化率（下单人数/发送数）
                Double sevenRate = (double) materialDetailVo.getOrderCount() / (double) (materialDetailVo.getSendCount());
                // Same rounding as the reply rate, e.g. 1 order over 3 sends gives 0.3333, shown
                // as "33.33%".
                sevenRate = Double.valueOf(String.format("%.4f", sevenRate));
                materialDetailVo.setSevenRateValue(sevenRate);
                // 保留两位小数
                materialDetailVo.setSevenRate(getDouble(sevenRate * 100) + "%");
                // With no threshold, or a rate not above it, the conversion flag keeps whatever
                // the copied row holds.
                if (item.getConvertRate() != null) {
                    if (sevenRate > item.getConvertRate()) {
                        materialDetailVo.setMaxConvertRate("是");
                    }
                }
            } else {
                materialDetailVo.setMaxConvertRate("-");
                materialDetailVo.setMaxReplyRateDesc("-");
            }
            // 媒体素材判断禁用时间
            if ("media".equals(materialDetailVo.getMaterialType()) && materialDetailVo.getDisableTime() != null) {
                // A media material with a disable time is enabled (1) only while the current time
                // is still before that time, else 0.
                materialDetailVo.setEnable(DateUtils.now().before(materialDetailVo.getDisableTime()) ? 1 : 0);
            }


            //物料类型为链接，需要获取链接信息
            if (Objects.equals(materialDetailVo.getMaterialType(), "link")) {
                // Link details come from the cached merged map; missing keys become empty strings.
                Map map = getMaterialWithType(materialDetailVo.getId());
                logger.info("{}", JsonUtils.toJson(map, false));
                if (map != null) {
                    materialDetailVo.setTitle(map.getOrDefault("title", "").toString());
                    materialDetailVo.setPage(map.getOrDefault("link", "").toString());
                    materialDetailVo.setOssUrl(map.getOrDefault("linkImglUrl", "").toString());
                    materialDetailVo.setSummary(map.getOrDefault("linkDesc", "").toString());
                }
            }
            //物料类型为小程序，需要获取小程序信息
            if (Objects.equals(materialDetailVo.getMaterialType(), "miniprogram")) {
                // Mini-program details also come from the cached map, and the caller's nickname is
                // shown as the sender.
                Map map = getMaterialWithType(materialDetailVo.getId());
                logger.info("{}", JsonUtils.toJson(map, false));
                if (map != null) {
                    materialDetailVo.setTitle(map.getOrDefault("title", "").toString());
                    materialDetailVo.setPage(map.getOrDefault("page", "").toString());
                    materialDetailVo.setAppid(map.getOrDefault("appid", "").toString());
                    materialDetailVo.setMiniImgUrl(map.getOrDefault("miniImgUrl", "").toString());
                    materialDetailVo.setQiWeiName(nickName);
                }
            }

            // 复制老mediaType值
            if (StringUtils.isEmpty(materialDetailVo.getMediaType())) {
                // Rows with no mediaType take the material type instead, so the field is never
                // empty in the result.
                materialDetailVo.setMediaType(materialDetailVo.getMaterialType());
            }


            list.add(materialDetailVo);

        }

        // Replaces the entity list copied from the page with the built VO list, keeping the page
        // metadata.
        result.setList(list);
        return BaseJsonVo.success(result);
    }

    /**
     * Loads index products for platform 4, marks the ones the user has collected, and appends the
     * user's share code to each page link.
     */
    @Override
    public BaseJsonVo getIndexItemList(String userId, String qyWeixinUserid, String nickName, Integer saleType, String itemId) {
        String shareCode = "";
        //通过企微分享获取推广码
        if (StringUtils.isNotEmpty(qyWeixinUserid)) {
            BaseJsonVo<String> codeBaseJsonVo = distributorInterface.getQiyeWeixinShareCode(qyWeixinUserid);
            if (codeBaseJsonVo.isSuccess()) {
                shareCode = codeBaseJsonVo.getValue();
            }
        }

        // 查询收藏记录
        MediaEntity query = new MediaEntity();
        // Only media records of the collect type count as the user's saved items.
        query.setMediaType(MediaTypeEnum.collect.getValue());

        if (StringUtils.isNotEmpty(userId)) {
            query.setCreateUserid(userId);
        }

        // Without a user id no collect records are read, so every item keeps collect status 0.
        List<MediaEntity> collectionList = StringUtils.isNotEmpty(userId) ? mediaInterface.getList(query, 0L) : new ArrayList<MediaEntity>();

        // The app id of platform 4 is read once and set on every item.
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseAccessToken.getAccessTokenByPlatformId(4);

        logger.info("输入参数:plateform={},saleType={},itemId={}", 4, saleType, itemId);
        // A null sale type is sent as 0.
        BaseJsonVo<List<ItemIndexScrmVo>> baseJsonVo = productInvoke.getIndexMallProducts(4, saleType == null ? 0 : saleType, itemId);

        // When the product call fails, its result is returned as is, with no item changed.
        if (baseJsonVo.isSuccess()) {

            for (ItemIndexScrmVo indexScrmVo : baseJsonVo.getValue()) {
                indexScrmVo.setQiWeiName(nickName);
                indexScrmVo.setAppid(weiXinBaseEntity.getAppid());
                // Defaults to not collected; the check below sets 1 only on a match.
                indexScrmVo.setCollectStatus(0);

                // 添加判断收藏元素
                if (CollectionUtils.isNotEmpty(collectionList)) {
                    // A collect record matches when both type and item id are equal; the first
                    // match supplies the media id.
                    List<MediaEntity> tempList = collectionList.stream().filter(c -> Objects.equals(c.getType(), indexScrmVo.getType())
                            && Objects.equals(c.getItemId(), indexScrmVo.getItemId())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(tempList)) {
                        indexScrmVo.setCollectStatus(1);
                        indexScrmVo.setMediaId(tempList.get(0).getMediaId());
                    }
                }
                indexScrmVo.setShareCode(shareCode);
                // Appends ncp_bat with & when the page already has a query, else with ?; e.g.
                // "pages/a?x=1" becomes "pages/a?x=1&ncp_bat=CODE". A ? at index 0 is not taken as
                // a query.
                if (indexScrmVo.getPage().indexOf("?") > 0) {
                    indexScrmVo.setPage(indexScrmVo.getPage() + "&ncp_bat=" + shareCode);
                } else {
                    indexScrmVo.setPage(indexScrmVo.getPage() + "?ncp_bat=" + shareCode);
                }
            }
        }

        // The same object is returned, now holding the changed items.
        return baseJsonVo;

    }

    /**
     * Rounds to two decimals. For example, 37.5678 becomes 3756.78, then the long 3757, then
     * 37.57.
     */
    private Double getDouble(Double value) {
        // 保留两位小数
        return Math.round(value * 100) / 100.0;
    }

    // 返回 routeList 与 senceList 两个列表，入参为空时返回 null
    private Map<String, List<SopObject>> getTripList(List<RouteSceneVo> routeEntityList) {
        // Keys are "routeList" and "senceList"; callers read them by these exact names.
        Map<String, List<SopObject>> map = new HashMap<>();
        List<SopObject> tripList = new ArrayList<>();
        List<SopObject> senceList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(routeEntityList)) {
            // Each input row adds one route and one scene entry, so the two lists line up by index
            // and repeated routes or scenes are not merged.
            for (RouteSceneVo routeSceneVo : routeEntityList) {
                SopObject sopRoute = new SopObject();
                sopRoute.setId(routeSceneVo.getRouteId());
                sopRoute.setName(routeSceneVo.getRouteName());
                // A status of 1 is labelled valid; any other value is labelled disabled.
                sopRoute.setStatusName(routeSceneVo.getRouteStatus() == 1 ? "有效" : "禁用");
                tripList.add(sopRoute);

                SopObject sopSence = new SopObject();
                sopSence.setId(routeSceneVo.getSceneId());
                sopSence.setName(routeSceneVo.getSceneName());
                sopSence.setStatusName(routeSceneVo.getSceneStatus() == 1 ? "有效" : "禁用");
                senceList.add(sopSence);
            }
            map.put("routeList", tripList);
            map.put("senceList", senceList);

        } else {
            return null;
        }
        return map;
    }

    /**
     * Sets a material's status, allowing only 1 or 0; a missing id or any other status is rejected
     * before anything is written.
     */
    @Override
    public BaseJsonVo changeStatus(Integer materialId, Integer status) {
        if (materialId == null) {
            return BaseJsonVo.error("请选择素材");
        }
        // Integer.equals also handles a null status, which fails the check.
        if (!Integer.valueOf(1).equals(status) && !Integer.valueOf(0).equals(status)) {
            return BaseJsonVo.error("状态错误");
        }

        MaterialEntity materialEntity = new MaterialEntity();
        materialEntity.setId(materialId);
        materialEntity.setStatus(status);
        materialEntity.setUpdateTime(new Date());
        // Selective update: only status and update time change on the row.
        updateByPrimaryKeySelective(materialEntity);

        return BaseJsonVo.success("修改成功");
    }

    /**
     * Refreshes the statistics of every active material of class 1, ten at a time, newest id
     * first; the date argument is not read.
     */
    @Override
    public void statistics(Date date) {

        MaterialEntity materialEntity = new MaterialEntity();
        materialEntity.setStatus(1);
        materialEntity.setMaterialClass(1);
        // The first page is read separately to learn how many pages there are.
        PageInfo<MaterialEntity> pageInfo = getPageList(1, 10, materialEntity, "ID desc");

        for (MaterialEntity item : pageInfo.getList()) {
            statistics(item);
        }

        // Later pages go from 2 up to the page count found on the first read.
        for (int i = 2; i <= pageInfo.getPages(); i++) {
            pageInfo = getPageList(i, 10, materialEntity, "ID DESC ");
            for (MaterialEntity item : pageInfo.getList()) {
                statistics(item);
            }
        }


    }

    /**
     * Runs the four count queries and the first-send-date query for one material and stores them
     * on its row.
     */
    @Override
    public void statistics(MaterialEntity materialEntity) {
        // Each getter returns 0 when its query gives no row, so the stored counts are never null.
        Integer shouldSendNum = getShouldSendCount(materialEntity);
        Integer sendNum = getSendCount(materialEntity);
        Integer replyNum = getReplyCount(materialEntity);
        Integer orderNum = getOrderCount(materialEntity);
        MaterialEntity update = new MaterialEntity();
        update.setId(materialEntity.getId());
        update.setSendCount(sendNum);
        update.setReplyCount(replyNum);
        update.setOrderCount(orderNum);
        update.setShouldSendCount(shouldSendNum);
        // Stores an empty string when there is no send row.
        update.setFirstSnedTime(getFirstSendDate(materialEntity));
        // Selective update, so only the counts and first send date are written.
        updateByPrimaryKeySelective(update);
    }


    /**
     * Reads shouldSendNum from the row, using 0 when the row or the key is missing.
     */
    private Integer getShouldSendCount(MaterialEntity materialEntity) {
        Map<String, Object> sendNum = routeCustomerMapper.getShouldSendNum(materialEntity.getId());
        if (sendNum != null) {
            return Integer.valueOf(sendNum.getOrDefault("shouldSendNum", "0").toString());
        }
        return 0;
    }

    /**
     * Same query as getFirstSendDate, which runs it again for the date.
     */
    private Integer getSendCount(MaterialEntity materialEntity) {
        Map<String, Object> sendNum = routeCustomerMapper.getSendNum(materialEntity.getId());
        if (sendNum != null) {
            return Integer.valueOf(sendNum.getOrDefault("sendNum", "0").toString());
        }
        return 0;
    }

    /**
     * Reads firstSendDate from the send-count row, or an empty string when there is none.
     */
    private String getFirstSendDate(MaterialEntity materialEntity) {
        Map<String, Object> sendNum = routeCustomerMapper.getSendNum(materialEntity.getId());
        if (sendNum != null) {
            return sendNum.getOrDefault("firstSendDate", "").toString();
        }
        return "";
    }

    /**
     * Reads replyNum from the reply row, using 0 when the row or key is missing.
     */
    private Integer getReplyCount(MaterialEntity materialEntity) {
        Map<String, Object> replyNum = routeCustomerMapper.getReplyNum(materialEntity.getId());
        if (replyNum != null) {
            return Integer.valueOf(replyNum.getOrDefault("replyNum", "0").toString());
        }
        return 0;
    }

    /**
     * Reads orderNum from the order row, using 0 when the row or key is missing.
     */
    private Integer getOrderCount(MaterialEntity materialEntity) {
        Map<String, Object> orderNum = routeCustomerMapper.getOrderdNum(materialEntity.getId());
        if (orderNum != null) {
            return Integer.valueOf(orderNum.getOrDefault("orderNum", "0").toString());
        }
        return 0;
    }

    /**
     * Collects the distinct chan_id values from the links in an HTML text and joins them with
     * commas in first-seen order; empty input or no values give "".
     */
    @Override
    public String getHrefLongUrlChanId(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        String result = "";
        // Matches quoted href or data-miniprogram-path values, or the short-link host plus the
        // seven characters after it.
        String regEx = "((?<=(href\\=|data-miniprogram-path\\=)\\\").*?(?=\\\"))|((t.brand.example/)+.{7})";
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        // LinkedHashSet drops repeats but keeps the order in which values were found.
        Set<String> set = new LinkedHashSet<>();
        while (matcher.find()) {
            String link = text.substring(matcher.start(), matcher.end());
            // Short-link matches are reduced to their code and resolved to the full mall URL
            // before looking for chan_id.
            if (link.indexOf("t.brand.example/") >= 0) {
                link = link.replace("http://t.brand.example/", "").replace("https://t.brand.example/", "").replace("t.brand.example/", "");
                link = shortLinkInterface.getMallUrl(link);
                if (link != null) {
                    try {
                        // The resolved URL is decoded so an encoded chan_id inside it becomes
                        // readable; if decoding fails the link is kept as it was.
                        link = URLDecoder.decode(link, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (StringUtils.isNotEmpty(link)) {
                // Takes the text after the first chan_id= up to the next &, e.g.
                // "a=1&chan_id=42&b=2" gives "42".
                String[] arr = link.split("chan_id\\=");
                if (arr.length > 1) {
                    // When no & follows, the whole rest of the string is the value.
                    String[] arr1 = arr[1].split("&");
                    set.add(arr1[0]);
                }
            }
        }
        // Joins in insertion order, e.g. chan_ids 42, 7 and 42 give "42,7".
        if (set.size() > 0) {
            result = String.join(",", set.toArray(new String[set.size()]));
        }
        return result;
    }

    /**
     * Finds one material whose channel state contains the given value and returns its merged map,
     * or null when none matches.
     */
    @Override
    public Map getMaterialEntity(String channelState) {
        MaterialEntity query = new MaterialEntity();
        query.setChannelState(channelState);
        // The second set replaces the first, so the query uses the LIKE-wrapped value.
        query.setChannelState(SqlUtils.sqlLike(channelState, SqlLikeEnum.sqlLike_All));
        // getSingle returns one row, so when several materials match only that one is used.
        MaterialEntity materialEntity = materialMapper.getSingle(query);
        if (materialEntity == null) {
            return null;
        }
        Map map = getMaterialWithType(materialEntity.getId());
        return map;
    }


    /**
     * Returns the distinct matches of a regex in the text joined with commas, or "" when the text
     * is empty or nothing matches.
     */
    public String matchUrl(String text, String regEx) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        String result = "";
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        Set<String> set = new LinkedHashSet<>();
        while (matcher.find()) {
            String match = text.substring(matcher.start(), matcher.end());
            // Any match containing the short-link host makes the whole result empty, even after
            // earlier matches were collected.
            if (match.indexOf("t.brand.example/") >= 0) {
                return "";
            }
            if (StringUtils.isNotEmpty(match)) {
                set.add(match);
            }
        }
        // Order of first appearance is kept, e.g. matches "a", "b", "a" give "a,b".
        if (set.size() > 0) {
            result = String.join(",", set.toArray(new String[set.size()]));
        }
        return result;
    }

    //小程序链接转换字符
    @Override
    public String replateMiniTagToHref(String text) {
        // Empty or null input gives an empty string, not null.
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        String result = "";
        // Matches each complete anchor, non-greedy, so two anchors on one line are taken one at a
        // time; by default . does not match line breaks, so an anchor split across lines is not
        // found.
        String regEx = "<a\\s[^>]*>.*?<\\/a>";
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        // The matcher works on the original text; later replacements assign a new string to text
        // and do not change the positions it scans.
        Matcher matcher = pattern.matcher(text);
        Set<String> set = new LinkedHashSet<>();
        while (matcher.find()) {
            String  miniShortLink = "";
            String anchor = text.substring(matcher.start(), matcher.end());
            // Anchors that already hold a short link are left as they are.
            if (anchor.indexOf("t.brand.example/")>=0) {
                continue;
            }
            else if (StringUtils.isNotEmpty(anchor)) {

                //获取链接地址
                String reg = "((?<=(href\\=|data-miniprogram-path\\=)\\\").*?(?=\\\"))|((t.brand.example/)+.{7})";
                // Pulls the href or data-miniprogram-path value out of the anchor using the same
                // pattern as getHrefLongUrlChanId.
                String linkPath = matchUrl(anchor, reg);
                // Only relative mini-program paths go on; absolute http or https URLs and links on
                // the brand domain are skipped.
                if (StringUtils.isEmpty(linkPath) || linkPath.trim().startsWith("http://") || linkPath.trim().startsWith("https://") || linkPath.indexOf("brand.example") >= 0) {
                    continue;
                }
                logger.info("调用转短链接接口var2:" + linkPath);
                // Looks up the scheme record for the path; its short link replaces the anchor.
                BaseJsonVo<MiniSchemeEntity> miniSchemeEntityBaseJsonVo = miniSchemeInterface.getMiniSchemeSystemByPara(linkPath);
                if (miniSchemeEntityBaseJsonVo.isSuccess()) {
                    MiniSchemeEntity miniSchemeEntity = miniSchemeEntityBaseJsonVo.getValue();
                    // When the lookup fails, miniShortLink stays empty and the anchor is kept.
                    miniShortLink = miniSchemeEntity.getShortLink();
                    logger.info("调用转短链接接口var3:" + miniShortLink);
                }
                logger.info("调用转短链接接口var3_1:" + miniShortLink);
                reg = "((?<=(.*?)>).*?(?=<))";
                matchUrl(anchor, reg);

                //替换链接为小程序
                if (StringUtils.isNotEmpty(miniShortLink)) {
                    // The whole anchor, tag and label, becomes the bare short link; String.replace
                    // changes every identical copy of the anchor.
                    text = text.replace(anchor, miniShortLink);
                }
            }

        }
        // Anchors that were skipped or had no short link stay unchanged in the returned text.
        return text;
    }
}
