/*
 * Supplies a single shared typedef engine registered as TextNoteType, whose values are IEM strings
 * with the same StringTypeEngine arguments used for TerminalProcedure's string attributes.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class TextNoteTypeEngine extends TypedefEngine {

  public static final TextNoteTypeEngine instance = new TextNoteTypeEngine();

  /**
   * Private, so the static instance stays the only one.
   */
  private TextNoteTypeEngine() {
    super("TextNoteType",
          new StringTypeEngine(ExchangeModelType.IEM,
                               null,
                               null,
                               false,
                               false,
                               null,
                               null));
  }
}
