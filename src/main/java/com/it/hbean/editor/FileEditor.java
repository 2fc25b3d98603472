package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The stored value is the file path on disk. The same form id carries the uploaded name and, from
 * the delete checkbox, the encoded delete action.
 */
public class FileEditor extends StringEditor {

	public final static String TABLE_ATTS="TABLE_ATTS";			//cellpacing,cellpadding,etc...
	public final static String TD_ATTS="TD_ATTS";				//align,etc...
	public final static String DELETE_FILE_TEXT="DELETE_FILE_TEXT";						//Texto para borrar el fichero
	public final static String RELATIVE_FILE_DIRECTORY="RELATIVE_FILE_DIRECTORY";		//Directorio relativo al contexto donde se guardan los ficheros (para abrirlos)
	public final static String DELETE_FILE_ONCHANGE="DELETE_FILE_ONCHANGE";				//TRUE, si al cambiar el fichero se debe borrar el fisico anterior
	public final static String DOWNLOAD_FILE="DOWNLOAD_FILE";							//Indica si se puede hacer enlace para desgargar el fichero
	public final static String FILE_IMG_TYPES="FILE_TYPES";								//Permite realizar enlaces con imagenes directamente a los ficheros
	public String DELETE_ACTION="delete"; 												//Accion de borrar abierto para ejecuciones externas


	
	public FileEditor() {
		setProperty(TABLE_ATTS,"cellspacing='0' cellpadding='4'");
		setProperty(TD_ATTS,"align='center'");
		setProperty(DELETE_FILE_TEXT,"Borrar fichero");
		setProperty(DELETE_FILE_ONCHANGE,"true");
		setProperty(DOWNLOAD_FILE,"true");
		// Pairs of extension and icon path, in that order, so the list must have an even number of
		// entries.
		setProperty(FILE_IMG_TYPES,".txt,hbean/images/text_ico.gif,.xls,hbean/images/excel_ico.gif,.pdf,hbean/images/pdf_ico.gif,.doc,hbean/images/word_ico.gif,.html,hbean/images/explorer_ico.gif,.ps,hbean/images/ps_ico.gif,.zip,hbean/images/zip_ico.gif,.jpg,hbean/images/jpg_ico.gif,.jpeg,hbean/images/jpg_ico.gif,.gif,hbean/images/gif_ico.gif");
	}
	
	public String[] getPropertiesName() {
		return new String[] {TABLE_ATTS,TD_ATTS,DELETE_FILE_TEXT,RELATIVE_FILE_DIRECTORY,DELETE_FILE_ONCHANGE};
	}	
	
	public void setAsText(String[] fileNames) {	
		
		// The delete action wins over any file name in the same submission. The value is cleared
		// only if the file existed and was removed. The checkbox is only rendered when a value
		// exists.
		if (isAction(DELETE_ACTION,fileNames)) {
			File f=new File(getValue().toString());
			if (f.exists() && f.delete()) {
				setAsText((String)null);
			}


		} else {
			//Una vez recibido el nuevo, vemos de borrar el viejo ( si es necesario ) de disco
			String fileName=null;
			// With no file name the current value stays as it was.
			if (fileNames!=null && fileNames.length>0)
				 fileName=fileNames[0];
			if (fileName!=null) {
				if (getValue()!=null) 
					deleteOldFile(getValue().toString(),fileName);
				setAsText(fileName);
			}
		}	
	}
	
	/**
	 * Removes the previous file only when DELETE_FILE_ONCHANGE is exactly "true" and the name
	 * changed. A failed delete is ignored.
	 */
	protected void deleteOldFile(String oldFileName,String newFileName) {
		//Nos aseguramos que el editor esta definido para borrar archivos
		if (!"true".equals(getProperty(DELETE_FILE_ONCHANGE))) return;
		if (oldFileName==null) return;
		if (!oldFileName.equals(newFileName)) {
			File f=new File(oldFileName);
			if (f.exists())
				f.delete();
		}
	}
	
	protected String getInputType() {
		return "file";
	}

	/**
	 * Devuelve el nombre absoluto del fichero recibido, teniendo en cuenta
	 * el contexto web y el directorio virtual
	 * @param fileName
	 * @return
	 */
	protected String getRelativeFileName(String fileName) {
		// For example, context "/app", directory "docs" and file "a b.pdf" give
		// "/app/docs/a%20b.pdf". URLEncoder writes spaces as "+", hence the replacement.
		try {
			//El nombre va codificado como en una URL: sin comillas ni marcas que rompan el enlace
			return getCurrentRequest().getContextPath()+"/"+getProperty(RELATIVE_FILE_DIRECTORY)+"/"+URLEncoder.encode(getFileName(fileName),"UTF-8").replaceAll("\\+","%20");
		} catch (UnsupportedEncodingException e) {
			// The platform always supports UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Dada un nombre de archivo extrae el nombre del fichero sin el path
	 * @param file el nombre completo del fichero
	 * @return
	 */
	protected String getFileName(String file) {	
		return new File(file).getName();
	}

	/**
	 * Rows in order: current file, delete checkbox, file chooser.
	 */
	protected void writeHtml(StringWriter out) {
		
		out.write("<table" );
				writeHtmlProperty(TABLE_ATTS,out);
		out.write(">\n");
		
		writeRowFile(out);
		writeRowDeleteFile(out);
		writeRowSearchFile(out);
		
		out.write("</table>\n");
	}

	protected void writeRowSearchFile(StringWriter out) {
		
		HBeanAttribute hbeanAtt=getHBeanAttribute();
		
		// A disabled attribute still shows the current file but offers no chooser.
		if (!hbeanAtt.isEnabled()) return;
		out.write("<tr>");
		out.write("<td" );
				writeHtmlProperty(TD_ATTS,out);
		out.write(">");
		out.write("<input type='"+getInputType()+"'");				
		writeHtmlAttributes(out);	
		out.write(" name='"+hbeanAtt.getHTMLFormId()+"'");
		if (hbeanAtt.getLength()>0)
			out.write(" maxLength="+hbeanAtt.getLength());
		if (hbeanAtt.getSize()>0)
			out.write(" size="+hbeanAtt.getSize());
		out.write(">");
				
		out.write("</td>");
		out.write("</tr>\n");
	}

	protected void writeRowFile(StringWriter out) {
		
		if (getValue()==null) return;
		out.write("<tr>\n");
		out.write("<td" );
		writeHtmlProperty(TD_ATTS,out);
		out.write(">");

		//Detectamos el tipo de archivo
		String file=getFileName(getValue().toString());
		
		//Recuperamos el tipo de imagen
		String imagePath=null;
		String fileTypes=getProperty(FILE_IMG_TYPES);
		if (fileTypes!=null && fileTypes.length()>0) {					

				// A name without a dot gets no icon or download link, only its text.
				int points=file.lastIndexOf('.');
				if (points>-1) {
					String extension=file.substring(points, file.length());
					if (fileTypes!=null) {
						String exts[]=fileTypes.split(",");
						// The first icon is the fallback when no extension matches. The loop steps
						// by two over the extension and icon pairs. The file's extension is
						// lowercased, so "Report.PDF" matches ".pdf", and listed extensions must
						// be lowercase.
						imagePath=exts.length>1?exts[1]:"";
						for (int i=0;i<exts.length;i=i+2) {
							if (exts[i].equals(extension.toLowerCase())) {
								imagePath=exts[i+1];
								break;
							}
						}

						if ("true".equals(getProperty(DOWNLOAD_FILE )))
							writeAnchorDownloadFile(file,out);
						out.write("<img border='0' src='"+getCurrentRequest().getContextPath()+"/"+imagePath+"'>");
						if ("true".equals(getProperty(DOWNLOAD_FILE )))
							out.write("</a>");
					}
				}
		}
		out.write("&nbsp&nbsp&nbsp;&nbsp;"+escapeAttribute(file));
		out.write("</td>");
		out.write("</tr>\n");
		
	}
	protected void writeAnchorDownloadFile(String fileName,StringWriter out) {		
		out.write("<a href='javascript:openFile(\"");
		//Un enlace javascript: se descodifica antes de ejecutarse: el % se codifica otra vez
		out.write(getRelativeFileName(fileName).replaceAll("%","%25"));
		out.write("\")'>\n");
	}

	protected void writeRowDeleteFile(StringWriter out) {

		HBeanAttribute hbeanAtt=getHBeanAttribute();
		
		if (getValue()==null || !hbeanAtt.isEnabled()) return;
		out.write("<tr><td" );
				writeHtmlProperty(TD_ATTS,out);
		// Shares the form id with the file input, so the delete value arrives among the values
		// given to setAsText(String[]).
		out.write("><input type='checkbox' name='"+hbeanAtt.getHTMLFormId()+"' value='");
		out.write(getEncodedAction(DELETE_ACTION));
		out.write("'>");		
		writeHtmlProperty(DELETE_FILE_TEXT,out);
		
		out.write("</td></tr>\n");
	}
}
