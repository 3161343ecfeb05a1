CREATE TABLE IF NOT EXISTS `event` (
  `event_name` TEXT,
  `event_table_name` TEXT,
  `app_id` INT,
  `event_data_base` TEXT,
  `event_id` INT NOT NULL AUTO_INCREMENT,
  `event_type` INT,
  `event_group_id` INT,
  `status` INT,
  `read_template` TEXT,
  `event_table_name_alias` TEXT,
  `show_template` TEXT,
  `write_template` TEXT,
  `sort` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`event_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `event_group` (
  `event_group_name` TEXT,
  `event_group_id` INT NOT NULL AUTO_INCREMENT,
  `event_group_remark` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`event_group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
