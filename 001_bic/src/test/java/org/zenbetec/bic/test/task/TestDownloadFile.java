/*
 * Checks DownloadFile.download against a temporary file. The response body must equal the file's
 * bytes, with a matching content length and a Content-disposition attachment header that names the
 * file, or the name passed as the third argument. A second test makes every write fail. It checks
 * that the IOException reaches the caller and that the file is no longer held open afterwards.
 */
package org.zenbetec.bic.test.task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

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

    public void testAbortedDownloadClosesFile() throws Exception {
        File file = File.createTempFile("report", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "S1\t1200\n".getBytes("US-ASCII"));
        // the client goes away: every write fails
        MockHttpServletResponse response = new MockHttpServletResponse() {
            public ServletOutputStream getOutputStream() {
                return new ServletOutputStream() {
                    public void write(int b) throws IOException {
                        throw new IOException("connection reset");
                    }
                    public boolean isReady() {
                        return true;
                    }
                    public void setWriteListener(WriteListener listener) {
                    }
                };
            }
        };
        try {
            new DownloadFile().download(file.getPath(), response);
            fail("the failed write should reach the caller");
        } catch (IOException expected) {
        }
        // /proc/self/fd, which exists on Linux, lists this process's open descriptors. A link that
        // resolves to the temporary file means download left its stream open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                assertFalse("file left open", Files.readSymbolicLink(fd.toPath()).equals(file.toPath()));
            } catch (IOException gone) {
                // the descriptor of the listing itself is closed by now
            }
        }
    }
}
