/*
 * Keeps media records and their per-distributor copies (media staff rows) in step. Deleting a
 * media also deletes its staff rows. Batch generation creates one staff row for each status-1
 * distributor in a group that has a relation record. Updating a media pushes its fields into every
 * existing staff row, on a background thread when there are more than five. Staff rows take their
 * fields from the media through BeanUtils.copyProperties, so these flows depend on the two
 * entities sharing property names.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.distribution.BatchMediaStaffDo;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaQueryVo;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffVo;
import cc.mirifen.mall.entity.distribution.DistributionMediaVo;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorLinkVo;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.iservice.distribution.DistributionMediaBaseInterface;
import cc.mirifen.mall.iservice.distribution.DistributionMediaInterface;
import cc.mirifen.mall.iservice.distribution.DistributionMediaStaffInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DistributionMediaBaseService extends BaseService implements DistributionMediaBaseInterface {
    @Resource
    private DistributionMediaInterface distributionMediaInterface;
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private DistributionMediaStaffInterface distributionMediaStaffInterface;
    @Autowired
    private DistributorRelationInterface distributorRelationInterface;
    @Autowired
    DistributorInterface distributorInterface;
    @Autowired
    OssService ossService;

    /**
     * Link template whose ${code} placeholder is replaced with a distributor relation code and
     * appended to a staff row's basePath as a query parameter.
     */
    private String inviteLink="ncp_bat=${code}";
    @Override
    public PageInfo<DistributorLinkVo> getDistributorLinkVoList(String miniPath) {
        return distributionMediaStaffInterface.getDistributorLinkVoList(miniPath);
    }

    @Override
    @Transactional
    public BaseJsonVo deleteMedia(Integer mediaId) {
        distributionMediaInterface.deleteByPrimaryKey(mediaId);
        DistributionMediaStaffEntity distributionMediaStaffEntity = new DistributionMediaStaffEntity();
        distributionMediaStaffEntity.setMediaId(mediaId);
        List<DistributionMediaStaffEntity> staffList = distributionMediaStaffInterface.getList(distributionMediaStaffEntity,0L);
        if(CollectionUtils.isNotEmpty(staffList)){
            staffList.forEach(staffEntity->{
                distributionMediaStaffInterface.deleteByPrimaryKey(staffEntity.getMediaStaffId());
            });

            return BaseJsonVo.success("删除成功");
        }
        return BaseJsonVo.success("删除成功");
    }

    @Override
    public BaseJsonVo deleteMediaStaff(Integer mediaStaffId) {
        distributionMediaStaffInterface.deleteByPrimaryKey(mediaStaffId);
        return BaseJsonVo.success("删除成功");
    }

    @Override
    public BaseJsonVo saveBatchMediaStaff(BatchMediaStaffDo batchMediaStaffDo) {
        DistributionMediaEntity distributionMediaEntity = getDistributionMedia(batchMediaStaffDo.getMediaId());
        if(distributionMediaEntity == null){
            return BaseJsonVo.error("无效的素材");
        }
        logger.info("素材:{}", JsonUtils.toJson(distributionMediaEntity,false));
        DistributorEntity distributorEntity = new DistributorEntity();
        distributorEntity.setGroupId(batchMediaStaffDo.getGroupId());
        distributorEntity.setStatus(1);
        List<DistributorEntity> staffList = distributorInterface.getList(distributorEntity,0L);
        if(CollectionUtils.isNotEmpty(staffList)){

            staffList.forEach(distributor->{
                DistributorRelationEntity query = new DistributorRelationEntity();
                query.setDistributorId(distributor.getId());
                DistributorRelationEntity distributorRelationEntity = distributorRelationInterface.getSingle(query,0L);
                if(distributorRelationEntity!=null) {
                    DistributionMediaStaffEntity distributionMediaStaffEntity = new DistributionMediaStaffEntity();
                    // Copies every matching property from the media, including mediaId, which
                    // links the new row to its media; the title is then overwritten.
                    BeanUtils.copyProperties(distributionMediaEntity, distributionMediaStaffEntity);
                    // The distributor name is prefixed to the title with no separator, e.g. "Ann"
                    // + "Spring sale" gives "AnnSpring sale"; copyMediaToStaff later relies on
                    // this suffix form.
                    distributionMediaStaffEntity.setMediaTitle(distributor.getDistributorName() + distributionMediaEntity.getMediaTitle() );
                    distributionMediaStaffEntity.setDistributorRelationId(distributorRelationEntity.getId());
                    distributionMediaStaffInterface.save(distributionMediaStaffEntity);
                }
            });

            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("没有配置组员或者无效的组");

    }

    @Override
    public DistributionMediaEntity getDistributionMedia(Integer mediaId) {
        return distributionMediaInterface.selectByPrimaryKey(mediaId);
    }

    @Override
    public PageInfo<DistributionMediaVo> getDistributionMediaList(DistributionMediaQueryVo distributionMediaQueryVo) {
        return distributionMediaInterface.getDistributionMediaList(distributionMediaQueryVo);
    }

    @Override
    public List<DistributionMediaStaffVo> getDistributionMediaStaffList(DistributionMediaStaffEntity distributionMediaStaffEntity) {
        return distributionMediaStaffInterface.getDistributionMediaStaffList(distributionMediaStaffEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo save(DistributionMediaEntity distributionMediaEntity) {
        if(distributionMediaEntity.getMediaId()==null) {
            distributionMediaEntity.setCreateTime(DateUtils.now());
            distributionMediaInterface.save(distributionMediaEntity);
        }else{
            DistributionMediaStaffEntity mediaStaffEntity = new DistributionMediaStaffEntity();
            mediaStaffEntity.setMediaId(distributionMediaEntity.getMediaId());
            //去除域名，保存相对路径
            distributionMediaEntity.setPicUrl(ossService.removeUrlDomain(distributionMediaEntity.getPicUrl()));
            // The old title must be read before the save below overwrites it; without it,
            // copyMediaToStaff could not find the distributor prefix to keep.
            DistributionMediaEntity oldMedia = getDistributionMedia(distributionMediaEntity.getMediaId());
            String oldTitle = oldMedia == null ? null : oldMedia.getMediaTitle();

            distributionMediaInterface.save(distributionMediaEntity);
            DistributionMediaStaffEntity distributionMediaStaffEntity = new DistributionMediaStaffEntity();
            distributionMediaStaffEntity.setMediaId(distributionMediaEntity.getMediaId());

            List<DistributionMediaStaffEntity> staffList =  distributionMediaStaffInterface.getList(distributionMediaStaffEntity,0L);
            if(CollectionUtils.isNotEmpty(staffList)){

                // With more than five staff rows, the updates run on a one-thread pool and the
                // method returns an in-progress message at once, so the rows change after the
                // caller gets its answer. shutdown lets the queued task finish and then releases
                // the thread. The catch covers only problems raised while submitting the task;
                // errors thrown inside run are not logged here.
                if(staffList.size()>5){
                    try{
                        //新建一个线程管理器
                        ExecutorService pool = Executors.newFixedThreadPool(1);
                        //将一个线程放入到线程管理器中
                        pool.execute(new Runnable(){
                            public void run(){
                                staffList.forEach(staffEntity->{
                                    copyMediaToStaff(distributionMediaEntity, staffEntity, oldTitle);
                                    distributionMediaStaffInterface.save(staffEntity);
                                });
                            }
                        });
                        //调用shutdown方法后，不能再向线程管理器中添加线程，但是之前的线程还可以继续的执行
                        pool.shutdown();
                    }catch(Exception e){
                        logger.error(e.getMessage());
                    }
                    return BaseJsonVo.success("分销员素材批量生成中...请在2分钟后稍候刷新页面查看");
                }else {
                    // With five or fewer rows, the updates run on the calling thread before the
                    // method returns.
                    staffList.forEach(staffEntity -> {
                        copyMediaToStaff(distributionMediaEntity, staffEntity, oldTitle);
                        distributionMediaStaffInterface.save(staffEntity);
                    });
                    return BaseJsonVo.success("保存成功");
                }
            }

        }

        return BaseJsonVo.success("保存成功");
    }

    /**
     * The staff title is read before copyProperties overwrites it with the media title. If it ends
     * with the old media title, only that suffix is swapped: "AnnSpring sale" with old "Spring
     * sale" and new "Summer sale" becomes "AnnSummer sale". Otherwise the staff row keeps the
     * plain media title.
     */
    private void copyMediaToStaff(DistributionMediaEntity media, DistributionMediaStaffEntity staff, String oldTitle) {
        String staffTitle = staff.getMediaTitle();
        BeanUtils.copyProperties(media, staff);
        // Keep any prefix the staff title carries in front of the previous media title.
        if (staffTitle != null && oldTitle != null && media.getMediaTitle() != null && staffTitle.endsWith(oldTitle)) {
            staff.setMediaTitle(staffTitle.substring(0, staffTitle.length() - oldTitle.length()) + media.getMediaTitle());
        }
    }

    /**
     * For each staff row that matches the query, this copies the row, loads its relation by
     * distributorRelationId and appends the invite parameter to basePath. It joins with "&" if the
     * path already has "?", and with "?" if not. For example, "pages/item?id=7" with code X1
     * becomes "pages/item?id=7&ncp_bat=X1".
     */
    private void save(DistributionMediaEntity distributionMediaEntity, DistributionMediaStaffEntity mediaStaffEntity) {
        List<DistributionMediaStaffVo> list = getDistributionMediaStaffList(mediaStaffEntity);
        if(CollectionUtils.isNotEmpty(list)){
            list.forEach(distributionMediaStaffVo->{
                DistributionMediaStaffEntity distributionMediaStaffEntity = new DistributionMediaStaffEntity();
                BeanUtils.copyProperties(distributionMediaStaffVo,distributionMediaStaffEntity);
                DistributorRelationEntity distributorRelationEntity = distributorRelationInterface.selectByPrimaryKey(distributionMediaStaffVo.getDistributorRelationId());
                distributionMediaStaffEntity.setBasePath(distributionMediaStaffEntity.getBasePath()+(distributionMediaStaffEntity.getBasePath().contains("?")?"&":"?")+inviteLink.replace("${code}",distributorRelationEntity.getDistributorRelationCode()));
                distributionMediaStaffInterface.save(distributionMediaStaffEntity);
                logger.info("对象:{}连接更新成功",distributionMediaEntity.toString());
            });
        }
    }
    @Override
    public BaseJsonVo save(DistributionMediaStaffVo distributionMediaStaffVo) {
        DistributionMediaStaffEntity distributionMediaStaffEntity = new DistributionMediaStaffEntity();
        BeanUtils.copyProperties(distributionMediaStaffVo,distributionMediaStaffEntity);
        distributionMediaStaffInterface.save(distributionMediaStaffEntity);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo save(DistributionMediaStaffEntity distributionMediaStaffEntity) {
        distributionMediaStaffInterface.save(distributionMediaStaffEntity);
        return BaseJsonVo.success("");
    }
}
