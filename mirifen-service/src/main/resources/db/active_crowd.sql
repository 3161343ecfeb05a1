CREATE TABLE IF NOT EXISTS `crowd_funding_forum_like` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `forum_id` BIGINT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `crowd_active_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `issue` TEXT,
  `notice` TEXT,
  `title` TEXT,
  `active_no` VARCHAR(64),
  `type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `crowd_common_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `rule_desc` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `crowd_funding_forum` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `crowd_id` INT,
  `active_no` TEXT,
  `create_time` DATETIME,
  `crowd_type` INT,
  `customer_id` TEXT,
  `forum_like_count` INT,
  `forum_msg_contnet` TEXT,
  `forum_msg_type` INT,
  `forum_type` INT,
  `head_image_url` TEXT,
  `nick_name` TEXT,
  `parent_id` BIGINT,
  `status` INT,
  `forum_msg_return_content` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `crowd_funding` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `crowd_type` INT,
  `active_no` TEXT,
  `pro_id` TEXT,
  `targer_people` INT,
  `crowd_price` DECIMAL(20,6),
  `notice` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `people_count` INT,
  `message_status` INT,
  `amount_status` INT,
  `success_notice` TEXT,
  `payback_desc` TEXT,
  `new_user_amout` INT,
  `old_user_amout` INT,
  `max_amout` INT,
  `base_amount` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `crowd_pic` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `pic_url` TEXT,
  `type` INT,
  `pro_id` VARCHAR(64),
  `class_id` VARCHAR(64),
  `active_no` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
