/*
 * Writes both reports for one fixed project. The RNA-seq report reads args[0], the differential
 * report reads args[1] and args[2], and both write into args[3].
 */
import org.zenbetec.bic.qcpdf.DESeqReportPDF;
import org.zenbetec.bic.qcpdf.RNASeqReportPDF;

/**
 * Writes both reports of project 05500:
 * java ReportExample.java METRICS_DIR CLUSTER_DIR DE_FIGURES_DIR OUTPUT_DIR
 */
public class ReportExample {

    public static void main(String[] args) throws Exception {
        new RNASeqReportPDF("05500", "Ann Lee", "lee@example.org", "Bo Ng", "ng@example.org",
                "RNA-seq", "1", "2", "rnaseq", "1.0", args[0], args[3]).writePDF();
        new DESeqReportPDF("05500", "Ann Lee", "lee@example.org", "Bo Ng", "ng@example.org",
                "RNA-seq", "1", "2", "deseq", "1.0", args[1], args[2], args[3]).writePDF();
    }
}
