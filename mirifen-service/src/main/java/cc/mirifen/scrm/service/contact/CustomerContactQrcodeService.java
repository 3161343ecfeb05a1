/*
 * Keeps local records of customer contact QR codes in step with a remote contact-way API
 * (ContactMeAPI), using an access token fetched for one fixed platform id. Creating or updating a
 * code calls the remote API first; the local row and its child rows (serving staff, attachments,
 * tags) are written only after that call succeeds. Deleting also removes the remote code before
 * the local row. A new code's QR image is downloaded from the URL the API returns and stored in
 * OSS, and the local row keeps the stored path. Reads go the other way: each local row is copied
 * into a view object and completed from a live detail call plus group, user, material and tag
 * lookups, while initQrcode imports remote codes whose configId is not yet stored.
 */
package cc.mirifen.scrm.service.contact;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.dao.user.MallUserMapper;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagMapper;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeAttachmentsMapper;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeGroupMapper;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeMapper;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeTagMapper;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeUserMapper;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeAttachmentsEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeGroupEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeInfo;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeQueryVo;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeTagEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeUserEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeVo;
import cc.mirifen.scrm.entity.contact.QrcodeAttachmentVo;
import cc.mirifen.scrm.entity.contact.QrcodeTagVo;
import cc.mirifen.scrm.entity.contact.QrcodeUserVo;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeInterface;
import cc.mirifen.scrm.iservice.material.MaterialInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.ContactMeAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.contact.ConfigContactMeResult;
import weixin.popular.bean.qy.contact.ConfigContactMeUpdateInfo;
import weixin.popular.bean.qy.contact.ConfigContactMeVo;
import weixin.popular.bean.qy.contact.ContactListQuery;
import weixin.popular.bean.qy.contact.ContactMeDetailResult;
import weixin.popular.bean.qy.contact.ContactMeListResult;

/**
 * Spring service bean; most methods that reach the remote API fetch a fresh access token for the
 * same platform id on each call instead of caching it in a field.
 */
@Service
public class CustomerContactQrcodeService extends BaseService<CustomerContactQrcodeEntity, Integer> implements CustomerContactQrcodeInterface {

    @Resource
    private CustomerContactQrcodeMapper customerContactQrcodeMapper;

    @Resource
    private CustomerContactQrcodeUserMapper customerContactQrcodeUserMapper;

    @Resource
    private CustomerContactQrcodeGroupMapper customerContactQrcodeGroupMapper;

    @Resource
    private CustomerContactQrcodeAttachmentsMapper customerContactQrcodeAttachmentsMapper;

    @Resource
    private CustomerContactQrcodeTagMapper customerContactQrcodeTagMapper;

    @Resource
    private ContactTagMapper contactTagMapper;

    @Lazy
    @Autowired
    private MaterialInterface materialInterface;

    /**
     * Supplies the access token passed to every ContactMeAPI call made here.
     */
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    /**
     * Stores downloaded QR images in saveFileStream and turns stored paths into the value shown in
     * getCustomerContactQrcodeVo.
     */
    @Autowired
    OssService ossService;

    /**
     * Used to map a qyWeixinUserId to a mall user, for the nickname shown in views and the userId
     * stored on qrcode-user rows.
     */
    @Resource
    MallUserMapper userMapper;

    @Resource
    private DistributorMapper distributorMapper;

    /**
     * Returns one page of QR codes, newest first, each enriched through
     * getCustomerContactQrcodeVo; the page numbers and totals come from PageHelper and the list is
     * swapped for view objects.
     */
    @Override
    public PageInfo<CustomerContactQrcodeVo> getQrcodeList(CustomerContactQrcodeQueryVo customerContactQrcodeQueryVo) {
        CustomerContactQrcodeEntity customerContactQrcodeEntity = new CustomerContactQrcodeEntity();
        // Runs before startPage on purpose: PageHelper pages only the next query on the thread, so
        // this user lookup is not paged and the page is applied to getList below.
        getCustomerContactQrcodeUser(customerContactQrcodeQueryVo, customerContactQrcodeEntity);

        // PageHelper applies the page and the "CREATE_TIME desc" order to the next mapper query on
        // this thread, which here is getList; putting another query between these two lines would
        // page the wrong query.
        Page<CustomerContactQrcodeEntity> pages = PageHelper.startPage(customerContactQrcodeQueryVo.getPageNum(), customerContactQrcodeQueryVo.getPageSize(), "CREATE_TIME desc");
        if (StringUtils.isNotEmpty(customerContactQrcodeQueryVo.getQrName())) {
            // Wraps the name for a LIKE match on both sides, so a search for "shop" matches any
            // name containing it.
            customerContactQrcodeEntity.setQrName(SqlUtils.sqlLike(customerContactQrcodeQueryVo.getQrName(), SqlLikeEnum.sqlLike_All));
        }
        if (customerContactQrcodeQueryVo.getQrcodeGroupId() != null) {
            customerContactQrcodeEntity.setQrcodeGroupId(customerContactQrcodeQueryVo.getQrcodeGroupId());
        }
        List<CustomerContactQrcodeEntity> customerContactQrcodeEntityList = customerContactQrcodeMapper.getList(customerContactQrcodeEntity);
        // The Page filled by the query carries both the entity rows and the totals; toPageInfo
        // exposes them for the copy below.
        PageInfo<CustomerContactQrcodeEntity> pg = pages.toPageInfo();
        // Each row costs one remote detail call plus several database lookups, so a page of 10
        // rows makes 10 detail requests.
        List<CustomerContactQrcodeVo> result = pg.getList().stream().map(item -> {
            return getCustomerContactQrcodeVo(item);
        }).collect(Collectors.toList());
        PageInfo<CustomerContactQrcodeVo> pageInfo2 = new PageInfo<>();
        // Copies pageNum, pageSize, total and the other paging properties; setList must come after
        // this so the view list replaces any list the copy carried over.
        BeanUtils.copyProperties(pg, pageInfo2);
        pageInfo2.setList(result);
        return pageInfo2;
    }

    /**
     * Imports contact ways from the remote API that have no local row yet, in a single list
     * request capped at 1000 entries.
     */
    @Override
    public void initQrcode() {
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        ContactListQuery contactListQuery = new ContactListQuery();
        contactListQuery.setLimit(1000);
        ContactMeListResult contactMeListResult = ContactMeAPI.getContactList(accessToken, contactListQuery);
        // When the list call fails, nothing is imported and nothing is reported to the caller.
        if (contactMeListResult.isSuccess()) {
            contactMeListResult.getContactWay().forEach(qrcode -> {
                logger.info("查询活码:{}", JsonUtils.toJson(qrcode, false));
                // Each entry is checked and stored on its own, so running the import again skips
                // configIds that are already saved.
                addCustomerContactQrcode(accessToken, qrcode);
            });
        }

    }

    /**
     * Turns an optional staff-member filter into a qrId filter by reading the qrcode-user row for
     * that qyWeixinUserId; when the id is empty or no row matches, qrId stays unset and the list
     * is not narrowed by staff member.
     */
    private void getCustomerContactQrcodeUser(CustomerContactQrcodeQueryVo customerContactQrcodeQueryVo, CustomerContactQrcodeEntity customerContactQrcodeEntity) {
        if (StringUtils.isNotEmpty(customerContactQrcodeQueryVo.getQyWeiXinUserId())) {
            CustomerContactQrcodeUserEntity customerContactQrcodeUserEntity = new CustomerContactQrcodeUserEntity();
            customerContactQrcodeUserEntity.setQyWeixinUserId(customerContactQrcodeQueryVo.getQyWeiXinUserId());
            CustomerContactQrcodeUserEntity result = customerContactQrcodeUserMapper.getSingle(customerContactQrcodeUserEntity);
            if (result!=null){
                customerContactQrcodeEntity.setQrId(result.getQrcodeId());
            }
        }
    }

    @NotNull
    private CustomerContactQrcodeVo getCustomerContactQrcodeVo(CustomerContactQrcodeEntity item) {
        CustomerContactQrcodeVo customerContactQrcodeVo = new CustomerContactQrcodeVo();
        BeanUtils.copyProperties(item, customerContactQrcodeVo);
        ContactMeDetailResult contactMeDetailResult = ContactMeAPI.getContactDetail(weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue()), item.getConfigId());
        if (contactMeDetailResult.isSuccess()) {
            // Same-named properties from the remote detail overwrite the values copied from the
            // local entity; if the detail call fails, the view keeps the local values only.
            BeanUtils.copyProperties(contactMeDetailResult, customerContactQrcodeVo);
            customerContactQrcodeVo.setSkipVerify(contactMeDetailResult.getContactWay().isSkip_verify());
        }
        // Runs after both copies, so it converts whichever qrPath ended up on the view.
        customerContactQrcodeVo.setQrPath(ossService.getImageResoure(customerContactQrcodeVo.getQrPath()));
        customerContactQrcodeVo.setGroupId(item.getQrcodeGroupId());
        CustomerContactQrcodeGroupEntity customerContactQrcodeGroupEntity = customerContactQrcodeGroupMapper.selectByPrimaryKey(item.getQrcodeGroupId());
        // A missing or deleted group gives a null group name instead of an error.
        customerContactQrcodeVo.setGroupName(customerContactQrcodeGroupEntity != null ? customerContactQrcodeGroupEntity.getQrcodeGroupName() : null);
        CustomerContactQrcodeUserEntity qrcodeUserQuery = new CustomerContactQrcodeUserEntity();
        qrcodeUserQuery.setQrcodeId(item.getQrId());
        List<CustomerContactQrcodeUserEntity> qrcodeUserList = customerContactQrcodeUserMapper.getList(qrcodeUserQuery);
        if (CollectionUtils.isNotEmpty(qrcodeUserList)) {
            List<QrcodeUserVo> qrcodeUserVoList = qrcodeUserList.stream().map(qrcodeUser -> {
                QrcodeUserVo qrcodeUserVo = new QrcodeUserVo();
                BeanUtils.copyProperties(qrcodeUser, qrcodeUserVo);
                MallUserEntity userQuery = new MallUserEntity();
                userQuery.setQyWeixinUserid(qrcodeUser.getQyWeixinUserId());
                MallUserEntity userEntity = userMapper.getSingle(userQuery);
                // Staff members with no matching mall user get a null display name but stay in the
                // list.
                qrcodeUserVo.setQyWeiXinUserName(userEntity != null ? userEntity.getUserNick() : null);
                return qrcodeUserVo;
            }).collect(Collectors.toList());
            customerContactQrcodeVo.setUserList(qrcodeUserVoList);
        }

        CustomerContactQrcodeAttachmentsEntity qrcodeAttachmentsQuery = new CustomerContactQrcodeAttachmentsEntity();
        qrcodeAttachmentsQuery.setQrcodeId(item.getQrId());
        List<CustomerContactQrcodeAttachmentsEntity> qrcodeAttachmentsEntityList = customerContactQrcodeAttachmentsMapper.getList(qrcodeAttachmentsQuery);
        if (CollectionUtils.isNotEmpty(qrcodeAttachmentsEntityList)){
            List<QrcodeAttachmentVo> attachmentsEntityList=qrcodeAttachmentsEntityList.stream().map(qrcodeAttachmentsEntity -> {
                QrcodeAttachmentVo qrcodeAttachmentVo=new QrcodeAttachmentVo();
                BeanUtils.copyProperties(qrcodeAttachmentsEntity,qrcodeAttachmentVo);
                Map<String,Object> map=materialInterface.getMaterialWithType(qrcodeAttachmentsEntity.getMaterialId());
                qrcodeAttachmentVo.setMaterailId(qrcodeAttachmentsEntity.getMaterialId());
                // Missing name or type keys become empty strings, so a material without a type
                // gets neither a media URL nor push text below.
                qrcodeAttachmentVo.setMaterialName(map.getOrDefault("materialName","").toString());
                qrcodeAttachmentVo.setMediaType(map.getOrDefault("materialType","").toString());
                // Only image, media, video and file materials carry an OSS address; for example, a
                // material of type "video" gets its ossUrl as mediaUrl and no pushText.
                if("image".equals(map.get("materialType")) || "media".equals(map.get("materialType")) || "video".equals(map.get("materialType")) || "file".equals(map.get("materialType"))){
                    qrcodeAttachmentVo.setMediaUrl(map.getOrDefault("ossUrl","").toString());
                }

                // Text materials carry their message in pushText instead of a URL.
                if("text".equals(map.get("materialType"))){
                    qrcodeAttachmentVo.setPushText(map.getOrDefault("pushText","").toString());
                }
                return qrcodeAttachmentVo;
            }).collect(Collectors.toList());
            customerContactQrcodeVo.setQrcodeAttachmentVoList(attachmentsEntityList);
        }

        CustomerContactQrcodeTagEntity qrcodeTagQuery = new CustomerContactQrcodeTagEntity();
        qrcodeTagQuery.setQrcodeId(item.getQrId());
        List<CustomerContactQrcodeTagEntity> qrcodeTagEntityList = customerContactQrcodeTagMapper.getList(qrcodeTagQuery);
        if (CollectionUtils.isNotEmpty(qrcodeTagEntityList)) {
            List<QrcodeTagVo> qrcodeTagVoList = qrcodeTagEntityList.stream().map(qrcodeTag -> {
                QrcodeTagVo qrcodeTagVo = new QrcodeTagVo();
                BeanUtils.copyProperties(qrcodeTag, qrcodeTagVo);
                ContactTagEntity tagQuery = new ContactTagEntity();
                // The stored tagId is the platform tag id (saveTag writes wxContactTagId into it),
                // so the lookup matches on wxContactTagId rather than the local tag key.
                tagQuery.setWxContactTagId(qrcodeTag.getTagId());
                ContactTagEntity contactTagEntity = contactTagMapper.getSingle(tagQuery);
                // When the tag no longer exists locally, the view keeps only the properties copied
                // from the qrcode-tag row and no name.
                if(contactTagEntity!=null) {
                    qrcodeTagVo.setTagName(contactTagEntity.getName());
                    qrcodeTagVo.setTagId(contactTagEntity.getWxContactTagId());
                }
                return qrcodeTagVo;
            }).collect(Collectors.toList());
            customerContactQrcodeVo.setTagVoList(qrcodeTagVoList);
        }
        return customerContactQrcodeVo;
    }

    /**
     * Imports one remote contact way: it skips configIds that are already stored, downloads the QR
     * image, inserts the code row with default status and creator "1", then links the staff ids
     * the remote detail lists.
     */
    private void addCustomerContactQrcode(String accessToken, ContactMeListResult.ContactWay contactWay) {
        logger.info("查询活码:{}详情", contactWay.getConfigId());
        CustomerContactQrcodeEntity existQuery = new CustomerContactQrcodeEntity();
        existQuery.setConfigId(contactWay.getConfigId());
        // This check keeps the import idempotent; a second run over the same list inserts nothing
        // new for codes seen before.
        if (customerContactQrcodeMapper.getSingle(existQuery) != null) {
            return;
        }
        ContactMeDetailResult contactMeDetailResult = ContactMeAPI.getContactDetail(accessToken, contactWay.getConfigId());
        if (contactMeDetailResult != null && contactMeDetailResult.isSuccess()) {
            CustomerContactQrcodeEntity customerContactQrcodeEntity = new CustomerContactQrcodeEntity();
            BeanUtils.copyProperties(contactMeDetailResult.getContactWay(), customerContactQrcodeEntity);
            customerContactQrcodeEntity.setQrName(contactMeDetailResult.getContactWay().getRemark());
            // Import maps skip_verify to 1 and anything else to 0, while addQrcode uses 1 and 2
            // for the same column.
            customerContactQrcodeEntity.setAutoAddStatus(contactMeDetailResult.getContactWay().isSkip_verify() ? 1 : 0);
            customerContactQrcodeEntity.setConfigId(contactWay.getConfigId());
            String path = saveFileStream(contactMeDetailResult.getContactWay().getQr_code(), contactWay.getConfigId());
            // Without a stored image the code is not inserted at all; the error is only logged and
            // the loop in initQrcode continues with the next entry.
            if (StringUtils.isEmpty(path)) {
                logger.error("活码导入失败");
                return;
            }
            customerContactQrcodeEntity.setQrPath(path);
            customerContactQrcodeEntity.setStatus(1);
            customerContactQrcodeEntity.setCreateUserId("1");
            customerContactQrcodeEntity.setCreateTime(DateUtils.now());
            customerContactQrcodeMapper.insert(customerContactQrcodeEntity);
            if(CollectionUtils.isNotEmpty(contactMeDetailResult.getContactWay().getUser())){
                // Uses the qrId on the entity after insert as the owner of the staff rows, so
                // insert has to fill the generated key back into the entity.
                saveQrcodeQiWei2(contactMeDetailResult.getContactWay().getUser(), customerContactQrcodeEntity.getQrId());
            }
        }

    }

    @Override
    public BaseJsonVo saveCustomerContact(CustomerContactQrcodeInfo customerContactQrcodeVo) {
        logger.info("保存活码:{}", JsonUtils.toJson(customerContactQrcodeVo, false));
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        if (customerContactQrcodeVo.getQrId() == null) {
            BaseJsonVo addResult = addQrcode(accessToken, customerContactQrcodeVo);
            // qrId stays null when addQrcode fails, and also when a local row already exists for
            // the returned configId; in that second case the success result is returned and no
            // child rows are saved.
            if (customerContactQrcodeVo.getQrId() == null) {
                return addResult;
            }
        } else {
            BaseJsonVo saveResult = saveQrcode(accessToken, customerContactQrcodeVo);
            if (!saveResult.isSuccess()) {
                return saveResult;
            }
        }
        // The three saves run only after the main row exists; each replaces the old child rows
        // only when its new list is non-empty, so an empty or null list keeps what is stored.
        saveQrcodeMaterial(customerContactQrcodeVo.getQrId(), customerContactQrcodeVo.getQrcodeAttachmentVoList());
        saveQrcodeQiWei(customerContactQrcodeVo.getUserList(), customerContactQrcodeVo.getQrId());
        saveTag(customerContactQrcodeVo.getTagVoList(), customerContactQrcodeVo.getQrId());
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo deleteQrcode(Integer qrcodeId, String configId) {
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        BaseResult baseResult = ContactMeAPI.delContactWay(accessToken, configId);
        if (baseResult.isSuccess()) {
            // Callers may pass only the configId; the local key is then found by configId, and a
            // code that exists only remotely still counts as success.
            if (qrcodeId == null) {
                CustomerContactQrcodeEntity customerContactQrcodeEntity = new CustomerContactQrcodeEntity();
                customerContactQrcodeEntity.setConfigId(configId);
                customerContactQrcodeEntity = customerContactQrcodeMapper.getSingle(customerContactQrcodeEntity);
                if (customerContactQrcodeEntity == null) {
                    return BaseJsonVo.success("");
                }
                qrcodeId = customerContactQrcodeEntity.getQrId();
            }
            customerContactQrcodeMapper.deleteByPrimaryKey(qrcodeId);
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error(baseResult.getErrmsg());
    }

    @Override
    public BaseJsonVo getQrcode(Integer qrcodeId) {
        CustomerContactQrcodeEntity customerContactQrcodeEntity = customerContactQrcodeMapper.selectByPrimaryKey(qrcodeId);
        if (customerContactQrcodeEntity == null) {
            return BaseJsonVo.error("活码不存在,请联系管理员");
        }
        return BaseJsonVo.success(getCustomerContactQrcodeVo(customerContactQrcodeEntity));
    }


    @Override
    public BaseJsonVo<CustomerContactQrcodeVo> getCustomerContactQrcodeVo(Integer qrcodeId) {
        return null;
    }

    /**
     * Creates the contact way remotely, then inserts the local row for the returned configId. It
     * validates staff and channel only after the property copy, but before any remote call, so a
     * rejected request changes nothing.
     */
    private BaseJsonVo addQrcode(String accessToken, CustomerContactQrcodeInfo customerContactQrcodeVo) {
        ConfigContactMeVo configContactMeVo = new ConfigContactMeVo();
        BeanUtils.copyProperties(customerContactQrcodeVo, configContactMeVo);
        if (CollectionUtils.isEmpty(customerContactQrcodeVo.getUserList())) {
            return BaseJsonVo.error("没有选择企微服务人员，请选择企微后再试!");
        }
        if (StringUtils.isEmpty(customerContactQrcodeVo.getState())) {
            return BaseJsonVo.error("活码渠道为空，请填写活码渠道再试!");
        }
        // The remote API takes plain staff ids, so the staff objects are reduced to their
        // qyWeixinUserId values.
        configContactMeVo.setUser(
                customerContactQrcodeVo.getUserList().stream().map(CustomerContactQrcodeInfo.QrcodeUser::getQyWeixinUserId).collect(Collectors.toList()));
        ConfigContactMeResult configContactMeResult = ContactMeAPI.addContactWay(accessToken, configContactMeVo);
        if (configContactMeResult.isSuccess()) {
            CustomerContactQrcodeEntity qrcodeQuery = new CustomerContactQrcodeEntity();
            qrcodeQuery.setConfigId(configContactMeResult.getConfigId());
            CustomerContactQrcodeEntity customerContactQrcodeEntity = customerContactQrcodeMapper.getSingle(qrcodeQuery);
            // When a row for this configId already exists, nothing is inserted and qrId on the
            // input stays null, which makes saveCustomerContact stop before saving child rows.
            if (customerContactQrcodeEntity == null) {
                customerContactQrcodeEntity = new CustomerContactQrcodeEntity();
                customerContactQrcodeEntity.setStatus(1);
                customerContactQrcodeEntity.setQrcodeGroupId(customerContactQrcodeVo.getGroupId());
                // Runs after the status and group are set and before name and configId are set, so
                // the name and the configId from the remote result always win over copied values.
                BeanUtils.copyProperties(configContactMeVo, customerContactQrcodeEntity);
                customerContactQrcodeEntity.setQrName(customerContactQrcodeVo.getQrName());
                customerContactQrcodeEntity.setConfigId(configContactMeResult.getConfigId());
                String path = saveFileStream(configContactMeResult.getQrCode(), configContactMeResult.getConfigId());
                if (StringUtils.isEmpty(path)) {
                    return BaseJsonVo.error("保存失败,请重试");
                }
                customerContactQrcodeEntity.setQrPath(path);
                customerContactQrcodeEntity.setCreateUserId(customerContactQrcodeVo.getCreator());
                customerContactQrcodeEntity.setCreateTime(DateUtils.now());
                // Checked skip verification stores 1 and anything else stores 2.
                customerContactQrcodeEntity.setAutoAddStatus(customerContactQrcodeVo.getSkipVerify() ? 1 : 2);
                customerContactQrcodeMapper.insert(customerContactQrcodeEntity);
                // Passing the new key back on the input object is how saveCustomerContact learns
                // the id for the child rows.
                customerContactQrcodeVo.setQrId(customerContactQrcodeEntity.getQrId());
                return BaseJsonVo.success("");
            }
            return BaseJsonVo.success("");
        }

        return BaseJsonVo.error(configContactMeResult.getErrmsg());
    }

    /**
     * Sends the vo fields to the platform as an update of the contact way, then writes the vo's
     * name, channel and group to the local row.
     */
    private BaseJsonVo saveQrcode(String accessToken, CustomerContactQrcodeInfo customerContactQrcodeVo) {
        ConfigContactMeUpdateInfo configContactMeVo = new ConfigContactMeUpdateInfo();
        BeanUtils.copyProperties(customerContactQrcodeVo, configContactMeVo);
        BaseResult baseResult = ContactMeAPI.updateContactWay(accessToken, configContactMeVo);
        if (baseResult.isSuccess()) {
            // The row is read only after the remote update succeeded, so an unknown qrId gets an
            // error result after the remote change has already been sent.
            CustomerContactQrcodeEntity customerContactQrcodeEntity = customerContactQrcodeMapper.selectByPrimaryKey(customerContactQrcodeVo.getQrId());
            if (customerContactQrcodeEntity == null) {
                return BaseJsonVo.error("活码不存在,请联系管理员");
            }
            // Spring's copyProperties also copies null values, so any same-named property left
            // null on the vo becomes null on the entity before updateByPrimaryKeySelective runs.
            BeanUtils.copyProperties(customerContactQrcodeVo, customerContactQrcodeEntity);
            customerContactQrcodeEntity.setQrcodeGroupId(customerContactQrcodeVo.getGroupId());
            // The vo's creator is recorded as the user who made the update.
            customerContactQrcodeEntity.setUpdateUserId(customerContactQrcodeVo.getCreator());
            customerContactQrcodeEntity.setUpdateTime(DateUtils.now());
            customerContactQrcodeMapper.updateByPrimaryKeySelective(customerContactQrcodeEntity);
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error(baseResult.getErrmsg());
    }

    /**
     * Downloads the image at the given URL and stores it in the QR image directory under configId
     * plus ".jpg", for example configId "abc" gives "abc.jpg". Any failure is printed and gives an
     * empty string, which both callers treat as a failed save.
     */
    private String saveFileStream(String path, String configId) {
        try {
            URL url = new URL(path);
            InputStream is = url.openStream();
            return ossService.uploadFile(AliyunOSSDir.QRCODE_IMG_ROOT_STORAGE, configId + ".jpg", is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces all tag rows of a code: existing rows are deleted by their own keys, then one row
     * is inserted per given tag. With a null or empty list nothing is deleted or inserted, and the
     * result is success in every case.
     */
    private BaseJsonVo saveTag(List<CustomerContactQrcodeInfo.QrcodeTag> tagVoList, Integer qrcodeId) {
        if (CollectionUtils.isNotEmpty(tagVoList)) {
            CustomerContactQrcodeTagEntity queryQrcodeTag = new CustomerContactQrcodeTagEntity();
            queryQrcodeTag.setQrcodeId(qrcodeId);
            List<CustomerContactQrcodeTagEntity> tempList = customerContactQrcodeTagMapper.getList(queryQrcodeTag);
            if (CollectionUtils.isNotEmpty(tempList)) {
                Integer[] arrTemp = tempList.stream().map(CustomerContactQrcodeTagEntity::getQrcodeTagId).collect(Collectors.toList()).toArray(new Integer[tempList.size()]);
                customerContactQrcodeTagMapper.batchDelete(arrTemp);
            }

            List<CustomerContactQrcodeTagEntity> list = tagVoList.stream().map(item -> {
                CustomerContactQrcodeTagEntity customerContactQrcodeTagEntity = new CustomerContactQrcodeTagEntity();
                BeanUtils.copyProperties(item, customerContactQrcodeTagEntity);
                customerContactQrcodeTagEntity.setQrcodeId(qrcodeId);
                // The platform tag id is stored as tagId; getCustomerContactQrcodeVo reads it back
                // by matching on wxContactTagId.
                customerContactQrcodeTagEntity.setTagId(item.getWxContactTagId());
                return customerContactQrcodeTagEntity;
            }).collect(Collectors.toList());
            customerContactQrcodeTagMapper.batchInsertIgnore(list);
        }
        return BaseJsonVo.success("");
    }

    /**
     * Replaces the attachment rows of a code the same way saveTag replaces tags: delete all old
     * rows by attachmentId, then insert the new list, and only when that list is non-empty.
     */
    private BaseJsonVo saveQrcodeMaterial(Integer qrcodeId, List<CustomerContactQrcodeInfo.QrcodeAttachment> qrcodeAttachmentVoList) {
        if (CollectionUtils.isNotEmpty(qrcodeAttachmentVoList)) {
            CustomerContactQrcodeAttachmentsEntity queryQrcodeAttachments = new CustomerContactQrcodeAttachmentsEntity();
            queryQrcodeAttachments.setQrcodeId(qrcodeId);
            List<CustomerContactQrcodeAttachmentsEntity> tempList = customerContactQrcodeAttachmentsMapper.getList(queryQrcodeAttachments);
            if (CollectionUtils.isNotEmpty(tempList)) {
                Integer[] arrTemp = tempList.stream().map(CustomerContactQrcodeAttachmentsEntity::getAttachmentId).collect(Collectors.toList()).toArray(new Integer[tempList.size()]);
                customerContactQrcodeAttachmentsMapper.batchDelete(arrTemp);
            }

            List<CustomerContactQrcodeAttachmentsEntity> list = qrcodeAttachmentVoList.stream().map(item -> {
                CustomerContactQrcodeAttachmentsEntity customerContactQrcodeAttachmentsEntity = new CustomerContactQrcodeAttachmentsEntity();
                BeanUtils.copyProperties(item, customerContactQrcodeAttachmentsEntity);
                customerContactQrcodeAttachmentsEntity.setQrcodeId(qrcodeId);
                // The incoming property is spelled materailId and is copied explicitly into
                // materialId, since copyProperties only matches identical names.
                customerContactQrcodeAttachmentsEntity.setMaterialId(item.getMaterailId());
                return customerContactQrcodeAttachmentsEntity;
            }).collect(Collectors.toList());
            customerContactQrcodeAttachmentsMapper.batchInsertIgnore(list);
        }
        return BaseJsonVo.success("");
    }

    /**
     * Replaces the staff rows of a code: delete the old rows by qrcodeUserId, then insert one row
     * per given staff member with the mall userId resolved from qyWeixinUserId, or null when no
     * mall user matches.
     */
    private BaseJsonVo saveQrcodeQiWei(List<CustomerContactQrcodeInfo.QrcodeUser> userList, Integer qrcodeId) {
        if (CollectionUtils.isNotEmpty(userList)) {
            CustomerContactQrcodeUserEntity qrcodeUserEntity = new CustomerContactQrcodeUserEntity();
            qrcodeUserEntity.setQrcodeId(qrcodeId);
            List<CustomerContactQrcodeUserEntity> tempList = customerContactQrcodeUserMapper.getList(qrcodeUserEntity);
            if (CollectionUtils.isNotEmpty(tempList)) {
                Integer[] arrTemp = tempList.stream().map(CustomerContactQrcodeUserEntity::getQrcodeUserId).collect(Collectors.toList()).toArray(new Integer[tempList.size()]);
                customerContactQrcodeUserMapper.batchDelete(arrTemp);
            }
            List<CustomerContactQrcodeUserEntity> list = userList.stream().map(item -> {
                CustomerContactQrcodeUserEntity customerContactQrcodeUserEntity = new CustomerContactQrcodeUserEntity();
                BeanUtils.copyProperties(item, customerContactQrcodeUserEntity);
                MallUserEntity queryUser = new MallUserEntity();
                queryUser.setQyWeixinUserid(item.getQyWeixinUserId());
                MallUserEntity mallUserEntity = userMapper.getSingle(queryUser);
                customerContactQrcodeUserEntity.setUserId(mallUserEntity != null ? mallUserEntity.getUserId() : null);
                customerContactQrcodeUserEntity.setQrcodeId(qrcodeId);
                return customerContactQrcodeUserEntity;
            }).collect(Collectors.toList());
            customerContactQrcodeUserMapper.batchInsertIgnore(list);
        }
        return BaseJsonVo.success("");
    }

    /**
     * Staff linking for the import path: it takes plain qyWeixinUserId strings from the remote
     * detail and only inserts, with no delete step, because it runs right after a new code row has
     * been inserted.
     */
    private BaseJsonVo saveQrcodeQiWei2(List<String> userList, Integer qrcodeId) {
        if (CollectionUtils.isNotEmpty(userList)) {
            List<CustomerContactQrcodeUserEntity> list = userList.stream().map(item -> {
                MallUserEntity queryUser = new MallUserEntity();
                queryUser.setQyWeixinUserid(item);
                MallUserEntity mallUserEntity = userMapper.getSingle(queryUser);
                CustomerContactQrcodeUserEntity customerContactQrcodeUserEntity = new CustomerContactQrcodeUserEntity();
                customerContactQrcodeUserEntity.setQrcodeId(qrcodeId);
                customerContactQrcodeUserEntity.setQyWeixinUserId(item);
                // Without a matching mall user, userId stays unset and the row still records the
                // platform staff id.
                if(mallUserEntity!=null) {
                    customerContactQrcodeUserEntity.setUserId(mallUserEntity.getUserId());
                }
                return customerContactQrcodeUserEntity;
            }).collect(Collectors.toList());
            customerContactQrcodeUserMapper.batchInsertIgnore(list);
        }
        return BaseJsonVo.success("");
    }
}
