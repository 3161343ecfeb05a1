CREATE TABLE IF NOT EXISTS `mall_vip_tasks_relation` (
  `is_finished` TEXT,
  `task_name` TEXT,
  `customer_id` TEXT,
  `task_id` TEXT,
  `create_time` DATETIME,
  `id` VARCHAR(64) NOT NULL,
  `platform_group_id` INT,
  `recommend_times` INT,
  `task_type` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_condition` (
  `level` INT,
  `id` VARCHAR(64) NOT NULL,
  `order_num` INT,
  `level_name` TEXT,
  `bind_code` TEXT,
  `platform_group_id` INT,
  `period` INT,
  `period_unit` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_questionnaire_paper` (
  `answer_text` TEXT,
  `customer_id` TEXT,
  `ques_id` TEXT,
  `ques_text` TEXT,
  `answer_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip` (
  `level` INT,
  `id` VARCHAR(64) NOT NULL,
  `is_reward` INT,
  `platform_group_id` INT,
  `customer_id` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_tasks` (
  `id` VARCHAR(64) NOT NULL,
  `task_name` TEXT,
  `task_type` TEXT,
  `platform_group_id` INT,
  `level` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_rewards_relation` (
  `reward_id` TEXT,
  `has_received` TEXT,
  `customer_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `platform_group_id` INT,
  `reward_name` TEXT,
  `reward_type` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_tasks_rewards` (
  `reward_data` TEXT,
  `reward_type` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `task_id` TEXT,
  `platform_group_id` INT,
  `task_name` TEXT,
  `task_type` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_rights` (
  `right_data` TEXT,
  `has_right` TEXT,
  `level` INT,
  `status` TEXT,
  `right_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `right_type` TEXT,
  `platform_group_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vipdaylog` (
  `succ_num` INT,
  `level` INT,
  `fail_num` INT,
  `total_num` INT,
  `create_time` DATETIME,
  `message` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_notice_template` (
  `id` VARCHAR(64) NOT NULL,
  `level` INT,
  `direct_url` TEXT,
  `first_text` TEXT,
  `first_color` TEXT,
  `remark_text` TEXT,
  `remark_color` TEXT,
  `d1_color` TEXT,
  `d2_text` TEXT,
  `d2_color` TEXT,
  `platform_group_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_time` (
  `customer_id` TEXT,
  `end_time` DATETIME,
  `begin_time` DATETIME,
  `status` INT,
  `level` INT,
  `free_status` INT,
  `source_order_main_no` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `period` INT,
  `period_unit` INT,
  `create_time` DATETIME,
  `remark` TEXT,
  `vip_no` TEXT,
  `vip_type` INT,
  `parent_id` INT,
  `super_vip_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_log` (
  `customer_id` TEXT,
  `from_level` INT,
  `id` VARCHAR(64) NOT NULL,
  `levelup` SMALLINT,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `order_num` INT,
  `platform_group_id` INT,
  `remark` TEXT,
  `to_level` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_rewards` (
  `reward_data` TEXT,
  `reward_type` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `reward_name` TEXT,
  `platform_group_id` INT,
  `level` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_vip_white_list` (
  `customer_id` VARCHAR(64) NOT NULL,
  `white_type` INT NOT NULL,
  PRIMARY KEY (`customer_id`, `white_type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
