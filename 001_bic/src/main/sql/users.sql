-- Schema of the BIC user accounts; passwords are stored crypted (JCrypt, salt "7s").
CREATE DATABASE IF NOT EXISTS users;

CREATE TABLE IF NOT EXISTS users.user (
    username VARCHAR(64) NOT NULL PRIMARY KEY,
    password VARCHAR(64) NOT NULL,
    fullname VARCHAR(255),
    email VARCHAR(255)
);
