/*
 * Supplies one shared typedef engine named "CountryICAOId_DataType" that handles its values
 * through a StringTypeEngine built for the IEM exchange model.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;

public final class CountryICAOId_DataTypeEngine  extends TypedefEngine {
	public static final CountryICAOId_DataTypeEngine instance = new CountryICAOId_DataTypeEngine ();
	/**
	 * The private constructor, together with the final class, keeps instance as the only engine of
	 * this type.
	 */
	private CountryICAOId_DataTypeEngine() {
		super("CountryICAOId_DataType", new StringTypeEngine (ExchangeModelType.IEM, 2, 2, false, true, null, null));
	}
	
}
