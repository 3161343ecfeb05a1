CREATE TABLE IF NOT EXISTS `paper` (
  `user_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `period_id` INT,
  `question_class_id` INT,
  `report_status` INT,
  `status` INT,
  `update_time` DATETIME,
  `user_name` TEXT,
  `bonus` DECIMAL(20,6),
  `level` INT,
  `period_name` TEXT,
  `bonus_time` DATETIME,
  `create_time` DATETIME,
  `finish_count` INT,
  `finish_count1` INT,
  `unfinish_count` INT,
  `unfinish_count1` INT,
  `export_id` TEXT,
  `finish_workhour` DECIMAL(20,6),
  `is_nice` INT,
  `export_time1` DATETIME,
  `is_export` INT,
  `total_vote_num` INT,
  `vote_num` INT,
  `question_class_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `org_question_class_timeout_special_case` (
  `timeout_id` INT,
  `user_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `org_kpi_score_rel` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `kpi_num` INT,
  `org_type` INT,
  `kpi_type` INT,
  `kpi_score` INT,
  `user_dept_id` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `org_type_num` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `join_quarter` INT,
  `join_year` INT,
  `org_type` INT,
  `user_id` TEXT,
  `create_time` DATETIME,
  `org_type_name` TEXT,
  `type_num` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `paper_answer_relation` (
  `content` TEXT,
  `answer_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `relation_user_id` TEXT,
  `is_finish_leader` INT,
  `is_dissent` INT,
  `finished` INT,
  `work_hours` DECIMAL(20,6),
  `answer_time` DATETIME,
  `is_answer` INT,
  `is_leader` INT,
  `create_time` DATETIME,
  `isnew` INT,
  `question_id` INT,
  `question_name` TEXT,
  `relation_user_name` TEXT,
  `is_finish_employe` INT,
  `sort` INT,
  `answer_content` TEXT,
  `answer_content1` TEXT,
  `employ_remark` TEXT,
  `leader_id` TEXT,
  `leader_remark` TEXT,
  `confirm_work_employe_remark` TEXT,
  `confirm_work_leader_remark` TEXT,
  `finish_employe_time` DATETIME,
  `finish_leader_time` DATETIME,
  `is_dissent_leader` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `paper_sendlog` (
  `task_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `dingding_id` TEXT,
  `is_success` INT,
  `paper_id` TEXT,
  `question_class_id` INT,
  `remind_type` INT,
  `return_text` TEXT,
  `send_text` TEXT,
  `user_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `question` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `question_name` TEXT,
  `question_class_id` INT,
  `question_type` INT,
  `question_desc` TEXT,
  `question_option` TEXT,
  `question_number_min` INT,
  `question_number_max` INT,
  `status` INT,
  `question_order` INT,
  `required` INT,
  `relation_question_id` INT,
  `parent_question_id` INT,
  `is_public_column` INT,
  `is_readonly_column` INT,
  `length` INT,
  `data_source_question_id` TEXT,
  `text_default` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `paper_answer` (
  `answer` TEXT,
  `question_id` INT,
  `paper_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `user_id` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `question_class` (
  `class_id` INT NOT NULL AUTO_INCREMENT,
  `class_name` TEXT,
  `parrent_class_id` INT,
  `enable_vote` INT,
  `role_id` INT,
  `class_name_en` TEXT,
  `unwrite_title` TEXT,
  `unwrite_remind` TEXT,
  `confirm_remind` TEXT,
  `self_confirm_remind` TEXT,
  PRIMARY KEY (`class_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `vote` (
  `vote_type` INT,
  `paper_id` TEXT,
  `vote_user_id` TEXT,
  `period_id` INT,
  `question_class_id` INT,
  `user_id` TEXT,
  `create_time` DATETIME,
  `commit` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `paper_read` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `paper_id` VARCHAR(64),
  `update_time` DATETIME,
  `user_id` VARCHAR(64),
  `create_time` DATETIME,
  `paper_user_id` TEXT,
  `question_class_id` INT,
  PRIMARY KEY (`id`),
  UNIQUE KEY (`paper_id`, `user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `kpi` (
  `kpi` TEXT,
  `paper_id` TEXT,
  `fact_value` DECIMAL(20,6),
  `formula` TEXT,
  `user_id` TEXT,
  `month` INT,
  `question_class_id` INT,
  `leader_value` DECIMAL(20,6),
  `period_id` INT,
  `id` VARCHAR(64) NOT NULL,
  `kpi_type` INT,
  `month_kpi` INT,
  `confirm` INT,
  `leader_confirm` INT,
  `weight` DECIMAL(20,6),
  `create_time` DATETIME,
  `fact_confirm` INT,
  `leader_fact_confirm` INT,
  `complate_rate` DECIMAL(20,6),
  `leader_weight` DECIMAL(20,6),
  `value` DECIMAL(20,6),
  `reward_rate` DECIMAL(20,6),
  `fact_formula` TEXT,
  `remark` TEXT,
  `reward` DECIMAL(20,6),
  `confirm_time` DATETIME,
  `fact_confirm_time` DATETIME,
  `is_edit` INT,
  `leader_confirm_time` DATETIME,
  `leader_fact_confirm_time` DATETIME,
  `leader_formula` TEXT,
  `leader_kpi` TEXT,
  `year` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `period` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `period_start` DATETIME,
  `period_end` DATETIME,
  `head_period` INT,
  `head_year` INT,
  `period_type` INT,
  `participant_number` INT,
  `period_desc` TEXT,
  `in_month` TEXT,
  `in_quarter` TEXT,
  `user_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `associate_users` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `class_id` INT,
  `user_id` TEXT,
  `associate_user_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `org_question_class_timeout` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `question_class_id` INT,
  `question_class_sub_type` INT,
  `start_timeout_type` INT,
  `start_timeout_hours` INT,
  `end_timeout_type` INT,
  `end_timeout_hours` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `paper_answer_thank_result` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `content` TEXT,
  `create_time` DATETIME,
  `to_user_id` TEXT,
  `user_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `org_kpi_score` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
