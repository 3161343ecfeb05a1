CREATE TABLE IF NOT EXISTS `feign_call_error_log` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `created_at` DATETIME,
  `exception_msg` TEXT,
  `exception_type` TEXT,
  `request_method` TEXT,
  `request_params` TEXT,
  `request_url` TEXT,
  `response_status` INT,
  `service_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
