/*
 * Builds and copies the properties attached to an activity's bindCode, chiefly the click-through
 * links for the activity's pictures. getPicPropertyList takes the activity's picture URLs grouped
 * by property name from MallProductPicInterface, then pairs each URL with the stored property
 * whose key equals that URL after ossService.removeUrlDomain. The two list reads are cached in
 * memcached for 120 seconds, keyed by their parameters. copyActiveProperty duplicates every
 * property row of a source activity under a new bindCode in one transaction.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.PicLinkVo;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivePropertyService extends BaseService<ActivePropertyEntity,Integer> implements ActivePropertyInterface{
    @Resource
    private ActivePropertyMapper activePropertyMapper;

    @Autowired
    MallProductPicInterface picInterface;

    @Autowired
    OssService ossService;

    @Override
    @ReadThroughSingleCache(namespace = "ActivePropertyService.getPicPropertyList", expiration = 2 * 60)
    public Map<String, List<PicLinkVo>> getPicPropertyList(@ParameterValueKeyProvider(order = 0) String bindCode, @ParameterValueKeyProvider(order = 1) String activeNo) {
        Map<String, List<PicLinkVo>> result = new HashMap<>();
        // Map from property name to the activity's picture URLs, read with the sales-active type
        // value.
        Map<String, List<String>> list = picInterface.getProductPicUrlMap(activeNo, SalesTypeEnum.SALES_ACTIVE.getValue());
        if (list.size() > 0 ){
            list.forEach((key, value) -> {
                List<PicLinkVo> picLinkVoList = new ArrayList<>();
                ActivePropertyEntity activePropertyEntity = new ActivePropertyEntity();
                activePropertyEntity.setBindCode(bindCode);
                activePropertyEntity.setPropertyName(key);
                // Properties are read once per property name, not once per URL, and are then
                // reused for every URL in that group.
                List<ActivePropertyEntity> propertyList = this.getList(activePropertyEntity, 0L );
                value.forEach(item -> {
                    PicLinkVo picLinkVo = new PicLinkVo();
                    picLinkVo.setPicUrl(item);
                    if (propertyList.size() > 0) {
                        // The first property whose propertyKey equals the URL with its domain
                        // removed supplies the link; when none matches, linkUrl stays unset and
                        // only picUrl is filled.
                        Optional<ActivePropertyEntity> picUrlOption = propertyList.stream().filter(p -> {
                            return ossService.removeUrlDomain(item).equals(p.getPropertyKey());
                        }).findFirst();
                        if (picUrlOption.isPresent()) {
                            picLinkVo.setLinkUrl(picUrlOption.get().getPropertyValue());
                        }
                    }
                    picLinkVoList.add(picLinkVo);
                });
                // A property name whose URL list is empty gets no entry, so the result holds only
                // names with at least one picture.
                if (picLinkVoList.size() > 0) {
                    result.put(key, picLinkVoList);
                }
            });
        }
        return result;
    }

    /**
     * Cached for 120 seconds per bindCode; returns every property row of that bindCode.
     */
    @ReadThroughSingleCache(namespace = "ActivePropertyService.getActivePropertyList", expiration = 2 * 60)
    @Override
    public List<ActivePropertyEntity> getActivePropertyList(@ParameterValueKeyProvider String bindCode) {
        ActivePropertyEntity activePropertyEntity = new ActivePropertyEntity();
        activePropertyEntity.setBindCode(bindCode);
        return getList(activePropertyEntity,0L);
    }

    @Override
    public ActivePropertyEntity getActiveProperty(String propertyName, String propertyKey) {
        ActivePropertyEntity query = new ActivePropertyEntity();
        // Empty arguments are left off the query, so they do not filter; with both empty,
        // getSingle runs with no name or key condition.
        if (StringUtils.isNotEmpty(propertyName)) {
            query.setPropertyName(propertyName);
        }
        if (StringUtils.isNotEmpty(propertyKey)) {
            query.setPropertyKey(propertyKey);
        }
        return activePropertyMapper.getSingle(query);
    }

    @Override
    @Transactional
    public BaseJsonVo copyActiveProperty(ActiveEntity sourceAct, String objBindCode) {
        ActivePropertyEntity propertyEntity = new ActivePropertyEntity();
        propertyEntity.setBindCode(sourceAct.getBindCode());
        // Reads every property row of the source activity's bindCode; an empty list inserts
        // nothing and still returns success.
        List<ActivePropertyEntity> lst = activePropertyMapper.getList(propertyEntity);
        for (ActivePropertyEntity p : lst) {
            p.setBindCode(objBindCode);
            // Clearing the id lets insertSelective add each row as a new record instead of reusing
            // the source key; all inserts share one transaction.
            p.setPropertyId(null);
            activePropertyMapper.insertSelective(p);
        }
        return BaseJsonVo.success("");
    }
}
