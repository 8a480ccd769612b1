/*
 * Stand-in for StrutsTestCase's MockStrutsTestCase, which no registry here serves: only the
 * members this project's tests call. It runs the real Struts ActionServlet on spring-test's mock
 * servlet objects (web app files from src/main/webapp) and verifies what the action really did.
 */
package servletunit.struts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ForwardConfig;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.util.RequestUtils;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class MockStrutsTestCase extends TestCase {

    private MockServletContext context;
    private MockServletConfig config;
    private MockHttpServletRequest request;
    private MockHttpServletResponse response;
    private ActionServlet servlet;
    private ActionForm form;
    private String module;
    private String path;

    public MockStrutsTestCase(String testName) {
        super(testName);
    }

    protected void setUp() throws Exception {
        super.setUp();
        context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        config = new MockServletConfig(context);
        request = new MockHttpServletRequest(context, "POST", "");
        servlet = null;
        form = null;
    }

    protected void tearDown() throws Exception {
        if (servlet != null) {
            servlet.destroy();
        }
        super.tearDown();
    }

    /**
     * Takes the ActionServlet's name and init-params from the web.xml at this context path.
     */
    public void setServletConfigFile(String webXml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element servletElement = (Element) factory.newDocumentBuilder()
                    .parse(context.getResourceAsStream(webXml)).getElementsByTagName("servlet").item(0);
            config = new MockServletConfig(context, text(servletElement, "servlet-name"));
            NodeList params = servletElement.getElementsByTagName("init-param");
            for (int i = 0; i < params.getLength(); i++) {
                Element param = (Element) params.item(i);
                config.addInitParameter(text(param, "param-name"), text(param, "param-value"));
            }
        } catch (Exception e) {
            throw new AssertionFailedError("cannot read " + webXml + ": " + e);
        }
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    public void setConfigFile(String moduleName, String pathName) {
        config.addInitParameter("config/" + moduleName, pathName);
    }

    public void setRequestPathInfo(String moduleName, String pathInfo) {
        module = moduleName;
        path = pathInfo;
    }

    public void addRequestParameter(String name, String value) {
        request.setParameter(name, value);
    }

    public void setActionForm(ActionForm actionForm) {
        form = actionForm;
    }

    public MockHttpServletRequest getRequest() {
        return request;
    }

    public HttpSession getSession() {
        return request.getSession();
    }

    /**
     * Sends the request through the ActionServlet, which is started on the first call.
     */
    public void actionPerform() {
        try {
            if (servlet == null) {
                servlet = new ActionServlet();
                servlet.init(config);
            }
            request.clearAttributes();
            request.setServletPath(module + path);
            if (form != null) {
                ModuleConfig moduleConfig = (ModuleConfig) context.getAttribute(Globals.MODULE_KEY + module);
                ActionMapping mapping = (ActionMapping) moduleConfig.findActionConfig(path.replaceFirst("\\.do$", ""));
                if ("request".equals(mapping.getScope())) {
                    request.setAttribute(mapping.getAttribute(), form);
                } else {
                    getSession().setAttribute(mapping.getAttribute(), form);
                }
            }
            response = new MockHttpServletResponse();
            servlet.doPost(request, response);
        } catch (Exception e) {
            AssertionFailedError error = new AssertionFailedError("actionPerform failed: " + e);
            error.initCause(e);
            throw error;
        }
    }

    public void verifyForward(String forwardName) {
        ActionMapping mapping = (ActionMapping) request.getAttribute(Globals.MAPPING_KEY);
        ForwardConfig forward = mapping.findForward(forwardName);
        assertNotNull("no forward named " + forwardName, forward);
        verifyPath(forward);
    }

    public void verifyInputForward() {
        ActionMapping mapping = (ActionMapping) request.getAttribute(Globals.MAPPING_KEY);
        verifyPath(new ActionForward(mapping.getInput()));
    }

    private void verifyPath(ForwardConfig forward) {
        ModuleConfig moduleConfig = (ModuleConfig) request.getAttribute(Globals.MODULE_KEY);
        String expected = RequestUtils.forwardURL(request, forward, moduleConfig);
        String actual = response.getForwardedUrl();
        if (forward.getRedirect()) {
            expected = request.getContextPath() + expected;
            actual = response.getRedirectedUrl();
        }
        assertEquals(expected, actual);
    }

    public void verifyActionErrors(String[] keys) {
        assertEquals(sorted(keys), keys(Globals.ERROR_KEY));
    }

    public void verifyNoActionErrors() {
        verifyActionErrors(new String[0]);
    }

    public void verifyActionMessages(String[] keys) {
        assertEquals(sorted(keys), keys(Globals.MESSAGE_KEY));
    }

    private static List sorted(String[] keys) {
        List list = new ArrayList(Arrays.asList(keys));
        Collections.sort(list);
        return list;
    }

    private List keys(String attribute) {
        List list = new ArrayList();
        ActionMessages messages = (ActionMessages) request.getAttribute(attribute);
        if (messages != null) {
            for (Iterator it = messages.get(); it.hasNext();) {
                list.add(((ActionMessage) it.next()).getKey());
            }
        }
        Collections.sort(list);
        return list;
    }
}
