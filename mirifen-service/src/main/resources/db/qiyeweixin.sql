CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_need_add_phone_kefu` (
  `current_count` INT,
  `kefu_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`kefu_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_callback` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `change_type` TEXT,
  `chat_id` TEXT,
  `create_time` DATETIME,
  `event` TEXT,
  `external_user_id` TEXT,
  `fail_reason` TEXT,
  `from_user_name` TEXT,
  `full_text` TEXT,
  `join_scene` INT,
  `mem_change_cnt` INT,
  `msg_type` TEXT,
  `notice_time` DATETIME,
  `quit_scene` INT,
  `source` TEXT,
  `state` TEXT,
  `strategy_id` INT,
  `tag_id` TEXT,
  `tag_type` INT,
  `to_user_name` TEXT,
  `update_detail` TEXT,
  `user_id` TEXT,
  `welcome_code` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_group_admin` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `chat_id` TEXT,
  `create_time` DATETIME,
  `group_follow_user_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_need_add_phone` (
  `has_add` INT,
  `mobile` TEXT,
  `add_kefu_id` TEXT,
  `add_time` DATETIME,
  `to_kefu_id` TEXT,
  `agree_time` DATETIME,
  `ai_call_call_duration` INT,
  `ai_call_fee_duration` INT,
  `ai_call_status` INT,
  `create_time` DATETIME,
  `from_task` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `open_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_group_member` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `join_time` DATETIME,
  `chat_id` TEXT,
  `create_time` DATETIME,
  `group_nick_name` TEXT,
  `invitor_user_id` TEXT,
  `join_scene` INT,
  `member_external_user_id` TEXT,
  `member_name` TEXT,
  `member_type` INT,
  `member_unionid` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_group` (
  `chat_id` VARCHAR(64) NOT NULL,
  `group_status` INT,
  `create_time` DATETIME,
  `group_dismiss` INT,
  `group_name` TEXT,
  `group_notice` TEXT,
  `group_owner` TEXT,
  `last_update_time` DATETIME,
  PRIMARY KEY (`chat_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_transfer_customer` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `external_user_id` TEXT,
  `handover_follow_user_id` TEXT,
  `takeover_follow_user_id` TEXT,
  `transfer_status` INT,
  `transfer_time` DATETIME,
  `fail_reason` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tag_rule_group` (
  `tag_id` INT,
  `condition_type` INT,
  `group_name` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_tag` (
  `tag_id` TEXT,
  `customer_id` TEXT,
  `qy_weixin_userid` TEXT,
  `external_userid` TEXT,
  `tag_group_name` TEXT,
  `tag_name` TEXT,
  `tag_type` INT,
  `create_time` DATETIME,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `contact_tag_group` (
  `wx_group_id` TEXT,
  `group_name` TEXT,
  `create_time` DATETIME,
  `sort` INT,
  `status` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `update_time` DATETIME,
  `corp_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `contact_tag` (
  `wx_contact_tag_id` TEXT,
  `name` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `status` INT,
  `condition_type` INT,
  `contact_tag_group_id` INT,
  `sort` INT,
  `update_time` DATETIME,
  `wx_tag_group_id` TEXT,
  `create_time` DATETIME,
  `tag_type` INT,
  `corp_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_transfer_name_list` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `handover_user_id` VARCHAR(64),
  `external_user_id` VARCHAR(64),
  `customer_id` VARCHAR(64),
  `type` INT,
  `chosen` INT,
  `takeover_user_id` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_user_sum_daily` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sum_date` DATE,
  `contact_count` INT,
  `customer_count` INT,
  `add_count` INT,
  `delete_count` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qi_ye_wei_xin_user_sum_daily_qw` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sum_date` DATE,
  `qy_weixin_userid` VARCHAR(64),
  `contact_count` INT,
  `add_count` INT,
  `delete_count` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 企业微信会话存档（ChatDataMapper，无实体：按各消息类型处理类的字段名存列）
CREATE TABLE IF NOT EXISTS `chat_data` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `msgid` VARCHAR(128) NOT NULL,
  `action` VARCHAR(32),
  `from` VARCHAR(128),
  `tolist` TEXT,
  `speak_type` INT,
  `roomid` VARCHAR(128),
  `msgtime` DATETIME,
  `msgtype` VARCHAR(64),
  `seq` BIGINT,
  `agree_agree_time` BIGINT,
  `agree_userid` TEXT,
  `calendar_attendeename` TEXT,
  `calendar_creatorname` TEXT,
  `calendar_endtime` DATETIME,
  `calendar_place` TEXT,
  `calendar_remarks` TEXT,
  `calendar_starttime` DATETIME,
  `calendar_title` TEXT,
  `card_corpname` TEXT,
  `card_userid` TEXT,
  `chatrecord_item` TEXT,
  `chatrecord_title` TEXT,
  `collect_create_time` TEXT,
  `collect_creator` TEXT,
  `collect_details` TEXT,
  `collect_room_name` TEXT,
  `collect_title` TEXT,
  `disagree_disagree_time` BIGINT,
  `disagree_userid` TEXT,
  `docmsg_doc_creator` TEXT,
  `docmsg_link_url` TEXT,
  `docmsg_title` TEXT,
  `emotion_height` INT,
  `emotion_imagesize` INT,
  `emotion_md5sum` TEXT,
  `emotion_sdkfileid` TEXT,
  `emotion_type` INT,
  `emotion_width` INT,
  `external_redpacket_totalamount` INT,
  `external_redpacket_totalcnt` INT,
  `external_redpacket_type` INT,
  `external_redpacket_wish` TEXT,
  `file_fileext` TEXT,
  `file_filename` TEXT,
  `file_filesize` INT,
  `file_md5sum` TEXT,
  `file_sdkfileid` TEXT,
  `image_filesize` INT,
  `image_md5sum` TEXT,
  `image_sdkfileid` TEXT,
  `link_description` TEXT,
  `link_image_url` TEXT,
  `link_link_url` TEXT,
  `link_title` TEXT,
  `location_address` TEXT,
  `location_latitude` DOUBLE,
  `location_longitude` DOUBLE,
  `location_title` TEXT,
  `location_zoom` INT,
  `markdown_info` TEXT,
  `meeting_address` TEXT,
  `meeting_endtime` DATETIME,
  `meeting_meetingid` INT,
  `meeting_meetingtype` INT,
  `meeting_remarks` TEXT,
  `meeting_starttime` DATETIME,
  `meeting_status` INT,
  `meeting_topic` TEXT,
  `meeting_voice_call_demofiledata` TEXT,
  `meeting_voice_call_endtime` DATETIME,
  `meeting_voice_call_sdkfileid` TEXT,
  `meeting_voice_call_sharescreendata` TEXT,
  `meeting_voice_call_voiceid` TEXT,
  `mixed_item` TEXT,
  `news_info` TEXT,
  `redpacket_totalamount` INT,
  `redpacket_totalcnt` INT,
  `redpacket_type` INT,
  `redpacket_wish` TEXT,
  `revoke_pre_msgid` TEXT,
  `sphfeed_feed_desc` TEXT,
  `sphfeed_feed_type` INT,
  `sphfeed_sph_name` TEXT,
  `text_content` TEXT,
  `todo_content` TEXT,
  `todo_title` TEXT,
  `video_filesize` INT,
  `video_md5sum` TEXT,
  `video_play_length` INT,
  `video_sdkfileid` TEXT,
  `voice_md5sum` TEXT,
  `voice_play_length` INT,
  `voice_sdkfileid` TEXT,
  `voice_voice_size` INT,
  `voip_doc_share_filename` TEXT,
  `voip_doc_share_filesize` INT,
  `voip_doc_share_md5sum` TEXT,
  `voip_doc_share_sdkfileid` TEXT,
  `voip_doc_share_voipid` TEXT,
  `vote_voteid` TEXT,
  `vote_voteitem` TEXT,
  `vote_votetitle` TEXT,
  `vote_votetype` INT,
  `weapp_description` TEXT,
  `weapp_displayname` TEXT,
  `weapp_title` TEXT,
  `weapp_username` TEXT,
  PRIMARY KEY (`id`),
  UNIQUE KEY (`msgid`),
  KEY (`seq`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `chat_data_failed` (
  `seq` BIGINT NOT NULL,
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`seq`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `chat_data_media` (
  `msgid` VARCHAR(128) NOT NULL,
  `download_state` INT,
  `file_name` TEXT,
  `download_err_msg` TEXT,
  `upload_file_name` TEXT,
  `upload_err_msg` TEXT,
  `create_time` DATETIME,
  `upload_time` DATETIME,
  PRIMARY KEY (`msgid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 企业微信客户朋友圈（MomentMapper，无实体）
CREATE TABLE IF NOT EXISTS `qw_moment` (
  `moment_id` VARCHAR(128) NOT NULL,
  `creator` VARCHAR(128),
  `create_time` DATETIME,
  `create_type` INT,
  `visible_type` INT,
  `text_content` TEXT,
  `image_media_id` TEXT,
  `video_media_id` TEXT,
  `video_thumb_media_id` TEXT,
  `link_title` TEXT,
  `link_url` TEXT,
  `location_latitude` TEXT,
  `location_longitude` TEXT,
  `location_name` TEXT,
  PRIMARY KEY (`moment_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qw_moment_publish` (
  `moment_id` VARCHAR(128) NOT NULL,
  `user_id` VARCHAR(128) NOT NULL,
  `publish_status` INT,
  PRIMARY KEY (`moment_id`, `user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qw_moment_comment` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `moment_id` VARCHAR(128),
  `user_id` VARCHAR(128),
  `external_userid` VARCHAR(128),
  `type` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `tag_rule` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `rule_name` TEXT,
  `rule_group_id` INT,
  `corp_id` INT,
  `rule_type` INT,
  `condition_type` INT,
  `rule_value_type` INT,
  `rule_value` TEXT,
  `operate_type` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`),
  KEY (`rule_group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `work_update_time` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `type` INT,
  `customer_id` TEXT,
  `external_userid` TEXT,
  `tag_id` INT,
  `tag_name` TEXT,
  `content` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
