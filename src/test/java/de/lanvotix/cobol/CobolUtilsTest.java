/*
 * Tests the conversions CobolUtils makes between fixed COBOL field text and Java values:
 * German-format decimals, yes/no flags, trimmed strings with escaped line breaks, integers, dates
 * and date-times. For the field-parsing methods, a FieldCharakteristic picks what an empty field
 * becomes: "", null or a TransformationException. A field name, when given, must appear quoted in
 * the exception message. One test also runs the decimal helpers on four threads at once, to catch
 * state shared between calls.
 */
package de.lanvotix.cobol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanvotix.cobol.CobolUtils.FieldCharakteristic;
import de.lanvotix.cobol.CobolUtils.TransformationException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class CobolUtilsTest {

	/**
	 * Locale.ROOT keeps parsing independent of the machine's locale, and the patterns fix widths
	 * of 8 and 14 digits.
	 */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ROOT);
	private static final DateTimeFormatter DAY_CLOCK = DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.ROOT);

	@Test
	void decimalToBigDecimalReadsGermanFormatAndFallsBackOnEmpty() throws ParseException {
		// The fallback must differ from every value the test parses, so a returned fallback cannot
		// pass for a parsed result.
		BigDecimal fallback = new BigDecimal("-1");
		// The dot groups thousands, the comma marks decimals, and the surrounding blanks are
		// trimmed, so this yields 1234.56.
		assertEquals(new BigDecimal("1234.56"), CobolUtils.decimalToBigDecimal(" 1.234,56 ", fallback));
		assertEquals(fallback, CobolUtils.decimalToBigDecimal(null, fallback));
		assertEquals(fallback, CobolUtils.decimalToBigDecimal("", fallback));
		assertEquals(fallback, CobolUtils.decimalToBigDecimal("   ", fallback));
		// Non-numeric text throws rather than returning the fallback, which only covers null and
		// blank input.
		assertThrows(ParseException.class, () -> CobolUtils.decimalToBigDecimal("abc", fallback));
	}

	@Test
	void decimalHelpersKeepEachValueWhenCalledFromSeveralThreads() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			// Each of the four tasks uses its own value, so a formatter shared and mutated across
			// threads would show up as a mismatched result.
			for (Future<Void> result : pool.invokeAll(IntStream.rangeClosed(1, 4).mapToObj(i -> (Callable<Void>) () -> {
				// For i = 3 the text is "3.300,03" and the value is 3300.03.
				String text = i + "." + i + "00,0" + i;
				BigDecimal value = new BigDecimal(i + "" + i + "00.0" + i);
				for (int n = 0; n < 20000; n++) {
					assertEquals(value, CobolUtils.decimalToBigDecimal(text, null));
					assertEquals(text, CobolUtils.toString(value));
				}
				return null;
			}).toList())) {
				// get rethrows an assertion failure from a worker, wrapped in ExecutionException,
				// so it fails this test.
				result.get();
			}
		} finally {
			pool.shutdown();
		}
	}

	@Test
	void toBoolTrimsAndIgnoresCase() {
		// The text and the expected flag are compared after trimming and without regard to case.
		assertTrue(CobolUtils.toBool(" J ", "j"));
		assertFalse(CobolUtils.toBool("N", "j"));
		assertFalse(CobolUtils.toBool(null, "j"));
		// A null expected flag gives false rather than an exception.
		assertFalse(CobolUtils.toBool("j", null));
	}

	@Test
	void toStringKeepsEveryDigitInGermanFormat() {
		// All 17 integer digits survive, so no conversion through double takes place.
		assertEquals("12.345.678.901.234.567,89", CobolUtils.toString(new BigDecimal("12345678901234567.89")));
		assertEquals("5,00", CobolUtils.toString(new BigDecimal("5")));
		// At least two and at most three fraction digits are written: 1.23451 rounds to 1,235, and
		// 5 pads to 5,00.
		assertEquals("1,235", CobolUtils.toString(new BigDecimal("1.23451")));
		assertEquals("0,50", CobolUtils.toString(new BigDecimal("0.5"), "-"));
		// For null, the given placeholder is returned.
		assertEquals("-", CobolUtils.toString(null, "-"));
	}

	@Test
	void trimAndUnescapeTurnsBackslashNIntoCrLf() throws TransformationException {
		// In Java source "\\n" is a backslash and an n, and it becomes CR LF once the outer blanks
		// are trimmed.
		assertEquals("a\r\nb", CobolUtils.trimAndUnescape("  a\\nb "));
		assertEquals("", CobolUtils.trimAndUnescape("   "));
		assertNull(CobolUtils.trimAndUnescape(null));
		assertEquals("a\r\nb", CobolUtils.trimAndUnescape("  a\\nb ", FieldCharakteristic.NON_EMPTY));
		assertEquals("x", CobolUtils.trimAndUnescape("name", " x ", FieldCharakteristic.NON_EMPTY));
	}

	@Test
	void trimAndUnescapeHandlesEmptyFieldByCharakteristic() throws TransformationException {
		assertEquals("", CobolUtils.trimAndUnescape("  ", FieldCharakteristic.EMPTY));
		assertNull(CobolUtils.trimAndUnescape(null, FieldCharakteristic.NULL));
		// With NULL, a field that is blank after trimming yields null rather than "".
		assertNull(CobolUtils.trimAndUnescape("kunde", " ", FieldCharakteristic.NULL));
		TransformationException unnamed = assertThrows(TransformationException.class,
				() -> CobolUtils.trimAndUnescape(" ", FieldCharakteristic.NON_EMPTY));
		// Without a field name, the message carries no quoted field.
		assertFalse(unnamed.getMessage().contains("Feld '"));
		TransformationException named = assertThrows(TransformationException.class,
				() -> CobolUtils.trimAndUnescape("kunde", null, FieldCharakteristic.NON_EMPTY));
		assertTrue(named.getMessage().contains("'kunde'"));
	}

	@Test
	void parseIntegerReadsSignAndLeadingZeros() throws TransformationException {
		assertEquals(-7, CobolUtils.parseInteger("n", " -007 ", FieldCharakteristic.NON_EMPTY));
		assertNull(CobolUtils.parseInteger("n", " ", FieldCharakteristic.NULL));
		// Even EMPTY throws here, since an integer has no empty value.
		assertThrows(TransformationException.class, () -> CobolUtils.parseInteger("n", "", FieldCharakteristic.EMPTY));
		assertThrows(TransformationException.class, () -> CobolUtils.parseInteger("n", null, FieldCharakteristic.NON_EMPTY));
		TransformationException e = assertThrows(TransformationException.class,
				() -> CobolUtils.parseInteger("menge", "12a", FieldCharakteristic.NULL));
		assertTrue(e.getMessage().contains("'menge'"));
	}

	@Test
	void parseDateReadsValueAndTakesAllZeroAsEmpty() throws TransformationException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		// Parsing in UTC matches the expected midnight-UTC instant whatever the default time zone
		// is.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date expected = Date.from(LocalDate.of(2026, 12, 17).atStartOfDay(ZoneOffset.UTC).toInstant());
		assertEquals(expected, CobolUtils.parseDate("datum", " 20261217 ", format, FieldCharakteristic.NON_EMPTY));
		// An all-zero date counts as an empty field, so NULL yields null.
		assertNull(CobolUtils.parseDate("datum", "00000000", format, FieldCharakteristic.NULL));
		assertThrows(TransformationException.class, () -> CobolUtils.parseDate("datum", "000", format, FieldCharakteristic.NON_EMPTY));
		// Dates, like integers, have no empty value, so EMPTY throws.
		assertThrows(TransformationException.class, () -> CobolUtils.parseDate("datum", "", format, FieldCharakteristic.EMPTY));
		TransformationException e = assertThrows(TransformationException.class,
				() -> CobolUtils.parseDate("datum", "xyz", format, FieldCharakteristic.NULL));
		assertTrue(e.getMessage().contains("'datum'"));
	}

	@Test
	void parseLocalDateReadsValueAndTakesAllZeroAsEmpty() throws TransformationException {
		assertEquals(LocalDate.of(2026, 12, 17), CobolUtils.parseLocalDate("datum", " 20261217 ", DAY, FieldCharakteristic.NON_EMPTY));
		assertNull(CobolUtils.parseLocalDate("datum", "00000000", DAY, FieldCharakteristic.NULL));
		assertThrows(TransformationException.class, () -> CobolUtils.parseLocalDate("datum", "0", DAY, FieldCharakteristic.NON_EMPTY));
		assertThrows(TransformationException.class, () -> CobolUtils.parseLocalDate("datum", null, DAY, FieldCharakteristic.EMPTY));
		TransformationException e = assertThrows(TransformationException.class,
				() -> CobolUtils.parseLocalDate("datum", "20261317", DAY, FieldCharakteristic.NULL));
		assertTrue(e.getMessage().contains("'datum'"));
	}

	@Test
	void parseLocalDateTimeReadsValueAndTakesAllZeroAsEmpty() throws TransformationException {
		assertEquals(LocalDateTime.of(2026, 12, 17, 9, 30),
				CobolUtils.parseLocalDateTime("zeit", " 20261217093000 ", DAY_CLOCK, FieldCharakteristic.NON_EMPTY));
		assertNull(CobolUtils.parseLocalDateTime("zeit", "00000000000000", DAY_CLOCK, FieldCharakteristic.NULL));
		assertThrows(TransformationException.class, () -> CobolUtils.parseLocalDateTime("zeit", "0", DAY_CLOCK, FieldCharakteristic.NON_EMPTY));
		assertThrows(TransformationException.class, () -> CobolUtils.parseLocalDateTime("zeit", " ", DAY_CLOCK, FieldCharakteristic.EMPTY));
		TransformationException e = assertThrows(TransformationException.class,
				() -> CobolUtils.parseLocalDateTime("zeit", "20261217", DAY_CLOCK, FieldCharakteristic.NULL));
		assertTrue(e.getMessage().contains("'zeit'"));
	}

	@Test
	void parseLocalDateTimeJoinsNumericDateAndClock() throws TransformationException {
		// Locale.ROOT gives plain ASCII digits with no grouping, so the padded numbers can be
		// joined and parsed.
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
		DecimalFormat date = new DecimalFormat("00000000", symbols);
		DecimalFormat clock = new DecimalFormat("000000", symbols);
		assertEquals(LocalDateTime.of(2026, 12, 17, 9, 30),
				CobolUtils.parseLocalDateTime(20261217, date, 93000, clock, DAY_CLOCK));
		assertThrows(TransformationException.class, () -> CobolUtils.parseLocalDateTime(0, date, 93000, clock, DAY_CLOCK));
		// -1 formats as "-000001", which does not fit the 14-digit pattern.
		assertThrows(TransformationException.class, () -> CobolUtils.parseLocalDateTime(20261217, date, -1, clock, DAY_CLOCK));
	}
}
