package org.zenbetec.bic.model;

/**
 * Abstract Class for type-save enum types.
 * Strings are compared only if both have been provided.
 */

abstract public class EnumStr {

    private final String value;

    protected EnumStr(String aStr){
	value = aStr;
    }

    public String getValue() { return value; }

    public String toString() { return value; }

    /**
     * These overload rather than override Object.equals, so equals(Object) and collections still
     * use identity. A null value never equals anything, not even itself.
     */
    public boolean equals( EnumStr other ) {
	if (value == null || other == null || other.value == null) {
	    return false;
	}
	return value.equals( other.value );
    }

    public boolean equals( String other ) {
	if (value == null || other == null) {
	    return false;
	}
	return value.equals( other );
    }

} // End of Abstract Class EnumStr
