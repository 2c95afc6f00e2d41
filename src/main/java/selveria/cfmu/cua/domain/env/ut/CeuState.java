/*
 * Defines a concrete model type that declares no fields of its own and leaves the attribute work
 * to the ReducedUnitState superclass. Copy, equality, validation and delta operations each add
 * type checks and bookkeeping before delegating. deepCopy creates a blank instance and
 * deepCopyAttributes fills it through the superclass chain. Validation and delta runs record each
 * visited object or object pair in their context, so shared or cyclic references are processed
 * once and the stored result is returned on later visits. The nested Attributes enum lists sixteen
 * attribute names, and the nested Engine holds a shared instance that creates empty objects of
 * this type.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class CeuState extends ReducedUnitState  {
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier within the Exchange Model.
     */
    public static final String TYPE_ID = "_env_ut_CeuState";

    /* ====================================================================== */
    /*  delta id                                                              */
    /* ====================================================================== */

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /* see comments in super-class */
    @Override
    public Object deltaId() {
        // Returns this instance itself as the delta id, not a value derived from its attributes.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Matches when the invoker is this class or its direct superclass ReducedUnitState, so
        // ReducedUnitState.class yields "_env_ut_CeuState". Any other class is resolved by the
        // superclass lookup.
        if(invokerClass ==  CeuState.class || invokerClass == CeuState.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /* ====================================================================== */
    /*  standard methods                                                      */
    /* ====================================================================== */

    /**
     * Hash code for this object.
     * 
     * @see Object#hashCode()
     * @see ComplexModelObject
     */
    @Override
    public int hashCode() {
        int code = 0;
        // Since code starts at 0, the result is exactly super.hashCode(). A superclass hash of 13
        // gives 0 * 67 + 13 = 13, and no field of this type takes part.
        code = code * 67 + super.hashCode();
        return code;
    }

    @Override
    public CeuState copy() {
		// Each call creates its own copy context for the IEM exchange model and passes it to
		// deepCopy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass comparison must succeed
        // and the other object must be a CeuState or a subclass of it, so another ReducedUnitState
        // type with equal attributes still compares unequal.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && (o instanceof CeuState)) {
                equals = true;
            }
        }
        return equals;
    }

    /* ====================================================================== */
    /*  validation api                                                        */
    /* ====================================================================== */
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // An object is validated at most once per context, and later visits return the details
        // stored the first time.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // The visited mark comes before validation, so a cycle that leads back here takes the
            // branch above instead of recursing without end. The details are stored only after
            // validateClass returns.
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /* ====================================================================== */
    /*  validation helper                                                     */
    /* ====================================================================== */
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Combines the superclass's class-level result with this type's attribute errors under
        // this type's id through ClassTypeEngine.add. The element error strings and the error map
        // are passed as null.
        ClassTypeValidationError classTypeValidationError = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList 
            = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ClassTypeValidationError error = ClassTypeEngine.add(
            typeId(),
            classTypeValidationError,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);

        return error;
    }
    
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Returns null, so this type contributes no attribute errors of its own.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /* ====================================================================== */
    /*  copy helper                                                           */
    /* ====================================================================== */

    @Override
    public CeuState deepCopy(CopyContext context) {
    	// Creates a blank instance and has deepCopyAttributes fill it, passing the same context
    	// along to the superclass.
    	CeuState copy = new CeuState();
        deepCopyAttributes(copy, context);
        return copy;
    }

	protected void deepCopyAttributes(CeuState copy, CopyContext context) {
        // Copies only inherited attributes, since this class declares no fields.
        super.deepCopyAttributes(copy, context);
	}

    /* ====================================================================== */
    /*  delta helper                                                          */
    /* ====================================================================== */

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The context caches each (this, other) pair's outcome, so meeting the same two objects
        // again, for example through a cycle, returns the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            // With a null other side, the delta's null flag goes from FALSE here to TRUE on the
            // other side.
            if(o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                // A type id mismatch skips the attribute comparison. The delta carries only the
                // two ids, this one on the left and the other's on the right.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast follows from the equal type ids. A null list from the superclass means
                // no attribute differs, and the method then returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CeuState) o, context);
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // Copies the list into an array of exactly its size for the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details, though the pair is already
            // marked visited.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CeuState that, DeltaContext context) {
        // Attribute differences come entirely from the superclass, as this class declares no
        // fields.
        List<AttributeDelta> attributeDeltaList = super.deltaAttributes(that, context);
        return attributeDeltaList;
    }

    /* ====================================================================== */
    /*  attributes enumeration                                                */
    /* ====================================================================== */
    public enum Attributes implements Versioned {
    	/**
    	 * Names the sixteen attributes the type exposes, from period to passMessageToUnits.
    	 * isSupportedBy below returns true for each, so every one is available in any model
    	 * version.
    	 */
    	period,
    	name,
    	note,
    	country,
    	addresses,
    	aerodromeUnits,
    	airspaceUnits,
    	relatedRoutes,
    	ifpsErrorGroup,
    	delegatedAirspaces,
    	childUnits,
    	getMessageFromUnits,
    	messageRequirement,
    	oldIfpzInOut,
    	parentUnits,
    	passMessageToUnits;

        /**
         * @see Versioned#isSupportedBy(NMVersion)
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /* ====================================================================== */
    /* supported by calom/nm version                                          */
    /* ====================================================================== */

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Reports the type as supported by every model version.
        return true;
    }

    /* ====================================================================== */
    /*  class engine                                                          */
    /* ====================================================================== */

    /**
     * CalomType class engine.
     */
    public static class Engine extends ReducedUnitState.Engine {
        /**
         * Singleton instance.
         */
        public static final Engine instance = new Engine(CeuState.class, false, false);

        /**
         * Constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The shared instance passes false for both flags, marking the type as neither
            // abstract nor final.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Adds no initialisation beyond the superclass.
            super.initialise();
        }

        @Override
        public CeuState create() {
            // Returns an empty instance; no attributes are set or defaulted here.
            return new CeuState();
        }
    }

}
