/*
 * Edits an image file like its parent file editor, but shows the stored file as a thumbnail with
 * the IMG_ATTS attributes in place of the icon-and-name row.
 */
package com.it.hbean.editor;

import java.io.StringWriter;

public class ImageEditor extends FileEditor {

	public final static String IMG_ATTS="IMG_ATTS";	
	public final static String SHOW_IMG_ONCLICK="SHOW_IMG_ONCLICK";						//TRUE, Si se muestra la imagen pinchando en el enlace


	
	public ImageEditor() {
		super();
		setProperty(IMG_ATTS,"border='1' width='75'");
		setProperty(SHOW_IMG_ONCLICK,"true");
	}
	
	/**
	 * Appends IMG_ATTS and SHOW_IMG_ONCLICK to the parent's property names.
	 */
	public String[] getPropertiesName() {
		String[] p=super.getPropertiesName();
		String[] ip=new String[p.length+2];
		System.arraycopy(p,0,ip,0,p.length);
		ip[ip.length-2]=IMG_ATTS;
		ip[ip.length-1]=SHOW_IMG_ONCLICK;
		return ip;
	}	
	
	protected void writeRowFile(StringWriter out) {
		if (getValue()==null) return;
		out.write("<tr>\n");
		out.write("<td" );
			writeHtmlProperty(TD_ATTS,out);
		out.write(">");					

		if ("true".equals(getProperty(SHOW_IMG_ONCLICK))) {
			out.write("<a href=\"javascript:openImage('");
			// % is encoded again as %25 because a javascript: link is decoded once before it runs;
			// the plain src URL keeps the single encoding.
			out.write(getRelativeFileName(getValue().toString()).replaceAll("%","%25"));
			out.write("')\">\n");
		}
		out.write("<img" );
				writeHtmlProperty(IMG_ATTS,out);
		out.write(" src=' "+getRelativeFileName(getValue().toString())+"'>");
		if ("true".equals(getProperty(SHOW_IMG_ONCLICK))) {
			out.write("</a>\n");
		}
		out.write("</td>");
		out.write("</tr>\n");		
	}	
}
