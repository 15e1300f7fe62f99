CREATE TABLE IF NOT EXISTS ui_temp (
	pk_temp VARCHAR(64) PRIMARY KEY,
	pk_metadata VARCHAR(64),
	tempform_name VARCHAR(255),
	uts TIMESTAMP,
	jsontemp BLOB,
	tenant_id VARCHAR(64),
	sys_pk_temp VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ui_temp_upgrade (
	pk_temp_upgrade VARCHAR(64) PRIMARY KEY,
	pk_temp_root VARCHAR(64),
	uts TIMESTAMP,
	jsontemp BLOB
);
