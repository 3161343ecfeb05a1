/*
 * Builds the picture list for one activity property. The activity is found by its bind code, and
 * its product pictures of the type named by propertyName are loaded. Each picture is joined to the
 * stored property whose key equals the path part of the picture URL, which supplies its link URL
 * and property id.
 */
package cc.mirifen.active.service.property;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.active.entity.active.PicLinkVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ActivePropertyBase {
    @Resource
    private ActivePropertyMapper activePropertyMapper;
    @Autowired
    MallProductPicInterface picService;
    @Lazy
    @Autowired
    private ActiveInterface activeInterface;

    public BaseJsonVo getPicPropertyList(ActivePropertyQueryVo activePropertyQueryVo) {
        // The activity is dereferenced without a check, so the bind code must name an existing
        // activity.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(activePropertyQueryVo.getBindCode());
        List<PicLinkVo> picLinkVoList = new ArrayList<>();
        List<MallProductPicEntity> list = picService.getProductPics(activeEntity.getActiveNo(), ProductPicTypeEnum.getValue(activePropertyQueryVo.getPropertyName()));
        ActivePropertyEntity activePropertyEntity = new ActivePropertyEntity();
        activePropertyEntity.setBindCode(activePropertyQueryVo.getBindCode());
        activePropertyEntity.setPropertyName(activePropertyQueryVo.getPropertyName());
        // Properties are filtered by the same bind code and property name, so only this activity's
        // entries for this picture type can match.
        List<ActivePropertyEntity> propertyList = activePropertyMapper.getList(activePropertyEntity);
        if (list.size() > 0) {
            list.forEach(item -> {
                PicLinkVo picLinkVo = new PicLinkVo();
                picLinkVo.setPicUrl(item.getFullRelativeUrl());
                picLinkVo.setPicName(item.getPicName());
                if (propertyList.size() > 0) {
                    Optional<ActivePropertyEntity> picUrlOption = propertyList.stream().filter(p -> {
                        // The scheme is stripped and everything up to the first slash dropped: if
                        // the part after the scheme is host/img/a.png, the key compared is
                        // img/a.png; with no slash, indexOf gives -1 and the whole string is
                        // compared.
                        String temp = item.getFullRelativeUrl().replace("https://", "").replace("http://", "");
                        // 比对第一个“/”后的字符串
                        return temp.substring(temp.indexOf("/") + 1).equals(p.getPropertyKey());
                    }).findFirst();
                    // When several properties share a key, only the first one found is used.
                    if (picUrlOption.isPresent()) {
                        picLinkVo.setLinkUrl(picUrlOption.get().getPropertyValue());
                        picLinkVo.setPropertyId(picUrlOption.get().getPropertyId());
                    }
                }
                // Pictures with no matching property are still returned, with link URL and
                // property id left unset.
                picLinkVoList.add(picLinkVo);
            });
        }
        return BaseJsonVo.success(picLinkVoList);
    }
}
