package de.lanvotix.cobol;

import java.nio.charset.Charset;

public class ACUCobolCharset {

	/**
	 * COBOL data is stored in DOS code page 850: one byte per character, holding the German
	 * umlauts and ß.
	 */
	public static Charset GetCharset() {
		return Charset.forName("IBM850");
	}
}
