/*
 * Builds the share payload of title, digest, link and image for a page, using stored share rows
 * fetched through the inherited getList along with product, promotion and group lookups. getShare
 * chooses the source text. A product whose state is not 1 gets text built in code or taken from
 * two Redis keys. Otherwise findByPage tries a page-specific row, then a trimmed page name, then
 * the default row or a hard-coded fallback. The chosen text then passes through
 * getShareProductContent, which fills {field} tokens from an entity and erases any token left
 * over. getDefaultShare skips the page lookup and formats the default row with MessageFormat and
 * an inviteId parameter instead.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.ShareMapper;
import cc.mirifen.mall.entity.distribution.ShareEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.ShareInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.github.pagehelper.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShareService extends BaseService<ShareEntity, Integer> implements ShareInterface {

    @Autowired
    ShareMapper shareMapper;

    @Autowired
    OssService ossService;
    @Autowired
    MallProductInterface productInterface;

    @Autowired
    MallPromotionInterface promotionInterface;

    @Autowired
    MallGroupInterface groupInterface;
    @Autowired
    CustomerInterface customerInterface;
    @Autowired
    private MallProductPicInterface mallProductPicInterface;
    @Autowired
    private MallPromotionProductInterface mallPromotionProductInterface;


    /**
     * Searches only non-default rows (defaultConfig 0), in up to two passes, and returns the first
     * match. Pass one strips the query, so "/a/goods.html?id=3" becomes "/a/goods.html". Pass two
     * keeps the last path segment up to its first dot, "goods". On platform 4 it keeps that
     * segment up to its query instead, "goods.html".
     */
    @Override
    public ShareEntity findByPage(String page, Integer platformId) {
        ShareEntity param = new ShareEntity();
        // A "?" at index 0 is not stripped, because the test is greater than 0.
        param.setPageName(page.indexOf("?") >0 ? page.substring(0,page.indexOf("?")) : page);
        param.setDefaultConfig(0);

        List<ShareEntity> list =   getList(param);

        logger.info("findByPage:" + (page.indexOf("?") > 0 ? page.substring(0, page.indexOf("?")) : page));
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        // String.split drops trailing empty strings, so a path ending in "/" would give the
        // segment before it; getShare appends index.html to such URLs first.
        String[] pageUrls = page.split("/");
        page = pageUrls[pageUrls.length - 1].split("\\.")[0];
        // platformId must not be null, since the comparison unboxes it.
        if (4 == platformId) {
            logger.info("page0:{}", page);
            page = pageUrls[pageUrls.length - 1].split("\\?")[0];
        }

        // The same param object is reused, so defaultConfig 0 still applies to this second query.
        param.setPageName(page);
        list =   getList(param);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return getDefaultShareEntity();
    }

    /**
     * Returns the first row flagged defaultConfig 1. If there is none, it returns the query object
     * filled with a fixed title, digest and image path, so its shareUrl and shareImageUrl1 stay
     * unset.
     */
    private ShareEntity getDefaultShareEntity()
    {
        ShareEntity param = new ShareEntity();
        param.setDefaultConfig(1);
        List<ShareEntity> listDefault =  getList(param);
        if(listDefault!=null && listDefault.size()>0)
        {
            return listDefault.get(0);
        }

        param.setShareDigest("示例的伙伴们");
        param.setShareTitle("示例的伙伴们");
        param.setShareImageUrl("imgStorage/3075236650530049932.png");

        return param;

    }


    /**
     * A null or empty pageUrl returns the error result without any lookup.
     */
    @Override
    public BaseJsonVo getShare(String pageUrl, String inviteCode, String customerId,String nickName,String productId, Integer groupType, int platformId) {
        if (StringUtils.isNotEmpty(pageUrl)) {
            if (pageUrl.endsWith("/")) {
                pageUrl += "index.html";
            }
            ShareEntity share = null;
            Map<String, Object> shareMap = new HashMap<>();
            // qrcodeUrl is always present and stays empty unless the product branch sets it.
            shareMap.put("qrcodeUrl","");
            if(StringUtils.isNotEmpty(productId))
            {
                MallProductEntity productEntity = productInterface.getProduct(productId);
                // A missing product, or one with proState 1, falls back to the page config, the
                // same as when no productId is given.
                if(productEntity!=null && productEntity.getProState()!=1)
                {
                    share = new ShareEntity();
                    String title ="@" + (StringUtils.isNotEmpty(nickName)?nickName:"示例的伙伴们") + "想邀请你一起逛一逛示例博物馆";
                    String digest = String.format("我正在示例博物馆参观，里面的藏品竟然会说话。#示例博物馆里面的藏品竟然活过来了，快来看看！",productEntity.getProName());

                    // A Redis value replaces the built-in text entirely; its {productName} and
                    // {nickName} tokens are filled here, and a null nickName becomes empty text.
                    Object titleObject = redisCacheUtil.get("MUSEUM_SHARE_TITLE");
                    Object digestObject = redisCacheUtil.get("MUSEUM_SHARE_DIGEST");
                    if(titleObject!=null)
                    {
                        title = titleObject.toString();
                        title = title.replace("{productName}",productEntity.getProName()).replace("{nickName}",nickName==null?"":nickName);
                    }
                    if(digestObject!=null)
                    {
                        digest = digestObject.toString();
                        digest = digest.replace("{productName}",productEntity.getProName()).replace("{nickName}",nickName==null?"":nickName);
                    }
                    share.setShareTitle(title);
                    share.setShareDigest(digest);
                    // shareImageUrl1 stays null on this entity, so getShareProudctPic finds no
                    // picture parameter and returns this path resolved through OSS.
                    share.setShareImageUrl("1000/sysImg/BF429A38-3F40-49FF-8A13-00F0132FE482.png");

                  shareMap.put("qrcodeUrl", ossService.getImageResoure("1000/sysImg/14897d5784d04a74a53a35599b7b7e3g.jpg"));
                }
                else
                {
                    share = findByPage(pageUrl, platformId);
                }
            }
            else
            {
                share = findByPage(pageUrl, platformId);
            }
            // Empty title or digest becomes null rather than an empty string; non-empty text may
            // still gain values from getShareProductContent.
            shareMap.put("title", StringUtil.isEmpty(share.getShareTitle()) ? null : getShareProductContent(share.getShareTitle(),nickName,productId,groupType));
            shareMap.put("digest", StringUtil.isEmpty(share.getShareDigest()) ? null: getShareProductContent(share.getShareDigest(),nickName,productId,groupType));
            // A configured shareUrl wins over pageUrl. The separator depends on an existing query:
            // "p.html?x=1" with code "ab" gives "p.html?x=1&ncp_bat=ab".
            shareMap.put("url", StringUtil.isEmpty(share.getShareUrl()) ? pageUrl + (pageUrl.contains("?") ? "&" : "?") + "ncp_bat=" + inviteCode: (share.getShareUrl()+(share.getShareUrl().contains("?")?"&":"?")+"ncp_bat="+inviteCode));
            shareMap.put("imageUrl",getShareProudctPic(share.getShareImageUrl1(),share.getShareImageUrl(),productId,groupType));
            shareMap.put("ncp_bat", inviteCode);

            return BaseJsonVo.success(shareMap);
        }
        return BaseJsonVo.error("没有配置分享");
    }

    /**
     * Returns a product picture URL, as stored, when productId, groupType and a parsable picParam
     * are all present. Otherwise it returns the default image resolved through OSS, or null when
     * there is none. The default is resolved before this check either way.
     */
    private String getShareProudctPic(String picParam,String picDefault,String productId,Integer groupType)
    {
       String defaultpicUrl =  StringUtil.isEmpty(picDefault) ? null : ossService.getImageResoure(picDefault);
        if(StringUtils.isNotEmpty(productId) && groupType!=null)
        {

                Map<String, Integer> map = getPicIndexByPicParam(picParam,groupType);
            if(map!=null) {
                // Pictures are looked up under the real id, which for groupType 1 is the promotion
                // product id.
                productId = getrealId(productId, groupType);
                List<String> lst = mallProductPicInterface.getProductPicUrl(productId, map.get("picType"));
                if (lst != null && lst.size() > 0) {
                    String picurl = "";
                    // An index past the list end falls back to the first picture, as does an empty
                    // entry: "{picList[3]}" with two pictures returns entry 0.
                    if (lst.size() > map.get("index")) {
                        picurl = lst.get(map.get("index"));
                        if(StringUtils.isEmpty(picurl))
                        {
                            picurl = lst.get(0);
                        }
                    } else {
                        picurl = lst.get(0);
                    }
                    if (StringUtils.isNotEmpty(picurl)) {
                        return picurl;
                    }
                }
            }
        }

        return defaultpicUrl;
    }

    /**
     * For groupType 1 the given id is looked up as a promotion product record and its
     * promotionProductId is returned. Other types, or a missing record, keep the id unchanged.
     */
    private String getrealId(String productId,Integer groupType)
    {
        if(groupType==1)
        {
            MallPromotionProductEntity promotionProductEntity = mallPromotionProductInterface.getPromotionProductEntity(productId);
            if(promotionProductEntity!=null)
            {
                return promotionProductEntity.getPromotionProductId();
            }
        }

        return productId;
    }
    /**
     * Parses a picture parameter such as "{picBig[2]}" into its picture type and list index.
     * Returns null when the parameter is empty or malformed.
     */
    private Map<String,Integer> getPicIndexByPicParam(String picParam,Integer groupType)
    {
       if(StringUtils.isEmpty(picParam))
       {
           return null;
       }
       try
       {
           // "{picBig[2]}" splits into "{picBig" and "2]}"; no "[" or more than one gives a part
           // count other than two.
           String[] parts = picParam.split("\\[");
           if(parts.length!=2)
           {
               return null;
           }
           String pic = parts[0];
           pic = pic.replace("{","").trim();
           // A non-numeric index throws NumberFormatException, which the catch turns into a null
           // result.
           Integer index = Integer.parseInt(parts[1].split("\\]")[0].trim());
           Integer picType =  getPicType(pic,groupType);
           Map<String,Integer> map=new HashedMap();
           map.put("picType",picType);
           map.put("index",index);
           return map;
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
       return null;
    }


    /*
     * Picture type is an offset by group type (1: 100, 2: 50, 4: 0, 5: 150)
     * plus 1..7 for picBig, picList, picNutrition, picBuy, picSmall, picDetail, picRecommend.
     * Unknown names are treated as picSmall.
     */
        private Integer getPicType(String picParam,Integer groupType)
        {

            // groupType values other than 1, 2, 4 and 5 keep offset 0, so groupType 3 with picList
            // gives 2.
            Integer pre = 0;
            if(groupType ==1)
            {
                pre = 100;
            }

            if(groupType ==2)
            {
                pre = 50;
            }

            if(groupType ==4)
            {
                pre = 0;
            }

            if(groupType ==5)
            {
                pre = 150;
            }

            switch (picParam)
            {
                case "picBig":
                    return pre+1;
                case "picList":
                    return pre + 2;
                case "picNutrition":
                    return pre + 3;
                case "picBuy":
                    return  pre  + 4;
                case "picSmall":
                    return pre +5;
                case "picDetail":
                    return  pre +6;
                case "picRecommend":
                    return pre  + 7;
                default:
                    return pre + 5;
            }
        }

    /**
     * Fills {nickName} only when a nick name is given. For groupType 1, 2 or 4 it then loads the
     * promotion, group or product by productId and fills {field} tokens from that entity. Any
     * token still unfilled is erased, including {nickName} when no name was given.
     */
    private String  getShareProductContent(String content,String nickName,String productId,Integer groupType)
    {
        if(StringUtil.isNotEmpty(nickName)) {
            content = content.replace("{nickName}", nickName);
        }
        // Other groupType values such as 5, or a null productId, skip the entity lookup and only
        // strip tokens.
        if(groupType!=null && productId!=null)
        {
            if(groupType ==1)
            {
                MallPromotionEntity productEntity = promotionInterface.getPromotion(productId);

                if(productEntity!=null)
                {

                    content =replaceContent(content,productEntity);
                }
            }


            if(groupType==2)
            {
                MallProductGroupEntity productEntity = groupInterface.getGroup(productId);
                if(productEntity!=null)
                {
                    content =replaceContent(content,productEntity);
                }
            }

            if(groupType ==4)
            {
                MallProductEntity productEntity = productInterface.getProduct(productId);
                if(productEntity!=null)
                {
                    content =replaceContent(content,productEntity);
                }
            }


               return  replaceEmptyTagContent(content);
        }
        else
        {
            return  replaceEmptyTagContent(content);
        }

    }

    /**
     * Erases every brace token, so "Hi {nickName}, see {x}" becomes "Hi , see ".
     */
    private <T> String replaceEmptyTagContent(String content)
    {
        List<String> filters = extractMessageByRegular(content);
        for(String filter : filters)
        {
            content = content.replace("{" + filter + "}", "");
        }
        return  content;
    }


    /**
     * Each token name is read as a field of the entity, and a null value leaves the token in place
     * for replaceEmptyTagContent to erase. If reading a field throws, the remaining tokens are
     * skipped, earlier replacements are kept, and the trace is printed.
     */
    private   <T>  String replaceContent(String content,T t)
    {
        try {
            List<String> filters = extractMessageByRegular(content);
            for(String filter : filters)
            {
                Object value = BeanUtils.getFieldValue(t, filter);
                if(value!=null) {
                    content = content.replace("{" + filter + "}", value.toString());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  content;
    }

    /**
     * Returns token names without braces, in order and with duplicates: "a{x}b{y}{x}" gives [x, y,
     * x]. "{}" gives an empty name, and "{a{b}" gives "a{b".
     */
    public List<String> extractMessageByRegular(String msg) {
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("\\{([^}]*)\\}");
        Matcher m = p.matcher(msg);
        while (m.find()) {
            list.add(m.group().substring(1, m.group().length() - 1));
        }
        return list;
    }



    /**
     * Always uses the default config and ignores productId and groupType. MessageFormat puts the
     * nick name into {0}, so these templates need numbered arguments; a named token such as
     * {nickName} makes MessageFormat throw IllegalArgumentException.
     */
    @Override
    public BaseJsonVo getDefaultShare(String pageUrl, String inviteCode,String customerId,String nickName,String productId,Integer groupType) {
        ShareEntity share  = getDefaultShareEntity();
        Map<String, Object> shareMap = new HashMap<>();
        shareMap.put("title", StringUtil.isEmpty(share.getShareTitle()) ? null : MessageFormat.format(share.getShareTitle(), nickName));
        shareMap.put("digest", StringUtil.isEmpty(share.getShareDigest()) ? null : MessageFormat.format(share.getShareDigest(), nickName));
        // An existing inviteId parameter is replaced by one carrying customerId. The text before
        // it, minus the preceding separator, is kept, and any parameters after its value are
        // carried over. "p.html?a=1&inviteId=7&b=2" with code "ab" and customer 9 gives
        // "p.html?a=1&ncp_bat=ab&inviteId=9&b=2".
        if(pageUrl!=null && pageUrl.contains("inviteId="))
        {
            int inviteIndex = pageUrl.indexOf("inviteId=");
            String tempUrl = pageUrl.substring(inviteIndex);
            String otherPara = "";
            boolean hasOther = false;
            if( tempUrl.indexOf("&")>0)
            {
                hasOther =true;

                otherPara =  tempUrl.substring(tempUrl.indexOf("&"));
            }
            else {
                // With nothing after the inviteId value, "p.html?inviteId=7" is cut to "p.html?",
                // and the next step drops the "?" too, giving "p.html?ncp_bat=ab&inviteId=9".
                pageUrl = pageUrl.substring(0,inviteIndex);
            }
            logger.info("pageUrl:{}",pageUrl.substring(0,inviteIndex-1)+"&inviteId="+customerId+otherPara);
            // A configured shareUrl takes precedence, and in that case the parameters found after
            // inviteId are not carried over.
            shareMap.put("url", StringUtil.isEmpty(share.getShareUrl()) ? pageUrl==null?null:(pageUrl.substring(0,inviteIndex-1) + (pageUrl.substring(0,inviteIndex-1).contains("?") ? "&" : "?" ) + "ncp_bat=" + inviteCode+"&inviteId="+customerId+otherPara): (share.getShareUrl()+(share.getShareUrl().contains("?")?"&":"?")+"ncp_bat="+inviteCode+"&inviteId="+customerId));

        }
        else {
            // Without an existing inviteId, both parameters are appended, joined with "&" when the
            // URL already has a query.
            shareMap.put("url", StringUtil.isEmpty(share.getShareUrl()) ? pageUrl == null ? null : pageUrl + (pageUrl.contains("?") ? "&" : "?") + "ncp_bat=" + inviteCode + "&inviteId=" + customerId : (share.getShareUrl() + (share.getShareUrl().contains("?") ? "&" : "?") + "ncp_bat=" + inviteCode+"&inviteId="+customerId));
        }
        // Unlike getShare, the image here is always the config image through OSS and never a
        // product picture.
        shareMap.put("imageUrl", StringUtil.isEmpty(share.getShareImageUrl()) ? null : ossService.getImageResoure(share.getShareImageUrl()));
        logger.info("分享url:{}",shareMap.get("url"));

        shareMap.put("ncp_bat", inviteCode);

        return BaseJsonVo.success(shareMap);
    }
}
