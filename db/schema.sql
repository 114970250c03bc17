-- One table per Hibernate mapping (src/main/resources/slp/dts/tools/affogato/xml2db/model/*.hbm.xml).
-- MariaDB/MySQL; loaded by db/setup.sh into both databases, dts and modb.

CREATE TABLE IF NOT EXISTS run (
	run_id INT NOT NULL AUTO_INCREMENT,
	host VARCHAR(255),
	dts_ver VARCHAR(255),
	project VARCHAR(255),
	plan VARCHAR(255),
	timeout INT NOT NULL DEFAULT 0,
	tc_wait INT NOT NULL DEFAULT 0,
	fail_retry INT NOT NULL DEFAULT 0,
	reboot INT NOT NULL DEFAULT 0,
	is_random BOOLEAN NOT NULL DEFAULT FALSE,
	repetition INT NOT NULL DEFAULT 0,
	app_hangout INT NOT NULL DEFAULT 0,
	single_id VARCHAR(255),
	framework VARCHAR(255),
	tc_ver VARCHAR(255),
	PRIMARY KEY (run_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS exec_env (
	exec_id INT NOT NULL AUTO_INCREMENT,
	run_id INT NOT NULL DEFAULT 0,
	start_time DATETIME,
	end_time DATETIME,
	target_ip VARCHAR(255),
	target_id VARCHAR(255),
	target_pw VARCHAR(255),
	PRIMARY KEY (exec_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS exec_summary (
	seq INT NOT NULL AUTO_INCREMENT,
	exec_id INT NOT NULL DEFAULT 0,
	cp VARCHAR(255),
	fw_app VARCHAR(255),
	pass_count INT NOT NULL DEFAULT 0,
	fail_count INT NOT NULL DEFAULT 0,
	ne_count INT NOT NULL DEFAULT 0,
	total_count INT NOT NULL DEFAULT 0,
	build_error_count INT NOT NULL DEFAULT 0,
	tc_error_count INT NOT NULL DEFAULT 0,
	elapsed_time INT NOT NULL DEFAULT 0,
	PRIMARY KEY (seq)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS exec_result (
	seq INT NOT NULL AUTO_INCREMENT,
	summary_seq INT NOT NULL DEFAULT 0,
	tc_ts VARCHAR(255),
	tp_ta VARCHAR(255),
	result VARCHAR(255),
	elapsed_time INT NOT NULL DEFAULT 0,
	PRIMARY KEY (seq)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS exec_detail (
	seq INT NOT NULL,
	error_type VARCHAR(255),
	message TEXT,
	file_name VARCHAR(255),
	func_name VARCHAR(255),
	file_line INT NOT NULL DEFAULT 0,
	check_type VARCHAR(255),
	api_name VARCHAR(255),
	actual_arg TEXT,
	criterion_arg TEXT,
	system_message TEXT,
	screen_capture LONGBLOB,
	thumbnail LONGBLOB,
	PRIMARY KEY (seq)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS build_env (
	build_id INT NOT NULL AUTO_INCREMENT,
	host VARCHAR(255),
	sys_ver VARCHAR(255),
	tet_ver VARCHAR(255),
	build_date DATETIME,
	PRIMARY KEY (build_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS build_result (
	id INT NOT NULL AUTO_INCREMENT,
	build_id INT NOT NULL DEFAULT 0,
	fw VARCHAR(255),
	tc VARCHAR(255),
	result INT,
	elapsed_time INT NOT NULL DEFAULT 0,
	message TEXT,
	PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS target_info (
	id INT NOT NULL AUTO_INCREMENT,
	exec_id INT NOT NULL DEFAULT 0,
	property VARCHAR(255),
	value VARCHAR(255),
	PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS resource_diff (
	id INT NOT NULL AUTO_INCREMENT,
	exec_id INT NOT NULL DEFAULT 0,
	app VARCHAR(255),
	property VARCHAR(255),
	cp VARCHAR(255),
	value_before DOUBLE,
	value_after DOUBLE,
	PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_exec (
	id INT NOT NULL AUTO_INCREMENT,
	exec_id INT NOT NULL DEFAULT 0,
	app VARCHAR(255),
	result VARCHAR(255),
	PRIMARY KEY (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_summary (
	exec_id INT NOT NULL,
	total INT NOT NULL DEFAULT 0,
	executed INT NOT NULL DEFAULT 0,
	abnormal INT NOT NULL DEFAULT 0,
	ne INT NOT NULL DEFAULT 0,
	PRIMARY KEY (exec_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS monitor (
	exec_id INT NOT NULL AUTO_INCREMENT,
	target VARCHAR(255),
	os VARCHAR(255),
	license VARCHAR(255),
	PRIMARY KEY (exec_id)
) DEFAULT CHARSET=utf8mb4;
