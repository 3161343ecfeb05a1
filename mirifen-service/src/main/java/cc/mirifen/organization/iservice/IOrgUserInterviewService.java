/*
 * Contract for interview file handling: uploading files under a sort id and downloading the file
 * for an answer.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.PaperAnswerVo;

import org.springframework.web.multipart.MultipartFile;

/**
 *
 * 员工面谈服务类
 */
public interface IOrgUserInterviewService {
    BaseJsonVo getFilePath(Integer sortId, MultipartFile[] file);

    BaseJsonVo downFile(PaperAnswerVo paas);
}
