CREATE TABLE IF NOT EXISTS `route_link` (
  `action_detail_id` INT,
  `route_id` INT,
  `id` VARCHAR(64) NOT NULL,
  `action_type` INT,
  `parent_id` TEXT,
  `action_id` INT,
  `sort` INT,
  `remark` TEXT,
  `create_time` DATETIME,
  `action_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `route` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `route_name` TEXT,
  `status` INT,
  `last_exec_time` DATETIME,
  `message` TEXT,
  `route_run` INT,
  `app_id` INT,
  `next_exec_time` DATETIME,
  `create_time` DATETIME,
  `create_user_id` TEXT,
  `cron_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `route_customer` (
  `kefu_use_status` INT,
  `create_date` DATE,
  `remark` TEXT,
  `customer_id` TEXT,
  `kefu_use_time` DATETIME,
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `route_id` INT,
  `material_id` INT,
  `push_text` TEXT,
  `qw_userid` TEXT,
  `qy_weixin_userid` TEXT,
  `reason` TEXT,
  `route_record_id` TEXT,
  `external_userid` TEXT,
  `material_code` TEXT,
  `order_main_no` TEXT,
  `fact_push_text` TEXT,
  `from_date` DATETIME,
  `material_parent_code` TEXT,
  `material_tag` TEXT,
  `push_text1` TEXT,
  `scene_id` INT,
  `mirifen_app_id` INT,
  `avatar` TEXT,
  `nick_name` TEXT,
  `parent_use_status` INT,
  `phone` TEXT,
  `repeat_count` INT,
  `route_link_id` TEXT,
  `user_level` INT,
  `clue_id` INT,
  `scene_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `route_result` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `route_id` INT,
  `create_date` DATETIME,
  `reoute_record_id` TEXT,
  `route_cusotmer_id` INT,
  `qw_userid` TEXT,
  `qy_weixin_userid` TEXT,
  `scene_user_count` INT,
  `process_user_count` INT,
  `send_user_count` INT,
  `reply_user_count` INT,
  `avg_reply_count` INT,
  `order_count1` INT,
  `order_count3` INT,
  `order_count7` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `route_record` (
  `id` VARCHAR(64) NOT NULL,
  `route_id` INT,
  `create_date` DATE,
  `create_time` DATETIME,
  `exec_status` INT,
  `scene_user_count` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
