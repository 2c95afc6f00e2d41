/*
 * Model object holding a string-array predicate value, built on LoggingPredicateValue. Equality,
 * validation, copying and delta computation each run the superclass part first, then pass the
 * value attribute to the shared Engine.instance._value. That engine is set up for an array of
 * strings, so this class mostly routes the field to it. Validation and delta computation record
 * what they visit in their context, so a repeated visit to the same object, or the same pair of
 * objects, within one context reuses the recorded result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class LoggingPredicateEnumValue
    extends LoggingPredicateValue
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_logging_LoggingPredicateEnumValue";
    
    /**
     * delta() compares this id with the other object's typeId() to decide whether comparing
     * attributes makes sense at all.
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The delta identity is the instance itself, so two distinct instances with equal contents
     * still have different identities.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Answers TYPE_ID only when asked by this class or its direct superclass; any other invoker
     * gets whatever the superclass answers.
     */
    public String typeId(Class<?> invokerClazz)
    {
        if ((invokerClazz != LoggingPredicateEnumValue.class) && 
            (invokerClazz != LoggingPredicateEnumValue.class.getSuperclass()))
        {return super.typeId(invokerClazz);}
        
        return TYPE_ID;
    }
    
    /**
     * Held by reference: setValue stores the caller's array as given, so later changes to that
     * array show through getValue.
     */
    private String[] _value;
    
    public void setValue(String[] value) {_value = value;}
    public String[] getValue() {return _value;}
    
    
    
    /**
     * Names the attributes a ClassDeltaPolicy can select in deltaAttributes; value is supported in
     * every NMVersion.
     */
    public enum Attributes implements Versioned
    {
        value;

        public boolean isSupportedBy(NMVersion version)
        {return true;}
    }

    public LoggingPredicateEnumValue()
    {super();}
    
    /**
     * Returns the superclass hash unchanged, so _value plays no part in the result.
     */
    public int hashCode()
    {
        int code = super.hashCode();
                
        return code;
    }
    
    /**
     * Runs deepCopy with a new IEM copy context, so this copy shares no copy state with any other
     * copy operation.
     */
    public LoggingPredicateEnumValue copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * An identical reference is equal at once. Otherwise the superclass attributes must match and
     * obj must be of this type before the arrays are compared by the engine, so a superclass match
     * against another type still yields false.
     */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        boolean equals = this == obj;

        if (!equals && super.deepEquals(obj, context))
        {
            if (obj instanceof LoggingPredicateEnumValue)
            {
                LoggingPredicateEnumValue that = (LoggingPredicateEnumValue)obj;  

                equals = Engine.instance._value.deepEquals(_value, that._value, context);

            }
        }

        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // Already visited in this context, so the recorded error is returned rather than
        // validating again.
        if (context.wasVisited(this))
        {error = (ClassTypeValidationError)context.getVisitedDetails(this);}
        else
        {
            // Marked before validating, so a path that leads back to this object does not start a
            // second validation of it.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    /**
     * Merges the superclass error with this class's attribute errors; no element errors or extra
     * error map are supplied, so both are passed as null.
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
        // Starts from null and lets AttributeEngine.add fold in the result of the value check.
        errors = AttributeEngine.add(errors,
            Engine.instance._value.validate(_value,
                context,
                version));
        return errors;
    }

    
    /**
     * Builds a blank instance and fills it through deepCopyAttributes, which copies the superclass
     * attributes before the value.
     */
    public LoggingPredicateEnumValue deepCopy(CopyContext context)
    {
        LoggingPredicateEnumValue obj = new LoggingPredicateEnumValue();
        deepCopyAttributes(obj, context);
        return obj;
    }

    protected void deepCopyAttributes(LoggingPredicateEnumValue obj, CopyContext context)
    {
        super.deepCopyAttributes(obj, context);
        // The engine copies the array under the given context, and its result is cast back to
        // String[].
        obj._value = (String[])Engine.instance._value.deepCopy(_value, context);
    }

    /**
     * Returns null when the two objects show no difference; otherwise returns a delta describing a
     * null mismatch, a type mismatch or attribute differences.
     */
    public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> objIdentity = new IdentityPair<ModelObject>(this, obj);
        
        // A pair already compared in this context returns the delta recorded for it.
        if (context.wasVisited(objIdentity))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(objIdentity);
        }
        else
        {
            context.setVisited(objIdentity);
            
            // Comparing against null records a null delta with left FALSE and right TRUE, and no
            // attributes are compared.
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
                List<AttributeDelta> fieldDeltas = deltaAttributes((LoggingPredicateEnumValue) obj, context);
                
                // A null list means no attribute differed, so delta stays null.
                if (fieldDeltas != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] fields = new AttributeDelta[fieldDeltas.size()];
                    fieldDeltas.toArray(fields);
                    delta.setAttributeDeltas(fields);
                }
            }
            
            // Only a non-null delta is stored as the details of this pair.
            if (delta != null)
            {context.setVisitedDetails(objIdentity, delta);}
        }
        
        return delta;
    }
    
    /**
     * With no policy registered for TYPE_ID, value is always compared using the engine's default
     * algorithm. With a policy, value is compared only if the policy lists Attributes.value, using
     * the algorithm the policy gives for it, and is skipped otherwise.
     */
    protected List<AttributeDelta> deltaAttributes(LoggingPredicateEnumValue obj, DeltaContext context)
    {
        List<AttributeDelta> fieldDeltas = super.deltaAttributes(obj, context);
        
        ClassDeltaPolicy clazzDP = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (clazzDP == null)
        {fieldDeltas = AttributeEngine.add(fieldDeltas,
            Engine.instance._value.delta(this._value, obj._value, context));}
        else
        {
            if (clazzDP.containsAttribute(LoggingPredicateEnumValue.Attributes.value))
            {
                TypeDeltaAlgorithm algo = clazzDP.getTypeDeltaAlgorithm(LoggingPredicateEnumValue.Attributes.value);
                fieldDeltas = AttributeEngine.add(fieldDeltas,
                   Engine.instance._value.delta(this._value, obj._value, algo, context));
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
        public static final Engine instance = new Engine(LoggingPredicateEnumValue.class, false, false);

        /**
         * Assigned in initialise().
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> class_, boolean abstract_, boolean final_)
        {super(class_, abstract_, final_);}

        /**
         * Superclass setup runs first. The value attribute then gets a string-array type engine,
         * empty per-context engine and presence maps, and an empty context set.
         */
        protected void initialise()
        {
            super.initialise();

            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            TypeEngine defaultTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            Map<ValidationContext, TypeEngine> engines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> optionality = new HashMap<ValidationContext, AttributePresence>();

            _value = new AttributeEngine<Attributes>(Attributes.value, true,
                defaultTypeEngine, engines, optionality, contexts);
        }

        /**
         * Factory for a blank instance whose value is null.
         */
        public LoggingPredicateEnumValue create()
        {return new LoggingPredicateEnumValue();}
    }

}
