/*
 * Manages per-distributor copies of distribution media: listing them with distributor, status and
 * promoted-item details, and saving them. Saving uploads the picture to WeChat Work as temporary
 * media, builds mini-program links through MiniSchemeInterface, and then inserts or updates the
 * record keyed by relation id and media id. It also builds invite links for a given mini-program
 * path for a fixed distributor group. Listing and saving both branch on MediaPathTypeEnum:
 * activity, product, promotion, group, or any other type. Each invite link carries ncp_bat with
 * the relation code, plus an MD5-derived one-time code for qualifying activities.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.file.FileUtils;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionMediaStaffMapper;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffVo;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorLinkVo;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.entity.distribution.DistributorVo;
import cc.mirifen.mall.entity.distribution.MediaPathTypeEnum;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.distribution.DistributionMediaInterface;
import cc.mirifen.mall.iservice.distribution.DistributionMediaStaffInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.UploadMediaAPI;
import weixin.popular.bean.media.Media;

@Service
public class DistributionMediaStaffService extends BaseService<DistributionMediaStaffEntity, Integer> implements DistributionMediaStaffInterface {
    /**
     * Used directly for getList, insertSelective and updateByPrimaryKeySelective; getSingle in
     * save comes from BaseService.
     */
    @Resource
    private DistributionMediaStaffMapper distributionMediaStaffMapper;

    @Autowired
    DistributionMediaInterface distributionMediaInterface;

    @Autowired
    DistributorRelationInterface distributorRelationInterface;

    @Autowired
    DistributorInterface distributorInterface;

    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private MallGroupInterface groupInterface;

    @Autowired
    OssService ossService;
    @Autowired
    private MiniSchemeInterface miniSchemeInterface;
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseInterface;
    @Resource
    private ActivePropertyMapper activePropertyMapper;

    /**
     * Returns an empty list when the parent media row does not exist. Otherwise each matching
     * staff row is mapped to a VO, with one or more extra lookups per row.
     */
    @Override
    public List<DistributionMediaStaffVo> getDistributionMediaStaffList(DistributionMediaStaffEntity distributionMediaStaffEntity) {
        logger.info("查询参数:{}", distributionMediaStaffEntity.toString());
        //查询素材类型
        DistributionMediaEntity distributionMediaEntity = distributionMediaInterface.selectByPrimaryKey(distributionMediaStaffEntity.getMediaId());
        if (distributionMediaEntity == null) {
            return new ArrayList<>();
        }

        // The test reads the parent media's title, but it clears the caller's query field, so the
        // mapper receives null there instead of whatever title the caller set.
        if ("".equals(distributionMediaEntity.getMediaTitle())) {
            distributionMediaStaffEntity.setMediaTitle(null);
        }

        List<DistributionMediaStaffEntity> mediaStaffEntityList = distributionMediaStaffMapper.getList(distributionMediaStaffEntity);
        List<DistributionMediaStaffVo> result = new ArrayList<DistributionMediaStaffVo>();
        // The VO's picUrl is turned back into a full resource URL through OssService; save stores
        // it without the domain. The path type name always comes from the parent media, not from
        // the row.
        result = mediaStaffEntityList.stream().map(mediaStaff -> {
            DistributionMediaStaffVo distributionMediaStaffVo = new DistributionMediaStaffVo();
            BeanUtils.copyProperties(mediaStaff, distributionMediaStaffVo);
            distributionMediaStaffVo.setPicUrl(ossService.getImageResoure(mediaStaff.getPicUrl()));
            distributionMediaStaffVo.setPathTypeName(MediaPathTypeEnum.getName(distributionMediaEntity.getPathType()));
            // Distributor fields are filled only when the row has a relation id. If the relation
            // is missing, the staff name is "未知". If the distributor is missing, the name and
            // phone become "". Status 1 shows "可用" and any other value shows "禁用".
            if (mediaStaff.getDistributorRelationId() != null) {
                DistributorRelationEntity distributorRelationEntity = distributorRelationInterface.selectByPrimaryKey(mediaStaff.getDistributorRelationId());
                if (distributorRelationEntity != null) {
                    distributionMediaStaffVo.setDistributorRelationCode(distributorRelationEntity.getDistributorRelationCode());
                    DistributorEntity distribution = distributorInterface.selectByPrimaryKey(distributorRelationEntity.getDistributorId());
                    distributionMediaStaffVo.setStaffName(distribution == null ? "" : distribution.getDistributorName());
                    distributionMediaStaffVo.setDistributorRelationId(mediaStaff.getDistributorRelationId());
                    distributionMediaStaffVo.setDistributorPhone(distribution != null && StringUtils.isNotEmpty(distribution.getDistributorPhone()) ? distribution.getDistributorPhone() : "");
                    distributionMediaStaffVo.setStatus(distributorRelationEntity.getStatus());
                    distributionMediaStaffVo.setStatusName(distributorRelationEntity.getStatus() == 1 ? "可用" : "禁用");
                } else {
                    distributionMediaStaffVo.setStaffName("未知");
                }
            }

            //推广类型
            String itemDesc = "";
            // This branch tests the parent media's path type, while the later branches test the
            // row's own path type. In every branch, itemId is the lookup key; here it is passed to
            // getActiveEntityByQrcode.
            if (MediaPathTypeEnum.ACTIVE_DETAIL.getValue() == distributionMediaEntity.getPathType()) {
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(mediaStaff.getItemId());
                itemDesc += activeEntity != null ? activeEntity.getActiveName() : "";
                distributionMediaStaffVo.setActiveNo(activeEntity != null ? activeEntity.getActiveNo() : "");
            } else if (MediaPathTypeEnum.PRODUCT_DETAIL.getValue() == mediaStaff.getPathType()) {
                MallProductEntity product = productInterface.getProduct(mediaStaff.getItemId());
                itemDesc += product != null ? product.getProName() : "";
            } else if (MediaPathTypeEnum.PROMOTION_DETAIL.getValue() == mediaStaff.getPathType()) {
                MallPromotionEntity promotion = promotionInterface.getPromotion(mediaStaff.getItemId());
                itemDesc += promotion != null ? promotion.getPromotionName() : "";
            } else if (MediaPathTypeEnum.GROUP_DETAIL.getValue() == mediaStaff.getPathType()) {
                MallProductGroupEntity group = groupInterface.getGroup(mediaStaff.getItemId());
                itemDesc += group != null ? group.getGroupName() : "";
            } else {
                // For any other path type, the remark is just the type name. Matched branches
                // whose item is not found leave the remark as "".
                itemDesc = MediaPathTypeEnum.getName(distributionMediaEntity.getPathType());
            }

            distributionMediaStaffVo.setRemark(itemDesc);
            return distributionMediaStaffVo;
        }).collect(Collectors.toList());
        return result;
    }

    /**
     * Order matters: the upload reads the picUrl as received, then the domain is stripped, the
     * links are built, and finally the upsert runs. A failed upload or scheme call does not stop
     * the save.
     */
    @Override
    public BaseJsonVo save(DistributionMediaStaffEntity distributionMediaStaffEntity) {
        logger.info("保存服务人员素材:{}", JsonUtils.toJson(distributionMediaStaffEntity,false));
        String picUrl = distributionMediaStaffEntity.getPicUrl();

        try {
            // The token is fetched for platform id 7. Any exception is only logged, so the record
            // is still saved with picQyMediaId unset.
            File file = FileUtils.getFile(picUrl);
            Media image = UploadMediaAPI.uploadTempFile(weiXinBaseInterface.getAccessTokenValueByPlatformId(7), file, "image");
            //上传到企业微信成功后返回的media id,发送临时素材时需要使用到的id
            distributionMediaStaffEntity.setPicQyMediaId(image.getMedia_id());
        } catch (Exception e) {
            logger.error("新增客服素材失败", e);
        }

        //去掉OSS图片的域名
        distributionMediaStaffEntity.setPicUrl(ossService.removeUrlDomain(distributionMediaStaffEntity.getPicUrl()));

        // inviteCode stays "" when there is no relation id or the relation is not found, yet
        // ncp_bat is still put into the map in every branch.
        String inviteCode = "";
        //生成基础连接

        if (distributionMediaStaffEntity.getDistributorRelationId() != null) {
            DistributorRelationEntity distributorRelationEntity = distributorRelationInterface.selectByPrimaryKey(distributionMediaStaffEntity.getDistributorRelationId());
            if (distributorRelationEntity != null) {
                inviteCode = distributorRelationEntity.getDistributorRelationCode();
            }
        }
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");
        // activeType is -1 on every path. linkType is 1 for activities and equals the path type
        // value otherwise.
        int activeType = -1;
        int linkType = 1;
        Map<String,Object> map = new HashMap<String,Object>();
        if (MediaPathTypeEnum.ACTIVE_DETAIL.getValue() == distributionMediaStaffEntity.getPathType()) {
            activeType = -1;
            linkType = 1;
            //添加活动编号
            ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(distributionMediaStaffEntity.getItemId());

            // activeNo and bindCode come from the activity looked up by itemId, and both are ""
            // when none is found.
            map.put("activeNo", activeEntity != null ? activeEntity.getActiveNo() : "");
            map.put("bindCode", activeEntity != null ? activeEntity.getBindCode() : "");
            map.put("ncp_bat", inviteCode);
            baseJsonVo = miniSchemeInterface.getMiniSchemeSystem(linkType,activeType,map);
        } else if (MediaPathTypeEnum.PRODUCT_DETAIL.getValue() == distributionMediaStaffEntity.getPathType() ||
                MediaPathTypeEnum.PROMOTION_DETAIL.getValue() == distributionMediaStaffEntity.getPathType() ||
                MediaPathTypeEnum.GROUP_DETAIL.getValue() == distributionMediaStaffEntity.getPathType()) {
            // For product, promotion and group links, the path type value serves as both linkType
            // and productType, and itemId becomes productId.
            linkType = distributionMediaStaffEntity.getPathType();
            activeType = -1;
            map.put("productId", distributionMediaStaffEntity.getItemId());
            map.put("productType", distributionMediaStaffEntity.getPathType());
            map.put("ncp_bat", inviteCode);
            baseJsonVo = miniSchemeInterface.getMiniSchemeSystem(linkType,activeType,map);
        } else {
            //一般推广
            linkType = distributionMediaStaffEntity.getPathType();
            activeType = -1;
            map.put("ncp_bat", inviteCode);
            baseJsonVo = miniSchemeInterface.getMiniSchemeSystem(linkType,activeType,map);
        }

        // On failure, basePath, openLink, shortLink and encodeLink keep whatever the caller sent.
        // On success, basePath always gets "?"; for example, miniPath "pages/goods/index" with
        // queryPara "id=3" gives "pages/goods/index?id=3", while an empty queryPara leaves a
        // trailing "?".
        if (baseJsonVo.isSuccess()) {
            MiniSchemeEntity schemeEntity = (MiniSchemeEntity) baseJsonVo.getValue();
            distributionMediaStaffEntity.setBasePath(schemeEntity.getMiniPath() + "?" + schemeEntity.getQueryPara());
            distributionMediaStaffEntity.setOpenLink(schemeEntity.getOpenLink());
            distributionMediaStaffEntity.setShortLink(schemeEntity.getShortLink());

            // replace removes every occurrence. Tracing "pages/active/detail/index": dropping
            // "active/" gives "pages/detail/index", dropping "/index" gives "pages/detail", and
            // dropping "pages" gives "/detail".
            String urlPathName = schemeEntity.getMiniPath().replace("active/", "").replace("active1/", "").replace("/index", "");
            urlPathName = urlPathName.replace("pages", "");
            // The fixed web host is followed by the cleaned path. "?" and the query are appended
            // only when queryPara is non-empty.
            String urlLink = StringUtils.isNotEmpty(schemeEntity.getQueryPara()) ? "http://mall.example" + urlPathName + "?" + schemeEntity.getQueryPara()
                    : "http://mall.example" + urlPathName;
            try {
                // The web URL is percent-encoded so that its own "?", "&" and "=" stay inside the
                // single targeturl parameter. UTF-8 is always supported, so the catch only prints
                // the trace.
                String encodeUrl = schemeEntity.getMiniPath() + ".html?type=open&targeturl=" + URLEncoder.encode(urlLink, "utf-8");
                logger.info("推文连接:{}", encodeUrl);
                distributionMediaStaffEntity.setEncodeLink(encodeUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //查询是否已存在, 有则修改,  无则新增
        DistributionMediaStaffEntity query = new DistributionMediaStaffEntity();
        query.setDistributorRelationId(distributionMediaStaffEntity.getDistributorRelationId());
        query.setMediaId(distributionMediaStaffEntity.getMediaId());
        DistributionMediaStaffEntity temp = this.getSingle(query, 0L);
        if (temp != null && temp.getMediaStaffId() != null) {
            distributionMediaStaffEntity.setMediaStaffId(temp.getMediaStaffId());
        }

        // When no row matched, a caller-supplied mediaStaffId still leads to an update rather than
        // an insert. Only inserts set createTime.
        if (distributionMediaStaffEntity.getMediaStaffId() == null) {
            distributionMediaStaffEntity.setCreateTime(DateUtils.now());
            distributionMediaStaffMapper.insertSelective(distributionMediaStaffEntity);
        } else {
            distributionMediaStaffMapper.updateByPrimaryKeySelective(distributionMediaStaffEntity);
        }

        // This success is returned even when the upload or the scheme call failed earlier.
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Only the first page of at most 150 distributors with status 1 and group id 5 is read. The
     * returned PageInfo copies that page's paging fields and swaps in the mapped list.
     */
    @Override
    public PageInfo<DistributorLinkVo> getDistributorLinkVoList(String miniPath) {
        logger.info("连接参数:{}", miniPath);
        DistributorEntity distributorEntity = new DistributorEntity();
        distributorEntity.setStatus(1);
        distributorEntity.setGroupId(5);
        PageInfo<DistributorVo> pageInfo = distributorInterface.getDistributorPageList(1, 150, distributorEntity);
        List<DistributorLinkVo> result = pageInfo.getList().stream()
                .map(distributorVo -> {
                    DistributorLinkVo groupDistributorVo = new DistributorLinkVo();
                    BeanUtils.copyProperties(distributorVo, groupDistributorVo);
                    // split takes a regex, so "?" must be escaped. path[1], when present, holds
                    // everything after the first "?".
                    String regex = "\\?";
                    String[] path = miniPath.split(regex);
                    String code = "ncp_bat=" + distributorVo.getDistributorRelationCode();
                    if (path.length > 1) {
                        // The lowercase "code" check does not match "bindCode", so it only skips
                        // paths that already contain a code parameter. Each bindCode value that
                        // passes canGetCode appends "&code=" followed by 16 hex characters. For
                        // example, "pages/a?bindCode=X" with relation code R1 becomes
                        // "pages/a?bindCode=X&ncp_bat=R1&code=…".
                        if (!path[1].contains("code") && path[1].contains("bindCode")) {
                            for (String item : path[1].split("&")) {
                                if (item.contains("bindCode")) {
                                    String itemArr[] = item.split("=");
                                    if (itemArr.length > 1 && canGetCode(itemArr[1])) {
                                        String takeCode = RandomUtils.generateString(8);
                                        takeCode = this.encrypt16(takeCode);
                                        code += "&code=" + takeCode;
                                    }
                                }
                            }
                        }
                        // The separator depends on whether the path already had a query: "&" if it
                        // did, "?" if not.
                        groupDistributorVo.setLink(miniPath + "&" + code);
                    } else {
                        groupDistributorVo.setLink(miniPath + "?" + code);
                    }

                    // This is called with the per-distributor link, once for each distributor.
                    BaseJsonVo<MiniSchemeEntity> miniSchemeEntityBaseJsonVo = miniSchemeInterface.getMiniSchemeSystemByPara(miniPath + (path.length > 1 ? "&" : "?") + code);
                    if (miniSchemeEntityBaseJsonVo.isSuccess()) {
                        groupDistributorVo.setShortLinkUrl(miniSchemeEntityBaseJsonVo.getValue().getShortLink());
                    }

                    return groupDistributorVo;
                }).collect(Collectors.toList());

        PageInfo<DistributorLinkVo> pageInfo2 = new PageInfo<>();
        BeanUtils.copyProperties(pageInfo, pageInfo2);
        pageInfo2.setList(result);
        return pageInfo2;
    }

    /**
     * Returns true only when the activity found by this bind code has activeType 15 and has a
     * property whose key is cashTakeType and whose value is "仅一次". Objects.equals keeps null
     * fields from failing the comparison.
     */
    private boolean canGetCode(String bindCode) {
        boolean flag = false;
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity != null && Objects.equals(activeEntity.getActiveType(), Integer.valueOf(15))) {
            ActivePropertyEntity query = new ActivePropertyEntity();
            query.setBindCode(activeEntity.getBindCode());
            List<ActivePropertyEntity> propertyEntities = activePropertyMapper.getList(query);
            if (CollectionUtils.isNotEmpty(propertyEntities)) {
                flag = propertyEntities.stream()
                        .anyMatch(p -> Objects.equals(p.getPropertyKey(), "cashTakeType") && Objects.equals(p.getPropertyValue(), "仅一次"));
            }
        }
        return flag;
    }

    /**
     * Produces the MD5 digest of the string's default-charset bytes as 32 lowercase hex
     * characters. "& 0xff" turns signed bytes into 0–255, and a leading zero keeps each byte at
     * two characters; for example, byte -1 gives "ff" and byte 10 gives "0a".
     */
    public String encrypt32(String encryptStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(encryptStr.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = md5Bytes[i] & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            encryptStr = hexValue.toString();
            return encryptStr;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String encrypt16(String encryptStr) {
        // Keeps hex characters 8–23, which are digest bytes 4 through 11, giving 16 characters.
        return this.encrypt32(encryptStr).substring(8, 24);
    }
}
