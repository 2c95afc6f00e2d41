/*
 * Defines a unit-state update that adds no data or checks of its own on top of
 * ReducedUnitStateUpdate. Copying makes a fresh instance and lets the superclass fill it.
 * Equality, validation and delta run the superclass logic first and add only a check of this type.
 * Validation and delta record visits in the context they are given, so a repeated call for the
 * same object or pair within one context reuses the stored result. Engine.instance is the single
 * type engine, and its create method returns new instances.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

public class UacStateUpdate extends ReducedUnitStateUpdate
{
    
    private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by typeId and compared in delta; an object whose typeId differs from it
     * is reported as a type change, with no attribute comparison.
     */
    public static final java.lang.String TYPE_ID = "_env_update_ut_UacStateUpdate";
    
    /**
     * The supported attributes of <code>UacStateUpdate</code>.
     */
    public static enum Attributes implements
                                  Versioned
    {
        /**
         * Attribute names of this update; the enum holds no other data, and isSupportedBy reports
         * every constant as supported in every NMVersion.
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
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
        
    }
    
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId()
    {
        // The instance itself is its delta identity, so delta matching keys on this exact object.
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // A caller asking as this class or as its direct superclass gets this type's identifier;
        // any other class gets whatever the superclass answers.
        if (invokerClass == UacStateUpdate.class
            || invokerClass == UacStateUpdate.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }
    
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }
    
    @Override
    public UacStateUpdate copy()
    {
        // A new IEM CopyContext is built on each call and handed to deepCopy.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once; otherwise the superclass comparison must pass and
        // the other object must also be a UacStateUpdate, so a plain ReducedUnitStateUpdate with
        // the same inherited fields is still unequal.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof UacStateUpdate)
            {
                equals = true;
            }
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are cached per object in the context, so a second call with the same context
        // returns the stored error without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else
        {
            // Marking the object before validateClass runs means a path that leads back here
            // during its own validation takes the cached branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Inherited checks run first. validateAttributes adds nothing and returns null, so only
        // the superclass error and this type id reach ClassTypeEngine.add.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        error = ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
        return error;
    }
    
    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        return errors;
    }
    
    @Override
    public UacStateUpdate deepCopy(CopyContext context)
    {
        UacStateUpdate copy = new UacStateUpdate();
        // Only superclass fields are copied into the new instance, since this class declares none.
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(UacStateUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the (this, o) pair, so comparing the same two objects again in one
        // context returns the earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                                 o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else
        {
            context.setVisited(identityPair);
            if (o == null)
            {
                // If the other side is null, the result holds only a null delta with left FALSE
                // and right TRUE.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                // If the type ids differ, only a type id delta is built. For example, comparing
                // with a UacUpdate gives left _env_update_ut_UacStateUpdate and right
                // _env_update_ut_UacUpdate, and attributes are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
                // Equal type ids allow the cast. If the superclass reports a null list, delta
                // stays null and the method returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UacStateUpdate) o,
                                                                                   context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; a null result leaves the pair
            // marked visited with nothing stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(UacStateUpdate that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    public static class Engine extends ReducedUnitStateUpdate.Engine
    {
        
        /**
         * Single engine for this type, built with both flags false.
         */
        public static final Engine instance = new Engine(UacStateUpdate.class,
                                                                 false,
                                                                 false);
        
        /**
         * Not meant to be instantiated by anyone but {@link Engine#instance}.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // Registers nothing beyond the superclass setup, since this class adds no attribute
            // engines.
            super.initialise();
        }
        
        @Override
        public UacStateUpdate create()
        {
            // Returns a new instance with default field values.
            return new UacStateUpdate();
        }
        
    }
}
