CREATE TABLE IF NOT EXISTS `cashticket_batch` (
  `ticket_batch_name` TEXT,
  `ticket_batch_id` VARCHAR(64) NOT NULL,
  `amount` DECIMAL(20,6),
  `create_type` INT,
  `discount_mode` INT,
  `discount_amount` INT,
  `create_userid` TEXT,
  `quantity` INT,
  `end_time` DATETIME,
  `ticket_no` TEXT,
  `period_type` INT,
  `begin_time` DATETIME,
  `min_useamount` DECIMAL(20,6),
  `platform_group_id` INT,
  `remark` TEXT,
  `ticet_class` INT,
  `ticket_type` INT,
  `user_visible` INT,
  `status` INT,
  `ticket_no_num` INT,
  `use_type` INT,
  `already_quantity` INT,
  `amount_min` DECIMAL(20,6),
  `cash_use_url` TEXT,
  `compose_use` INT,
  `days` INT,
  `ticket_position` INT,
  `user_tack_count` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`ticket_batch_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cashticket` (
  `status` INT,
  `activtion_count` INT,
  `ticket_id` INT NOT NULL AUTO_INCREMENT,
  `ticket_no` TEXT,
  `activtion_time` DATETIME,
  `ticket_amount` DECIMAL(20,6),
  `ticket_batch_id` TEXT,
  `used_time` DATETIME,
  `create_time` DATETIME,
  `ticket_name` TEXT,
  `laststatus` INT,
  PRIMARY KEY (`ticket_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cashticket_user_info` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `max_num` INT,
  `user_id` TEXT,
  `max_value` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cashticket_customer` (
  `ticket_customer_id` INT NOT NULL AUTO_INCREMENT,
  `ticket_id` INT,
  `ticket_batch_id` TEXT,
  `customer_id` TEXT,
  `source_active_no` TEXT,
  `order_main_no` TEXT,
  `pay_id` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `used_time` DATETIME,
  `send_tacket_message` INT,
  `send_expire_message` INT,
  `send_tacket_success` INT,
  `send_expire_success` INT,
  `begin_time` DATETIME,
  `end_time` DATETIME,
  `bind_code` TEXT,
  `version_detail_id` TEXT,
  `sub_bind_code` TEXT,
  `release_system_id` TEXT,
  `realy_deduction` DECIMAL(20,6),
  `ticket_amount` DECIMAL(20,6),
  PRIMARY KEY (`ticket_customer_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cashticket_send_log` (
  `bind_code` TEXT,
  `message` TEXT,
  `status` INT,
  `customer_id` TEXT,
  `ticket_batch_id` TEXT,
  `create_time` DATETIME,
  `id` INT NOT NULL AUTO_INCREMENT,
  `amount` DECIMAL(20,6),
  `ticket_batch_name` TEXT,
  `ticket_id` INT,
  `ticket_no` TEXT,
  `version_detail_id` TEXT,
  `message_status` TINYINT(1),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cash_ticket_month_send_customer` (
  `status` INT,
  `bind_code` TEXT,
  `customer_id` VARCHAR(64) NOT NULL,
  `create_time` DATETIME,
  PRIMARY KEY (`customer_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cashticket_batch_new_rule_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `rule_id` BIGINT,
  `detail_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cashticket_batch_new_rule` (
  `rule_id` BIGINT NOT NULL AUTO_INCREMENT,
  `ticket_batch_id` VARCHAR(64),
  `rule_type` INT,
  `stats` INT,
  PRIMARY KEY (`rule_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
