CREATE TABLE IF NOT EXISTS `url_visit` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `browser` TEXT,
  `create_time` DATETIME,
  `ip` TEXT,
  `os` TEXT,
  `referrer` TEXT,
  `update_time` DATETIME,
  `url` TEXT,
  `url_key` VARCHAR(64),
  `url_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
