/*
 * AroState is a model object that adds no attributes to ReducedUnitState. Each engine operation
 * (type id, copy, equality, validation, delta) defers to the superclass and then checks or tags
 * the result with this class's type id. Validation and delta keep shared state in the context they
 * receive: the object or pair is marked visited before any work, and the result is saved so that
 * later visits reuse it. copy() builds a new IEM CopyContext, deepCopy creates a blank instance,
 * and the superclass copies the attributes into it. The nested Engine singleton creates blank
 * AroState instances.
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

/**
 * Model class for AroState
 */
public class AroState extends ReducedUnitState 
{
    private static final long serialVersionUID = 1L;
    /**
     * This id is what delta() compares, and it labels the merged validation errors.
     */
    public static final String TYPE_ID = "_env_ut_AroState";
    /**  {@inheritDoc} */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Deltas identify this object by reference rather than by attribute values.
     */
    @Override
    public Object deltaId() 
    {
        return this;
    }

    /**  {@inheritDoc} */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Returns TYPE_ID for an invoker that is AroState or its direct superclass, and defers to
        // the superclass for any other. For example, typeId(AroState.class) gives
        // "_env_ut_AroState".
        return invokerClass!=AroState.class && invokerClass!=AroState.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

    
   
    /**  {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // With no fields added, the inherited hash is returned unchanged.
        int code = super.hashCode();
        return code;
    }

    /**  {@inheritDoc} */
    @Override
    public AroState copy()
    {
        // A new IEM copy context is made on each call, so no copy state leaks between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**  {@inheritDoc} */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal immediately. Otherwise the superclass must find the two
        // equal and o must be an AroState, so a superclass-equal object of another class compares
        // false.
        boolean equals = (this==o);

        if (!equals && super.deepEquals(o,context) && o instanceof AroState)  equals = true;

        return equals;
    }

    /**  {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error=null;
        // An object already visited in this context returns its stored error without validating
        // again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The visited mark is set before validateClass so that a cycle leading back here takes
            // the first branch rather than recursing again.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    /**  {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version)
    {
        ClassTypeValidationError   error                        = super.validateClass(context,version);
        // This list is always null, so only the superclass error contributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add receives null for both the element and per-name inputs, merging only
        // the superclass error and the attribute list.
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    /**
     * AroState declares no attributes of its own, so this always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version)
    {
        List<AttributeValidationError> errors=null;

        return errors;
    }

    /** Deep copy call helper */
    @Override
    public AroState deepCopy(CopyContext context)
    {
        // The new instance is filled by the attribute helper, which leaves every attribute to the
        // superclass.
        AroState copy = new AroState();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /** Deep copy of attributes helper */
    protected void deepCopyAttributes(AroState copy, CopyContext context)
    {
        super.deepCopyAttributes(copy,context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta=null;
        // The visit key is the pair of this and o, so the same comparison met again during
        // recursion returns the saved delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (o==null)
            {
                // For a null other side, the delta records only a null difference: FALSE here and
                // TRUE on the other side.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Differing type ids produce a delta with just the two ids, this one on the left,
                // and attributes are skipped.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is justified by the matching type id. A null list means nothing
                // differs, and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AroState)o,context);
                if (attributeDeltaList!=null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list and keeps the order the superclass produced.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a real difference is stored as details; an equal pair is left visited with no
            // details.
            if (delta!=null)
            {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AroState that, DeltaContext context)
    {
        // Every attribute delta comes from the superclass.
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        return deltas;
    }

    /** Enum for AroState attributes */
    public static enum Attributes implements Versioned
    {
        /**
         * Names the attributes of this type, and the same list appears in AppState. isSupportedBy
         * reports each of them as supported for any version.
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

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Every NMVersion supports this type.
        return true;
    }

    // +----------------------------------------------------------------------------------------
    // |
    // | Engine
    // |
    // +----------------------------------------------------------------------------------------

    /** Engine for AroState */
    public static class Engine extends ReducedUnitState.Engine
    {
        /** Singleton instance of Engine */
        public static final Engine instance = new Engine(AroState.class,false,false);

        /** ctor */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        @Override
        protected void initialise()
        {
            // Adds nothing to the superclass engine setup.
            super.initialise();
        }

        /** {@inheritDoc} */
        @Override
        public AroState create()
        {
            // Returns a blank AroState, the same starting object that deepCopy fills.
            return new AroState();
        }
    }
}
