/*
 * Registers data-source types with a remote API and records each returned data-source id as a
 * dictionary entry of type 213, keyed by the type code. Every public method first signs app_id and
 * app_secret into a url with ZhlsApiSignature. It then calls AdWechatAPI with baseUrl, that url,
 * merchantId and the type code. When a response has retcode 0, it is passed to creatDataSource,
 * which inserts a new row or updates an existing one. getDataSource uses the same save path, so
 * querying can also add rows that are missing.
 */
package cc.mirifen.mall.service.youshu;

import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import weixin.popular.api.AdWechatAPI;
import weixin.popular.bean.advertisement.DataSourceResult;

@Component
public class DataSourceService {

    /**
     * The defaults after the colon apply when the property is absent. app_id and app_secret are
     * used only to build the signed url.
     */
    @Value("${youshu.appid:your-app-id}")
    private String app_id;
    @Value("${youshu.secret:your-app-secret}")
    private String app_secret;
    @Value("${youshu.merchantId:your-merchant-id}")
    private String merchantId;
    @Value("${youshu.baseUrl:https://zhls.qq.com/}")
    private String baseUrl;
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * getClass() makes a subclass log under its own class name.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 创建全部数据源
     */
    public void createDataSource(Integer platformGroupId){

        List<DataSource> list = DataSource.getList();

        // DataSource declares constants, so this check is always true.
        if(list.size() > 0){

            try {
                logger.info("创建腾讯有数数据源 appId:{},baseUrl:{}",app_id,baseUrl);

                // Signed once before the loop, so every type in this run uses the same url.
                String url = ZhlsApiSignature.sign(app_id,app_secret);

                for (DataSource dataSource : list) {

                    // One remote create call per constant. A null result, a non-zero retcode or an
                    // exception skips saving for that type only.
                    try {
                        DataSourceResult dataSourceResult = AdWechatAPI.createDatasource(baseUrl,url,merchantId,dataSource.getValue());
                        if(dataSourceResult != null){
                            logger.info("创建腾讯有数数据源:{}",dataSourceResult.toString());
                            if(dataSourceResult.getRetcode() == 0){
                                creatDataSource(platformGroupId,dataSource, dataSourceResult);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("创建腾讯有数数据源失败:source={}",dataSource,e);
                    }
                }

            } catch (Exception e) {
                // Reached only when signing or the first log call throws, because failures for
                // each type are caught inside the loop.
                e.printStackTrace();
            }
        }
    }


    /**
     * 创建单个数据源
     */
    public void createDataSource(Integer dataSourceType,String itemName, Integer platformGroupId){
        // dataSourceType is sent as given and does not have to be a DataSource code. itemName is
        // used only in the saved remark.
        try {

            logger.info("创建腾讯有数数据源 appId:{},baseUrl:{}", app_id, baseUrl);

            String url = ZhlsApiSignature.sign(app_id, app_secret);

            DataSourceResult dataSourceResult = AdWechatAPI.createDatasource(baseUrl, url, merchantId, dataSourceType);
            if (dataSourceResult != null) {
                logger.info("创建腾讯有数数据源:{}", dataSourceResult.toString());
                if (dataSourceResult.getRetcode() == 0) {
                    creatDataSource(platformGroupId,dataSourceType, itemName, dataSourceResult);
                }
            }

        } catch (Exception e) {
            // Failures here, including those from saving, are only printed, and the caller gets no
            // signal.
            e.printStackTrace();
        }
    }


    /**
     * Passes the constant's code and label; for example, sku is saved with key "3" and its label
     * in the remark.
     */
    private void creatDataSource(Integer platformGroupId, DataSource dataSource, DataSourceResult dataSourceResult){
        creatDataSource(platformGroupId,dataSource.getValue(),dataSource.getName(),dataSourceResult);
    }

    private void creatDataSource(Integer platformGroupId, Integer dataSourceType, String itemName, DataSourceResult dataSourceResult){

        // Looks up an existing row by type 213 and the code as text, for example "51" for
        // add_order_sum.
        DictionaryEntity query = new DictionaryEntity();
        query.setDictionaryTypeId(213);
        query.setDictionaryKey(String.valueOf(dataSourceType));
        DictionaryEntity one = dictionaryInterface.getSingle(query);
        if(one == null){

            DictionaryEntity dictionaryEntity = new DictionaryEntity();
            dictionaryEntity.setDictionaryKey(String.valueOf(dataSourceType));
            String name = "";
            // Reads a single dataSource object first and falls back to the first element of
            // dataSources. If neither is present, the chained calls throw, and the caller's catch
            // skips the save.
            if(dataSourceResult.getData().getJSONObject("dataSource") != null){
                //返回单个数据源
                name = dataSourceResult.getData().getJSONObject("dataSource").getInteger("id").toString();
            }else{
                //返回数据源列表，取第一个
                JSONObject jsonObject = dataSourceResult.getData().getJSONArray("dataSources").getJSONObject(0);
                // getInteger then toString stores the id as its decimal text.
                name = jsonObject.getInteger("id").toString();
            }
            dictionaryEntity.setDictionaryName(name);
            dictionaryEntity.setRemark("腾讯有数" + itemName + "数据源");
            // Sort stores the retcode, which is always 0 on this path.
            dictionaryEntity.setSort((short)dataSourceResult.getRetcode().intValue());
            dictionaryEntity.setDictionaryTypeId(213);
            // A null platformGroupId falls back to 1000. That group is also used for the save
            // below.
            dictionaryEntity.setPlatformGroupId(platformGroupId ==  null ? 1000 : platformGroupId);
            // saveDictionary takes the fields one by one; the entity only gathers them.
            dictionaryInterface.saveDictionary(dictionaryEntity.getPlatformGroupId(),
                    dictionaryEntity.getDictionaryTypeId(),dictionaryEntity.getDictionaryKey()
                    ,dictionaryEntity.getDictionaryName(),dictionaryEntity.getSort(),dictionaryEntity.getRemark());

        }else{
            // An existing row changes only when the response has a dataSources array, so a
            // response with just a single dataSource object leaves it as it was. The key, sort and
            // remark stay as stored.
            if(dataSourceResult.getData().getJSONArray("dataSources") != null) {
                JSONObject jsonObject = dataSourceResult.getData().getJSONArray("dataSources").getJSONObject(0);
                // getString gives the id as text, matching what the insert path stores.
                String name = jsonObject.getString("id");
                one.setDictionaryName(name);
                dictionaryInterface.updateDictionary(one.getDictionaryId(), one.getDictionaryKey(), name, one.getSort(), one.getRemark());
            }
        }
    }

    /**
     * 查询数据源
     */
    public void getDataSource(Integer platformGroupId){

        // Queries each type instead of creating it, and saves through the same path. This fills in
        // rows for data sources that already exist remotely and refreshes the ids of rows already
        // stored.
        List<DataSource> list = DataSource.getList();

        if(list.size() > 0){

            try {
                // As with creation, signing is done once, and a failure here skips every type.
                String url = ZhlsApiSignature.sign(app_id,app_secret);

                for (DataSource dataSource : list) {

                    try {
                        DataSourceResult dataSourceResult = AdWechatAPI.getDatasource(baseUrl,url,merchantId,dataSource.getValue());
                        if(dataSourceResult != null){
                            logger.info("查询腾讯有数数据源:source={},{}",dataSource,dataSourceResult.toString());
                            if(dataSourceResult.getRetcode() == 0){
                                creatDataSource(platformGroupId,dataSource, dataSourceResult);
                            }
                        }
                    } catch (Exception e) {
                        // A failure for one type is logged with that type, and the loop goes on to
                        // the next one.
                        logger.error("查询腾讯有数数据源失败:source={}",dataSource,e);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
