/*
 * Downloads the bank's daily bill archive, unpacks it, loads its CSV rows into the bill-info
 * table, and then reconciles those rows against local payment and refund records. billResult
 * drives the whole job. It calls downloadUnzip, which runs the three-step HTTP chain
 * (getBillToken, then getBillInfo, then downloadBill), followed by unZip and readCsv. Only a
 * positive row count from readCsv lets checkPayBillInfo and checkRefundBillInfo run. Every file
 * step resolves under the static fileUrl (the JVM working directory), and the bill day is
 * yesterday unless a create time is supplied. getOrderBillInfo is a separate paged read of stored
 * reconciliation results.
 */
package cc.mirifen.mall.service.pay.bill.bankBill;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.bill.MallBillInfoMapper;
import cc.mirifen.mall.dao.bill.MallBillResultMapper;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.dao.trade.MallRefundRecordMapper;
import cc.mirifen.mall.entity.bill.MallBillInfoEntity;
import cc.mirifen.mall.entity.bill.MallBillInfoVo;
import cc.mirifen.mall.entity.bill.MallBillResultEntity;
import cc.mirifen.mall.entity.bill.MallBillResultVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailVo;
import cc.mirifen.mall.iservice.bill.MallBillResultInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;
import cc.mirifen.mall.service.pay.bankpay.CMBBankPayComon;
import cc.mirifen.utils.HttpClientUtil;

import com.alibaba.fastjson.JSON;
import com.csvreader.CsvReader;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
@Description :对账
*/
@Service
public class CMBBankBillService extends BaseService {
    /*
      @Description :对账单信息dao
     */
    @Autowired
    private MallBillInfoMapper mallBillInfoMapper;
    /*
        @Description : 获取交易信息
       */
    @Autowired
    private MallOrderPayMapper mallOrderPayMapper;
    /*
        @Description : 获取对账结果信息dao
       */
    @Autowired
    private MallBillResultMapper mallBillResultMapper;
    /*
        @Description : 获取退款信息dao
       */
    @Autowired
    private MallRefundRecordMapper mallRefundRecordMapper;
    /**
     * @Description 支付方式接口
     */
    @Autowired
    private MallPayTypeInterface payTypeInterface;
    /**
     * @Description 支付方式平台接口
     */
    @Autowired
    private MallPlatformPayTypeInterface mallPlatformPayTypeInterface;
    /**
     * @Description 对账结果查询接口
     */
    @Autowired
    private MallBillResultInterface mallBillResultInterface;

    /*
     * @Description： 获取对账信息信息
     */
    public PageInfo getOrderBillInfo(int currentPage, int pageSize, MallBillResultVo mallBillResultVo) {
        //分页
        Page<Map> page = PageHelper.startPage(currentPage, pageSize);
        // PageHelper.startPage binds paging to the next query run on this thread, so this mapper
        // call must come straight after startPage with no other query in between.
        List<MallBillResultEntity> mallBillResultEntityList = mallBillResultMapper.getBillResultByParma(mallBillResultVo);
        // The totals and page numbers come from the Page object that PageHelper filled during the
        // query, while the rows are set explicitly from the returned list.
        PageInfo pg = page.toPageInfo();
        pg.setList(mallBillResultEntityList);
        return pg;
    }

    //代理商标识 标识来源
    private static String dataSource = "cmbpay";
    /*
        @Description :银行动态令牌获取服务接口
       */
    public BaseJsonVo getBillToken(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        // This is the first of three bill endpoints called in sequence. The token obtained here is
        // needed by the summary request, and the summary result is needed by the download request.
        String billTokenUrl = "https://mch.aggreg.cmbchina.com/clond_bill/service/bill01.do";
        // CMBBankPayComon builds the signed form parameters from the merchant settings carried in
        // inputEntity.
        Map<String, String> resultMap = CMBBankPayComon.getBillToken(inputEntity);
        logger.info("------cc.mirifen.mall.service.pay.bill.bankBill.getBillToken-------resultMap={}", resultMap);
        try {
            // The response body is a form-encoded string of key=value pairs joined by '&', not
            // JSON.
            String billTokenResult = HttpClientUtil.sendHttp(billTokenUrl, resultMap, "UTF-8");
            logger.info("=========cc.lechun.mall.service.pay.bill.bankBill.getBillToken=======billTokenResult={}", URLDecoder.decode(billTokenResult, "UTF-8"));
            // Each pair is split at its first '=', so a value that itself contains '=' is kept
            // whole. A pair with no '=' makes indexOf return -1, and substring then throws; the
            // catch below absorbs that.
            String[] billTokenList = billTokenResult.split("&");
            Map<String, Object> map = new HashMap<>();
            for (String s : billTokenList) {
                int index = s.indexOf("=");
                String key = s.substring(0, index);
                String value = s.substring(index + 1);
                // Values are stored still URL-encoded. Only the log lines decode them, so
                // accessToken and the other fields are passed on in their raw form.
                map.put(key, value);
            }
            logger.info("-=-=-=-=-=-=-=-cc.mirifen.mall.service.pay.bill.bankBill.getBillToken.map-=-=-=-=-=-=-=map={}", URLDecoder.decode(JSON.toJSONString(map), "UTF-8"));

            if (map == null) {
                return result;
            }
            //A001 – 申请成功
            if ("A001".equals(map.get("responseCode").toString())) {
                // A responseCode of "A001" means the token was granted, and the whole parsed map
                // becomes the value that getBillInfo reads accessToken from. A missing
                // responseCode key throws NullPointerException here, which ends up in the catch.
                result.setValue(map);
                return result;
            }
            // Any other response code marks the result as an error so callers stop the chain.
            result.setError("获取Token失败");
            return result;

        } catch (Exception e) {
            // On an exception no error is set here, and the result object is returned exactly as
            // it was first created.
            e.printStackTrace();
        }
        return result;
    }

    /*
        @Description : 账单摘要查询
       */
    public BaseJsonVo getBillInfo(PayInputEntity inputEntity, String billType) {
        BaseJsonVo result = new BaseJsonVo();
        String billInfoUrl = "https://mch.aggreg.cmbchina.com/clond_bill/service/bill02.do";
        // The token call's result object is reused. On failure it is returned as is, and on
        // success its value is overwritten below with the summary map.
        result = getBillToken(inputEntity);
        if (result.isSuccess()) {
            Map<String, Object> resultMap = (Map<String, Object>) result.getValue();
            // This is the raw accessToken from the token response. It is passed to the summary
            // request without URL-decoding.
            String accessToken = resultMap.get("accessToken").toString();
            // billType selects which bill summary is requested; it is passed through unchanged
            // from billResult.
            Map<String, String> billInfoResultMap = CMBBankPayComon.getBillInfo(inputEntity, accessToken, billType);
            logger.info("------cc.mirifen.mall.service.pay.bill.bankBill.getBillInfo-------billInfoResultMap={}", billInfoResultMap);
            try {
                String billInfoResult = HttpClientUtil.sendHttp(billInfoUrl, billInfoResultMap, "UTF-8");
                logger.info("=========cc.lechun.mall.service.pay.bill.bankBill.getBillInfo=======billInfoResult={}", URLDecoder.decode(billInfoResult, "UTF-8"));
                // The same '&'/'=' parsing as in getBillToken is used, with the same failure on a
                // pair that lacks '='.
                String[] billInfoList = billInfoResult.split("&");
                Map<String, Object> map = new HashMap<>();
                for (String s : billInfoList) {
                    int index = s.indexOf("=");
                    String key = s.substring(0, index);
                    String value = s.substring(index + 1);
                    map.put(key, value);
                }
                logger.info("-=-=-=-=-=-=-=-cc.mirifen.mall.service.pay.bill.bankBill.getBillInfo.map-=-=-=-=-=-=-=map={}", URLDecoder.decode(JSON.toJSONString(map), "UTF-8"));

                if (map == null) {
                    return result;
                }
                // On "A001" the summary map replaces the token map as the result value, and
                // downloadBill hands that result to CMBBankPayComon.downloadBill.
                if ("A001".equals(map.get("responseCode").toString())) {
                    result.setValue(map);
                    return result;
                }
                result.setError("获取账单摘要信息失败");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // Transport or parse failures are reported with the same message as a non-A001
                // reply, so the log is the only way to tell them apart.
                result.setError("获取账单摘要信息失败");
            }
            return result;
        }
        return result;
    }

    /*
        @Description : 对账文件下载
       */
    public BaseJsonVo downloadBill(PayInputEntity inputEntity, String billType) {
        BaseJsonVo result = new BaseJsonVo();
        String downloadBillUrl = "https://mch.aggreg.cmbchina.com/clond_bill/service/bill03.do";
        // Download only proceeds after a successful summary call; each failure upstream is
        // returned unchanged.
        result = getBillInfo(inputEntity, billType);
        if (result.isSuccess()) {
            Map<String, Object> resultMap = (Map<String, Object>) result.getValue();

            // The whole summary result is passed, not just its map, so the download parameters are
            // built from whatever the summary reply contained.
            Map<String, String> downloadBillResultMap = CMBBankPayComon.downloadBill(inputEntity, result);
            logger.info("------cc.mirifen.mall.service.pay.bill.bankBill.downloadBill-------downloadBillResultMap={}", downloadBillResultMap);
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                // The bill day defaults to the day before now. If the input carries an order
                // create time, that day is used instead, shifted by 0 days.
                Date date = DateUtils.getAddDateByDay(new Date(), -1);
                if (inputEntity.getOrderCreateTime() != null) {
                    date = DateUtils.getAddDateByDay(inputEntity.getOrderCreateTime(), 0);
                }
                String dateStr = format.format(date);
                // The archive name is the fixed prefix plus the bill day as yyyyMMdd plus ".zip".
                // downloadUnzip rebuilds exactly this name to find the file, so both date rules
                // must stay identical.
                String fileName = "招商对账单" + dateStr + ".zip";
                // The four-argument sendHttp receives the target file name. downloadUnzip then
                // expects the archive under fileUrl with that name.
                String response = HttpClientUtil.sendHttp(downloadBillUrl, downloadBillResultMap, "UTF-8", fileName);
                logger.info("------cc.mirifen.mall.service.pay.bill.bankBill.downloadBill-------response={}", URLDecoder.decode(response, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                // If the download fails, the result is marked as an error, so downloadUnzip
                // returns 0 and no reconciliation runs.
                result.setError("对账文件下载失败");
            }
            return result;
        }
        return result;
    }

    /*
        @Description :  下载 解压缩 解析 camlce 跑批
       */
    public int downloadUnzip(String billType, MallBillResultVo mallBillResultVo) {
        int i = 0;
        //获取默认支付方式
        int payTypeSubId = 0;
        // The default pay type's id selects the merchant configuration. If there is no default, id
        // 0 is used for the lookup.
        MallPayTypeEntity mallPayTypeEntity = payTypeInterface.getDefaultPayType();
        if (mallPayTypeEntity != null) {
            payTypeSubId = mallPayTypeEntity.getPaytypeId();
        }
        // Platform id 1 is fixed here. If no configuration exists for that platform and pay type,
        // nothing is downloaded and the method returns 0.
        MallPlatformPayTypeEntity platformPayTypeEntity = mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubId(1, payTypeSubId);
        PayInputEntity pe = new PayInputEntity();
        if (platformPayTypeEntity != null) {
            BaseJsonVo baseJsonVo = new BaseJsonVo();
            // Merchant credentials and endpoints are copied field by field from the stored
            // platform configuration into the request entity used by all three HTTP calls.
            pe.setPayKey(platformPayTypeEntity.getPayKey());
            pe.setAppId(platformPayTypeEntity.getAppid());
            pe.setBody(platformPayTypeEntity.getBody());
            pe.setMchId(platformPayTypeEntity.getMchId());
            pe.setTradeType(platformPayTypeEntity.getTradeType());
            pe.setDomain(platformPayTypeEntity.getDomain());
            pe.setAppName(platformPayTypeEntity.getAppName());
            pe.setPublicKey(platformPayTypeEntity.getPublicKey());
            pe.setRequestDomain(platformPayTypeEntity.getRequestDomain());
            pe.setCharset(platformPayTypeEntity.getCharset());
            pe.setSignType(platformPayTypeEntity.getSignType());
            pe.setReturnUrl(platformPayTypeEntity.getReturnUrl());
            pe.setNotifyUrl(platformPayTypeEntity.getNotifyUrl());
            pe.setSellerEmail(platformPayTypeEntity.getSellerEmail());
            pe.setDataFormat(platformPayTypeEntity.getDataFormat());
            pe.setTimeOut(platformPayTypeEntity.getTimeout());
            pe.setRefundCertFile(platformPayTypeEntity.getRefundCertFile());
            // Only a supplied create time overrides the default of yesterday. This same date then
            // flows into the archive name, the CSV name and the duplicate check.
            if (mallBillResultVo != null && mallBillResultVo.getCreateTime() != null) {
                pe.setOrderCreateTime(mallBillResultVo.getCreateTime());
            }
            // This runs token, summary and download in order; any one failing leaves baseJsonVo
            // unsuccessful.
            baseJsonVo = downloadBill(pe, billType);
            //零代表没数据 -1代表有数据
            if (!baseJsonVo.isSuccess()) {
                // i is still 0 here, which billResult treats the same as "nothing imported".
                return i;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // This repeats downloadBill's date rule so that the computed file name matches the
            // downloaded one.
            Date date = DateUtils.getAddDateByDay(new Date(), -1);
            if (pe.getOrderCreateTime() != null) {
                date = DateUtils.getAddDateByDay(pe.getOrderCreateTime(), 0);
            }
            String dateStr = format.format(date);
            String fileName = "招商对账单" + dateStr + ".zip";
            // fileUrl is the JVM working directory plus "/", so the archive, its extracted entries
            // and the CSV read later all live there.
            String pathName = fileUrl + fileName;
            File storeFile = new File(pathName);
            // unZip throws RuntimeException if the archive is missing or cannot be extracted. That
            // exception is not caught here and reaches the caller of billResult.
            i = unZip(storeFile, fileUrl, pe.getOrderCreateTime());
        }
        return i;
    }

    /**
     * 解压zip包
     *
     * @param srcFile     压缩文件
     * @param destDirPath 解压路径
     * @throws RuntimeException
     */
    public int unZip(File srcFile, String destDirPath, Date date) throws RuntimeException {
        int i = 0;
        // 记录解压开始时间
        long start = System.currentTimeMillis();
        // 判断源文件是否存在
        if (!srcFile.exists()) {
            // A missing archive is a hard failure rather than a 0 result.
            throw new RuntimeException(srcFile.getPath() + "所指文件不存在");
        }
        ZipFile zipFile = null;
        try {
            // 获取ZipFile对象
            zipFile = new ZipFile(srcFile, "GBK");
            Enumeration<?> entries = zipFile.getEntries();
            // 循环对压缩包里的每一个文件进行解压
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                System.out.println("解压" + entry.getName());
                // 如果是文件夹，就创建个文件夹
                if (entry.isDirectory()) {
                    // Directory entries get an explicit "/" separator, whereas file entries below
                    // rely on destDirPath already ending in "/" (fileUrl does).
                    String dirPath = destDirPath + "/" + entry.getName();
                    File dir = new File(dirPath);
                    // Each entry's resolved location is checked before anything is created, so an
                    // entry such as "../x.csv" is rejected before any directory or file is made.
                    checkEntryPath(dir, destDirPath, entry.getName());
                    dir.mkdirs();
                } else {
                    // 如果是文件，就先创建一个文件，然后用io流把内容copy过去
                    File targetFile = new File(destDirPath + entry.getName());
                    checkEntryPath(targetFile, destDirPath, entry.getName());
                    // 保证这个文件的父文件夹必须要存在
                    if (!targetFile.getParentFile().exists()) {
                        targetFile.getParentFile().mkdirs();
                    }
                    // This creates the file if absent. An existing file of the same name is
                    // overwritten by the stream below, which lets a rerun for the same day replace
                    // earlier output.
                    targetFile.createNewFile();
                    // 将压缩文件内容写入到这个文件中
                    InputStream is = zipFile.getInputStream(entry);
                    try {
                        // Copying uses 1024-byte chunks and writes only the len bytes read each
                        // time, so the last partial chunk is not padded.
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        try {
                            int len;
                            byte[] buf = new byte[1024];
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                        } finally {
                            // 关流顺序，先打开的后关闭
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            }
            // The CSV is read only after every entry has been extracted. It is looked up by date,
            // not by entry name, so the archive must contain a root-level file named
            // yyyy-MM-dd.csv for that day.
            i = readCsv(date);
            long end = System.currentTimeMillis();
            System.out.println("解压完成，耗时：" + (end - start) + " ms");
        } catch (Exception e) {
            // Any failure, including a rejected entry path or an error inside readCsv that
            // escapes, is rethrown as RuntimeException with the cause attached.
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            if (zipFile != null) {
                try {
                    // The archive handle is closed on both success and failure; a close error is
                    // only printed.
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return i;
    }

    /*
        @Description : 校验解压目标是否位于解压目录内
       */
    private static void checkEntryPath(File target, String destDirPath, String entryName) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so the comparison is made on real
        // locations.
        String base = new File(destDirPath).getCanonicalPath();
        String path = target.getCanonicalPath();
        // The separator is appended before the prefix test so that a sibling directory shares no
        // false prefix. With base "/app", "/app2/x" fails, while "/app/x" and "/app" itself pass.
        if (!path.equals(base) && !path.startsWith(base + File.separator)) {
            throw new IOException("压缩包条目路径超出解压目录: " + entryName);
        }
    }

    /*
        @Description : 读取csv文件数据
       */
    public int readCsv(Date date) {
        int i = 0;
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file day defaults to yesterday and is overridden by the passed date. This mirrors
        // the archive naming rule but uses the yyyy-MM-dd format.
        Date dateFormat = DateUtils.getAddDateByDay(new Date(), -1);
        if (date != null) {
            dateFormat = date;
        }
        // For a bill day formatted as "2020-01-02"-style text, the file read is fileUrl plus that
        // text plus ".csv".
        String dateFormatStr = sdFormat.format(dateFormat);
        // 需要读入的文件路径
        String srcPath = fileUrl + dateFormatStr + ".csv";
        // 根据文件所在的路径创建Reader
        // 指定文件的编码方式，使之能读取到正确的内容，不会出现乱码
        String charset = "GBK";
        File file = null;
        FileInputStream fileInputStream = null;
        try {
            // The file is decoded as GBK so that the Chinese type and status columns compare
            // correctly with the literals below.
            fileInputStream = new FileInputStream(srcPath);
            Reader inputStreamReader = new InputStreamReader(fileInputStream, charset);
            ArrayList<String[]> csvList = new ArrayList<String[]>();
            CsvReader reader = new CsvReader(inputStreamReader, ',');
            // readHeaders consumes the first line, so csvList index 0 is the second line of the
            // file.
            reader.readHeaders();
            while (reader.readRecord()) {
                csvList.add(reader.getValues());
            }
            reader.close();
            List<MallBillInfoEntity> mallBillInfoEntityList = new ArrayList<>();
            // 跳过前14行，其余数据批量入库
            for (int row = 0; row < csvList.size(); row++) {
                if (row >= 14) {
                    String[] cell = csvList.get(row);
                    logger.info("=================进入readCsv-=============cell={}", JSON.toJSONString(cell));
                    MallBillInfoEntity mallBillInfoEntity = new MallBillInfoEntity();
                    mallBillInfoEntity.setId(IDGenerate.getUniqueIdStr());
                    // Column layout used below: 0 time, 1 trade no, 2 third-party no, 4 type, 5
                    // source, 9 app id, 10 app name, 12 channel, 13 status, 17 amount, 18 fee, 19
                    // settled amount, 20 original trade no. A row with fewer than 21 cells throws,
                    // and the catch returns 0.
                    mallBillInfoEntity.setTradeTime(DateUtils.StrToDate(cell[0], null));
                    mallBillInfoEntity.setTradeNo(cell[1]);
                    mallBillInfoEntity.setThridTradeNo(cell[2]);
                    int tradeType = 2;
                    // Tabs and newlines are stripped before comparing because the cells can carry
                    // them as padding.
                    String tradeTypeName = cell[4].replaceAll("\t|\n", "").trim();
                    mallBillInfoEntity.setTradeTypeName(tradeTypeName);
                    // This is a substring test on the literal, so a cell of "代理消费", or a part such
                    // as "消费", sets type 1. Every other value becomes type 2, which the refund
                    // check reads as refunds.
                    if ("代理消费".contains(tradeTypeName)) {
                        tradeType = 1;
                    }
                    mallBillInfoEntity.setTradeType(tradeType);
                    mallBillInfoEntity.setTradeSource(cell[5]);
                    mallBillInfoEntity.setAppId(cell[9]);
                    mallBillInfoEntity.setAppName(cell[10]);
                    mallBillInfoEntity.setTradeChannel(cell[12]);
                    // Every imported row is tagged with the static source value "cmbpay", which
                    // the reconciliation rows also carry.
                    mallBillInfoEntity.setDataSource(dataSource);
                    //数据库 0失败 1成功
                    int tradeStatus = 1;
                    String tradeStatusName = cell[13].replaceAll("\t|\n", "").trim();
                    // This uses the same substring test as the type column. Status 0 is stored for
                    // "失败", and 1 for anything else.
                    if ("失败".contains(tradeStatusName)) {
                        tradeStatus = 0;
                    }
                    mallBillInfoEntity.setTradeStatus(tradeStatus);
                    mallBillInfoEntity.setTradeStatusName(tradeStatusName);
                    String tradeRe = cell[17].replaceAll("\t", "");
                    // Tabs are removed before parsing. A blank or non-numeric amount throws
                    // NumberFormatException, and the whole file then yields 0 with nothing
                    // inserted.
                    BigDecimal tradeAmountDec = new BigDecimal(tradeRe);
                    mallBillInfoEntity.setTradeAmount(tradeAmountDec);
                    String serviceAmountRe = cell[18].replaceAll("\t", "");
                    BigDecimal serviceAmountDec = new BigDecimal(serviceAmountRe);
                    mallBillInfoEntity.setServiceAmount(serviceAmountDec);
                    String settleAmountRe = cell[19].replaceAll("\t", "");
                    BigDecimal settleAmountDec = new BigDecimal(settleAmountRe);
                    mallBillInfoEntity.setSettleAmount(settleAmountDec);
                    mallBillInfoEntity.setOriginalTradeNo(cell[20]);
                    mallBillInfoEntity.setCreateTime(new Date());
                    //当天交易数据已经存在则不再导入
                    MallBillInfoVo mallBillInfoVo = new MallBillInfoVo();
                    // The window spans the row's calendar day, from its midnight to the next
                    // midnight.
                    mallBillInfoVo.setTradeTimeStart(DateUtils.StrToDate(cell[0], "yyyy-MM-dd"));
                    mallBillInfoVo.setTradeTimeEnd(DateUtils.getAddDateByDay(DateUtils.StrToDate(cell[0], "yyyy-MM-dd"), 1));
                    List<MallOrderPayVo> mallOrderPayVoList = mallBillInfoMapper.getBillInfoByTradeTime(mallBillInfoVo);
                    if (mallOrderPayVoList != null && mallOrderPayVoList.size() > 0) {
                        // If any stored row already falls on that day, the method returns -1 at
                        // once and the rows collected so far are not inserted. billResult then
                        // skips reconciliation because -1 is not positive.
                        return -1;
                    }
                    mallBillInfoEntityList.add(mallBillInfoEntity);
                }
            }
            //批量执行
            i = mallBillInfoMapper.insertBillBatch(mallBillInfoEntityList);
        } catch (Exception e) {
            // Errors are printed and i stays 0, so a missing CSV gives 0 rather than an exception.
            e.printStackTrace();
        } finally {
            // Only the byte stream is closed here. On the normal path reader.close has already
            // closed it through the reader chain.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return i;
    }

    /*
        @Description =====================逻辑记录===================
               1.  获取支付 订单数据 (本地库订单数据)
               2.  获取对账单（中间库数据）
               3.  判断本地库中是否存在 本地有 对账单没有
               4.  判断对账单中是否存在 对账单有 本地没有
               5.  将数据进行保存  保存流程 1.先判断当前对账结果 是否已经存在 不存在 继续保存
       */
    public void checkPayBillInfo(MallBillResultVo mallBillResultVo) {
        logger.info("==============进入checkPayBillInfo++++++++++");
        try {
            // Local side: payments with cash type 1 and pay type 7.
            MallOrderPayVo mallOrderPayVo = new MallOrderPayVo();
            mallOrderPayVo.setCashType(1);
            mallOrderPayVo.setPaytypeId(7);
            //创建时间
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            // The default window runs from yesterday 00:00 to today 00:00. With a create time it
            // is that day 00:00 to the next day 00:00. Both ends are cut to midnight by
            // reformatting through yyyy-MM-dd.
            Date dateStart = DateUtils.getAddDateByDay(new Date(), -1);
            Date dateEnd = new Date();
            if (mallBillResultVo != null && mallBillResultVo.getCreateTime() != null) {
                dateStart = mallBillResultVo.getCreateTime();
                dateEnd = DateUtils.getAddDateByDay(dateStart, 1);
            }
            String dateStartStr = f.format(dateStart) + " 00:00:00";
            String dateEndStr = f.format(dateEnd) + " 00:00:00";
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The bounds are set as Date values on the payment query. The refund check instead
            // passes the same bounds as strings.
            mallOrderPayVo.setSuccessTimeStart(sd.parse(dateStartStr));
            mallOrderPayVo.setSuccessTimeEnd(sd.parse(dateEndStr));
            //获取本地数据 准备对账
            List<MallOrderPayVo> localMallOrderPayList = mallOrderPayMapper.getOrderPayByParam(mallOrderPayVo);
            //获取中间库数据 准备对账
            MallBillInfoVo mallBillInfoVo = new MallBillInfoVo();
            //招商的代理消费
            mallBillInfoVo.setTradeType(1);
            // Bill side: type 1 (consumption) rows for this app id with status 1 (success), over
            // the same window as the local query.
            mallBillInfoVo.setAppId("YOUR_CMB_APP_ID");
            mallBillInfoVo.setTradeStatus(1);
            mallBillInfoVo.setTradeTimeStart(sd.parse(dateStartStr));
            mallBillInfoVo.setTradeTimeEnd(sd.parse(dateEndStr));
            // Bill rows are mapped to MallOrderPayVo so that both lists hold the same type for the
            // subtraction.
            List<MallOrderPayVo> otherMallOrderPayList = mallBillInfoMapper.getBillInfoByParam(mallBillInfoVo);
            //获取到不相同数据list
            List<MallOrderPayVo> localErrorTradeNoList = new ArrayList<>();
            List<MallBillResultEntity> mallBillResultEntityList = new ArrayList<>();
            //判断本地库中是否存在 本地有 对账单没有
            localErrorTradeNoList = ListUtils.subtract(localMallOrderPayList, otherMallOrderPayList);
            // One timestamp is shared by all result rows of this run.
            Date nowDate = new Date();
            if (localErrorTradeNoList != null && localErrorTradeNoList.size() > 0) {
                for (MallOrderPayVo orderTradeNo : localErrorTradeNoList) {
                    MallBillResultEntity mallBillResultEntity = new MallBillResultEntity();
                    mallBillResultEntity.setTradeType(1);
                    mallBillResultEntity.setDataSource(dataSource);
                    mallBillResultEntity.setId(IDGenerate.getUniqueIdStr());
                    mallBillResultEntity.setTradeNo(orderTradeNo.getTradeNo());
                    // Result 2 marks a trade present locally but missing from the bill.
                    // ListUtils.subtract decides presence with MallOrderPayVo.equals and removes
                    // one match per element, so duplicates on one side can survive.
                    mallBillResultEntity.setBillResult(2);
                    mallBillResultEntity.setCreateTime(nowDate);
                    //判断当前对账结果 是否已经存在 不存在 继续保存
                    boolean flag = mallBillResultInterface.getBillResultByTradeNo(orderTradeNo.getTradeNo());
                    if (flag) {
                        mallBillResultEntityList.add(mallBillResultEntity);
                    }
                }

            }
            //判断对账单中是否存在 对账单有 本地没有
            List<MallOrderPayVo> otherErrorTradeNoList = new ArrayList<>();
            // This is the reverse difference: bill rows with no equal local record.
            otherErrorTradeNoList = ListUtils.subtract(otherMallOrderPayList, localMallOrderPayList);
            if (otherErrorTradeNoList != null && otherErrorTradeNoList.size() > 0) {
                for (MallOrderPayVo orderTradeNo : otherErrorTradeNoList) {
                    MallBillResultEntity mallBillResultEntity = new MallBillResultEntity();
                    mallBillResultEntity.setId(IDGenerate.getUniqueIdStr());
                    mallBillResultEntity.setTradeType(1);
                    mallBillResultEntity.setDataSource(dataSource);
                    mallBillResultEntity.setTradeNo(orderTradeNo.getTradeNo());
                    // Result 1 marks a trade present in the bill but missing locally.
                    mallBillResultEntity.setBillResult(1);
                    mallBillResultEntity.setCreateTime(nowDate);
                    //判断当前对账结果 是否已经存在 不存在 继续保存
                    boolean flag = mallBillResultInterface.getBillResultByTradeNo(orderTradeNo.getTradeNo());
                    if (flag) {
                        mallBillResultEntityList.add(mallBillResultEntity);
                    }
                }
            }
            // Both mismatch directions are written in one batch call. Any exception before this
            // point drops the whole batch, and it is only printed.
            mallBillResultMapper.insertBillResultBatch(mallBillResultEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        @Description =====================逻辑记录===================
               退款 订单数据 (本地库订单数据)
       */
    public void checkRefundBillInfo(MallBillResultVo mallBillResultVo) {
        // Refund reconciliation follows the same two-way difference as checkPayBillInfo, with
        // trade type 2 on both the bill side and the result rows.
        logger.info("==============进入checkRefundBillInfo++++++++++");
        try {
            MallRefundPayDetailVo mallRefundPayDetailVo = new MallRefundPayDetailVo();
            mallRefundPayDetailVo.setPaytypeId(7);
            // Local side: refund records for pay type 7 with refund status 1.
            mallRefundPayDetailVo.setRefundStatus(1);
            //创建时间
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            // The window rule is the same as for payments: yesterday to today by default,
            // otherwise the given day to the next, both at midnight.
            Date dateStart = DateUtils.getAddDateByDay(new Date(), -1);
            Date dateEnd = new Date();
            if (mallBillResultVo != null && mallBillResultVo.getCreateTime() != null) {
                dateStart = mallBillResultVo.getCreateTime();
                dateEnd = DateUtils.getAddDateByDay(dateStart, 1);
            }
            String dateStartStr = f.format(dateStart) + " 00:00:00";
            String dateEndStr = f.format(dateEnd) + " 00:00:00";
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Confirm-time bounds are passed as "yyyy-MM-dd 00:00:00" strings, not Date values.
            mallRefundPayDetailVo.setConfirmTimeStart(dateStartStr);
            mallRefundPayDetailVo.setConfirmTimeEnd(dateEndStr);
            //获取本地数据 准备对账
            List<MallOrderPayVo> localMallOrderPayList = mallRefundRecordMapper.selectRefundRecordListByParam(mallRefundPayDetailVo);
            //获取中间库数据 准备对账
            MallBillInfoVo mallBillInfoVo = new MallBillInfoVo();
            //退款
            mallBillInfoVo.setTradeType(2);
            // Bill side: rows whose type is not consumption (stored as 2 by readCsv), for this app
            // id with success status, over the parsed window.
            mallBillInfoVo.setAppId("YOUR_CMB_APP_ID");
            mallBillInfoVo.setTradeStatus(1);
            mallBillInfoVo.setTradeTimeStart(sd.parse(dateStartStr));
            mallBillInfoVo.setTradeTimeEnd(sd.parse(dateEndStr));
            List<MallOrderPayVo> otherMallOrderPayList = mallBillInfoMapper.getBillInfoByParam(mallBillInfoVo);
            //获取到不相同数据list
            List<MallOrderPayVo> localErrorTradeNoList = new ArrayList<>();
            List<MallBillResultEntity> mallBillResultEntityList = new ArrayList<>();
            //判断本地库中是否存在 本地有 对账单没有
            localErrorTradeNoList = ListUtils.subtract(localMallOrderPayList, otherMallOrderPayList);
            Date nowDate = new Date();
            if (localErrorTradeNoList != null && localErrorTradeNoList.size() > 0) {
                for (MallOrderPayVo orderTradeNo : localErrorTradeNoList) {
                    MallBillResultEntity mallBillResultEntity = new MallBillResultEntity();
                    // Result 2 here means a refund recorded locally but absent from the bill.
                    mallBillResultEntity.setTradeType(2);
                    mallBillResultEntity.setDataSource(dataSource);
                    mallBillResultEntity.setId(IDGenerate.getUniqueIdStr());
                    mallBillResultEntity.setTradeNo(orderTradeNo.getTradeNo());
                    // Equality again comes from MallOrderPayVo.equals, which is what the refund
                    // mapper's results and the bill rows are compared with.
                    mallBillResultEntity.setBillResult(2);
                    mallBillResultEntity.setCreateTime(nowDate);
                    //判断当前对账结果 是否已经存在 不存在 继续保存
                    boolean flag = mallBillResultInterface.getBillResultByTradeNo(orderTradeNo.getTradeNo());
                    if (flag) {
                        mallBillResultEntityList.add(mallBillResultEntity);
                    }
                }
            }
            //判断对账单中是否存在 对账单有 本地没有
            List<MallOrderPayVo> otherErrorTradeNoList = new ArrayList<>();
            // These are refund rows in the bill that have no equal local refund record.
            otherErrorTradeNoList = ListUtils.subtract(otherMallOrderPayList, localMallOrderPayList);
            if (otherErrorTradeNoList != null && otherErrorTradeNoList.size() > 0) {
                for (MallOrderPayVo orderTradeNo : otherErrorTradeNoList) {
                    MallBillResultEntity mallBillResultEntity = new MallBillResultEntity();
                    mallBillResultEntity.setId(IDGenerate.getUniqueIdStr());
                    mallBillResultEntity.setTradeType(2);
                    mallBillResultEntity.setDataSource(dataSource);
                    mallBillResultEntity.setTradeNo(orderTradeNo.getTradeNo());
                    // Result 1 here means a refund appearing in the bill but not locally.
                    mallBillResultEntity.setBillResult(1);
                    mallBillResultEntity.setCreateTime(nowDate);
                    //判断当前对账结果 是否已经存在 不存在 继续保存
                    boolean flag = mallBillResultInterface.getBillResultByTradeNo(orderTradeNo.getTradeNo());
                    if (flag) {
                        mallBillResultEntityList.add(mallBillResultEntity);
                    }
                }
            }
            // Everything is persisted in one batch, and a failure anywhere earlier in the method
            // skips it.
            mallBillResultMapper.insertBillResultBatch(mallBillResultEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //文件存储地址
    static String fileUrl = System.getProperty("user.dir") + "/";

    /*
      @Description :  对账信息 解析 保存
     */
    public int billResult(String billType, MallBillResultVo mallBillResultVo) {
        // The return value is the number of rows imported by readCsv. It is 0 for a failed
        // download, missing configuration or a read error, and -1 when that day was already
        // imported.
        int i = 0;
        //调用银行接口 下载 zip 包  账单文件解压zip
        i = downloadUnzip(billType, mallBillResultVo);
        // Reconciliation runs only after a fresh import, so rerunning an already imported day
        // neither compares nor adds result rows.
        if (i > 0) {
            // Payments are checked before refunds. The two checks share no state, and each
            // swallows its own exceptions, so a payment failure does not stop the refund check.
            checkPayBillInfo(mallBillResultVo);
            checkRefundBillInfo(mallBillResultVo);
        }
        // Callers get the import count, not the number of mismatches found.
        return i;
    }

}
