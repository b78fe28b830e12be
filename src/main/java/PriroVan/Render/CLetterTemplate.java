package PriroVan.Render;

import java.io.File;

import system.IO.Directory;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Works out the folder that holds the letter files for a case attribute.
 */
public class CLetterTemplate extends Objectpeer {
	/** Dll identifier */
	public static final String AN_iNET = "prirovan.render";

	/** Current case identifier */
	public int m_idCase;
	/** Current class identifier */
	public int m_idWFClass;
	/** Current attribute identifier */
	public int m_idAttrib;
	/** Current entity identifier */
	public int m_idEntity;
	/** Current key identifier */
	public int m_idKey;
	/** Upload path */
	public String m_sUploadPath;

	/**
	 * Class constructor
	 */
	public CLetterTemplate() {}

	/**
	 * Class constructor with parameters
	 */
	public CLetterTemplate( int idCase, int idWFClass, int idAttrib, int idLetter, int idEntity, int idKey, String sUploadPath ) {
		// idLetter is accepted but not stored.
		m_idCase = idCase;
		m_idWFClass = idWFClass;
		m_idAttrib = idAttrib;
		m_idEntity = idEntity;
		m_idKey = idKey;
		m_sUploadPath = sUploadPath;
	}

	/**
	 * Devuelve el directorio correspondiente
	 * @return Directorio en el cual se almacenan las cartas
	 */
	public String get_DirLetter(){
		String sOldPath = "";
		Object[] oldPathParts = (Object[])null;
		Object[] newPathParts = (Object[])null;
		oldPathParts = new Object[]{m_sUploadPath,
				                     new Int32( m_idWFClass ), File.separator,
				                     new Int32( m_idCase ), File.separator,
				                     new Int32( m_idAttrib ), File.separator };
		sOldPath = string.Concat( oldPathParts );
		// The older layout, upload/class/case/attribute/, is used when that folder exists;
		// otherwise the name comes from the entity and key.
		if( Directory.Exists( sOldPath ) ){
			return sOldPath;
		}

		newPathParts = new Object[]{m_sUploadPath,
									new Int32(m_idEntity), File.separator,
									new Int32(m_idKey/1000), File.separator,
									new Int32( m_idKey ), File.separator,
									new Int32( m_idAttrib ), File.separator };
		return string.Concat( newPathParts );
	}

	/**
	 * Verifica si existe el directorio
	 * @return if the directory exists
	 */
	public boolean LetterDirectoryExists(){
		return Directory.Exists( get_DirLetter() );
	}

	/**
	 * Devuelve los archivos del directorio correspondiente
	 * @return files of the directory
	 */
	public String[] GetLetterDirectoryFiles(){
		String pOut[] = null;

		// The folder is not checked first, so callers should check LetterDirectoryExists, because
		// a missing folder makes GetFiles fail.
		pOut = Directory.GetFiles( get_DirLetter() );

		return pOut;
	}
}
