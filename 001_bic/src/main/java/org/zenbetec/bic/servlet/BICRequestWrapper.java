package org.zenbetec.bic.servlet;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.zenbetec.bic.util.CharFilter;

/**
 * Parameter reads through getParameter, getParameterValues and getParameterMap return CharFilter
 * output. The wrapped request still holds the raw values.
 */
public class BICRequestWrapper extends HttpServletRequestWrapper {

	public BICRequestWrapper(HttpServletRequest req) {
		super(req);
	}		
    
    /**
     * The value is filtered again on every call; nothing is cached.
     */
    public String getParameter(String s) {
		String val = super.getParameter(s);
		// return cleansed value
		return (CharFilter.filter(val)); 
    }
    

	public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        String[] filteredValues = null;

        // A missing parameter gives null, not an empty array.
        if (values != null) {
            filteredValues = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                filteredValues[i] = CharFilter.filter(values[i]);
            }
        }
        return filteredValues;
    }
    
    
	/**
	 * Return a Map of the parameters of this request.
	 * Request parameters are extra information sent
	 * with the request. For HTTP servlets, parameters
	 * are contained in the query string or posted form data.
	 * 
	 * @return a Map containing parameter names as
	 * keys and cleansed parameter values as map values. The keys in the 
	 * parameter map are of type String. The values in the parameter
	 * map are of type String array.
	 */
    public Map getParameterMap() {
        // Names come unfiltered from the wrapped request and are used as keys as they are. A new
        // HashMap is built on each call, so changes to it never reach the request.
        Enumeration names = super.getParameterNames();
        Map filteredValues = null;

        if (names != null) {
            filteredValues = new HashMap();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                // Values go through getParameterValues so they are filtered the same way as single
                // reads.
                filteredValues.put(name, getParameterValues(name));
            }
        }
        return filteredValues;
    }
	
}
