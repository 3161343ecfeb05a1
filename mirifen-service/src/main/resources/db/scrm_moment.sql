CREATE TABLE IF NOT EXISTS `scrm_moment` (
  `media_id` TEXT,
  `task_status` INT,
  `customer_tag` TEXT,
  `sender_user` TEXT,
  `media_type` TEXT,
  `moment_text` TEXT,
  `sender_department` TEXT,
  `task_name` TEXT,
  `job_id` TEXT,
  `link_title` TEXT,
  `link_url` TEXT,
  `moment_id` VARCHAR(64) NOT NULL,
  `task_create_time` DATETIME,
  PRIMARY KEY (`moment_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
