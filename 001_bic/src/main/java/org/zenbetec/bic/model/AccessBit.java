package org.zenbetec.bic.model;

/**
 * Permission access to program functionality.
 */
public class AccessBit extends Enum {
    /**
     * Constructor is protected, so only subclasses and package classes create bits.
     */
    protected AccessBit(int bit){
	super(bit);
    }
}
