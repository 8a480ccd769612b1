package org.zenbetec.bic.model;

/**
 * Permission access to program-specific menu items.
 */
public class AccessType extends Enum {
    /**
     * Zero is the no-access value, and NOT_ALLOWED wraps it.
     */
    private static final int NO_ACCESS = 0;
    public static final AccessType NOT_ALLOWED  =  new AccessType(NO_ACCESS);

    protected AccessType(int access){
	super(access);
    }
}
