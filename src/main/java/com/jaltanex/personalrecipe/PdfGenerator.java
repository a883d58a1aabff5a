/*
 * Writes one recipe as a PDF file, using iText, to a folder on external storage. set_values must
 * be called first with non-null strings, because generate_pdf and its helpers read the title,
 * ingredients, directions and image path from those fields. generate_pdf prepares the language
 * detector and the file, then adds the title, the image if a path was given, the ingredients and
 * the directions, in that order. For each section the detected language picks the layout: "ar" or
 * "fa" text goes in a borderless one-cell table with right-to-left run direction and an embedded
 * font from the assets, and other text goes in plain paragraphs.
 */
package com.jaltanex.personalrecipe;

import android.content.Context;
import android.os.Environment;

import com.cybozu.labs.langdetect.LangDetectException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class PdfGenerator {


	private File file_document;
	
	private String path = Environment.getExternalStorageDirectory().getPath()+File.separator;
	private String app_directory ="Personal Recipe"+File.separator;

	private String title;
	private String ingredients;
	private String how_to;
	private String image_path;
	private String document_name;
	
	/**
	 * Used for left-to-right section labels; content_font below is used for left-to-right section
	 * text.
	 */
	private Font lable_font  = new Font(Font.FontFamily.TIMES_ROMAN, 18,
			Font.BOLD, BaseColor.BLUE);
	private Font content_font = new Font(Font.FontFamily.TIMES_ROMAN, 18,
			Font.NORMAL, BaseColor.BLACK);
	
    /**
     * Shared by the right-to-left helpers, each of which reloads it before use; when loading fails
     * the error is only logged and the field keeps whatever it held before.
     */
    private  BaseFont bf = null;
    
	
	public void set_values(String Title, String Ingredients, String How_to,String Image) {
		this.title = Title;
		this.ingredients = Ingredients;
		this.how_to = How_to;
		this.image_path = Image;
		
	}
	
	public boolean generate_pdf(Context c){
		
		DetectLanguages dl = new DetectLanguages();

		// A failure to initialise the detector is only logged, and generation carries on.
		try {
			dl.initialize_library(c);
		} catch (LangDetectException e) {
			e.printStackTrace();
		}
		
		String directory_name =path+app_directory+File.separator;
		// The title is the file name, with each character that a file name can't hold made a dash;
		// for the title Soup the file is Personal Recipe/Soup.pdf.
		document_name = title.replaceAll("[\\\\/:*?<>|]", "-") +".pdf";
		
		file_document = new File(directory_name,document_name);
		
		// The folder is created first, as on a fresh install nothing else has made it. A failure to
		// create the file is only logged; the FileOutputStream below then fails and lands in the
		// outer catch.
		file_document.getParentFile().mkdirs();
		if (!file_document.exists()) {
			try {
				file_document.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		// Any exception while writing the content, including one thrown by a helper, ends
		// generation with false; the caller only gets the boolean.
		try {
			
			Document document = new Document();
			
			
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(file_document));
			
			
			document.open();
			
			
			add_title(document,c,dl);
			
			// An empty image path means the recipe has no picture, so no image block is added.
			if (!image_path.isEmpty()) {
				add_image(document);
				}

			add_ingredients(document, writer,c,dl);
			
			add_how_to( document,writer,c,dl);
			
			
			
			
			document.close();

		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the detector's language code for the text, or an empty string when detection throws,
	 * which the callers then treat as left-to-right.
	 */
	private String detect_language(DetectLanguages dl,Context c, String text)  {
		
		String lang = "";
		
		try {
			
			lang = 	dl.detect_text(text);
			
		} catch (LangDetectException e) {
			e.printStackTrace();
		}
			
		
		
		return lang ;
	}
	
	private void add_title(Document document,Context c, DetectLanguages dl) throws DocumentException{
		
		
		String lang = detect_language(dl,c,title);
		
		
		
		// Only Arabic and Persian codes take the right-to-left layout; every other code, including
		// the empty one from a failed detection, takes the left-to-right one.
		if(lang.compareTo("ar")==0||lang.compareTo("fa")==0){
			add_RTL_title(document);
			
		}else{
			add_LTR_title(document);
		}
		
		
	}
	
	private void add_RTL_title(Document document) throws DocumentException{
		
		try {
			bf = BaseFont.createFont("assets/fonts/arial.ttf",BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (IOException e) {
			e.printStackTrace();
		}

		
Font myfont = new Font(bf,25,Font.BOLD,BaseColor.RED);
		
		
		Chunk c1 = new Chunk(title,myfont);
		
		Paragraph p1 = new Paragraph();
		 p1.setFont(myfont);
		 
		 p1.setAlignment(Paragraph.ALIGN_CENTER);
		 p1.add(c1);
		 
		
		 PdfPCell cell_rtl = new PdfPCell();

			cell_rtl.setBorder(0);
		 // A one-column, full-width table is used because iText applies a right-to-left run
		 // direction to table cells, not to paragraphs added straight to the document.
		 PdfPTable ta =  new PdfPTable(1);
		
	     ta.setWidthPercentage(100.0f);
	     ta.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

		 cell_rtl.addElement(p1);
		 // The two line breaks give the same spacing after the title as the two newlines in
		 // add_LTR_title.
		 cell_rtl.addElement(Chunk.NEWLINE);
		 cell_rtl.addElement( Chunk.NEWLINE);
		
		 ta.addCell(cell_rtl);
		 
		 document.add(ta);
		 		 
	}
	
	private void add_LTR_title(Document document) throws DocumentException{
		
		 Font myfont = new Font(Font.FontFamily.COURIER, 25, Font.BOLD,BaseColor.RED);
			
			Chunk c1 = new Chunk(title,myfont);
			
			Paragraph p1 = new Paragraph();
			
			p1.setAlignment(Paragraph.ALIGN_CENTER);		
			p1.add(c1);
		
			document.add(p1);
			
			document.add( Chunk.NEWLINE);
			document.add( Chunk.NEWLINE);
							 
	}
	
	private void add_image(Document document) throws DocumentException{
		
		Image img =null;
		try {
			img = Image.getInstance(image_path);
		} catch (MalformedURLException e) {
			System.out.println("ERROR\n"+e);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("ERROR\n"+e);
			e.printStackTrace();
		}
		
		// image could not be loaded; leave it out of the document
		if (img == null)
			return;
		
	 // Images over 340 wide or 255 high are scaled to a fixed box by shape: wider ones to 340x255,
	 // taller ones to 255x340, square ones to 340x340. For example, 1000x500 becomes 340x255, and
	 // a 300x300 image, being over 255 high, becomes 340x340.
	 if(img.getWidth()>340||img.getHeight()>255){
		 
		 if(img.getWidth()>img.getHeight())
			 img.scaleAbsolute(340, 255);
		 else if(img.getWidth()<img.getHeight())
			 img.scaleAbsolute(255, 340);
		 else 
			 img.scaleAbsolute(340, 340);

		 
	 }
		img.setAlignment(Image.ALIGN_CENTER);
		
		document.add(img);
		
					
		document.add( Chunk.NEWLINE);
		document.add( Chunk.NEWLINE);
		
	}
	
	private void add_ingredients(Document document,PdfWriter writer, Context c,DetectLanguages dl) throws DocumentException{
		
		String lang ="";
		// The section's language comes from the ingredients, or from the title when there are
		// none. The label is always written but the text only when present, so an empty list under
		// an Arabic title gives just the Arabic label.
		if(!ingredients.isEmpty()){

			lang = detect_language(dl, c, ingredients);
			
		}else{
			
			lang = detect_language(dl, c, title);
		}
		
		if(lang.compareTo("ar")==0||lang.compareTo("fa")==0){
			
			
			add_RTL_lable(document,writer,"مكونات:");
			
			if(!ingredients.isEmpty())
				add_RTL_text(document, writer, ingredients);
			
		}else{
			
			add_LTR_lable(document, "Ingredients:");
			
			if(!ingredients.isEmpty())
				add_LTR_text(document, ingredients);
			
		}
		
	}
	
	private void add_how_to(Document document,PdfWriter writer, Context c,DetectLanguages dl) throws DocumentException{
		
		String lang ="";
		// Same rule as for the ingredients: the directions decide the language, the title stands
		// in when they are empty, and then only the label is written.
		if(!how_to.isEmpty()){

			lang = detect_language(dl, c, how_to);
			
		}else{
			
			lang = detect_language(dl, c, title);
		}
		
		if(lang.compareTo("ar")==0||lang.compareTo("fa")==0){
			
			
			add_RTL_lable(document,writer,"طريقة الطهي:");
			
			if(!how_to.isEmpty())
				add_RTL_text(document, writer, how_to);
			
		}else{
			
			add_LTR_lable(document, "How to cook it (Directions):");
			
			if(!how_to.isEmpty())
				add_LTR_text(document, how_to);
			
		}
		
	}
	
	private void add_RTL_lable(Document document,PdfWriter writer,String lable) throws DocumentException{
		
		
		
	     
		try {
			bf = BaseFont.createFont("assets/fonts/arial.ttf",BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Size 25, bold and blue, set on the paragraph so that the plain Chunk added next takes
		// this font.
		Font lable_rtl_font = new Font(bf,25,Font.BOLD,BaseColor.BLUE);

		Paragraph head_p = new Paragraph(); // top paragraph
		head_p.setFont(lable_rtl_font);
		head_p.setAlignment(Paragraph.ALIGN_LEFT);
		head_p.add(new Chunk(lable));
		
				
				PdfPCell cell_rtl = new PdfPCell(); // add cell

				cell_rtl.setBorder(0);
				 PdfPTable ta =  new PdfPTable(1);
				
			     ta.setWidthPercentage(100.0f);
			     ta.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

				 cell_rtl.addElement(head_p);
				 cell_rtl.addElement(Chunk.NEWLINE);
								
				 ta.addCell(cell_rtl);
				 document.add(ta);

	
		 		 
	}
	
	/**
	 * Uses lable_font, so left-to-right labels are 18-point bold blue, against 25 points for
	 * right-to-left labels.
	 */
	private void add_LTR_lable(Document document,String lable) throws DocumentException{
		
		Paragraph lable_paragraph = new Paragraph();
		lable_paragraph.setFont(lable_font);
		lable_paragraph.add(lable);
		lable_paragraph.setAlignment(Paragraph.ALIGN_LEFT);
		
		document.add(lable_paragraph);
		document.add(Chunk.NEWLINE);
		
	}
	
	private void add_RTL_text(Document document,PdfWriter writer, String text) throws DocumentException{
		
	
		
		try {
			bf = BaseFont.createFont("assets/fonts/arial.ttf",BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Paragraph p1 = new Paragraph();
		
		// Same size as content_font, but built on the embedded font so that right-to-left glyphs
		// can be drawn.
		Font content_rtl_font = new Font(bf,18);
		
		 p1.setFont(content_rtl_font);
		 p1.setAlignment(Paragraph.ALIGN_LEFT); // ALINGNMENT
			
			Chunk c2 = new Chunk(text);
			p1.add(c2);
		
			 PdfPCell cell_rtl = new PdfPCell(); // add cell

				cell_rtl.setBorder(0);
			 PdfPTable ta =  new PdfPTable(1);
			
		     ta.setWidthPercentage(100.0f);
		     ta.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

			 cell_rtl.addElement(p1);
			 cell_rtl.addElement(Chunk.NEWLINE);
			 cell_rtl.addElement( Chunk.NEWLINE);
			
			 ta.addCell(cell_rtl);
			 
			 document.add(ta);

	}
	
	/**
	 * Left-to-right text goes straight into the document with content_font, followed by two blank
	 * lines.
	 */
	private void add_LTR_text(Document document, String text) throws DocumentException{
		
		Paragraph p1 = new Paragraph();
		
		p1.setFont(content_font); 
		 p1.add(text);
		 p1.setAlignment(Paragraph.ALIGN_LEFT); // ALINGNMENT
			
			document.add(p1);
			
			document.add( Chunk.NEWLINE);
			document.add( Chunk.NEWLINE);

	}

	
	
}
