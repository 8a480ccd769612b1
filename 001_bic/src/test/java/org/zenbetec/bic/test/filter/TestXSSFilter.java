/*
 * Sends one parameter through XSSFilter. It then checks, on the request the filter passed to the
 * mock chain, that getParameter, getParameterValues and getParameterMap all return the same
 * filtered value, and that an absent name still gives null.
 */
package org.zenbetec.bic.test.filter;

import javax.servlet.http.HttpServletRequest;

import junit.framework.TestCase;

import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.zenbetec.bic.filter.XSSFilter;

/**
 * Test for XSSFilter: parameters read after it come back filtered by CharFilter.
 */
public class TestXSSFilter extends TestCase {

    public void testParametersEscaped() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("q", " a & <b>\r\nc\u00e9");
        MockFilterChain chain = new MockFilterChain();
        new XSSFilter().doFilter(request, new MockHttpServletResponse(), chain);

        HttpServletRequest filtered = (HttpServletRequest) chain.getRequest();
        // From the input, the leading space, the carriage return and the accented character are
        // dropped, while &, < and > become entities and the newline is kept.
        String expected = "a &amp; &lt;b&gt;\nc";
        assertEquals(expected, filtered.getParameter("q"));
        assertEquals(expected, filtered.getParameterValues("q")[0]);
        assertEquals(expected, ((String[]) filtered.getParameterMap().get("q"))[0]);
        assertNull(filtered.getParameterValues("missing"));
    }
}
