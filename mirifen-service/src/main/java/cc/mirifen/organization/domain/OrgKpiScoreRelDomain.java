/*
 * Declares no members; it only registers a Spring bean that extends BaseService and implements
 * IOrgKpiScoreRelDomain.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.idomain.IOrgKpiScoreRelDomain;

import org.springframework.stereotype.Service;

@Service
public class OrgKpiScoreRelDomain extends BaseService implements IOrgKpiScoreRelDomain {
}
