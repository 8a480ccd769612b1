/*
 * Gathers the task suite, the Struts action suite and three single test classes into one named
 * suite, which main runs with the JUnit text runner.
 */
package org.zenbetec.bic.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.zenbetec.bic.test.action.StrutsSuite;
import org.zenbetec.bic.test.filter.TestXSSFilter;
import org.zenbetec.bic.test.form.TestForms;
import org.zenbetec.bic.test.task.TaskSuite;
import org.zenbetec.bic.test.util.TestCheckAccess;

public class TestAll extends TestCase {

    /**
     * Nothing here sets PropertyManager values. The action tests shown in this document set the
     * database settings in their own setUp.
     */
    public static Test suite() {
            TestSuite suite = new TestSuite();
            suite.addTest(TaskSuite.suite());
            suite.addTest(StrutsSuite.suite());
            suite.addTestSuite(TestXSSFilter.class);
            suite.addTestSuite(TestForms.class);
            suite.addTestSuite(TestCheckAccess.class);

            suite.setName ("BIC Tests");
            return suite;
    }

    public static void main(String[] args) throws Exception {
            TestRunner.run (suite());
    }
}
