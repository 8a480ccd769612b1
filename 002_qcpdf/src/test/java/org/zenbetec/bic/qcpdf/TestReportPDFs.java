/*
 * Builds small input folders of one-page figure PDFs under target/report-input, runs
 * RNASeqReportPDF and DESeqReportPDF on them, and reads the text of each page back with
 * PdfTextExtractor. The assertions pin the cover title, the contents page with its page numbers,
 * the stats table rows, the figure captions and, for the RNA-seq report, the named destinations
 * that contents entries link to. Figures whose names fit no section, such as P1_notes.pdf and
 * P1_readme.pdf, sit in the folders yet produce no contents entry.
 */
package org.zenbetec.bic.qcpdf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.SimpleNamedDestination;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Writes both reports from small figure PDFs made in target/report-input (the README's example
 * runs on the same folders) and reads the text back.
 */
public class TestReportPDFs extends TestCase {

    private static final File INPUT = new File("target/report-input");

    /**
     * Creates the folder if needed and writes one PDF of 300 by 200 points for each name, whose
     * only text is "figure " plus the name. That lets a report page be checked for the figure it
     * embedded. The out folder is shared, so later tests overwrite earlier reports.
     */
    private static File folder(String name, String... figures) throws Exception {
        File dir = new File(INPUT, name);
        dir.mkdirs();
        for (String figure : figures) {
            Document doc = new Document(new Rectangle(300, 200));
            PdfWriter.getInstance(doc, new FileOutputStream(new File(dir, figure)));
            doc.open();
            doc.add(new Paragraph("figure " + figure));
            doc.close();
        }
        return dir;
    }

    private static String[] pages(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        String[] pages = new String[reader.getNumberOfPages()];
        for (int i = 0; i < pages.length; i++) {
            // PdfReader numbers pages from 1, so index i holds page i + 1, and pages[1] is the
            // contents page.
            pages[i] = PdfTextExtractor.getTextFromPage(reader, i + 1);
        }
        reader.close();
        return pages;
    }

    public void testRNASeqReport() throws Exception {
        File metrics = folder("metrics");
        folder("metrics/images", "P1_rseqc_insertion_profiles.pdf", "P1_rseqc_S1.mismatch_profile.pdf",
                "P1_rseqc_S2.mismatch_profile.pdf", "P1_picard_coverage.pdf", "P1_notes.pdf");
        Files.write(new File(metrics, "P1_bam_stats.txt").toPath(),
                "# RSeQC bam_stat\nSample\tTotal records\tUnique\nS1\t1200\t1100\nS2\t3400\t3300\n".getBytes("US-ASCII"));
        File out = folder("out");
        new RNASeqReportPDF("05500", "Ann Lee", "lee@example.org", "Bo Ng", "ng@example.org", "RNA-seq",
                "1", "2", "rnaseq", "1.0", metrics.getPath(), out.getPath()).writePDF();

        // The output file name is built from the project id, here Proj_05500_QC_Report.pdf.
        String[] pages = pages(new File(out, "Proj_05500_QC_Report.pdf"));
        assertTrue(pages[0], pages[0].contains("Project 05500\n \nQC Metrics Report"));
        // The entries keep report order: the stats table on page 2, then one page for each figure
        // section.
        assertEquals("Report Contents\nRSeQC BAM Stats Table 2\nNormalized Coverage 3\n"
                + "Insertion Profiles 4\nMismatch Profiles 5\n1", pages[1].trim());
        // The rows of the tab-separated stats file must come out with the fields separated by
        // spaces.
        assertTrue(pages[2], pages[2].contains("S1 1200 1100\nS2 3400 3300\n"));
        // The mismatch profiles page must list both samples whose mismatch figures were supplied.
        assertTrue(pages[5], pages[5].contains("\nS1 S2\n"));
        // every contents entry links to a destination of the same name
        PdfReader reader = new PdfReader(new File(out, "Proj_05500_QC_Report.pdf").getPath());
        assertTrue(SimpleNamedDestination.getNamedDestination(reader, false).keySet().containsAll(Arrays.asList(
                "RSeQC BAM Stats Table", "Normalized Coverage", "Insertion Profiles", "Mismatch Profiles")));
    }

    public void testStatsWithoutDataLines() throws Exception {
        File metrics = folder("metrics-empty");
        folder("metrics-empty/images");
        // A stats file holding only a comment line, with an empty images folder, still gives a
        // stats page reading None found. The contents page then has no figure entries.
        Files.write(new File(metrics, "P2_bam_stats.txt").toPath(), "# no samples\n".getBytes("US-ASCII"));
        File out = folder("out");
        new RNASeqReportPDF("05501", "Ann Lee", "lee@example.org", "Bo Ng", "ng@example.org", "RNA-seq",
                "1", "0", "rnaseq", "1.0", metrics.getPath(), out.getPath()).writePDF();

        String[] pages = pages(new File(out, "Proj_05501_QC_Report.pdf"));
        assertEquals("Report Contents\nRSeQC BAM Stats Table 2\n1", pages[1].trim());
        assertTrue(pages[2], pages[2].contains("RSeqQC BAM Stats\nNone found."));
    }

    public void testDESeqReport() throws Exception {
        File clusters = folder("clusters", "P1_counts_scaled_hclust.pdf", "P1_counts_scaled_PCA.pdf");
        File de = folder("de", "P1_MAplot_A_vs_B.pdf", "P1_pval_histogram_A_vs_B.pdf", "P1_readme.pdf");
        File out = folder("out");
        new DESeqReportPDF("05500", "Ann Lee", "lee@example.org", "Bo Ng", "ng@example.org", "RNA-seq",
                "1", "2", "deseq", "1.0", clusters.getPath(), de.getPath(), out.getPath()).writePDF();

        String[] pages = pages(new File(out, "Proj_05500_Differential_Analysis_Report.pdf"));
        assertTrue(pages[0], pages[0].contains("Project 05500\n \nDifferential Expression Analysis Report"));
        assertEquals("Report Contents\nHierarchical Clustering 2\nPCA 3\nMA plots 4\npval histograms 5\n1",
                pages[1].trim());
        // The MA plots page shows the embedded figure's own text, then the caption A_vs_B, which
        // matches the part of its file name after MAplot_.
        assertTrue(pages[4], pages[4].contains("MA plots\nfigure P1_MAplot_A_vs_B.pdf\nA_vs_B\n"));
    }
}
