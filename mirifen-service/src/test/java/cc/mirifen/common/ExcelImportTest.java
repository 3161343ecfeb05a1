/*
 * Feeds Excel sheets built in memory to the import listeners and the upload service, then checks
 * the rows they write. sheet writes an xlsx with one header row and the given data rows and
 * returns it as a stream. customer seeds a customer and its open-id row, which the reminder
 * imports resolve against. The group-user case goes through a Hystrix-wrapped call, and
 * groupUserFailure unwraps whatever exception comes back into a single message for the test to
 * compare.
 */
package cc.mirifen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cc.mirifen.ServiceApplication;
import cc.mirifen.apiinvoke.message.TaskMessageInvoke;
import cc.mirifen.baseservice.model.sms.GroupDetailEntity;
import cc.mirifen.common.file.MallImportExcelService;
import cc.mirifen.common.file.UploadDataListener;
import cc.mirifen.mall.entity.cashticket.CashticketSendImportVo;
import cc.mirifen.mall.entity.weixin.MessageRemainImportVo;
import cc.mirifen.mall.iservice.cashticket.CashticketSendLogInterface;
import cc.mirifen.mall.service.cashticket.CashSendLogUploadDataListener;
import cc.mirifen.mall.service.weixin.CustomerInfoUploadListener;

import com.alibaba.excel.EasyExcel;
import com.netflix.hystrix.exception.HystrixRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * import: Excel sheets read by the EasyExcel listeners (and MallImportExcelService's own POI reader) into the DB.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ExcelImportTest {

    @Autowired
    private MallImportExcelService importService;

    @Autowired
    private CashticketSendLogInterface sendLogs;

    @Autowired
    private TaskMessageInvoke taskMessageInvoke;

    @Autowired
    private JdbcTemplate jdbc;

    private final String key = "t4x" + System.nanoTime();

    @After
    public void clean() {
        jdbc.update("DELETE FROM customer WHERE customer_id = ?", key);
        jdbc.update("DELETE FROM customer_openid WHERE customer_id = ?", key);
        // Reminder rows are found by customer id or by channel id, depending on which import wrote
        // them.
        jdbc.update("DELETE FROM message_remain WHERE customer_id = ? OR channel_customer_id = ?", key, key + "o");
        jdbc.update("DELETE FROM cashticket_send_log WHERE bind_code = ?", key);
    }

    private InputStream sheet(List<String> head, List<List<Object>> rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // EasyExcel takes the header as one list per column, each holding that column's header
        // rows, so every name is wrapped in a singleton list.
        EasyExcel.write(out).head(head.stream().map(Collections::singletonList).collect(Collectors.toList())).sheet().doWrite(rows);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private void customer() {
        // channel_customer_id and the open id are both the key plus "o", so the imports can reach
        // the customer by either.
        jdbc.update("INSERT INTO customer (customer_id, nick_name, channel_customer_id) VALUES (?, 'n', ?)", key, key + "o");
        jdbc.update("INSERT INTO customer_openid (customer_open_id, customer_id, open_id, platform_id) VALUES (?, ?, ?, 1)", key, key, key + "o");
    }

    @Test
    public void customerSheetFillsTheReminderList() {
        customer();
        // The openId cell is left empty, so the listener has only the customer id to go on.
        InputStream in = sheet(Arrays.asList("customerId", "openId"), Collections.singletonList(Arrays.asList(key, "")));
        EasyExcel.read(in, MessageRemainImportVo.class, new CustomerInfoUploadListener(importService, "act")).sheet().doRead();
        // Fails unless exactly one reminder row exists. That row must take its channel id and nick
        // name from the customer, and its action from the listener's argument.
        Map<String, Object> row = jdbc.queryForMap("SELECT channel_customer_id, nick_name, action, status FROM message_remain WHERE customer_id = ?", key);
        assertEquals(key + "o", row.get("channel_customer_id"));
        assertEquals("n", row.get("nick_name"));
        assertEquals("act", row.get("action"));
        assertEquals(0, row.get("status"));
    }

    @Test
    public void uploadedWorkbookMatchesIdsByOpenIdAndRefusesOtherFiles() throws Exception {
        customer();
        InputStream in = sheet(Collections.singletonList("id"), Collections.singletonList(Collections.singletonList(key + "o")));
        // The sheet's single id column holds the open id, and the answer's value is the success
        // text.
        assertEquals("上传成功", importService.importCustomerInfoUrl(new MockMultipartFile("f", "ids.xlsx", null, in), "act").getValue());
        assertEquals("act", jdbc.queryForObject("SELECT action FROM message_remain WHERE channel_customer_id = ?", String.class, key + "o"));
        // A file named .csv is refused with status 400.
        assertEquals(400, importService.importCustomerInfoUrl(new MockMultipartFile("f", "ids.csv", null, new byte[0]), "act").getStatus());
    }

    @Test
    public void uploadedWorkbookIsReadPastAnEmptyRow() throws Exception {
        customer();
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("id");
        // Row index 1 is never created, which leaves a gap between header and data that the reader
        // must step over.
        sheet.createRow(2).createCell(0).setCellValue(key + "o");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        assertEquals("上传成功", importService.importCustomerInfoUrl(new MockMultipartFile("f", "ids.xlsx", null, out.toByteArray()), "act").getValue());
        assertEquals("act", jdbc.queryForObject("SELECT action FROM message_remain WHERE channel_customer_id = ?", String.class, key + "o"));
    }

    @Test
    public void couponSendLogSheetOfAFullBatchIsSavedAndABlankMessageStatusIsFalse() {
        List<List<Object>> rows = new ArrayList<>();
        // All 2000 rows share one bind code; only the first has a messageStatus, and the rest
        // leave it blank.
        for (int i = 0; i < 2000; i++) {
            rows.add(Arrays.asList("c" + i, key, i == 0 ? 1 : null));
        }
        InputStream in = sheet(Arrays.asList("customerId", "bindCode", "messageStatus"), rows);
        EasyExcel.read(in, CashticketSendImportVo.class, new CashSendLogUploadDataListener(sendLogs)).sheet().doRead();
        // Every one of the 2000 rows is saved with status 0.
        assertEquals(Integer.valueOf(2000), jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_send_log WHERE bind_code = ? AND status = 0", Integer.class, key));
        // Only the first row has message_status 1, so blank cells are not stored as 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM cashticket_send_log WHERE bind_code = ? AND message_status = 1", Integer.class, key));
    }

    private String groupUserFailure(Integer groupId) {
        // The single data row gives groupId 1; what the test varies is the listener's own groupId
        // argument.
        InputStream in = sheet(Collections.singletonList("groupId"), Collections.singletonList(Collections.singletonList(1)));
        try {
            EasyExcel.read(in, GroupDetailEntity.class, new UploadDataListener(taskMessageInvoke, groupId)).sheet().doRead();
        } catch (HystrixRuntimeException e) {
            // A Hystrix failure is followed to the deepest cause of its fallback exception, and
            // that cause's message is returned.
            Throwable t = e.getFallbackException();
            while (t.getCause() != null) {
                t = t.getCause();
            }
            return t.getMessage();
        } catch (RuntimeException e) {
            // Any other runtime failure returns the message of its direct cause.
            return e.getCause().getMessage();
        }
        // Null means the sheet was read without an exception.
        return null;
    }

    @Test
    public void groupUserSheetNeedsAGroupBeforeItGoesToBaseservice() {
        // Without a group, the listener fails with the expected message; with group 7, the read
        // completes.
        assertEquals("用户组没有录入", groupUserFailure(null));
        assertNull(groupUserFailure(7));
    }
}
