/*
 * Empty Spring service bean implementing CashticketSendUserInterface, with no members of its own.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.mall.iservice.cashticket.CashticketSendUserInterface;

import org.springframework.stereotype.Service;

@Service
public class CashticketSendUserService implements CashticketSendUserInterface {
}
