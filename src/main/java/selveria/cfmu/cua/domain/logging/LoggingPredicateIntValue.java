/*
 * Model object holding an optional int predicate value, built on LoggingPredicateValue. Because an
 * int cannot be null, a separate _valueNull flag records whether a value is set, and every
 * operation carries or derives that flag together with the number. Equality, validation, copying
 * and delta computation each run the superclass part first, then hand the value to
 * Engine.instance._value, which is set up with an int type engine. Validation and delta results
 * are recorded per object or object pair in the context, so a repeated visit within one context
 * returns the recorded result.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class LoggingPredicateIntValue
    extends LoggingPredicateValue
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_logging_LoggingPredicateIntValue";
    
    /**
     * delta() compares this id with the other object's typeId() before any attribute is examined.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The delta identity is the instance itself rather than its contents.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Answers TYPE_ID only for this class or its direct superclass as invoker; every other invoker
     * is answered by the superclass.
     */
    public String typeId(Class<?> invokerClazz)
    {
        if ((invokerClazz != LoggingPredicateIntValue.class) && 
            (invokerClazz != LoggingPredicateIntValue.class.getSuperclass()))
        {return super.typeId(invokerClazz);}
        
        return TYPE_ID;
    }
    
    /**
     * _valueNull starts true, so a new instance has no value until setValue is called; _value
     * alone cannot tell 0 from unset.
     */
    private int _value;private boolean _valueNull = true;
    
    /**
     * Setting any number, 0 included, clears the unset flag.
     */
    public void setValue(int value) {_value = value; _valueNull = false;}
    /**
     * Throws UndefinedPrimitiveFieldException while unset; callers can test isValueNull() first to
     * avoid it.
     */
    public int getValue() {
        if (_valueNull) {throw new UndefinedPrimitiveFieldException("value");}
        return _value; 
    }
    /**
     * Only raises the flag. The old number stays in _value, but getValue refuses to return it and
     * deltaAttributes treats it as null.
     */
    public void setValueNull() {_valueNull = true;}
    public boolean isValueNull() {return _valueNull;}
    
    
    
    /**
     * Attributes selectable by a ClassDeltaPolicy; value is supported in every NMVersion.
     */
    public enum Attributes implements Versioned
    {
        value;

        public boolean isSupportedBy(NMVersion version)
        {return true;}
    }

    public LoggingPredicateIntValue()
    {super();}
    
    /**
     * Returns the superclass hash unchanged; neither the number nor the flag contributes.
     */
    public int hashCode()
    {
        int code = super.hashCode();
                
        return code;
    }
    
    /**
     * Runs deepCopy with a new IEM copy context.
     */
    public LoggingPredicateIntValue copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Identity short-circuits to true. Otherwise the superclass must match and obj must be of this
     * type; then the numbers and flags of both sides go to the engine, so a superclass match
     * against another type yields false.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        boolean equals = this == obj;

        if (!equals && super.deepEquals(obj, context))
        {
            if (obj instanceof LoggingPredicateIntValue)
            {
                LoggingPredicateIntValue that = (LoggingPredicateIntValue)obj;  

                equals = Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);

            }
        }

        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // A second visit within the same context returns the recorded error without revalidating.
        if (context.wasVisited(this))
        {error = (ClassTypeValidationError)context.getVisitedDetails(this);}
        else
        {
            // Marked before validating, so a cycle back to this object does not validate it again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    /**
     * Combines the superclass error with the attribute errors; element errors and the extra error
     * map are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError superClazzErr = super.validateClass(context, version);
        List<AttributeValidationError> attError = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        ClassTypeValidationError current = 
                ClassTypeEngine.add(typeId(), superClazzErr, attError, emElementErrorsStr, validationErrorsStr);
        
        return current;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The flag is passed with the number so the engine can tell an unset value from a real 0.
        errors = AttributeEngine.add(errors,
            Engine.instance._value.validate(_value,
                _valueNull,
                context,
                version));
        return errors;
    }

    
    /**
     * Creates a blank instance and fills it through deepCopyAttributes, with the superclass
     * attributes copied first.
     */
    public LoggingPredicateIntValue deepCopy(CopyContext context)
    {
        LoggingPredicateIntValue obj = new LoggingPredicateIntValue();
        deepCopyAttributes(obj, context);
        return obj;
    }

    protected void deepCopyAttributes(LoggingPredicateIntValue obj, CopyContext context)
    {
        super.deepCopyAttributes(obj, context);
        // Primitive fields are copied directly without the engine, and the flag is copied too, so
        // an unset source yields an unset copy.
        obj._value = _value;obj._valueNull = _valueNull;
    }

    /**
     * Returns null when there is no difference; otherwise returns a null, type-id or attribute
     * delta.
     */
    public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> objIdentity = new IdentityPair<ModelObject>(this, obj);
        
        // Reuses the delta recorded for this exact pair in the context.
        if (context.wasVisited(objIdentity))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(objIdentity);
        }
        else
        {
            context.setVisited(objIdentity);
            
            // Against null, records a null delta with left FALSE and right TRUE and skips the
            // attributes.
            if (obj == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(obj.typeId()) == false)
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(obj.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> fieldDeltas = deltaAttributes((LoggingPredicateIntValue) obj, context);
                
                // A null list means nothing differed, so no delta is built and null is returned.
                if (fieldDeltas != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] fields = new AttributeDelta[fieldDeltas.size()];
                    fieldDeltas.toArray(fields);
                    delta.setAttributeDeltas(fields);
                }
            }
            
            // Only a non-null delta is recorded as the pair's details.
            if (delta != null)
            {context.setVisitedDetails(objIdentity, delta);}
        }
        
        return delta;
    }
    
    /**
     * An unset side is passed as a null Integer: unset against 5 compares null with 5, and both
     * unset compares null with null. With no policy for TYPE_ID the value is always compared; with
     * a policy it is compared only when the policy lists Attributes.value, using that policy's
     * algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(LoggingPredicateIntValue obj, DeltaContext context)
    {
        List<AttributeDelta> fieldDeltas = super.deltaAttributes(obj, context);
        
        ClassDeltaPolicy clazzDP = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (clazzDP == null)
        {fieldDeltas = AttributeEngine.add(fieldDeltas,
            Engine.instance._value.delta(this._valueNull ? null : this._value, obj._valueNull ? null : obj._value, context));}
        else
        {
            if (clazzDP.containsAttribute(LoggingPredicateIntValue.Attributes.value))
            {
                TypeDeltaAlgorithm algo = clazzDP.getTypeDeltaAlgorithm(LoggingPredicateIntValue.Attributes.value);
                fieldDeltas = AttributeEngine.add(fieldDeltas,
                   Engine.instance._value.delta(this._valueNull ? null : this._value, obj._valueNull ? null : obj._value, algo, context));
            }
        }

        return fieldDeltas;
    }

    public boolean isSupportedBy(NMVersion version) 
    {return true;}

    /**
     * Per-class engine reached through the singleton instance, which is created as neither
     * abstract nor final.
     */
    public static class Engine extends LoggingPredicateValue.Engine
    {
        public static final Engine instance = new Engine(LoggingPredicateIntValue.class, false, false);

        /**
         * Assigned in initialise().
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> clazz, boolean abstract_, boolean final_)
        {super(clazz, abstract_, final_);}

        /**
         * Superclass setup first; then the value attribute gets an int type engine with empty
         * per-context type and presence maps and an empty affectedBy set.
         */
        protected void initialise()
        {
            super.initialise();

            HashSet<ValidationContext> affectedBy = new HashSet<ValidationContext>();
            TypeEngine typeEngine = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext, TypeEngine> contextualTypes = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualPresence = new HashMap<ValidationContext, AttributePresence>();

            _value = new AttributeEngine<Attributes>(Attributes.value, true,
                typeEngine, contextualTypes, contextualPresence, affectedBy);
        }

        /**
         * Factory for a blank instance, which starts with its value unset.
         */
        public LoggingPredicateIntValue create()
        {return new LoggingPredicateIntValue();}
    }

}
