CREATE TABLE IF NOT EXISTS `experience_vote` (
  `vote_target_id` INT,
  `vote_type` INT,
  `vote_id` INT NOT NULL AUTO_INCREMENT,
  `vote_target_type` INT,
  `vote_user_id` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`vote_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `experience` (
  `experience_id` INT NOT NULL AUTO_INCREMENT,
  `qw_userid` TEXT,
  `qy_weixin_userid` TEXT,
  `qw_nickname` TEXT,
  `experience_name` TEXT,
  `experience_desc` TEXT,
  `type` INT,
  `status` INT,
  `experience_content` TEXT,
  `create_time` DATETIME,
  `create_date` DATETIME,
  `end_time` DATETIME,
  `materail_id` INT,
  `auditing` INT,
  `auditing_time` DATETIME,
  `auditing_userid` TEXT,
  `auditing_advice` TEXT,
  `vote_total` INT,
  PRIMARY KEY (`experience_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
