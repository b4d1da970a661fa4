/*
 * Runs a command-line demo from three arguments: a German-format amount, a yyyyMMdd date and a
 * message. It prints the amount and date as text and as JSON, then answers the message through a
 * local lambda implementation of HelloWorldService.
 */
import de.fernausoft.jgeneric.ObjectJson;
import de.lanvotix.cobol.CobolUtils;
import de.lanvotix.cobol.CobolUtils.FieldCharakteristic;
import de.lanvotix.jgeneric.api.HelloWorldService;
import de.lanvotix.jgeneric.api.HelloWorldService.HelloIn;
import de.lanvotix.jgeneric.api.HelloWorldService.HelloOut;
import de.lanvotix.jgeneric.api.JGenericBootstrap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Usage: java -cp target/classes example/Example.java AMOUNT YYYYMMDD MESSAGE
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// This must come before the first ObjectJson.toJson, because ObjectJson throws
		// IllegalArgumentException for any type with no registered converter.
		JGenericBootstrap.initialize();

		// For example, "1.234,56" reads as 1234.56, while a blank argument yields ZERO instead of
		// throwing.
		BigDecimal amount = CobolUtils.decimalToBigDecimal(args[0], BigDecimal.ZERO);
		System.out.println("amount: " + CobolUtils.toString(amount) + " json: " + ObjectJson.toJson(amount));

		// With NULL, a blank or all-zero date yields null, so the next line guards toJson against
		// it.
		LocalDate date = CobolUtils.parseLocalDate("date", args[1], DateTimeFormatter.ofPattern("yyyyMMdd"), FieldCharakteristic.NULL);
		System.out.println("date: " + date + " json: " + (date == null ? null : ObjectJson.toJson(date)));

		// the server's side of the service
		HelloWorldService service = in -> HelloOut.builder().response("Hallo " + in.message() + "!").build();
		// The call goes straight to the lambda, so no remote round trip takes place.
		HelloOut out = service.hello(HelloIn.builder().message(args[2]).build());
		System.out.println("response: " + out.response());
	}
}
