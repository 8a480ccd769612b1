#!/usr/bin/env bash
# Brings up what the account web app and its tests need on this machine, idempotently:
# MariaDB (installed from Debian's packages when absent) with the users schema, the app's
# account and the test data, and a local SMTP server (GreenMail: SMTP on 3025, POP3 on 3110).
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
mariadb < 001_bic/src/main/sql/users.sql
mariadb <<'SQL'
CREATE USER IF NOT EXISTS 'tma'@'localhost' IDENTIFIED BY 'tma';
CREATE USER IF NOT EXISTS 'tma'@'127.0.0.1' IDENTIFIED BY 'tma';
GRANT SELECT, INSERT, UPDATE, DELETE ON users.* TO 'tma'@'localhost', 'tma'@'127.0.0.1';
SQL
mariadb < 001_bic/src/test/sql/demouser.sql

listening() { (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null; }
if ! listening 3025; then
    mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy \
        -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target/greenmail
    nohup java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.pop3 -Dgreenmail.auth.disabled \
        -jar target/greenmail/greenmail-standalone-1.6.15.jar \
        > target/greenmail/greenmail.log 2>&1 &
    for i in $(seq 60); do listening 3025 && listening 3110 && break; sleep 1; done
    listening 3025 || { cat target/greenmail/greenmail.log; exit 1; }
fi
