/*
 * Builds and stores an activity's page URL from a configured page link whose parameter template
 * holds {bindCode} and {activeNo} placeholders. The template is found by the activity's type
 * through the page-link service, and getActiveLink fills the placeholders from the activity. Pages
 * without an id are inserted with a freshly generated unique id, and pages with one are updated.
 * An existing URL is only rebuilt when updateStatus is 1. copyActivePage clones all pages of one
 * activity to another and rewrites the bind code inside their URLs.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.dao.active.ActivePageMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.active.iservice.active.ActivePageInterface;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.iservice.page.PageLinkInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivePageService extends BaseService implements ActivePageInterface {

    @Autowired
    private PageLinkInterface pageLinkInterface;
    @Autowired
    private ActiveMapper activeMapper;
    @Autowired
    private ActivePageMapper activePageMapper;

    @Override
    public BaseJsonVo<ActivePageEntity> getActivePageEntity(String activeNo) {
        ActiveEntity activeEntity = activeMapper.selectByPrimaryKey(activeNo);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }
        PageLinkEntity pageLinkEntity = new PageLinkEntity();
        pageLinkEntity.setActiveType(activeEntity.getActiveType());
        pageLinkEntity.setDefaultPage(1);
        PageLinkEntity query = pageLinkInterface.getSingle(pageLinkEntity, 0L);
        if (query == null || query.getLinkId() == null) {
            return BaseJsonVo.error("参数有误");
        }

        ActivePageEntity activePageEntity = new ActivePageEntity();
        activePageEntity.setActiveContent("");
        activePageEntity.setActiveUrl(query.getPageLink() + (StringUtils.isNotEmpty(query.getPageLinkPara()) ? "?" + getActiveLink(activeEntity, query.getPageLinkPara()) : ""));
        return BaseJsonVo.success(activePageEntity);
    }

    @Override
    public ActivePageEntity getActivePageEntityByActiveNo(String activeNo) {
        ActivePageEntity activePageEntity = new ActivePageEntity();
        activePageEntity.setActiveNo(activeNo);
        return activePageMapper.getSingle(activePageEntity);
    }

    @Override
    public BaseJsonVo saveActivePage(ActivePageEntity activePageEntity) {
        // A blank id means a new row: a unique id is generated before the insert, so the returned
        // entity carries it. Either error carries an empty message.
        if (StringUtils.isEmpty(activePageEntity.getActivePageId())) {
            activePageEntity.setActivePageId(IDGenerate.getUniqueIdStr());
            return activePageMapper.insertSelective(activePageEntity) >= 1 ? BaseJsonVo.success(activePageEntity) : BaseJsonVo.error("");
        }
        return activePageMapper.updateByPrimaryKeySelective(activePageEntity) >= 1 ? BaseJsonVo.success(activePageEntity) : BaseJsonVo.error("");
    }

    @Override
    public BaseJsonVo saveActivePage(ActiveEntity activeEntity) {
        // updateStatus 0 keeps any URL already stored.
        return saveActivePage(activeEntity, 0);
    }

    @Override
    public BaseJsonVo saveActivePage(ActiveEntity activeEntity, int updateStatus) {
        ActivePageEntity queryActivePage = new ActivePageEntity();
        queryActivePage.setActiveNo(activeEntity.getActiveNo());
        ActivePageEntity result = activePageMapper.getSingle(queryActivePage);
        // An existing non-blank URL is kept unless updateStatus is 1, and success is returned
        // without looking at page links.
        if (result != null && !StringUtils.isEmpty(result.getActiveUrl()) && updateStatus != 1) {
            return BaseJsonVo.success("保存成功");
        }

        PageLinkEntity pageLinkEntity = new PageLinkEntity();
        pageLinkEntity.setActiveType(activeEntity.getActiveType());
        // Unlike getActivePageEntity, this lookup filters by active type only, not by defaultPage.
        PageLinkEntity query = pageLinkInterface.getSingle(pageLinkEntity, 0L);
        if (query == null || query.getLinkId() == null) {
            logger.error("活动连接没有配置！请联系开发人员");
            return BaseJsonVo.error("找不到活动基础连接,请联系开发人员");
        }

        if (result == null || StringUtils.isEmpty(result.getActiveUrl())) {
            ActivePageEntity activePageEntity = new ActivePageEntity();
            activePageEntity.setActiveUrl(StringUtils.isNotEmpty(query.getPageLinkPara()) ? getActiveLink(activeEntity, query.getPageLinkPara()) : "");
            // The URL is the base link plus a question mark and the filled template, or the bare
            // link when the template is empty.
            activePageEntity.setActiveUrl(query.getPageLink() + (StringUtils.isNotEmpty(query.getPageLinkPara()) ? "?" + getActiveLink(activeEntity, query.getPageLinkPara()) : ""));
            activePageEntity.setActiveNo(activeEntity.getActiveNo());
            activePageEntity.setColor1("");
            // New pages start with an empty color1, isvip 0 and the activity's vipRightType.
            activePageEntity.setIsvip(0);
            activePageEntity.setVipRightType(activeEntity.getVipRightType());
            return saveActivePage(activePageEntity);
        } else if (updateStatus == 1) {
            result.setActiveUrl(query.getPageLink() + (StringUtils.isNotEmpty(query.getPageLinkPara()) ? "?" + getActiveLink(activeEntity, query.getPageLinkPara()) : ""));
            return saveActivePage(result);
        }
        logger.error("活动连接没有配置！请联系开发人员");
        return BaseJsonVo.error("找不到活动基础连接,请联系开发人员");
    }

    @Override
    @Transactional
    public BaseJsonVo copyActivePage(ActiveEntity sourceAct, String objActiveNo, String objBindCode) {
        // Every page of the source activity is re-inserted under objActiveNo with a new id;
        // @Transactional makes the inserts commit or roll back together.
        ActivePageEntity pageEntity = new ActivePageEntity();
        pageEntity.setActiveNo(sourceAct.getActiveNo());
        String url = "";
        List<ActivePageEntity> lst = activePageMapper.getList(pageEntity);
        for (ActivePageEntity p : lst) {
            p.setActiveNo(objActiveNo);
            p.setActivePageId(IDGenerate.getUniqueIdStr());
            if (StringUtils.isNotEmpty(p.getActiveUrl())) {
                // String.replace swaps every occurrence of the source bind code anywhere in the
                // URL. The returned url is that of the last copied page with a URL, or empty when
                // none has one.
                p.setActiveUrl(p.getActiveUrl().replace(sourceAct.getBindCode(), objBindCode));
                url = p.getActiveUrl();
            }
            activePageMapper.insertSelective(p);
        }
        return BaseJsonVo.success(url);
    }


    private String getActiveLink(ActiveEntity activeEntity, String url) {
        return getActiveLink(activeEntity.getBindCode(), activeEntity.getActiveNo(), url);
    }

    private String getActiveLink(String bindCode, String activeNo, String url) {
        // Every occurrence of each placeholder is replaced; a null bindCode or activeNo makes
        // String.replace throw a NullPointerException.
        return url.replace("{bindCode}", bindCode).replace("{activeNo}", activeNo);
    }
}
