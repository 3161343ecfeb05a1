/*
 * Picks which sub QR code of a QR code group to hand out, builds a cached view of it and records
 * scans. The current sub and a running scan counter live in Redis under CURRENT_QRCODE_<qrcodeId>
 * and CURRENT_QRCODE_COUNT_<qrcodeId>, and only ids in the Redis set Avilable_QR_IDS take part.
 * nextQrcodeSub always calls currentQrcodeSub first, so the rotation check and the type 1/2 scan
 * rows happen even when the view comes from cache. qrcodeScan bumps the database count, writes a
 * type 3 row and raises the same Redis counter, and that counter is what later drives rotation
 * once it reaches the group's switch number.
 */
package cc.mirifen.mall.domain.qrcode;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.dao.qrcode.QrcodeSubMapper;
import cc.mirifen.mall.entity.qrcode.QrcodeEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeScanEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubVO;
import cc.mirifen.mall.idomain.qrcode.IQrcodeDomain;
import cc.mirifen.mall.iservice.qrcode.QrcodeInterface;
import cc.mirifen.mall.iservice.qrcode.QrcodeScanInterface;
import cc.mirifen.mall.iservice.qrcode.QrcodeSubInterface;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QrcodeDomain implements IQrcodeDomain {

    Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired QrcodeInterface qrcodeService;
    @Autowired QrcodeSubInterface qrcodeSubService;
    @Autowired QrcodeScanInterface qrcodeScanService;
    @Autowired RedisService redisService;
    @Autowired OssService ossService;
    @Autowired QrcodeSubMapper qrcodeSubMapper;

    @Override
    public QrcodeSubVO nextQrcodeSub(Integer qrcodeId, String customerId){
        //更新二维码子对象
        QrcodeSubEntity qrcodeSubEntity = this.currentQrcodeSub(qrcodeId, customerId);
        //获取二维码缓存
        String redisKey = "CURRENT_QRCODEVO_" + (qrcodeSubEntity == null ? "null_" + qrcodeId : qrcodeSubEntity.getId());
        // The cache key is per chosen sub id, or "null_" plus the group id when no sub was found,
        // so each sub gets its own cached view.
        Object o = redisService.get(redisKey);
        if(o != null) return (QrcodeSubVO)o;

        QrcodeSubVO vo = new QrcodeSubVO();
        // Group-level texts are copied whether or not a sub was chosen.
        QrcodeEntity qrcodeEntity = qrcodeService.selectByPrimaryKey(qrcodeId);

        vo.setQrEconomicWechat(qrcodeEntity.getQrEconomicWechat());
        vo.setQrEconomicTel(qrcodeEntity.getQrEconomicTel());
        vo.setQrSuccTip(qrcodeEntity.getQrSuccTip());
        vo.setQrFailTip(qrcodeEntity.getQrFailTip());
        vo.setQrName(qrcodeEntity.getQrName());

        // Without a sub the view carries only the group texts and no sub id, image or name.
        if(qrcodeSubEntity != null){
            vo.setQrcodeId(qrcodeId);
            vo.setQrcodeSubId(qrcodeSubEntity.getId());
            vo.setSubQrImg(ossService.getImageResoure(qrcodeSubEntity.getSubQrImg()));
            vo.setSubQrName(qrcodeSubEntity.getSubQrName());
        }

        // An empty result is cached for 300 rather than 24*3600 (units as RedisService defines
        // them), so a group without an active sub is looked up again much sooner.
        redisService.save(redisKey, vo, qrcodeSubEntity == null ? 300 : 24*3600);
        return vo;
    }

    @Override
    @Transactional
    public Boolean qrcodeScan(Integer qrcodeSubId, String customerId){

        //子二维码码扫描次数增加1次
        qrcodeSubMapper.incrementScanCount(qrcodeSubId);
        // The row is read again after the increment to get its group id for the scan record and
        // the Redis counter key.
        QrcodeSubEntity qrcode = qrcodeSubService.selectByPrimaryKey(qrcodeSubId);
        //增加扫码派发记录
        QrcodeScanEntity scan = new QrcodeScanEntity();
        scan.setCustomerId(customerId);
        // Type 3 marks this dispatch record; currentQrcodeSub writes types 1 and 2.
        scan.setScanType(3);
        scan.setQrId(qrcode.getQrId());
        scan.setSubQrId(qrcodeSubId);
        scan.setCreateTime(DateUtils.now());
        qrcodeScanService.insert(scan);
        //当前二维码组的累计扫码次数
        redisService.increment("CURRENT_QRCODE_COUNT_" + qrcode.getQrId(), 1L );  //缓存，扫描次数
        return true;
    }

    /**
     * Returns the sub currently in use for the group, rotating it when the Redis counter reaches
     * qrSwitchNum and seeding Redis on first use, then logs scan rows; returns null for ids not in
     * Avilable_QR_IDS or when the group has no active sub.
     */
    @Override
    public  QrcodeSubEntity  currentQrcodeSub(Integer qrcodeId, String customerId){
        //有效的qrcodeId集合中不存在则直接返回空
        QrcodeSubEntity returnSub = null;
        //有效的qrcodeId集合中存在
        if (redisService.sIsMember("Avilable_QR_IDS", qrcodeId)) {

            //获取该二维码当前节点
            QrcodeSubEntity sub = (QrcodeSubEntity)redisService.get("CURRENT_QRCODE_" + qrcodeId);
            //存在该二维码的某个节点
            if(sub != null){

                //获取当前二维码组的累计扫码次数
                Integer subCount = (Integer) redisService.get("CURRENT_QRCODE_COUNT_" + qrcodeId);
                //累计扫码次数为空
                if(subCount == null){
                    // A missing counter is reset to 0 and the cached sub is kept without checking
                    // any limit.
                    redisService.save("CURRENT_QRCODE_COUNT_" + qrcodeId, 0);
                    returnSub = sub;
                }
                //累计扫码次数不为空
                else{
                    //该二维码组不限制扫码次数
                    if(sub.getQrSwitchNum().intValue() == 0){
                        // A qrSwitchNum of 0 means the sub is never rotated.
                        returnSub = sub;
                    }
                    //该二维码组限制扫码次数
                    else{
                        //累计扫码次数达到切换次数，更新在用的二维码子节点
                        if(subCount >= sub.getQrSwitchNum().intValue()){
                            // Example: qrSwitchNum 50 and counter 50 gives 50 >= 50, so the sub
                            // after the current one is fetched and the counter restarts at 0.
                            QrcodeSubEntity nextSub = qrcodeSubMapper.getNext(qrcodeId, sub.getId());
                            if(nextSub == null){
                                // If there is no later sub, this wraps around to the first active
                                // sub (subStatus 1) of the group.
                                QrcodeSubEntity param = new QrcodeSubEntity();
                                param.setSubStatus(1);
                                param.setQrId(qrcodeId);
                                List<QrcodeSubEntity> list = qrcodeSubService.getList(param);
                                if(list == null || list.size() == 0){
                                    // With no active subs nextSub stays null, so null is stored as
                                    // the current sub and the next call takes the branch that
                                    // reloads the list.
                                    returnSub = null;
                                }else{
                                    nextSub = list.get(0);
                                }
                            }

                            redisService.save("CURRENT_QRCODE_" + qrcodeId, nextSub);
                            redisService.save("CURRENT_QRCODE_COUNT_" + qrcodeId, 0);
                            returnSub = nextSub;
                        }//累计扫码次数未达到切换次数
                        else{
                            returnSub = sub;
                        }
                    }
                }
            }//不存在该二维码的某个节点
            else{
                // With no current sub cached, the first active sub becomes current and its counter
                // starts at 0.
                QrcodeSubEntity param = new QrcodeSubEntity();
                param.setSubStatus(1);
                param.setQrId(qrcodeId);
                List<QrcodeSubEntity> list = qrcodeSubService.getList(param);
                if(list == null || list.size() == 0){
                    returnSub = null;
                }else{
                    redisService.save("CURRENT_QRCODE_" + qrcodeId, list.get(0));
                    redisService.save("CURRENT_QRCODE_COUNT_" + qrcodeId, 0);
                    returnSub = list.get(0);
                }
            }
            //增加扫描记录
            QrcodeEntity qr = qrcodeService.selectByPrimaryKey(qrcodeId);
            // Group type 2 only logs scans when a customer id is given; other types always log,
            // provided the group row exists.
            if(qr != null && (qr.getQrType() != 2 || !StringUtils.isEmpty(customerId))){
                //总扫码次数
                QrcodeScanEntity scan = new QrcodeScanEntity();
                scan.setCustomerId(customerId);
                // Type 1 counts every scan of the group and has no sub id.
                scan.setScanType(1);
                scan.setQrId(qrcodeId);
                scan.setSubQrId(null);
                scan.setCreateTime(DateUtils.now());
                qrcodeScanService.insert(scan);
                //统计扫码次数
                if(returnSub != null){
                    // Type 2 counts scans per sub and is only written when a sub was chosen.
                    QrcodeScanEntity scan2 = new QrcodeScanEntity();
                    scan2.setCustomerId(customerId);
                    scan2.setScanType(2);
                    scan2.setQrId(qrcodeId);
                    scan2.setSubQrId(returnSub.getId());
                    scan2.setCreateTime(DateUtils.now());
                    qrcodeScanService.insert(scan2);
                }
            }

            return returnSub;
        //有效的qrcodeId集合中不存在
        } else {
            // Ids outside the set skip Redis lookups and scan logging completely.
            return null;
        }

    }
}
