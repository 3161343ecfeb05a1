/*
 * Turns customer identifiers into MessageRemainEntity records tagged with an action id and stores
 * them through MallMessageRemainInterface. The identifiers come either from the first column of an
 * uploaded Excel sheet, read by readExcelContentByList, or from a list of MessageRemainImportVo.
 * CustomerInterface resolves them to customers. The file path tries open ids, then customer ids,
 * then sign ids, and moves to the next lookup only when the previous one returned nothing. Both
 * import methods report through BaseJsonVo and turn any exception in the lookup or insert steps
 * into an error reply. sqlPackage and escapeSql render entities as insert statement text, and
 * deleteInfo clears the stored records.
 */
package cc.mirifen.common.file;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.entity.weixin.MessageRemainImportVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageRemainInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * mall导入excel
 */
@Component
public class MallImportExcelService {

    private static final Logger log = LoggerFactory.getLogger(MallImportExcelService.class);

    @Autowired
    private MallMessageRemainInterface mallMessageRemainInterface;
    @Autowired
    private CustomerInterface customerInterface;

    /**
     * 从excel导入用户信息
     */
    public BaseJsonVo importCustomerInfoUrl(MultipartFile file, String actionId) {
        // The start time is kept to log the whole import's duration in seconds at the end.
        long startTime = System.currentTimeMillis();
        log.info("=============importCustomerInfoUrl============startTime={}",startTime);
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        String filename = file.getOriginalFilename();
        // endsWith is case-sensitive, so a name ending in ".XLSX" or ".XLS" is rejected here.
        if (StringUtils.isEmpty(filename)
                || !(filename.endsWith(".xls") || filename.endsWith(".xlsx"))) {

            // This error reply is only returned by the final return statement, after the else
            // branch is skipped.
            baseJsonVo = BaseJsonVo.error("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
        } else {
            try {
                // This holds one string per physical row of the first column. If the workbook
                // cannot be opened an exception is thrown, which ends in the error reply.
                List<String> idList = this.readExcelContentByList(file);
                StringBuffer sqlSb = new StringBuffer();
                // Each row index becomes one entry, blank ones included, so a sheet of blank rows
                // still passes this check and goes on to the lookups.
                if (idList.size() > 0) {
                    List<MessageRemainEntity> messageRemainEntityList = new ArrayList<>();
                    //根据openid 获取用户信息
                    List<CustomerDetailVo> customerDetailVoList = customerInterface.getCustomerDetailByOpenIds(idList);
                    //获取公众号用户信息
                    if (customerDetailVoList.size()>0){
                        // In this path the channel customer id is filled from the customer's id
                        // rather than the open id, and the status is 1.
                        for(CustomerDetailVo customerDetailVo:customerDetailVoList){
                            MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                            messageRemainEntity.setChannelCustomerId(customerDetailVo.getCustomerId());
                            messageRemainEntity.setNickName(customerDetailVo.getNickName());
                            messageRemainEntity.setStatus(1);
                            messageRemainEntity.setAction(actionId);
                            messageRemainEntity.setCreateTime(new Date());
                            messageRemainEntity.setType("");
                            messageRemainEntity.setUpdateTime(new Date());
                            messageRemainEntityList.add(messageRemainEntity);
                        }
                    }else {
                        //根据用户id 获取用户信息
                        List<CustomerEntity> customerEntityList = customerInterface.getCustomerByCustomerIds(idList);
                        // Reached only when the open-id lookup found nothing; the same strings are
                        // then tried as customer ids.
                        if (customerEntityList.size()>0){
                            for(CustomerEntity customerEntity:customerEntityList){
                                MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                                messageRemainEntity.setChannelCustomerId(customerEntity.getCustomerId());
                                messageRemainEntity.setNickName(customerEntity.getNickName());
                                messageRemainEntity.setStatus(1);
                                messageRemainEntity.setAction(actionId);
                                messageRemainEntity.setCreateTime(new Date());
                                messageRemainEntity.setType("");
                                messageRemainEntity.setUpdateTime(new Date());
                                messageRemainEntityList.add(messageRemainEntity);
                            }
                        }else {
                            //根据signId 获取用户信息
                            List<CustomerEntity> customerVoList = customerInterface.getCustomerBySignIds(idList);
                            // Third attempt, with the strings as sign ids; if this is empty too,
                            // the record list stays empty and the "no customer info" success reply
                            // below is returned.
                            if (customerVoList.size()>0){
                                for(CustomerEntity customerEntity:customerVoList){
                                    MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                                    messageRemainEntity.setChannelCustomerId(customerEntity.getCustomerId());
                                    messageRemainEntity.setNickName(customerEntity.getNickName());
                                    messageRemainEntity.setStatus(1);
                                    messageRemainEntity.setAction(actionId);
                                    messageRemainEntity.setCreateTime(new Date());
                                    messageRemainEntity.setType("");
                                    messageRemainEntity.setUpdateTime(new Date());
                                    messageRemainEntityList.add(messageRemainEntity);
                                }
                            }

                        }
                    }
                    // Duplicates are dropped only as far as MessageRemainEntity's equals and
                    // hashCode define equality, and the HashSet does not keep the original order.
                    Set<MessageRemainEntity> set = new HashSet<>(messageRemainEntityList);
                    List<MessageRemainEntity> list = new ArrayList<>(set);
                    //按每1000条分批插入
                    List<MessageRemainEntity> tempList = new ArrayList<>();
                    // An empty result after all lookups returns a success reply without any
                    // insert.
                    if (list != null && list.size() > 0) {
                        // forNum is the number of 1000-record batches, rounded up: 2500 records
                        // give 2, then 3.
                        int forNum = list.size() / 1000;
                        if (list.size() % 1000 != 0) {
                            forNum++;
                        }
                        boolean flag = false;
                        for (int i = 0; i < list.size(); i++) {
                            // This timestamp is taken on every iteration, so timeTwo covers only
                            // the batch insert in that iteration, in whole seconds; a log line is
                            // also written for every record.
                            long startTimeTow = System.currentTimeMillis();
                            log.info("=============importCustomerInfoUrl============startTimeTow={}",startTimeTow);
                            // At indexes 1000, 2000 and so on, the 1000 records gathered so far
                            // are inserted before the current one is added. With 2500 records,
                            // indexes 0–999 go at i=1000, 1000–1999 go at i=2000, and the last 500
                            // are inserted after the loop.
                            if (i > 0 && i % 1000 == 0) {
                                //批量插入
                                mallMessageRemainInterface.insertMessageRemainBatch(tempList);
                                long endTimeTwo = System.currentTimeMillis();
                                long timeTwo = (endTimeTwo - startTimeTow) / 1000;
                                log.info("=============importCustomerInfoUrl============endTimeTwo={},timeTwo={}",endTimeTwo,timeTwo);
                                // A fresh list is created instead of clearing the old one, so the
                                // list just passed to the insert is not changed afterwards.
                                tempList = new ArrayList<>();
                            }
                            tempList.add(list.get(i));
                        }
                        // Inserts the final partial batch, or everything when there are at most
                        // 1000 records.
                        if (tempList.size() > 0) {
                            mallMessageRemainInterface.insertMessageRemainBatch(tempList);
                        }
                    } else {
                        return BaseJsonVo.success("根据文档获取用户信息为空");
                    }
                } else {
                    return BaseJsonVo.success("文档为空");
                }
            } catch (Exception e) {
                // Catches any failure, including the UncheckedIOException from reading the
                // workbook and failures from the lookups and inserts, and logs only its message.
                log.error(e.getMessage());
                return BaseJsonVo.error("上传失败，请联系相关人员");
            }
            long endTime = System.currentTimeMillis();
            // Integer division gives whole seconds, so an import under one second logs 0.
            long time = (endTime - startTime) / 1000;
            log.info("*************************importCustomerInfoUrl.Time*************************time={}",time);
            return BaseJsonVo.success("上传成功");
        }
        // Reached only when the file name check fails.
        return baseJsonVo;
    }

    /***
     * 删除数据
     */
    public void deleteInfo() {
        // Delegates to deleteAll on the message-remain service, with no filter by action.
        mallMessageRemainInterface.deleteAll();
    }

    /**
     * 根据传入的用户标识获取用户信息并保存
     *
     * @param list       userId 或者 openId
     * @param actionId
     * @param type       1 openId,2 userId
     */
    public BaseJsonVo importCustomerInfoUrl(List<MessageRemainImportVo> list, String actionId,int type) {
        long startTime = System.currentTimeMillis();
        log.info("=============importCustomerInfoUrl============startTime={}",startTime);
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        StringBuffer sqlSb = new StringBuffer();
        // An empty list returns a success reply saying the document is empty, with no lookup or
        // insert.
        if (list.size() > 0) {
            try {
                List<MessageRemainEntity> messageRemainEntityList = new ArrayList<>();
                // Type 1 treats the values as open ids: the channel customer id gets the open id,
                // the customer id is stored separately, and the status is 0, unlike the file
                // path's 1.
                if(type==1){
                    List<String> idList = list.stream().map(MessageRemainImportVo::getOpenId).collect(Collectors.toList());
                    //根据openid 获取用户信息
                    List<CustomerDetailVo> customerDetailVoList = customerInterface.getCustomerDetailByOpenIds(idList);
                    //获取公众号用户信息
                    if (customerDetailVoList.size()>0){
                        for(CustomerDetailVo customerDetailVo:customerDetailVoList){
                            MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                            messageRemainEntity.setChannelCustomerId(customerDetailVo.getOpenId());
                            messageRemainEntity.setNickName(customerDetailVo.getNickName());
                            messageRemainEntity.setStatus(0);
                            messageRemainEntity.setAction(actionId);
                            messageRemainEntity.setCreateTime(new Date());
                            messageRemainEntity.setType("");
                            messageRemainEntity.setCustomerId(customerDetailVo.getCustomerId());
                            messageRemainEntity.setUpdateTime(new Date());
                            messageRemainEntityList.add(messageRemainEntity);
                        }
                    }
                }else if(type==2){
                    // The sign-id fallback below reuses these customer-id values, since there is
                    // no separate sign-id field in this list.
                    List<String> idList = list.stream().map(MessageRemainImportVo::getCustomerId).collect(Collectors.toList());
                    //根据用户id 获取用户信息
                    List<CustomerEntity> customerEntityList = customerInterface.getCustomerByCustomerIds(idList);
                    if (customerEntityList.size()>0){
                        for(CustomerEntity customerEntity:customerEntityList){
                            MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                            messageRemainEntity.setChannelCustomerId(customerEntity.getChannelCustomerId());
                            messageRemainEntity.setNickName(customerEntity.getNickName());
                            messageRemainEntity.setStatus(0);
                            messageRemainEntity.setAction(actionId);
                            messageRemainEntity.setCreateTime(new Date());
                            messageRemainEntity.setType("");
                            messageRemainEntity.setCustomerId(customerEntity.getCustomerId());
                            messageRemainEntity.setUpdateTime(new Date());
                            messageRemainEntityList.add(messageRemainEntity);
                        }
                    }else {
                        //根据signId 获取用户信息
                        List<CustomerEntity> customerVoList = customerInterface.getCustomerBySignIds(idList);
                        if (customerVoList.size()>0){
                            for(CustomerEntity customerEntity:customerVoList){
                                MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                                messageRemainEntity.setChannelCustomerId(customerEntity.getChannelCustomerId());
                                messageRemainEntity.setNickName(customerEntity.getNickName());
                                messageRemainEntity.setStatus(0);
                                messageRemainEntity.setAction(actionId);
                                messageRemainEntity.setCreateTime(new Date());
                                messageRemainEntity.setType("");
                                messageRemainEntity.setCustomerId(customerEntity.getCustomerId());
                                messageRemainEntity.setUpdateTime(new Date());
                                messageRemainEntityList.add(messageRemainEntity);
                            }
                        }
                    }
                }
                // The whole list goes in one insert call, without the 1000-record batching or the
                // HashSet deduplication of the file path. For a type other than 1 or 2, or when no
                // customer matched, the list is empty and the call is still made, so the reply is
                // still a success.
                mallMessageRemainInterface.insertMessageRemainBatch(messageRemainEntityList);
            } catch (Exception e) {
                log.error(e.getMessage());
                return BaseJsonVo.error("上传失败，请联系相关人员");
            }
        }else {
            return BaseJsonVo.success("文档为空");
        }
        long endTime = System.currentTimeMillis();
        long time = (endTime - startTime) / 1000;
        log.info("*************************importCustomerInfoUrl.Time*************************time={}",time);
        return BaseJsonVo.success("上传成功");
    }

    /**
     * 拼装插入语句
     * @param messageRemainEntityList
     * @param sqlSb
     */
    public void sqlPackage(List<MessageRemainEntity> messageRemainEntityList, StringBuffer sqlSb) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe; both
        // timestamps are written as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (MessageRemainEntity messageRemainEntity : messageRemainEntityList) {
            // Each entity becomes one insert of seven columns (the customer id is not among them).
            // Text values are escaped and quoted, and the status is quoted too, so 1 becomes '1'.
            // The formatted dates are not escaped because the pattern yields only digits, dashes,
            // colons and a space.
            String sqlSbStr = "insert into t_mall_template_message_remain (" + "CHANNEL_CUSTOMER_ID,NICK_NAME,STATUS,ACTION,CREATE_TIME,TYPE,UPDATE_TIME" + ") values (" +
                    "'" + escapeSql(messageRemainEntity.getChannelCustomerId()) + "'," + "'" + escapeSql(messageRemainEntity.getNickName()) + "'," +
                    "'" + escapeSql(messageRemainEntity.getStatus()) + "'," + "'" + escapeSql(messageRemainEntity.getAction()) + "'," +
                    "'" + sf.format(messageRemainEntity.getCreateTime()) + "'," + "'" + escapeSql(messageRemainEntity.getType()) + "'," +
                    "'" + sf.format(messageRemainEntity.getUpdateTime()) + "')";
            // Each statement is followed by a semicolon and appended to the caller's buffer, which
            // is never cleared, so repeated calls accumulate statements.
            sqlSb.append(sqlSbStr).append(";");
        }
    }

    // 转义字符串字面量中的反斜杠和单引号
    private static String escapeSql(Object value) {
        // String.valueOf turns null into the text "null". Backslashes are doubled and single
        // quotes doubled, so O'Neil\ becomes O''Neil\\.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Description: 读取excel
     */
    public List<String> readExcelContentByList(MultipartFile file) {
        long startTime = System.currentTimeMillis();
        log.info("=============readExcelContentByList============startTime={}",startTime);
        Workbook workbook = null;
        // The parser is chosen by suffix alone: anything not ending in ".xls" is parsed as .xlsx.
        // That is why the caller's suffix check has to run first.
        boolean isExcel2003 = file.getOriginalFilename().endsWith(".xls");
        List<String> list = new ArrayList<>();
        InputStream inputStream = null;
        try {
            inputStream = file.getInputStream();
            if(isExcel2003){
                //早期excel2003的类型.xls
                workbook = new HSSFWorkbook(inputStream);
            }else{
                //新的excel2007以上格式的类型.xlsx
                workbook = new XSSFWorkbook(inputStream);
            }
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is the zero-based last index, so adding 1 gives a count that includes
            // gaps, and the physical-row check keeps an empty sheet at zero rows. If only rows 0
            // and 4 exist, rowNum is 5 and rows 1–3 are read as empty strings.
            int rowNum = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
            for(int i=0; i<rowNum; i++){
                String cellValue = "";
                Row rowHead = sheet.getRow(i);
                Map<String, String> map = new HashMap<>();
                // A missing row or a missing first cell leaves cellValue as the empty string.
                Cell cell = rowHead == null ? null : rowHead.getCell(0);
                //根据不同类型转化成字符串
                if(cell != null){
                    switch (cell.getCellType()) {
                        case Cell.CELL_TYPE_NUMERIC: // 数字
                            // new BigDecimal(double) with toPlainString avoids scientific
                            // notation, so a numeric id such as 12345678901 comes back as
                            // "12345678901" rather than an exponent form.
                            cellValue = new BigDecimal(cell.getNumericCellValue()).toPlainString();
                            break;
                        case Cell.CELL_TYPE_STRING: // 字符串
                            cellValue = cell.getStringCellValue();
                            break;
                        case Cell.CELL_TYPE_FORMULA: // 公式
                            // This reads the cached text or numeric result of the formula.
                            if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_STRING) {
                                cellValue = cell.getStringCellValue();
                            } else {
                                cellValue = new BigDecimal(cell.getNumericCellValue()).toPlainString();
                            }
                            break;
                        case Cell.CELL_TYPE_BLANK: // 空值
                            cellValue = "";
                            break;
                        case Cell.CELL_TYPE_BOOLEAN: // Boolean
                            cellValue = Boolean.toString(cell.getBooleanCellValue());
                            break;
                        case Cell.CELL_TYPE_ERROR: // 故障
                            // Error cells and unknown types become fixed placeholder texts, which
                            // are then looked up like any other identifier.
                            cellValue = "非法字符";
                            break;
                        default:
                            cellValue = "未知类型";
                            break;
                    }
                }
                // Every row index adds exactly one entry, including a header row if the sheet has
                // one.
                list.add(cellValue);
            }
            long endTime = System.currentTimeMillis();
            long time = endTime-startTime;
            log.info("*************************readExcelContentByList.Time*************************time={}",time);
        } catch (IOException e) {
            // The failure is printed and passed on to the caller.
            e.printStackTrace();
            throw new UncheckedIOException(e);
        } finally {
            // The workbook and the stream are closed in separate try blocks, so a failure closing
            // one does not stop the other from closing; errors while closing are discarded.
            try {
                if (workbook != null) {
                    workbook.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return  list;
    }

}
