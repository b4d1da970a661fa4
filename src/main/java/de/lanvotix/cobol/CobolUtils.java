package de.lanvotix.cobol;

import de.fernausoft.commons.Utils;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;

public class CobolUtils {
    /**
     * Charset for COBOL data, looked up once when the class loads.
     */
    public static final Charset DATA_CHARSET = ACUCobolCharset.GetCharset();

    public static class TransformationException extends Exception {
		private static final long serialVersionUID = 8620301270422650680L;

		public TransformationException() {
		}

		public TransformationException(String message, Throwable cause) {
			super(message, cause);
		}

		public TransformationException(String message) {
			super(message);
		}

		public TransformationException(Throwable cause) {
			super(cause);
		}
    	
    }
    
    /**
     * Das Beschreibungsfeld-Objekt kann auf verschiedene Weisen befüllt werden:
     * <ol>
     * <li>Ein leeres Feld wird mit einem leeren String repräsentiert</li>
     * <li>Ein leeres Feld wird mit den Wert 'null' repräsentiert</li>
     * <li>Ein leeres Feld soll nicht vorkommen (es wird ein Fehler generiert)</li>
     * </ol>
     *
     */
    public static enum FieldCharakteristic {
    	/** Ein leeres Feld wird mit einem leeren String repräsentiert */
    	EMPTY, 
    	
    	/** Ein leeres Feld wird mit den Wert 'null' repräsentiert */
    	NULL, 
    	
    	/** Ein leeres Feld soll nicht vorkommen (es wird ein Fehler generiert) */
    	NON_EMPTY;
    }
    
    /**
     * Shared German-locale format: comma is the decimal separator and dot groups thousands, so
     * "1.234,56" parses to 1234.56. DecimalFormat is not thread-safe, so the methods that use it
     * are synchronized.
     */
    private static DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN);
    static {
    	// Makes parse return BigDecimal. The cast in decimalToBigDecimal relies on this and would
    	// fail on a Long or Double without it.
    	df.setParseBigDecimal(true);
    	// Formatting always shows two decimals, e.g. 5 becomes "5,00".
    	df.setMinimumFractionDigits(2);
    	// Keeps a leading zero, so 0.5 formats as "0,50" and not ",50".
    	df.setMinimumIntegerDigits(1);
    }

    /**
     * Returns defaultValue whenever Utils.ensureNotEmpty rejects the input. Parsing reads from the
     * start and stops at the first character it cannot use, so "12,5xy" yields 12.5.
     * ParseException is thrown only if nothing at the start parses.
     */
    public static synchronized BigDecimal decimalToBigDecimal( String toConvert, BigDecimal defaultValue ) throws ParseException {
    	if( !Utils.ensureNotEmpty(toConvert) ) {
    		return defaultValue;
    	}
    	return (BigDecimal)df.parse(toConvert.trim());
    }
    
    /**
     * A null in either argument gives false. Otherwise the comparison is trimmed and ignores case,
     * so " J " with "j" gives true.
     */
    public static boolean toBool( String fromString, String trueIs ) {
    	if( fromString == null || trueIs == null ) return false;
    	return fromString.trim().equalsIgnoreCase(trueIs);
    }
    
    
    /**
     * Formats the BigDecimal itself, so every digit is kept, rounded to at most three decimals,
     * e.g. 1234.5 becomes "1.234,50". A null argument throws; use the overload with a default
     * instead.
     */
    public static synchronized String toString( BigDecimal toConvert ) {
    	return df.format(toConvert);
    }
    
    public static String toString( BigDecimal toConvert, String defaultValue ) {
    	if( toConvert == null ) return defaultValue;
    	return toString(toConvert);
    }
    
	/**
	 * Turns the two-character sequence backslash-n into CRLF after trimming. Null stays null, and
	 * a blank string becomes "".
	 */
	public static String trimAndUnescape( String fromCobolString ) {
		if( fromCobolString == null ) return null;
		return fromCobolString.trim().replace("\\n", "\r\n");
	}
	
	/**
	 * Unescaped den übergebenen String und trim ihn. Falls dieser leer ist (Leerstring oder null), wird ein leerer String, ein null-Wert, oder ein Fehler generiert (je nach beschreibungsWert)
	 * 
	 * @param fromCobolString String der zu bearbeiten ist
	 * @param charakteristic Bestimmt, wie ein leerer String gewertet wird
	 * @return Unescapter und getrimmter String, oder ein leerer String oder null
	 * 
	 * @throws TransformationException Falls ein leerer String nicht erlaubt ist
	 */
	public static String trimAndUnescape( String fromCobolString, FieldCharakteristic charakteristic ) throws TransformationException {
		// Passes no field name, so error messages leave the field out.
		return trimAndUnescape(null, fromCobolString, charakteristic);
	}
	
	/**
	 * Unescaped den übergebenen String und trim ihn. Falls dieser leer ist (Leerstring oder null), wird ein leerer String, ein null-Wert, oder ein Fehler generiert (je nach beschreibungsWert)
	 * @param fieldName Name des Feldes, für Fehlermeldungen
	 * @param fromCobolString String der zu bearbeiten ist
	 * @param charakteristic Bestimmt, wie ein leerer String gewertet wird
	 * @return Unescapter und getrimmter String, oder ein leerer String oder null
	 * 
	 * @throws TransformationException Falls ein leerer String nicht erlaubt ist
	 */
	public static String trimAndUnescape( String fieldName, String fromCobolString, FieldCharakteristic charakteristic ) throws TransformationException {
		String ret = null;
		if( fromCobolString != null ) {
			ret = fromCobolString.trim().replace("\\n", "\r\n");
			// An input that is empty after trimming is handled like null, so one switch covers
			// both.
			if( ret.length() == 0 ) ret = null;
		}
		if( ret == null ) {
			// Only reached for empty input. charakteristic must then be non-null, or the switch
			// throws NullPointerException; the default branch does not catch null.
			switch( charakteristic ) {
				case EMPTY : ret = ""; break;
				case NULL : ret = null; break;
				case NON_EMPTY : throw new TransformationException("Die Feldcharakteristik verbietet leere Werte" + (fieldName != null ? " für das Feld '" + fieldName + "'" : ""));
				default: throw new TransformationException("Unbekannte FieldCharakteristik" + (fieldName != null ? " für das Feld '" + fieldName + "'" : "") + ": " + charakteristic);
			}
		}
		return ret;
	}
	
	
	/**
	 * Wandelt einen übergebenen String in ein Date - Object um. Ist der String leer (oder besteht nur aus Nullen),
	 * wird entweder ein null-Wert zurück gegeben, oder eine Exception geworfen, je nach Einstellung.
	 * 
	 * @param fieldName Name des Feldes
	 * @param cobolString String aus der COBOL-Datenbank
	 * @param formatter Enthält das Format, gemäß dem der String interpretiert werden soll.
	 * @param charakteristic Bestimmt, ob bei leerem String ein Fehler geworfen, oder ein 'null' Wert zurückgegeben wird
	 * @return Zeitobjekt
	 * 
	 * @throws TransformationException Falls die Einstellung einen leeren String verbietet oder der String nicht geparsed werden kann
	 */
	public static Date parseDate( String fieldName, String cobolString, SimpleDateFormat formatter, FieldCharakteristic charakteristic ) throws TransformationException {
		// Applies the same trim and unescape as trimAndUnescape before parsing.
		String trimmedString = null;
		if( cobolString != null ) {
			trimmedString = cobolString.trim().replace("\\n", "\r\n");
			if( trimmedString.length() == 0 ) trimmedString = null;
			if( trimmedString != null ) {
				// An all-zero field such as "00000000" counts as no date.
				if( trimmedString.matches("^0+$") ) {
					trimmedString = null;
				}
			}
		}
		if( trimmedString == null ) {
			switch( charakteristic ) {
				// EMPTY has no meaning for a Date, so it is rejected as a configuration error.
				case EMPTY : throw new TransformationException("Feherhafte Einstellung: 'EMPTY' ist keine gültige Eigenschaft für ein Datumsfeld");
				case NULL : return null;
				case NON_EMPTY : throw new TransformationException("Die Feldcharakteristik verbietet leere Werte" + (fieldName != null ? " für das Feld '" + fieldName + "'" : ""));
				default: throw new TransformationException("Unbekannte FieldCharakteristik " + (fieldName != null ? " für das Feld '" + fieldName + "'" : "") + ": " + charakteristic);
			}
		} else {
			try {
				return formatter.parse(trimmedString);
			} catch( ParseException e ) {
				throw new TransformationException("Parserfehler für Feld '" + fieldName + "'", e);
			}
		}
	}

	/**
	 * Parst einen String in einer Zahl. Ist der String leer,
	 * wird entweder ein null-Wert zurück gegeben, oder eine Exception geworfen, je nach Einstellung.
	 * 
	 * @param fieldName Name des Feldes
	 * @param cobolString String aus der COBOL-Datenbank
	 * @param charakteristic Bestimmt, ob bei leerem String ein Fehler geworfen, oder ein 'null' Wert zurückgegeben wird
	 * @return Zahl
	 * 
	 * @throws TransformationException Falls die Einstellung einen leeren String verbietet oder der String nicht geparsed werden kann
	 */
	public static Integer parseInteger( String fieldName, String cobolString, FieldCharakteristic charakteristic ) throws TransformationException {
		// There is no all-zero check here: "0" parses to 0.
		String trimmedString = null;
		if( cobolString != null ) {
			trimmedString = cobolString.trim().replace("\\n", "\r\n");
			if( trimmedString.length() == 0 ) trimmedString = null;
		}
		if( trimmedString == null ) {
			switch( charakteristic ) {
				case EMPTY : throw new TransformationException("Feherhafte Einstellung: 'EMPTY' ist keine gültige Eigenschaft für ein Integer-Feld");
				case NULL : return null;
				case NON_EMPTY : throw new TransformationException("Die Feldcharakteristik verbietet leere Werte" + (fieldName != null ? " für das Feld '" + fieldName + "'" : ""));
				default: throw new TransformationException("Unbekannte FieldCharakteristik " + (fieldName != null ? " für das Feld '" + fieldName + "'" : "") + ": " + charakteristic);
			}
		} else {
			try {
				// Accepts a sign and leading zeros ("007" gives 7). Values outside the int range
				// throw NumberFormatException, which is wrapped below.
				return Integer.parseInt(trimmedString);
			} catch( NumberFormatException e ) {
				throw new TransformationException("Parserfehler für Feld '" + fieldName + "'", e);
			}
		}
	}

	/**
	 * Wandelt einen übergebenen String in ein LocalDateTime - Object um. Ist der String leer (oder besteht nur aus Nullen),
	 * wird entweder ein null-Wert zurück gegeben, oder eine Exception geworfen, je nach Einstellung.
	 * 
	 * @param fieldName Name des Feldes
	 * @param cobolString String aus der COBOL-Datenbank
	 * @param formatter Das Format, gemäß das der String zu interpretieren ist
	 * @param charakteristic Bestimmt, ob bei leerem String ein Fehler geworfen, oder ein 'null' Wert zurückgegeben wird
	 * @return Zeitobjekt
	 * 
	 * @throws TransformationException Falls die Einstellung einen leeren String verbietet oder der String nicht geparsed werden kann
	 */
	public static LocalDateTime parseLocalDateTime( String fieldName, String cobolString, DateTimeFormatter formatter, FieldCharakteristic charakteristic ) throws TransformationException {
		String trimmedString = null;
		if( cobolString != null ) {
			trimmedString = cobolString.trim().replace("\\n", "\r\n");
			if( trimmedString.length() == 0 ) trimmedString = null;
			if( trimmedString != null ) {
				// An all-zero field counts as no value, as in parseDate.
				if( trimmedString.matches("^0+$") ) {
					trimmedString = null;
				}
			}
		}
		if( trimmedString == null ) {
			switch( charakteristic ) {
				case EMPTY : throw new TransformationException("Feherhafte Einstellung: 'EMPTY' ist keine gültige Eigenschaft für ein Datumsfeld");
				case NULL : return null;
				case NON_EMPTY : throw new TransformationException("Die Feldcharakteristik verbietet leere Werte" + (fieldName != null ? " für das Feld '" + fieldName + "'" : ""));
				default: throw new TransformationException("Unbekannte FieldCharakteristik " + (fieldName != null ? " für das Feld '" + fieldName + "'" : "") + ": " + charakteristic);
			}
		} else {
			try {
				// The formatter must consume the whole string, or DateTimeParseException is
				// thrown.
				return LocalDateTime.parse(trimmedString, formatter);
			} catch( DateTimeParseException e ) {
				throw new TransformationException("Parserfehler für Feld '" + fieldName + "'", e);
			}
		}
	}
	
	/**
	 * Wandelt ein numerisches Datum und eine numerische Uhrzeit in ein LocalDateTime-Format um. Diese Methode setzt korrekt 
	 * befüllte date- und clock-Parameter voraus. Sollte einer der beiden Parameter einen Wert <= 0 haben, wird eine Exception geworfen.
	 * 
	 * @param date Gibt das Datum als Zahl an
	 * @param dateFormat Das Format, gemäß das 'date' zu interpretieren ist
	 * @param clock Gibt die Uhrzeit an
	 * @param clockFormat Das Format, gemäß das 'clock' zu interpretieren ist
	 * @param format Das Format für das Rückgabeobjekt
	 * @return Zeitobjekt
	 * @throws DateTimeParseException Falls das Parsen des strings mit dem angegebenen Formatter fehlschlägt
	 * @throws TransformationException Falls 'date' oder 'clock' <= 0 waren
	 */
	public static LocalDateTime parseLocalDateTime( long date, DecimalFormat dateFormat, long clock, DecimalFormat clockFormat, DateTimeFormatter format ) throws DateTimeParseException, TransformationException {
		// Zero or negative values are rejected before any formatting.
		if( date <= 0 || clock <= 0 ) throw new TransformationException("date und/oder clock waren <= 0");
		// Both numbers are formatted and joined into one string, so `format` must cover the date
		// part followed by the clock part. Example: clock 93000 with pattern "000000" gives
		// "093000", and the padding keeps the width fixed.
		return LocalDateTime.parse(dateFormat.format(date) + clockFormat.format(clock), format);
	}

	
	/**
	 * Parses a LocalDate using the same empty and all-zero rules as parseLocalDateTime. Null is
	 * returned only for NULL.
	 */
	public static LocalDate parseLocalDate( String fieldName, String cobolString, DateTimeFormatter formatter, FieldCharakteristic charakteristic ) throws TransformationException {
		String trimmedString = null;
		if( cobolString != null ) {
			trimmedString = cobolString.trim().replace("\\n", "\r\n");
			if( trimmedString.length() == 0 ) trimmedString = null;
			if( trimmedString != null ) {
				if( trimmedString.matches("^0+$") ) {
					trimmedString = null;
				}
			}
		}
		if( trimmedString == null ) {
			switch( charakteristic ) {
				case EMPTY : throw new TransformationException("Feherhafte Einstellung: 'EMPTY' ist keine gültige Eigenschaft für ein Datumsfeld");
				case NULL : return null;
				case NON_EMPTY : throw new TransformationException("Die Feldcharakteristik verbietet leere Werte" + (fieldName != null ? " für das Feld '" + fieldName + "'" : ""));
				default: throw new TransformationException("Unbekannte FieldCharakteristik " + (fieldName != null ? " für das Feld '" + fieldName + "'" : "") + ": " + charakteristic);
			}
		} else {
			try {
				return LocalDate.parse(trimmedString, formatter);
			} catch( DateTimeParseException e ) {
				throw new TransformationException("Parserfehler für Feld '" + fieldName + "'", e);
			}
		}
	}

}
