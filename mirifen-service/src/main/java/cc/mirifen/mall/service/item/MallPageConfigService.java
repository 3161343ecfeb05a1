/*
 * Renders mall home pages and nav fragments by filling ${name} placeholders in templates fetched
 * as BuildPageEntity rows through MallBuildPageInterface. buildIndexPage fills the platform home
 * template and saves it, while buildIndexNavModule and buildNavModule return a nav's filled
 * template without saving. buildItemModule joins each item's list fragment and can also gather
 * them by item type in a map the caller owns, and buildItemDetailModule renders each item's detail
 * template and saves it as its own file. All filling goes through getReplaceContent, which reads
 * an object's properties as a map. All saving goes through savePageFile, which writes to each web
 * root of the platform and pushes changed files with ScpUtils; no state is held between calls
 * besides the injected services.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.item.ItemsVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.sales.MallIndexGroupVo;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.iservice.item.MallBuildPageInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.item.MallPageConfigInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.utils.ScpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.plexus.util.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPageConfigService extends BaseService implements MallPageConfigInterface {

    /**
     * Source of every template, looked up either by nav type or by module id.
     */
    @Autowired
    private MallBuildPageInterface buildPageInterface;
    /**
     * Used only for the VIP-day flag baked into the home page.
     */
    @Autowired
    private MallVipInterface vipInterface;
    /**
     * Supplies the web roots that savePageFile writes into.
     */
    @Autowired
    private PlatFormInterface platFormInterface;
    /**
     * Supplies the detail URL that buildItemDetailModule uses as each file name.
     */
    @Autowired
    private MallIndexItemInterface indexItemInterface;

    @Override
    public BaseJsonVo buildIndexPage(int platformId) {
        // 1. 获取模板
        List<BuildPageEntity> buildPageEntities = buildPageInterface.getBuildPageByNavType(platformId, (short) 7);
        // Only the first template returned for nav type 7 is used, and any others are ignored.
        if (buildPageEntities == null || buildPageEntities.size() == 0) {
            return BaseJsonVo.error("平台[" + platformId + "],首页模板文件不存在");
        }

        // 2. 替换模板中的占位符
        String content = buildPageEntities.get(0).getPageContent();
        // Only an empty string is caught here, so the content must not be null.
        if (content.isEmpty()) {
            return BaseJsonVo.error("首页模板[" + buildPageEntities.get(0).getPageName() + "]内容为空");
        }
        // Example: platform 3 turns every ${terminal} into 3, and the page is saved as
        // index3.html.
        content = content.replace("${terminal}", String.valueOf(platformId));
        // The VIP-day flag is fixed when the page is built. The file keeps the old value until the
        // page is built again.
        content = content.replace("${isvipday}", vipInterface.isVipDayNow() ? "isvipday" : "notvipday");

        // 3. 写入文件,文件名为index+platformId
        BaseJsonVo baseJsonVo = savePageFile(platformId, content, "index" + platformId + ".html", 1);
        return baseJsonVo;
    }

    @Override
    public BaseJsonVo buildIndexNavModule(IndexNavVo navVo) {
        // A navModuleId of zero or below means no nav template is set, and no lookup is made.
        if (navVo.getNavModuleId() <= 0) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],没有配置导航栏模板");
        }

        // 获取模板
        BuildPageEntity buildPage = buildPageInterface.getBuildPage(navVo.getNavModuleId());
        // An id that finds no template gets its own message, apart from an unset id.
        if (buildPage == null) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],导航栏模板不存在");
        }
        String content = buildPage.getPageContent();
        if (content.isEmpty()) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],导航栏模板[" + buildPage.getPageName() + "]内容为空");
        }

        // 模板内容替换
        content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(navVo), content);

        // The filled fragment is returned, not saved; the caller decides where it goes.
        return BaseJsonVo.success(content);
    }

    @Override
    public BaseJsonVo buildNavModule(IndexNavVo navVo) {
        // Same steps as buildIndexNavModule, but moduleId picks the section template instead of
        // navModuleId.
        if (navVo.getModuleId() <= 0) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],没有配置板块模板");
        }

        // 获取模板
        BuildPageEntity buildPage = buildPageInterface.getBuildPage(navVo.getModuleId());
        if (buildPage == null) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],板块模板不存在");
        }
        String content = buildPage.getPageContent();
        if (content.isEmpty()) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],板块模板[" + buildPage.getPageName() + "]内容为空");
        }

        // 模板内容替换
        content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(navVo), content);

        return BaseJsonVo.success(content);
    }

    @Override
    public BaseJsonVo buildItemModule(IndexNavVo navVo, Map<Integer, StringBuilder> detailListMap) {
        // The builder returned at the end collects the fragments in item order.
        List<Object> objects = navVo.getItems();
        StringBuilder itemModule = new StringBuilder();
        List<String> moduleIdList = new ArrayList<>();

        // Only a null or empty list is an error. Items whose module fails are left out without
        // stopping the loop, so a list where all items fail still returns success with an empty
        // builder.
        if (objects == null || objects.size() == 0) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],没有配置商品");
        }

        // One ItemsVo is reused for every item, and setters for the other types keep values from
        // earlier items. buildModule chooses the vo by itemType, so an item's itemType must match
        // its class or a stale vo is rendered.
        ItemsVo itemsVo = new ItemsVo();
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");
        for (Object o : objects) {
            // Each branch copies the item into the shared ItemsVo; the four branches differ only
            // in which vo and name getter they read, and objects of any other class are skipped.
            if(o instanceof MallIndexProductVo){
                itemsVo.setProductVo((MallIndexProductVo)o);
                itemsVo.setItemType(((MallIndexProductVo) o).getItemType());
                itemsVo.setModuleId((((MallIndexProductVo) o).getModuleId()));
                itemsVo.setProductName(((MallIndexProductVo) o).getProductName());
                // detailListMap is passed through, so this same fragment is also appended under
                // its item type there.
                baseJsonVo = buildModule(navVo, itemsVo, detailListMap);
                if(baseJsonVo.isSuccess()){
                    itemModule.append(baseJsonVo.getValue().toString());
                    itemModule.append("\r\n");
                }
            }
            if(o instanceof MallIndexGroupVo){
                itemsVo.setGroupVo((MallIndexGroupVo)o);
                itemsVo.setItemType(((MallIndexGroupVo) o).getItemType());
                itemsVo.setModuleId((((MallIndexGroupVo) o).getModuleId()));
                itemsVo.setProductName(((MallIndexGroupVo) o).getGroupName());
                baseJsonVo = buildModule(navVo, itemsVo, detailListMap);
                if(baseJsonVo.isSuccess()){
                    itemModule.append(baseJsonVo.getValue().toString());
                    itemModule.append("\r\n");
                }
            }
            if(o instanceof MallIndexPromotionVo){
                itemsVo.setPromotionVo((MallIndexPromotionVo)o);
                itemsVo.setItemType(((MallIndexPromotionVo) o).getItemType());
                itemsVo.setModuleId((((MallIndexPromotionVo) o).getModuleId()));
                itemsVo.setProductName(((MallIndexPromotionVo) o).getProductName());
                baseJsonVo = buildModule(navVo, itemsVo, detailListMap);
                if(baseJsonVo.isSuccess()){
                    itemModule.append(baseJsonVo.getValue().toString());
                    itemModule.append("\r\n");
                }
            }
            // productName on ItemsVo only feeds error messages in buildModule; for activities it
            // holds activeName.
            if(o instanceof IndexActiveVo){
                itemsVo.setIndexActiveVo((IndexActiveVo)o);
                itemsVo.setItemType(((IndexActiveVo) o).getItemType());
                itemsVo.setModuleId((((IndexActiveVo) o).getModuleId()));
                itemsVo.setProductName(((IndexActiveVo) o).getActiveName());
                baseJsonVo = buildModule(navVo, itemsVo, detailListMap);
                if(baseJsonVo.isSuccess()){
                    itemModule.append(baseJsonVo.getValue().toString());
                    itemModule.append("\r\n");
                }
            }
        }

        // The value is the StringBuilder itself, not a String.
        return BaseJsonVo.success(itemModule);
    }

    @Override
    public BaseJsonVo buildItemDetailModule(IndexNavVo navVo) {
        // platformId and navId go into every detail URL, which becomes the file name.
        int platformId = navVo.getPlatformId();
        String navId = navVo.getIndexNavId();
        BaseJsonVo baseJsonVo = BaseJsonVo.success("");
        List<Object> objects = navVo.getItems();
        // As in buildItemModule, one ItemsVo is reused across items, so itemType must match the
        // item's class for the right vo to be filled.
        ItemsVo itemsVo = new ItemsVo();

        if (objects == null || objects.size() == 0) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],没有配置商品");
        }

        // An item whose detail template fails to build is skipped silently, and the loop goes on.
        for (Object o : objects) {
            String content = "";
            if(o instanceof MallIndexProductVo){
                itemsVo.setProductVo((MallIndexProductVo)o);
                itemsVo.setItemType(((MallIndexProductVo) o).getItemType());
                // moduleDetailId picks the detail template, not the list template chosen by
                // moduleId in buildItemModule.
                itemsVo.setModuleId((((MallIndexProductVo) o).getModuleDetailId()));
                itemsVo.setProductName(((MallIndexProductVo) o).getProductName());
                baseJsonVo = buildDetailModule(navVo, itemsVo);
                if(baseJsonVo.isSuccess()){
                    content = baseJsonVo.getValue().toString();
                    // savePageFile with isFirstPage 0 places this name under template/pagebuild on
                    // each web root; a product's file is keyed by productId.
                    String fileName = indexItemInterface.getItemDetailUrl("", platformId, navId, itemsVo.getItemType(), itemsVo.getProductVo().getProductId());
                    // A failed save stops the loop and its error is returned.
                    baseJsonVo = savePageFile(platformId, content, fileName, 0);
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                }
            }
            if(o instanceof MallIndexGroupVo){
                itemsVo.setGroupVo((MallIndexGroupVo)o);
                itemsVo.setItemType(((MallIndexGroupVo) o).getItemType());
                itemsVo.setModuleId((((MallIndexGroupVo) o).getModuleDetailId()));
                itemsVo.setProductName(((MallIndexGroupVo) o).getGroupName());
                baseJsonVo = buildDetailModule(navVo, itemsVo);
                if(baseJsonVo.isSuccess()){
                    content = baseJsonVo.getValue().toString();
                    // Groups are keyed by groupId in the detail file name.
                    String fileName = indexItemInterface.getItemDetailUrl("", platformId, navId, itemsVo.getItemType(), itemsVo.getGroupVo().getGroupId());
                    baseJsonVo = savePageFile(platformId, content, fileName, 0);
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                }
            }
            if(o instanceof MallIndexPromotionVo){
                itemsVo.setPromotionVo((MallIndexPromotionVo)o);
                itemsVo.setItemType(((MallIndexPromotionVo) o).getItemType());
                itemsVo.setModuleId((((MallIndexPromotionVo) o).getModuleDetailId()));
                itemsVo.setProductName(((MallIndexPromotionVo) o).getProductName());
                baseJsonVo = buildDetailModule(navVo, itemsVo);
                if(baseJsonVo.isSuccess()){
                    content = baseJsonVo.getValue().toString();
                    // Promotions are keyed by promotionId.
                    String fileName = indexItemInterface.getItemDetailUrl("", platformId, navId, itemsVo.getItemType(), itemsVo.getPromotionVo().getPromotionId());
                    baseJsonVo = savePageFile(platformId, content, fileName, 0);
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                }
            }
            if(o instanceof IndexActiveVo){
                itemsVo.setIndexActiveVo((IndexActiveVo)o);
                itemsVo.setItemType(((IndexActiveVo) o).getItemType());
                itemsVo.setModuleId((((IndexActiveVo) o).getModuleDetailId()));
                itemsVo.setProductName(((IndexActiveVo) o).getActiveName());
                baseJsonVo = buildDetailModule(navVo, itemsVo);
                if(baseJsonVo.isSuccess()){
                    content = baseJsonVo.getValue().toString();
                    // Activities are keyed by activeNo.
                    String fileName = indexItemInterface.getItemDetailUrl("", platformId, navId, itemsVo.getItemType(), itemsVo.getIndexActiveVo().getActiveNo());
                    baseJsonVo = savePageFile(platformId, content, fileName, 0);
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                }
            }
        }

        // Success is returned even when every item was skipped.
        return BaseJsonVo.success("");
    }

    /**
     * Requires a positive moduleId and a template with non-empty content; otherwise it returns an
     * error naming the nav.
     */
    private BaseJsonVo buildModule(IndexNavVo navVo, ItemsVo itemsVo, Map<Integer, StringBuilder> detailListMap){
        // A moduleId of zero or below is reported with the item's name rather than a template
        // name, since no template was looked up.
        if(itemsVo.getModuleId() <= 0){
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],没有配置商品[" + itemsVo.getProductName() + "]模板");
        }

        BuildPageEntity buildPage = buildPageInterface.getBuildPage(itemsVo.getModuleId());
        if (buildPage == null) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],商品模板不存在");
        }
        String content = buildPage.getPageContent();
        if (content.isEmpty()) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],商品模板[" + buildPage.getPageName() + "]内容为空");
        }

        // Type codes map 1 to promotion, 2 to group, 4 to product and 5 to active. Any other type
        // leaves the item placeholders unreplaced, and only ${isvipday} and ${terminal} are
        // filled.
        if(itemsVo.getItemType() == 1){
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getPromotionVo()), content);
        }
        if(itemsVo.getItemType() == 2){
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getGroupVo()), content);
        }
        if(itemsVo.getItemType() == 4) {
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getProductVo()), content);
        }
        if(itemsVo.getItemType() == 5){
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getIndexActiveVo()), content);
        }

        // 按商品类型累积模板内容
        if (detailListMap != null) {
            // Example: two type-4 products add their fragments one after the other under key 4,
            // with no separator between them, unlike the CRLF-joined itemModule.
            StringBuilder sb = detailListMap.get(itemsVo.getItemType());
            if (sb == null) {
                sb = new StringBuilder();
            }
            sb.append(content);
            // Removing before put ends in the same state as a plain put of the same builder.
            if (detailListMap.containsKey(itemsVo.getItemType())) {
                detailListMap.remove(itemsVo.getItemType());
            }
            detailListMap.put(itemsVo.getItemType(), sb);
        }

        // The filled fragment is returned whether or not a map was given.
        return BaseJsonVo.success(content);
    }

    /**
     * Same as buildModule but without accumulation into detailListMap.
     */
    private BaseJsonVo buildDetailModule(IndexNavVo navVo, ItemsVo itemsVo){
        // A moduleId of zero or below means the item has no detail template set.
        if(itemsVo.getModuleId() <= 0){
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],没有配置商品[" + itemsVo.getProductName() + "]模板");
        }

        BuildPageEntity buildPage = buildPageInterface.getBuildPage(itemsVo.getModuleId());
        if (buildPage == null) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],商品模板不存在");
        }
        String content = buildPage.getPageContent();
        if (content.isEmpty()) {
            return BaseJsonVo.error("导航栏[" + navVo.getNavName() + "],商品模板[" + buildPage.getPageName() + "]内容为空");
        }

        // Same type codes as buildModule, and any other type fills only ${isvipday} and
        // ${terminal}.
        if(itemsVo.getItemType() == 1){
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getPromotionVo()), content);
        }
        if(itemsVo.getItemType() == 2){
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getGroupVo()), content);
        }
        if(itemsVo.getItemType() == 4) {
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getProductVo()), content);
        }
        if(itemsVo.getItemType() == 5){
            content = getReplaceContent(navVo, ObjectConvert.objectConvertToMap(itemsVo.getIndexActiveVo()), content);
        }

        // The filled fragment is returned for the caller to save.
        return BaseJsonVo.success(content);
    }

    @Override
    public BaseJsonVo savePageFile(int platformId, String content, String fileName, int isFirstPage){
        // getPlatForm supplies webPath, and an unknown platform fails before any file is touched.
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(platformId);
        if(platFormEntity == null){
            return BaseJsonVo.error("平台[" + platformId + "]不存在");
        }

        // webPath may list several roots separated by ";", and empty segments are skipped. An
        // IOException on one root stops the remaining roots and returns an error.
        String[] htmlPaths = platFormEntity.getWebPath().split(";");
        // Holds the directory of the current root and is set again for each root before use.
        String remotePath = "";
        try {
            for (String indexPath : htmlPaths) {
                // Example: webPath /a/;;/b/ gives the roots /a/ and /b/, and the empty middle
                // segment is skipped.
                if (!indexPath.isEmpty()) {
                    // A first page is written straight onto the root, so the root must end with a
                    // path separator. Other pages go under /template/pagebuild/, and remotePath is
                    // always the directory, not the file.
                    if (isFirstPage == 1) {
                        remotePath = indexPath;
                        indexPath = indexPath + fileName;
                    } else {
                        remotePath = indexPath + "/template/pagebuild/";
                        // Example: root /www and file x.html give /www/template/pagebuild/x.html,
                        // with remotePath /www/template/pagebuild/.
                        indexPath = indexPath + "/template/pagebuild/" + fileName;
                    }
                    String contentOld = "";
                    // A file that does not exist counts as empty, so empty content for a missing
                    // file is neither written nor sent.
                    if (FileUtils.fileExists(indexPath)) {
                        // The old file is read as UTF-8 so that text is compared with text.
                        contentOld = FileUtils.fileRead(indexPath, "UTF-8");
                    }
                    // Writes and uploads only when the content differs from the file already on
                    // disk. Unchanged pages are neither rewritten nor sent again by scp.
                    if (!content.equals(contentOld)) {
                        FileUtils.fileWrite(indexPath, "UTF-8", content);
                        // remotePath is the local directory of the written file and is passed as
                        // the scp target.
                        ScpUtils.putFile(indexPath, remotePath);
                    }
                }
            }
        } catch (IOException e) {
            // The stack trace is printed and the message logged, and the error names the file, not
            // the root that failed.
            e.printStackTrace();
            logger.error(e.getMessage());
            return BaseJsonVo.error("文件" + fileName + "保存失败");
        }
        // Success is also returned when nothing changed or every root segment was empty.
        return BaseJsonVo.success("");
    }

    /**
     * Replaces ${name} with each property of the map, with special handling for tag names, items
     * and picMap.
     */
    private String getReplaceContent(IndexNavVo navVo, Map<String, String> map, String content){
        // 获取属性串
        String key = "";
        String val = "";
        // Replacement is literal, not regex, and keys are taken in the map's own order. A value
        // that itself contains ${...} may be filled by a later key, depending on that order.
        for (String s : map.keySet()) {
            key = s;
            val = map.get(key);
            // A tag value such as "new;hot" becomes two <span class="tag"> elements. The ";"
            // separator is the only split.
            if (key.equals("productTagName") || key.equals("groupTagsName")) {
                String otherName = "";
                for (String s1 : val.split(";")) {
                    otherName += "<span class=\"tag\">" + s1 + "</span>";
                }
                // An empty tag value still yields one empty span, since splitting an empty string
                // returns one element.
                content = content.replace("${" + key + "}", otherName);

                continue;
            }

            // items is the nested item list, not a text field, so it has no placeholder to fill.
            if (key.equals("items")) {
                continue;
            }

            if (key.equals("picMap")) {
                // Turns a map printed by toString into JSON with string values. For example,
                // {listPic=[a.jpg, b.jpg], mainPic=[c.jpg]} becomes {"listPic":"[a.jpg,
                // b.jpg]","mainPic":"[c.jpg]"}. This only parses if no key or picture value
                // contains "=", "{", "}" or "], ".
                String result = val.replace("{", "{\"").replace("}","\"}").replace("=", "\":\"").replace("], ", "]\",\"");
                // The rebuilt text is parsed into a map from picture key to its bracketed list
                // text.
                Map<String, String> picMap = JsonUtils.stringToMap(result);

                for (String s1 : picMap.keySet()) {
                    String v = picMap.get(s1);

                    // A key with a null value is skipped, and its placeholders stay in the page.
                    if (v == null) {
                        continue;
                    }
                    // Example: [a.jpg, b.jpg] becomes a.jpg, b.jpg, and splitting on the comma
                    // gives a.jpg and b.jpg with a leading space kept.
                    v = v.replace("[", "").replace("]", "").replace("\"", "");
                    // Drops the type suffix from the key, so listPicProduct fills ${listPic0},
                    // ${listPic1} and so on by position. ${listPic} is taken by the first picture,
                    // since later passes find no placeholder left to replace.
                    s1 = s1.replace("Product", "").replace("Promotion", "").replace("Group", "").replace("Active", "").replace("Vip", "");
                    // A list with a single picture gives one element, which fills both ${key0} and
                    // ${key}.
                    String[] arr = v.split(",");
                    int i = 0;
                    for(String pic : arr){
                        // The index counts from 0 in list order, so the third picture fills
                        // ${listPic2}.
                        content = content.replace("${" + s1 + i + "}", pic);
                        content = content.replace("${" + s1 + "}", pic);
                        i++;
                    }
                }

                continue;
            }

            // Every other property fills its ${key} placeholder with its string value.
            content = content.replace("${" + key + "}", val);
        }

        // These run after the property loop, so a property named isvipday or terminal is replaced
        // first. The nav values only fill what remains.
        content = content.replace("${isvipday}", navVo.getIsvipday());
        // Example: platform 3 turns any ${terminal} still left into 3.
        content = content.replace("${terminal}",String.valueOf(navVo.getPlatformId()));

        return content;
    }
}
