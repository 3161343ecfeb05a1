/*
 * Records one visit to a short link. It parses the visitor's user-agent string into browser and OS
 * names, then looks up the link by its key to copy the target URL, name and update time. It then
 * inserts a visit row stamped with the current time. The work runs asynchronously, so the caller
 * returns before the parsing or the insert finishes, and the insert outcome reaches only the log.
 */
package cc.mirifen.mall.service.shortlink;

import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.active.iservice.shortlink.ShortLinkInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.shortlink.UrlVisitMapper;
import cc.mirifen.mall.entity.shortlink.UrlVisitEntity;
import cc.mirifen.mall.iservice.shortlink.UrlVisitInterface;

import javax.annotation.Resource;

import nl.bitwalker.useragentutils.Browser;
import nl.bitwalker.useragentutils.OperatingSystem;
import nl.bitwalker.useragentutils.UserAgent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class UrlVisitService extends BaseService<UrlVisitEntity, Integer> implements UrlVisitInterface {

    @Resource
    private UrlVisitMapper urlVisitMapper;

    @Autowired
    private ShortLinkInterface shortLinkInterface;

    @Async
    @Override
    public void saveUrlVisit(String ua, String ip, String key, String referrer) {
        UserAgent userAgent = UserAgent.parseUserAgentString(ua);
        Browser browser = userAgent.getBrowser(); // 获取客户端的浏览器类型
        OperatingSystem os = userAgent.getOperatingSystem(); // 获取客户端的操作系统类型
        String system = os.getName();
        String browserName = browser.getName();

        logger.info("浏览器:{},os:{} ,key={}", browserName, os.getName(), key);

        UrlVisitEntity urlVisitEntity = new UrlVisitEntity();
        // An unknown key still produces a row: the URL and name become empty strings and the
        // update time stays null.
        MallUrlEntity result = shortLinkInterface.getMallUrlEntity(key);
        urlVisitEntity.setUrl(result != null ? result.getUrl() : "");
        urlVisitEntity.setUpdateTime(result != null ? result.getUpdateTime() : null);
        urlVisitEntity.setUrlName(result != null ? result.getUrlName() : "");
        urlVisitEntity.setBrowser(browserName);
        urlVisitEntity.setCreateTime(DateUtils.now());
        urlVisitEntity.setIp(ip);
        // A referrer that StringUtils.isNotEmpty rejects is stored as an empty string rather than
        // null.
        urlVisitEntity.setReferrer(StringUtils.isNotEmpty(referrer) ? referrer : "");
        urlVisitEntity.setOs(system);
        urlVisitEntity.setUrlKey(key);
        // insert returns the affected row count, and any count above zero is logged as a
        // successful save.
        logger.info("保存短连接访问:{}", urlVisitMapper.insert(urlVisitEntity) > 0 ? "保存成功" : "保存失败，请稍候重试");
    }

}
