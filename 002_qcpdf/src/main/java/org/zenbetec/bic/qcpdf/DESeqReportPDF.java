/*
 * Builds a landscape Letter PDF report of differential expression figures: a cover page, a
 * clickable contents page, then one section per figure group. Figure files from two directories
 * are sorted by path, and each one is sorted into a group by name fragments. The first page of
 * each figure is imported as an image and placed in a per-group table kept in docMap. The document
 * must be open before figures are imported, and docMap must be filled before the contents page is
 * written, because that page counts each table's page span. writePDF runs these steps in that
 * order.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Create it with the constructor, which already creates the output file, then call writePDF once
 * to fill and close the document.
 */
public class DESeqReportPDF {
  
  String[] reportImgNames;
  
  /**
   * Page event that draws a page number centred below the text area at the end of every page; the
   * cover page gets a blank space instead of a number.
   */
  class MyFooter extends PdfPageEventHelper {
    Font footerFont = new Font(Font.FontFamily.UNDEFINED, 8);

    public void onEndPage(PdfWriter writer, Document document) {
      PdfContentByte cb = writer.getDirectContent();
      Phrase footer = null;
      if(writer.getPageNumber() > 1 ) {
        // The printed number is the writer page minus one, so the contents page shows 1 and the
        // first section shows 2.
        footer = new Phrase(Integer.toString(writer.getPageNumber() - 1), footerFont);
      } else {
        footer = new Phrase(" ", footerFont);
      }
      
      // The x value is half the text width plus the left margin, which is the page centre: with
      // margins 15 and 15 on a 792-point-wide page, (777 - 15) / 2 + 15 = 396. The y value is 10
      // points below the bottom margin line.
      ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
          footer,
          (document.right() - document.left()) / 2 + document.leftMargin(),
          document.bottom() - 10, 0);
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
  private String clusterDir;
  private String deFiguresDir;
  private String reportPDFname;
  private String outputDir;
  private String numberOfSamples;
  private Document reportPDF;
  private PdfWriter writer;
  /**
   * Maps each REPORT_ELEMENTS entry to the table printed for that section; an empty one-column
   * table stands for a group with no figures.
   */
  private Map<String,PdfPTable> docMap = new HashMap<String,PdfPTable>();
  
  private static final BaseColor TABLE_SUMMARY_COLOR = new BaseColor(230, 230, 230);
  private static final BaseColor TABLE_HEADER_COLOR = new BaseColor(200, 200, 200);
  private static final BaseColor STATUS_COLUMN_PASS_COLOR = new BaseColor(50, 205, 50);
  private static final BaseColor STATUS_COLUMN_WARN_COLOR = new BaseColor(255, 255, 102);
  private static final BaseColor STATUS_COLUMN_FAIL_COLOR = new BaseColor(255, 0, 0);
  private static final BaseColor DATA_CELL_WARN_COLOR = new BaseColor(255, 255, 200);
  private static final BaseColor DATA_CELL_FAIL_COLOR = new BaseColor(255, 225, 225);
  
  private static final Font captionFont = new Font(Font.FontFamily.HELVETICA, 10);
  private static final Font header = new Font(Font.FontFamily.HELVETICA, 24);
  private static final Font header2 = new Font(Font.FontFamily.HELVETICA, 18);
  private static final Font header3 = new Font(Font.FontFamily.HELVETICA, 12);
  private static final Font tableHeaderFont = new Font(Font.FontFamily.HELVETICA, 8);
  private static final Font dataFont = new Font(Font.FontFamily.HELVETICA, 8);
  /**
   * White text on the white page, used for section titles that must still carry a link target but
   * should not be visible.
   */
  private static final Font hiddenFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, BaseColor.WHITE);

  // List of report elements to be included in the table of contents and final report
  private static final List<String> REPORT_ELEMENTS = 
      Arrays.asList("Hierarchical Clustering", "MDS", "PCA", "Dispersion Estimates",
                    "Heatmap Top 50 genes", "Sample to Sample Distances", "MA plots",
                    "pval histograms", "DE heatmaps");
  
  // Names used for anchors in the report
  private static final List<String> ELEMENT_NAMES = 
      Arrays.asList("hclust", "mds", "pca", "disp", "top50", "s2s", "de", "ma", "pval");

  /**
   * The fields are only stored; no argument is checked here.
   */
  public DESeqReportPDF(String id, String pi, String piID, String inv, String invID,
      String assay, String runNum, String numberOfSamples, String pipeline, String pipelineVersion,
      String clusterDir, String deFiguresDir, String outputDir)
      throws FileNotFoundException, DocumentException {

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
    this.clusterDir = clusterDir;
    this.deFiguresDir = deFiguresDir;
    // The file name is fixed from the id; setReportPDFname later changes only this field, not the
    // file already opened below.
    this.reportPDFname = "Proj_" + this.id + "_Differential_Analysis_Report.pdf";
    this.outputDir = outputDir;

    // Rotating Letter gives a 792 by 612 point landscape page.
    this.reportPDF = new Document(PageSize.LETTER.rotate());

    // The output stream is opened here, so the file is created or truncated at construction; a
    // missing or unwritable outputDir throws FileNotFoundException.
    writer =
        PdfWriter.getInstance(this.reportPDF, new FileOutputStream(outputDir + "/"
            + this.reportPDFname));

  }
  
  /**
   * This is the main body of the DESeqReportPDF class
   * Contents added to the pdf document are here and follow the order in which they will appear in the final report
   */
  public void writePDF() {
    try {
      // With strict image sequence, iText keeps images in the order they are added instead of
      // holding back one that does not fit and placing later content first.
      writer.setStrictImageSequence(true);

      MyFooter event = new MyFooter();
      writer.setPageEvent(event);

      PdfPTable htmlTable = new PdfPTable(1);
      htmlTable.setWidthPercentage(90);
      htmlTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
      // Margins are left 15, right 15, top 20 and bottom 20, which leaves 762 by 572 points of
      // usable area; every later width and page-span figure relies on them.
      reportPDF.setMargins(15, 15, 20, 20);
      // The document has to be open before createFigureTables, because importing figure pages goes
      // through the writer.
      reportPDF.open();

      // initialize doc map
      initializeDocMap();
      
      // create figure tables
      createFigureTables();
      
      // Add cover page
      writeCoverPage();
      
      // Add table of contents
      writeTableOfContents();
      
      // Add tables from docMap to reportPDF in the order listed in REPORT_ELEMENTS
      for(String element : REPORT_ELEMENTS) {
        if(getPageSpan(docMap.get(element)) > 0) {  // Only add to report if figures were created
          // Each section starts on a fresh page, matching the contents page, which adds whole page
          // spans to compute section numbers.
          reportPDF.newPage();
          reportPDF.add(docMap.get(element));
        }
      }
      
      reportPDF.close();

    } catch (Exception e) {
      // Any failure is printed, the unfinished file is closed and the caller gets the error.
      e.printStackTrace();
      try {
        writer.getOs().close();
      } catch (IOException closeError) {
        // the failure above is the one reported
      }
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Writes a table of contents (TOC) for the report PDF.
   * 
   * @throws IOException
   * @throws DocumentException
   */
  public void writeTableOfContents() throws IOException, DocumentException {

    // Begins the page after the cover; the contents list is expected to fit on this one page.
    reportPDF.newPage();
    // Because the footer shows writer page minus one, the cover shows nothing, this page shows 1,
    // and the first listed section lands on 2.
    int startingPageNum = 2;  // After cover page

    PdfPTable table1 = new PdfPTable(2);
    // Four times each margin is taken off the page width: 792 - 60 - 60 gives a 672-point table.
    table1.setTotalWidth((reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() * 4)
        - (reportPDF.rightMargin() * 4));

    table1.setLockedWidth(true);

    table1 = addTableTitle(table1, "Report Contents", "Report Contents");
    
    for(String element : REPORT_ELEMENTS) {
      // An empty group table has height 0, so it spans 0 pages and is left out of the list.
      if(getPageSpan(docMap.get(element)) > 0) {  // Printed element (table) has at least one page
        Chunk chunk = new Chunk(element);
        // Both the name and its number link to the local destination named after the group, which
        // createFigureTables sets on the group title.
        chunk.setLocalGoto(element);
        Paragraph p = new Paragraph(chunk);
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(PdfPCell.NO_BORDER);
        table1.addCell(cell);
        chunk = new Chunk(Integer.toString(startingPageNum), header3);
        chunk.setLocalGoto(element);
        p = new Paragraph(chunk);
        cell = new PdfPCell(p);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(PdfPCell.NO_BORDER);
        table1.addCell(cell);
        
        // For example, if clustering spans 1 page and MDS spans 2, clustering is listed at 2, MDS
        // at 3 and the next section at 5.
        startingPageNum += getPageSpan(docMap.get(element)); // Page number for printing subsequent elements
      }
    }

    reportPDF.add(table1);
  }

  /**
   * Creates a PdfPTable containing the figures (images) for each differential expression analysis result. 
   * 
   * @throws IOException
   * @throws DocumentException
   */
  public void createFigureTables() throws IOException, DocumentException {
    
    int x = 0;  int figCount = 1;
    
    DecimalFormat df = new DecimalFormat("##");
    
    // One list of single-figure tables per report group, filled in sorted file order.
    Map<String, ArrayList<PdfPTable>> figTables = new HashMap<String, ArrayList<PdfPTable>>();

    // Initialize figure tables
    for (String element : REPORT_ELEMENTS) {
      figTables.put(element, new ArrayList<PdfPTable>());
    }

    // Create array of file paths
    File dir = new File(clusterDir);
    // Both directories must exist; listFiles returns null for a missing directory and the length
    // lookup then throws.
    File[] files1 = dir.listFiles();
    dir = new File(deFiguresDir);
    File[] files2 = dir.listFiles();
    String[] figNames = new String[files1.length + files2.length];

    int pos = 0;
    for (File f : files1) {
      figNames[pos] = f.toString();
      pos++;
    }
    for (File f : files2) {
      figNames[pos] = f.toString();
      pos++;
    }
    // Paths are sorted as plain strings, so the figures from both directories are interleaved and
    // each group's figures appear in path order.
    Arrays.sort(figNames);

    // Loop through figure files, convert pdfs to image objects
    for (String figName : figNames) {
      try {
        PdfReader reader = new PdfReader(figName);
        // Only page 1 of each figure PDF is imported and wrapped as an image.
        Image page = Image.getInstance(writer.getImportedPage(reader, 1));
        // The imported page is written out now, so the figure file can be closed.
        writer.freeReader(reader);
        reader.close();

        final float scaleAbsoluteBy = 95;
        float pdfScale =
            ((reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin()) - x)
                / page.getWidth() * scaleAbsoluteBy;
        
        String captionText = "";
        String group = "";
        
        // The checks run in order, and the first match wins: the top-50 heatmap is tested before
        // the general heatmap case, and "_pval" before "_MA". Files matching none are skipped.
        if (figName.endsWith("counts_scaled_hclust.pdf")) {
          System.out.println("\tAdding hierarchical clustering of scaled counts");
          group = "Hierarchical Clustering";
        } else if (figName.endsWith("counts_scaled_MDS.pdf")) {
          System.out.println("\tAdding MDS clustering of scaled counts");
          group = "MDS";
        } else if (figName.contains("_dispersion_estimates_")) {
          System.out.println("\tAdding dispersion estimates");
          group = "Dispersion Estimates";
          // Adding 22, the length of "_dispersion_estimates_", starts the caption just after that
          // marker; a name ending "_dispersion_estimates_ctrl.pdf" gives the caption "ctrl".
          captionText = figName.substring(figName.indexOf("_dispersion_estimates_") + 22, figName.indexOf(".pdf"));
        } else if (figName.contains("_heatmap_50_most_highly_expressed_genes.pdf")) {
          System.out.println("\tAdding heatmap of most highly expressed genes");
          group = "Heatmap Top 50 genes";
        } else if (figName.contains("_sample_to_sample_distances")) {
          System.out.println("\tAdding sample to sample distances");
          group = "Sample to Sample Distances";
        } else if (figName.contains("_PCA.pdf")) {
          System.out.println("\tAdding PCA plot");
          group = "PCA";
        } else if (figName.contains("_pval")) {
          System.out.println("\tAdding pval histograms");
          group = "pval histograms";
          // Adding 16 skips "_pval_histogram_". A name that matches "_pval" but lacks that marker
          // or ".pdf" can make substring throw StringIndexOutOfBoundsException, which the catch
          // below does not handle.
          captionText = figName.substring(figName.indexOf("_pval_histogram_") + 16, figName.indexOf(".pdf"));
        } else if (figName.contains("_MA")) {
          System.out.println("\tAdding MA plots");
          group = "MA plots";
          // Adding 8 skips "_MAplot_"; the same marker and ".pdf" rule applies as for the pval
          // captions.
          captionText = figName.substring(figName.indexOf("_MAplot_") + 8, figName.indexOf(".pdf"));
        } else if (figName.contains("_heatmap_") & figName.contains("_vs_")) {
          System.out.println("\tAdding differential expression heatmaps");
          group = "DE heatmaps";
        } else {
          continue;
        }
        
        PdfPTable tmpTable = new PdfPTable(1);
        PdfPCell pageCell = new PdfPCell();

        Float maxCellWidth = reportPDF.getPageSize().getWidth() - reportPDF.leftMargin() - reportPDF.rightMargin();
        
        
        // The pattern is anchored at the start, so it matches "Dispersion Estimates", "pval
        // histograms" and "MA plots". These get a quarter-width cell, 762 / 4 = 190.5 points, and
        // the image is scaled to fit it.
        if(group.matches("(Dispersion|pval|MA).*")) {
          // Resize images based on group type (small figures in report get scaled differently)
          maxCellWidth = maxCellWidth/4;
          pageCell = new PdfPCell(page, true);
         
        } else {
          // 572 points of usable height minus 85 gives 487 points, used as the height for the
          // full-size clustering and MDS figures.
          Float maxHeight =
            reportPDF.getPageSize().getHeight() - reportPDF.topMargin()
                - reportPDF.bottomMargin() - 85;

          if(group.matches("(Sample to Sample|Heatmap Top|PCA|DE heatmaps).*")) {
            // Heatmaps, distances and PCA are forced to 490 by 470 points, whatever the source
            // aspect ratio.
            page.scaleAbsolute(490, 470);
          } else {
            page.scaleAbsolute(700, maxHeight);
          }
          // Passing false keeps the image at the size just set rather than fitting it to the cell.
          pageCell = new PdfPCell(page, false);
          
        }
        
        tmpTable.setTotalWidth(maxCellWidth);
        tmpTable.setLockedWidth(true);

        pageCell.setBorder(PdfPCell.NO_BORDER);
        pageCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        tmpTable.addCell(pageCell);
        
        // A blank spacer row sits between the figure and its caption; the caption is empty for
        // groups that don't derive one from the file name.
        PdfPCell captionCell = new PdfPCell(new Phrase("\n\n", captionFont));
        captionCell.setBorder(PdfPCell.NO_BORDER);
        tmpTable.addCell(captionCell);
        captionCell = new PdfPCell(new Phrase(captionText, captionFont));
        captionCell.setBorder(PdfPCell.NO_BORDER);
        captionCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        tmpTable.addCell(captionCell);
        
        figCount++;
        try { figTables.get(group).add(tmpTable); } catch (NullPointerException e) { e.printStackTrace(); }
      } catch(IllegalArgumentException | IOException e) {
        // An unreadable file is reported and skipped, and the remaining figures are still
        // processed.
        System.err.println("ERROR reading file: " + figName);

      }
    }
 
    // Loop through group names, adding group captions/figures to "docs" and then updating docMap
    for (String group : REPORT_ELEMENTS) {
      
      if (group.matches("Plot descriptions")) {
        continue;
      }
      // Groups with no figures keep the empty table from initializeDocMap, so they get no page and
      // no contents entry.
      if (figTables.get(group).isEmpty()) {
        continue;
      }
      
      Boolean hideTitle = false;
      int ncols = 4;
      
      // Adjust number of columns based on size/number of figures in the group
      if (group.matches(".*(Hierarchical|MDS|PCA|Heatmap|Distance|DE).*")) {
        hideTitle = true;
        ncols = 1;
      } else if (figTables.get(group).size() < 4 && figTables.get(group).size() > 0) {
        // Small groups get one column per figure, for example 3 pval histograms give 3 columns,
        // and groups of 4 or more stay at 4 columns.
        ncols = figTables.get(group).size();
      }
      
      PdfPTable groupTable = new PdfPTable(ncols);
      groupTable.setTotalWidth(reportPDF.getPageSize().getWidth() - reportPDF.leftMargin()
          - reportPDF.rightMargin());
      groupTable.setLockedWidth(true);
      // Asks iText to move the whole group table to the next page rather than split it, when it
      // fits on one page.
      groupTable.setKeepTogether(true);
      groupTable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
      Chunk tmpChunk = new Chunk(group);
      if(hideTitle) {
        tmpChunk.setFont(hiddenFont);
      }
      // The destination name is the group name itself, which is what the contents links target; a
      // hidden title still receives the link.
      tmpChunk.setLocalDestination(group);
      Paragraph p = new Paragraph(tmpChunk);
      PdfPCell cell = new PdfPCell(p);
      cell.setBorder(PdfPCell.NO_BORDER);
      cell.setColspan(ncols);
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      groupTable.addCell(cell);

      PdfPCell captionCell = new PdfPCell(new Phrase("\n\n", captionFont));
      captionCell.setBorder(PdfPCell.NO_BORDER);
      captionCell.setColspan(ncols);
      groupTable.addCell(captionCell);

      for (PdfPTable tmp : figTables.get(group)) {
        PdfPCell pageCell = new PdfPCell(tmp);
        pageCell.setBorder(PdfPCell.NO_BORDER);
        pageCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        groupTable.addCell(pageCell);
      }
      
      // Pads the last partial row of figures with default cells, which have no border, so that row
      // is complete and gets printed.
      groupTable.completeRow();
      captionCell = new PdfPCell(new Phrase("\n\n", captionFont));
      captionCell.setBorder(PdfPCell.NO_BORDER);
      if(figTables.get(group).size() > 0) {
        // The span is the remainder of figures over columns, for example 6 figures in 4 columns
        // give a span of 2.
        captionCell.setColspan(figTables.get(group).size() % ncols);
      }
      groupTable.addCell(captionCell);
      
      // Replaces the empty placeholder from initializeDocMap; the locked width set above lets
      // getPageSpan read a real total height.
      docMap.put(group, groupTable);
    }
  }
  
  /**
   * Returns a simple paragraph object with center aligned text
   * 
   * @return Paragraph
   */
  public Paragraph getCaptionParagraph() {

    // Returns an empty centred paragraph for the caller to fill.
    Paragraph p = new Paragraph();
    p.setAlignment(Element.ALIGN_CENTER);
    return p;

  }
  
  /**
   * Returns a data cell with proper formatting
   * 
   * @return PdfPCell
   */
  public PdfPCell getDataCell(Phrase cellData) {

    // The cell uses 3 points of padding and no other styling.
    PdfPCell cell = new PdfPCell(cellData);
    cell.setPadding(3);
    return cell;

  }

  /**
   * Returns a header cell with proper formatting
   * 
   * @return PdfPCell
   */
  public PdfPCell getHeaderCell(Phrase cellData) {

    PdfPCell cell = new PdfPCell(cellData);
    cell.setPadding(3);
    // Same as getDataCell but with the grey header background.
    cell.setBackgroundColor(TABLE_HEADER_COLOR);
    return cell;

  }

  /**
   * Appends two full-width rows to the given table and returns the same table: the centred title,
   * then a one-space line.
   */
  public PdfPTable addTableTitle(PdfPTable table, String title, String contents) {

    PdfPCell captionCell = new PdfPCell(new Phrase(title, header3));
    captionCell.setColspan(table.getNumberOfColumns());
    captionCell.setBorder(PdfPCell.NO_BORDER);
    captionCell.setHorizontalAlignment(Element.ALIGN_CENTER);
    table.addCell(captionCell);

    Paragraph p = new Paragraph();
    Chunk tmpChunk;
    // The contents page passes "Report Contents", which needs no link target.
    if (contents.equals("Report Contents")) {
      tmpChunk = new Chunk(" ", header3);
      p.add(tmpChunk);
    } else {
      tmpChunk = new Chunk(" ", header3);
      // Otherwise the target name is taken from ELEMENT_NAMES at the same index as contents in
      // REPORT_ELEMENTS; contents that are not in the list give index -1, and get throws
      // IndexOutOfBoundsException.
      tmpChunk.setLocalDestination(ELEMENT_NAMES.get(REPORT_ELEMENTS.indexOf(contents)));
      p.add(tmpChunk);
    }

    captionCell = new PdfPCell(p);
    captionCell.setColspan(table.getNumberOfColumns());
    captionCell.setBorder(PdfPCell.NO_BORDER);
    table.addCell(captionCell);

    return table;
  }
  
  /**
   * Adds a paragraph at the document's current position with the title in bold, followed by "
   * (numbering) - description" in regular text; a failure to add is printed and ignored.
   */
  public void addPlotDescription(String title, String description, String numbering) {
    
    Paragraph p = new Paragraph();
    p.setSpacingBefore(5);
    p.setSpacingAfter(5);
    
    Font tmpFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
    Font tmpFont2 = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);
    
    Chunk tmpChunk = new Chunk(title, tmpFont);
    p.add(tmpChunk);
    tmpChunk = new Chunk(" (" + numbering + ") - " + description + "\n", tmpFont2);
    p.add(tmpChunk);
    
    try { reportPDF.add(p); } catch (Exception e) { e.printStackTrace(); }
    
  }
  
  /**
   * Writes a cover page for the report PDF.
   */
  public void writeCoverPage() {
    
    // The cover shows the date the report is generated, formatted as year-month-day.
    Date d = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String todayDate = sdf.format(d);
    
    Font header = new Font(Font.FontFamily.HELVETICA, 24);
    Font header2 = new Font(Font.FontFamily.HELVETICA, 18);
    Font header3 = new Font(Font.FontFamily.HELVETICA, 12);
    
    // Write report contents to each section in the report
    Paragraph p1 = new Paragraph();
    // The large spacing before pushes the project title down the page.
    p1.setSpacingBefore(150);
    p1.setSpacingAfter(15);
    p1.setAlignment(Element.ALIGN_CENTER);
    Chunk tmpChunk = new Chunk("Project " + this.id, header);
    p1.add(tmpChunk);

    Paragraph p2 = new Paragraph();
    p2.setSpacingAfter(25);
    p2.setAlignment(Element.ALIGN_CENTER);
    tmpChunk = new Chunk("Differential Expression Analysis Report\n", header2);
    p2.add(tmpChunk);
    
    Paragraph p3 = new Paragraph();
    p3.setSpacingAfter(25);
    p3.setAlignment(Element.ALIGN_CENTER);
    tmpChunk = new Chunk(todayDate + "\n", header3);
    p3.add(tmpChunk);
    
    Paragraph p4 = new Paragraph();
    p4.setSpacingAfter(25);
    p4.setAlignment(Element.ALIGN_CENTER);
    tmpChunk = new Chunk("Example Research Institute\n", header2);
    p4.add(tmpChunk);
    tmpChunk = new Chunk("Bioinformatics Core", header2);
    p4.add(tmpChunk);

    Paragraph p5 = new Paragraph();
    p5.setSpacingAfter(25);
    p5.setAlignment(Element.ALIGN_CENTER);
    tmpChunk = new Chunk("\n\n\n\n\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("Assay: " + this.assay + "\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("Pipeline: " + this.pipeline + "\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("Version: " + this.pipelineVersion + "\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("Pipeline run number: " + this.runNum + "\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("PI: " + this.pi + "\n", header3);
    p5.add(tmpChunk);
    // The email lines show the piID and invID values passed to the constructor.
    tmpChunk = new Chunk("PI email: " + this.piID + "\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("Investigator: " + this.inv + "\n", header3);
    p5.add(tmpChunk);
    tmpChunk = new Chunk("Investigator email: " + this.invID + "\n", header3);
    p5.add(tmpChunk);
    
    try {
      
      // The organisation block is added before the title, so it prints at the top of the cover
      // page and the spaced-down title follows it.
      reportPDF.add(p4);
      reportPDF.add(p1);
      reportPDF.add(p2);
      reportPDF.add(p3);
      reportPDF.add(p5);
      
    } catch (Exception e) {
      
      // A failure here is printed and the report continues without the cover content.
      e.printStackTrace();
      
    }
    
  }
  
  /**
   * Initialize map of PdfPTable using REPORT_ELEMENTS such that the order of
   * elements inserted into the final report will follow the order listed in REPORT_ELEMENTS.
   */
  public void initializeDocMap() {
    
    // Every group gets an empty table first, so docMap.get never returns null for a listed group
    // and groups without figures span 0 pages.
    for(String element : REPORT_ELEMENTS) {
      docMap.put(element, new PdfPTable(1));
    }
    
  }
  
  /**
   * Returns the number of pages that a figure spans.
   * 
   * Calculated by getting the total height of the figures described by the input table,
   * dividing that by the height of each page inside its top and bottom margins, and rounding up
   * the next whole value.
   * 
   * @param table input PdfPTable used to calculate the page span
   * @return Number of pages that the figures in this table will span.
   */
  public int getPageSpan(PdfPTable table) { return (int) Math.ceil(table.getTotalHeight()/(reportPDF.getPageSize().getHeight() - reportPDF.topMargin() - reportPDF.bottomMargin())); }

  /**
   * Changes only the stored name; the output file was already opened under the name built in the
   * constructor.
   */
  public void setReportPDFname(String reportPDFname) { this.reportPDFname = reportPDFname; }

  public String getReportPDFname() { return this.reportPDFname; }
  
}
