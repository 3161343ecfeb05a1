CREATE TABLE IF NOT EXISTS `media` (
  `item_id` TEXT,
  `type` INT,
  `media_type` INT,
  `media_id` INT NOT NULL AUTO_INCREMENT,
  `create_userid` TEXT,
  `create_time` DATETIME,
  `num` INT,
  PRIMARY KEY (`media_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `material_trace` (
  `tag` TEXT,
  `content` TEXT,
  `trace_type` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `material_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `material_text` (
  `push_text` TEXT,
  `check_status` INT,
  `push_text_pre` TEXT,
  `check_content` TEXT,
  `cheker` TEXT,
  `keyword` TEXT,
  `materail_id` INT NOT NULL AUTO_INCREMENT,
  `update_time` DATETIME,
  `url` TEXT,
  `short_url` TEXT,
  PRIMARY KEY (`materail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `material` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `material_code` TEXT,
  `app_id` INT,
  `material_type` TEXT,
  `parent_id` INT,
  `status` INT,
  `first_sned_time` TEXT,
  `material_name` TEXT,
  `channel_state` TEXT,
  `material_class` INT,
  `parent_material_code` TEXT,
  `push_type` INT,
  `create_time` DATETIME,
  `group_id` INT,
  `order_count` INT,
  `reply_count` INT,
  `send_count` INT,
  `should_send_count` INT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `material_media` (
  `disable_time` DATETIME,
  `media_type` TEXT,
  `oss_url` TEXT,
  `materail_id` INT NOT NULL AUTO_INCREMENT,
  `materail_outer_id` TEXT,
  PRIMARY KEY (`materail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `material_link` (
  `oss_url` TEXT,
  `materail_id` INT NOT NULL AUTO_INCREMENT,
  `disable_time` DATETIME,
  `media_type` TEXT,
  `create_time` DATETIME,
  `link_imgl_url` TEXT,
  `mini_img_url` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`materail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `material_log` (
  `material_id` INT,
  `convert_rate` DECIMAL(20,6),
  `end_time` DATETIME,
  `exec_rate` DECIMAL(20,6),
  `repate_rate` DECIMAL(20,6),
  `begin_time` DATETIME,
  `fact_count` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `push_text` TEXT,
  `send_count` INT,
  `check_content` TEXT,
  `create_time` DATETIME,
  `creator` TEXT,
  `keyword` TEXT,
  `push_text_pre` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
