/*
 * Tests, clears and sets permission bits in an integer access mask.
 */
package org.zenbetec.bic.util;

import org.zenbetec.bic.model.AccessBit;
import org.zenbetec.bic.model.AccessType;

public class CheckAccess {
    /**
     * ANDs the mask with the type's value and grants access unless the result equals NOT_ALLOWED's
     * value.
     */
    public static boolean hasAccess(final int userAccess,
                                    final AccessType accessType) {
        return (userAccess & accessType.getValue()) != AccessType.NOT_ALLOWED.getValue();
    }
    
    public static int setNotAllowed(final int userAccess,
                                    final AccessBit accessBit) {
        // If the bit value is 2, a mask of 6 becomes 4; setAllowed turns 4 back into 6.
        return userAccess & (~accessBit.getValue());
    }

    public static int setAllowed(final int userAccess,
                                 final AccessBit accessBit) {
        return userAccess | accessBit.getValue();
    }
}
