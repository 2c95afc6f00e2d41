/*
 * Defines the AnmTVDescription typedef as one shared instance over an IEM string engine that
 * carries a regular expression and an error message. The pattern accepts an empty value or 1 to 15
 * lines joined by single newlines, each of at most 60 characters, with an optional trailing
 * newline.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class AnmTVDescriptionEngine extends TypedefEngine
{
   public final static AnmTVDescriptionEngine instance = new AnmTVDescriptionEngine();

   private AnmTVDescriptionEngine()
   {
      // For example, "ABC", a newline and "D-1" match, while two newlines in a row do not. This is
      // because each newline inside the value must be followed by a non-blank line character.
      super(
            "AnmTVDescription",
            new StringTypeEngine(
                  ExchangeModelType.IEM,
                  0,
                  500,
                  false,
                  true,
                  "^$|[A-Z0-9\\(\\)\\-\\?\\:\\.\\,\\=\\+\\/\\' ][A-Z0-9 \\(\\)\\-\\?\\:\\.\\,\\=\\+\\/\\' ]{0,59}(\\n[A-Z0-9\\(\\)\\-\\?\\:\\.\\,\\=\\+\\/\\'][A-Z0-9 \\(\\)\\-\\?\\:\\.\\,\\=\\+\\/\\']{0,59}){0,14}\\n{0,1}",
                  "The description should be limited to 15 lines of 60 characters each. A line cannot start with a blank. An empty line with linebreak cannot be added. Only digits (0 to 9), letters (A to Z) and blanks are allowed including the characters ()-?:.,=+'"));
   }
}
