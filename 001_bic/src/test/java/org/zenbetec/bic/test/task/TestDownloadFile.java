package org.zenbetec.bic.test.task;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletResponse;
import org.zenbetec.bic.task.DownloadFile;

/**
 * Test for DownloadFile: the file's bytes go to the response as an attachment.
 */
public class TestDownloadFile extends TestCase {

    public void testDownload() throws Exception {
        File file = File.createTempFile("report", ".txt");
        file.deleteOnExit();
        byte[] bytes = "sample\treads\nS1\t1200\n".getBytes("US-ASCII");
        Files.write(file.toPath(), bytes);

        MockHttpServletResponse response = new MockHttpServletResponse();
        new DownloadFile().download(file.getPath(), response);
        assertTrue(Arrays.equals(bytes, response.getContentAsByteArray()));
        assertEquals(bytes.length, response.getContentLength());
        assertEquals("attachment; filename=" + file.getName(), response.getHeader("Content-disposition"));

        response = new MockHttpServletResponse();
        new DownloadFile().download(file.getPath(), response, "stats.txt");
        assertEquals("attachment; filename=stats.txt", response.getHeader("Content-disposition"));
    }
}
