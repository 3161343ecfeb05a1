/*
 * Serializable entity with no fields or methods of its own.
 */
package cc.mirifen.mall.service.pay.bill.bankBill.entity;

import java.io.Serializable;

public class CMBBankBillEntity implements Serializable {
}
