/*
 * Builds a landscape, letter-size quality-control report PDF for an RNA-seq project using iText.
 * The report has a cover page, a linked contents page, one section per report element, and a
 * closing page of plot descriptions. The constructor opens the output file. writePDF then opens
 * the document and fills docMap, which holds one table per name in REPORT_ELEMENTS:
 * initializeDocMap seeds it, then createFigureTables and createDataTables overwrite entries from
 * the figure PDFs and the BAM stats text file found under metricsDir. getPageSpan turns each
 * section table's height into a page count. That count decides whether a section is written and
 * gives the page numbers on the contents page. Contents entries jump to their sections through
 * local gotos whose names match the local destinations set on each section's title.
 */
package org.zenbetec.bic.qcpdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance writes one report file. The writer and document are created in the constructor, and
 * writePDF closes the document it opened, so the file is finished after that call. Every builder
 * takes its widths and heights from reportPDF's page size and margins.
 */
public class RNASeqReportPDF {
	String[] reportImgNames;
	/**
	 * Page event that prints a centered page number in the bottom margin. The number is one less
	 * than the writer's page, so the cover page carries only a blank phrase and the contents page
	 * is numbered 1.
	 */
	class MyFooter extends PdfPageEventHelper {
		Font ffont = new Font(Font.FontFamily.UNDEFINED, 8);
		public void onEndPage(PdfWriter writer, Document document)
		{
			PdfContentByte cb = writer.getDirectContent();
			// The writer's page 3 is printed as "2". This matches the numbering
			// writeTableOfContents starts from.
			String pagenum = Integer.toString(writer.getPageNumber()-1);
			Phrase footer = null;
			if(writer.getPageNumber()>1)
			{
				footer = new Phrase(pagenum, ffont);
			}
			else
			{
				footer = new Phrase(" ", ffont);
			}
			// The x coordinate is half the content width plus the left margin, which is the center
			// of the text area. The y coordinate is 10 points below the bottom margin line.
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer,
					(document.right()-document.left())/2 + document.leftMargin(), document.bottom()-10, 0);
		}

	}
	int pageNum = 0;
	private String id;
	private String pi;
	private String piID;
	private String inv;
	private String invID;
	private String runNum;
	private String assay;
	private String pipeline;
	private String pipelineVersion;
	private String metricsDir;
	private String reportPDFname;
	private String outputDir;
	private String numberOfSamples;
	/**
	 * Created in the constructor as a rotated letter page, 792 points wide and 612 high. Margins
	 * are set in writePDF before the document is opened.
	 */
	private Document reportPDF;
	private PdfWriter writer;
	/**
	 * Keyed by the strings in REPORT_ELEMENTS. initializeDocMap gives each key an empty one-column
	 * table, and the builders replace entries that have content. An entry left empty has height 0,
	 * so getPageSpan returns 0 and the section is left out of the body and the contents.
	 */
	private Map<String, PdfPTable> docMap = new HashMap<String, PdfPTable>();
	/**
	 * Read by the project and sample summary builders for every value, status and failure list
	 * they print.
	 */
	private QCSummary qcSummary;
	
	private static final BaseColor TABLE_SUMMARY_COLOR = new BaseColor(230,230,230);
	private static final BaseColor TABLE_HEADER_COLOR = new BaseColor(200,200,200);
	/**
	 * The three full-strength colors fill status cells. The two pale data-cell colors below mark
	 * WARN and FAIL values in ordinary metric columns.
	 */
	private static final BaseColor STATUS_COLUMN_PASS_COLOR = new BaseColor(50,205,50);
	private static final BaseColor STATUS_COLUMN_WARN_COLOR = new BaseColor(255,255,102);
	private static final BaseColor STATUS_COLUMN_FAIL_COLOR = new BaseColor(255,0,0);
	private static final BaseColor DATA_CELL_WARN_COLOR = new BaseColor(255,255,200);
	private static final BaseColor DATA_CELL_FAIL_COLOR = new BaseColor(255,225,225);
	
	private final static Font captionFont = new Font(Font.FontFamily.HELVETICA, 10);
	private final static Font header = new Font(Font.FontFamily.HELVETICA, 24);
	private final static Font header2 = new Font(Font.FontFamily.HELVETICA, 18);
	private final static Font header3 = new Font(Font.FontFamily.HELVETICA, 12);
	private final static Font tableHeaderFont = new Font(Font.FontFamily.HELVETICA, 8);
	private final static Font dataFont = new Font(Font.FontFamily.HELVETICA, 8);
	/**
	 * White text on a white page. The heading stays in the PDF as a link target but is not seen.
	 */
	private final static Font hiddenFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, BaseColor.WHITE);

	// For all report elements used in the report, in order:
	private final static List<String> REPORT_ELEMENTS = Arrays.asList(new String[] 
			{"RSeQC BAM Stats Table", "Alignment Summary", "Alignment Summary (percentages)", 
				"Alignment Distribution", "Alignment Distribution (percentages)", "Normalized Coverage", 
					"Read Distribution", "Read Distribution (percentages)", "5'/3' bias",
					"Insertion Profiles", "Deletion Profiles", "Clipping Profiles", "Mismatch Profiles", 
					"Duplication Rates",
					"GC Content", "Nucleotide versus cycle", 
					"Read Quality Box Plots", "Read Quality Heat Maps", 
					"Splice Events", "Splice Junctions", "Junction Saturation", 
					"Inner Distance",
					"Plot descriptions"});

	/**
	 * addTableTitle looks up an entry here by the index its table name has in REPORT_ELEMENTS. The
	 * entry names a second local destination on the title's spacer row.
	 */
	private final static List<String> ELEMENT_NAMES = Arrays.asList(new String[]
			{"bamStats", "alignmentSummary", "alignmentSummaryPercentages", "alignmentDistribution", "alignmentDistributionPercentages",
			"coverage", "readDistribution", "readDistributionPercentages", "bias", 
			"insertionProfiles", "deletionProfiles", "clippingProfiles", "mismatchProfiles", "duplicationRates",
			"gcContent", "nvc", 
			"spliceEvents", "spliceJunctions", "junctionSaturation",
			"innerDistance", "plotDescriptions"});

	/**
	 * Stores the report metadata and opens the output stream at once. A missing or unwritable
	 * output directory therefore fails here with FileNotFoundException, before any page is built.
	 */
	public RNASeqReportPDF(
			String id, 
			String pi, 
			String piID, 
			String inv,
			String invID,
			String assay,
			String runNum,
			String numberOfSamples,
			String pipeline,
			String pipelineVersion,
			String metricsDir,
			String outputDir
	) throws FileNotFoundException, DocumentException {
		this.id = id;
		this.pi = pi;
		this.piID = piID;
		this.inv = inv;
		this.invID = invID;
		this.runNum = runNum;
		this.assay = assay;
		this.numberOfSamples = numberOfSamples;
		this.pipeline = pipeline;
		this.pipelineVersion = pipelineVersion;
		this.reportImgNames = reportImgNames;
		this.metricsDir = metricsDir;

		// For an id of "12345" the file is "Proj_12345_QC_Report.pdf". It is written directly
		// inside outputDir.
		this.reportPDFname = "Proj_" + this.id + "_QC_Report.pdf";
		this.outputDir = outputDir;
		// rotate() swaps the letter dimensions, giving a landscape page 792 wide and 612 high.
		reportPDF = new Document(PageSize.LETTER.rotate());
		// The writer streams into this file as content is added. Nothing is complete until
		// reportPDF.close() in writePDF.
		writer = PdfWriter.getInstance(reportPDF, new FileOutputStream(outputDir + "/" + reportPDFname));
	}	

	/**
	*writes pdf
	**/
	public void writePDF()
	{
		// Runs the whole report in a fixed order: open, build every section table, write the
		// cover, write the contents, write the sections, write the descriptions, close. The
		// contents page needs the finished tables because it numbers pages from their heights.
		try
		{
			// Keeps images in the order they are added. Without this, iText may hold back an image
			// that does not fit and let later content fill the gap first.
			writer.setStrictImageSequence(true);
			MyFooter event = new MyFooter();
			writer.setPageEvent(event);
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(90);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Set before open() so the first page already uses these margins: 15 points left and
			// right, 20 top and bottom. getPageSpan and every width calculation depend on these
			// values, e.g. 792 - 15 - 15 = 762 points of content width.
			reportPDF.setMargins(15f, 15f, 20f, 20f);
			reportPDF.open();
			
			// Must come first so every element has a table. getPageSpan would fail on a missing
			// entry, and the two builders below only replace entries for sections that have
			// content.
			initializeDocMap();
			createFigureTables();
			
			createDataTables();
			
			// The cover and the contents page take writer pages 1 and 2. The first section
			// therefore starts on footer page 2, which is the number writeTableOfContents starts
			// from, as long as the contents fit on one page.
			writeCoverPage();
			writeTableOfContents();
			
			// Add all tables to reportPDF once Strings in REPORT_ELEMENTS correspond to keys in docMap
			for (String element : REPORT_ELEMENTS) {
				// Each non-empty section starts on a new page. Sections appear in REPORT_ELEMENTS
				// order, which is also the order on the contents page.
				if (getPageSpan(docMap.get(element)) > 0) {
					reportPDF.newPage();
					reportPDF.add(docMap.get(element));
				}
			}
			
			// "Plot descriptions" is skipped by createFigureTables, so its docMap table stays
			// empty and the loop above passes it over. Its page is written here instead.
			writePlotDescriptions();
			reportPDF.close();
		}
		catch(Exception e)
		{
			// Any failure is printed and ends the run here: the unfinished file is closed and the
			// caller gets the error.
			e.printStackTrace();
			try {
				// Closes the raw file stream without letting the document finish its structure.
				// The file left on disk is therefore incomplete.
				writer.getOs().close();
			} catch (IOException closeError) {
				// the failure above is the one reported
			}
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Lists each non-empty section with a page number. Both the name and the number link to the
	 * section's destination. Page numbers are accumulated from getPageSpan, so they agree with the
	 * body only while each section fills exactly the pages its height predicts.
	 */
	public void writeTableOfContents() throws IOException, DocumentException {
		// Footer number of the first section page: the cover shows none, and the contents page is
		// 1.
		int pageNum = 2;
		reportPDF.newPage();
		PdfPTable outerTable = new PdfPTable(2);
		// Four times each margin comes off the width: 792 - 60 - 60 = 672 points, narrower than
		// the section tables.
		outerTable.setTotalWidth(reportPDF.getPageSize().getWidth() - (reportPDF.leftMargin() * 4) - (reportPDF.rightMargin() * 4));
		outerTable.setLockedWidth(true);
		// Passing "Report Contents" as the name makes addTableTitle skip its ELEMENT_NAMES lookup.
		// The returned table is outerTable itself, now with its two title rows.
		PdfPTable table = addTableTitle(outerTable, "Report Contents", "Report Contents");
		for (String element : REPORT_ELEMENTS) {
			if (getPageSpan(docMap.get(element)) > 0) {
				Chunk chunk = new Chunk(element);
				// The name matches the destination set on the section's heading: the name cell in
				// createFigureTables, or the title chunk in addTableTitle.
				chunk.setLocalGoto(element);
				Paragraph paragraph = new Paragraph(chunk);
				PdfPCell cell = new PdfPCell(paragraph);
				cell.setBorder(PdfPCell.NO_BORDER);
				table.addCell(cell);
				
				Chunk pageNumChunk = new Chunk(Integer.toString(pageNum), header3);
				pageNumChunk.setLocalGoto(element);
				Paragraph pageNumParagraph = new Paragraph(pageNumChunk);
				PdfPCell pageNumCell = new PdfPCell(pageNumParagraph);
				pageNumCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pageNumCell.setBorder(PdfPCell.NO_BORDER);
				table.addCell(pageNumCell);
				
				// A section spanning 2 pages and starting on page 2 puts the next section at page
				// 4.
				pageNum += getPageSpan(docMap.get(element));
			}
		}
		reportPDF.add(table);
	}
	
	/**
	 * Gives every report element a fresh empty one-column table, which also replaces any entry
	 * from an earlier call. Empty tables have height 0, which marks a section as absent.
	 */
	public void initializeDocMap() {
		for (String element : REPORT_ELEMENTS) {
			docMap.put(element, new PdfPTable(1));
		}
	}
	
	public int getPageSpan(PdfPTable table) {
		// Divides by the page height inside the top and bottom margins and rounds up. On the
		// rotated letter page (612 - 20 - 20 = 572 points) a 600-point table counts as 2 pages, and
		// a table with no rows counts as 0. A span of 0 is how writePDF and the contents page skip
		// empty elements.
		return (int) Math.ceil(table.getTotalHeight()/(reportPDF.getPageSize().getHeight() - reportPDF.topMargin() - reportPDF.bottomMargin()));
	}
	
	/**
	 * Turns each metrics file ending in "_bam_stats.txt" into a captioned table stored under
	 * "RSeQC BAM Stats Table". Files are read in sorted order and each one replaces the entry, so
	 * with several matches the last one in sort order is kept. Each matching file advances the
	 * caption number, so a second match is captioned "Table 2". If metricsDir is not a readable
	 * directory, listFiles returns null and Arrays.sort throws a NullPointerException.
	 */
	public void createDataTables() throws IOException, DocumentException {
		int caption = 0;
		File dir = new File(metricsDir);
		File[] currFiles = dir.listFiles();
		Arrays.sort(currFiles);
		String parentDir = metricsDir;
		// listFiles gives no fixed order. Sorting by path makes the choice of file and the caption
		// numbers repeatable.
		File[] files = new File(parentDir).listFiles();
		Arrays.sort(files);
		for (File file : files)
		{
			String currName = file.getName();
			BufferedReader br = null;
			String line = "";
			String cvsSplitBy = "\t";
			int totalNumLines=0;
			int rowNumber=0;
			String caption_title="";
			String table_title="";
			PdfPTable table = new PdfPTable(1);
			// Only this ending sets a caption. Every other file keeps an empty caption_title and
			// is skipped by the check below.
			if (currName.endsWith("_bam_stats.txt")){
				System.out.println("\tAdding bam stats table");
				caption_title="RSeqQC BAM Stats";
				table_title="RSeQC BAM Stats Table";
			}
			
			
			if (!caption_title.isEmpty())
				{
				try
				{
					br = new BufferedReader(new FileReader(parentDir+"/"+currName));
					int count=0;
					// 792 - 15 - 15 = 762 points.
					Float tableWidth = reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin();
					while ((line = br.readLine()) != null)
					{
						// A blank line ends the table. Anything after it in the file is not read.
						if (line.length() == 0)
						{
							break;
						}
						// Comment lines, lines starting with "Sample1" and separator lines are
						// dropped. They are not counted, so the first other line becomes the
						// header row.
						if (line.startsWith("#") || line.startsWith("Sample1") || line.startsWith("---"))
						{
							continue;
						}
						else
						{
							count++;
							// String.split drops trailing empty fields, so a row ending in tabs
							// gives fewer cells than the header. PdfPTable fills cells in order,
							// so the next row's cells then continue in the remaining columns.
							String[] fields = line.split(cvsSplitBy);
							if (rowNumber==0)
							{
								// The header fixes the column count. With 4 fields the widths are
								// 3,1,1,1, so the first column gets 3/6 of 762 = 381 points.
								PdfPTable subTable = new PdfPTable(fields.length);
								subTable.setTotalWidth(tableWidth);
								subTable.setLockedWidth(true);
								float[] columnWidths = new float[fields.length];
								columnWidths[0] = 3;
								for (int i = 1; i < fields.length; i++) {
									columnWidths[i] = 1;
								}
								subTable.setWidths(columnWidths);
								// addTableTitle adds a title row and a spacer row across all
								// columns, sets the link destinations and returns subTable. Header
								// and data cells then go into that same table.
								table = addTableTitle(subTable, caption_title, table_title);
								for (String field : fields)
								{
									table.addCell(getHeaderCell(new Phrase(field, tableHeaderFont)));
								}
							}
							else
							{
								for (String field : fields)
								{
									// Data values are right-aligned, unlike the header cells.
									PdfPCell cell = getDataCell(new Phrase(field, dataFont));
									cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table.addCell(cell);
								}
							}
							rowNumber++;
						}
					}
					// Incremented before use, so the first table is captioned "Table 1".
					caption++;
					if (count == 0)
					{
						// No header row made the table, so give it the page width here: without
						// one its height is 0 and the section is left out.
						table.setTotalWidth(tableWidth);
						table.setLockedWidth(true);
						addTableTitle(table, caption_title, table_title);
						PdfPCell cell = new PdfPCell(new Phrase("None found.", dataFont));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setColspan(3);
						table.addCell(cell);
					}
					String summaryCaption = "Table " + caption + ". " + caption_title;
					// A blank full-width row separates the data from the caption row, e.g. "Table
					// 1. RSeqQC BAM Stats". The caption row goes below the table.
					PdfPCell empty = getDataCell(new Phrase("", captionFont));
					empty.setColspan(table.getNumberOfColumns());
					empty.setBorder(PdfPCell.NO_BORDER);
					empty.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(empty);				
					PdfPCell caption_cell = getDataCell(new Phrase(summaryCaption, captionFont));
					caption_cell.setColspan(table.getNumberOfColumns());
					caption_cell.setBorder(PdfPCell.NO_BORDER);
					caption_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(caption_cell);
					// Only reached when reading finished without an exception. Otherwise the entry
					// from initializeDocMap, or from an earlier matching file, stays in place.
					docMap.put(table_title, table);
				}
				catch (Exception e ){
					// A failure while reading or building a table is printed, and the file's table
					// is not stored. The loop goes on with the next file.
					e.printStackTrace();
				}
				finally {
					if (br != null) {
						// The reader is closed whether or not reading failed.
						br.close();
					}
				}
			}
		}
	}
	
	/**
	 * Makes one section table per report element from the figure PDFs in metricsDir/images. The
	 * first page of each file is imported as an image. The file name's ending picks the section,
	 * and the figure is wrapped in a small one-column table (image, blank row, caption) and queued
	 * in tableList. A second pass lays out each section's queued figures: four per row for
	 * per-sample plots, one per row for full-page plots. It stores only sections that received at
	 * least one figure.
	 */
	public void createFigureTables() throws IOException, DocumentException
	{
		String caption = "";
		int figCount = 1;
		File dir = null;
		DecimalFormat formatter = new DecimalFormat("##");
		// Seeded with an empty list for every element, so any tableName below that is a
		// REPORT_ELEMENTS string finds its list.
		Map<String, List<PdfPTable>> tableList = new HashMap<String, List<PdfPTable>>();
		for (String element : REPORT_ELEMENTS) {
			tableList.put(element, new ArrayList<PdfPTable>());
		}
		
		dir = new File(metricsDir + "/images");
		File[] currFiles = dir.listFiles();
		// Sorting by path fixes the order of figures within a section, e.g. samples in name order.
		Arrays.sort(currFiles);
		for (File file : currFiles)
		{
			String currName = file.getName();
			PdfReader reader = null;
			// Opening happens outside the try below, so an exception thrown here leaves the
			// method. Only IllegalArgumentException from the import is caught and skipped.
			reader = new PdfReader(dir+"/"+currName);
			Image image = null;

			try{
				// Only page 1 of each figure file is used.
				image = Image.getInstance(writer.getImportedPage(reader, 1));
				// The imported page is written out now, so the figure file can be closed.
				writer.freeReader(reader);
				reader.close();
				float pageWidth = reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin();
				float increasePer=(pageWidth/image.getWidth())*95;
				String tableName = "";
				String tableCaption = "";
				// Project-wide plots get an empty caption. Per-sample plots are captioned with the
				// text between "rseqc_" and the suffix.
				if (currName.endsWith("rseqc_insertion_profiles.pdf"))
				{
					System.out.println("\tAdding insertion profiles for all project samples");
					caption = "";
					tableCaption = "";
					tableName = "Insertion Profiles";
				}
				else if (currName.endsWith("rseqc_deletion_profiles.pdf"))
				{
					System.out.println("\tAdding deletion profiles for all project samples");
					caption = "";
					tableCaption = "";
					tableName = "Deletion Profiles";				
				}
				else if(currName.endsWith("rseqc_clipping_profiles.pdf"))
				{
					System.out.println("\tAdding clipping profiles for all project samples");
					caption = "";
					tableCaption = "";
					tableName = "Clipping Profiles";				
				}
				else if(currName.endsWith(".splice_events.pdf"))
				{
					// For "run_rseqc_S1.splice_events.pdf" the cut runs from index 4 + 6 = 10 up
					// to 12, giving "S1". Without "rseqc_", indexOf returns -1 and the cut starts
					// at 5. If 5 is past the suffix's index, substring throws and the method ends.
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".splice_events.pdf"));
					System.out.println("\tAdding splice events for " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".splice_events.pdf"));
					tableName = "Splice Events";				
				}
				else if(currName.endsWith(".splice_junction.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".splice_junction.pdf"));
					System.out.println("\tAdding splice junctions for " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".splice_junction.pdf"));
					tableName = "Splice Junctions";								
				}
				else if(currName.endsWith(".mismatch_profile.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".mismatch_profile.pdf"));
					System.out.println("\tAdding mismatch profile for " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".mismatch_profile.pdf"));
					tableName = "Mismatch Profiles";								
				}
				else if(currName.endsWith(".DupRate_plot.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".DupRate_plot.pdf"));
					System.out.println("\tAdding Duplication Rates for " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".DupRate_plot.pdf"));
					tableName = "Duplication Rates";								
				}
				else if(currName.endsWith("rseqc_gc_content.pdf"))
				{
					System.out.println("\tAdding GC content for all project samples");
					caption = "";
					tableCaption = "";
					tableName = "GC Content";								
				}
				else if(currName.endsWith(".NVC_plot.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".NVC_plot.pdf"));
					System.out.println("\tAdding Nucleotide versus cycle for " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".NVC_plot.pdf"));
					tableName = "Nucleotide versus cycle";								
				}
				else if(currName.endsWith(".qual.boxplot.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".qual.boxplot.pdf"));
					System.out.println("\tAdding read quality box plot " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".qual.boxplot.pdf"));
					tableName = "Read Quality Box Plots";								
				}
				else if(currName.endsWith(".qual.heatmap.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".qual.heatmap.pdf"));
					System.out.println("\tAdding read quality heatmap " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".qual.heatmap.pdf"));
					tableName = "Read Quality Heat Maps";								
				}
				else if(currName.endsWith(".junctionSaturation_plot.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".junctionSaturation_plot.pdf"));
					System.out.println("\tAdding junction saturation " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".junctionSaturation_plot.pdf"));
					tableName = "Junction Saturation";								
				}
				else if(currName.endsWith(".inner_distance_plot.pdf"))
				{
					caption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".inner_distance_plot.pdf"));
					System.out.println("\tAdding inner distance " + caption);
					tableCaption = currName.substring(currName.indexOf("rseqc_")+6 , currName.indexOf(".inner_distance_plot.pdf"));
					tableName = "Inner Distance";								
				}
				else if(currName.endsWith("rseqc_read_distribution.pdf"))
				{
					caption = "";
					System.out.println("\tAdding read distribution (actual values) plot ");
					caption = "";
					tableCaption = "";
					tableName = "Read Distribution";			
				}
				else if(currName.endsWith("rseqc_read_distribution_percentage.pdf"))
				{
					caption = "";
					System.out.println("\tAdding read distribution (percentage values) plot ");
					caption = "";
					tableCaption = "";
					tableName = "Read Distribution (percentages)";			
				}
				else if(currName.endsWith("picard_5prime3prime_bias.pdf"))
				{
					caption = "";
					System.out.println("\tAdding 5'/3' bias plot ");
					caption = "";
					tableCaption = "";
					tableName = "5'/3' bias";			
				}
				else if(currName.endsWith("picard_alignment_summary.pdf"))
				{
					caption = "";
					System.out.println("\tAdding alignment summary (actual values) plot ");
					caption = "";
					tableCaption = "";
					tableName = "Alignment Summary";			
				}
				else if(currName.endsWith("picard_alignment_summary_percentage.pdf"))
				{
					caption = "";
					System.out.println("\tAdding alignment summary (percentage values) plot ");
					caption = "";
					tableCaption = "";
					tableName = "Alignment Summary (percentages)";			
				}
				else if(currName.endsWith("picard_alignment_distribution.pdf"))
				{
					caption = "";
					System.out.println("\tAdding alignment distribution (actual values) plot ");
					caption = "";
					tableCaption = "";
					tableName = "Alignment Distribution";			
				}
				else if(currName.endsWith("picard_alignment_distribution_percentage.pdf"))
				{
					caption = "";
					System.out.println("\tAdding alignment distribution (percentage values) plot ");
					caption = "";
					tableCaption = "";
					tableName = "Alignment Distribution (percentages)";			
				}
				else if(currName.endsWith("picard_coverage.pdf"))
				{
					caption = "";
					System.out.println("\tAdding coverage plot ");
					caption = "";
					tableCaption = "";
					tableName = "Normalized Coverage";			
				}
				else
				{
					// Files with any other ending are skipped. Their reader has already been
					// closed above.
					continue;
				}
				// Each figure gets its own one-column table. The section table later places it as
				// one cell.
				PdfPTable table = new PdfPTable(1);
				PdfPCell imageCell = new PdfPCell();
				float columnWidth = reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin();
				// Per-sample plots get a quarter of the content width (762 / 4 = 190.5 points),
				// and the image is scaled to fit that cell. The patterns are name prefixes, so "5"
				// matches "5'/3' bias" and "Read Dist" matches both read distribution sections.
				if (!tableName.matches("(Gene Body|Deletion|Insertion|Clipping|GC|Read Dist|5|Alignment|Normalized).*")) {
					columnWidth = columnWidth / 4;
					imageCell = new PdfPCell(image,true);
				}
				table.setTotalWidth(columnWidth);
				table.setLockedWidth(true);
				// 612 - 20 - 20 - 85 = 487 points, which leaves room for the heading, blank rows
				// and caption on the same page.
				float pageHeight =  reportPDF.getPageSize().getHeight() - reportPDF.topMargin() - reportPDF.bottomMargin() - 85;
				if (tableName.matches("(Gene Body|Deletion|GC|Read Dist|5|Alignment|Normalized).*")) {
					// Full-page plots are drawn as a 487 by 487 square. The false flag keeps this
					// size instead of fitting the image to the cell.
					image.scaleAbsolute(pageHeight, pageHeight);
					imageCell = new PdfPCell(image,false);
				} else if (tableName.matches("(Insertion|Clipping).*")) {
					// Insertion and clipping profiles are drawn 700 points wide and 487 high.
					image.scaleAbsolute(700, pageHeight);	
					imageCell = new PdfPCell(image,false);
				}
				imageCell.setBorder(PdfPCell.NO_BORDER);
				imageCell.setHorizontalAlignment(Element.ALIGN_CENTER);				
				table.addCell(imageCell);
				// A blank row separates the image from its caption. The caption is empty for
				// project-wide plots.
				PdfPCell blankCell=new PdfPCell(new Phrase("\n\n", captionFont));
				blankCell.setBorder(PdfPCell.NO_BORDER);
				table.addCell(blankCell);
				PdfPCell caption_cell = new PdfPCell(new Phrase(tableCaption, captionFont));
				caption_cell.setBorder(PdfPCell.NO_BORDER);
				caption_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(caption_cell);
				figCount++;	
				try {
					// Every tableName set above is a REPORT_ELEMENTS string, so its list exists. A
					// name missing from tableList would print the error and drop the figure.
					tableList.get(tableName).add(table);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			catch (IllegalArgumentException e){
				System.err.println("ERROR reading file: " + dir + "/" + currName);
				continue;
			}
		}
		// Second pass: builds a section table for each element except "Plot descriptions", which
		// writePlotDescriptions writes separately.
		for (String element : REPORT_ELEMENTS) {				
			if (element.matches("Plot descriptions")) {
				continue;
			}
				int lastRowColspan = 0;
				int numImageColumns = 4;
				// Full-page plot sections use one column, so each figure is on its own row. All
				// others place four figure tables per row.
				if (element.matches("(Gene Body|Insertion|Clipping|Deletion|GC|Read Dist|5|Alignment|Normalized).*")) {
					numImageColumns = 1;
				}
				PdfPTable table = new PdfPTable(numImageColumns);
				table.setTotalWidth(reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin());
				table.setLockedWidth(true);
				// iText tries to move the whole table to a fresh page rather than split it.
				table.setKeepTogether(true);
				table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
				Chunk chunk = new Chunk(element);
				// The one-column sections keep their heading as a hidden destination. Only the
				// four-column sections show their name.
				if (numImageColumns == 1) {
					chunk.setFont(hiddenFont);
				}
				chunk.setLocalDestination(element);
				Paragraph paragraph = new Paragraph(chunk);
				PdfPCell nameCell = new PdfPCell(paragraph);
				nameCell.setBorder(PdfPCell.NO_BORDER);
				nameCell.setColspan(numImageColumns);
				nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(nameCell);
				PdfPCell blankCell=new PdfPCell(new Phrase("\n\n", captionFont));
				blankCell.setBorder(PdfPCell.NO_BORDER);
				blankCell.setColspan(numImageColumns);
				table.addCell(blankCell);
				// With no figures the loop goes on before docMap.put. The empty table from
				// initializeDocMap stays, and the section is left out.
				if (tableList.get(element).size() == 0) {
					continue;
				}
				for (PdfPTable figTable : tableList.get(element)) {
					PdfPCell figCell = new PdfPCell(figTable);
					figCell.setBorder(PdfPCell.NO_BORDER);
					figCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(figCell);
				}
				// Fills a partly used last row with default cells so the blank row below starts a
				// new row. With 6 figures in 4 columns, row two holds 2 figures plus 2 filler
				// cells.
				table.completeRow();
				blankCell=new PdfPCell(new Phrase("\n\n", captionFont));
				blankCell.setBorder(PdfPCell.NO_BORDER);
				if (tableList.get(element).size() > 0) {
					// The blank cell's span is the number of figures in the last row. With 6
					// figures in 4 columns it spans 2.
					blankCell.setColspan(tableList.get(element).size() % numImageColumns);
					}
				table.addCell(blankCell);
				// Replaces the empty table for this element.
				docMap.put(element, table);
		}
	}
	
	/**
	 * Returns a new, empty, centered paragraph on each call.
	 */
	public Paragraph getCaptionParagraph() {
		Paragraph p = new Paragraph();
		p.setAlignment(Element.ALIGN_CENTER);
		return p;
	}
	
	/**
	 * Plain bordered cell with 3 points of padding on every side. The summary and data tables use
	 * it for values.
	 */
	public PdfPCell getDataCell(Phrase field) {
		PdfPCell cell = new PdfPCell(field);
		cell.setPadding(3);
		return cell;
	}
	
	/**
	 * Matches are exact and case-sensitive. Any other text, e.g. "pass" or "NA", returns null.
	 */
	public BaseColor getBackgroundColor(String status) {
		if (status.equals("PASS")) {
			return STATUS_COLUMN_PASS_COLOR;
		} else if (status.equals("WARN")) {
			return STATUS_COLUMN_WARN_COLOR;
		} else if (status.equals("FAIL")) {
			return STATUS_COLUMN_FAIL_COLOR;
		} else {
			return null;
		}
	}
	
	/**
	 * Status cell in the small header font, centered both ways, with the background chosen by
	 * getBackgroundColor.
	 */
	public PdfPCell getStatusCell(String status) {
		PdfPCell cell = getDataCell(new Phrase(status, tableHeaderFont));
		cell.setBackgroundColor(getBackgroundColor(status));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}
	
	/**
	 * Same padding as getDataCell, with the gray header background.
	 */
	public PdfPCell getHeaderCell(Phrase field) {
		PdfPCell cell = new PdfPCell(field);
		cell.setPadding(3);
		cell.setBackgroundColor(TABLE_HEADER_COLOR);
		return cell;
	}
	
	/**
	 * Adds two rows that span every column of table and returns the same table. The first row is
	 * the title, which carries a destination named tableName for the contents links. The second is
	 * a one-space spacer. Unless tableName is "Report Contents", the spacer carries a second
	 * destination taken from ELEMENT_NAMES at tableName's index in REPORT_ELEMENTS, e.g. "RSeQC
	 * BAM Stats Table" at index 0 gives "bamStats". tableName must therefore be "Report Contents"
	 * or appear in REPORT_ELEMENTS, because an index of -1 makes the get throw.
	 */
	public PdfPTable addTableTitle(PdfPTable table, String title, String tableName) {
		Chunk titleChunk = new Chunk(title, header3);
		// The contents page links to the element's name, as it does for the figure sections.
		titleChunk.setLocalDestination(tableName);
		PdfPCell caption_cell=new PdfPCell(new Phrase(titleChunk));
		caption_cell.setColspan(table.getNumberOfColumns());
		caption_cell.setBorder(PdfPCell.NO_BORDER);
		caption_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(caption_cell);
		Paragraph p = new Paragraph();
		if (tableName.equals("Report Contents")) { // decide whether or not the table title needs to be a link
			Chunk chunk = new Chunk(" ", header3);
			p.add(chunk);
		} else {
			Chunk chunk = new Chunk(" ", header3);
			chunk.setLocalDestination(ELEMENT_NAMES.get(REPORT_ELEMENTS.indexOf(tableName)));
			p.add(chunk);
		}
		caption_cell=new PdfPCell(p);
		caption_cell.setColspan(table.getNumberOfColumns());
		caption_cell.setBorder(PdfPCell.NO_BORDER);
		table.addCell(caption_cell);
		return table;
	}
	
	/**
	 * Writes one paragraph with 5 points of space before and after. For ("Inner Distance", "...",
	 * "RSeQC") it reads "Inner Distance (RSeQC) - ..." with the name in bold. A failure to add it
	 * is printed and the next description is still written.
	 */
	public void addPlotDescription(String name, String description, String software) {
		Paragraph paragraph = new Paragraph();
		paragraph.setSpacingBefore(5);
		paragraph.setSpacingAfter(5);
		Font boldFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
		Font normalFont = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);
		paragraph.add(new Chunk(name, boldFont));
		paragraph.add(new Chunk(" (" + software + ") - " + description + "\n", normalFont));
		try {
			reportPDF.add(paragraph);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//SUMMARY SHEET STUFF BEGINS	
	public void createProjectSummaryTable() throws IOException, DocumentException	
	{
		// Builds the project summary as a six-column grid: status, metric, sub-metric,
		// description, value, failures. The widths are 1,2,2,3,1,3 of 762 points, so the first
		// column gets 63.5. Cells with a rowspan fill their columns in later rows, so a follow-on
		// row adds only the remaining cells. Every row must add up to six, or the cells that
		// follow shift into the wrong columns. "##" rounds to a whole number with no decimals,
		// e.g. 12.6 becomes "13".
		DecimalFormat formatter = new DecimalFormat("##");
		/* ------------------ OUTER TABLE ----------------*/
		PdfPTable outerTable = new PdfPTable(6);		
		outerTable.setTotalWidth(reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin());
		outerTable.setLockedWidth(true);
		outerTable.setWidths(new int[]{1, 2, 2, 3, 1, 3});
		// The same empty cell fills every value or failure column that has nothing to show.
		PdfPCell nestedTableSlot = new PdfPCell(new Phrase(""));
		/* ----------------OUTER TABLE ENDS------------------- */
		/* ---------- CLUSTER DENSITY BEGINS ------------------ */
		PdfPTable innerTable = addTableTitle(outerTable, "Project Summary", "Project QC Summary Table");
		innerTable.addCell(getHeaderCell(new Phrase("Auto-status", tableHeaderFont)));
		innerTable.addCell(getHeaderCell(new Phrase("Metric", tableHeaderFont)));
		innerTable.addCell(getHeaderCell(new Phrase("", tableHeaderFont)));
		innerTable.addCell(getHeaderCell(new Phrase("Description", tableHeaderFont)));
		innerTable.addCell(getHeaderCell(new Phrase("Value", tableHeaderFont)));
		innerTable.addCell(getHeaderCell(new Phrase("Failures", tableHeaderFont)));
		
		// Cluster density takes two rows. The first row has all six cells. The second adds four,
		// because status and metric name span both rows.
		PdfPCell cell = getStatusCell(qcSummary.getClusterDensityStatus());
		cell.setRowspan(2);
		innerTable.addCell(cell);
		PdfPCell cell2 = getDataCell(new Phrase("Cluster Density", tableHeaderFont));
		cell2.setRowspan(2);
		innerTable.addCell(cell2);
		innerTable.addCell(getDataCell(new Phrase("Absolute", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Total number of clusters (millions)", dataFont)));
		innerTable.addCell(getDataCell(new Phrase(formatter.format(qcSummary.getTotalNumClusters()), dataFont)));
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(getDataCell(new Phrase("Percentage", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("% of clusters with both reads aligned to genome", dataFont)));
		// A missing value reads "Not available". The stored fraction is shown times 100, so 0.5
		// prints as "50.0".
		if (qcSummary.getTotalPercentageBothReadsAligned() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getTotalPercentageBothReadsAligned()*100), dataFont)));			
		}
		innerTable.addCell(nestedTableSlot);
		/* ------------- CLUSTER DENSITY ENDS ------------------ */
		/* ------------- CAPTURE SPECIFICITY BEGINS --------------- */
		cell = getStatusCell(qcSummary.getCaptureSpecificityStatus());
		cell.setRowspan(3);
		innerTable.addCell(cell);
		cell2 = getDataCell(new Phrase("Capture Specificity", tableHeaderFont));
		cell2.setRowspan(3);
		innerTable.addCell(cell2);
		cell2 = getDataCell(new Phrase(" ", dataFont));
		cell2.setRowspan(3);
		innerTable.addCell(cell2);
		innerTable.addCell(getDataCell(new Phrase("Average % on/near bait", dataFont)));
		if (qcSummary.getAverageOnNearBaitPercentage() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getAverageOnNearBaitPercentage()), dataFont)));
		}
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(getDataCell(new Phrase("Average % on bait", dataFont)));
		if (qcSummary.getAverageOnBaitPercentage() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getAverageOnBaitPercentage()), dataFont)));
		}
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(getDataCell(new Phrase("Average % on target", dataFont)));
		if (qcSummary.getAverageOnTargetPercentage() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getAverageOnTargetPercentage()), dataFont)));
		}
		innerTable.addCell(nestedTableSlot);
		/* ------------- CAPTURE SPECIFICITY ENDS --------------- */
		/* ------------- INSERT SIZE BEGINS --------------- */
		innerTable.addCell(getStatusCell(qcSummary.getInsertSizeStatus()));
		innerTable.addCell(getDataCell(new Phrase("Insert Size", tableHeaderFont)));
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(getDataCell(new Phrase("Mean peak ", dataFont)));
		if (qcSummary.getAverageInsertPeak() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(formatter.format(qcSummary.getAverageInsertPeak()), dataFont)));
		}
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getInsertSizeFailures(), dataFont)));
		/* ------------- INSERT SIZE ENDS --------------- */
		/* ------------- SAMPLE LABELING BEGINS---------------*/
		cell = getStatusCell(qcSummary.getSampleLabelStatus());
		cell.setRowspan(2);
		innerTable.addCell(cell);
		cell2 = getDataCell(new Phrase("Sample Labeling Errors", tableHeaderFont));
		cell2.setRowspan(2);
		innerTable.addCell(cell2);
		innerTable.addCell(getDataCell(new Phrase("Unexpected Matches", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Number of samples ", dataFont)));
		// A missing count prints as "NA" instead of a number.
		String numSampsUnexp="NA";
		if (qcSummary.getNumSamplesWithUnexpectedMatch() != null)
			numSampsUnexp = Integer.toString(qcSummary.getNumSamplesWithUnexpectedMatch());
		innerTable.addCell(getDataCell(new Phrase(numSampsUnexp, dataFont)));
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getUnexpectedMatches(), dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Unexpected Mismatches", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Number of samples ", dataFont)));
		numSampsUnexp="NA";
		if (qcSummary.getNumSamplesWithUnexpectedMismatch() != null)
			numSampsUnexp = Integer.toString(qcSummary.getNumSamplesWithUnexpectedMismatch());
		innerTable.addCell(getDataCell(new Phrase(numSampsUnexp, dataFont)));
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getUnexpectedMismatches(), dataFont)));
		/* ------------- SAMPLE LABELING ENDS---------------*/
		/* ------------- CONTAMINATION BEGINS ----------------- */	
		cell = getStatusCell(qcSummary.getContaminationStatus());
		cell.setRowspan(3);
		innerTable.addCell(cell);
		cell2 = getDataCell(new Phrase("Contamination", tableHeaderFont));
		cell2.setRowspan(3);
		innerTable.addCell(cell2);
		innerTable.addCell(getDataCell(new Phrase("Major", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Mean fraction of positions that are heterozygous ", dataFont)));
		if (qcSummary.getAverageMajorContamination() == null) {
			innerTable.addCell(getDataCell(new Phrase("NA", dataFont)));			
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getAverageMajorContamination()), dataFont)));
		}
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getMajorContaminationFailures(), dataFont)));		
		innerTable.addCell(getDataCell(new Phrase("Minor", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Average minor allele frequency ", dataFont)));
		if (qcSummary.getAverageMinorContamination() == null) {
			innerTable.addCell(getDataCell(new Phrase("NA", dataFont)));			
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getAverageMinorContamination()), dataFont)));
		}
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getMinorContaminationFailures(), dataFont)));
		innerTable.addCell(getDataCell(new Phrase("cDNA", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Number of genes ", dataFont)));	
		innerTable.addCell(getDataCell(new Phrase(Integer.toString(qcSummary.getNumGenesWithCdnaContamination()), dataFont)));
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getCdnaContaminationFailures(), dataFont)));
		/* ------------- CONTAMINATION ENDS --------------- */
		/* ------------- DUPLICATION BEGINS----------- */
		innerTable.addCell(getStatusCell(qcSummary.getDuplicationStatus()));
		innerTable.addCell(getDataCell(new Phrase("Duplication", tableHeaderFont)));
		innerTable.addCell(getDataCell(new Phrase(" ", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Average percentage", dataFont)));
		if (qcSummary.getAverageDuplication() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(Float.toString(qcSummary.getAverageDuplication()), dataFont)));
		}
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getDuplicationFailures(), dataFont)));
		/* ------------- DUPLICATION ENDS----------- */
		/* ------------- LIBRARY SIZE BEGINS--------- */
		innerTable.addCell(getStatusCell(qcSummary.getLibrarySizeStatus()));
		innerTable.addCell(getDataCell(new Phrase("Library Size", tableHeaderFont)));
		innerTable.addCell(getDataCell(new Phrase(" ", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Average (millions) ", dataFont)));
		if (qcSummary.getAverageLibrarySize() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(formatter.format(qcSummary.getAverageLibrarySize()), dataFont)));
		}
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getLibrarySizeFailures(), dataFont)));
		/* ------------- TARGET COVERAGE BEGINS---------- */
		cell = getStatusCell(qcSummary.getCoverageStatus());
		cell.setRowspan(3);
		innerTable.addCell(cell);
		cell2 = getDataCell(new Phrase("Target Coverage", tableHeaderFont));
		cell2.setRowspan(3);
		innerTable.addCell(cell2);
		innerTable.addCell(getDataCell(new Phrase("All samples", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Mean (millions)", dataFont)));
		if (qcSummary.getAverageCoverage() == null) {
			innerTable.addCell(getDataCell(new Phrase("Not available", dataFont)));
		} else {
			innerTable.addCell(getDataCell(new Phrase(formatter.format(qcSummary.getAverageCoverage()), dataFont)));
		}
		innerTable.addCell(getDataCell(new Phrase(qcSummary.getCoverageFailures(), dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Normals", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Mean (millions)", dataFont)));
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(getDataCell(new Phrase("Tumors", dataFont)));
		innerTable.addCell(getDataCell(new Phrase("Mean (millions)", dataFont)));
		innerTable.addCell(nestedTableSlot);
		innerTable.addCell(nestedTableSlot);
		docMap.put("Project QC Summary Table", innerTable);
		/* ------------- TARGET COVERAGE ENDS---------- */
	}

	public void createSampleSummaryTable() throws IOException, DocumentException {
		// Rows are samples and columns are metrics; each cell is colored according to its status
		
		float[] columnWidths = new float[qcSummary.getNumMetrics() + 1];
		// The sample column and the first three metric columns get fixed weights (2; 1, 2, 2), and
		// the rest get 1. getNumMetrics() must therefore be at least 3. allMetricsHeaders must
		// also have exactly that many entries, or each row wraps into the next.
		columnWidths[0] = 2;
		columnWidths[1] = 1;
		columnWidths[2] = 2;
		columnWidths[3] = 2;
		for (int i = 4; i <= qcSummary.getNumMetrics(); i ++) {
			columnWidths[i] = 1;
		}
		Map<String, Map<String, Map<String, Object>>> summaryMap = qcSummary.getSummaryMap();
		List<String> allMetricsHeaders = qcSummary.getAllMetricsHeaders();
		PdfPTable outerTable = new PdfPTable(columnWidths);
		outerTable.setTotalWidth(reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin());
		outerTable.setLockedWidth(true);
		// Rows are split on the current page instead of first being moved whole to the next one.
		outerTable.setSplitLate(false);
		// The two rows addTableTitle adds are repeated at the top of each page the table spans.
		outerTable.setHeaderRows(2);
		PdfPTable table = addTableTitle(outerTable, "Sample Summary", "Sample QC Summary Table");
		PdfPCell cell = new PdfPCell(new Phrase("Sample", tableHeaderFont));
		cell.setBackgroundColor(TABLE_HEADER_COLOR);
		cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
		cell.setPadding(3);
		table.addCell(cell);
		for (String metricHeader : allMetricsHeaders) {
			// Spaces become line breaks and "ination" is shortened, so "Major Contamination"
			// becomes "Major" over "Contam.".
			metricHeader = metricHeader.replace(" ", "\n");
			metricHeader = metricHeader.replace("ination", ".");
			cell = new PdfPCell(new Phrase(metricHeader, tableHeaderFont));
			cell.setBackgroundColor(TABLE_HEADER_COLOR);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cell.setPadding(3);
			// With wrapping off, a header breaks only at the line breaks added above.
			cell.setNoWrap(true);
			table.addCell(cell);
		}
		
		// The project-average row comes first, in gray. A metric that is missing or has a null
		// value shows "NA", and spaces in values also become line breaks.
		Map<String, Map<String, Object>> summarySampleMap = summaryMap.get(qcSummary.getProjectAverageIndicator());
		cell = new PdfPCell(new Phrase("Project Average", tableHeaderFont));
		cell.setBackgroundColor(TABLE_SUMMARY_COLOR);
		cell.setPadding(3);
		table.addCell(cell);
		for (String metric : allMetricsHeaders) {
			String value = "NA";
			if (summarySampleMap.containsKey(metric)) {
				Object valueObject = summarySampleMap.get(metric).get("value");
				if (valueObject != null) {
					value = valueObject.toString();
				}
			}
			value = value.replace(" ", "\n");
			cell = new PdfPCell(new Phrase(value, dataFont));
			cell.setBackgroundColor(TABLE_SUMMARY_COLOR);
			cell.setPadding(3);
			// Metrics whose names start with "Un" or "Auto" are centered, and all others are
			// right-aligned.
			if (metric.startsWith("Un") || metric.startsWith("Auto")) {
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			} else {
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			}
			table.addCell(cell);
		}
		
		List<String> summarySampleMapKeys = new ArrayList<String>(summaryMap.keySet());
		// Samples are listed in String order, so "S10" comes before "S2". The project-average key
		// is skipped because its row is already written.
		Collections.sort(summarySampleMapKeys);
		for (String sample : summarySampleMapKeys) {
			Map<String, Map<String, Object>> summarySampleMetricMap = summaryMap.get(sample);
			if (sample.equals(qcSummary.getProjectAverageIndicator())) {
				continue;
			} else {
				cell = new PdfPCell(new Phrase(sample, dataFont));
				cell.setPadding(3);
				table.addCell(cell);
				for (String metric : allMetricsHeaders) {
					// Every sample must have every metric with a non-null value and status. A
					// missing one throws a NullPointerException.
					Object objectValue = summarySampleMetricMap.get(metric).get("value");
					Object objectStatus = summarySampleMetricMap.get(metric).get("status");
					cell = new PdfPCell(new Phrase(objectValue.toString(), dataFont));
					try {
						// Values that parse as a number are right-aligned, and text such as "PASS"
						// or "NA" is centered.
						Float tempFloat = new Float(objectValue.toString());
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					} catch (NumberFormatException e) {
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					}
					// Auto-status columns are colored by their own value in full strength. Other
					// columns take the pale WARN or FAIL color from the metric's status. PASS and
					// unknown statuses keep the default background.
					if (metric.startsWith("Auto")) {
						if (objectValue.toString().equals("PASS")) {
							cell.setBackgroundColor(STATUS_COLUMN_PASS_COLOR);
						} else if (objectValue.toString().equals("WARN")) {
							cell.setBackgroundColor(STATUS_COLUMN_WARN_COLOR);
						} else if (objectValue.toString().equals("FAIL")) {
							cell.setBackgroundColor(STATUS_COLUMN_FAIL_COLOR);
						}
					} else {
						if (objectStatus.toString().equals("WARN")) {
							cell.setBackgroundColor(DATA_CELL_WARN_COLOR);
						} else if (objectStatus.toString().equals("FAIL")) {
							cell.setBackgroundColor(DATA_CELL_FAIL_COLOR);
						}
					}
					cell.setPadding(3);
					table.addCell(cell);
				}
			}
		}
		docMap.put("Sample QC Summary Table", table);
	}
	
	/**
	 * Builds the cover page from the constructor's metadata and today's date in yyyy-MM-dd form,
	 * using the system clock and time zone. A failure to add a paragraph is printed and the
	 * remaining cover paragraphs are skipped.
	 */
	public void writeCoverPage()
	{
		Date today = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(today);
		Font type = new Font(Font.FontFamily.HELVETICA, 24);
		Font type2 = new Font(Font.FontFamily.HELVETICA, 18);
		Font type3 = new Font(Font.FontFamily.HELVETICA, 12);
		Paragraph paragraph = new Paragraph();
		paragraph.setSpacingBefore(150);
		paragraph.setSpacingAfter(15);
		paragraph.setAlignment(Element.ALIGN_CENTER);
		paragraph.add(new Chunk("Project " + this.id, type));
		
		Paragraph paragraph2 = new Paragraph();
		paragraph2.setSpacingAfter(25);
		paragraph2.setAlignment(Element.ALIGN_CENTER);
		paragraph2.add(new Chunk("QC Metrics Report" + "\n", type2));
			
		Paragraph today_date = new Paragraph();
		today_date.setSpacingAfter(25);
		today_date.setAlignment(Element.ALIGN_CENTER);
		today_date.add(new Chunk(date + "\n", type3));
		
		Paragraph paragraph3 = new Paragraph();
		paragraph3.setSpacingAfter(25);
		paragraph3.setAlignment(Element.ALIGN_CENTER);
		paragraph3.add(new Chunk("Example Research Institute" + "\n", type2));
		paragraph3.add(new Chunk("Bioinformatics Core", type2));
		
		Paragraph paragraph4 = new Paragraph();
		paragraph4.setSpacingAfter(25);
		paragraph4.setAlignment(Element.ALIGN_CENTER);
		paragraph4.add(new Chunk("\n\n\n\n\n", type3));
		paragraph4.add(new Chunk("Assay: " + this.assay+ "\n", type3));
		paragraph4.add(new Chunk("Pipeline: " + this.pipeline + "\n", type3));
		paragraph4.add(new Chunk("Version: " + this.pipelineVersion + "\n", type3));
		paragraph4.add(new Chunk("Pipeline run number: " + this.runNum + "\n", type3));
		paragraph4.add(new Chunk("PI: " + this.pi + "\n", type3));
		paragraph4.add(new Chunk("PI email: " + this.piID + "\n", type3));
		paragraph4.add(new Chunk("Investigator: " + this.inv + "\n", type3));
		paragraph4.add(new Chunk("Investigator email: " + this.invID + "\n", type3));	
		try
		{
			// The order of adds sets the page layout. The organization block comes first, then the
			// project title 150 points lower, then the report title, the date and the metadata
			// block after five blank lines.
			reportPDF.add(paragraph3);
			reportPDF.add(paragraph);
			reportPDF.add(paragraph2);
			reportPDF.add(today_date);			
			reportPDF.add(paragraph4);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void writePlotDescriptions() {
		// Starts a new page headed "Plot descriptions". The heading carries the destination the
		// contents would link to, and the fixed descriptions and reference lines follow in order.
		this.reportPDF.newPage();
		Chunk chunk = new Chunk("Plot descriptions");
		chunk.setLocalDestination("Plot descriptions");
		Paragraph pp = new Paragraph(chunk);
		pp.setAlignment(Element.ALIGN_CENTER);
		try {
			// A failed heading is printed, and the descriptions are still added below it.
			this.reportPDF.add(pp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String RNASEQC = "RSeQC";
		String PICARD = "PICARD";
		String currentTool = RNASEQC;
		
		// Each description is added straight to the document as its own paragraph in this order.
		// The labels are not tied to REPORT_ELEMENTS.
		addPlotDescription("BAM Stats", "Uniquely mapped reads are determined from mapping quality, "
				+ "which is a measure of the probability that a read was mispaced. "
				+ "NOTE: this is different than sequence quality, which is a measure of the "
				+ "probability that base calls were incorrect.", RNASEQC);
		addPlotDescription("Alignment Summary", "ENTER DESC HERE", PICARD);
		addPlotDescription("Alignment Distribution", "ENTER DESC HERE", PICARD);
		addPlotDescription("Normalized Coverage", "ENTER DESC HERE", PICARD);
		addPlotDescription("Read Distribution", "These plots show how mapped reads were "
				+ "distributed across genome features. When genome features overlap, "
				+ "they are prioritized in the following order: CDS exones > UTR exons > introns > "
				+ "intergenic regions.", RNASEQC);
		addPlotDescription("Coverage Uniformity (5'/3' bias)", "Median CV coverage is the median coefficient of variation (CV) or stdev/mean"
				+ " for coverage values of the 1000 most highly expressed transcripts. Ideally, "
				+ "this value will be zero; Median 5' bias and Median 3' bias are calculated "
				+ "using the 1000 most hightly expressed transcripts. Individual transcript bias "
				+ "is the mean coverage of the 5 or 3 prime-most 100 bases divided by the mean "
				+ "coverage of the whole transcript; Median 5' to 3' bias is the ratio of "
				+ "coverage at the 5 prime end to the 3 prime end based on the 1000 most "
				+ "highly expressed transcripts.", PICARD);
		addPlotDescription("Insertion Profiles", "distributions of inserted "
				+ "nucleotides across reads", RNASEQC);
		addPlotDescription("Deletion Profiles", "distributions of deleted "
				+ "nucleotides across reads", RNASEQC);
		addPlotDescription("Clipping Profiles", "distributions of clipped "
				+ "nucleotides across reads", RNASEQC);
		addPlotDescription("Mismatch Profiles", "distributions of mismatches across reads", RNASEQC);
		addPlotDescription("Duplication rate", "Duplication rate is determined using both "
				+ "a sequence-based method and a mapping-based method. In the sequence-based "
				+ "method, reads are determined to be duplicated when they have the same exact "
				+ "sequence. In the mapping-based method, reads are determined to be duplicated "
				+ "when they map to exactly the same genomic location. Splice reads are "
				+ "determined to be duplicated when they map to the same starting position and "
				+ "splice the same way.", RNASEQC);
		addPlotDescription("Nucleotide vs Cycle", "Ideally, the genome is random and "
				+ "RNA-seq reads are randomly sampled, resulting in each position of reads "
				+ "containing 25% A, 25% C, 25% G and 25% T. Any overrepresentation of certain "
				+ "patterns at the 5' ends of reads due to random priming will be revealed on "
				+ "these plots.", RNASEQC);
		addPlotDescription("Splice Events", "Detected splice events are compared to "
				+ "the reference gene model. An RNA read can be spliced multiple times and "
				+ "each time is called a splice event.", RNASEQC);
		addPlotDescription("Splice Junctions", "Detected splice junctions are "
				+ "compared to the reference gene model. Multiple splice events spanning the "
				+ "same intron can be consolidated and the resulting unit is called a splice "
				+ "junction.", RNASEQC);
		addPlotDescription("Junction Saturation", "All annotated splice junctions should be "
				+ "rediscovered from a saturated RNA-seq data set; if not, downstream "
				+ "alternative splicing analysis will be affected due to the absence of "
				+ "low-abundance splice junctions. Alignments were resampled in bins of 5%, of "
				+ "total alignments, 10%, 15%, etc., and splice junctions from each subset were "
				+ "detected and compared to the reference gene model.", RNASEQC);
		addPlotDescription("Inner Distance", "(paired-end data only) inner distance or "
				+ "insert size between two paired RNA reads, the mRNA fragment length between "
				+ "two paired fragments", RNASEQC);
		
		Font bold = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
		Font normal = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);
		// A bold heading followed by one reference line per tool.
		Paragraph firstParagraph = new Paragraph(new Chunk("More information:\n", bold));
		firstParagraph.setSpacingBefore(30);
		firstParagraph.setSpacingAfter(10);
		Paragraph secondParagraph = new Paragraph();
		secondParagraph.setSpacingBefore(5);
		secondParagraph.setSpacingAfter(5);
		secondParagraph.add(new Chunk("http://rseqc.sourceforge.net/\n", normal));
		secondParagraph.add(new Chunk("https://broadinstitute.github.io/picard/picard-metric-definitions.html\n", normal));
		// A failure here is printed. The document is still closed by writePDF afterwards.
		try {
			this.reportPDF.add(firstParagraph);
			this.reportPDF.add(secondParagraph);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Changes only the stored name. The output file was already opened in the constructor under
	 * the name built there.
	 */
	public void setReportPDFname(String reportPDFname) {
		this.reportPDFname = reportPDFname;
	}
	
	/**
	 * Returns the stored name, which unless changed is "Proj_" + id + "_QC_Report.pdf".
	 */
	public String getReportPDFname() {
		return reportPDFname;
	}
}
