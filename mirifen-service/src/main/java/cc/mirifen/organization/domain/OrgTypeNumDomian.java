package cc.mirifen.organization.domain;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.idomain.IOrgTypeNumDomian;

import org.springframework.stereotype.Service;

/**
 * OrgTypeNum相关
 */
@Service
public class OrgTypeNumDomian extends BaseService implements IOrgTypeNumDomian {


}
