CREATE TABLE IF NOT EXISTS `task_sms_message` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `mobile` TEXT,
  `msg_id` TEXT,
  `para_info` TEXT,
  `send_time` DATETIME,
  `status` INT,
  `type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
