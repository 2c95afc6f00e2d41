/*
 * Wraps one array of VerticalLimitPortion as a standalone model class with no inherited state, and
 * supports equality, copying, validation and delta. Every operation on the array goes through a
 * single AttributeEngine, whose ArrayTypeEngine hands elements to VerticalLimitPortion's class
 * engine. The short overloads of equals, validate, delta and copy build an IEM context, and where
 * needed a fixed current version, before calling the full methods. Validation and delta record
 * results in their context so that a repeat visit of the same object or pair returns the recorded
 * result.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class VerticalLimitPortionArrayUpdate implements ModelClass
{
    private static final long serialVersionUID = 1L;

    ///////////////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////////////

    private VerticalLimitPortion[] _value;

    ///////////////////////////////////////////////////////////////////////////////////
    // Type Identifier supporting polymorphism
    ///////////////////////////////////////////////////////////////////////////////////

    public static final String TYPE_ID = "_env_update_rt_VerticalLimitPortionArrayUpdate";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    // The invoker is ignored, because this class has no superclass level that could need a
    // different identifier.
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Attribute Mutators
    ///////////////////////////////////////////////////////////////////////////////////

    public void setValue(VerticalLimitPortion[] _value)
    {
        // The caller's array reference is stored as given. Later changes to that array's elements
        // are therefore seen by this object.
        this._value = _value;
    }

    public VerticalLimitPortion[] getValue()
    {
        return _value;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Equality Methods
    ///////////////////////////////////////////////////////////////////////////////////

    public int hashCode()
    {
        // Every instance hashes to 0. This stays consistent with equals, but all instances fall in
        // one bucket of a hash-based collection.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Model objects are compared deeply under a fresh IEM EqualsContext. Anything else,
        // including null, fails the instanceof test and is unequal.
        if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Utility Methods
    ///////////////////////////////////////////////////////////////////////////////////

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // When no version is given, the fixed CURRENT_VERSION is used.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context for the given role under ValidationContext.DEFAULT before running the
        // full validation.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh DeltaContext is created so visit tracking and policies start empty for this
        // comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public VerticalLimitPortionArrayUpdate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Deep Equality Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        // No superclass comparison exists here, so equality rests on identity or on the array
        // engine's comparison of the two arrays.
        if (!equals && o instanceof VerticalLimitPortionArrayUpdate)
        {
            VerticalLimitPortionArrayUpdate that = (VerticalLimitPortionArrayUpdate)o;
            equals = Engine.instance._value.deepEquals(_value, that._value, context);
        }

        return equals;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Validation Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
    
        // setVisited runs before validateClass so that a cycle through the element objects stops
        // here instead of recursing.
        if (context.wasVisited(this))
        {   //  Already visited so return same result.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        //  Evaluate and return validation error details
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        //  Validate the version
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        //  Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        //  Model Elements
        String[] emElementErrorsStr = null;

        //  Contextual Policies
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Model-element and contextual-policy slots are passed as null, so only the version error
        // and attribute errors are merged under typeId().
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null, and the array engine's result for the value is added to it.
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));

        return errors;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Copy Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public VerticalLimitPortionArrayUpdate deepCopy(CopyContext context)
    {
        VerticalLimitPortionArrayUpdate copy = new VerticalLimitPortionArrayUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(VerticalLimitPortionArrayUpdate copy, CopyContext context)
    {
        // The array engine copies the value under the same context that was passed in, so a shared
        // context covers the elements too.
        copy._value = (VerticalLimitPortion[])Engine.instance._value.deepCopy(_value, context); 
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Delta Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // Visits are keyed by the ordered pair (this, o), so comparisons against different objects
        // are tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {   //  Already visited so return same result.
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        //  Evaluate and return type and attribute deltas
        else
        {
            // Marked before attributes are compared, so a cycle back to this pair returns from the
            // visited branch.
            context.setVisited(identityPair);

            // A null right side yields a null delta of left FALSE and right TRUE. The arrays are
            // not compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((VerticalLimitPortionArrayUpdate)o, context); 
                // A null list means the arrays showed no difference, so no delta is built and
                // nothing is recorded for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(VerticalLimitPortionArrayUpdate that, DeltaContext context)
    {
        // Starts from null because no superclass contributes attribute deltas.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
        }
        else
        {
            TypeDeltaAlgorithm algorithm;

            // With a policy, the array is compared only if the policy lists it. A policy that
            // omits value therefore reports no difference at all.
            if (classPolicy.containsAttribute(Attributes.value))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
            }
        }

        return deltas;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Engine
    ///////////////////////////////////////////////////////////////////////////////////

    public static enum Attributes implements Versioned
    {
        /**
         * value is the only attribute, and it is supported in every version.
         */
        value;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }     
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // Extends ClassEngine directly, matching the class, which has no model superclass.
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(VerticalLimitPortionArrayUpdate.class, false, false);

        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw cast lets the untyped Class argument reach the superclass constructor.
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass is initialised before the value attribute engine is built.
            super.initialise();

            //  value
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The engine-side ValidationContext is fully qualified because this file imports
            // another type of the same simple name. Array elements are handled by a
            // ClassTypeEngine wrapping VerticalLimitPortion's engine singleton.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // The contextual maps are empty, so the value attribute uses the array engine in every
            // validation context.
            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public VerticalLimitPortionArrayUpdate create()
        {
            // Returns an instance whose value array is null.
            return new VerticalLimitPortionArrayUpdate();
        }
    }
}
