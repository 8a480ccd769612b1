package org.zenbetec.bic.qcpdf;

import java.util.List;
import java.util.Map;

/**
 * Project and per-sample QC summary values read by RNASeqReportPDF's summary tables.
 * Statuses are "PASS", "WARN" or "FAIL"; a null value means not available.
 */
public interface QCSummary {

	String getClusterDensityStatus();
	Float getTotalNumClusters();
	Float getTotalPercentageBothReadsAligned();

	String getCaptureSpecificityStatus();
	Float getAverageOnNearBaitPercentage();
	Float getAverageOnBaitPercentage();
	Float getAverageOnTargetPercentage();

	String getInsertSizeStatus();
	Float getAverageInsertPeak();
	String getInsertSizeFailures();

	String getSampleLabelStatus();
	Integer getNumSamplesWithUnexpectedMatch();
	String getUnexpectedMatches();
	Integer getNumSamplesWithUnexpectedMismatch();
	String getUnexpectedMismatches();

	String getContaminationStatus();
	Float getAverageMajorContamination();
	String getMajorContaminationFailures();
	Float getAverageMinorContamination();
	String getMinorContaminationFailures();
	Integer getNumGenesWithCdnaContamination();
	String getCdnaContaminationFailures();

	String getDuplicationStatus();
	Float getAverageDuplication();
	String getDuplicationFailures();

	String getLibrarySizeStatus();
	Float getAverageLibrarySize();
	String getLibrarySizeFailures();

	String getCoverageStatus();
	Float getAverageCoverage();
	String getCoverageFailures();

	/**
	 * Number of metric columns in the sample summary; at least three.
	 */
	int getNumMetrics();

	/**
	 * Sample name (or the project average indicator) to metric name to "value" and "status".
	 */
	Map<String, Map<String, Map<String, Object>>> getSummaryMap();

	List<String> getAllMetricsHeaders();

	String getProjectAverageIndicator();
}
