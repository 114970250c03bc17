#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it, creates the database dts
# (Xml2DB) and modb (DtsMonitor) with a user each, and loads schema.sql into both. It can run again.
set -euo pipefail
cd "$(dirname "$0")"

if ! dpkg -s mariadb-server >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS dts CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS modb CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'dts_user'@'localhost' IDENTIFIED BY 'dts_password';
CREATE USER IF NOT EXISTS 'dts_user'@'127.0.0.1' IDENTIFIED BY 'dts_password';
GRANT ALL PRIVILEGES ON dts.* TO 'dts_user'@'localhost', 'dts_user'@'127.0.0.1';
CREATE USER IF NOT EXISTS 'monitor_user'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
CREATE USER IF NOT EXISTS 'monitor_user'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON modb.* TO 'monitor_user'@'localhost', 'monitor_user'@'127.0.0.1';
SQL
mariadb dts < schema.sql
mariadb modb < schema.sql
