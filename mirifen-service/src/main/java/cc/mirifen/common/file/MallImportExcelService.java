/*
 * Turns lists of customer identifiers into message reminder rows and stores them with one batch
 * insert. In the upload path, readExcelContentByList pulls column A of the first sheet as strings.
 * The file overload then resolves those strings through three customer lookups and clears the
 * reminder table before inserting when any lookup matches. The list overload resolves either
 * openIds, or customer ids with a sign-in id fallback, and inserts without clearing. Exceptions
 * inside each method's try block are logged and turned into a generic error result.
 */
package cc.mirifen.common.file;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageRemainInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import cc.mirifen.mall.entity.weixin.MessageRemainImportVo;
import java.util.stream.Collectors;

/**
 * Spring registers this as a bean. Its only fields are the two injected service interfaces, so
 * calls share no per-request state.
 */
@Component
public class MallImportExcelService{
    private static final Logger log = LoggerFactory.getLogger(MallImportExcelService.class);

    /**
     * Supplies the deleteAll and batch insert used for reminder rows.
     */
    @Autowired
    private MallMessageRemainInterface mallMessageRemainInterface;

    /**
     * Resolves identifiers to customers by openId, by customer id or by sign-in id.
     */
    @Autowired
    private CustomerInterface customerInterface;


    /**
     * Each id from column A of the first sheet is resolved three ways: as an openId, a customer id
     * and a sign-in id. Every match becomes a reminder row with status 0, tagged with actionId.
     * Matches from all three lookups are collected, so one id can yield several rows.
     */
    public BaseJsonVo importCustomerInfoUrl(MultipartFile file, String actionId){
        // Default result. Each early exit returns its own result object, so this value only
        // matters on the extension error path.
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");


        // endsWith is case sensitive, so a file named with .XLSX or .XLS in capitals is rejected.
        String filename = file.getOriginalFilename();
        // Only the name's extension is checked. POI parses the contents later.
        if (StringUtils.isEmpty(filename) || !(filename.endsWith(".xls") || filename.endsWith(".xlsx"))) {
            baseJsonVo = BaseJsonVo.paramError("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
            return baseJsonVo;
        }
        try {
            // A failure while reading the workbook, including the UncheckedIOException from
            // readExcelContentByList, is caught below and becomes the generic error result.
            List<String> idList = readExcelContentByList(file);
            // Blank cells come back as "", so this is empty only when the sheet has no rows read.
            if (idList.size()<=0){
                // An empty sheet ends the import with a success result, not an error, and the
                // table is untouched.
                return BaseJsonVo.success("文档为空");
            }
            List<MessageRemainEntity> messageRemainEntityList = new ArrayList<>();
            //根据openId获取用户信息
            List<CustomerDetailVo> customerDetailVoList = this.customerInterface.getCustomerDetailByOpenIds(idList,1);
             // idList is not filtered, so header text, empty strings and placeholder texts from
             // error cells go to every lookup along with the real ids.
             if (customerDetailVoList.size()>0){
                // The reminder table is cleared only when a lookup found matches. If none of the
                // three lookups matches anything, the existing rows stay.
                this.mallMessageRemainInterface.deleteAll();
                // Rows from the openId lookup store the openId as the channel customer id and,
                // unlike the list overload, set no customer id.
                for(CustomerDetailVo customerDetailVo: customerDetailVoList){
                    MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                    messageRemainEntity.setChannelCustomerId(customerDetailVo.getOpenId());
                    messageRemainEntity.setNickName(customerDetailVo.getNickName());
                    messageRemainEntity.setStatus(0);
                    messageRemainEntity.setAction(actionId);
                    // Create and update times come from two separate Date objects, so they can
                    // differ by a millisecond or so.
                    messageRemainEntity.setCreateTime(new Date());
                    // Type is stored as the empty string rather than left null.
                    messageRemainEntity.setType("");
                    messageRemainEntity.setUpdateTime(new Date());
                    messageRemainEntityList.add(messageRemainEntity);
                }
            }
            //根据customerId获取用户信息
            List<CustomerEntity> customerEntityList = this.customerInterface.getCustomerByCustomerIds(idList);
            if (customerEntityList.size()>0){
                // Clearing again loses nothing here, because rows from the earlier lookup are
                // still only in the in-memory list and not yet in the table.
                this.mallMessageRemainInterface.deleteAll();
                for(CustomerEntity customerEntity: customerEntityList){
                    MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                    // Here the channel customer id comes from the customer record found, not from
                    // the input string.
                    messageRemainEntity.setChannelCustomerId(customerEntity.getChannelCustomerId());
                    messageRemainEntity.setNickName(customerEntity.getNickName());
                    messageRemainEntity.setStatus(0);
                    messageRemainEntity.setAction(actionId);
                    messageRemainEntity.setCreateTime(new Date());
                    messageRemainEntity.setType("");
                    messageRemainEntity.setUpdateTime(new Date());
                    messageRemainEntityList.add(messageRemainEntity);
                }
            }
            //根据签到id获取用户信息
            List<CustomerEntity> customerVoList = this.customerInterface.getCustomerBySignIds(idList);
            if (customerVoList.size()>0){
                // Same clearing step as the branches above, so one upload can call deleteAll up to
                // three times.
                this.mallMessageRemainInterface.deleteAll();
                for(CustomerEntity customerEntity: customerVoList){
                    MessageRemainEntity messageRemainEntity = new MessageRemainEntity();
                    messageRemainEntity.setChannelCustomerId(customerEntity.getChannelCustomerId());
                    messageRemainEntity.setNickName(customerEntity.getNickName());
                    messageRemainEntity.setStatus(0);
                    messageRemainEntity.setAction(actionId);
                    messageRemainEntity.setCreateTime(new Date());
                    messageRemainEntity.setType("");
                    messageRemainEntity.setUpdateTime(new Date());
                    messageRemainEntityList.add(messageRemainEntity);
                }
            }

            // Returns success with a message, not an error, so a caller sees a success status even
            // when the upload imported nothing.
            if (messageRemainEntityList ==null || messageRemainEntityList.size()<=0){
                return  BaseJsonVo.success("根据文档获取用户信息为空");
            }else {
                //数据导入提醒表
                this.mallMessageRemainInterface.insertMessageRemainBatch(messageRemainEntityList);
            }
        } catch (Exception e) {
            // Only the message is logged, without the stack trace. The caller gets a generic error
            // either way.
            log.error(e.getMessage());
            return BaseJsonVo.error("上传失败，请联系相关人员");
        }

        // Reached only after the batch insert has returned without throwing.
        return BaseJsonVo.success("上传成功");
    }

    /**
     * Returns one string per row read, starting at row 0, so a header row is returned as an id
     * too. On IOException the trace is printed and the failure is passed on to the caller.
     */
    public List<String> readExcelContentByList(MultipartFile file) {
        // Declared outside the try so that the finally block can close it.
        Workbook workbook = null;

        //检查上传文件格式
        boolean isExcel2003 = file.getOriginalFilename().endsWith(".xls");		//是否是2003的excel，返回true就是2003

        List<String> list = new ArrayList<>();
        InputStream inputStream = null;
        try{
            inputStream = file.getInputStream();
            // The reader is chosen from the extension alone: .xls uses the HSSF reader for the old
            // binary format, and any other name uses the XSSF reader for OOXML. A file whose
            // contents don't match its extension makes the constructor fail.
            if(isExcel2003){
                workbook = new HSSFWorkbook(inputStream);     //2003
            }else{
                workbook = new XSSFWorkbook(inputStream);
            }
            // Only the first sheet is read, and any other sheets are ignored.
            Sheet sheet = workbook.getSheetAt(0);
            // The loop runs up to the last row index, so an empty row in between (null from
            // getRow) reads as "" and the rows after it are still read.
            int rowNum = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
            // Example: a sheet with rows at index 0 and 4 has a last row number of 4. The loop
            // runs five times and returns five strings, three of them empty. The physical-row
            // check keeps a sheet with no rows from returning one phantom entry.
            for(int i = 0; i < rowNum; i++){
                String cellValue = "";
                Row rowHead = sheet.getRow(i);
                Map<String, Object> hmap = new HashMap<String, Object>();
                // A missing row or a missing first cell leaves cellValue as the empty string.
                Cell cell = rowHead == null ? null : rowHead.getCell(0);
                if(cell != null) {
                    switch (cell.getCellType()) {
                        // A date-formatted cell is numeric too, so it comes back as its
                        // spreadsheet serial number, not as a date string.
                        case Cell.CELL_TYPE_NUMERIC:
                            // An integral double keeps scale 0, so 12345 becomes "12345" rather
                            // than "12345.0" or "1.2345E4".
                            cellValue = new BigDecimal(cell.getNumericCellValue()).toPlainString();
                            break;
                        case Cell.CELL_TYPE_STRING:
                            cellValue = cell.getStringCellValue();
                            break;
                        case Cell.CELL_TYPE_FORMULA:
                            // A formula cell is read through its cached text or numeric result.
                            if (cell.getCachedFormulaResultType() == Cell.CELL_TYPE_STRING) {
                                cellValue = cell.getStringCellValue();
                            } else {
                                // A cached numeric result takes the same BigDecimal path. A cached
                                // boolean or error result also lands here, and getNumericCellValue
                                // then throws IllegalStateException, which is not caught in this
                                // method.
                                cellValue = new BigDecimal(cell.getNumericCellValue()).toPlainString();
                            }
                            break;
                        case Cell.CELL_TYPE_BLANK:
                            cellValue = "";
                            break;
                        case Cell.CELL_TYPE_BOOLEAN:
                            cellValue =  Boolean.toString(cell.getBooleanCellValue());
                            break;
                        case Cell.CELL_TYPE_ERROR:
                            // Error cells and unknown types become fixed placeholder texts, which
                            // enter the id list like any other value.
                            cellValue = "非法字符";
                            break;
                        default:
                            cellValue = "未知类型";
                            break;
                    }
                }
                // A string is added for every row index, so list positions line up with sheet row
                // indices.
                list.add(cellValue);
            }
        }catch (IOException e) {
            e.printStackTrace();
            throw new UncheckedIOException(e);
        } finally {
            // Workbook and stream are closed in separate try blocks, so a failure closing one
            // still lets the other close; errors from close are dropped.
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

        return list;
    }

    /**
     * 根据传入的用户标识获取用户信息并保存
     *
     * @param list       userId 或者 openId
     * @param actionId
     * @param type       1 openId,2 userId
     */
    public BaseJsonVo importCustomerInfoUrl(List<MessageRemainImportVo> list, String actionId,int type) {
        // Start time, used with the end time for the elapsed-time log at the end.
        long startTime = System.currentTimeMillis();
        log.info("=============importCustomerInfoUrl============startTime={}",startTime);
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        StringBuffer sqlSb = new StringBuffer();
        // size() is called outside the try, so a null list throws to the caller. An empty list
        // returns success with the empty-document message and inserts nothing.
        if (list.size() > 0) {
            try {
                List<MessageRemainEntity> messageRemainEntityList = new ArrayList<>();
                // A type other than 1 or 2 builds no rows, and the empty list is still passed to
                // the batch insert.
                if(type==1){
                    // Ids come from each row's openId field; Collectors.toList keeps null fields
                    // as null entries.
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
                            // Unlike the file import, rows built here also record the customer id.
                            messageRemainEntity.setCustomerId(customerDetailVo.getCustomerId());
                            messageRemainEntity.setUpdateTime(new Date());
                            messageRemainEntityList.add(messageRemainEntity);
                        }
                    }
                }else if(type==2){
                    // The same id list serves the customer id lookup and, if that finds nothing,
                    // the sign-in id lookup.
                    List<String> idList = list.stream().map(MessageRemainImportVo::getCustomerId).collect(Collectors.toList());
                    //根据用户id 获取用户信息
                    List<CustomerEntity> customerEntityList = customerInterface.getCustomerByCustomerIds(idList);
                    // The sign-in fallback runs only when no customer id matched at all. If even
                    // one id matches, the other ids are never tried as sign-in ids.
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
                // No deleteAll runs first, so rows are added to whatever the table already holds.
                // The insert also runs when no lookup matched.
                mallMessageRemainInterface.insertMessageRemainBatch(messageRemainEntityList);
            } catch (Exception e) {
                log.error(e.getMessage());
                return BaseJsonVo.error("上传失败，请联系相关人员");
            }
        }else {
            return BaseJsonVo.success("文档为空");
        }
        long endTime = System.currentTimeMillis();
        // Integer division gives whole seconds, so an import that takes 1999 ms logs as 1.
        long time = (endTime - startTime) / 1000;
        log.info("*************************importCustomerInfoUrl.Time*************************time={}",time);
        // Success is returned even when the lookups matched nobody, because this path has no check
        // for an empty row list.
        return BaseJsonVo.success("上传成功");
    }
}
