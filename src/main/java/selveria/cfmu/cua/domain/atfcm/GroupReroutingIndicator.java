/*
 * Declares a group rerouting indicator enumeration that has no constants and connects it to the
 * model framework's validation and delta protocols. A single shared Engine gives the framework
 * typed arrays of this enum. Every validation overload returns null. The delta method compares two
 * values first for null-ness and type id and then by constant name, caching each result per
 * identity pair in the supplied context so that a repeated pair is not compared again.
 */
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
 * The rerouting indicator of a group of flights, held by an ATFCMMeasureLocation.
 */
public enum GroupReroutingIndicator implements ModelEnum {
	
	// No constants yet: none is named by the users of this enum.
	;
			
	/**
	 * Java serialises enums by constant name and ignores this field.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Constant describing the latest version at the time of generation.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24, 0, 0});

    /**
     * delta compares this id with other.typeId() to decide whether a type-id delta is needed.
     */
    public static final String TYPE_ID = "_atfcm_GroupReroutingIndicator";
    
    /**
     * There is one shared engine for this enum. Its createArray gives typed arrays of the
     * requested length.
     */
    public static final class Engine extends EnumEngine {
	    /**
	     * The constructor is private, so this field is the only Engine there is.
	     */
	    public static final Engine instance = new Engine();

	    private Engine() {
	        super( GroupReroutingIndicator.class);
	    }

	    @Override
	    public GroupReroutingIndicator[] createArray( int length) {
	        // The new array has the requested length, with every slot null.
	        return new GroupReroutingIndicator[length];
	    }
	}

	public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the constant itself.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Every constant is treated as present in every version.
     */
    public boolean isSupportedBy( NMVersion version) {
        return true;
    }

	/**
     * Validates the current instance of the enumerated value.
     * @param path
     *            the role that the type is playing
     * @return An enumerated type validation error, <code>null</code> if no errors were found.
     */
    @Override
    public EnumTypeValidationError validate( String path) {
        // Passes CURRENT_VERSION on, but the two-argument overload does not read the version.
        return validate( path, CURRENT_VERSION);
    }

    /**
     * Validates the current instance of the enumerated value.
     * @param path
     *            the role that the type is playing
     * @return An enumerated type validation error, <code>null</code> if no errors were found.
     */
    @Override
    public EnumTypeValidationError validate( String path, NMVersion version) {
        // TODO: Check whether the enumeration value is supported by the version
        EnumTypeValidationError validationError = null;
        // No check is made yet, so this always returns null.
        return validationError;
    }

    /**
     * Both context-based overloads always return null.
     */
    @Override
    public EnumTypeValidationError validate( ValidateContext validateContext) {
        return null;
    }

    /**
     * Ignores the version as well as the context, and returns null.
     */
    @Override
    public EnumTypeValidationError validate( ValidateContext validateContext, NMVersion version) {
        return null;
    }

    /**
     * Compares this enumerated value with the specified model object and returns a calculated delta.
     * @param other
     *            the model object to compare with
     * @return a delta describing any differences between the two model objects, null if same
     */
    @Override
    public EnumTypeDelta delta( ModelObject other) {
        // A fresh IEM context means no earlier visits are shared with this call.
        return delta( other, new DeltaContext( ExchangeModelType.IEM));
    }

    /**
     * The null and type-id branches do not return early. The name comparison below runs in every
     * case, so one delta can hold several parts.
     */
    @Override
    public EnumTypeDelta delta( ModelObject other, DeltaContext deltaContext) {
        EnumTypeDelta enumDelta = null;
        // Pairs are cached by identity, and the result is stored even when it is null.
        IdentityPair<ModelObject> deltaPair = new IdentityPair<ModelObject>( this, other);

        // have we visited this pair before?
        if (deltaContext.wasVisited( deltaPair)) {
            // The details stored on the first visit, which are null for an equal pair, are
            // returned without comparing again.
            enumDelta = (EnumTypeDelta) deltaContext.getVisitedDetails( deltaPair);
        } else {
            // add both pairs of objects to the visited array
            deltaContext.setVisited( deltaPair);
            
            // A null other gives a null-ness part with left false for this constant and right true
            // for the missing value.
            if (other == null) {
                enumDelta = new EnumTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft( Boolean.FALSE);
                nullDelta.setRight( Boolean.TRUE);
                enumDelta.setNullDelta( nullDelta);
            } else if (!typeId().equals( other.typeId())) {
                // An unlike type id gives a type-id part with this id on the left and the other's
                // id on the right.
                enumDelta = new EnumTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId());
                typeIdDelta.setRight( other.typeId());
                enumDelta.setTypeIdDelta( typeIdDelta);
            }

            // Values are compared by constant name, so renaming a constant changes the deltas
            // produced.
            String otherStrValue = (other == null) ? null : other.toString();
            // StringTypeEngine compares this constant's toString with the other's, in the same
            // context; when other is null, the right-hand value is null.
            StringTypeDelta valueDelta = StringTypeEngine.instance.delta( toString(), otherStrValue, deltaContext);
            if (valueDelta != null) {
                // A new delta is created only if neither earlier branch made one, so an existing
                // null-ness or type-id part is kept next to the value part.
                if (enumDelta == null) {
                    enumDelta = new EnumTypeDelta();
                }
                enumDelta.setValueDelta( valueDelta);
            }
            // Associate the enumerated value delta
            deltaContext.setVisitedDetails( deltaPair, enumDelta);
        }

        // Null only when other has the same type id and the same constant name.
        return enumDelta;
    }


}
