package org.zenbetec.bic.util;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Traditional Unix crypt(3) of passwords.
 */
public class JCrypt {

    /**
     * @param salt two-character salt
     * @param original unencrypted password
     * @return String 13-character crypted password
     */
    public static String crypt(String salt, String original) {
        return UnixCrypt.crypt(original, salt);
    }
}
