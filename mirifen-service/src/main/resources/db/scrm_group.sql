CREATE TABLE IF NOT EXISTS `scene_route_group` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `scene_route` INT,
  `group_name` TEXT,
  `create_user_id` TEXT,
  `is_transfer` INT,
  `is_work_transfer` INT,
  `seq` INT,
  `type` INT,
  `create_time` DATETIME,
  `quantity` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene_route_group_rule` (
  `repeat_method` INT,
  `repeat_days` INT,
  `no_repeat_days` INT,
  `repeat_status` INT,
  `group_id` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `scene_route_group_ref` (
  `scene_route` INT,
  `group_id` INT,
  `scene_route_id` INT,
  `create_time` DATETIME,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
