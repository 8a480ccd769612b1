/*
 * Holds one account row. The constructor takes username, full name, email and crypted password in
 * that order, and the class has only getters, so values are fixed once built.
 */
package org.zenbetec.bic.model;

/**
 * A BIC user account as stored in users.user.
 */
public class User {
    private String username;
    private String fullName;
    private String email;
    // crypted
    private String password;

    /**
     * This argument order differs from the column order in the SearchUsers query, which passes
     * each value by column name.
     */
    public User(String username, String fullName, String email, String password) {
        this.username = username;
        this.fullName = fullName;
        this.email = email;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
