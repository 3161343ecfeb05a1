/*
 * Maps server instance IDs to short host tags. The map is built lazily on first use, and a second
 * lookup is made with a rewritten ID when the first one misses.
 */
package cc.mirifen.common.enums.common;

import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

public class ServerEnum {

	/**
	 * Volatile, so a thread that sees the new reference also sees the map's contents.
	 */
	private static volatile Map<String, String> map;

	/**
	 * Fills a local map and then publishes it with one assignment, so readers never see a
	 * half-filled map. If two threads race here, both build the same contents, and the last
	 * assignment wins.
	 */
	private static void initMap(){
		Map<String, String> map = new HashedMap();
		map.put("i-2ze394y9tahekkwsohaa","staging3");
		map.put("i-2ze394y9tahekkwsohab","staging2");
		map.put("i-2ze394y9tahekkwsohac","staging1");
		map.put("i-2zehvphr2ekyauhll0zj","web4");
		map.put("i-2ze568nnw638b3cembly","test2");
		map.put("i-2zeidfrdpf0aw4ocstpo","u8server");
		map.put("i-2ze157heo2iuroelc257","finance");
		map.put("i-2zebruzaqhhgv34guyv8","erp2");
		map.put("i-2ze19ccp2hp40jihk674","web2");
		map.put("i-25w3jpgrn","user2");
		map.put("i-25r0r8qvp","user1");
		map.put("i-25v3firvn","data");
		map.put("i-25ep13akx","web3");
		map.put("i-25fv6jet8","web1");
		map.put("i-25ireflvt","test1");
		map.put("i-25mt6u88h","erp1");
		ServerEnum.map = map;
	}

	/**
	 * Returns the tag for an ID, or "unknow" for null or unknown IDs. On a miss, an ID longer than
	 * 3 characters is rewritten and looked up once more. For example, "abcdef" becomes "a-cde".
	 * IDs of 3 or fewer characters are looked up again unchanged. Exceptions are swallowed, and
	 * the tag found so far is returned.
	 */
	public static String getServerTag(String serverName){
		String o = "unknow";
		try {
			if (serverName == null) return o;
			if(ServerEnum.map==null) ServerEnum.initMap();
			o = map.get(serverName);
			if(o==null || o.isEmpty()){
				// 将第二个字符替换为 "-" 并去掉最后一个字符后再查找
				if(serverName.length()>3) {
					serverName = serverName.substring(0,1)+"-"+serverName.substring(2,serverName.length()-1);
				}
				o = map.get(serverName);
				if(o==null || o.isEmpty()) o="unknow";
			}
		}catch (Exception e){}
		return o;
	}


}
