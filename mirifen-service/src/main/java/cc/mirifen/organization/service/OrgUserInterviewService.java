/*
 * Handles interview answer recordings in object storage: it uploads a batch of files and turns a
 * stored paper answer into a full URL. getFilePath sends each file to OssService and returns
 * name/URL pairs. downFile looks up the answer record through IOrgPaperAnswerDomain and turns its
 * stored path into a URL with the same OssService resolver.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerVo;
import cc.mirifen.organization.idomain.IOrgPaperAnswerDomain;
import cc.mirifen.organization.iservice.IOrgUserInterviewService;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class OrgUserInterviewService extends BaseService implements IOrgUserInterviewService {


    @Autowired
    private OssService ossService;

    @Autowired
    private IOrgPaperAnswerDomain paperAnswerService;

    /**     
     * @param [typeId, file]
     * @功能 访谈答案录音上传
     * @return BaseJsonVo
    */
    @Override
    public BaseJsonVo getFilePath(Integer typeId, MultipartFile[] file) {
        // On IOException the trace is printed and an error is returned, with no value set.
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        try {
            List<Map<String, String>> fileUrlArray = new ArrayList<>();
            for (MultipartFile f:file) {
                String filePathUrl = "";
                String fileName = "";
                String allFileUrl = "";

                fileName = f.getOriginalFilename();
                //    选择将附件进行上传并返回附件路径
                BaseJsonVo rs = ossService.uploadFileNew(1000, typeId, fileName, f.getInputStream());
                Map<String, String> fileMap = new HashMap<String, String>();
                // A failed upload is skipped without any error, so the returned list can be
                // shorter than the input array, and an empty input gives an empty list.
                if (rs.isSuccess()) {

                    filePathUrl = rs.getValue().toString();
                    //获取完整图片路径
                    allFileUrl =  ossService.getImageResoure(filePathUrl);

                    fileMap.put("name",fileName);
                    fileMap.put("url",allFileUrl);
                    fileUrlArray.add(fileMap);
                }

            }
            logger.info("=======OrgUserInterviewService====fileUrlArray={}", JSON.toJSONString(fileUrlArray));
            baseJsonVo.setValue(fileUrlArray);
        } catch (IOException e) {
            e.printStackTrace();
            baseJsonVo.setError("上传失败");
        }

        return baseJsonVo;
    }

    /**     
     * @param [paperAnswerVo]
     * @功能 试卷下载
     * @return cc.mirifen.framework.common.vo.BaseJsonVo
    */
    @Override
    public BaseJsonVo downFile(PaperAnswerVo paperAnswerVo) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        List<String> fileUrlArray = null;
        String allFileUrl = "";
        // The record's answer field holds a stored path; when no record matches, the returned
        // value is left unset.
        PaperAnswerEntity paperAnswerEntity =  paperAnswerService.queryPaperAnswerBy(paperAnswerVo);
        if(paperAnswerEntity != null){
            allFileUrl = ossService.getImageResoure(paperAnswerEntity.getAnswer());
            baseJsonVo.setValue(allFileUrl);
        }
        return baseJsonVo;
    }
}
