/*
 * Posts an outside user's registration request to /reqRegistration.do. setUp fills in the name and
 * email, and each test decides whether a contact is given. With a contact, the action must forward
 * to success and mail the webmaster; MailBox then reads that mailbox and empties it. Without a
 * contact, validation sends the request back to the input page.
 */
package org.zenbetec.bic.test.action;

import org.zenbetec.bic.form.OutsideRegistrationForm;
import org.zenbetec.bic.test.MailBox;
import org.zenbetec.bic.test.TestConstants;

import servletunit.struts.MockStrutsTestCase;

/**
 * Test for ReqRegistrationAction: an outside user's account request mailed to the webmaster.
 */
public class TestReqRegistrationAction extends MockStrutsTestCase {

    private OutsideRegistrationForm form = new OutsideRegistrationForm();

    public TestReqRegistrationAction(String testName) {
        super(testName);
    }

    public void setUp() throws Exception {
        super.setUp();
        TestConstants.configure();
        setServletConfigFile("/WEB-INF/web.xml");
        setConfigFile("tma", "/WEB-INF/struts-config.xml");
        setRequestPathInfo("/tma", "/reqRegistration.do");
        form.setFname("Out");
        form.setLname("Sider");
        form.setEmail("outsider@example.com");
        setActionForm(form);
    }

    public void testRequestMailedToWebmaster() throws Exception {
        form.setContact("Dr Contact");
        actionPerform();
        verifyForward("success");
        verifyActionMessages(new String[]{"msg.reqRegistration.success"});
        String mail = MailBox.lastBody(TestConstants.WEBMASTER);
        // The body must begin with the first and last name joined by a space, and must also hold
        // the email address and the contact.
        assertTrue(mail, mail.startsWith("Out Sider has made")
                && mail.contains("outsider@example.com") && mail.contains("Dr Contact"));
    }

    public void testMissingContact() {
        actionPerform();
        verifyInputForward();
        verifyActionErrors(new String[]{"error.required"});
    }
}
