CREATE TABLE IF NOT EXISTS `run_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `begin_time` DATETIME,
  `create_date` DATETIME,
  `end_time` DATETIME,
  `message` TEXT,
  `run_id` INT,
  `run_type` TEXT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
