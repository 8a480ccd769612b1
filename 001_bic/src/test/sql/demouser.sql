-- The account TestLoginAction logs in with; its password is crypted as JCrypt.crypt("7s", ...).
REPLACE INTO users.user (username, password, fullname, email)
    VALUES ('demouser', '7srQCvjgU0aas', 'Demo User', 'demouser@mail.example');
