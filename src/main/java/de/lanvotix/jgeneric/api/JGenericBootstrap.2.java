package de.lanvotix.jgeneric.api;

import de.fernausoft.jgeneric.ObjectJson;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class JGenericBootstrap {

    private static final AtomicBoolean INITILIZED = new AtomicBoolean(false);

    public static void initialize() {
        // Only the first caller registers; later or concurrent calls return immediately.
        if (INITILIZED.compareAndSet(false, true)) {
            ObjectJson.initJavaTimeDefault();
            ObjectJson.register(UUID.class, UUID::toString, s -> UUID.fromString((String) s));
            // toPlainString avoids exponent form, so 1E+3 is written as "1000".
            ObjectJson.register(BigDecimal.class, value -> value.toPlainString(), json -> new BigDecimal((String) json));
        }
    }
}
