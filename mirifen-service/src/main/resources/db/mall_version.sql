CREATE TABLE IF NOT EXISTS `version_detail` (
  `rate` INT,
  `version` TEXT,
  `version_detail_id` VARCHAR(64) NOT NULL,
  `version_id` VARCHAR(64),
  PRIMARY KEY (`version_detail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `version` (
  `version_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`version_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `version_ref` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `version_id` VARCHAR(64),
  `active_no` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
