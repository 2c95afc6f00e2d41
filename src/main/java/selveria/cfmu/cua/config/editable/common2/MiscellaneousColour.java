/*
 * Models a single miscellaneous item that carries one colour value on top of the attributes
 * inherited from MiscellaneousItem. Equality, validation, deep copy and delta for that value all
 * go through the AttributeEngine held in Engine.instance._value. Engine.initialise builds that
 * engine around ColourValue's engine, so these operations need initialise to have run. Each method
 * first lets the superclass handle the inherited attributes and then deals with value. Validation
 * results and deltas are cached in their contexts, keyed by the object or by the pair of objects
 * compared.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class type representing: Miscellaneous Colour
 */
public final class MiscellaneousColour extends MiscellaneousItem {
    //---------------------------------------------------------------------------
    // Class version
    //---------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;
    //---------------------------------------------------------------------------
    // Type id and delta id
    //---------------------------------------------------------------------------
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousColour";
    /**
     * Returns the fixed TYPE_ID; delta compares it with the other object's id before comparing
     * attributes.
     */
    public String typeId() {
        return TYPE_ID;
    }
    /**
     * The object itself is its delta id, so identity rather than content identifies it.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * Gives this class's TYPE_ID when the invoker is this class or MiscellaneousItem, its direct
     * superclass; any other invoker class is answered by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass != MiscellaneousColour.class) && (invokerClass != MiscellaneousColour.class.getSuperclass())) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }
    //---------------------------------------------------------------------------
    // Accessor methods
    //---------------------------------------------------------------------------
    /**
     * Attribute: value
     */
    private ColourValue _value;

    /**
     * Stores the reference as given; null is not rejected here.
     */
    public void setValue(ColourValue _value) {
        this._value = _value;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public ColourValue getValue() {
        return _value;
    }
    //---------------------------------------------------------------------------
    // Overridden Object methods
    //---------------------------------------------------------------------------
    /** @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The colour value is not mixed into the hash; only the inherited hash is returned.
        int code = super.hashCode();

        return code;
    }
    //---------------------------------------------------------------------------
    // Copy and Equality methods
    //---------------------------------------------------------------------------
    /**
     * Copy <code>this</code> and IEM descendants.
     * Returns a copy of <code>this</code>
     */
    public MiscellaneousColour copy() {
        // A new IEM copy context is made on each call, so no copy records carry over between
        // calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once.
        boolean equals = (this == o);
        // The superclass compares inherited attributes first, and the other object must be a
        // MiscellaneousColour before its value is examined.
        if (!equals && super.deepEquals(o, context) && (o instanceof MiscellaneousColour)) {
            MiscellaneousColour that = (MiscellaneousColour) o;
            // The attribute engine decides how the two colour values compare within the given
            // equality context.
            equals = Engine.instance._value.deepEquals(this._value, that._value, context);
        }
        return equals;
    }

    //---------------------------------------------------------------------------
    // Supported version methods
    //---------------------------------------------------------------------------
    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this type.
        return true;
    }
    /**
     * Attribute names for this type, the inherited ones plus value; the value constant is also the
     * key used to look up this attribute in a delta policy.
     */
    public enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    //---------------------------------------------------------------------------
    // Validation methods
    //---------------------------------------------------------------------------
    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(ValidateContext, NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Null stands for no validation error.
        ClassTypeValidationError error = null;
		// A repeat visit in the same context returns the stored result instead of validating
		// again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object first keeps a reference cycle that leads back here from
			// validating it a second time.
			context.setVisited(this);
			error = validateClass(context, version);
			// Kept so that later visits in this context reuse the result.
			context.setVisitedDetails(this, error);
		}
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // Unlike the list types, this type has one attribute of its own to check, the colour
        // value.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Joins the superclass error and the value's errors under this type id; no element or
        // per-context errors are added.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and combines it with whatever error the value's engine reports.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The value is checked against the requested version by the engine built in initialise.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));
        return errors;
    }
    //---------------------------------------------------------------------------
    // Deep copy methods
    //---------------------------------------------------------------------------
    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext)
     */
    public MiscellaneousColour deepCopy(CopyContext context) {
        // The copy starts as a new empty instance.
        MiscellaneousColour copy = new MiscellaneousColour();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousColour copy, CopyContext context) {
        // Inherited attributes are copied first, then value.
        super.deepCopyAttributes(copy, context);
        // The value is copied through its attribute engine under the same context, so that
        // context's copy rules apply to it as well; the cast restores the ColourValue type.
        copy._value = (ColourValue) Engine.instance._value.deepCopy(this._value, context);
    }
    //---------------------------------------------------------------------------
    // Delta related methods
    //---------------------------------------------------------------------------
    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // A null result means no difference.
        ClassTypeDelta delta = null;
        // Deltas are cached per pair of objects, so repeating a comparison in one context returns
        // the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object yields a delta that records only null-ness, left false and right
            // true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Safe to cast because the type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousColour) o, context);
                // A null list means nothing differs, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is cached.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    /**
     * Differences in inherited attributes come first; the value's difference is then appended
     * according to any delta policy for this type.
     */
    protected List<AttributeDelta> deltaAttributes(MiscellaneousColour that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered in the context under TYPE_ID can limit which attributes are compared
        // and choose how.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy, value is always compared using the engine's default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, context));
        } else {
            // With a policy, value is compared only if the policy lists it; otherwise its changes
            // are left out of the result.
            if (classPolicy.containsAttribute(Attributes.value)) {
                // The policy supplies the algorithm used for this attribute.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value, algorithm, context));
            }
        }
        return deltas;
    }
    //---------------------------------------------------------------------------
    // Engine definition
    //---------------------------------------------------------------------------
    public static final class Engine extends MiscellaneousItem.Engine {
        // static instance
        public static final Engine instance = new Engine(MiscellaneousColour.class, false, true);  // type is not abstract, is final
        /**
         * Engine for the value attribute; it is assigned only in initialise and is read by the
         * outer class's equality, validation, copy and delta methods.
         */
        public AttributeEngine<Attributes> _value;

        /**
         * The flags tell whether the described type is abstract and whether it is final; the
         * static instance passes false and true.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the value attribute engine after the superclass has set up its own engines.
         */
        protected void initialise() {
            super.initialise();
            // No validation contexts are recorded as affecting this attribute, so the set stays
            // empty.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // By default the value is handled by a class-type engine that wraps ColourValue's own
            // engine instance.
            TypeEngine defaultEngine = new ClassTypeEngine(ColourValue.Engine.instance);
            // No engines or presence rules specific to a context are registered, so both maps stay
            // empty.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _value =
                new AttributeEngine<Attributes>(
                    Attributes.value,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Builds an empty instance of the described type.
         */
        public MiscellaneousColour create() {
            return new MiscellaneousColour();
        }
    }
}
