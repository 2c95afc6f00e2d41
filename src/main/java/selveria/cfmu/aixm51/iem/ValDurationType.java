/*
 * Holds a duration as an int plus a unit of measure, with a separate flag that marks the int as
 * unset, and lets instances be compared, validated, copied and diffed through the shared model
 * engine. Each of these operations hands per-attribute work to the two AttributeEngine fields of
 * the static Engine singleton, which its initialise method builds: an integer engine for the value
 * and an enum engine backed by UomDurationType for the unit. Validation and delta record each
 * visited object or pair in the passed context so repeated or cyclic visits reuse the stored
 * result. Convenience overloads create an IEM context and fall back to the current version.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
 * An entity holding its value as a primitive integer type.
 */
public final class ValDurationType implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared against the other object's type id in delta, and used as the
     * key for looking up a delta policy.
     */
    public static final String TYPE_ID = "aixm51_ValDurationType";
    public String typeId ()
    {
        return TYPE_ID;
    }
    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId ()
    {
        return this;
    }
    /**
     * The invoker class is ignored; the result is always TYPE_ID.
     */
    public String typeId (Class<?> invokerClass)
    {
        return typeId();
    }
    /**
     * Meaningful only while _valueNull is false; a new instance starts unset, so getValue throws
     * until setValue is called.
     */
    private int _value;
    private boolean _valueNull = true;
    /**
     * Set the primitive integer.
     */
    public void setValue (int _value)
    {
        // Clearing the flag is what makes the value readable, so setValue(0) makes getValue()
        // return 0 rather than throw.
        this._value = _value;
        this._valueNull = false;
    }
    /**
     * Get the primitive integer.
     */
    public int getValue () throws UndefinedPrimitiveFieldException
    {
        // The flag, not the stored int, decides: after setValue(5) then setValueNull(), this
        // throws even though _value still holds 5.
        if (_valueNull)
        {
            throw new UndefinedPrimitiveFieldException("value");
        }
        return _value;
    }
    /**
     * Set the value of the primitive integer to "NULL".
     */
    public void setValueNull ()
    {
        // Only the flag changes; the old int stays in _value and is carried over by
        // deepCopyAttributes.
        this._valueNull = true;
    }
    /**
     * Check if the value of the primitive integer is "NULL".
     */
    public boolean isValueNull ()
    {
        return this._valueNull;
    }
    private UomDurationType _uom;
    /**
     * Set the value of the unit of measure for the duration.
     */
    public void setUom (UomDurationType _uom)
    {
        this._uom = _uom;
    }
    /**
     * Get the value of the unit of measure for the duration.
     */
    public UomDurationType getUom ()
    {
        return this._uom;
    }
    @Override
    public int hashCode ()
    {
        // Always 0, so every instance hashes alike, which keeps hashCode consistent with equals
        // whatever attributes equals compares.
        int code = 0;

        // no attribute contributes to the hash code

        return code;
    }
    public final boolean equals (Object o)
    {
        // Only ComplexModelObject arguments are compared, each with a fresh IEM EqualsContext;
        // anything else, including null, is unequal.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    /**
     * Version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    @Override
    public final ClassTypeValidationError validate (String role)
    {
        return validate(role,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate (String role,NMVersion version)
    {
        // Builds an IEM context with ValidationContext.DEFAULT and the given role, then validates
        // against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context)
    {
        return validate(context,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta (ModelObject o)
    {
        return delta(o,new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ValDurationType copy ()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    public boolean deepEquals (ComplexModelObject o,EqualsContext context)
    {
        // The same reference is equal at once; any object that is not a ValDurationType stays
        // unequal.
        boolean equals = this == o;
        if (!equals && o instanceof ValDurationType)
        {
           ValDurationType that = (ValDurationType)o;
            // The null flags go to the engine along with the raw ints, and both the value and the
            // unit must match.
            equals = Engine.instance._value.deepEquals(_value,_valueNull,that._value,that._valueNull,context)
                && Engine.instance._uom.deepEquals(_uom,that._uom,context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context,NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers visited objects, so a second call with the same context returns
        // the stored error instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking this object as visited before validating means a path that reaches it again
            // during its own validation takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context,version);
            // The result is stored even when it is null, so a later lookup returns null for an
            // object with no errors.
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass (ValidateContext context,NMVersion version)
    {
        ClassTypeValidationError error = null;

        // With the isSupportedBy shown, which returns true, this branch is not taken and error
        // stays null here.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        // Combines the type id, any class error and the attribute errors; no element errors or
        // grouped errors are passed.
        return (ClassTypeValidationError)ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes (ValidateContext context,NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The error list starts as null and is passed back through AttributeEngine.add for each
        // attribute in turn.
        errors = AttributeEngine.add(errors,Engine.instance._value.validate(_value,_valueNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._uom.validate(_uom,context,version));
        return errors;
    }

    @Override
    public ValDurationType deepCopy (CopyContext context)
    {
        ValDurationType copy = new ValDurationType();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes (ValDurationType copy,CopyContext context)
    {
        // The raw int and its flag are copied even when the value is unset; the unit is copied
        // through its engine with the same context.
        copy._value = _value;
        copy._valueNull = _valueNull;
        copy._uom = (UomDurationType)Engine.instance._uom.deepCopy(_uom,context);
    }

    @Override
    public ClassTypeDelta delta (ModelObject o,DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair is ordered, so comparing A with B and comparing B with A are recorded
        // separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other gives a null delta of false on the left and true on the right, since
            // this side is not null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // When the type ids differ, only they are reported and no attributes are compared,
                // so the cast below is reached only when the ids match.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((ValDurationType)o,context);
                    // A null list from deltaAttributes leaves delta null, and null is what this
                    // method returns when nothing differs.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored; a pair that showed no difference gets no stored
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes (ValDurationType that,DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy registered for TYPE_ID, both attributes are compared with the default
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            /**
             * The default case.
             */
            deltas = AttributeEngine.add(deltas,Engine.instance._value.delta((this._valueNull) ? null : this._value,(that._valueNull) ? null : that._value,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._uom.delta(this._uom,that._uom,context));
        }
        else
        {
            /**
             * Delta policies are in effect.
             */
            if (classPolicy.containsAttribute(Attributes.value))
            {
                // Under a policy, an attribute the policy does not contain is skipped entirely,
                // and each one it does contain uses its own algorithm.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                // An unset value is passed as null, so if this is unset and that holds 30, the
                // engine compares null with 30.
                deltas = AttributeEngine.add(deltas,Engine.instance._value.delta((this._valueNull) ? null : this._value,(that._valueNull) ? null : that._value,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.uom))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uom);
                deltas = AttributeEngine.add(deltas,Engine.instance._uom.delta(this._uom,that._uom,algorithm,context));
            }
        }
        return deltas;
    }
    /**
     * Names the attributes for delta policies and attribute engines; each constant reports support
     * for every version.
     */
    public enum Attributes implements Versioned
    {
        value,
        uom;
        public boolean isSupportedBy (NMVersion version)
        {
            return true;
        }
    }
    /**
     * Returns true for every version, so validateClass never adds an unsupported-version error.
     */
    public boolean isSupportedBy (NMVersion version)
    {
        return true;
    }
    public static final class Engine extends ClassEngine
    {
        /**
         * Single shared engine, built as not abstract and final, used by every instance for
         * per-attribute work.
         */
        public static final Engine instance = new Engine(ValDurationType.class,false,true);
        /**
         * Null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _value;
        public AttributeEngine<Attributes> _uom;
        protected Engine (Class<?> type,boolean isAbstract,boolean isFinal)
        {
            super((Class)type,isAbstract,isFinal);
        }
        @Override
        protected void initialise ()
        {
            super.initialise();
            // The same affectingContexts set goes to both attribute engines, while each attribute
            // gets its own new engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new IntTypeEngine(null,null,false,false);
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // The local is reused for the unit only after _value has already captured the integer
            // engine.
            defaultEngine = new EnumTypeEngine(UomDurationType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _uom = new AttributeEngine<Attributes>(Attributes.uom,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        @Override
        public ValDurationType create ()
        {
            // Returns an instance with an unset value and a null unit, the same starting point
            // deepCopy uses.
            return new ValDurationType();
        }
    }
}
