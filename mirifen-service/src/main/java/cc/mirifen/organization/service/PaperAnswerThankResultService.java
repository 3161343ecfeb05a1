/*
 * Spring service for paper-answer thank results that defines no methods of its own; all its
 * behaviour comes from the inherited base service, typed on the thank-result entity with Integer
 * keys.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperAnswerThankResultMapper;
import cc.mirifen.organization.entity.PaperAnswerThankResultEntity;
import cc.mirifen.organization.iservice.PaperAnswerThankResultInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PaperAnswerThankResultService extends BaseService<PaperAnswerThankResultEntity, Integer> implements PaperAnswerThankResultInterface {
    @Resource
    private PaperAnswerThankResultMapper paperAnswerThankResultMapper;
}
