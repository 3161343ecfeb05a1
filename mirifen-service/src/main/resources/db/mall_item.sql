CREATE TABLE IF NOT EXISTS `build_page` (
  `web_flag` TEXT,
  `page_name` TEXT,
  `platform_id` INT,
  `page_content` TEXT,
  `build_page_id` INT NOT NULL AUTO_INCREMENT,
  `save_type` INT,
  `nav_type` SMALLINT,
  `page_code` TEXT,
  `create_time` DATETIME,
  `path` TEXT,
  `url` TEXT,
  `image_url` TEXT,
  PRIMARY KEY (`build_page_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `index_item` (
  `index_item_id` VARCHAR(64) NOT NULL,
  `nav_id` VARCHAR(64),
  `item_type` TEXT,
  `pro_id` VARCHAR(64),
  `item_sn` INT,
  `build_page_id` INT,
  `detail_build_page_id` INT,
  `index_show_type` INT,
  PRIMARY KEY (`index_item_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `index_nav` (
  `index_nav_id` VARCHAR(64) NOT NULL,
  `nav_name` TEXT,
  `nav_name1` TEXT,
  `nav_name2` TEXT,
  `nav_name3` TEXT,
  `nav_terminal` TEXT,
  `nav_sn` INT,
  `countdown` INT,
  `nav_icon` TEXT,
  `is_show` INT,
  `create_time` DATETIME,
  `create_user` TEXT,
  `nav_build_page_id` INT,
  `build_page_id` INT,
  `platform_id` INT,
  `parent_index_nav_id` VARCHAR(64),
  `nav_type` INT,
  PRIMARY KEY (`index_nav_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
