/*
 * Creates, stores and looks up the qrcodes of activities. A save checks the qrcode name, loads the
 * activity, evicts the memcached entries for the qrcode, and for a new record draws a 32-character
 * scene string. It then makes the image, uploads it to OSS and inserts the row; an existing record
 * is updated in place. The image comes from a WeChat permanent qrcode, from a pooled customer
 * qrcode, or from a plain URL carrying the bindCode. The read methods cache results for 300
 * seconds per parameter. copyActiveQrCode re-saves each qrcode of one activity under another
 * activity and copies its coupons and pictures.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveQrcodeMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePageInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.qrcode.QrcodeUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.popular.api.QrcodeAPI;

@Service
public class ActiveQrcodeService extends BaseService implements ActiveQrcodeInterface {

    @Autowired
    private ActiveQrcodeMapper activeQrcodeMapper;

    @Autowired
    private ActiveInterface activeService;

    @Autowired
    private CustomerQrcodeInterface customerQrcodeService;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Autowired
    private MallProductPicInterface picService;

    @Autowired
    private MemcachedService memcachedService;

    @Override
    @Transactional
    public BaseJsonVo generateQrcode4Parameter(ActiveQrcodeEntity activeQrcode, ActiveEntity activeEntity) {

         //   从数据库获取二维码
        if (Integer.valueOf(1).equals(activeEntity.getPlatformId())) {
            // Platform id 1 takes the next unused customer qrcode from the pool; its scene string
            // becomes this record's scene string and bindCode.
            CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeService.getCustomerQrcode4notUsed(293);
            if (customerQrcodeEntity != null) {
                activeQrcode.setSceneStr(customerQrcodeEntity.getSceneStr());
                activeQrcode.setQrcodeImageUrl(customerQrcodeEntity.getQrcodeImageUrl());

                String fileName = activeQrcode.getSceneStr() + ".png";
                String qrCodeUrl = customerQrcodeEntity.getQrcodeUrl();
                // The image path is the QRCODE_IMG_STORAGE directory with "$date" replaced by
                // today's date as eight yyyyMMdd digits, followed by the scene string and ".png".
                String qrcodeImageUrl = AliyunOSSDir.QRCODE_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;

                activeQrcode.setQrcodeImageUrl(qrcodeImageUrl);
                activeQrcode.setQrcodeUrl(customerQrcodeEntity.getQrcodeUrl());
                activeQrcode.setBindCode(activeQrcode.getSceneStr());

                try {
                    // Renders a 500 by 500 image and uploads it to the computed path; on any
                    // exception the method returns an error before the pool row is deleted, so
                    // that pool entry stays available.
                    InputStream is =  QrcodeUtils.gen(qrCodeUrl ,customerQrcodeEntity.getQrcodeUrl(), 500, 500);
                    ossService.uploadFile(activeQrcode.getQrcodeImageUrl(), is);//上传到OSS系统
                } catch (Exception e) {
                    e.printStackTrace();
                    return BaseJsonVo.error("生成二维码失败");
                }
                //已使用的个人二维码从库中删除
                customerQrcodeService.deleteCustomerQrcodeById(customerQrcodeEntity.getId());
            } else {
                logger.info("永乐二维码已使用完毕.");
            }
        } else {
            activeQrcode.setSceneStr(activeQrcode.getSceneStr());
            String fileName = activeQrcode.getSceneStr() + ".png";
            // Other platforms request a permanent WeChat qrcode for the existing scene string,
            // using the access token stored for the activity's platform; the returned URL is what
            // the image encodes.
            String acessToken = weiXinBaseService.getWeixinBaseByFlatformId(activeEntity.getPlatformId()).getAccessToken();
            String qrCodeUrl =  QrcodeAPI.qrcodeCreateFinal(acessToken, activeQrcode.getSceneStr()).getUrl();

            String qrcodeImageUrl = AliyunOSSDir.QRCODE_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;
            activeQrcode.setQrcodeUrl(qrCodeUrl);
            activeQrcode.setQrcodeImageUrl(qrcodeImageUrl);

            try {
                InputStream is =  QrcodeUtils.gen(qrCodeUrl ,activeQrcode.getQrcodeImageUrl(), 500, 500);
                ossService.uploadFile(activeQrcode.getQrcodeImageUrl(), is);//上传到OSS系统
            } catch (Exception e) {
                e.printStackTrace();
                return BaseJsonVo.error("生成二维码失败");
            }
        }

        return BaseJsonVo.success("");
    }

    /**
     * Cached for 300 seconds per bindcode; returns the first matching row, or null when there is
     * none.
     */
    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getQrcode", expiration = 5*60)
    @Override
    public ActiveQrcodeEntity getQrcode(@ParameterValueKeyProvider String bindcode) {
        ActiveQrcodeEntity param = new ActiveQrcodeEntity();
        param.setBindCode(bindcode);
        List<ActiveQrcodeEntity> list = activeQrcodeMapper.getList(param);
        if(null!=list&&list.size()>0){
            return list.get(0);
        }
        return null;
    }


    @Override
    public String getDailyCheckInHeadPic(String bindCode){
        // URL of the first ACT_HEAD picture of the bindCode, or an empty string when there is
        // none.
        List<MallProductPicEntity> picList =  picService.getProductPics(bindCode,ProductPicTypeEnum.ACT_HEAD.getValue());
        return (null ==picList || picList.size() ==0)?"":picList.get(0).getFullRelativeUrl();

    }

    @Override
    public String getDailyCheckInPic(String bindCode, int sn) {
        // Same as the head picture, but for ACT_DETAILBIG pictures with sn passed through to the
        // query; an empty string means no picture.
        List<MallProductPicEntity> picList =  picService.getProductPics(bindCode,ProductPicTypeEnum.ACT_DETAILBIG.getValue(),sn);
        return (null ==picList || picList.size() ==0)?"":picList.get(0).getFullRelativeUrl();
    }


    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getActiveQrcode", expiration = 5*60)
    @Override
    public ActiveQrcodeEntity getActiveQrcode(@ParameterValueKeyProvider Integer id){
        return activeQrcodeMapper.selectByPrimaryKey(id);
    }

    /**
     * Used by both save methods before anything is written; only a success result lets a save go
     * on.
     */
    private BaseJsonVo checkeActiveQrCode(ActiveQrcodeEntity activeQrCode){
        if (activeQrCode.getQrcodeName().isEmpty()) return BaseJsonVo.error("二维码名称为空");
        // The record counts as new when bindCode is null or the id is null or 0. In that case the
        // name must not exist on any row.
        if (activeQrCode.getBindCode() == null || activeQrCode.getActiveQrcodeId() == null || activeQrCode.getActiveQrcodeId() == 0){
            if (checQrcodeName(activeQrCode)) return BaseJsonVo.error("二维码名称已存在");
        }else {
            //修改时名称有变化才检查重名
            ActiveQrcodeEntity temp = activeQrcodeMapper.selectByPrimaryKey(activeQrCode.getActiveQrcodeId());
            // When the stored row cannot be found by id, no duplicate-name check runs and
            // validation passes.
            if (temp != null && !activeQrCode.getQrcodeName().equals(temp.getQrcodeName())){
                if (checQrcodeName(activeQrCode)) return BaseJsonVo.error("二维码名称已存在");
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * True when any row, including the record's own, already has this name; that is why the caller
     * checks only for new records or changed names.
     */
    private boolean checQrcodeName(ActiveQrcodeEntity activeQrCode){
        ActiveQrcodeEntity temp = new ActiveQrcodeEntity();
        temp.setQrcodeName(activeQrCode.getQrcodeName());
        if (activeQrcodeMapper.existsByEntity(temp) >= 1){
            return true;
        }
        return false;
    }


    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getActiveQrcodeByQrcode", expiration = 5*60)
    @Override
    public ActiveQrcodeEntity getActiveQrcode(@ParameterValueKeyProvider String bindCode){
        if(StringUtils.isEmpty(bindCode)){
            logger.info("查询bindcode为空");
            return null;
        }
        logger.info("bindCode={}",bindCode);
        // Bind codes made by saveActiveQrcode are UUIDs without dashes, 32 hex characters, so a
        // shorter code is first resolved as an activity's qrcode. The row is then looked up by
        // that activity's activeNo; when no activity matches, the bindCode lookup below still
        // runs.
        if(bindCode.length()<32){
            ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
            if(null!=activeEntity){
                ActiveQrcodeEntity qrcodeEntity = new ActiveQrcodeEntity();
                qrcodeEntity.setActiveNo(activeEntity.getActiveNo());
                return getActiveQrcode(qrcodeEntity);
            }
        }
        return activeQrcodeMapper.getActiveQrcodeByQrBindCode(bindCode);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getActiveNoQrcode", expiration = 5*60)
    public String getActiveNoQrcode(@ParameterValueKeyProvider String bindCode){
        // Returns an empty string rather than null when no qrcode matches.
        ActiveQrcodeEntity activeQrcodeEntity = getActiveQrcode(bindCode);
        return activeQrcodeEntity==null?"":activeQrcodeEntity.getActiveNo();
    }


    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getQrcodeList", expiration = 5*60)
    @Override
    public List<ActiveQrcodeEntity> getQrcodeList(@ParameterValueKeyProvider String bindcode){
        List<ActiveQrcodeEntity> list = new ArrayList<>();
        if(StringUtils.isEmpty(bindcode)){
            logger.info("查询bindcode为空");
            return list;
        }
        // A code shorter than 32 characters lists all qrcodes of the matching activity; if no
        // activity matches, the result is empty, with no fallback to the bindCode query.
        if(bindcode.length()<32){
            ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindcode);
            if(null==activeEntity){
                return list;
            }
            ActiveQrcodeEntity qrcodeEntity = new ActiveQrcodeEntity();
            qrcodeEntity.setActiveNo(activeEntity.getActiveNo());
            return activeQrcodeMapper.getList(qrcodeEntity);
        }
        return activeQrcodeMapper.getActiveQrcodeListByCode(bindcode);
    }


    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getQrcodeListByActiveNo", expiration = 5*60)
    @Override
    public List<ActiveQrcodeEntity> getQrcodeListByActiveNo(@ParameterValueKeyProvider String activeNo) {
        List<ActiveQrcodeEntity> list = new ArrayList<>();
        // An empty activeNo returns an empty list, not null.
        if(StringUtils.isEmpty(activeNo)){
            logger.info("查询activeNo为空");
            return list;
        }
        ActiveQrcodeEntity qrcodeEntity = new ActiveQrcodeEntity();
        qrcodeEntity.setActiveNo(activeNo);
        return activeQrcodeMapper.getList(qrcodeEntity);
    }

    @ReadThroughSingleCache(namespace = "ActiveQrcodeService.getActiveQrcodeByQrcode", expiration = 5*60)
    @Override
    public ActiveQrcodeEntity getActiveQrcode(@ParameterValueKeyProvider(order = 0) String bindCode, @ParameterValueKeyProvider(order = 1) Integer activeType) {
        // Uses getQrcodeList's rules, so a short code matches by activity and a 32-character code
        // by bindCode.
        List<ActiveQrcodeEntity> list = this.getQrcodeList(bindCode);
        // Picks the first qrcode of the given type, or null when none matches. Unboxing throws
        // when activeType is null.
        return list.stream().filter(q -> q.getActiveType().intValue() == activeType.intValue()).findFirst().orElse(null);
    }

    @Override
    public ActiveQrcodeEntity getActiveQrcode(ActiveQrcodeEntity qrcodeEntity) {
        return activeQrcodeMapper.getSingle(qrcodeEntity);
    }

    /**
     * Evicts the cached reads for this qrcode so the next read goes to the database. The keys come
     * from the entity as it arrives, so for a new record they use the bindCode and id it carried
     * before a scene string was assigned. A null entity evicts nothing.
     */
    private void removeCache(ActiveQrcodeEntity activeQrcodeEntity, ActiveEntity activeEntity){
        if(null!=activeQrcodeEntity){
            memcachedService.delete("ActiveQrcodeService.getQrcode", activeQrcodeEntity.getBindCode());
            // Composite key of bindCode and activeType as text, for the two-parameter lookup.
            memcachedService.delete("ActiveQrcodeService.getActiveQrcodeByQrcode",new String[]{activeQrcodeEntity.getBindCode(),activeQrcodeEntity.getActiveType()+""});
            memcachedService.delete("ActiveQrcodeService.getQrcodeList", activeQrcodeEntity.getBindCode());
            memcachedService.delete("ActiveQrcodeService.getActiveNoQrcode", activeQrcodeEntity.getBindCode());
            memcachedService.delete("ActiveQrcodeService.getActiveQrcodeByQrcode", activeQrcodeEntity.getBindCode());
            memcachedService.delete("ActiveQrcodeService.getActiveQrcode", activeQrcodeEntity.getActiveQrcodeId()+"");
            memcachedService.delete("ActiveQrcodeService.getQrcodeListByActiveNo", activeQrcodeEntity.getActiveNo());
            // Also evicts the activity lookup that the short-code branches depend on.
            memcachedService.delete("ActiveService.getActiveEntityByQrcode", activeQrcodeEntity.getBindCode());
            if(null!=activeEntity) {
                memcachedService.delete("ActiveQrcodeService.getActiveQrcodeByQrcode",activeEntity.getBindCode());
            }
        }
    }

    /**
     * Receives the activity and the qrcode's bindCode after each save of the first save method.
     */
    @Autowired
    private ActivePageInterface activePageInterface;

    /**
     * 保存或更新二维码
     *
     * @param activeQrcode
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo saveActiveQrcode(ActiveQrcodeEntity activeQrcode) {
        // A failed check is returned at once, before the cache, the database or any image is
        // touched.
        BaseJsonVo result = checkeActiveQrCode(activeQrcode);
        ActiveEntity activeEntity = new ActiveEntity();
        if (result.isSuccess()) {
            // The activity supplies the platform id for image generation and is passed to
            // saveActivePage at the end.
            activeEntity = activeService.getActiveEntity(activeQrcode.getActiveNo());
            removeCache(activeQrcode,activeEntity);
            // Only the id decides insert or update here, while the name check also treats a null
            // bindCode as new.
            if (activeQrcode.getActiveQrcodeId() == null || activeQrcode.getActiveQrcodeId() == 0) {
                // A random UUID with its dashes removed gives 32 hex characters; it becomes both
                // the scene string and the bindCode.
                activeQrcode.setSceneStr(UUID.randomUUID().toString().replace("-", ""));
                activeQrcode.setCreateTime(DateUtils.now());
                activeQrcode.setBindCode(activeQrcode.getSceneStr());
                // Fills defaults so the inserted row carries no null in these fields.
                if (activeQrcode.getKeywordId() == null) {
                    activeQrcode.setKeywordId(0);
                }
                if (activeQrcode.getShareCount() == null) {
                    activeQrcode.setShareCount(0);
                }
                if (StringUtils.isEmpty(activeQrcode.getShareMedia())) {
                    activeQrcode.setShareMedia("");
                }
                if (StringUtils.isEmpty(activeQrcode.getUserId())) {
                    activeQrcode.setUserId("");
                }
                String fileName = activeQrcode.getSceneStr() + ".png";
                BaseJsonVo baseJsonVo = new BaseJsonVo();
                // Switching on the Integer unboxes it, so a null activeType throws
                // NullPointerException; types other than 1 and 2 skip image generation.
                switch (activeQrcode.getActiveType()) {
                    case 1:// 带参数的二维码生成
                        baseJsonVo = generateQrcode4Parameter(activeQrcode, activeEntity);
                        break;
                    case 2:// 普通二维码生成
                        baseJsonVo = generateQrcode4Normal(activeQrcode, fileName);
                        break;
                }
                // A generation failure returns before the insert, so no row is written without an
                // image.
                if (!baseJsonVo.isSuccess()) {
                    return baseJsonVo;
                }
                activeQrcodeMapper.insert(activeQrcode);
                ActivePageEntity activePageEntity = activePageInterface.getActivePageEntityByActiveNo(activeEntity.getActiveNo());
                if (activePageEntity != null) {
                    activeEntity.setBindCode(activeQrcode.getBindCode());
                }
            } else {
                // 去掉协议和域名，只保留路径
                String qrcodeImagUrl = activeQrcode.getQrcodeImageUrl().replace("http://", "").replace("https://", "");
                activeQrcode.setQrcodeImageUrl(qrcodeImagUrl.substring(qrcodeImagUrl.indexOf("/")));
                activeQrcodeMapper.updateByPrimaryKeySelective(activeQrcode);
            }
            activeEntity.setBindCode(activeQrcode.getBindCode());

            activePageInterface.saveActivePage(activeEntity, 1);

            return result;
        }
        return result;
    }

    /**
     * Encodes a web URL carrying the bindCode and uploads it as a 500 by 500 image; the caller has
     * already set bindCode to the new scene string.
     */
    private BaseJsonVo generateQrcode4Normal(ActiveQrcodeEntity activeQrcode, String fileName) {
        String qrcodeImageUrl =
                AliyunOSSDir.QRCODE_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;  // 二维码地址
        activeQrcode.setQrcodeImageUrl(qrcodeImageUrl);
        String web = activeQrcode.getQrcodeUrl();
        // A record with no URL of its own falls back to a fixed default page.
        if (StringUtils.isEmpty(web)) {
            web = "https://wx.store.example";
        }
        final String qrCodeUrl;
        // Appends bindcode as an extra parameter when the URL already has a query: "page?y=1" with
        // bindCode "abc" gives "page?y=1&bindcode=abc", while "page" gives "page?bindcode=abc".
        if (web.indexOf("?") > -1) {
            qrCodeUrl = web + "&bindcode=" + activeQrcode.getBindCode();
        } else {
            qrCodeUrl = web + "?bindcode=" + activeQrcode.getBindCode();
        }
        // Overwrites the stored URL with the full URL that the image encodes.
        activeQrcode.setQrcodeUrl(qrCodeUrl); // 二维码的URL

        logger.info("生成二维码开始,{}", activeQrcode.toString());
        try {
            InputStream is = QrcodeUtils.gen(qrCodeUrl, activeQrcode.getQrcodeImageUrl(),
                    500, 500);
            ossService.uploadFile(activeQrcode.getQrcodeImageUrl(), is);
        } catch (Exception e) {
            e.printStackTrace();
            return BaseJsonVo.error("二维码保存失败，请重试");
        }
        return BaseJsonVo.success("");
    }

    /**
     * Compared with EnvironmentEnum.PRODUCT in generateQrcode4Parameter to decide whether the
     * customer qrcode pool is used.
     */
    @Value("${mirifen.environment}")
    private String environment;

    /**
     * This service's own interface, injected lazily; copyActiveQrCode calls saveActiveQrcode
     * through it, so the call goes through the Spring proxy rather than through this.
     */
    @Autowired
    @Lazy
    private ActiveQrcodeInterface activeQrcodeInterface;

    @Lazy
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    /**
     * 保存或更新二维码
     *
     * @param activeQrcode
     * @return
     */
    @Override
    public BaseJsonVo saveActiveQrcode(boolean replace,ActiveQrcodeEntity activeQrcode) {
        // Same validation and cache eviction as the other save method, but it does not save the
        // activity page; an update writes only a few fields.
        BaseJsonVo result = checkeActiveQrCode(activeQrcode);
        ActiveEntity activeEntity = new ActiveEntity();
        if (result.isSuccess()) {
            activeEntity = activeService.getActiveEntity(activeQrcode.getActiveNo());
            removeCache(activeQrcode,activeEntity);
            if (activeQrcode.getActiveQrcodeId() == null || activeQrcode.getActiveQrcodeId() == 0) {
                activeQrcode.setSceneStr(UUID.randomUUID().toString().replace("-", ""));
                activeQrcode.setCreateTime(DateUtils.now());
                activeQrcode.setBindCode(activeQrcode.getSceneStr());
                if (activeQrcode.getKeywordId() == null) {
                    activeQrcode.setKeywordId(0);
                }
                if (activeQrcode.getShareCount() == null) {
                    activeQrcode.setShareCount(0);
                }
                if (StringUtils.isEmpty(activeQrcode.getShareMedia())) {
                    activeQrcode.setShareMedia("");
                }
                if (StringUtils.isEmpty(activeQrcode.getUserId())) {
                    activeQrcode.setUserId("");
                }
                String fileName = activeQrcode.getSceneStr() + ".png";
                BaseJsonVo baseJsonVo = new BaseJsonVo();
                switch (activeQrcode.getActiveType()) {
                    case 1:// 带参数的二维码生成
                        // Passes the replace flag through to the variant that also depends on the
                        // environment.
                        baseJsonVo = generateQrcode4Parameter(replace,activeQrcode, activeEntity);
                        break;
                    case 2:// 普通二维码生成
                        baseJsonVo = generateQrcode4Normal(activeQrcode, fileName);
                        break;
                }
                if (!baseJsonVo.isSuccess()) {
                    return baseJsonVo;
                }
                // Keeps bindCode equal to the final scene string whichever generation branch ran.
                activeQrcode.setBindCode(activeQrcode.getSceneStr());
                activeQrcodeMapper.insert(activeQrcode);
            } else {
                // A fresh entity holding only the id and five fields is passed to the selective
                // update, so name, URLs and image path stay as stored.
                ActiveQrcodeEntity update = new ActiveQrcodeEntity();
                update.setShareMedia(activeQrcode.getShareMedia());
                update.setActiveQrcodeId(activeQrcode.getActiveQrcodeId());
                update.setKeywordId(activeQrcode.getKeywordId());
                update.setQrcodeType(activeQrcode.getQrcodeType());
                update.setUserId(activeQrcode.getUserId());
                activeQrcodeMapper.updateByPrimaryKeySelective(update);
            }
            return result;
        }
        return result;
    }

    /**
     * 生成带参数的二维码
     *
     * @param activeQrcode
     * @param activeEntity
     * @return
     */
    public BaseJsonVo generateQrcode4Parameter(boolean replace,ActiveQrcodeEntity activeQrcode, ActiveEntity activeEntity) {

            replace= EnvironmentEnum.PRODUCT.getValue().equals(environment);

        // The pool is used only when the platform id is 1 and the configured environment equals
        // the production value; every other case asks WeChat for a permanent qrcode.
        if (Integer.valueOf(1).equals(activeEntity.getPlatformId()) && replace) {  // 生产环境且平台ID为1
            CustomerQrcodeEntity customerQrcodeEntity = customerQrcodeService.getCustomerQrcode4notUsed(293);
            if (customerQrcodeEntity != null) {
                activeQrcode.setSceneStr(customerQrcodeEntity.getSceneStr());
                activeQrcode.setQrcodeImageUrl(customerQrcodeEntity.getQrcodeImageUrl());
                String fileName = activeQrcode.getSceneStr() + ".png";
                String qrCodeUrl = customerQrcodeEntity.getQrcodeUrl();
                String qrcodeImageUrl = AliyunOSSDir.QRCODE_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;  // 二维码地址
                activeQrcode.setQrcodeImageUrl(qrcodeImageUrl);
                activeQrcode.setQrcodeUrl(customerQrcodeEntity.getQrcodeUrl()); // 二维码的URL
                activeQrcode.setBindCode(activeQrcode.getSceneStr());
                try {
                    InputStream is = QrcodeUtils.gen(qrCodeUrl, customerQrcodeEntity.getQrcodeUrl(),
                            500, 500);
                    ossService.uploadFile(activeQrcode.getQrcodeImageUrl(), is);
                } catch (Exception e) {
                    e.printStackTrace();
                    return BaseJsonVo.error("生成二维码失败");
                }
                // The pool row is deleted only after the upload succeeds.
                customerQrcodeService.deleteCustomerQrcodeById(customerQrcodeEntity.getId());
            } else {
                logger.info("永久二维码已使用完毕.");
                // Unlike the one-argument variant, an empty pool is an error, so saveActiveQrcode
                // returns before inserting.
                return BaseJsonVo.error("永久二维码已使用完毕");
            }
        } else {  // 非生产环境或其他平台
            activeQrcode.setSceneStr(activeQrcode.getSceneStr());
            String fileName = activeQrcode.getSceneStr() + ".png";
            // Gets the token value directly by platform id, without going through the WeiXin base
            // record.
            String acessToken = weiXinBaseService.getAccessTokenValueByPlatformId(activeEntity.getPlatformId());
            String qrCodeUrl = QrcodeAPI.qrcodeCreateFinal(acessToken, activeQrcode.getSceneStr()).getUrl();
            String qrcodeImageUrl =
                    AliyunOSSDir.QRCODE_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;  // 二维码地址
            activeQrcode.setQrcodeUrl(qrCodeUrl);
            activeQrcode.setQrcodeImageUrl(qrcodeImageUrl);
            try {
                InputStream is = QrcodeUtils.gen(qrCodeUrl, activeQrcode.getQrcodeImageUrl(),
                        500, 500);
                ossService.uploadFile(activeQrcode.getQrcodeImageUrl(), is);
            } catch (Exception e) {
                e.printStackTrace();
                return BaseJsonVo.error("生成二维码失败");
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    @Transactional
    public BaseJsonVo copyActiveQrCode(ActiveEntity sourceAct, String objActiveNo) {
        ActiveQrcodeEntity qrcodeEntity = new ActiveQrcodeEntity();
        qrcodeEntity.setActiveNo(sourceAct.getActiveNo());
        List<ActiveQrcodeEntity> lst = activeQrcodeMapper.getList(qrcodeEntity);
        for (ActiveQrcodeEntity p : lst) {
            p.setActiveNo(objActiveNo);
            // A null id makes the save treat the copy as new, so it gets a fresh scene string,
            // bindCode and image.
            p.setActiveQrcodeId(null);
            // Appends the current month and day as "(MM.dd)" so that the copy passes the
            // duplicate-name check against its source.
            p.setQrcodeName(p.getQrcodeName() + "(" + DateUtils.formatDate(new Date(), "MM.dd") + ")");
            // Held before the save, which replaces bindCode, so that coupons and pictures can be
            // copied from the old bindCode to the new one.
            String sourceBindCode = p.getBindCode();
            // If the save fails (duplicate name or image error) its result is returned and no
            // coupons or pictures are copied.
            BaseJsonVo saveResult = activeQrcodeInterface.saveActiveQrcode(true,p);
            if (!saveResult.isSuccess()) {
                return saveResult;
            }
            activeCashticketInterface.copyActiveQrCodeCoupon(sourceBindCode,p.getBindCode());
            picService.copyProductPic(sourceBindCode,p.getBindCode());
        }
        return BaseJsonVo.success("");
    }
}
