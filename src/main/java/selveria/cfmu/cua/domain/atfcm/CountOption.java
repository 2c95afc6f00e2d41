package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * <p><b>Specifies if the response shall include the details of the counted demands list.</b></p>
 * 
 * <p>Here are described the possible values of the enumeration. </p>
 * <table><caption> Enumeration Values</caption>
 * <thead  valign='middle'><tr><th align="left">Value</th><th align="left">Description</th></tr></thead><tbody>
 * <tr><td><a name="Present"/> Present (<i>P</i>)</td><td>The demands list shall be included in the response.</td></tr>
 * <tr><td><a name="None"/> None (<i>N</i>)</td><td>No detailed list shall be included. This is the default value.</td></tr>
 * </tbody></table>
 *
 */
public enum CountOption implements ModelEnum{
	/** The demands list shall be included in the response. */
	P,
	/** No detailed list shall be included. This is the default value. */
	N;

    private static final long serialVersionUID = 1L;

    /**
     * Version that validate(String) passes on when the caller gives none. The overload it calls
     * never reads it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(24,0,0);
	
	private CountOption() {}
	
    /**
     * Returns whether the given NM version supports this enumeration.
     * @param  nmVersion A specific NM version
     * @return           always <code>true</code>.
     */
    public boolean isSupportedBy(NMVersion nmVersion) {
        // Both constants are accepted for every NM version, null included.
        return true;
    }

    /**
     * delta compares typeId strings to decide whether two objects share a type, so this value must
     * stay unique.
     */
    public static final String TYPE_ID = "_atfcm_CountOption";

	public String typeId() {
		return TYPE_ID;
	}	

	/**
     * Returns an opaque <i>delta id</i> for this instance.
     * For <i>enum</i> types this will be the instance itself.
     *
     * @return this instance.
     */
    public Object deltaId() {
        // Each enum constant is a single instance, so the constant itself works as the delta id.
        return this;
    }

    public static final class Engine extends EnumEngine {

        public static final CountOption.Engine instance = new CountOption.Engine();

        private Engine() {
            super(CountOption.class);
        }

        public CountOption[] createArray(int length) {
            return new CountOption[length];
        }
    }

    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @return A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(String elementName) {
        // The overload called here returns null, so no error is ever reported.
        return validate(elementName,  CURRENT_VERSION);
    }

    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @param nmVersion  An NM version
     * @return           A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(String elementName, NMVersion nmVersion) {
        return null;
    }

    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @return A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(ValidateContext context) {
        return null;
    }


    /**
     * This method shall be implemented by any classes which contains enumerations.
     *
     * @param nmVersion  An NM version
     * @return           A null enumeration type validation error.
     */
    public EnumTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        return null;
    }

    public EnumTypeDelta delta(final ModelObject that) {
        // A fresh IEM context per call, so nothing visited earlier is reused.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    public EnumTypeDelta delta(final ModelObject that, final DeltaContext context) {

        EnumTypeDelta delta = null;

        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);

        // A repeated pair returns its recorded delta, which can be null when the two matched.
        if (context.wasVisited(pair)) {
            delta = (EnumTypeDelta) context.getVisitedDetails(pair);
        } else {
            // Marked before comparing, so a nested call that reaches the same pair does not start
            // over.
            context.setVisited(pair);

            // consider the null delta.
            if (that == null) {

                // initialize delta.
                delta = new EnumTypeDelta();

                // create new null delta.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // set left.
                nullDelta.setLeft(Boolean.FALSE);

                // set right.
                nullDelta.setRight(Boolean.TRUE);

                // set delta.
                delta.setNullDelta(nullDelta);
            } else {

                // consider the invalid type delta.
                if (! this.typeId().equals(that.typeId())) {

                    // initialize delta.
                    delta = new EnumTypeDelta();

                    // create new invalid type delta.
                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    // set left.
                    typeIdDelta.setLeft(this.typeId());

                    // set right.
                    typeIdDelta.setRight(that.typeId());

                    // set delta.
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            // This also runs for a null or foreign-type argument, so a value delta can accompany
            // the null or type-id delta.
            String thatValue = that == null ? null : that.toString();

                // consider the value delta.
                StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), thatValue, context);

                // consider the non-null value delta.
                if (valueDelta != null) {

                    // consider the null delta.
                    if (delta == null) {

                        // initialize delta.
                        delta = new EnumTypeDelta();
                    }

                    // set delta.
                    delta.setValueDelta(valueDelta);
                }
                // Cached even when null, so later lookups in the same context give the same
                // answer.
                context.setVisitedDetails(pair, delta);
        }
        // Null means same type id and no value difference.
        return delta;
    }
}
