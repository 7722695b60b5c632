CREATE TABLE IF NOT EXISTS Survival_playerData (
    `name` VARCHAR(16) NOT NULL PRIMARY KEY,
    `inventory` MEDIUMTEXT,
    `selectedHotbar` INT,
    `foodLevel` INT,
    `experience` FLOAT,
    `level` INT,
    `playerData` TEXT,
    `horses` TEXT,
    `lonca` VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS Survival_claimData (
    `uuid` VARCHAR(36) NOT NULL PRIMARY KEY,
    `name` VARCHAR(64),
    `server` VARCHAR(64),
    `owner` VARCHAR(36),
    `expiration` VARCHAR(64),
    `members` TEXT,
    `location` VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Survival_explodedClaims (
    `id` INT AUTO_INCREMENT PRIMARY KEY,
    `owner` VARCHAR(36),
    `world` VARCHAR(64),
    `chunks` TEXT,
    `uuid` VARCHAR(36),
    `location` VARCHAR(255),
    `exploded_at` TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
