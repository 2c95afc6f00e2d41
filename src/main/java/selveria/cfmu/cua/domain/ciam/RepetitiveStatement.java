/*
 * Models a repetitive statement that holds an amcId (UnitHeader) and an applicability
 * (ExtSpecialDayTimeTable) on top of EnvObject, and supports deep equality, validation, deep copy
 * and delta computation. Each operation calls EnvObject's version for the inherited attributes,
 * then handles the two fields in a fixed order, amcId before applicability, through the attribute
 * engines on the shared Engine.instance. Validation and delta mark visited objects or object pairs
 * in their context and reuse the stored result. The Discriminator maps a statement's type id, as
 * reported to this class, to an enum constant covering this class and two subclasses.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.UnitHeader;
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
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RepetitiveStatement
    extends EnvObject
{
    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "_ciam_RepetitiveStatement";

    /**
     * Constant names equal the TYPE_ID strings of this class and its subclasses, because
     * discriminator resolves them with valueOf.
     */
    public static enum Discriminator
    {
        _ciam_RepetitiveStatement,
        _ciam_RepetitiveRsaAllocation,
        _ciam_RepetitiveCdrAllocation;
    }
    public static Discriminator discriminator(RepetitiveStatement value)
    { return RepetitiveStatement.Discriminator.valueOf(value.typeId(RepetitiveStatement.class));
    }
    @Override
    public String typeId() { return TYPE_ID; }


    @Override
    public Object deltaId()
    { return this; }

    public String typeId(Class<?> invokerClass)
    {
        // Both this class and its direct superclass EnvObject receive this TYPE_ID. Any other
        // invoker class is answered by EnvObject's implementation.
        if ((invokerClass == RepetitiveStatement.class) ||
            (invokerClass == RepetitiveStatement.class.getSuperclass()))
        {
            return TYPE_ID;
        } else
        {
            return super.typeId(invokerClass);
        }
    }

    public void setAmcId(UnitHeader new_val)
    { _amcId = new_val;
    }

    public UnitHeader getAmcId()
    { return _amcId;
    }

    public void setApplicability(ExtSpecialDayTimeTable new_val)
    { _applicability = new_val;
    }

    public ExtSpecialDayTimeTable getApplicability()
    { return _applicability;
    }

    private UnitHeader _amcId;

    private ExtSpecialDayTimeTable _applicability;

    @Override
    public int hashCode()
    {
        // Only the inherited hash is used; amcId and applicability do not contribute.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RepetitiveStatement copy()
    {
        // Makes a full deep copy using a fresh copy context for the IEM model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // Identity short-circuits. Otherwise the inherited attributes must deep-equal and the
        // other object must be a RepetitiveStatement, including any subclass, before the two
        // fields are compared.
        if ( !equals && super.deepEquals(o, context) && o instanceof RepetitiveStatement )
        {
            RepetitiveStatement that = (RepetitiveStatement)o;
            // The && stops early, so applicability is not compared once amcId differs.
            equals = Engine.instance._amcId.deepEquals(this._amcId, that._amcId, context)
                && Engine.instance._applicability.deepEquals(this._applicability, that._applicability, context);
        }
        return equals;
    }

    //-----------------  Validation Methods  -----------------
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // setVisited runs before validateClass, so a cycle back to this object does not recurse.
        // Later visits in the same context get the stored error.
        if ( context.wasVisited(this) )
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        
        /* Now we need to validate this class */
        ClassTypeValidationError error = super.validateClass(context, version);
        // Attribute errors are merged with those from EnvObject into one error tagged with the
        // typeId of the actual instance. A subclass calling this through super therefore reports
        // under its own id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element or named validation errors are produced here, so null is passed for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        /* Add all the errors to the class type error */
        error = ClassTypeEngine.add(typeId(),error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
        return error;
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {   

        List<AttributeValidationError> errors = null;

        // Errors accumulate in order, amcId then applicability, starting from a null list.
        errors = AttributeEngine.add(errors,Engine.instance._amcId.validate(this._amcId, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._applicability.validate(this._applicability, context, version));
        return errors;
    }

    @Override
    public RepetitiveStatement deepCopy(CopyContext context)
    {
        // A subclass must override deepCopy to keep its type. RepetitiveRsaAllocation does this
        // and calls deepCopyAttributes through super so these two fields are still copied.
        RepetitiveStatement copy = new RepetitiveStatement();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RepetitiveStatement copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // Each field is deep copied through its attribute engine and cast back to its declared
        // type.
        copy._amcId = (UnitHeader)Engine.instance._amcId.deepCopy(this._amcId, context);
        copy._applicability = (ExtSpecialDayTimeTable)Engine.instance._applicability.deepCopy(this._applicability, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visit key is the pair (this, o), so the same object compared with different partners
        // gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this,o);
        if ( context.wasVisited(identityPair) )
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if ( o == null )
            {
                // A null partner is reported only as a null-ness change: false on this side, true
                // on the other.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, for example a RepetitiveStatement against a
                // RepetitiveRsaAllocation, only the type id pair is recorded and attributes are
                // skipped.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else 
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RepetitiveStatement)o, context);
                // A null list means no attribute differed, so no delta object is created.
                if ( attributeDeltaList != null )
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only real deltas are stored. A pair with no difference stays visited but has no
            // stored details.
            if ( delta != null)
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(RepetitiveStatement that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up under this class's TYPE_ID even when a subclass calls this
        // method through super, so the inherited fields of a RepetitiveRsaAllocation follow the
        // RepetitiveStatement policy.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if ( classPolicy == null)
        {
            // With no policy, both fields are always compared with the engine's default delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._amcId.delta(this._amcId, that._amcId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability, that._applicability, context));
        }
        else
        {

            // With a policy, an attribute the policy does not list is skipped entirely, and a
            // listed one uses the algorithm the policy assigns to it.
            if (classPolicy.containsAttribute(Attributes.amcId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);
                deltas = AttributeEngine.add(deltas, Engine.instance._amcId.delta(this._amcId, that._amcId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.applicability))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability, that._applicability, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Every constant reports support for every version, so no attribute is filtered out by
     * version.
     */
    public static enum Attributes implements Versioned
    {
        uuid,
        uid,
        bid,
        amcId,
        applicability;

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
    
    public static class Engine 
        extends EnvObject.Engine
    {
        /**
         * A single shared engine, created when the class loads and marked neither abstract nor
         * final. Its attribute engine fields stay null until initialise runs.
         */
        public static final RepetitiveStatement.Engine instance = new RepetitiveStatement.Engine(RepetitiveStatement.class, false, false);
       
        /**
         * One attribute engine per field. Equality, validation, copy and delta all delegate to
         * these.
         */
        public AttributeEngine<RepetitiveStatement.Attributes> _amcId;
        public AttributeEngine<RepetitiveStatement.Attributes> _applicability;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();
            // one set of affecting contexts is shared by all attribute engines
            Set<ValidationContext> affectingContexts = new HashSet();
            {
                // amcId values are handled by UnitHeader's engine. The contextual maps are empty,
                // so this default applies in every validation context.
                TypeEngine defaultEngine = new ClassTypeEngine(UnitHeader.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap();
                this._amcId = new AttributeEngine<Attributes>(Attributes.amcId,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // applicability values are handled by ExtSpecialDayTimeTable's engine, with empty
                // contextual maps as for amcId.
                TypeEngine defaultEngine = new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap();
                this._applicability = new AttributeEngine<Attributes>(Attributes.applicability,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
        }
        /**
         * Creates an empty instance with both fields null.
         */
        public RepetitiveStatement create( ) { return new RepetitiveStatement( ); }
    }

    
}
