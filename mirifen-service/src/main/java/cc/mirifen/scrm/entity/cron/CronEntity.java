/*
 * Serializable bean pairing a name with a cron expression kept as a raw String; nothing here
 * parses or validates it, so a malformed expression passes through unchanged.
 */
package cc.mirifen.scrm.entity.cron;

import java.io.Serializable;

public class CronEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cronName;
    private String cron;

    public String getCronName() {
        return cronName;
    }

    public void setCronName(String cronName) {
        this.cronName = cronName;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
