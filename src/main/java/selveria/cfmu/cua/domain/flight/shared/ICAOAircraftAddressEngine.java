package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

/**
 * 
String typedef ICAOAircraftAddress.
 */
public final class ICAOAircraftAddressEngine extends TypedefEngine {
  /**
   * Singleton instance.
   */
  public static final ICAOAircraftAddressEngine instance = new ICAOAircraftAddressEngine();

  /**
   * Private constructor.
   * To instantiate, use singleton instance.
   */
  private ICAOAircraftAddressEngine() {
    // The address must be exactly 6 characters from 0-9 and upper-case A-F, with no trimming.
    // "00AB12" passes, while "00ab12" and " 0AB12" fail.
    super("ICAOAircraftAddress", 
      // <pattern name="validCharacters" value="[A-F0-9]*"/>
			  new StringTypeEngine(ExchangeModelType.IEM,
			      // minLength="6"
			      6,
			      // maxLength="6"
			      6,	              
			      // trimWhiteSpace="false"
			      false,
			      // uniqueSpelling="true"
			      true,
			      // validCharacters="[A-F0-9]*"
			      "[A-F0-9]*",
				  // regEx
				  null	              
			  )
     );
  }
}
