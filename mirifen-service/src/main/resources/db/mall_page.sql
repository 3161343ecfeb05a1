CREATE TABLE IF NOT EXISTS `page_link` (
  `page_link_para` TEXT,
  `link_id` INT NOT NULL AUTO_INCREMENT,
  `page_link` TEXT,
  `active_type` INT,
  `link_tpye` INT,
  `page_title` TEXT,
  `create_time` DATETIME,
  `default_page` INT,
  PRIMARY KEY (`link_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
