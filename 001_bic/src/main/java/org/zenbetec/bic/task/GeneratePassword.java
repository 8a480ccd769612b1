/*
 * Builds an eight-character random password from lowercase letters and digits, using a fresh
 * SecureRandom on each call.
 */
package org.zenbetec.bic.task;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Generates an 8 character password.
 */
public class GeneratePassword {
    // length of password
    private static final int pwdLength = 8;

    private static final int numLetters = 26;
    private static final int numDigits = 10;

    private static final int startDigits = 48;
    private static final int startLower = 97;

    private static final int numOptions = 2;


    /**
     * Gets a password.
     * 
     * @return  String password
     */
    public String getPassword() {
        StringBuffer pwd = new StringBuffer(pwdLength);
        Random rand = new SecureRandom();


        for (int i = 0; i < pwdLength; i++) {
            // A draw from 0 to 4 picks the kind of character, and only 0 gives a digit, so each
            // position is a digit one time in five and a letter otherwise.
            int num = rand.nextInt(5);
            char c;
            switch (num) {

                case 0:
                    // Adds the offset to a value from 0 to 9, giving char codes 48 to 57, the
                    // characters '0' through '9'. The letter branch likewise yields 'a' through
                    // 'z'.
                    c = (char) (rand.nextInt(numDigits) + startDigits);
                    break;
                default:
                    c = (char) (rand.nextInt(numLetters) + startLower);
                    break;
            }
            pwd.append(c);
        }


        return pwd.toString();
    }
}
