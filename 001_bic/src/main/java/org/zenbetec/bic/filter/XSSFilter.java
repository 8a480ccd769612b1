/*
 * Wraps each request in BICRequestWrapper before passing it down the chain, so later components
 * read parameters through the wrapper. The FilterConfig is set by init, cleared by destroy and
 * read only by toString.
 */
package org.zenbetec.bic.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.zenbetec.bic.servlet.BICRequestWrapper;

public final class XSSFilter implements Filter {

	private FilterConfig filterConfig = null;
	
	public void destroy() {
		this.filterConfig = null;
	}

	/**
	 * The cast assumes an HTTP request; any other ServletRequest throws ClassCastException before
	 * the chain runs.
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) 
		throws IOException, ServletException {
		
		// parameter values are cleansed by the wrapper
		BICRequestWrapper wrapper = new BICRequestWrapper((HttpServletRequest) request);
		
	    chain.doFilter(wrapper, response);
	}

	public void init(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	/**
	 * Gives "XSSFilter()" before init or after destroy, otherwise the config's own text inside the
	 * parentheses.
	 */
	public String toString() {
		if (this.filterConfig == null) {
			return "XSSFilter()";
		}
		StringBuffer sb = new StringBuffer("XSSFilter(");
		sb.append(filterConfig);
		sb.append(")");
		return (sb.toString());
	}



}
