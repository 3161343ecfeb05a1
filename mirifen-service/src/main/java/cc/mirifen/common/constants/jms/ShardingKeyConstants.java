/*
 * Holds sharding key names for message queue sends; its only key is "test".
 */
package cc.mirifen.common.constants.jms;

/**
 * 消息队列发送分片的key
 * */
public class ShardingKeyConstants {
	public static final String test = "test";
}
