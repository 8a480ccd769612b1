/*
 * Holds one shared Properties instance that starts empty and is created on the first getInstance
 * call.
 */
package org.zenbetec.bic.util;

import java.util.Properties;

/**
 * Retrieves Property Manager Object.
 */
public class PropertyManager extends Properties {
    private static PropertyManager manager = null;

    public static synchronized PropertyManager getInstance() {
        if ( manager == null ){
            manager = new PropertyManager();
        } 
        return manager;
    }
}
