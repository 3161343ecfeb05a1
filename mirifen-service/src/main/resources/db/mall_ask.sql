CREATE TABLE IF NOT EXISTS `mall_answer` (
  `description` TEXT,
  `answer` TEXT,
  `answer_id` VARCHAR(64) NOT NULL,
  `question_id` VARCHAR(64),
  `is_right` INT,
  PRIMARY KEY (`answer_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `questionnaire_statistics` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `first_order_time` DATETIME,
  `active_no` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `area` TEXT,
  `bind_code` TEXT,
  `city` TEXT,
  `feed_back` TEXT,
  `last_buy_time` DATETIME,
  `level` INT,
  `nick_name` TEXT,
  `order_main_no` TEXT,
  `order_num` INT,
  `product_category` TEXT,
  `province` TEXT,
  `score` DECIMAL(20,6),
  `subscribe_time` DATETIME,
  `total_amount` DECIMAL(20,6),
  `transport_type` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_customer_answer` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `answer_id` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `is_send_cashticket` INT,
  `question_bind_code` TEXT,
  `question_id` TEXT,
  `sequence` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_questionnew` (
  `id` VARCHAR(64) NOT NULL,
  `max_score` DECIMAL(20,6),
  `sequence` INT,
  `mini_score` DECIMAL(20,6),
  `parent_id` TEXT,
  `question` TEXT,
  `question_bind_code` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
