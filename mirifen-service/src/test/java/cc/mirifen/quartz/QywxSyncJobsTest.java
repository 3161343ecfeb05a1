/*
 * Checks the enterprise-chat sync jobs while the remote API cannot be reached, judging them by
 * what they still store locally: media rows marked failed, daily contact counts, finished
 * handovers, saved contacts and edited QR codes. The contact and QR tests go through
 * withContactAppToken, which plants a valid token for platform 7 for the length of the call and
 * restores the old one afterwards. Every row a test writes carries the instance key in a column
 * that clean deletes by.
 */
package cc.mirifen.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.service.quartz.job.QiyeCustomerServiceSyncJob;
import cc.mirifen.mall.service.quartz.job.QiyeweixinAutoSyncJob;
import cc.mirifen.mall.service.quartz.job.QiyeweixinSyncChatDataJob;
import cc.mirifen.mall.service.quartz.job.QiyeweixinSyncChatDataMediaJob;
import cc.mirifen.mall.service.quartz.job.QiyeweixinSyncMomentJob;
import cc.mirifen.mall.service.quartz.job.QiyeweixinTransferJob;
import cc.mirifen.mall.service.quartz.job.QiyeweixinUserSumDaily;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeInfo;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeInterface;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

import weixin.popular.bean.qy.ExternalContact;
import weixin.popular.bean.qy.FollowUser;

/**
 * quartz-qywx sync: enterprise WeChat (qyapi, chat-archive SDK) is not reachable here; what the jobs keep
 * locally is checked.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class QywxSyncJobsTest extends JobTestSupport {

    /**
     * New for each test instance; used as msgid, staff user id, external user id and config_id.
     */
    private final String key = "t6" + System.nanoTime();
    @Autowired
    private DistributorInterface distributorInterface;
    @Autowired
    private CustomerContactQrcodeInterface qrcodeInterface;

    @After
    public void clean() {
        jdbc.update("DELETE FROM chat_data WHERE msgid = ?", key);
        jdbc.update("DELETE FROM chat_data_media WHERE msgid = ?", key);
        jdbc.update("DELETE FROM distributor_qiyeweixin_external_contact WHERE qy_weixin_userid = ?", key);
        jdbc.update("DELETE FROM qi_ye_wei_xin_user_sum_daily_qw WHERE qy_weixin_userid = ?", key);
        jdbc.update("DELETE FROM qi_ye_wei_xin_transfer_customer WHERE external_user_id = ?", key);
        jdbc.update("DELETE FROM customer_contact_qrcode WHERE config_id = ?", key);
    }

    @Test
    public void mediaThatCannotBeDownloadedIsRecordedAsFailed() throws Exception {
        // An image message whose file id f1 cannot be fetched here.
        jdbc.update("INSERT INTO chat_data (msgid, msgtype, image_sdkfileid) VALUES (?, 'image', 'f1')", key);
        run(QiyeweixinSyncChatDataMediaJob.class);
        Map<String, Object> media = jdbc.queryForMap("SELECT * FROM chat_data_media WHERE msgid = ?", key);
        // download_state 0 and an error text starting with the fixed failure prefix mark the media
        // row as failed.
        assertEquals(0, media.get("download_state"));
        assertTrue(String.valueOf(media.get("download_err_msg")).startsWith("失败："));
    }

    @Test
    public void dailyStatsCountEachStaffsContactsOfYesterday() throws Exception {
        String insert = "INSERT INTO distributor_qiyeweixin_external_contact (qy_weixin_userid, external_userid, create_time, delete_time) VALUES (?, ?, ?, ?)";
        // e1 was added long ago and is still present, so it counts in the total only.
        jdbc.update(insert, key, "e1", "2020-01-01", null);
        // e2 was added yesterday and kept.
        jdbc.update(insert, key, "e2", yesterday(), null);
        // e3 was added and deleted yesterday.
        jdbc.update(insert, key, "e3", yesterday(), yesterday());
        run(QiyeweixinUserSumDaily.class);
        Map<String, Object> sum = jdbc.queryForMap("SELECT * FROM qi_ye_wei_xin_user_sum_daily_qw WHERE qy_weixin_userid = ?", key);
        // One row for yesterday: total 2 (e1 and e2, not deleted), added 2 (e2 and e3), deleted 1
        // (e3).
        assertEquals(Date.valueOf(LocalDate.now().minusDays(1)), sum.get("sum_date"));
        assertEquals(2, ((Number) sum.get("contact_count")).intValue());
        assertEquals(2, ((Number) sum.get("add_count")).intValue());
        assertEquals(1, ((Number) sum.get("delete_count")).intValue());
    }

    private String yesterday() {
        // Yesterday's ISO date plus a fixed time of day, as text for the datetime columns.
        return LocalDate.now().minusDays(1) + " 10:00:00";
    }

    /** runs the call with the contact app's stored token still valid, so that it asks no refresh of the mall */
    private <T> T withContactAppToken(Callable<T> call) throws Exception {
        // queryForMap needs exactly one wei_xin_base row for platform 7; the old values are kept
        // so they can be restored.
        Map<String, Object> token = jdbc.queryForMap("SELECT access_token, expired FROM wei_xin_base WHERE platform_id = 7");
        // The token stays valid for another hour by the database's own clock.
        jdbc.update("UPDATE wei_xin_base SET access_token = 'qt', expired = NOW() + INTERVAL 1 HOUR WHERE platform_id = 7");
        try {
            return call.call();
        } finally {
            // Restores in finally, so a call that throws inside does not leave the planted token
            // behind.
            jdbc.update("UPDATE wei_xin_base SET access_token = ?, expired = ? WHERE platform_id = 7", token.get("access_token"), token.get("expired"));
        }
    }

    @Test
    public void aCustomerHandedOverEndsTakenOver() throws Exception {
        // An open handover (status 0) from staff key+h to staff key+t.
        jdbc.update("INSERT INTO qi_ye_wei_xin_transfer_customer (external_user_id, handover_follow_user_id, takeover_follow_user_id, transfer_status)"
                + " VALUES (?, ?, ?, 0)", key, key + "h", key + "t");
        withContactAppToken(() -> {
            run(QiyeweixinTransferJob.class);
            return null;
        });
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM qi_ye_wei_xin_transfer_customer WHERE external_user_id = ?", key);
        // Status 3 and a set transfer time are what a finished takeover leaves.
        assertEquals(3, row.get("transfer_status"));
        assertNotNull(row.get("transfer_time"));
    }

    @Test
    public void aContactOfAStaffWithoutDistributorRowIsSaved() throws Exception {
        // A staff user that has no distributor row, with an external contact of type 2.
        FollowUser followUser = new FollowUser();
        followUser.setUserid(key);
        // Creation time in epoch seconds.
        followUser.setCreatetime(1700000000L);
        ExternalContact contact = new ExternalContact();
        contact.setExternal_userid(key);
        contact.setType(2);
        // The save has to succeed even though no distributor matches the staff user.
        assertTrue(withContactAppToken(() -> distributorInterface.addOrUpdateExternalContact(AppEnum.SCRM.getValue(), Collections.singletonList(followUser), contact).isSuccess()));
        // Exactly one contact row is expected for the staff user.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM distributor_qiyeweixin_external_contact WHERE qy_weixin_userid = ?", Integer.class, key));
    }

    @Test
    public void theApiSyncsEndNormallyWithoutEnterpriseWeChat() throws Exception {
        // No data is seeded; each sync passes as long as it does not throw.
        run(QiyeCustomerServiceSyncJob.class);
        run(QiyeweixinAutoSyncJob.class);
        run(QiyeweixinSyncChatDataJob.class);
        run(QiyeweixinSyncMomentJob.class);
        run(QiyeweixinTransferJob.class);
    }

    private int qrcode() {
        // Stores a QR code named old in group 1 and returns the id the database gave it.
        jdbc.update("INSERT INTO customer_contact_qrcode (config_id, qr_name, qrcode_group_id, status) VALUES (?, 'old', 1, 1)", key);
        return jdbc.queryForObject("SELECT qr_id FROM customer_contact_qrcode WHERE config_id = ?", Integer.class, key);
    }

    private boolean saveQrcode(int qrId) throws Exception {
        // Sets the name to the key and the group to 2 under the given id, then returns whether the
        // service reports success.
        CustomerContactQrcodeInfo info = new CustomerContactQrcodeInfo();
        info.setQrId(qrId);
        info.setQrName(key);
        info.setGroupId(2);
        info.setState("s");
        return withContactAppToken(() -> qrcodeInterface.saveCustomerContact(info).isSuccess());
    }

    @Test
    public void anEditedQrcodeKeepsItsNewNameAndGroup() throws Exception {
        int id = qrcode();
        assertTrue(saveQrcode(id));
        // Both edits are stored.
        assertEquals(key + " 2", jdbc.queryForObject("SELECT CONCAT_WS(' ', qr_name, qrcode_group_id) FROM customer_contact_qrcode WHERE qr_id = ?", String.class, id));
    }

    @Test
    public void editingAQrcodeNoLongerStoredFails() throws Exception {
        int id = qrcode();
        // The row is gone before the edit, so the save must report failure.
        jdbc.update("DELETE FROM customer_contact_qrcode WHERE qr_id = ?", id);
        assertFalse(saveQrcode(id));
    }
}
