/*
 * Spring application event that carries a list of customer point records whose state has changed.
 * The same list is both the event source and the field that listeners read.
 */
package cc.mirifen.mall.service.point.event;

import cc.mirifen.mall.entity.point.CustomerPointEntity;

import java.util.List;

import org.springframework.context.ApplicationEvent;

public class PointChangeEvent extends ApplicationEvent {


    private List<CustomerPointEntity> list;

    public List<CustomerPointEntity> getList() {
        return list;
    }

    public void setList(List<CustomerPointEntity> list) {
        this.list = list;
    }

    public PointChangeEvent(List<CustomerPointEntity> list) {
        // ApplicationEvent rejects a null source with IllegalArgumentException, so this event
        // cannot be built around a null list.
        super(list);
        this.list = list;
    }

}
