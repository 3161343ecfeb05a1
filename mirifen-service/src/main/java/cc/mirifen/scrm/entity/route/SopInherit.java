/*
 * Pairs a date held as a plain String, which is never parsed here, with a list of strings named
 * to; the list is stored by reference.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.List;

public class SopInherit implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private List<String> to;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getTo() {
        return to;
    }

    public void setTo(List<String> to) {
        this.to = to;
    }
}
