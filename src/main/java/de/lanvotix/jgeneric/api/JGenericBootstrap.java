package de.lanvotix.jgeneric.api;

import de.fernausoft.jgeneric.ObjectJson;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class JGenericBootstrap {

  private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);

  /**
   * Bootstrap serialisation declare all types to transfer
   */
  public static synchronized void initialize() {
    // compareAndSet lets exactly one caller register; synchronized makes concurrent callers wait
    // until that registration has finished.
    if (!INITIALIZED.compareAndSet(false, true)) {
      // already done
      return;
    }
    // register JavaTimeDefault methods
    ObjectJson.initJavaTimeDefault();
    // register UUID serializer
    ObjectJson.register(UUID.class, uuid -> uuid.toString(), id -> UUID.fromString((String) id));
    // register BigDecimal serializer
    ObjectJson.register(BigDecimal.class, object -> object.toPlainString(), json -> new BigDecimal((String) json));
  }

}
