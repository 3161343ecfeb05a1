CREATE TABLE IF NOT EXISTS `scene_customer` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `scene_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene_event_mea_sure` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `event_property_id` INT,
  `fun_id` INT,
  `scene_event_id` INT,
  `scene_id` INT,
  `params` TEXT,
  `create_time` DATETIME,
  `event_id` INT,
  `operate_id` INT,
  `property_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene_rule` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `scene_id` INT,
  `retion` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene_event` (
  `scene_event_id` INT NOT NULL AUTO_INCREMENT,
  `ration` TEXT,
  `scene_id` INT,
  `event_id` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`scene_event_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `scene_name` TEXT,
  `scene_type` INT,
  `status` INT,
  `app_id` INT,
  `choose_count` INT,
  `count_sql` TEXT,
  `create_time` DATETIME,
  `distinct_status` INT,
  `remark` TEXT,
  `scene_big_sql` TEXT,
  `create_user_id` TEXT,
  `create_user_name` TEXT,
  `message` TEXT,
  `pre_user_count` INT,
  `scene_last_update_time` DATETIME,
  `secen_class` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene_event_property` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `event_property_id` INT,
  `ration` TEXT,
  `property_id` INT,
  `scene_event_id` INT,
  `scene_id` INT,
  `operate_id` INT,
  `params` TEXT,
  `timetype` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
