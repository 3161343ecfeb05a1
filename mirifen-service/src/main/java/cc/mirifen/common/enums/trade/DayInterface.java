/*
 * Contract for types that can report a count of days.
 */
package cc.mirifen.common.enums.trade;

// 提供天数值的接口
public interface DayInterface {

    int getDay();
}
