/*
 * Checks that JGenericBootstrap.initialize registers ObjectJson converters for UUID, BigDecimal
 * and LocalDate in both directions. It also checks that a repeat call keeps a converter registered
 * after the first call. ObjectJson keeps its converters in a static map, so the replacement stays
 * in force for the rest of the run.
 */
package de.lanvotix.jgeneric.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.fernausoft.jgeneric.ObjectJson;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class JGenericBootstrapTest {

  @Test
  void initializeRegistersTransferredTypesOnce() {
    JGenericBootstrap.initialize();

    UUID id = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
    assertEquals("123e4567-e89b-12d3-a456-426614174000", ObjectJson.toJson(id));
    assertEquals(id, ObjectJson.fromJson("123e4567-e89b-12d3-a456-426614174000", UUID.class));
    // The plain form "1000" is written rather than exponent notation.
    assertEquals("1000", ObjectJson.toJson(new BigDecimal("1E+3")));
    assertEquals(new BigDecimal("1000"), ObjectJson.fromJson("1000", BigDecimal.class));
    assertEquals("2026-12-17", ObjectJson.toJson(LocalDate.of(2026, 12, 17)));
    assertEquals(LocalDate.of(2026, 12, 17), ObjectJson.fromJson("2026-12-17", LocalDate.class));

    // a second call must not register anew over what is registered now
    ObjectJson.register(UUID.class, uuid -> "replaced", json -> id);
    JGenericBootstrap.initialize();
    // The second initialize has left the replacement converter in place.
    assertEquals("replaced", ObjectJson.toJson(id));
  }
}
