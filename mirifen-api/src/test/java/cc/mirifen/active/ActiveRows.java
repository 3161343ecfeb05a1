package cc.mirifen.active;

import org.springframework.jdbc.core.JdbcTemplate;

/** An activity of one type and its QR code (bindCode = the activity's own code), open from/to days around today. */
final class ActiveRows {

    static String insert(JdbcTemplate jdbc, int type, int status, int beginDays, int endDays) {
        String n = String.valueOf(System.nanoTime());
        jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, status, begin_time, end_time, invite_num, platform_id, platform_group_id)"
                + " VALUES (?, 'test', ?, ?, ?, DATE_ADD(NOW(), INTERVAL ? DAY), DATE_ADD(NOW(), INTERVAL ? DAY), 3, 1, 1000)", "A" + n, type, "B" + n, status, beginDays, endDays);
        jdbc.update("INSERT INTO active_qrcode (active_no, active_type, bind_code, qrcode_name) VALUES (?, ?, ?, 'test')", "A" + n, type, "B" + n);
        return "B" + n;
    }

    static String activeNo(String bindCode) {
        return "A" + bindCode.substring(1);
    }
}
