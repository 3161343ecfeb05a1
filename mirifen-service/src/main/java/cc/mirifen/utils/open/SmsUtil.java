/*
 * Sends an SMS by posting form parameters to the URL stored under the sms.url configuration key,
 * then reads the root element text of the XML reply. Parse failures are logged, and the raw reply
 * is returned in their place. All state is local, so the static method keeps nothing between
 * calls.
 */
package cc.mirifen.utils.open;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.utils.config.Config;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class SmsUtil {

	private static final Logger log = LoggerFactory.getLogger(SmsUtil.class);	
	
    /**
     * 发送短信<br>
     * <br>
     *   请求参数：<br>
     *   userId          //用户ID  <br>
     *   password        //密码    <br>
     *   pszMobis        //号码  <br>
     *   pszMsg          //消息内容 <br>
     *   iMobiCount=1    //接受方数量  <br>
     *   pszSubPort=*    //通道号请填写*  <br>
     *   MsgId           //消息ID,自己的流水号 <br>
     * @param   mobile: 电话号
     *          msg：短信内容
     *          MsgId：消息ID
     * @return 返回xml根节点的文本，取不到时返回原始响应
     */	
		public static String sendSms(String mobile, String msg,String MsgId){
			
			  //构造参数
	        Map<String, String> param 	= new HashMap<String, String>();
	        param.put("userId",  			"YOUR_USER_ID"   	);        
	        param.put("password",   	    "YOUR_PASSWORD"  	);
	        param.put("pszMobis",   			  mobile  	); 
	        param.put("pszMsg",					 msg  	);
	        // The receiver count is fixed at one, so mobile is expected to hold a single number.
	        param.put("iMobiCount",          "1"   	);
	        param.put("pszSubPort",          "*"    );
	        param.put("MsgId",           	 MsgId   );
	        
			   //创建请求对象
	        HttpRequest httpRequest = new HttpRequest(Config.value("sms.url"), param  )  ;
	        // Forces POST, so the parameters go in the request body rather than the URL.
	        httpRequest.setMethod("POST");
	        
	        
	        //执行请求
	        String str = HttpComponentUtil.execute(httpRequest);
	        
	        // Starts empty so that a failed parse, or one that yields no text, falls back to the
	        // raw response at the return.
	        String result =  "";
	        
	        //xml格式，需要重新提取内容
	        
	        if( ! StringUtils.isEmpty(str)) {

	        	 Document doc = null;
	             try {   
	                 SAXReader reader = new SAXReader();
	                 // A reply carrying a DOCTYPE declaration fails to parse and lands in the
	                 // catch, so the raw reply is returned.
	                 reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	                 doc = reader.read(new StringReader(str));
	                 Element  el = doc.getRootElement();
	                 
	                 // Reads only the root's own text, so a root holding only child elements
	                 // yields empty text and the whole XML string is returned.
	                 result = el.getText();
	                 
	                 log.info( str );
	                 
	             }catch (DocumentException | SAXException e) {  
	            	log.error( "" ,e  );
	             }           
	       
	        }
	        
	        // Returns the extracted text when there is any, otherwise the unparsed response
	        // exactly as received.
	        return StringUtils.isEmpty(result )? str : result;
	   }
		
		
		public static void main(String[] args)
		{
			sendSms("13800000000","9527","123");
			
		}
		
	}
