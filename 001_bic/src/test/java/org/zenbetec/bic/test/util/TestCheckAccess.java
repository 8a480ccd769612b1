/*
 * Sets and then clears the bit with value 2 in an access int, and checks hasAccess each time with
 * an AccessType of the same value.
 */
package org.zenbetec.bic.test.util;

import junit.framework.TestCase;

import org.zenbetec.bic.model.AccessBit;
import org.zenbetec.bic.model.AccessType;
import org.zenbetec.bic.util.CheckAccess;

/**
 * Test for CheckAccess with AccessType and AccessBit.
 */
public class TestCheckAccess extends TestCase {

    public void testSetClearAndCheckBit() {
        AccessBit bit = new AccessBit(2) {};
        AccessType type = new AccessType(2) {};
        int access = CheckAccess.setAllowed(4, bit);
        // 4 with bit value 2 set gives 6, and clearing that bit again gives 4.
        assertEquals(6, access);
        assertTrue(CheckAccess.hasAccess(access, type));

        access = CheckAccess.setNotAllowed(access, bit);
        assertEquals(4, access);
        assertFalse(CheckAccess.hasAccess(access, type));
        assertFalse(CheckAccess.hasAccess(access, AccessType.NOT_ALLOWED));
    }
}
