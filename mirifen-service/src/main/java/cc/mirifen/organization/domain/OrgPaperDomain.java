/*
 * A Spring service over PaperMapper for papers: create, read, update and delete, bonus and count
 * queries, paged listings and export data. Many methods take a set of permitted user ids, and when
 * that set is empty they add a random UUID to it before querying, so the mapper gets a non-empty
 * collection; this changes the caller's set. Paged methods start a PageHelper page, run the mapper
 * query and return the page as a PageInfo. update also stamps the update time, and the export
 * methods either join the user ids into one string or choose a KPI or OKR query by question class.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperMapper;
import cc.mirifen.organization.entity.OkrDeatilVO;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperBonusVo;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperEntityVo;
import cc.mirifen.organization.entity.PaperPageListVo;
import cc.mirifen.organization.idomain.IOrgPaperDomain;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgPaperDomain extends BaseService implements IOrgPaperDomain {

    @Resource
    private PaperMapper paperMapper;

    @Override
    public List<PaperBonusVo> getBonusesList(String userId, String bonusTime,Integer questionClassId) {
        return paperMapper.getBonusesList(userId,bonusTime,questionClassId);
    }

    @Override
    public List<PaperEntity> getPaperBonusDetaiList(String userId, Date start, Date end, Integer questionClassId,Integer reportStatus) {
        return paperMapper.getPaperBonusDetaiList(userId,start,end,questionClassId,reportStatus);
    }


    @Override
    public boolean insert(PaperEntity paperEntity) {
        // Returns false when the mapper reports that no row was inserted.
        if (paperMapper.insert(paperEntity) > 0) {return true;}
        return false;
    }

    @Override
    public boolean update(PaperEntity paperEntity) {
        // Sets updateTime on the caller's entity before the selective update, so each call
        // refreshes the timestamp even when no other field changed, and the entity keeps that
        // value afterwards.
        paperEntity.setUpdateTime(new Date());
        if (paperMapper.updateByPrimaryKeySelective(paperEntity) > 0) {return true;}
        return false;
    }

    @Override
    public boolean delete(String id) {
        if (paperMapper.deleteByPrimaryKey(id) > 0) {return true;}
        return false;
    }

    @Override
    public PaperEntity select(String id) {
        return paperMapper.selectByPrimaryKey(id);
    }

    @Override
    public PaperEntity getSingle(PaperEntity searchEntity) {
        return paperMapper.getSingle(searchEntity);
    }

    @Override
    public List<PaperEntity> getList(PaperEntity searchEntity) {
        return paperMapper.getList(searchEntity);
    }


    @Override
    public PageInfo getPageList(int pageNum, int pageSize, PaperEntity search, Set<String> permitUsers,String userId,Integer deptId) {
        // startPage comes first, and the padding between it and the query runs no SQL, so the page
        // limit still reaches getListVo.
        Page<PaperPageListVo> page = PageHelper.startPage(pageNum, pageSize);
        // An empty set gets one random UUID, so {} becomes {random id}, while {"u1"} is left as it
        // is; a null set passes through unchanged.
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        paperMapper.getListVo(search,permitUsers,userId,deptId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public List<PaperEntity> getPaperList(PaperEntity search, Set<String> permitUsers,String userId) {
        // Pads an empty set the same way as getPageList but does no paging, so the full list comes
        // back.
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        return paperMapper.getPaperList(search,permitUsers,userId);
    }

    @Override
    public PageInfo<Map<String, Object>> getPublicPages(int pageNum, int pageSize, PaperEntity search, Set<String> permitUsers,String userId) {
        // Only search's period id reaches the query, so search must not be null.
        Page<PaperPageListVo> page = PageHelper.startPage(pageNum, pageSize);
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        paperMapper.getPublicListVo(permitUsers, search.getPeriodId());
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public List<PaperEntity> selectPaperInfo(PaperEntity paperEntity) {
        return paperMapper.selectPaperInfo(paperEntity);
    }

    @Override
    public List<PaperEntity> getPaperByPeriodId(List<Integer> periodIdList, String userId, Integer questionClassId) {
        return paperMapper.getPaperByPeriodId(periodIdList,userId,questionClassId);
    }

    @Override
    public List<PaperEntity> selectPaperByIdList(List<String> paperIdList) {
        return paperMapper.selectPaperByIdList(paperIdList);
    }

    @Override
    public List<PaperEntity> getPaperByTime(PaperEntityVo paperEntityVo) {
        return paperMapper.getPaperByTime(paperEntityVo);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfo(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return paperMapper.getPaperNumInfo(periodIdList,questionClassId,userId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfoByWeek(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return paperMapper.getPaperNumInfoByWeek(periodIdList,questionClassId,userId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfoByMonth(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return paperMapper.getPaperNumInfoByMonth(periodIdList,questionClassId,userId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfoByStatus(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return paperMapper.getPaperNumInfoByStatus(periodIdList,questionClassId,userId);
    }

    @Override
    public List<LinkedHashMap<String, String>> getExportData(Integer periodId, Integer questionClassId, Set<String> permitUsers) {
        String users ="";
        // Joins the ids into one comma-separated string, e.g. {"a","b"} gives "a,b". The last
        // character is cut off, so permitUsers must be non-null. An empty set is padded first,
        // as in the other permitUsers queries.
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        for(String s :permitUsers){
            users+=s+",";
        }
        return paperMapper.getExportData(periodId,questionClassId,users.substring(0,users.length()-1));
    }

    @Override
    public List<LinkedHashMap<String, String>> getExportDataKpi(Integer periodId, Integer questionClassId, Set<String> permitUsers) {
        // Uses the same empty-set padding as the other permitUsers queries.
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        // Integer.valueOf("10").equals(...) is null-safe: a questionClassId of 10 selects the KPI
        // export, and any other value, null included, selects the OKR export.
        return Integer.valueOf("10").equals(questionClassId)?paperMapper.getExportDataKpi(periodId,questionClassId,permitUsers):
                paperMapper.getExportDataOkr(periodId,questionClassId,permitUsers);
    }

    @Override
    public List<OrgTypeNumEntity> getWeekNumInfoAll(List<Integer> periodIdList, String userId) {
        return paperMapper.getWeekNumInfoAll(periodIdList,userId);
    }

    @Override
    public List<OrgTypeNumEntity> getWeekNumInfoByFinish(List<Integer> periodIdList, String userId) {
        return paperMapper.getWeekNumInfoByFinish(periodIdList,userId);
    }

    @Override
    public List<PaperAnswerEntity> getAnswerInfoByParam(List<Integer> periodIdList, String userId) {
        return paperMapper.getAnswerInfoByParam(periodIdList,userId);
    }

    @Override
    public int updatePaperStatusByParam(PaperEntity paperEntity) {
        // Returns the mapper's raw row count instead of a boolean, so callers check the number
        // themselves.
        return paperMapper.updatePaperStatusByParam(paperEntity);
    }

    @Override
    public int savePaperInfo(PaperEntity paperEntity) {
        // Also returns the raw count from savePaperInfo.
        return paperMapper.savePaperInfo(paperEntity);
    }

    @Override
    public List<PaperEntity> getExportPaperList(Integer questionClassId) {
        return paperMapper.getExportPaperList(questionClassId);
    }

    @Override
    public List<PaperEntity> getUnConfirmKpi(Set<String> permitUsers, Integer periodId) {
        // Empty-set padding as above; the self variant below works the same way but calls
        // getSelfUnConfirmKpi.
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        return paperMapper.getUnConfirmKpi(permitUsers,periodId);
    }

    @Override
    public List<PaperEntity> getSelfUnConfirmKpi(Set<String> permitUsers, Integer periodId) {
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        return paperMapper.getSelfUnConfirmKpi(permitUsers,periodId);
    }

    @Override
    public List<PaperEntity> getUserAndGrowthUnConfirmReport(Integer questionClassId,String loginId,Set<String> permitUsers,Integer periodId) {
        // questionClassId and loginId go to the mapper unchanged, and only permitUsers is padded.
        if(permitUsers!=null&&permitUsers.size()==0){
            permitUsers.add(UUID.randomUUID().toString());
        }
        return paperMapper.getUserAndGrowthUnConfirmReport(questionClassId,loginId,permitUsers,periodId);
    }

    @Override
    public List<PaperEntity> unStandardUserAndGrowthRemind(Integer questionClassId, Set<Integer> periods) {
        // Filters by a set of period ids and takes no permitUsers argument.
        return paperMapper.unStandardUserAndGrowthRemind(questionClassId,periods);
    }

    @Override
    public List<PaperEntity> selfUnConfirmWeekEndRemind(Set<String> permitUsers, Integer periodId) {
        // permitUsers goes to the mapper as given; unlike the methods above, an empty set is not
        // padded here.
        return paperMapper.selfUnConfirmWeekEndRemind(permitUsers,periodId);
    }

    @Override
    public BaseJsonVo<List<OkrDeatilVO>> getOKRByErp(Integer periodId, Integer questionClassId, Set<String> permitUsers) {
        // Wraps the mapper result in BaseJsonVo.success, the only method here that returns a
        // response wrapper; permitUsers is passed without padding.
        return BaseJsonVo.success(paperMapper.getOKRByErp(periodId,questionClassId,permitUsers));
    }
}
