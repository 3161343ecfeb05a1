CREATE TABLE IF NOT EXISTS `active_lucky_draw_condition` (
  `prize_condition` TEXT,
  `prize_condition_id` INT NOT NULL AUTO_INCREMENT,
  `probability` DECIMAL(20,6),
  `prize_condition_class` INT,
  `num1` INT,
  `num2` INT,
  PRIMARY KEY (`prize_condition_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_lucky_draw_user` (
  `lucky_draw_id` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `is_take` INT,
  `is_used` INT,
  `level` INT,
  `lucky_number` TEXT,
  `period` INT,
  `prize_id` TEXT,
  `subscribe` INT,
  `subscribe_continuous_count` INT,
  `subscribe_total_count` INT,
  `take_time` DATETIME,
  `take_type` TEXT,
  `used_time` DATETIME,
  `id` INT NOT NULL AUTO_INCREMENT,
  `is_fix_prize` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_lucky_draw` (
  `id` VARCHAR(64) NOT NULL,
  `base_count` INT,
  `begin_time` DATETIME,
  `bind_code` TEXT,
  `end_time` DATETIME,
  `lucky_draw_name` TEXT,
  `period` INT,
  `status` INT,
  `open_time` DATETIME,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_lucky_draw_prize` (
  `lucky_draw_id` TEXT,
  `level` INT,
  `prize_data` TEXT,
  `prize_desc` TEXT,
  `prize_name` TEXT,
  `prize_type` INT,
  `id` VARCHAR(64) NOT NULL,
  `create_time` DATETIME,
  `prize_user` TEXT,
  `prize_mode` INT,
  `prize_condition_id` INT,
  `prize_count` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
