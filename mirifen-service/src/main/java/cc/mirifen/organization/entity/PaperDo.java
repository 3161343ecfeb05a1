/*
 * Serializable holder that places one PaperEntity beside its neighbours: the current paper, a
 * previous and a next paper, plus an Integer level. Every field is set and read on its own through
 * plain accessors, and the default constructor leaves all four null until a caller fills them.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperDo implements Serializable {
    private PaperEntity current;
    private PaperEntity prev;
    private PaperEntity next;
    private Integer level;

    public PaperEntity getCurrent() {
        return current;
    }

    public void setCurrent(PaperEntity current) {
        this.current = current;
    }

    public PaperEntity getPrev() {
        return prev;
    }

    public void setPrev(PaperEntity prev) {
        this.prev = prev;
    }

    public PaperEntity getNext() {
        return next;
    }

    public void setNext(PaperEntity next) {
        this.next = next;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "PaperDo{" +
                "current=" + current +
                ", prev=" + prev +
                ", next=" + next +
                ", level=" + level +
                '}';
    }
}
