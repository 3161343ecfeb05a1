/*
 * Saves, lists and looks up page link records through PageLinkMapper. Saving rejects a second link
 * with the same active type, then updates or inserts. Listing pages the mapper query with
 * PageHelper and labels each row from PageLinkTypeEnum or from dictionary entries fetched through
 * DictionaryInterface.
 */
package cc.mirifen.mall.service.page;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.page.PageLinkMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.entity.page.PageLinkOptionVo;
import cc.mirifen.mall.entity.page.PageLinkQueryVo;
import cc.mirifen.mall.entity.page.PageLinkTypeEnum;
import cc.mirifen.mall.entity.page.PageLinkVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.page.PageLinkInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PageLinkService extends  BaseService<PageLinkEntity, Integer> implements PageLinkInterface {

    @Resource
    private PageLinkMapper pageLinkMapper;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Override
    public BaseJsonVo savePageLink(PageLinkEntity pageLinkEntity) {
        // The duplicate check runs only when an active type is set and is not -1; a match on
        // active type and link blocks the save unless it is the record being edited, so a new
        // entity with a null id always fails against an existing match.
        if(pageLinkEntity.getActiveType() != null && pageLinkEntity.getActiveType() != -1){
            PageLinkEntity query = new PageLinkEntity();
            query.setActiveType(pageLinkEntity.getActiveType());
            query.setPageLink(pageLinkEntity.getPageLink());
            PageLinkEntity result = pageLinkMapper.getSingle(query);
            if(result != null && !result.getLinkId().equals(pageLinkEntity.getLinkId())){
                return BaseJsonVo.error("连接已存在");
            }
        }
        // A positive id updates the existing row; a null or zero id inserts a new row and stamps
        // its create time first.
        if (pageLinkEntity.getLinkId() != null && pageLinkEntity.getLinkId() > 0)
            pageLinkMapper.updateByPrimaryKeySelective(pageLinkEntity);
        else {
            pageLinkEntity.setCreateTime(DateUtils.now());
            pageLinkMapper.insert(pageLinkEntity);
        }
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public PageInfo getPageLinkList(PageLinkQueryVo pageLinkQueryVo) {
        // PageHelper pages the next query on this thread, so the mapper call at 67 must be the
        // first query after this; rows come newest id first.
        Page<PageLinkEntity> page = PageHelper.startPage(pageLinkQueryVo.getCurrentPage(), pageLinkQueryVo.getPageSize());
        page.setOrderBy("LINK_ID desc");
        PageLinkEntity pageLinkEntity = new PageLinkEntity();
        // Query fields whose names match entity properties become the filter.
        BeanUtils.copyProperties(pageLinkQueryVo, pageLinkEntity);
        List<PageLinkVo> result = new ArrayList<>();
        List<PageLinkEntity> list = pageLinkMapper.getPageLinkList(pageLinkEntity);
        // Fetched after the paged query, so this lookup is not paged.
        List<DictionaryEntity> dictionaryEntityList = dictionaryInterface.getValidDictionaryList(1000, 203);
        list.forEach(link->{
            PageLinkVo pageLinkVo = new PageLinkVo();
            BeanUtils.copyProperties(link, pageLinkVo);
            // A null or -1 active type takes its label from the enum. Otherwise the first
            // dictionary entry whose key equals the active type as text wins, e.g. 5 matches key
            // "5"; no match leaves the name unset.
            if(link.getActiveType() == null || link.getActiveType() == -1) {
                if(link.getLinkTpye() != null)pageLinkVo.setLinkTypeName(PageLinkTypeEnum.getName(link.getLinkTpye()));
            }else {
                Optional<DictionaryEntity> dictionaryEntityOptional = dictionaryEntityList.stream()
                        .filter(dictionaryEntity->dictionaryEntity.getDictionaryKey().equals(String.valueOf(link.getActiveType()))).findFirst();
                if(dictionaryEntityOptional.isPresent()){
                    pageLinkVo.setActiveTypeName(dictionaryEntityOptional.get().getDictionaryName());
                }
            }
            result.add(pageLinkVo);
        });
        // Keeps the paged query's totals but swaps in the converted rows.
        PageInfo pg = page.toPageInfo();
        pg.setList(result);
        return pg;
    }

    @Override
    public PageLinkEntity getPageLinkByParam(Integer linkType,Integer activeType) {
        PageLinkEntity search = new PageLinkEntity();
        search.setLinkTpye(linkType);
        search.setActiveType(activeType);
        // Only records flagged as default pages (1) match.
        search.setDefaultPage(1);
        return pageLinkMapper.getSingle(search);
    }

    @Override
    public List<PageLinkOptionVo> getPageLinkOption(Integer platformId) {
        return pageLinkMapper.getPageLinkOption(platformId);
    }
}
