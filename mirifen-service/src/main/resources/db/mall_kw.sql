CREATE TABLE IF NOT EXISTS `sys_kw` (
  `id` VARCHAR(64) NOT NULL,
  `ispreposition` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
