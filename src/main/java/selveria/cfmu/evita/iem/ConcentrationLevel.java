/*
 * Holds a concentration level as a model class with two attributes, a string value and a display
 * colour, and implements equality, validation, deep copy and delta for it. Each operation goes
 * through the per-attribute engines held by the nested Engine singleton, which initialise builds.
 * Value uses a typedef engine over ConcentrationLevelValueEngine, and displayColour uses the
 * Colour class engine. Validation and delta record visited objects or pairs in their context, so
 * each is handled once per run and later visits get the stored result. The short overloads create
 * a fresh IEM context and, for validation, use the current version.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.Colour;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The concentration levels of the eruption effects on the atmosphere
 * 
 */
public final class ConcentrationLevel
    implements ModelClass
{

    private static final long serialVersionUID = 1L;

    public String typeId()
    {
        return TYPE_ID;
    }
    

    /**
     * The instance itself is its identity for deltas.
     */
    public Object deltaId()
    {
        Object result = this;
        return result;
    }


    /**
     * The invoking class is ignored, so the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }


    public void setValue(String _value)
    {
        this._value = _value;
    }


    public String getValue()
    {
        return _value;
    }


    public void setDisplayColour(Colour _displayColour)
    {
        this._displayColour = _displayColour;
    }


    public Colour getDisplayColour()
    {
        return _displayColour;
    }


    /**
     * Only _value feeds the hash. With shift at 0 its hash is added unshifted, the later increment
     * is not used, and displayColour is left out, so two levels that differ only in colour hash
     * the same.
     */
    public int hashCode()
    {
        int code = 0;
        int shift = 0;
        code = code + ((this._value != null ? this._value.hashCode() : 0) << shift);
        shift += 4;
        
        return code;
    }


    /**
     * Any ComplexModelObject is handed to deepEquals with a new IEM context; anything else, null
     * included, is unequal.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version supplied by the overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION =
    	NMVersion.getNMVersion(new int[] {24, 0, 0});
    

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }


    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in a ValidateContext for IEM with ValidationContext.DEFAULT, and the cast
        // narrows the result of the context overload.
        return (ClassTypeValidationError) validate(new ValidateContext(ExchangeModelType.IEM, 
        		ValidationContext.DEFAULT, role), version);
    }


    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }


    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    public ConcentrationLevel copy()
    {
        return (ConcentrationLevel) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    

    /**
     * @return true if the version is supported by this model object
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once. Otherwise o must be a ConcentrationLevel and both
        // attributes must match under their engines, value first; the && skips the colour check
        // once the values differ.
        boolean equals = (this == o);
        if (!equals && o instanceof ConcentrationLevel)
        {
            ConcentrationLevel that = (ConcentrationLevel) o;
            equals =
                (Engine.instance._value.deepEquals(this._value, that._value, context))
                    && (Engine.instance._displayColour.deepEquals(this._displayColour,
                        that._displayColour, context));
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its recorded error rather than being
        // validated again, which also stops loops through shared objects.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs, so a visit back to it during
            // attribute validation stops at the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    public static enum Attributes
        implements Versioned
    {
        
        value, displayColour;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so error stays null here and only
        // attribute errors reach the result.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // No element errors or contextual error map are passed; ClassTypeEngine.add combines the
        // type id, the class error and the attribute errors.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Errors are gathered through AttributeEngine.add, value first and then displayColour,
        // each checked by its engine against the same context and version.
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, Engine.instance._value.validate(this._value, context, version));
        errors =
            AttributeEngine.add(errors, Engine.instance._displayColour.validate(
                this._displayColour, context, version));

        return errors;
    }
    

    public ConcentrationLevel deepCopy(CopyContext context)
    {
        // A new instance is filled by deepCopyAttributes, with one context shared across both
        // attributes.
        ConcentrationLevel copy = new ConcentrationLevel();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(ConcentrationLevel copy, CopyContext context)
    {
        // The casts restore the field types from the engines' untyped copies.
        copy._value = (String) Engine.instance._value.deepCopy(this._value, context);
        copy._displayColour = (Colour) Engine.instance._displayColour.deepCopy(this._displayColour, context);
    }


    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already compared in this context returns its stored details.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // 1. Check if o is null
            if (o == null)
            {
                // Left FALSE and right TRUE mean this side is present and o is null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }            // 2. Check the typeId
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }            // 3. Check the attributes
            else
            {
                // Reaching this branch means the type ids match, which this cast relies on.
                ConcentrationLevel that = (ConcentrationLevel) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // No delta is built when no attribute differs, so equal objects give null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of its own size for setAttributeDeltas.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(ConcentrationLevel that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A ClassDeltaPolicy registered in the context under TYPE_ID decides which attributes are
        // compared and how.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(ConcentrationLevel.TYPE_ID);
        if (classPolicy == null)
        {
            // Without a policy, both attributes are compared with their engines' default delta.
            deltas =
                AttributeEngine.add(deltas, Engine.instance._value.delta(this._value, that._value,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._displayColour.delta(
                    this._displayColour, that._displayColour, context));
        }
        else
        {
            // With a policy, an attribute it does not contain is skipped entirely, and each
            // included one uses the TypeDeltaAlgorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.value))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._value.delta(this._value,
                        that._value, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.displayColour))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.displayColour);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._displayColour.delta(
                        this._displayColour, that._displayColour, algorithm, context));
            }
        }

        return deltas;
    }


    /**
     * The engine of the ConcentrationLevel type.
     *
     */
    public static final class Engine
        extends ClassEngine
    {

        /**
         * Clients should be able to use the type by calling methods on this instance.
         */

        public static final Engine instance = new Engine(ConcentrationLevel.class, false, true);

        /**
         * Attribute engines for the two fields, set by initialise rather than the constructor,
         * used by every comparison, copy and validation above.
         */
        public AttributeEngine<Attributes> _value;
        public AttributeEngine<Attributes> _displayColour;


        /**
         * Create a new instance.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }


        protected void initialise()
        {
            super.initialise();

            // One set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The value attribute is typed by the ConcentrationLevelValueEngine typedef, with
            // empty contextual engine and optionality maps.
            TypeEngine defaultEngine = new TypedefTypeEngine(ConcentrationLevelValueEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
            	new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._value = new AttributeEngine<Attributes>(Attributes.value, false, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
            // Fresh maps are made so displayColour does not share the value attribute's maps.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._displayColour = new AttributeEngine<Attributes>(Attributes.displayColour, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }


        /**
         * 
         * @return ConcentrationLevel
         */
        public ConcentrationLevel create()
        {
            // Plain constructor, so both attributes start null.
            return new ConcentrationLevel();
        }

    }
    
	
    /**
     * Compared, hashed, copied and validated through Engine._value.
     */
    private java.lang.String _value;

    /**
     * Compared, copied and validated through Engine._displayColour, but not part of the hash.
     */
    private selveria.cfmu.common.iem.Colour _displayColour;

    /**
     * Returned by typeId and used as the key when looking up the class delta policy.
     */
    public static final String TYPE_ID = "evita_ConcentrationLevel";

}
