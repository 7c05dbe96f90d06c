CREATE TABLE in_local_storage (
    storage_name VARCHAR(255) NOT NULL,
    key_name VARCHAR(255) NOT NULL,
    key_value VARCHAR(4000),
    PRIMARY KEY (storage_name, key_name)
);
