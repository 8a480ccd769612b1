package org.zenbetec.bic.model;

/**
 * Abstract Class for type-safe enum types holding an int value.
 * EnumStr is its String twin.
 */
abstract public class Enum {

    private final int value;

    protected Enum(int aValue){
	value = aValue;
    }

    public int getValue() { return value; }

} // End of Abstract Class Enum
